/*
 * Produces a CreateUnattachedTreatmentQueryHandler from a DD1380TreatmentDataStore and an
 * IdService. Both are pulled from providers when get() runs and passed, in that order, to
 * ApplicationModule.providesCreateUnattachedTreatmentQueryHandler. The returned handler must be
 * non-null.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.datastore.DD1380TreatmentDataStore;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.CreateUnattachedTreatmentQueryHandler;
import com.lanritor.zalrovia.domain.util.IdService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesCreateUnattachedTreatmentQueryHandlerFactory implements Factory<CreateUnattachedTreatmentQueryHandler> {
  private final ApplicationModule module;
  /**
   * This is the first argument to the module method; its own binding decides whether the same data
   * store is shared with other handlers.
   */
  private final Provider<DD1380TreatmentDataStore> medTreatmentDataStoreProvider;
  private final Provider<IdService> idServiceProvider;

  public ApplicationModule_ProvidesCreateUnattachedTreatmentQueryHandlerFactory(ApplicationModule module,
      Provider<DD1380TreatmentDataStore> medTreatmentDataStoreProvider,
      Provider<IdService> idServiceProvider) {
    this.module = module;
    this.medTreatmentDataStoreProvider = medTreatmentDataStoreProvider;
    this.idServiceProvider = idServiceProvider;
  }

  @Override
  public CreateUnattachedTreatmentQueryHandler get() {  
    // The data store is requested before the IdService. An exception from either provider leaves
    // get() unchanged, and no handler is built.
    return Preconditions.checkNotNull(
        module.providesCreateUnattachedTreatmentQueryHandler(medTreatmentDataStoreProvider.get(), idServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This calls the constructor directly and returns it as the Factory interface.
   */
  public static Factory<CreateUnattachedTreatmentQueryHandler> create(ApplicationModule module,
      Provider<DD1380TreatmentDataStore> medTreatmentDataStoreProvider,
      Provider<IdService> idServiceProvider) {
    return new ApplicationModule_ProvidesCreateUnattachedTreatmentQueryHandlerFactory(module, medTreatmentDataStoreProvider, idServiceProvider);
  }
}
