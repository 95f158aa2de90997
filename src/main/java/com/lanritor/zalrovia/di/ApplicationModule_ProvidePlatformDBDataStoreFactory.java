/*
 * Supplies PlatformDBDataStore by passing four dependencies to
 * ApplicationModule.providePlatformDBDataStore. The providers are only stored at construction.
 * Each get() draws them in order and null-checks the result.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.datastore.db.ZalroviaDBOpenHelper;
import com.lanritor.zalrovia.domain.datastore.db.PlatformDBDataStore;
import com.lanritor.zalrovia.domain.datastore.mapper.PlatformDBMapper;
import com.lanritor.zalrovia.domain.datastore.mapper.PlatformPatientRelationDBMapper;
import com.lanritor.zalrovia.domain.util.IdService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for PlatformDBDataStore. It is built from the ZalroviaDBOpenHelper, which the
 * patient data store factory also takes, plus the platform mapper, the platform-patient relation
 * mapper and IdService.
 */
public final class ApplicationModule_ProvidePlatformDBDataStoreFactory implements Factory<PlatformDBDataStore> {
  private final ApplicationModule module;

  /**
   * Requested first on each get(); any failure opening the database helper stops the call before
   * the mappers or id service are requested.
   */
  private final Provider<ZalroviaDBOpenHelper> zalroviaDBOpenHelperProvider;

  private final Provider<PlatformDBMapper> platformDBMapperProvider;

  private final Provider<PlatformPatientRelationDBMapper> platformPatientRelationDBMapperProvider;

  /**
   * The fourth argument, used alongside the relation mapper; the same IdService type also feeds
   * the patient repository factory.
   */
  private final Provider<IdService> idServiceProvider;

  public ApplicationModule_ProvidePlatformDBDataStoreFactory(ApplicationModule module,
      Provider<ZalroviaDBOpenHelper> zalroviaDBOpenHelperProvider,
      Provider<PlatformDBMapper> platformDBMapperProvider,
      Provider<PlatformPatientRelationDBMapper> platformPatientRelationDBMapperProvider,
      Provider<IdService> idServiceProvider) {
    this.module = module;
    this.zalroviaDBOpenHelperProvider = zalroviaDBOpenHelperProvider;
    this.platformDBMapperProvider = platformDBMapperProvider;
    this.platformPatientRelationDBMapperProvider = platformPatientRelationDBMapperProvider;
    this.idServiceProvider = idServiceProvider;
  }

  @Override
  public PlatformDBDataStore get() {  
    // The argument order is open helper, platform mapper, relation mapper, id service, which must
    // match providePlatformDBDataStore. A null store makes checkNotNull throw NullPointerException
    // with the message below.
    return Preconditions.checkNotNull(
        module.providePlatformDBDataStore(zalroviaDBOpenHelperProvider.get(), platformDBMapperProvider.get(), platformPatientRelationDBMapperProvider.get(), idServiceProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor; keep the argument order identical to it.
   */
  public static Factory<PlatformDBDataStore> create(ApplicationModule module, Provider<ZalroviaDBOpenHelper> zalroviaDBOpenHelperProvider, Provider<PlatformDBMapper> platformDBMapperProvider, Provider<PlatformPatientRelationDBMapper> platformPatientRelationDBMapperProvider, Provider<IdService> idServiceProvider) {  
    return new ApplicationModule_ProvidePlatformDBDataStoreFactory(module, zalroviaDBOpenHelperProvider, platformDBMapperProvider, platformPatientRelationDBMapperProvider, idServiceProvider);
  }
}
