/*
 * Fills the three @Inject fields of MedCardMace from providers. Each injectMembers call asks every
 * provider for a value afresh, so whether the controller gets a shared or a new object depends on
 * how each provider is scoped. The static inject methods each set a single field.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation;

import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetTrackedPatientsQueryHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MedCardMace_MembersInjector implements MembersInjector<MedCardMace>{
  private final Provider<PatientTrackingIO> ioProvider;
  private final Provider<GetDD1380DocumentQueryHandler> getDD1380DocumentQueryHandlerProvider;
  private final Provider<GetTrackedPatientsQueryHandler> getTrackedPatientsQueryHandlerProvider;
  
  public MedCardMace_MembersInjector(Provider<PatientTrackingIO> ioProvider, 
      Provider<GetDD1380DocumentQueryHandler> getDD1380DocumentQueryHandlerProvider, 
      Provider<GetTrackedPatientsQueryHandler> getTrackedPatientsQueryHandlerProvider) {  
    this.ioProvider = ioProvider;
    this.getDD1380DocumentQueryHandlerProvider = getDD1380DocumentQueryHandlerProvider;
    this.getTrackedPatientsQueryHandlerProvider = getTrackedPatientsQueryHandlerProvider;
  }

  /**
   * Only stores the providers; nothing is fetched from them until injectMembers or one of the
   * static inject methods runs.
   */
  public static MembersInjector<MedCardMace> create(Provider<PatientTrackingIO> ioProvider, Provider<GetDD1380DocumentQueryHandler> getDD1380DocumentQueryHandlerProvider, Provider<GetTrackedPatientsQueryHandler> getTrackedPatientsQueryHandlerProvider) {
    return new MedCardMace_MembersInjector(ioProvider, getDD1380DocumentQueryHandlerProvider, getTrackedPatientsQueryHandlerProvider);
  }

  @Override
  public void injectMembers(MedCardMace instance) {
    // A null target is rejected before any provider is asked, so a failed call leaves every
    // provider untouched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Set in a fixed order, one provider call per field; a provider that throws leaves the later
    // fields unset.
    instance.io = ioProvider.get();
    instance.getDD1380DocumentQueryHandler = getDD1380DocumentQueryHandlerProvider.get();
    instance.getTrackedPatientsQueryHandler = getTrackedPatientsQueryHandlerProvider.get();
  }
  
  public static void injectIo(MedCardMace instance, Provider<PatientTrackingIO> ioProvider) {
    instance.io = ioProvider.get();
  }
  
  public static void injectGetDD1380DocumentQueryHandler(MedCardMace instance, Provider<GetDD1380DocumentQueryHandler> getDD1380DocumentQueryHandlerProvider) {
    instance.getDD1380DocumentQueryHandler = getDD1380DocumentQueryHandlerProvider.get();
  }
  
  public static void injectGetTrackedPatientsQueryHandler(MedCardMace instance, Provider<GetTrackedPatientsQueryHandler> getTrackedPatientsQueryHandlerProvider) {
    instance.getTrackedPatientsQueryHandler = getTrackedPatientsQueryHandlerProvider.get();
  }
}
