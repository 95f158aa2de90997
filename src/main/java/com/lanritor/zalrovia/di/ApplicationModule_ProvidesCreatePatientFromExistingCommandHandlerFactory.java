/*
 * Supplies a CreatePatientFromExistingCommandHandler by calling
 * ApplicationModule.providesCreatePatientFromExistingCommandHandler with a PatientService and a
 * PatientModelMapper. Both are taken from their providers at each get(), not at construction. If
 * the module returns null, the handler becomes a NullPointerException carrying the message below.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.command.patient.CreatePatientFromExistingCommandHandler;
import com.lanritor.zalrovia.domain.mapper.PatientModelMapper;
import com.lanritor.zalrovia.domain.service.PatientService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesCreatePatientFromExistingCommandHandlerFactory implements Factory<CreatePatientFromExistingCommandHandler> {
  private final ApplicationModule module;
  private final Provider<PatientService> patientServiceProvider;
  private final Provider<PatientModelMapper> patientModelMapperProvider;

  public ApplicationModule_ProvidesCreatePatientFromExistingCommandHandlerFactory(ApplicationModule module,
      Provider<PatientService> patientServiceProvider,
      Provider<PatientModelMapper> patientModelMapperProvider) {
    this.module = module;
    this.patientServiceProvider = patientServiceProvider;
    this.patientModelMapperProvider = patientModelMapperProvider;
  }

  @Override
  public CreatePatientFromExistingCommandHandler get() {  
    // The service is resolved before the mapper. Each call queries both providers again, so
    // whether instances are shared depends on how those providers are bound.
    return Preconditions.checkNotNull(
        module.providesCreatePatientFromExistingCommandHandler(patientServiceProvider.get(), patientModelMapperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point with the same parameters in the same order as the constructor.
   */
  public static Factory<CreatePatientFromExistingCommandHandler> create(ApplicationModule module,
      Provider<PatientService> patientServiceProvider,
      Provider<PatientModelMapper> patientModelMapperProvider) {
    return new ApplicationModule_ProvidesCreatePatientFromExistingCommandHandlerFactory(module, patientServiceProvider, patientModelMapperProvider);
  }
}
