/*
 * Wraps ApplicationModule.providesCreatePatientWithCommandsCommandHandler as a Factory that needs
 * only a PatientService. The service is fetched from its provider on each get() and passed
 * straight to the module.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.command.patient.CreatePatientWithCommandsCommandHandler;
import com.lanritor.zalrovia.domain.service.PatientService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesCreatePatientWithCommandsCommandHandlerFactory implements Factory<CreatePatientWithCommandsCommandHandler> {
  private final ApplicationModule module;
  private final Provider<PatientService> patientServiceProvider;

  public ApplicationModule_ProvidesCreatePatientWithCommandsCommandHandlerFactory(
      ApplicationModule module, Provider<PatientService> patientServiceProvider) {
    this.module = module;
    this.patientServiceProvider = patientServiceProvider;
  }

  @Override
  public CreatePatientWithCommandsCommandHandler get() {  
    // If the module returns null, checkNotNull throws a NullPointerException with this message
    // instead of passing null on to the dependent.
    return Preconditions.checkNotNull(
        module.providesCreatePatientWithCommandsCommandHandler(patientServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CreatePatientWithCommandsCommandHandler> create(
      ApplicationModule module, Provider<PatientService> patientServiceProvider) {
    return new ApplicationModule_ProvidesCreatePatientWithCommandsCommandHandlerFactory(module, patientServiceProvider);
  }
}
