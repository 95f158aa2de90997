/*
 * Dagger factory for GetUserQueryHandler, built by ApplicationModule.getDbPasswordQueryHandler
 * from a UserDataStore taken from the held provider.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.datastore.UserDataStore;
import com.lanritor.zalrovia.domain.interactor.query.GetUserQueryHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_GetDbPasswordQueryHandlerFactory implements Factory<GetUserQueryHandler> {
  private final ApplicationModule module;
  private final Provider<UserDataStore> dataStoreProvider;

  public ApplicationModule_GetDbPasswordQueryHandlerFactory(ApplicationModule module,
      Provider<UserDataStore> dataStoreProvider) {
    this.module = module;
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public GetUserQueryHandler get() {
    // The data store is requested on each call, before the module method runs. Nothing is memoized
    // here, and a null handler is rejected with NullPointerException.
    return Preconditions.checkNotNull(
        module.getDbPasswordQueryHandler(dataStoreProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns a new factory on each call, typed as Factory and wired exactly as the constructor
   * would wire it.
   */
  public static Factory<GetUserQueryHandler> create(ApplicationModule module,
      Provider<UserDataStore> dataStoreProvider) {
    return new ApplicationModule_GetDbPasswordQueryHandlerFactory(module, dataStoreProvider);
  }
}
