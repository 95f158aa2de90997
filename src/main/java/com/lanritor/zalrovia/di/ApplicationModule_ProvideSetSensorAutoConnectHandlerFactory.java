/*
 * Supplies a SetSensorAutoConnectCommandHandler by passing a SensorRepository from its provider to
 * ApplicationModule.provideSetSensorAutoConnectHandler. The factory keeps no built instance, so
 * each get() call asks both the provider and the module again.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.command.sensor.SetSensorAutoConnectCommandHandler;
import com.lanritor.zalrovia.domain.repository.SensorRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideSetSensorAutoConnectHandlerFactory implements Factory<SetSensorAutoConnectCommandHandler> {
  private final ApplicationModule module;
  private final Provider<SensorRepository> sensorRepositoryProvider;

  public ApplicationModule_ProvideSetSensorAutoConnectHandlerFactory(ApplicationModule module, Provider<SensorRepository> sensorRepositoryProvider) {
    this.module = module;
    this.sensorRepositoryProvider = sensorRepositoryProvider;
  }

  @Override
  public SetSensorAutoConnectCommandHandler get() {
    // A null from the module method raises a NullPointerException carrying this message instead of
    // reaching the caller. If the provider throws, the call stops before the module is reached.
    return Preconditions.checkNotNull(module.provideSetSensorAutoConnectHandler(sensorRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SetSensorAutoConnectCommandHandler> create(ApplicationModule module, Provider<SensorRepository> sensorRepositoryProvider) {
    return new ApplicationModule_ProvideSetSensorAutoConnectHandlerFactory(module, sensorRepositoryProvider);
  }
}
