/*
 * Builds a TcccDocumentRepository from a TcccDocumentDBDataStore and an IdService, passing both to
 * ApplicationModule.provideTcccDocumentRepository. Only the providers are stored, so every get()
 * fetches a data store and an IdService anew before asking the module.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.datastore.db.TcccDocumentDBDataStore;
import com.lanritor.zalrovia.domain.repository.TcccDocumentRepository;
import com.lanritor.zalrovia.domain.util.IdService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideTcccDocumentRepositoryFactory implements Factory<TcccDocumentRepository> {
  private final ApplicationModule module;
  private final Provider<TcccDocumentDBDataStore> dataStoreProvider;
  private final Provider<IdService> idServiceProvider;

  public ApplicationModule_ProvideTcccDocumentRepositoryFactory(ApplicationModule module, Provider<TcccDocumentDBDataStore> dataStoreProvider, Provider<IdService> idServiceProvider) {
    this.module = module;
    this.dataStoreProvider = dataStoreProvider;
    this.idServiceProvider = idServiceProvider;
  }

  @Override
  public TcccDocumentRepository get() {
    // Following Java's left-to-right argument order, the data store provider is queried before the
    // IdService provider. A null repository from the module raises a NullPointerException with
    // this message.
    return Preconditions.checkNotNull(module.provideTcccDocumentRepository(dataStoreProvider.get(), idServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TcccDocumentRepository> create(ApplicationModule module, Provider<TcccDocumentDBDataStore> dataStoreProvider, Provider<IdService> idServiceProvider) {
    return new ApplicationModule_ProvideTcccDocumentRepositoryFactory(module, dataStoreProvider, idServiceProvider);
  }
}
