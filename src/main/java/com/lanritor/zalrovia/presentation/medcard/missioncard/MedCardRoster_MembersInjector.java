/*
 * Fills four injected fields of a MedCardRoster from Dagger providers. injectMembers rejects a
 * null instance and then calls get() on each provider once, in the order patientTracking,
 * zalroviaIO, rosterSharing, nfcListener. Each injection therefore takes whatever instance the
 * provider hands out at that moment. create() only wraps the constructor, and each static inject
 * method sets a single field from the provider it is given.
 */
package com.lanritor.zalrovia.presentation.medcard.missioncard;

import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.infrastructure.network.RosterSharing;
import com.lanritor.zalrovia.infrastructure.nfc.NfcListener;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaIO;

import dagger.MembersInjector;

import javax.inject.Provider;

  public final class MedCardRoster_MembersInjector implements MembersInjector<MedCardRoster> {
    private final Provider<PatientTrackingIO> ioProvider;
    
    private final Provider<ZalroviaIO> zalroviaIOProvider;
    
    private final Provider<RosterSharing> rosterSharingProvider;
    
    private final Provider<NfcListener> nfcListenerProvider;
    
    public MedCardRoster_MembersInjector(Provider<PatientTrackingIO> ioProvider, Provider<ZalroviaIO> zalroviaIOProvider, Provider<RosterSharing> rosterSharingProvider, Provider<NfcListener> nfcListenerProvider) {  
      this.ioProvider = ioProvider;
      this.zalroviaIOProvider = zalroviaIOProvider;
      this.rosterSharingProvider = rosterSharingProvider;
      this.nfcListenerProvider = nfcListenerProvider;
    }
  
    @Override
    public void injectMembers(MedCardRoster instance) {  
      // Fails fast before any provider is asked, so no get() runs for a null target.
      if (instance == null) {
        throw new NullPointerException("Cannot inject members into a null reference");
      }
      instance.patientTracking = ioProvider.get();
      instance.zalroviaIO = zalroviaIOProvider.get();
      instance.rosterSharing = rosterSharingProvider.get();
      instance.nfcListener = nfcListenerProvider.get();
    }
  
    public static MembersInjector<MedCardRoster> create(Provider<PatientTrackingIO> ioProvider, Provider<ZalroviaIO> zalroviaIOProvider, Provider<RosterSharing> rosterSharingProvider, Provider<NfcListener> nfcListenerProvider) {  
      return new MedCardRoster_MembersInjector(ioProvider, zalroviaIOProvider, rosterSharingProvider, nfcListenerProvider);
    }
  
    /**
     * injectIo writes the patientTracking field, the same one injectMembers fills from ioProvider.
     * These static setters have no null check; for a null instance, Java evaluates get() first and
     * only then throws on the field write.
     */
    public static void injectIo(MedCardRoster instance, Provider<PatientTrackingIO> ioProvider) {  
      instance.patientTracking = ioProvider.get();
    }
  
    public static void injectZalroviaIO(MedCardRoster instance, Provider<ZalroviaIO> zalroviaIOProvider) {  
      instance.zalroviaIO = zalroviaIOProvider.get();
    }
  
    public static void injectRosterSharing(MedCardRoster instance, Provider<RosterSharing> rosterSharingProvider) {  
      instance.rosterSharing = rosterSharingProvider.get();
    }
  
    public static void injectNfcListener(MedCardRoster instance, Provider<NfcListener> nfcListenerProvider) {  
      instance.nfcListener = nfcListenerProvider.get();
    }
  }
