/*
 * Supplies a UdpCotReceiver from ApplicationModule.provideUdpCotReceiver, which takes no
 * arguments.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.infrastructure.location.UdpCotReceiver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideUdpCotReceiverFactory implements Factory<UdpCotReceiver> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideUdpCotReceiverFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public UdpCotReceiver get() {
    // Calls the module on every invocation without caching. A null receiver raises a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideUdpCotReceiver(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UdpCotReceiver> create(ApplicationModule module) {
    // create only stores the module; no receiver is made until get() is called.
    return new ApplicationModule_ProvideUdpCotReceiverFactory(module);
  }
}
