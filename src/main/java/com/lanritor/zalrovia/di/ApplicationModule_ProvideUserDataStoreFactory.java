/*
 * Passes a ZalroviaDBOpenHelper to ApplicationModule.provideUserDataStore each time get() is
 * called, fetching the helper from its provider at that moment rather than when the factory is
 * built.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.datastore.UserDataStore;
import com.lanritor.zalrovia.domain.datastore.db.ZalroviaDBOpenHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a UserDataStore backed by a ZalroviaDBOpenHelper taken from its provider.
 */
public final class ApplicationModule_ProvideUserDataStoreFactory implements Factory<UserDataStore> {
  private final ApplicationModule module;
  private final Provider<ZalroviaDBOpenHelper> dbOpenHelperProvider;

  public ApplicationModule_ProvideUserDataStoreFactory(ApplicationModule module, Provider<ZalroviaDBOpenHelper> dbOpenHelperProvider) {
    this.module = module;
    this.dbOpenHelperProvider = dbOpenHelperProvider;
  }

  @Override
  public UserDataStore get() {
    // A null store from the module raises a NullPointerException with this message. Nothing is
    // cached, so a second call asks the provider and the module again.
    return Preconditions.checkNotNull(module.provideUserDataStore(dbOpenHelperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserDataStore> create(ApplicationModule module, Provider<ZalroviaDBOpenHelper> dbOpenHelperProvider) {
    return new ApplicationModule_ProvideUserDataStoreFactory(module, dbOpenHelperProvider);
  }
}
