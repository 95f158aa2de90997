/*
 * Builds a DomainService from five collaborators, each obtained from its own Provider: the sensor
 * repository, the sensor service, the sensor network, the patient repository and the patient
 * tracking IO. The factory stores only the module and these providers. get() queries all of them
 * and calls provideDomainService each time, keeping nothing between calls, and create mirrors the
 * constructor argument for argument.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.domain.network.SensorNetwork;
import com.lanritor.zalrovia.domain.repository.PatientRepository;
import com.lanritor.zalrovia.domain.repository.SensorRepository;
import com.lanritor.zalrovia.domain.service.DomainService;
import com.lanritor.zalrovia.domain.service.SensorService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideDomainServiceFactory
    implements Factory<DomainService> {
  private final ApplicationModule module;

  private final Provider<SensorRepository> sensorRepositoryProvider;

  private final Provider<SensorService> sensorServiceProvider;

  private final Provider<SensorNetwork> sensorNetworkProvider;

  private final Provider<PatientRepository> patientRepositoryProvider;

  private final Provider<PatientTrackingIO> patientTrackingIOProvider;

  /**
   * The constructor keeps the providers unchecked, in the same order that get() later reads them.
   */
  public ApplicationModule_ProvideDomainServiceFactory(
      ApplicationModule module,
      Provider<SensorRepository> sensorRepositoryProvider,
      Provider<SensorService> sensorServiceProvider,
      Provider<SensorNetwork> sensorNetworkProvider,
      Provider<PatientRepository> patientRepositoryProvider,
      Provider<PatientTrackingIO> patientTrackingIOProvider) {
    this.module = module;
    this.sensorRepositoryProvider = sensorRepositoryProvider;
    this.sensorServiceProvider = sensorServiceProvider;
    this.sensorNetworkProvider = sensorNetworkProvider;
    this.patientRepositoryProvider = patientRepositoryProvider;
    this.patientTrackingIOProvider = patientTrackingIOProvider;
  }

  @Override
  public DomainService get() {
    // Providers are called in the listed order. If, for example, the sensor network provider
    // fails, the patient repository and patient tracking IO providers are never asked and the
    // module method does not run. A null service throws a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideDomainService(
            sensorRepositoryProvider.get(),
            sensorServiceProvider.get(),
            sensorNetworkProvider.get(),
            patientRepositoryProvider.get(),
            patientTrackingIOProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DomainService> create(
      ApplicationModule module,
      Provider<SensorRepository> sensorRepositoryProvider,
      Provider<SensorService> sensorServiceProvider,
      Provider<SensorNetwork> sensorNetworkProvider,
      Provider<PatientRepository> patientRepositoryProvider,
      Provider<PatientTrackingIO> patientTrackingIOProvider) {
    return new ApplicationModule_ProvideDomainServiceFactory(
        module,
        sensorRepositoryProvider,
        sensorServiceProvider,
        sensorNetworkProvider,
        patientRepositoryProvider,
        patientTrackingIOProvider);
  }
}
