/*
 * Produces a SensorRepository by giving ApplicationModule a SensorDataStore and an IdService, each
 * fetched from its provider when get runs. Nothing is resolved at construction, and a null
 * repository from the module raises NullPointerException.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.datastore.SensorDataStore;
import com.lanritor.zalrovia.domain.repository.SensorRepository;
import com.lanritor.zalrovia.domain.util.IdService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideSensorRepositoryFactory
    implements Factory<SensorRepository> {
  private final ApplicationModule module;

  private final Provider<SensorDataStore> sensorDataStoreProvider;

  /**
   * Arguments evaluate left to right, so the IdService is fetched after the data store.
   */
  private final Provider<IdService> idServiceProvider;

  public ApplicationModule_ProvideSensorRepositoryFactory(
      ApplicationModule module,
      Provider<SensorDataStore> sensorDataStoreProvider,
      Provider<IdService> idServiceProvider) {
    this.module = module;
    this.sensorDataStoreProvider = sensorDataStoreProvider;
    this.idServiceProvider = idServiceProvider;
  }

  @Override
  public SensorRepository get() {
    return Preconditions.checkNotNull(
        module.provideSensorRepository(sensorDataStoreProvider.get(), idServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SensorRepository> create(
      ApplicationModule module,
      Provider<SensorDataStore> sensorDataStoreProvider,
      Provider<IdService> idServiceProvider) {
    // Same as calling the constructor. The result is typed as Factory, so callers see only get.
    return new ApplicationModule_ProvideSensorRepositoryFactory(
        module, sensorDataStoreProvider, idServiceProvider);
  }
}
