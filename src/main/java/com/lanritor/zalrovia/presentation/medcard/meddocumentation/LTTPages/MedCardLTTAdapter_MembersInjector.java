/*
 * Fills a MedCardLTTAdapter's patientFormDataStore field with the value the given Provider
 * returns. injectMembers throws NullPointerException for a null instance, while the static helper
 * sets the field directly.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation.LTTPages;

import com.lanritor.zalrovia.domain.datastore.db.MedCardLTTDataStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MedCardLTTAdapter_MembersInjector implements MembersInjector<MedCardLTTAdapter> {
    /**
     * Read on every injection; each call to get() decides which store the adapter receives.
     */
    private final Provider<MedCardLTTDataStore> patientFormDataStoreProvider;

    public MedCardLTTAdapter_MembersInjector(Provider<MedCardLTTDataStore> patientFormDataStoreProvider) {
        this.patientFormDataStoreProvider = patientFormDataStoreProvider;
    }

    public static MembersInjector<MedCardLTTAdapter> create(Provider<MedCardLTTDataStore> patientFormDataStoreProvider) {
        return new MedCardLTTAdapter_MembersInjector(patientFormDataStoreProvider);
    }

    @Override
    public void injectMembers(MedCardLTTAdapter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.patientFormDataStore = this.patientFormDataStoreProvider.get();
        }
    }

    public static void injectPatientFormDataStore(MedCardLTTAdapter instance, Provider<MedCardLTTDataStore> patientFormDataStoreProvider) {
        // Performs no null check, so a null instance fails only when the field is assigned.
        instance.patientFormDataStore = patientFormDataStoreProvider.get();
    }
}
