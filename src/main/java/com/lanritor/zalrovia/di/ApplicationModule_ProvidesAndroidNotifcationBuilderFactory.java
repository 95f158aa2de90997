/*
 * Supplies NotificationBuilder instances by taking a PatientTrackingIO from its provider and
 * passing it to the module's providesAndroidNotifcationBuilder. The provider is stored at
 * construction and queried lazily.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.domain.service.NotificationBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesAndroidNotifcationBuilderFactory implements Factory<NotificationBuilder> {
  private final ApplicationModule module;

  private final Provider<PatientTrackingIO> patientTrackingIOProvider;

  public ApplicationModule_ProvidesAndroidNotifcationBuilderFactory(ApplicationModule module,
      Provider<PatientTrackingIO> patientTrackingIOProvider) {
    this.module = module;
    this.patientTrackingIOProvider = patientTrackingIOProvider;
  }

  @Override
  public NotificationBuilder get() {
    // The PatientTrackingIO is fetched anew on each call. A null builder from the module raises a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providesAndroidNotifcationBuilder(patientTrackingIOProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NotificationBuilder> create(ApplicationModule module,
      Provider<PatientTrackingIO> patientTrackingIOProvider) {
    return new ApplicationModule_ProvidesAndroidNotifcationBuilderFactory(module, patientTrackingIOProvider);
  }
}
