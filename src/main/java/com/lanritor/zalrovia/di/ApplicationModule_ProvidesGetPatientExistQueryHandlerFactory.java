/*
 * Wraps ApplicationModule.providesGetPatientExistQueryHandler. Each time get() is called, it
 * passes the PatientRepository from a provider and refuses a null handler.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientExistQueryHandler;
import com.lanritor.zalrovia.domain.repository.PatientRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesGetPatientExistQueryHandlerFactory implements Factory<GetPatientExistQueryHandler> {
  private final ApplicationModule module;
  /**
   * This is read only inside get(), so the repository is not created while the factory is being
   * wired.
   */
  private final Provider<PatientRepository> patientRepositoryProvider;

  public ApplicationModule_ProvidesGetPatientExistQueryHandlerFactory(ApplicationModule module,
      Provider<PatientRepository> patientRepositoryProvider) {
    this.module = module;
    this.patientRepositoryProvider = patientRepositoryProvider;
  }

  @Override
  public GetPatientExistQueryHandler get() {  
    // A fresh lookup and module call happen on every get(), and a null result throws a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providesGetPatientExistQueryHandler(patientRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GetPatientExistQueryHandler> create(ApplicationModule module,
      Provider<PatientRepository> patientRepositoryProvider) {
    return new ApplicationModule_ProvidesGetPatientExistQueryHandlerFactory(module, patientRepositoryProvider);
  }
}
