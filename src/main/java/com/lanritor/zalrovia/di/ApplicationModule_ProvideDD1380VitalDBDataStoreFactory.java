/*
 * Builds a DD1380VitalDBDataStore on demand by handing a database open helper and a DD1380
 * document mapper, each pulled from its Provider, to the module's provideDD1380VitalDBDataStore
 * method. The factory keeps no built instance of its own, so each get() call runs the module
 * method again, and create is only a shorthand for the constructor.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.datastore.db.ZalroviaDBOpenHelper;
import com.lanritor.zalrovia.domain.datastore.db.DD1380VitalDBDataStore;
import com.lanritor.zalrovia.domain.datastore.mapper.DD1380DocumentDBMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideDD1380VitalDBDataStoreFactory
    implements Factory<DD1380VitalDBDataStore> {
  private final ApplicationModule module;

  private final Provider<ZalroviaDBOpenHelper> dbOpenHelperProvider;

  private final Provider<DD1380DocumentDBMapper> dd1380DocumentDBMapperProvider;

  public ApplicationModule_ProvideDD1380VitalDBDataStoreFactory(
      ApplicationModule module,
      Provider<ZalroviaDBOpenHelper> dbOpenHelperProvider,
      Provider<DD1380DocumentDBMapper> dd1380DocumentDBMapperProvider) {
    this.module = module;
    this.dbOpenHelperProvider = dbOpenHelperProvider;
    this.dd1380DocumentDBMapperProvider = dd1380DocumentDBMapperProvider;
  }

  @Override
  public DD1380VitalDBDataStore get() {
    // Arguments are evaluated left to right, so the open helper is fetched before the mapper. A
    // null result throws a NullPointerException with the message below instead of reaching the
    // caller.
    return Preconditions.checkNotNull(
        module.provideDD1380VitalDBDataStore(
            dbOpenHelperProvider.get(), dd1380DocumentDBMapperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DD1380VitalDBDataStore> create(
      ApplicationModule module,
      Provider<ZalroviaDBOpenHelper> dbOpenHelperProvider,
      Provider<DD1380DocumentDBMapper> dd1380DocumentDBMapperProvider) {
    return new ApplicationModule_ProvideDD1380VitalDBDataStoreFactory(
        module, dbOpenHelperProvider, dd1380DocumentDBMapperProvider);
  }
}
