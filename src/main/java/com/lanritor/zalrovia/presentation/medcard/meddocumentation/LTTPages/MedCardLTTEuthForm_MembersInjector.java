/*
 * Dagger members injector for the euthanasia fragment. It keeps a provider for the fragment's
 * single @Inject data-store field, and injectMembers rejects a null fragment and then assigns that
 * field from the provider. The static helper assigns the field from a provider passed in.
 * Assignment works because the field is package-private and this class is in the same package.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation.LTTPages;

import com.lanritor.zalrovia.domain.datastore.db.MedCardLTTDataStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MedCardLTTEuthForm_MembersInjector implements MembersInjector<MedCardLTTEuthForm> {
    private final Provider<MedCardLTTDataStore> patientFormDataStoreProvider;

    public MedCardLTTEuthForm_MembersInjector(Provider<MedCardLTTDataStore> patientFormDataStoreProvider) {
        this.patientFormDataStoreProvider = patientFormDataStoreProvider;
    }

    public static MembersInjector<MedCardLTTEuthForm> create(Provider<MedCardLTTDataStore> patientFormDataStoreProvider) {
        return new MedCardLTTEuthForm_MembersInjector(patientFormDataStoreProvider);
    }

    @Override
    public void injectMembers(MedCardLTTEuthForm instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.patientFormDataStore = patientFormDataStoreProvider.get();
    }

    public static void injectPatientFormDataStore(MedCardLTTEuthForm instance, Provider<MedCardLTTDataStore> patientFormDataStoreProvider) {
        instance.patientFormDataStore = patientFormDataStoreProvider.get();
    }
}
