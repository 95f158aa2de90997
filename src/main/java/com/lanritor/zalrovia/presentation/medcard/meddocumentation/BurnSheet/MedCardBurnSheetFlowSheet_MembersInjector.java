/*
 * Fills the flow sheet fragment's three injected fields from Dagger providers. injectMembers reads
 * each provider once per call and assigns io, dataStore and the tracked patients query handler. It
 * throws for a null instance. A component can use the static create factory to build the injector,
 * or use the per-field static methods to set one field at a time. The fields are package-private,
 * so this class has to stay in the fragment's package.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation.BurnSheet;

import com.lanritor.zalrovia.domain.datastore.db.MedCardBurnSheetDataStore;
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetTrackedPatientsQueryHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MedCardBurnSheetFlowSheet_MembersInjector
    implements MembersInjector<MedCardBurnSheetFlowSheet> {
  private final Provider<PatientTrackingIO> ioProvider;

  private final Provider<MedCardBurnSheetDataStore> dataStoreProvider;

  private final Provider<GetTrackedPatientsQueryHandler> getTrackedPatientsQueryHandlerProvider;

  public MedCardBurnSheetFlowSheet_MembersInjector(
      Provider<PatientTrackingIO> ioProvider,
      Provider<MedCardBurnSheetDataStore> dataStoreProvider,
      Provider<GetTrackedPatientsQueryHandler> getTrackedPatientsQueryHandlerProvider) {
    this.ioProvider = ioProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.getTrackedPatientsQueryHandlerProvider = getTrackedPatientsQueryHandlerProvider;
  }

  public static MembersInjector<MedCardBurnSheetFlowSheet> create(
      Provider<PatientTrackingIO> ioProvider,
      Provider<MedCardBurnSheetDataStore> dataStoreProvider,
      Provider<GetTrackedPatientsQueryHandler> getTrackedPatientsQueryHandlerProvider) {
    return new MedCardBurnSheetFlowSheet_MembersInjector(
        ioProvider, dataStoreProvider, getTrackedPatientsQueryHandlerProvider);
  }

  @Override
  public void injectMembers(MedCardBurnSheetFlowSheet instance) {
    // Stops before any provider is read, so a null instance never triggers provider work.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether get returns a new or a shared object depends on the binding's scope; this class
    // keeps no copy of its own.
    instance.io = ioProvider.get();
    instance.dataStore = dataStoreProvider.get();
    instance.getTrackedPatientsQueryHandler = getTrackedPatientsQueryHandlerProvider.get();
  }

  /**
   * The static setters have no null check, so a null instance fails with a NullPointerException on
   * the field write.
   */
  public static void injectIo(
      MedCardBurnSheetFlowSheet instance, Provider<PatientTrackingIO> ioProvider) {
    instance.io = ioProvider.get();
  }

  public static void injectDataStore(
      MedCardBurnSheetFlowSheet instance, Provider<MedCardBurnSheetDataStore> dataStoreProvider) {
    instance.dataStore = dataStoreProvider.get();
  }

  public static void injectGetTrackedPatientsQueryHandler(
      MedCardBurnSheetFlowSheet instance,
      Provider<GetTrackedPatientsQueryHandler> getTrackedPatientsQueryHandlerProvider) {
    instance.getTrackedPatientsQueryHandler = getTrackedPatientsQueryHandlerProvider.get();
  }
}
