/*
 * Provides a RemoveDD1380EventCommandHandler built from a DD1380EventDataStore in one of two ways.
 * get resolves the store from its Provider and rejects a null handler. The static proxy method
 * takes the module and store directly.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.datastore.DD1380EventDataStore;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.RemoveDD1380EventCommandHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideRemoveDD1380EventCommandhandlerFactory implements Factory<RemoveDD1380EventCommandHandler> {
  private final ApplicationModule module;

  /**
   * Resolved anew on each get and passed as the only argument to
   * provideRemoveDD1380EventCommandhandler.
   */
  private final Provider<DD1380EventDataStore> dd1380EventDataStoreProvider;

  public ApplicationModule_ProvideRemoveDD1380EventCommandhandlerFactory(ApplicationModule module, Provider<DD1380EventDataStore> dd1380EventDataStoreProvider) {
    this.module = module;
    this.dd1380EventDataStoreProvider = dd1380EventDataStoreProvider;
  }

  @Override
  public RemoveDD1380EventCommandHandler get() {
    // A null handler from the module makes checkNotNull throw instead of returning.
    return Preconditions.checkNotNull(
        module.provideRemoveDD1380EventCommandhandler(dd1380EventDataStoreProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RemoveDD1380EventCommandHandler> create(ApplicationModule module, Provider<DD1380EventDataStore> dd1380EventDataStoreProvider) {
    return new ApplicationModule_ProvideRemoveDD1380EventCommandhandlerFactory(module, dd1380EventDataStoreProvider);
  }

  /**
   * Unlike get, this path has no null check and no Provider. Whatever the module method returns,
   * null included, goes straight to the caller.
   */
  public static RemoveDD1380EventCommandHandler proxyProvideRemoveDD1380EventCommandhandler(ApplicationModule instance, DD1380EventDataStore dd1380EventDataStore) {
    return instance.provideRemoveDD1380EventCommandhandler(dd1380EventDataStore);
  }
}
