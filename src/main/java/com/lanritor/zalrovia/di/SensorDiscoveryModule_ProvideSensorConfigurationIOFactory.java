/*
 * Returns the SensorConfigurationIO that SensorDiscoveryModule builds, on each get() call, with no
 * dependencies to resolve.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.presentation.sensordiscovery.SensorConfigurationIO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SensorDiscoveryModule_ProvideSensorConfigurationIOFactory
    implements Factory<SensorConfigurationIO> {
  private final SensorDiscoveryModule module;

  public SensorDiscoveryModule_ProvideSensorConfigurationIOFactory(SensorDiscoveryModule module) {
    this.module = module;
  }

  @Override
  public SensorConfigurationIO get() {
    // A null from provideSensorConfigurationIO makes checkNotNull throw a NullPointerException
    // with this message. The module method always returns a new object, so each call here yields a
    // fresh one.
    return Preconditions.checkNotNull(
        module.provideSensorConfigurationIO(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SensorConfigurationIO> create(SensorDiscoveryModule module) {
    return new SensorDiscoveryModule_ProvideSensorConfigurationIOFactory(module);
  }
}
