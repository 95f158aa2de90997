/*
 * Supplies the NetworkSensorListener by fetching an ISchedulerProvider and passing it to
 * ApplicationModule.provideNetworkSensorListener on each get(). That ISchedulerProvider can come
 * from ApplicationModule_ProvideISchedulerProviderFactory, which asks the module with no inputs.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.old.ISchedulerProvider;
import com.lanritor.zalrovia.infrastructure.sensors.networksensor.NetworkSensorListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideNetworkSensorListenerFactory
  implements Factory<NetworkSensorListener>
{
  private final ApplicationModule module;
  private final Provider<ISchedulerProvider> schedulerProvider;
  
  public ApplicationModule_ProvideNetworkSensorListenerFactory(ApplicationModule module, Provider<ISchedulerProvider> schedulerProvider)
  {
    this.module = module;
    this.schedulerProvider = schedulerProvider;
  }
  
  @Override
  public NetworkSensorListener get()
  {
    // The scheduler is looked up at call time, and a null listener from the module is turned into
    // a NullPointerException.
    return Preconditions.checkNotNull(this.module.provideNetworkSensorListener(this.schedulerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<NetworkSensorListener> create(ApplicationModule module, Provider<ISchedulerProvider> schedulerProvider)
  {
    return new ApplicationModule_ProvideNetworkSensorListenerFactory(module, schedulerProvider);
  }
}
