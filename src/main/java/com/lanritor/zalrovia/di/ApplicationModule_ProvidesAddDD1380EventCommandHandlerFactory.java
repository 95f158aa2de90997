/*
 * Supplies AddDD1380EventCommandHandler instances built from a DD1380EventDataStore. get()
 * resolves the store through its provider and null-checks the handler. The static proxy method
 * accepts a store directly, and both routes call the module's
 * providesAddDD1380EventCommandHandler.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.datastore.DD1380EventDataStore;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.AddDD1380EventCommandHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesAddDD1380EventCommandHandlerFactory implements Factory<AddDD1380EventCommandHandler> {
  private final ApplicationModule module;

  private final Provider<DD1380EventDataStore> dd1380EventDataStoreProvider;

  public ApplicationModule_ProvidesAddDD1380EventCommandHandlerFactory(ApplicationModule module,
      Provider<DD1380EventDataStore> dd1380EventDataStoreProvider) {
    this.module = module;
    this.dd1380EventDataStoreProvider = dd1380EventDataStoreProvider;
  }

  @Override
  public AddDD1380EventCommandHandler get() {
    // The event data store is requested from its provider every time. A null handler from the
    // module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.providesAddDD1380EventCommandHandler(dd1380EventDataStoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AddDD1380EventCommandHandler> create(ApplicationModule module,
      Provider<DD1380EventDataStore> dd1380EventDataStoreProvider) {
    return new ApplicationModule_ProvidesAddDD1380EventCommandHandlerFactory(module, dd1380EventDataStoreProvider);
  }

  /**
   * Unlike get(), performs no null check on the module's return value and does no provider lookup.
   * The caller supplies the data store itself.
   */
  public static AddDD1380EventCommandHandler proxyProvidesAddDD1380EventCommandHandler(
      ApplicationModule instance, DD1380EventDataStore dd1380eventDataStore) {
    return instance.providesAddDD1380EventCommandHandler(dd1380eventDataStore);
  }
}
