/*
 * Supplies an UpdatePatientStabilityCommandHandler made by
 * ApplicationModule.providesUpdatePatientStabilityCommandHandler from a PatientRepository. On
 * every get(), the repository is fetched from its Provider and the module method is called again.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.command.patient.UpdatePatientStabilityCommandHandler;
import com.lanritor.zalrovia.domain.repository.PatientRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesUpdatePatientStabilityCommandHandlerFactory
    implements Factory<UpdatePatientStabilityCommandHandler> {
  private final ApplicationModule module;

  private final Provider<PatientRepository> patientRepositoryProvider;

  public ApplicationModule_ProvidesUpdatePatientStabilityCommandHandlerFactory(
      ApplicationModule module,
      Provider<PatientRepository> patientRepositoryProvider) {
    this.module = module;
    this.patientRepositoryProvider = patientRepositoryProvider;
  }

  @Override
  public UpdatePatientStabilityCommandHandler get() {
    // checkNotNull turns a null module result into a NullPointerException with the message below,
    // so get() never returns null.
    return Preconditions.checkNotNull(
        module.providesUpdatePatientStabilityCommandHandler(patientRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static form of the constructor, returning the factory typed as
   * Factory<UpdatePatientStabilityCommandHandler>.
   */
  public static Factory<UpdatePatientStabilityCommandHandler> create(ApplicationModule module,
      Provider<PatientRepository> patientRepositoryProvider) {
    return new ApplicationModule_ProvidesUpdatePatientStabilityCommandHandlerFactory(module,
        patientRepositoryProvider);
  }
}
