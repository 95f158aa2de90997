/*
 * Dagger members injector for MedCardFileImageViewer that writes its two @Inject fields straight
 * from their Providers. Because it assigns the fields directly from the same package, those fields
 * cannot be private.
 */
package com.lanritor.zalrovia.presentation.medcard;

import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MedCardFileImageViewer_MembersInjector implements MembersInjector<MedCardFileImageViewer> {
  private final Provider<MedCardIO> ioProvider;
  private final Provider<PatientTrackingIO> patientTrackingIOProvider;

  public MedCardFileImageViewer_MembersInjector(Provider<MedCardIO> ioProvider, Provider<PatientTrackingIO> patientTrackingIOProvider) {
    this.ioProvider = ioProvider;
    this.patientTrackingIOProvider = patientTrackingIOProvider;
  }

  public static MembersInjector<MedCardFileImageViewer> create(Provider<MedCardIO> ioProvider, Provider<PatientTrackingIO> patientTrackingIOProvider) {
    return new MedCardFileImageViewer_MembersInjector(ioProvider, patientTrackingIOProvider);
  }

  @Override
  public void injectMembers(MedCardFileImageViewer instance) {
    // A null target is rejected before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() anew; whether that yields a shared instance depends on how the
    // provider is scoped.
    instance.io = ioProvider.get();
    instance.patientTrackingIO = patientTrackingIOProvider.get();
  }

  /**
   * The static helpers set one field each, for callers that inject fields individually.
   */
  public static void injectIo(MedCardFileImageViewer instance, Provider<MedCardIO> ioProvider) {
    instance.io = ioProvider.get();
  }

  public static void injectPatientTrackingIO(MedCardFileImageViewer instance, Provider<PatientTrackingIO> patientTrackingIOProvider) {
    instance.patientTrackingIO = patientTrackingIOProvider.get();
  }
}
