/*
 * Fills the io and casevacSharing fields of a MedCardCasevac from two providers. injectMembers
 * rejects a null target and then sets both fields. The static helpers each set a single field and
 * skip the null check.
 */
package com.lanritor.zalrovia.presentation.medcard.missioncard;

import com.lanritor.zalrovia.infrastructure.network.CasevacSharing;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaIO;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MedCardCasevac_MembersInjector
    implements MembersInjector<MedCardCasevac> {
  private final Provider<ZalroviaIO> ioProvider;

  private final Provider<CasevacSharing> casevacSharingProvider;

  public MedCardCasevac_MembersInjector(Provider<ZalroviaIO> ioProvider,
      Provider<CasevacSharing> casevacSharingProvider) {
    this.ioProvider = ioProvider;
    this.casevacSharingProvider = casevacSharingProvider;
  }

  public static MembersInjector<MedCardCasevac> create(Provider<ZalroviaIO> ioProvider,
      Provider<CasevacSharing> casevacSharingProvider) {
    return new MedCardCasevac_MembersInjector(ioProvider, casevacSharingProvider);
  }

  @Override
  public void injectMembers(MedCardCasevac instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // io is set before casevacSharing, and each field gets a value from its provider's get() on
    // every call.
    instance.io = ioProvider.get();
    instance.casevacSharing = casevacSharingProvider.get();
  }

  /**
   * Sets only io and leaves casevacSharing as it was.
   */
  public static void injectIo(MedCardCasevac instance, Provider<ZalroviaIO> ioProvider) {
    instance.io = ioProvider.get();
  }

  /**
   * Sets only casevacSharing, and a null instance throws NullPointerException at the assignment.
   */
  public static void injectCasevacSharing(MedCardCasevac instance,
      Provider<CasevacSharing> casevacSharingProvider) {
    instance.casevacSharing = casevacSharingProvider.get();
  }
}
