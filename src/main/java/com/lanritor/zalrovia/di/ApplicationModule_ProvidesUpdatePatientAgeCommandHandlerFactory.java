/*
 * Creates an UpdatePatientAgeCommandHandler from a PatientRepository by calling
 * ApplicationModule.providesUpdatePatientAgeCommandHandler, looking up the repository through its
 * Provider anew on every get().
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.command.patient.UpdatePatientAgeCommandHandler;
import com.lanritor.zalrovia.domain.repository.PatientRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesUpdatePatientAgeCommandHandlerFactory
    implements Factory<UpdatePatientAgeCommandHandler> {
  private final ApplicationModule module;

  private final Provider<PatientRepository> patientRepositoryProvider;

  /**
   * Only stores the module and the provider, and nothing is resolved until get() runs.
   */
  public ApplicationModule_ProvidesUpdatePatientAgeCommandHandlerFactory(ApplicationModule module,
      Provider<PatientRepository> patientRepositoryProvider) {
    this.module = module;
    this.patientRepositoryProvider = patientRepositoryProvider;
  }

  @Override
  public UpdatePatientAgeCommandHandler get() {
    // A null result from the module becomes a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providesUpdatePatientAgeCommandHandler(patientRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form of the constructor, returning the factory typed as
   * Factory<UpdatePatientAgeCommandHandler>.
   */
  public static Factory<UpdatePatientAgeCommandHandler> create(ApplicationModule module,
      Provider<PatientRepository> patientRepositoryProvider) {
    return new ApplicationModule_ProvidesUpdatePatientAgeCommandHandlerFactory(module,
        patientRepositoryProvider);
  }
}
