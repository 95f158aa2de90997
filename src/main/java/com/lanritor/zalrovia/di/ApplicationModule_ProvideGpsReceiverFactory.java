/*
 * Supplies the GpsReceiver by calling ApplicationModule.provideGpsReceiver on each get(), with no
 * inputs of its own.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.infrastructure.location.GpsReceiver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideGpsReceiverFactory
  implements Factory<GpsReceiver>
{
  private final ApplicationModule module;
  
  public ApplicationModule_ProvideGpsReceiverFactory(ApplicationModule module)
  {
    this.module = module;
  }
  
  @Override
  public GpsReceiver get()
  {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // returns null, so callers never receive a null receiver.
    return Preconditions.checkNotNull(this.module.provideGpsReceiver(), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<GpsReceiver> create(ApplicationModule module)
  {
    return new ApplicationModule_ProvideGpsReceiverFactory(module);
  }
}
