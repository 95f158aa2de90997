/*
 * Supplies PatientRepository by handing a PatientDataStore, an IdService and a PatientTrackingIO
 * to ApplicationModule.providePatientRepository. The providers are stored at construction and only
 * called inside get(). Each call builds from fresh provider values, and a null repository is
 * refused.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.datastore.PatientDataStore;
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.domain.repository.PatientRepository;
import com.lanritor.zalrovia.domain.util.IdService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidePatientRepositoryFactory implements Factory<PatientRepository> {
  private final ApplicationModule module;

  private final Provider<PatientDataStore> dataStoreProvider;

  private final Provider<IdService> idServiceProvider;

  /**
   * The third module argument; the same PatientTrackingIO type is also an input to the
   * notification and patient service factories.
   */
  private final Provider<PatientTrackingIO> patientTrackingIOProvider;

  public ApplicationModule_ProvidePatientRepositoryFactory(ApplicationModule module,
      Provider<PatientDataStore> dataStoreProvider, Provider<IdService> idServiceProvider,
      Provider<PatientTrackingIO> patientTrackingIOProvider) {
    this.module = module;
    this.dataStoreProvider = dataStoreProvider;
    this.idServiceProvider = idServiceProvider;
    this.patientTrackingIOProvider = patientTrackingIOProvider;
  }

  @Override
  public PatientRepository get() {  
    // Providers are invoked in the order data store, id service, tracking IO. An exception in an
    // earlier one means the later ones are never asked. A null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.providePatientRepository(dataStoreProvider.get(), idServiceProvider.get(), patientTrackingIOProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PatientRepository> create(ApplicationModule module, Provider<PatientDataStore> dataStoreProvider, Provider<IdService> idServiceProvider, Provider<PatientTrackingIO> patientTrackingIOProvider) {  
    return new ApplicationModule_ProvidePatientRepositoryFactory(module, dataStoreProvider, idServiceProvider, patientTrackingIOProvider);
  }
}
