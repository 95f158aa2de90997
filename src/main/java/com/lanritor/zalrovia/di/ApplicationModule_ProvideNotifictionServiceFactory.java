/*
 * Supplies NotificationService by passing a PatientRepository, a PatientTrackingIO and a
 * NotificationBuilder, each taken fresh from its provider on every get(), to
 * ApplicationModule.provideNotifictionService. The result is null-checked.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.domain.repository.PatientRepository;
import com.lanritor.zalrovia.domain.service.NotificationBuilder;
import com.lanritor.zalrovia.domain.service.NotificationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideNotifictionServiceFactory implements Factory<NotificationService> {
  /**
   * Owner of provideNotifictionService; the method name is used exactly as the module declares it.
   */
  private final ApplicationModule module;

  private final Provider<PatientRepository> patientRepositoryProvider;

  private final Provider<PatientTrackingIO> patientTrackingIOProvider;

  private final Provider<NotificationBuilder> notificationBuilderProvider;

  public ApplicationModule_ProvideNotifictionServiceFactory(ApplicationModule module,
      Provider<PatientRepository> patientRepositoryProvider,
      Provider<PatientTrackingIO> patientTrackingIOProvider,
      Provider<NotificationBuilder> notificationBuilderProvider) {
    this.module = module;
    this.patientRepositoryProvider = patientRepositoryProvider;
    this.patientTrackingIOProvider = patientTrackingIOProvider;
    this.notificationBuilderProvider = notificationBuilderProvider;
  }

  @Override
  public NotificationService get() {  
    // The providers are called in order: repository, tracking IO, builder. A null service raises
    // NullPointerException with the message below instead of being returned.
    return Preconditions.checkNotNull(
        module.provideNotifictionService(patientRepositoryProvider.get(), patientTrackingIOProvider.get(), notificationBuilderProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shortcut to the constructor with identical arguments and order.
   */
  public static Factory<NotificationService> create(ApplicationModule module, Provider<PatientRepository> patientRepositoryProvider, Provider<PatientTrackingIO> patientTrackingIOProvider, Provider<NotificationBuilder> notificationBuilderProvider) {  
    return new ApplicationModule_ProvideNotifictionServiceFactory(module, patientRepositoryProvider, patientTrackingIOProvider, notificationBuilderProvider);
  }
}
