/*
 * Creates an OtherMoiDataStore from a ZalroviaDBOpenHelper and an IdService taken from their
 * providers, via the module's provider method. This is the store that the GetOtherMois and
 * SaveOtherMoiList handler providers receive.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.datastore.db.ZalroviaDBOpenHelper;
import com.lanritor.zalrovia.domain.datastore.db.OtherMoiDataStore;
import com.lanritor.zalrovia.domain.util.IdService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DD1380DocumentModule_ProvidesOtherMoiDataStoreFactory implements Factory<OtherMoiDataStore> {
  private final DD1380DocumentModule module;

  private final Provider<ZalroviaDBOpenHelper> dbOpenHelperProvider;

  private final Provider<IdService> idServiceProvider;

  public DD1380DocumentModule_ProvidesOtherMoiDataStoreFactory(DD1380DocumentModule module,
      Provider<ZalroviaDBOpenHelper> dbOpenHelperProvider, Provider<IdService> idServiceProvider) {
    this.module = module;
    this.dbOpenHelperProvider = dbOpenHelperProvider;
    this.idServiceProvider = idServiceProvider;
  }

  @Override
  public OtherMoiDataStore get() {
    // Both providers are queried left to right in the order of the module method's parameters, and
    // a new store results per call; a null return from the module triggers a NullPointerException
    // with the message given.
    return Preconditions.checkNotNull(module.providesOtherMoiDataStore(dbOpenHelperProvider.get(), idServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OtherMoiDataStore> create(DD1380DocumentModule module,
      Provider<ZalroviaDBOpenHelper> dbOpenHelperProvider, Provider<IdService> idServiceProvider) {
    return new DD1380DocumentModule_ProvidesOtherMoiDataStoreFactory(module, dbOpenHelperProvider, idServiceProvider);
  }
}
