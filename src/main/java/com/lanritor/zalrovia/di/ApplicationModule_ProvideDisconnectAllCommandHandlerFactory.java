/*
 * Supplies a DisconnectAllSensorsCommandHandler from a SensorRepository, which get() fetches from
 * its Provider each time and passes to the module's provideDisconnectAllCommandHandler. No result
 * is kept between calls, so each get() runs the module method again.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.command.sensor.DisconnectAllSensorsCommandHandler;
import com.lanritor.zalrovia.domain.repository.SensorRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideDisconnectAllCommandHandlerFactory
    implements Factory<DisconnectAllSensorsCommandHandler> {
  private final ApplicationModule module;

  private final Provider<SensorRepository> sensorRepositoryProvider;

  public ApplicationModule_ProvideDisconnectAllCommandHandlerFactory(
      ApplicationModule module, Provider<SensorRepository> sensorRepositoryProvider) {
    this.module = module;
    this.sensorRepositoryProvider = sensorRepositoryProvider;
  }

  @Override
  public DisconnectAllSensorsCommandHandler get() {
    // A null from the module is turned into a NullPointerException with the message below rather
    // than handed to the caller.
    return Preconditions.checkNotNull(
        module.provideDisconnectAllCommandHandler(sensorRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DisconnectAllSensorsCommandHandler> create(
      ApplicationModule module, Provider<SensorRepository> sensorRepositoryProvider) {
    return new ApplicationModule_ProvideDisconnectAllCommandHandlerFactory(
        module, sensorRepositoryProvider);
  }
}
