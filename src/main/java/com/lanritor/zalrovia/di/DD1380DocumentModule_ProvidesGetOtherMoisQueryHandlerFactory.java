/*
 * Produces a GetOtherMoisQueryHandler for the component by fetching an OtherMoiDataStore from its
 * provider and handing it to the module's provider method.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.datastore.db.OtherMoiDataStore;
import com.lanritor.zalrovia.domain.interactor.query.GetOtherMoisQueryHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DD1380DocumentModule_ProvidesGetOtherMoisQueryHandlerFactory implements Factory<GetOtherMoisQueryHandler> {
  private final DD1380DocumentModule module;

  private final Provider<OtherMoiDataStore> otherMoiDataStoreProvider;

  public DD1380DocumentModule_ProvidesGetOtherMoisQueryHandlerFactory(DD1380DocumentModule module,
      Provider<OtherMoiDataStore> otherMoiDataStoreProvider) {
    this.module = module;
    this.otherMoiDataStoreProvider = otherMoiDataStoreProvider;
  }

  @Override
  public GetOtherMoisQueryHandler get() {
    // Each call gets the store from the provider again, which for an unscoped store means a new
    // one, and a null handler from the module ends in a NullPointerException instead of being
    // injected.
    return Preconditions.checkNotNull(module.providesGetOtherMoisQueryHandler(otherMoiDataStoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GetOtherMoisQueryHandler> create(DD1380DocumentModule module,
      Provider<OtherMoiDataStore> otherMoiDataStoreProvider) {
    return new DD1380DocumentModule_ProvidesGetOtherMoisQueryHandlerFactory(module, otherMoiDataStoreProvider);
  }
}
