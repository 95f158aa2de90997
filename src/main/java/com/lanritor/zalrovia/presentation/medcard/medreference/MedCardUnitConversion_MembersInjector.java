/*
 * Sets the io field of a MedCardUnitConversion from a Provider of PatientTrackingIO, either
 * through the MembersInjector contract or through the static injectIo helper, and each call asks
 * the provider for a value with get().
 */
package com.lanritor.zalrovia.presentation.medcard.medreference;

import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MedCardUnitConversion_MembersInjector
    implements MembersInjector<MedCardUnitConversion> {
  private final Provider<PatientTrackingIO> ioProvider;

  public MedCardUnitConversion_MembersInjector(Provider<PatientTrackingIO> ioProvider) {
    this.ioProvider = ioProvider;
  }

  public static MembersInjector<MedCardUnitConversion> create(
      Provider<PatientTrackingIO> ioProvider) {
    return new MedCardUnitConversion_MembersInjector(ioProvider);
  }

  @Override
  public void injectMembers(MedCardUnitConversion instance) {
    // A null target fails here with NullPointerException, before the provider is asked for
    // anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.io = ioProvider.get();
  }

  /**
   * Sets the same field as injectMembers but skips its null check, so a null instance throws
   * NullPointerException at the assignment instead.
   */
  public static void injectIo(MedCardUnitConversion instance,
      Provider<PatientTrackingIO> ioProvider) {
    instance.io = ioProvider.get();
  }
}
