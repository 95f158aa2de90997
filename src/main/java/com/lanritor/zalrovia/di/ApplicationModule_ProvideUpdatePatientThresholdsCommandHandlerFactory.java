/*
 * Supplies an UpdatePatientThresholdsCommandHandler by passing a PatientRepository from its
 * provider to ApplicationModule.provideUpdatePatientThresholdsCommandHandler. Construction only
 * stores the module and the provider; the repository is fetched, and the module called, each time
 * get() runs.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.command.patient.UpdatePatientThresholdsCommandHandler;
import com.lanritor.zalrovia.domain.repository.PatientRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideUpdatePatientThresholdsCommandHandlerFactory implements Factory<UpdatePatientThresholdsCommandHandler> {
  private final ApplicationModule module;
  private final Provider<PatientRepository> patientRepositoryProvider;

  public ApplicationModule_ProvideUpdatePatientThresholdsCommandHandlerFactory(ApplicationModule module, Provider<PatientRepository> patientRepositoryProvider) {
    this.module = module;
    this.patientRepositoryProvider = patientRepositoryProvider;
  }

  @Override
  public UpdatePatientThresholdsCommandHandler get() {
    // A null handler from the module raises a NullPointerException with this message. An exception
    // from the provider propagates before the module is called.
    return Preconditions.checkNotNull(module.provideUpdatePatientThresholdsCommandHandler(patientRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UpdatePatientThresholdsCommandHandler> create(ApplicationModule module, Provider<PatientRepository> patientRepositoryProvider) {
    return new ApplicationModule_ProvideUpdatePatientThresholdsCommandHandlerFactory(module, patientRepositoryProvider);
  }
}
