/*
 * Supplies RequestSendDD1380CommandHandler objects by passing the NetworkingSender from its one
 * provider into ApplicationModule's provide method, with a null check on the result.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.RequestSendDD1380CommandHandler;
import com.lanritor.zalrovia.infrastructure.network.NetworkingSender;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideRequestSendDD1380CommandHandlerFactory
    implements Factory<RequestSendDD1380CommandHandler> {
  private final ApplicationModule module;

  /**
   * Read only inside get, so the sender is resolved for each request rather than when the factory
   * is built.
   */
  private final Provider<NetworkingSender> networkingSenderProvider;

  public ApplicationModule_ProvideRequestSendDD1380CommandHandlerFactory(
      ApplicationModule module, Provider<NetworkingSender> networkingSenderProvider) {
    this.module = module;
    this.networkingSenderProvider = networkingSenderProvider;
  }

  @Override
  public RequestSendDD1380CommandHandler get() {
    // Nothing is cached here: every get repeats the module call, and a null return throws
    // NullPointerException instead of reaching the caller.
    return Preconditions.checkNotNull(
        module.provideRequestSendDD1380CommandHandler(networkingSenderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RequestSendDD1380CommandHandler> create(
      ApplicationModule module, Provider<NetworkingSender> networkingSenderProvider) {
    return new ApplicationModule_ProvideRequestSendDD1380CommandHandlerFactory(
        module, networkingSenderProvider);
  }
}
