/*
 * Dagger members injector for RosterBloodTypes. create() and the constructor store the two
 * providers. injectMembers rejects null and then assigns io before zalroviaIO. The static injectIo
 * and injectZalroviaIO each set one field from the provider they are given.
 */
package com.lanritor.zalrovia.presentation.medcard.missioncard;

import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaIO;

import dagger.MembersInjector;

import javax.inject.Provider;

  /**
   * Fills io and zalroviaIO of a RosterBloodTypes from their providers, calling get() once per field
   * on each injection.
   */
  public final class RosterBloodTypes_MembersInjector implements MembersInjector<RosterBloodTypes> {
    private final Provider<PatientTrackingIO> ioProvider;
    
    private final Provider<ZalroviaIO> zalroviaIOProvider;
    
    public RosterBloodTypes_MembersInjector(Provider<PatientTrackingIO> ioProvider, Provider<ZalroviaIO> zalroviaIOProvider) {  
      this.ioProvider = ioProvider;
      this.zalroviaIOProvider = zalroviaIOProvider;
    }
  
    @Override
    public void injectMembers(RosterBloodTypes instance) {  
      // The null check comes before any provider is asked, so no get() runs for a null target.
      if (instance == null) {
        throw new NullPointerException("Cannot inject members into a null reference");
      }
      instance.io = ioProvider.get();
      instance.zalroviaIO = zalroviaIOProvider.get();
    }
  
    public static MembersInjector<RosterBloodTypes> create(Provider<PatientTrackingIO> ioProvider, Provider<ZalroviaIO> zalroviaIOProvider) {  
      return new RosterBloodTypes_MembersInjector(ioProvider, zalroviaIOProvider);
    }
  
    /**
     * Unlike injectMembers, this setter has no null check: for a null instance, get() is still
     * called and the field write then throws.
     */
    public static void injectIo(RosterBloodTypes instance, Provider<PatientTrackingIO> ioProvider) {  
      instance.io = ioProvider.get();
    }
  
    public static void injectZalroviaIO(RosterBloodTypes instance, Provider<ZalroviaIO> zalroviaIOProvider) {  
      instance.zalroviaIO = zalroviaIOProvider.get();
    }
  }
