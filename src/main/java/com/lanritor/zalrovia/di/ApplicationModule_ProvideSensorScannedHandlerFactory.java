/*
 * Creates a SensorScannedHandler from a single SensorService through ApplicationModule's
 * provideSensorScannedHandler, with a null check on the handler.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.event.SensorScannedHandler;
import com.lanritor.zalrovia.domain.service.SensorService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideSensorScannedHandlerFactory
    implements Factory<SensorScannedHandler> {
  private final ApplicationModule module;

  /**
   * Looked up only inside get, so a SensorService is requested once per handler built, not once
   * per factory.
   */
  private final Provider<SensorService> sensorServiceProvider;

  public ApplicationModule_ProvideSensorScannedHandlerFactory(
      ApplicationModule module, Provider<SensorService> sensorServiceProvider) {
    this.module = module;
    this.sensorServiceProvider = sensorServiceProvider;
  }

  @Override
  public SensorScannedHandler get() {
    return Preconditions.checkNotNull(
        module.provideSensorScannedHandler(sensorServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SensorScannedHandler> create(
      ApplicationModule module, Provider<SensorService> sensorServiceProvider) {
    // Static alias for the constructor. It stores the module and provider without checking them
    // for null.
    return new ApplicationModule_ProvideSensorScannedHandlerFactory(module, sensorServiceProvider);
  }
}
