/*
 * Supplies a RemoveTreatmentCommandHandler via providesRemoveTreatmentCommandHandler, which is
 * given the DD1380TreatmentDataStore obtained from a provider. get() resolves the store and
 * null-checks the result on every call. The static proxy calls the same module method with a store
 * the caller already holds.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.datastore.DD1380TreatmentDataStore;
import com.lanritor.zalrovia.domain.interactor.command.treatments.RemoveTreatmentCommandHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesRemoveTreatmentCommandHandlerFactory implements Factory<RemoveTreatmentCommandHandler> {
  private final ApplicationModule module;

  private final Provider<DD1380TreatmentDataStore> treatmentDataStoreProvider;

  public ApplicationModule_ProvidesRemoveTreatmentCommandHandlerFactory(
      ApplicationModule module,
      Provider<DD1380TreatmentDataStore> treatmentDataStoreProvider) {
    this.module = module;
    this.treatmentDataStoreProvider = treatmentDataStoreProvider;
  }

  /**
   * The store provider is asked again on every call, so repeated get() calls share a store only if
   * that provider returns the same one. A null handler becomes a NullPointerException with the
   * message below.
   */
  @Override
  public RemoveTreatmentCommandHandler get() {
    return Preconditions.checkNotNull(
        module.providesRemoveTreatmentCommandHandler(treatmentDataStoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RemoveTreatmentCommandHandler> create(
      ApplicationModule module, Provider<DD1380TreatmentDataStore> treatmentDataStoreProvider) {
    return new ApplicationModule_ProvidesRemoveTreatmentCommandHandlerFactory(module, treatmentDataStoreProvider);
  }

  /**
   * Skips both the provider lookup and the null check that get() applies. The caller supplies the
   * module instance and the data store directly.
   */
  public static RemoveTreatmentCommandHandler proxyProvidesRemoveTreatmentCommandHandler(
      ApplicationModule instance, DD1380TreatmentDataStore treatmentDataStore) {
    return instance.providesRemoveTreatmentCommandHandler(treatmentDataStore);
  }
}
