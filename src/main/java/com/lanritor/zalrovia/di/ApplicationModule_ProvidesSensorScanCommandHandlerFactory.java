/*
 * Supplies a SensorScanCommandHandler from providesSensorScanCommandHandler, which is given the
 * SensorNetwork obtained from a provider. The get() path resolves the network and null-checks the
 * result on every call. The static proxy calls the module method directly with a network the
 * caller already has.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.command.sensor.SensorScanCommandHandler;
import com.lanritor.zalrovia.domain.network.SensorNetwork;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesSensorScanCommandHandlerFactory implements Factory<SensorScanCommandHandler> {
  private final ApplicationModule module;

  private final Provider<SensorNetwork> sensorNetworkProvider;

  public ApplicationModule_ProvidesSensorScanCommandHandlerFactory(
      ApplicationModule module, Provider<SensorNetwork> sensorNetworkProvider) {
    this.module = module;
    this.sensorNetworkProvider = sensorNetworkProvider;
  }

  /**
   * An exception thrown by the network provider propagates from here before the module method is
   * reached. A null handler becomes a NullPointerException with the message below.
   */
  @Override
  public SensorScanCommandHandler get() {
    return Preconditions.checkNotNull(
        module.providesSensorScanCommandHandler(sensorNetworkProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SensorScanCommandHandler> create(
      ApplicationModule module, Provider<SensorNetwork> sensorNetworkProvider) {
    return new ApplicationModule_ProvidesSensorScanCommandHandlerFactory(module, sensorNetworkProvider);
  }

  /**
   * Returns the module's result as it is, with no null check and no provider involved.
   */
  public static SensorScanCommandHandler proxyProvidesSensorScanCommandHandler(
      ApplicationModule instance, SensorNetwork sensorNetwork) {
    return instance.providesSensorScanCommandHandler(sensorNetwork);
  }
}
