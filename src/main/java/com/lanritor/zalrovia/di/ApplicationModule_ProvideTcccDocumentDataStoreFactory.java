/*
 * Supplies a TcccDocumentDBDataStore from ApplicationModule.provideTcccDocumentDataStore, which
 * needs no other dependency.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.datastore.db.TcccDocumentDBDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideTcccDocumentDataStoreFactory implements Factory<TcccDocumentDBDataStore> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideTcccDocumentDataStoreFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public TcccDocumentDBDataStore get() {
    // Each call invokes the module anew and turns a null result into a NullPointerException with
    // this message, so callers never receive null from here.
    return Preconditions.checkNotNull(module.provideTcccDocumentDataStore(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TcccDocumentDBDataStore> create(ApplicationModule module) {
    return new ApplicationModule_ProvideTcccDocumentDataStoreFactory(module);
  }
}
