/*
 * Supplies a ToggleTriagePatientCommandHandler by passing a PatientRepository from its provider to
 * ApplicationModule.provideTriagePatientCommandHandler. The repository is looked up at each get()
 * call, not at construction, so building the factory never touches the provider.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.command.ToggleTriagePatientCommandHandler;
import com.lanritor.zalrovia.domain.repository.PatientRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideTriagePatientCommandHandlerFactory implements Factory<ToggleTriagePatientCommandHandler> {
  private final ApplicationModule module;
  private final Provider<PatientRepository> patientRepositoryProvider;

  public ApplicationModule_ProvideTriagePatientCommandHandlerFactory(ApplicationModule module, Provider<PatientRepository> patientRepositoryProvider) {
    this.module = module;
    this.patientRepositoryProvider = patientRepositoryProvider;
  }

  @Override
  public ToggleTriagePatientCommandHandler get() {
    // A null handler from the module raises a NullPointerException with this message instead of
    // being returned.
    return Preconditions.checkNotNull(module.provideTriagePatientCommandHandler(patientRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ToggleTriagePatientCommandHandler> create(ApplicationModule module, Provider<PatientRepository> patientRepositoryProvider) {
    return new ApplicationModule_ProvideTriagePatientCommandHandlerFactory(module, patientRepositoryProvider);
  }
}
