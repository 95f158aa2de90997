/*
 * Supplies UpdateTreatmentCommandHandler instances by passing a DD1380TreatmentDataStore, taken
 * from a provider, to ApplicationModule.providesUpdateTreatmentCommandHandler. Nothing is cached
 * here, so each get() call runs the module method again.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.datastore.DD1380TreatmentDataStore;
import com.lanritor.zalrovia.domain.interactor.command.treatments.UpdateTreatmentCommandHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesUpdateTreatmentCommandHandlerFactory implements Factory<UpdateTreatmentCommandHandler> {
  private final ApplicationModule module;

  private final Provider<DD1380TreatmentDataStore> treatmentDataStoreProvider;

  public ApplicationModule_ProvidesUpdateTreatmentCommandHandlerFactory(ApplicationModule module, Provider<DD1380TreatmentDataStore> treatmentDataStoreProvider) {  
    this.module = module;
    this.treatmentDataStoreProvider = treatmentDataStoreProvider;
  }

  @Override 
  public UpdateTreatmentCommandHandler get() {  
    // The data store is fetched from its provider at call time, not at construction. A null
    // handler from the module raises NullPointerException with the message below instead of being
    // returned.
    return Preconditions.checkNotNull(
        module.providesUpdateTreatmentCommandHandler(treatmentDataStoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UpdateTreatmentCommandHandler> create(ApplicationModule module, Provider<DD1380TreatmentDataStore> treatmentDataStoreProvider) {  
    return new ApplicationModule_ProvidesUpdateTreatmentCommandHandlerFactory(module, treatmentDataStoreProvider);
  }

  /**
   * Calls the module method directly with a data store that is already built, with no provider and
   * no null check.
   */
  public static UpdateTreatmentCommandHandler proxyProvidesUpdateTreatmentCommandHandler(ApplicationModule instance, DD1380TreatmentDataStore treatmentDataStore) {
    return instance.providesUpdateTreatmentCommandHandler(treatmentDataStore);
  }
}
