/*
 * Sets MedCardPictures' three injected fields from Dagger providers. injectMembers fills all three
 * per call, taking a fresh get() from each provider each time. Whether those calls return new or
 * shared objects is up to the providers. The static helpers set one field each with the same get()
 * call.
 */
package com.lanritor.zalrovia.presentation.medcard.medreference;

import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaIO;
import com.lanritor.zalrovia.presentation.medcard.MedCardListViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MedCardPictures_MembersInjector implements
    MembersInjector<MedCardPictures> {
  private final Provider<MedCardListViewModel> viewModelProvider;
  private final Provider<PatientTrackingIO> ioProvider;
  private final Provider<ZalroviaIO> zalroviaIOProvider;

  public MedCardPictures_MembersInjector(
      Provider<MedCardListViewModel> viewModelProvider,
      Provider<PatientTrackingIO> ioProvider,
      Provider<ZalroviaIO> zalroviaIOProvider) {
    this.viewModelProvider = viewModelProvider;
    this.ioProvider = ioProvider;
    this.zalroviaIOProvider = zalroviaIOProvider;
  }

  /**
   * Factory equivalent to the constructor, taking the same three providers.
   */
  public static MembersInjector<MedCardPictures> create(
      Provider<MedCardListViewModel> viewModelProvider,
      Provider<PatientTrackingIO> ioProvider,
      Provider<ZalroviaIO> zalroviaIOProvider) {
    return new MedCardPictures_MembersInjector(
        viewModelProvider, ioProvider, zalroviaIOProvider);
  }

  @Override
  public void injectMembers(MedCardPictures instance) {
    // A null instance is rejected with a NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModel = viewModelProvider.get();
    instance.io = ioProvider.get();
    instance.zalroviaIO = zalroviaIOProvider.get();
  }

  public static void injectViewModel(
      MedCardPictures instance, Provider<MedCardListViewModel> viewModelProvider) {
    instance.viewModel = viewModelProvider.get();
  }

  public static void injectIo(
      MedCardPictures instance, Provider<PatientTrackingIO> ioProvider) {
    instance.io = ioProvider.get();
  }

  public static void injectZalroviaIO(
      MedCardPictures instance, Provider<ZalroviaIO> zalroviaIOProvider) {
    instance.zalroviaIO = zalroviaIOProvider.get();
  }
}
