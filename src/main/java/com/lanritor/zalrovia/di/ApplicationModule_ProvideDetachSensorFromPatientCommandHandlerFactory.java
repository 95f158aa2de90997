/*
 * Creates a DetachSensorFromPatientCommandHandler by pulling a SensorRepository and a
 * PatientRepository from their Providers and handing them, in that order, to the module's
 * provideDetachSensorFromPatientCommandHandler. Each get() repeats both lookups and the module
 * call, since the factory holds only the module and the two providers. create is the static form
 * of the constructor.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.command.sensor.DetachSensorFromPatientCommandHandler;
import com.lanritor.zalrovia.domain.repository.PatientRepository;
import com.lanritor.zalrovia.domain.repository.SensorRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideDetachSensorFromPatientCommandHandlerFactory
    implements Factory<DetachSensorFromPatientCommandHandler> {
  private final ApplicationModule module;

  private final Provider<SensorRepository> sensorRepositoryProvider;

  private final Provider<PatientRepository> patientRepositoryProvider;

  public ApplicationModule_ProvideDetachSensorFromPatientCommandHandlerFactory(
      ApplicationModule module,
      Provider<SensorRepository> sensorRepositoryProvider,
      Provider<PatientRepository> patientRepositoryProvider) {
    this.module = module;
    this.sensorRepositoryProvider = sensorRepositoryProvider;
    this.patientRepositoryProvider = patientRepositoryProvider;
  }

  @Override
  public DetachSensorFromPatientCommandHandler get() {
    // Both repositories are fetched, sensor repository first, before the module method is invoked.
    // If the module returns null, checkNotNull throws a NullPointerException with the message
    // below.
    return Preconditions.checkNotNull(
        module.provideDetachSensorFromPatientCommandHandler(
            sensorRepositoryProvider.get(), patientRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DetachSensorFromPatientCommandHandler> create(
      ApplicationModule module,
      Provider<SensorRepository> sensorRepositoryProvider,
      Provider<PatientRepository> patientRepositoryProvider) {
    return new ApplicationModule_ProvideDetachSensorFromPatientCommandHandlerFactory(
        module, sensorRepositoryProvider, patientRepositoryProvider);
  }
}
