/*
 * Creates a TcpListener by passing the SchedulerProvider from its Provider to
 * ApplicationModule.providesTcpListener, and repeats both the lookup and the module call on every
 * get().
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.infrastructure.network.tcp.TcpListener;
import com.lanritor.zalrovia.presentation.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesTcpListenerFactory implements Factory<TcpListener> {
  private final ApplicationModule module;

  private final Provider<SchedulerProvider> schedulerProvider;

  public ApplicationModule_ProvidesTcpListenerFactory(ApplicationModule module,
      Provider<SchedulerProvider> schedulerProvider) {
    this.module = module;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public TcpListener get() {
    // A null from the module is turned into a NullPointerException with the message below instead
    // of being returned.
    return Preconditions.checkNotNull(
        module.providesTcpListener(schedulerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TcpListener> create(ApplicationModule module,
      Provider<SchedulerProvider> schedulerProvider) {
    return new ApplicationModule_ProvidesTcpListenerFactory(module, schedulerProvider);
  }
}
