/*
 * Assembles a GetMinimalSnapshotQueryHandler; with five dependencies, it is the widest factory
 * shown here. The five are a PatientRepository, a DD1380DocumentRepository, a
 * DD1380TreatmentDataStore, a MedList and a PatientTrackingIO. get() resolves all five providers
 * on each call and passes them by position to
 * ApplicationModule.providesGetMinimalSnapshotQueryHandler. The result is null-checked before it
 * is returned.
 */
package com.lanritor.zalrovia.di;

import camera.batman.dd1380commandslibrary.command.util.MedList;

import com.lanritor.zalrovia.domain.datastore.DD1380TreatmentDataStore;
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.domain.interactor.query.GetMinimalSnapshotQueryHandler;
import com.lanritor.zalrovia.domain.repository.DD1380DocumentRepository;
import com.lanritor.zalrovia.domain.repository.PatientRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesGetMinimalSnapshotQueryHandlerFactory implements Factory<GetMinimalSnapshotQueryHandler> {
  private final ApplicationModule module;
  private final Provider<PatientRepository> patientRepositoryProvider;
  private final Provider<DD1380DocumentRepository> documentRepositoryProvider;
  private final Provider<DD1380TreatmentDataStore> treatmentDataStoreProvider;
  /**
   * MedList is imported from the dd1380 commands library rather than this app's domain package,
   * and it is passed through unchanged.
   */
  private final Provider<MedList> medListProvider;
  private final Provider<PatientTrackingIO> patientTrackingIOProvider;

  public ApplicationModule_ProvidesGetMinimalSnapshotQueryHandlerFactory(ApplicationModule module,
      Provider<PatientRepository> patientRepositoryProvider,
      Provider<DD1380DocumentRepository> documentRepositoryProvider,
      Provider<DD1380TreatmentDataStore> treatmentDataStoreProvider,
      Provider<MedList> medListProvider,
      Provider<PatientTrackingIO> patientTrackingIOProvider) {
    this.module = module;
    this.patientRepositoryProvider = patientRepositoryProvider;
    this.documentRepositoryProvider = documentRepositoryProvider;
    this.treatmentDataStoreProvider = treatmentDataStoreProvider;
    this.medListProvider = medListProvider;
    this.patientTrackingIOProvider = patientTrackingIOProvider;
  }

  @Override
  public GetMinimalSnapshotQueryHandler get() {  
    // Resolution order is patients, documents, treatments, med list, then tracking IO. An
    // exception from an earlier provider means the later ones are never asked.
    return Preconditions.checkNotNull(
        module.providesGetMinimalSnapshotQueryHandler(patientRepositoryProvider.get(), documentRepositoryProvider.get(), treatmentDataStoreProvider.get(), medListProvider.get(), patientTrackingIOProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same parameters in the same order as the constructor, which it calls directly.
   */
  public static Factory<GetMinimalSnapshotQueryHandler> create(ApplicationModule module,
      Provider<PatientRepository> patientRepositoryProvider,
      Provider<DD1380DocumentRepository> documentRepositoryProvider,
      Provider<DD1380TreatmentDataStore> treatmentDataStoreProvider,
      Provider<MedList> medListProvider,
      Provider<PatientTrackingIO> patientTrackingIOProvider) {
    return new ApplicationModule_ProvidesGetMinimalSnapshotQueryHandlerFactory(module, patientRepositoryProvider, documentRepositoryProvider, treatmentDataStoreProvider, medListProvider, patientTrackingIOProvider);
  }
}
