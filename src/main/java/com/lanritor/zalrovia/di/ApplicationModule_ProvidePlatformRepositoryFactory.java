/*
 * Builds a PlatformRepository from a PlatformDBDataStore, an IdService, a PatientRepository and a
 * PatientModelMapper. Each dependency is held as a Provider and resolved only inside get, not at
 * construction, so the factory can be wired before its dependencies are ready. get takes one value
 * from each provider, passes them in that order to providePlatformRepository and rejects a null
 * result.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.datastore.db.PlatformDBDataStore;
import com.lanritor.zalrovia.domain.mapper.PatientModelMapper;
import com.lanritor.zalrovia.domain.repository.PatientRepository;
import com.lanritor.zalrovia.domain.repository.PlatformRepository;
import com.lanritor.zalrovia.domain.util.IdService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidePlatformRepositoryFactory implements Factory<PlatformRepository> {
  private final ApplicationModule module;

  /**
   * Kept as a Provider rather than a value, so the data store is requested again on every get call
   * instead of once at construction.
   */
  private final Provider<PlatformDBDataStore> dataStoreProvider;

  private final Provider<IdService> idServiceProvider;

  private final Provider<PatientRepository> patientRepositoryProvider;

  private final Provider<PatientModelMapper> patientModelMapperProvider;

  /**
   * Only stores references. No provider is invoked here, so building the factory never triggers
   * creation of a dependency.
   */
  public ApplicationModule_ProvidePlatformRepositoryFactory(ApplicationModule module, Provider<PlatformDBDataStore> dataStoreProvider, Provider<IdService> idServiceProvider, Provider<PatientRepository> patientRepositoryProvider, Provider<PatientModelMapper> patientModelMapperProvider) {
    this.module = module;
    this.dataStoreProvider = dataStoreProvider;
    this.idServiceProvider = idServiceProvider;
    this.patientRepositoryProvider = patientRepositoryProvider;
    this.patientModelMapperProvider = patientModelMapperProvider;
  }

  @Override
  public PlatformRepository get() {
    // Arguments are evaluated left to right, so if the data store provider throws, the IdService,
    // patient repository and mapper providers are never asked and no repository is built.
    return Preconditions.checkNotNull(
        module.providePlatformRepository(dataStoreProvider.get(), idServiceProvider.get(), patientRepositoryProvider.get(), patientModelMapperProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor. Parameter order must match the constructor's, since all
   * five are passed straight through.
   */
  public static Factory<PlatformRepository> create(ApplicationModule module, Provider<PlatformDBDataStore> dataStoreProvider, Provider<IdService> idServiceProvider, Provider<PatientRepository> patientRepositoryProvider, Provider<PatientModelMapper> patientModelMapperProvider) {
    return new ApplicationModule_ProvidePlatformRepositoryFactory(module, dataStoreProvider, idServiceProvider, patientRepositoryProvider, patientModelMapperProvider);
  }
}
