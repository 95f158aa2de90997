/*
 * Builds VitalRepository instances for injection from an IdService and a VitalDBDataStore, both
 * drawn from providers and handed to the module's provideVitalRepository. Providers are stored at
 * construction and queried lazily, so nothing is built until get() runs.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.datastore.db.VitalDBDataStore;
import com.lanritor.zalrovia.domain.repository.VitalRepository;
import com.lanritor.zalrovia.domain.util.IdService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideVitalRepositoryFactory implements Factory<VitalRepository> {
  private final ApplicationModule module;

  private final Provider<IdService> idServiceProvider;

  private final Provider<VitalDBDataStore> vitalDBDataStoreProvider;

  /**
   * Stores the providers without checking them, so a null provider only shows up as a
   * NullPointerException once get() is called.
   */
  public ApplicationModule_ProvideVitalRepositoryFactory(ApplicationModule module,
      Provider<IdService> idServiceProvider, Provider<VitalDBDataStore> vitalDBDataStoreProvider) {
    this.module = module;
    this.idServiceProvider = idServiceProvider;
    this.vitalDBDataStoreProvider = vitalDBDataStoreProvider;
  }

  @Override
  public VitalRepository get() {
    // IdService is fetched before the data store because Java evaluates arguments left to right.
    // Both are requested again on every call, and a null result fails the checkNotNull with this
    // message.
    return Preconditions.checkNotNull(
        module.provideVitalRepository(idServiceProvider.get(), vitalDBDataStoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VitalRepository> create(ApplicationModule module,
      Provider<IdService> idServiceProvider, Provider<VitalDBDataStore> vitalDBDataStoreProvider) {
    return new ApplicationModule_ProvideVitalRepositoryFactory(module, idServiceProvider, vitalDBDataStoreProvider);
  }
}
