/*
 * Creates a SensorConnectedEventHandler from a PatientService and a SensorRepository by calling
 * ApplicationModule's provideSensorConnectedEventHandler inside get. Both dependencies are looked
 * up at call time, patient service first, and a null handler raises NullPointerException.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.event.SensorConnectedEventHandler;
import com.lanritor.zalrovia.domain.repository.SensorRepository;
import com.lanritor.zalrovia.domain.service.PatientService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideSensorConnectedEventHandlerFactory
    implements Factory<SensorConnectedEventHandler> {
  private final ApplicationModule module;

  /**
   * Kept as a provider rather than an instance, so the service is not resolved until get runs.
   */
  private final Provider<PatientService> patientServiceProvider;

  private final Provider<SensorRepository> sensorRepositoryProvider;

  public ApplicationModule_ProvideSensorConnectedEventHandlerFactory(
      ApplicationModule module,
      Provider<PatientService> patientServiceProvider,
      Provider<SensorRepository> sensorRepositoryProvider) {
    this.module = module;
    this.patientServiceProvider = patientServiceProvider;
    this.sensorRepositoryProvider = sensorRepositoryProvider;
  }

  @Override
  public SensorConnectedEventHandler get() {
    return Preconditions.checkNotNull(
        module.provideSensorConnectedEventHandler(
            patientServiceProvider.get(), sensorRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SensorConnectedEventHandler> create(
      ApplicationModule module,
      Provider<PatientService> patientServiceProvider,
      Provider<SensorRepository> sensorRepositoryProvider) {
    // Equivalent to the constructor. Both store the arguments unchecked, so a null provider shows
    // up only when get is called.
    return new ApplicationModule_ProvideSensorConnectedEventHandlerFactory(
        module, patientServiceProvider, sensorRepositoryProvider);
  }
}
