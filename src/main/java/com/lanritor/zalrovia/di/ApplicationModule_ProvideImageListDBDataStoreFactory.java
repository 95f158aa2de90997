/*
 * Produces the ImageListDBDataStore by pulling a ZalroviaDBOpenHelper and an IdService from their
 * providers and passing both to ApplicationModule.provideImageListDBDataStore. The providers are
 * held rather than their values, so the scoping of those providers decides whether instances are
 * shared between calls.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.datastore.db.ZalroviaDBOpenHelper;
import com.lanritor.zalrovia.domain.datastore.db.documentation.ImageListDBDataStore;
import com.lanritor.zalrovia.domain.util.IdService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds an ImageListDBDataStore from a ZalroviaDBOpenHelper and an IdService. Both inputs are
 * fetched anew on every get().
 */
public final class ApplicationModule_ProvideImageListDBDataStoreFactory
  implements Factory<ImageListDBDataStore>
{
  private final ApplicationModule module;
  private final Provider<ZalroviaDBOpenHelper> dbOpenHelperProvider;
  private final Provider<IdService> idServiceProvider;
  
  public ApplicationModule_ProvideImageListDBDataStoreFactory(ApplicationModule module, Provider<ZalroviaDBOpenHelper> dbOpenHelperProvider, Provider<IdService> idServiceProvider)
  {
    this.module = module;
    this.dbOpenHelperProvider = dbOpenHelperProvider;
    this.idServiceProvider = idServiceProvider;
  }
  
  @Override
  public ImageListDBDataStore get()
  {
    // Arguments are evaluated left to right, so the open helper is fetched before the IdService.
    // If either provider throws, the module method is never reached, and a null data store throws
    // a NullPointerException.
    return Preconditions.checkNotNull(this.module.provideImageListDBDataStore(this.dbOpenHelperProvider.get(), this.idServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<ImageListDBDataStore> create(ApplicationModule module, Provider<ZalroviaDBOpenHelper> dbOpenHelperProvider, Provider<IdService> idServiceProvider)
  {
    return new ApplicationModule_ProvideImageListDBDataStoreFactory(module, dbOpenHelperProvider, idServiceProvider);
  }
}
