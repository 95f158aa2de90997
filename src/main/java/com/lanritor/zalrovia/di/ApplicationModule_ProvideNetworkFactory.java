/*
 * Creates the SensorNetwork by calling ApplicationModule.provideNetwork with ZalroviaIO, the
 * WifiDirectService and the NetworkSensorListener, each pulled from its own provider.
 * ApplicationModule_ProvideNetworkSensorListenerFactory builds the listener from an
 * ISchedulerProvider. When the listener provider is backed by that factory, a get() here also runs
 * that chain.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.network.SensorNetwork;
import com.lanritor.zalrovia.infrastructure.network.wifidirect.WifiDirectService;
import com.lanritor.zalrovia.infrastructure.sensors.networksensor.NetworkSensorListener;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaIO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the SensorNetwork from ZalroviaIO, the WifiDirectService and the NetworkSensorListener.
 * Nothing is cached by this class.
 */
public final class ApplicationModule_ProvideNetworkFactory
  implements Factory<SensorNetwork>
{
  private final ApplicationModule module;
  /**
   * The three providers are only stored here, and none is consulted until get().
   */
  private final Provider<ZalroviaIO> ioProvider;
  private final Provider<WifiDirectService> wifiDirectServiceProvider;
  private final Provider<NetworkSensorListener> networkSensorListenerProvider;
  
  public ApplicationModule_ProvideNetworkFactory(ApplicationModule module, Provider<ZalroviaIO> ioProvider, Provider<WifiDirectService> wifiDirectServiceProvider, Provider<NetworkSensorListener> networkSensorListenerProvider)
  {
    this.module = module;
    this.ioProvider = ioProvider;
    this.wifiDirectServiceProvider = wifiDirectServiceProvider;
    this.networkSensorListenerProvider = networkSensorListenerProvider;
  }
  
  @Override
  public SensorNetwork get()
  {
    // Evaluation runs ZalroviaIO first, then the WifiDirectService, then the listener. A null
    // network from the module is reported as a NullPointerException.
    return Preconditions.checkNotNull(this.module.provideNetwork(this.ioProvider.get(), this.wifiDirectServiceProvider.get(), this.networkSensorListenerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<SensorNetwork> create(ApplicationModule module, Provider<ZalroviaIO> ioProvider, Provider<WifiDirectService> wifiDirectServiceProvider, Provider<NetworkSensorListener> networkSensorListenerProvider)
  {
    return new ApplicationModule_ProvideNetworkFactory(module, ioProvider, wifiDirectServiceProvider, networkSensorListenerProvider);
  }
}
