/*
 * Builds a LogDocumentEventCommandHandler on demand by pulling an IdService and a
 * DD1380EventDataStore from their providers and passing them to the module's provider method,
 * rejecting a null result.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.datastore.DD1380EventDataStore;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.LogDocumentEventCommandHandler;
import com.lanritor.zalrovia.domain.util.IdService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DD1380DocumentModule_ProvideLogDocumentEventCommandHandlerFactory implements Factory<LogDocumentEventCommandHandler> {
  private final DD1380DocumentModule module;

  private final Provider<IdService> idServiceProvider;

  private final Provider<DD1380EventDataStore> dd1380EventDataStoreProvider;

  public DD1380DocumentModule_ProvideLogDocumentEventCommandHandlerFactory(DD1380DocumentModule module,
      Provider<IdService> idServiceProvider,
      Provider<DD1380EventDataStore> dd1380EventDataStoreProvider) {
    this.module = module;
    this.idServiceProvider = idServiceProvider;
    this.dd1380EventDataStoreProvider = dd1380EventDataStoreProvider;
  }

  @Override
  public LogDocumentEventCommandHandler get() {
    // Nothing is cached: every get() asks both providers again and makes a new handler, and if the
    // module method returns null, checkNotNull throws a NullPointerException carrying the message
    // shown.
    return Preconditions.checkNotNull(module.provideLogDocumentEventCommandHandler(idServiceProvider.get(), dd1380EventDataStoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shortcut for the constructor, letting the component wire the factory from the module
   * and the two providers.
   */
  public static Factory<LogDocumentEventCommandHandler> create(DD1380DocumentModule module,
      Provider<IdService> idServiceProvider, Provider<DD1380EventDataStore> dd1380EventDataStoreProvider) {
    return new DD1380DocumentModule_ProvideLogDocumentEventCommandHandlerFactory(module, idServiceProvider, dd1380EventDataStoreProvider);
  }
}
