/*
 * Builds AltitudeChamberDataStore instances from three providers, a ZalroviaDBOpenHelper, an
 * AltitudeChamberDBMapper and an IdService, which are passed in that order to the module's
 * providesAltitudeChamberDatastore. References are stored up front and resolved only inside get().
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.datastore.AltitudeChamberDataStore;
import com.lanritor.zalrovia.domain.datastore.db.ZalroviaDBOpenHelper;
import com.lanritor.zalrovia.domain.datastore.mapper.AltitudeChamberDBMapper;
import com.lanritor.zalrovia.domain.util.IdService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesAltitudeChamberDatastoreFactory implements Factory<AltitudeChamberDataStore> {
  private final ApplicationModule module;

  private final Provider<ZalroviaDBOpenHelper> dbOpenHelperProvider;

  private final Provider<AltitudeChamberDBMapper> chamberDBMapperProvider;

  private final Provider<IdService> idServiceProvider;

  /**
   * The three providers must be passed in the order open helper, mapper, id service. All are
   * distinct types, so a swap fails to compile rather than miswiring silently.
   */
  public ApplicationModule_ProvidesAltitudeChamberDatastoreFactory(ApplicationModule module,
      Provider<ZalroviaDBOpenHelper> dbOpenHelperProvider,
      Provider<AltitudeChamberDBMapper> chamberDBMapperProvider,
      Provider<IdService> idServiceProvider) {
    this.module = module;
    this.dbOpenHelperProvider = dbOpenHelperProvider;
    this.chamberDBMapperProvider = chamberDBMapperProvider;
    this.idServiceProvider = idServiceProvider;
  }

  @Override
  public AltitudeChamberDataStore get() {
    // Java evaluates the arguments left to right, so the open helper is resolved first and the id
    // service last, on every call. A null store from the module throws a NullPointerException with
    // this message.
    return Preconditions.checkNotNull(
        module.providesAltitudeChamberDatastore(dbOpenHelperProvider.get(), chamberDBMapperProvider.get(), idServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AltitudeChamberDataStore> create(ApplicationModule module,
      Provider<ZalroviaDBOpenHelper> dbOpenHelperProvider,
      Provider<AltitudeChamberDBMapper> chamberDBMapperProvider,
      Provider<IdService> idServiceProvider) {
    return new ApplicationModule_ProvidesAltitudeChamberDatastoreFactory(module, dbOpenHelperProvider, chamberDBMapperProvider, idServiceProvider);
  }
}
