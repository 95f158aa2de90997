/*
 * Supplies ReminderNotificationService by passing PatientTrackingIO to
 * ApplicationModule.providesNotificationService. get resolves the Provider and checks the module's
 * result for null. The static proxy method instead takes an already-built module and
 * PatientTrackingIO and calls the module directly.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.presentation.medtimer.ReminderNotificationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesNotificationServiceFactory implements Factory<ReminderNotificationService> {
  private final ApplicationModule module;

  private final Provider<PatientTrackingIO> patientTrackingIOProvider;

  public ApplicationModule_ProvidesNotificationServiceFactory(
      ApplicationModule module, Provider<PatientTrackingIO> patientTrackingIOProvider) {
    this.module = module;
    this.patientTrackingIOProvider = patientTrackingIOProvider;
  }

  @Override
  public ReminderNotificationService get() {
    return Preconditions.checkNotNull(
        module.providesNotificationService(patientTrackingIOProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ReminderNotificationService> create(
      ApplicationModule module, Provider<PatientTrackingIO> patientTrackingIOProvider) {
    return new ApplicationModule_ProvidesNotificationServiceFactory(
        module, patientTrackingIOProvider);
  }

  /** Proxies {@link ApplicationModule#providesNotificationService(PatientTrackingIO)}. */
  public static ReminderNotificationService proxyProvidesNotificationService(
      ApplicationModule instance, PatientTrackingIO patientTrackingIO) {
    // Unlike get, this path has no null check, so a null from the module reaches the caller
    // unchanged. It also takes no Provider, so resolving PatientTrackingIO is left to the caller.
    return instance.providesNotificationService(patientTrackingIO);
  }
}
