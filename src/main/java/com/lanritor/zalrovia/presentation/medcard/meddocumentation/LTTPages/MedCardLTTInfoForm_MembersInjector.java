/*
 * Fills the four dependency fields of a MedCardLTTInfoForm from javax.inject providers: its LTT
 * data store and three patient query handlers. It does this as Dagger's MembersInjector for that
 * form. The providers are held from construction, and each injectMembers call pulls one value from
 * each of them. The static inject methods set a single field the same way, for callers that hold
 * only one provider.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation.LTTPages;

import com.lanritor.zalrovia.domain.datastore.db.MedCardLTTDataStore;
import com.lanritor.zalrovia.domain.interactor.query.patient.CreatePatientQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetTrackedPatientsQueryHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MedCardLTTInfoForm_MembersInjector
    implements MembersInjector<MedCardLTTInfoForm> {
  private final Provider<MedCardLTTDataStore> patientFormDataStoreProvider;

  private final Provider<GetTrackedPatientsQueryHandler> getPatientsHandlerProvider;

  private final Provider<CreatePatientQueryHandler> createPatientQueryHandlerProvider;

  private final Provider<GetPatientQueryHandler> getPatientQueryHandlerProvider;

  public MedCardLTTInfoForm_MembersInjector(
      Provider<MedCardLTTDataStore> patientFormDataStoreProvider,
      Provider<GetTrackedPatientsQueryHandler> getPatientsHandlerProvider,
      Provider<CreatePatientQueryHandler> createPatientQueryHandlerProvider,
      Provider<GetPatientQueryHandler> getPatientQueryHandlerProvider) {
    this.patientFormDataStoreProvider = patientFormDataStoreProvider;
    this.getPatientsHandlerProvider = getPatientsHandlerProvider;
    this.createPatientQueryHandlerProvider = createPatientQueryHandlerProvider;
    this.getPatientQueryHandlerProvider = getPatientQueryHandlerProvider;
  }

  /**
   * Factory equivalent to the constructor. It keeps the providers in the same order and checks
   * none of them, so a null provider only throws later, when injectMembers calls get on it.
   */
  public static MembersInjector<MedCardLTTInfoForm> create(
      Provider<MedCardLTTDataStore> patientFormDataStoreProvider,
      Provider<GetTrackedPatientsQueryHandler> getPatientsHandlerProvider,
      Provider<CreatePatientQueryHandler> createPatientQueryHandlerProvider,
      Provider<GetPatientQueryHandler> getPatientQueryHandlerProvider) {
    return new MedCardLTTInfoForm_MembersInjector(patientFormDataStoreProvider, getPatientsHandlerProvider, createPatientQueryHandlerProvider, getPatientQueryHandlerProvider);
  }

  @Override
  public void injectMembers(MedCardLTTInfoForm instance) {
    // A null target throws a NullPointerException before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field takes whatever the provider returns at this call. Whether repeated injections
    // share one instance depends on how the provider is scoped, not on this class.
    instance.patientFormDataStore = patientFormDataStoreProvider.get();
    instance.getPatientsHandler = getPatientsHandlerProvider.get();
    instance.createPatientQueryHandler = createPatientQueryHandlerProvider.get();
    instance.getPatientQueryHandler = getPatientQueryHandlerProvider.get();
  }

  /**
   * Sets only the data store field and leaves the other three untouched. Unlike injectMembers it
   * has no null check on instance, so a null instance throws when the field is written.
   */
  public static void injectPatientFormDataStore(MedCardLTTInfoForm instance,
      Provider<MedCardLTTDataStore> patientFormDataStoreProvider) {
    instance.patientFormDataStore = patientFormDataStoreProvider.get();
  }

  public static void injectGetPatientsHandler(MedCardLTTInfoForm instance,
      Provider<GetTrackedPatientsQueryHandler> getPatientsHandlerProvider) {
    instance.getPatientsHandler = getPatientsHandlerProvider.get();
  }

  public static void injectCreatePatientQueryHandler(MedCardLTTInfoForm instance,
      Provider<CreatePatientQueryHandler> createPatientQueryHandlerProvider) {
    instance.createPatientQueryHandler = createPatientQueryHandlerProvider.get();
  }

  public static void injectGetPatientQueryHandler(MedCardLTTInfoForm instance,
      Provider<GetPatientQueryHandler> getPatientQueryHandlerProvider) {
    instance.getPatientQueryHandler = getPatientQueryHandlerProvider.get();
  }
}
