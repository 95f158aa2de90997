/*
 * Produces a MedCardLTTDataStore through ApplicationModule.provideLTTDocumentDataStore, feeding it
 * an IdService and a ZalroviaDBOpenHelper that are obtained from providers at call time.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.datastore.db.ZalroviaDBOpenHelper;
import com.lanritor.zalrovia.domain.datastore.db.MedCardLTTDataStore;
import com.lanritor.zalrovia.domain.util.IdService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideLTTDocumentDataStoreFactory
  implements Factory<MedCardLTTDataStore>
{
  private final ApplicationModule module;
  private final Provider<IdService> idServiceProvider;
  private final Provider<ZalroviaDBOpenHelper> dbOpenHelperProvider;
  
  public ApplicationModule_ProvideLTTDocumentDataStoreFactory(ApplicationModule module, Provider<IdService> idServiceProvider, Provider<ZalroviaDBOpenHelper> dbOpenHelperProvider)
  {
    this.module = module;
    this.idServiceProvider = idServiceProvider;
    this.dbOpenHelperProvider = dbOpenHelperProvider;
  }
  
  @Override
  public MedCardLTTDataStore get()
  {
    // Unlike the image list store, this module method takes the IdService first and the open
    // helper second, so the IdService provider is queried first. The result must be non-null, or a
    // NullPointerException is thrown.
    return Preconditions.checkNotNull(this.module.provideLTTDocumentDataStore(this.idServiceProvider.get(), this.dbOpenHelperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  /**
   * Static creator that returns the Factory interface and only forwards the three arguments to the
   * constructor.
   */
  public static Factory<MedCardLTTDataStore> create(ApplicationModule module, Provider<IdService> idServiceProvider, Provider<ZalroviaDBOpenHelper> dbOpenHelperProvider)
  {
    return new ApplicationModule_ProvideLTTDocumentDataStoreFactory(module, idServiceProvider, dbOpenHelperProvider);
  }
}
