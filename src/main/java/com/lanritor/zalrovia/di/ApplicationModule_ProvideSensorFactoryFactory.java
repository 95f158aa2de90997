/*
 * Supplies the SensorFactory that ApplicationModule builds from a SchedulerProvider and a
 * NetworkSensorListener. Both inputs come through providers read on each get, scheduler first, and
 * a null result becomes a NullPointerException.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.entity.SensorFactory;
import com.lanritor.zalrovia.infrastructure.sensors.networksensor.NetworkSensorListener;
import com.lanritor.zalrovia.presentation.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideSensorFactoryFactory
    implements Factory<SensorFactory> {
  private final ApplicationModule module;

  /**
   * Holds a Provider of SchedulerProvider, not a scheduler itself. get calls it once per
   * invocation to obtain the SchedulerProvider passed to the module.
   */
  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<NetworkSensorListener> networkSensorListenerProvider;

  public ApplicationModule_ProvideSensorFactoryFactory(
      ApplicationModule module,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<NetworkSensorListener> networkSensorListenerProvider) {
    this.module = module;
    this.schedulerProvider = schedulerProvider;
    this.networkSensorListenerProvider = networkSensorListenerProvider;
  }

  @Override
  public SensorFactory get() {
    return Preconditions.checkNotNull(
        module.provideSensorFactory(schedulerProvider.get(), networkSensorListenerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SensorFactory> create(
      ApplicationModule module,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<NetworkSensorListener> networkSensorListenerProvider) {
    // Static twin of the constructor. It performs no checks, so null arguments surface only on
    // get.
    return new ApplicationModule_ProvideSensorFactoryFactory(
        module, schedulerProvider, networkSensorListenerProvider);
  }
}
