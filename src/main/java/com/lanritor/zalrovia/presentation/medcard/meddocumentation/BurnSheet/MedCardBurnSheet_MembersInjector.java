/*
 * Dagger member injector that fills the dataStore field of a MedCardBurnSheet from a provider and
 * rejects a null target.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation.BurnSheet;

import com.lanritor.zalrovia.domain.datastore.db.MedCardBurnSheetDataStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MedCardBurnSheet_MembersInjector implements MembersInjector<MedCardBurnSheet> {
  private final Provider<MedCardBurnSheetDataStore> dataStoreProvider;

  public MedCardBurnSheet_MembersInjector(Provider<MedCardBurnSheetDataStore> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  public static MembersInjector<MedCardBurnSheet> create(
      Provider<MedCardBurnSheetDataStore> dataStoreProvider) {
    return new MedCardBurnSheet_MembersInjector(dataStoreProvider);
  }

  @Override
  public void injectMembers(MedCardBurnSheet instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataStore = dataStoreProvider.get();
  }

  /**
   * Static form without the null check; it calls get on the given provider itself.
   */
  public static void injectDataStore(
      MedCardBurnSheet instance, Provider<MedCardBurnSheetDataStore> dataStoreProvider) {
    instance.dataStore = dataStoreProvider.get();
  }
}
