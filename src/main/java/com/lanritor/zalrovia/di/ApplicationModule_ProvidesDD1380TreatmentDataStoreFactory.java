/*
 * Creates the DD1380TreatmentDataStore by passing four dependencies to
 * ApplicationModule.providesDD1380TreatmentDataStore: the ZalroviaDBOpenHelper, a
 * DD1380DocumentDBMapper, a DD1380SavedFastMedMapper and an IdService. The unattached-treatment
 * and minimal-snapshot factories in this package take a Provider of this same type. Each get()
 * fetches all four providers in field order, calls the module and throws if the module returns
 * null.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.datastore.DD1380TreatmentDataStore;
import com.lanritor.zalrovia.domain.datastore.db.ZalroviaDBOpenHelper;
import com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380.DD1380SavedFastMedMapper;
import com.lanritor.zalrovia.domain.datastore.mapper.DD1380DocumentDBMapper;
import com.lanritor.zalrovia.domain.util.IdService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesDD1380TreatmentDataStoreFactory implements Factory<DD1380TreatmentDataStore> {
  private final ApplicationModule module;
  /**
   * The database helper is fetched anew on each get(), so any sharing of one helper instance has
   * to come from this provider's own binding.
   */
  private final Provider<ZalroviaDBOpenHelper> zalroviaDBOpenHelperProvider;
  private final Provider<DD1380DocumentDBMapper> dd1380DocumentDBMapperProvider;
  private final Provider<DD1380SavedFastMedMapper> savedFastMedMapperProvider;
  private final Provider<IdService> idServiceProvider;

  public ApplicationModule_ProvidesDD1380TreatmentDataStoreFactory(ApplicationModule module,
      Provider<ZalroviaDBOpenHelper> zalroviaDBOpenHelperProvider,
      Provider<DD1380DocumentDBMapper> dd1380DocumentDBMapperProvider,
      Provider<DD1380SavedFastMedMapper> savedFastMedMapperProvider,
      Provider<IdService> idServiceProvider) {
    this.module = module;
    this.zalroviaDBOpenHelperProvider = zalroviaDBOpenHelperProvider;
    this.dd1380DocumentDBMapperProvider = dd1380DocumentDBMapperProvider;
    this.savedFastMedMapperProvider = savedFastMedMapperProvider;
    this.idServiceProvider = idServiceProvider;
  }

  @Override
  public DD1380TreatmentDataStore get() {  
    // Resolution order is open helper, document mapper, saved-fast-med mapper, IdService. Nothing
    // is memoised here, so if the data store must be a single instance, that caching has to wrap
    // this factory rather than live in it.
    return Preconditions.checkNotNull(
        module.providesDD1380TreatmentDataStore(zalroviaDBOpenHelperProvider.get(), dd1380DocumentDBMapperProvider.get(), savedFastMedMapperProvider.get(), idServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Takes the same four providers plus the module, in constructor order.
   */
  public static Factory<DD1380TreatmentDataStore> create(ApplicationModule module,
      Provider<ZalroviaDBOpenHelper> zalroviaDBOpenHelperProvider,
      Provider<DD1380DocumentDBMapper> dd1380DocumentDBMapperProvider,
      Provider<DD1380SavedFastMedMapper> savedFastMedMapperProvider,
      Provider<IdService> idServiceProvider) {
    return new ApplicationModule_ProvidesDD1380TreatmentDataStoreFactory(module, zalroviaDBOpenHelperProvider, dd1380DocumentDBMapperProvider, savedFastMedMapperProvider, idServiceProvider);
  }
}
