/*
 * Supplies a SensorService made by ApplicationModule from a SensorRepository and a SensorFactory.
 * get resolves the repository first and the factory second, then passes both to
 * provideSensorService. It throws NullPointerException if the module returns null.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.entity.SensorFactory;
import com.lanritor.zalrovia.domain.repository.SensorRepository;
import com.lanritor.zalrovia.domain.service.SensorService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideSensorServiceFactory
    implements Factory<SensorService> {
  private final ApplicationModule module;

  private final Provider<SensorRepository> sensorRepositoryProvider;

  /**
   * Provides the SensorFactory the service consumes. It is resolved only when get runs.
   */
  private final Provider<SensorFactory> sensorFactoryProvider;

  public ApplicationModule_ProvideSensorServiceFactory(
      ApplicationModule module,
      Provider<SensorRepository> sensorRepositoryProvider,
      Provider<SensorFactory> sensorFactoryProvider) {
    this.module = module;
    this.sensorRepositoryProvider = sensorRepositoryProvider;
    this.sensorFactoryProvider = sensorFactoryProvider;
  }

  @Override
  public SensorService get() {
    return Preconditions.checkNotNull(
        module.provideSensorService(sensorRepositoryProvider.get(), sensorFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Mirrors the constructor and returns the instance as the Factory interface. No argument is
   * validated here.
   */
  public static Factory<SensorService> create(
      ApplicationModule module,
      Provider<SensorRepository> sensorRepositoryProvider,
      Provider<SensorFactory> sensorFactoryProvider) {
    return new ApplicationModule_ProvideSensorServiceFactory(
        module, sensorRepositoryProvider, sensorFactoryProvider);
  }
}
