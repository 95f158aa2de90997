/*
 * Provides a RenamePatientCommandHandler by fetching a PatientRepository from its Provider inside
 * get, passing it to the module's provideRenamePatientCommandHandler and rejecting a null handler.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.command.patient.RenamePatientCommandHandler;
import com.lanritor.zalrovia.domain.repository.PatientRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideRenamePatientCommandHandlerFactory implements Factory<RenamePatientCommandHandler> {
  private final ApplicationModule module;

  /**
   * The only dependency. It is resolved lazily inside get, not at construction.
   */
  private final Provider<PatientRepository> patientRepositoryProvider;

  public ApplicationModule_ProvideRenamePatientCommandHandlerFactory(ApplicationModule module, Provider<PatientRepository> patientRepositoryProvider) {
    this.module = module;
    this.patientRepositoryProvider = patientRepositoryProvider;
  }

  @Override
  public RenamePatientCommandHandler get() {
    // Every get asks the provider for the repository and calls the module again, and a null
    // handler makes checkNotNull throw.
    return Preconditions.checkNotNull(
        module.provideRenamePatientCommandHandler(patientRepositoryProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RenamePatientCommandHandler> create(ApplicationModule module, Provider<PatientRepository> patientRepositoryProvider) {
    // Static equivalent of the constructor. It only stores the module and provider.
    return new ApplicationModule_ProvideRenamePatientCommandHandlerFactory(module, patientRepositoryProvider);
  }
}
