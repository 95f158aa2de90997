/*
 * Supplies a DD1380DocumentRepository by calling the module's provideDD1380DocumentRepository with
 * a DD1380DocumentDataStore and an IdService. Both are fetched from their providers each time
 * get() is called, not when the factory is built.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.datastore.DD1380DocumentDataStore;
import com.lanritor.zalrovia.domain.repository.DD1380DocumentRepository;
import com.lanritor.zalrovia.domain.util.IdService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideDD1380DocumentRepositoryFactory implements Factory<DD1380DocumentRepository> {
  private final ApplicationModule module;
  private final Provider<DD1380DocumentDataStore> dataStoreProvider;
  private final Provider<IdService> idServiceProvider;

  public ApplicationModule_ProvideDD1380DocumentRepositoryFactory(ApplicationModule module,
      Provider<DD1380DocumentDataStore> dataStoreProvider,
      Provider<IdService> idServiceProvider) {
    this.module = module;
    this.dataStoreProvider = dataStoreProvider;
    this.idServiceProvider = idServiceProvider;
  }

  @Override
  public DD1380DocumentRepository get() {
    // The data store is fetched before the IdService. If the module returns null, checkNotNull
    // throws NullPointerException with the given message.
    return Preconditions.checkNotNull(
        module.provideDD1380DocumentRepository(dataStoreProvider.get(), idServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DD1380DocumentRepository> create(ApplicationModule module,
      Provider<DD1380DocumentDataStore> dataStoreProvider,
      Provider<IdService> idServiceProvider) {
    // Same result as calling the constructor directly.
    return new ApplicationModule_ProvideDD1380DocumentRepositoryFactory(module, dataStoreProvider, idServiceProvider);
  }
}
