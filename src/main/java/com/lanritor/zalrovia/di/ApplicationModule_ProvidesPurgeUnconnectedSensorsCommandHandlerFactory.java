/*
 * Supplies a ForgetUnconnectedSensorsCommandHandler through the module method
 * providesPurgeUnconnectedSensorsCommandHandler, which is given the sensor repository from a
 * provider. Besides the checked get() path, the class has a static proxy that calls the same
 * module method directly with a repository the caller has already resolved.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.command.sensor.ForgetUnconnectedSensorsCommandHandler;
import com.lanritor.zalrovia.domain.repository.SensorRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesPurgeUnconnectedSensorsCommandHandlerFactory implements Factory<ForgetUnconnectedSensorsCommandHandler> {
  private final ApplicationModule module;

  private final Provider<SensorRepository> sensorRepositoryProvider;

  public ApplicationModule_ProvidesPurgeUnconnectedSensorsCommandHandlerFactory(
      ApplicationModule module, Provider<SensorRepository> sensorRepositoryProvider) {
    this.module = module;
    this.sensorRepositoryProvider = sensorRepositoryProvider;
  }

  /**
   * Asks the repository provider on each call, so the module sees whatever instance that provider
   * yields. A null handler is turned into a NullPointerException.
   */
  @Override
  public ForgetUnconnectedSensorsCommandHandler get() {
    return Preconditions.checkNotNull(
        module.providesPurgeUnconnectedSensorsCommandHandler(sensorRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ForgetUnconnectedSensorsCommandHandler> create(
      ApplicationModule module, Provider<SensorRepository> sensorRepositoryProvider) {
    return new ApplicationModule_ProvidesPurgeUnconnectedSensorsCommandHandlerFactory(module, sensorRepositoryProvider);
  }

  /**
   * Unlike get(), this returns the module's result without the null check and without any provider
   * lookup. The caller must supply both the module instance and the repository.
   */
  public static ForgetUnconnectedSensorsCommandHandler proxyProvidesPurgeUnconnectedSensorsCommandHandler(
      ApplicationModule instance, SensorRepository sensorRepository) {
    return instance.providesPurgeUnconnectedSensorsCommandHandler(sensorRepository);
  }
}
