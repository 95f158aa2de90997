/*
 * Supplies VitalDBDataStore instances to the dependency graph by taking a ZalroviaDBOpenHelper and
 * a VitalDBMapper from their providers and passing both to the module's provideVitalDBDataStore
 * method. The constructor and the static create method only store references. All construction
 * work is deferred to get(), and because Factory extends Provider, the result can be used wherever
 * a Provider of the data store is expected.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.datastore.db.ZalroviaDBOpenHelper;
import com.lanritor.zalrovia.domain.datastore.db.VitalDBDataStore;
import com.lanritor.zalrovia.domain.datastore.mapper.VitalDBMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger Factory that builds a VitalDBDataStore through the module from a ZalroviaDBOpenHelper and a
 * VitalDBMapper.
 */
public final class ApplicationModule_ProvideVitalDBDataStoreFactory implements Factory<VitalDBDataStore> {
  private final ApplicationModule module;

  private final Provider<ZalroviaDBOpenHelper> zalroviaDBOpenHelperProvider;

  private final Provider<VitalDBMapper> vitalDBMapperProvider;

  public ApplicationModule_ProvideVitalDBDataStoreFactory(ApplicationModule module,
      Provider<ZalroviaDBOpenHelper> zalroviaDBOpenHelperProvider,
      Provider<VitalDBMapper> vitalDBMapperProvider) {
    this.module = module;
    this.zalroviaDBOpenHelperProvider = zalroviaDBOpenHelperProvider;
    this.vitalDBMapperProvider = vitalDBMapperProvider;
  }

  @Override
  public VitalDBDataStore get() {
    // Arguments are resolved left to right, open helper first, on every call, so whether instances
    // are shared depends on the providers. A null from the module makes checkNotNull throw a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideVitalDBDataStore(zalroviaDBOpenHelperProvider.get(), vitalDBMapperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VitalDBDataStore> create(ApplicationModule module,
      Provider<ZalroviaDBOpenHelper> zalroviaDBOpenHelperProvider,
      Provider<VitalDBMapper> vitalDBMapperProvider) {
    return new ApplicationModule_ProvideVitalDBDataStoreFactory(module, zalroviaDBOpenHelperProvider, vitalDBMapperProvider);
  }
}
