/*
 * Supplies WifiDirectService instances by calling the module's no-argument
 * provideWifiServiceProvider method on each get() call, and rejects a null result.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.infrastructure.network.wifidirect.WifiDirectService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideWifiServiceProviderFactory implements Factory<WifiDirectService> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideWifiServiceProviderFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public WifiDirectService get() {
    // checkNotNull returns the module's value unchanged when it is non-null and throws a
    // NullPointerException with this message otherwise.
    return Preconditions.checkNotNull(
        module.provideWifiServiceProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WifiDirectService> create(ApplicationModule module) {
    return new ApplicationModule_ProvideWifiServiceProviderFactory(module);
  }
}
