/*
 * Supplies PatientDataStore by combining a ZalroviaDBOpenHelper and a PatientDBMapper through
 * ApplicationModule.providePatientDataStore. Both are fetched from their providers on each get(),
 * and the result must not be null.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.datastore.PatientDataStore;
import com.lanritor.zalrovia.domain.datastore.db.ZalroviaDBOpenHelper;
import com.lanritor.zalrovia.domain.datastore.mapper.PatientDBMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidePatientDataStoreFactory implements Factory<PatientDataStore> {
  private final ApplicationModule module;

  /**
   * The database helper provider; its get() runs first on each call, before the mapper is
   * requested.
   */
  private final Provider<ZalroviaDBOpenHelper> dbOpenHelperProvider;

  private final Provider<PatientDBMapper> dbMapperProvider;

  public ApplicationModule_ProvidePatientDataStoreFactory(ApplicationModule module,
      Provider<ZalroviaDBOpenHelper> dbOpenHelperProvider,
      Provider<PatientDBMapper> dbMapperProvider) {
    this.module = module;
    this.dbOpenHelperProvider = dbOpenHelperProvider;
    this.dbMapperProvider = dbMapperProvider;
  }

  @Override
  public PatientDataStore get() {  
    // Argument order follows providePatientDataStore: open helper, then mapper. If the module
    // returns null, checkNotNull throws with the message below.
    return Preconditions.checkNotNull(
        module.providePatientDataStore(dbOpenHelperProvider.get(), dbMapperProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PatientDataStore> create(ApplicationModule module, Provider<ZalroviaDBOpenHelper> dbOpenHelperProvider, Provider<PatientDBMapper> dbMapperProvider) {  
    return new ApplicationModule_ProvidePatientDataStoreFactory(module, dbOpenHelperProvider, dbMapperProvider);
  }
}
