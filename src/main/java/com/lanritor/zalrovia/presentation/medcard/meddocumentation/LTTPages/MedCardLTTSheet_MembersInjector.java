/*
 * Writes the data store field of a MedCardLTTSheet from a provider held since construction, as
 * Dagger's MembersInjector for that controller. injectMembers rejects a null target before calling
 * the provider, while the static injectDataStore assigns the field without that check.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation.LTTPages;

import com.lanritor.zalrovia.domain.datastore.db.MedCardLTTDataStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MedCardLTTSheet_MembersInjector implements MembersInjector<MedCardLTTSheet> {
  private final Provider<MedCardLTTDataStore> dataStoreProvider;

  public MedCardLTTSheet_MembersInjector(Provider<MedCardLTTDataStore> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  public static MembersInjector<MedCardLTTSheet> create(
      Provider<MedCardLTTDataStore> dataStoreProvider) {
    return new MedCardLTTSheet_MembersInjector(dataStoreProvider);
  }

  @Override
  public void injectMembers(MedCardLTTSheet instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The sheet's initialize reads this field, so injection must happen before it runs, as
    // onCreateView arranges.
    instance.dataStore = dataStoreProvider.get();
  }

  public static void injectDataStore(
      MedCardLTTSheet instance, Provider<MedCardLTTDataStore> dataStoreProvider) {
    instance.dataStore = dataStoreProvider.get();
  }
}
