/*
 * Supplies an UpdateDD1380EventCommandHandler by passing a DD1380EventDataStore from its provider
 * to ApplicationModule.provideUpdateDD1380EventCommandhandler. Two routes lead to the module:
 * get() fetches the data store from the provider and rejects a null result, while the static proxy
 * method takes both the module and the data store directly from its caller.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.datastore.DD1380EventDataStore;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.UpdateDD1380EventCommandHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideUpdateDD1380EventCommandhandlerFactory implements Factory<UpdateDD1380EventCommandHandler> {
  private final ApplicationModule module;
  private final Provider<DD1380EventDataStore> dd1380EventDataStoreProvider;

  public ApplicationModule_ProvideUpdateDD1380EventCommandhandlerFactory(ApplicationModule module, Provider<DD1380EventDataStore> dd1380EventDataStoreProvider) {
    this.module = module;
    this.dd1380EventDataStoreProvider = dd1380EventDataStoreProvider;
  }

  @Override
  public UpdateDD1380EventCommandHandler get() {
    // The data store is fetched anew on every call. A null handler raises a NullPointerException
    // with this message.
    return Preconditions.checkNotNull(module.provideUpdateDD1380EventCommandhandler(dd1380EventDataStoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UpdateDD1380EventCommandHandler> create(ApplicationModule module, Provider<DD1380EventDataStore> dd1380EventDataStoreProvider) {
    return new ApplicationModule_ProvideUpdateDD1380EventCommandhandlerFactory(module, dd1380EventDataStoreProvider);
  }

  /** This method is used to statically access the factory method without having to pass the factory instance. */
  public static UpdateDD1380EventCommandHandler proxyProvideUpdateDD1380EventCommandhandler(ApplicationModule instance, DD1380EventDataStore dd1380EventDataStore) {
    // Unlike get(), this path applies no null check, so whatever the module returns, null
    // included, reaches the caller.
    return instance.provideUpdateDD1380EventCommandhandler(dd1380EventDataStore);
  }
}
