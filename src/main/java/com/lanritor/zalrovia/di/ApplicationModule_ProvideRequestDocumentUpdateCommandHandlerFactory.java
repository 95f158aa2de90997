/*
 * Supplies RequestDocumentUpdateCommandHandler objects by handing a NetworkingSender and a
 * PatientTrackingIO, each pulled from its own provider, to ApplicationModule's provide method. The
 * constructor and create only store the module and the providers. The work happens in get, which
 * fetches both dependencies at call time and rejects a null handler.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.command.documentation.RequestDocumentUpdateCommandHandler;
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.infrastructure.network.NetworkingSender;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideRequestDocumentUpdateCommandHandlerFactory
    implements Factory<RequestDocumentUpdateCommandHandler> {
  private final ApplicationModule module;

  private final Provider<NetworkingSender> networkingSenderProvider;

  private final Provider<PatientTrackingIO> ioProvider;

  public ApplicationModule_ProvideRequestDocumentUpdateCommandHandlerFactory(
      ApplicationModule module,
      Provider<NetworkingSender> networkingSenderProvider,
      Provider<PatientTrackingIO> ioProvider) {
    this.module = module;
    this.networkingSenderProvider = networkingSenderProvider;
    this.ioProvider = ioProvider;
  }

  @Override
  public RequestDocumentUpdateCommandHandler get() {
    // Java evaluates arguments left to right, so the sender provider is asked before the IO
    // provider. A null from the module throws NullPointerException with the given message.
    return Preconditions.checkNotNull(
        module.provideRequestDocumentUpdateCommandHandler(
            networkingSenderProvider.get(), ioProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RequestDocumentUpdateCommandHandler> create(
      ApplicationModule module,
      Provider<NetworkingSender> networkingSenderProvider,
      Provider<PatientTrackingIO> ioProvider) {
    return new ApplicationModule_ProvideRequestDocumentUpdateCommandHandlerFactory(
        module, networkingSenderProvider, ioProvider);
  }
}
