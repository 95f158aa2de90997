/*
 * Returns the SensorDisconnectedEventHandler made by ApplicationModule's no-argument
 * provideSensorDisconnectEventHandler, which needs no other dependencies. It throws
 * NullPointerException if the module returns null.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.event.SensorDisconnectedEventHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideSensorDisconnectEventHandlerFactory
    implements Factory<SensorDisconnectedEventHandler> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideSensorDisconnectEventHandlerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public SensorDisconnectedEventHandler get() {
    // With no providers to consult, each get is a direct module call. Whether calls share a
    // handler is decided by the module.
    return Preconditions.checkNotNull(
        module.provideSensorDisconnectEventHandler(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SensorDisconnectedEventHandler> create(ApplicationModule module) {
    return new ApplicationModule_ProvideSensorDisconnectEventHandlerFactory(module);
  }
}
