/*
 * Supplies an ArchivePatientCommandHandler from the module's provideRemovePatientCommandHandler,
 * which receives a PatientRepository and a SensorRepository. Both come from Providers held since
 * construction and are resolved only inside get, patients first. A null handler causes an
 * exception.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.command.patient.ArchivePatientCommandHandler;
import com.lanritor.zalrovia.domain.repository.PatientRepository;
import com.lanritor.zalrovia.domain.repository.SensorRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideRemovePatientCommandHandlerFactory implements Factory<ArchivePatientCommandHandler> {
  private final ApplicationModule module;

  private final Provider<PatientRepository> patientRepositoryProvider;

  /**
   * Supplies the SensorRepository, which is the second argument to the module method and is
   * resolved after the patient repository.
   */
  private final Provider<SensorRepository> sensorRepositoryProvider;

  public ApplicationModule_ProvideRemovePatientCommandHandlerFactory(ApplicationModule module, Provider<PatientRepository> patientRepositoryProvider, Provider<SensorRepository> sensorRepositoryProvider) {
    this.module = module;
    this.patientRepositoryProvider = patientRepositoryProvider;
    this.sensorRepositoryProvider = sensorRepositoryProvider;
  }

  @Override
  public ArchivePatientCommandHandler get() {
    // The bound type is ArchivePatientCommandHandler, not the type the method name suggests, so
    // consumers must inject ArchivePatientCommandHandler. If the patient repository provider
    // throws, sensors are never requested.
    return Preconditions.checkNotNull(
        module.provideRemovePatientCommandHandler(patientRepositoryProvider.get(), sensorRepositoryProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ArchivePatientCommandHandler> create(ApplicationModule module, Provider<PatientRepository> patientRepositoryProvider, Provider<SensorRepository> sensorRepositoryProvider) {
    // Static equivalent of the constructor, with the patient provider first and the sensor
    // provider second.
    return new ApplicationModule_ProvideRemovePatientCommandHandlerFactory(module, patientRepositoryProvider, sensorRepositoryProvider);
  }
}
