/*
 * Dagger members injector for the data-table fragment. It keeps one provider for each of the
 * fragment's two @Inject fields, and injectMembers assigns both fields from those providers. This
 * is possible because the fields are package-private and this class is in the same package.
 * Whether each get() returns a new or a shared instance depends on how the binding is scoped in
 * the component. The static helpers assign one field each from a provider passed in.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation.LTTPages;

import com.lanritor.zalrovia.domain.datastore.db.MedCardLTTDataStore;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientQueryHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Instances are made through create, one per pair of providers.
 */
public final class MedCardLTTDataForm_MembersInjector implements MembersInjector<MedCardLTTDataForm> {
    private final Provider<MedCardLTTDataStore> patientFormDataStoreProvider;
    private final Provider<GetPatientQueryHandler> getPatientHandlerProvider;

    public MedCardLTTDataForm_MembersInjector(
            Provider<MedCardLTTDataStore> patientFormDataStoreProvider,
            Provider<GetPatientQueryHandler> getPatientHandlerProvider) {
        this.patientFormDataStoreProvider = patientFormDataStoreProvider;
        this.getPatientHandlerProvider = getPatientHandlerProvider;
    }

    public static MembersInjector<MedCardLTTDataForm> create(
            Provider<MedCardLTTDataStore> patientFormDataStoreProvider,
            Provider<GetPatientQueryHandler> getPatientHandlerProvider) {
        return new MedCardLTTDataForm_MembersInjector(
                patientFormDataStoreProvider, getPatientHandlerProvider);
    }

    @Override
    public void injectMembers(MedCardLTTDataForm instance) {
        // A null fragment is rejected here, before any provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.patientFormDataStore = patientFormDataStoreProvider.get();
        instance.getPatientHandler = getPatientHandlerProvider.get();
    }

    public static void injectPatientFormDataStore(
            MedCardLTTDataForm instance, Provider<MedCardLTTDataStore> patientFormDataStoreProvider) {
        instance.patientFormDataStore = patientFormDataStoreProvider.get();
    }

    public static void injectGetPatientHandler(
            MedCardLTTDataForm instance, Provider<GetPatientQueryHandler> getPatientHandlerProvider) {
        instance.getPatientHandler = getPatientHandlerProvider.get();
    }
}
