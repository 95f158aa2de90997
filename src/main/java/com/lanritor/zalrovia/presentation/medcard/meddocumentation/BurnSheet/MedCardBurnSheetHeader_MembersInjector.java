/*
 * Assigns the two injected fields of a MedCardBurnSheetHeader, each from its own Provider held
 * since construction. create only wraps the constructor. injectMembers rejects a null header, then
 * calls get() once per provider, setting dataStore and then getPatientsHandler. The two static
 * inject methods each set a single field from a provider passed in per call, and they skip the
 * null check.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation.BurnSheet;

import com.lanritor.zalrovia.domain.datastore.db.MedCardBurnSheetDataStore;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetTrackedPatientsQueryHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MedCardBurnSheetHeader_MembersInjector implements MembersInjector<MedCardBurnSheetHeader> {
  private final Provider<MedCardBurnSheetDataStore> dataStoreProvider;

  private final Provider<GetTrackedPatientsQueryHandler> getPatientsHandlerProvider;

  public MedCardBurnSheetHeader_MembersInjector(
      Provider<MedCardBurnSheetDataStore> dataStoreProvider,
      Provider<GetTrackedPatientsQueryHandler> getPatientsHandlerProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.getPatientsHandlerProvider = getPatientsHandlerProvider;
  }

  public static MembersInjector<MedCardBurnSheetHeader> create(
      Provider<MedCardBurnSheetDataStore> dataStoreProvider,
      Provider<GetTrackedPatientsQueryHandler> getPatientsHandlerProvider) {
    return new MedCardBurnSheetHeader_MembersInjector(dataStoreProvider, getPatientsHandlerProvider);
  }

  @Override
  public void injectMembers(MedCardBurnSheetHeader instance) {
    // Fails fast with a clear message instead of failing at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataStore = dataStoreProvider.get();
    instance.getPatientsHandler = getPatientsHandlerProvider.get();
  }

  public static void injectDataStore(
      MedCardBurnSheetHeader instance, Provider<MedCardBurnSheetDataStore> dataStoreProvider) {
    // A null instance fails here with a plain NullPointerException, because there is no explicit
    // check.
    instance.dataStore = dataStoreProvider.get();
  }

  public static void injectGetPatientsHandler(
      MedCardBurnSheetHeader instance, Provider<GetTrackedPatientsQueryHandler> getPatientsHandlerProvider) {
    instance.getPatientsHandler = getPatientsHandlerProvider.get();
  }
}
