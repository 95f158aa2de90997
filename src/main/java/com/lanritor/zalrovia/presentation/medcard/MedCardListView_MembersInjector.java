/*
 * Fills the injectable fields of a MedCardListView from four providers. injectMembers rejects a
 * null view, then takes one value from each provider and assigns it to the matching field. The
 * static inject methods each set a single field from its provider, for callers that inject fields
 * one at a time.
 */
package com.lanritor.zalrovia.presentation.medcard;

import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.presentation.tutorial.TutorialShower;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MedCardListView_MembersInjector implements MembersInjector<MedCardListView> {
  private final Provider<MedCardListViewModel> medCardViewModelProvider;

  private final Provider<PatientTrackingIO> ioProvider;

  private final Provider<TutorialShower> tutorialShowerProvider;

  private final Provider<MedCardIO> medCardIOProvider;

  public MedCardListView_MembersInjector(
      Provider<MedCardListViewModel> medCardViewModelProvider,
      Provider<PatientTrackingIO> ioProvider,
      Provider<TutorialShower> tutorialShowerProvider,
      Provider<MedCardIO> medCardIOProvider) {
    this.medCardViewModelProvider = medCardViewModelProvider;
    this.ioProvider = ioProvider;
    this.tutorialShowerProvider = tutorialShowerProvider;
    this.medCardIOProvider = medCardIOProvider;
  }

  /**
   * Same as calling the constructor, but returns the injector typed as the MembersInjector
   * interface.
   */
  public static MembersInjector<MedCardListView> create(
      Provider<MedCardListViewModel> medCardViewModelProvider,
      Provider<PatientTrackingIO> ioProvider,
      Provider<TutorialShower> tutorialShowerProvider,
      Provider<MedCardIO> medCardIOProvider) {
    return new MedCardListView_MembersInjector(
        medCardViewModelProvider, ioProvider, tutorialShowerProvider, medCardIOProvider);
  }

  @Override
  public void injectMembers(MedCardListView instance) {
    // Failing here means a null view never gets partly injected. The static inject methods below
    // have no such check and throw a NullPointerException at the field assignment instead.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider's get is called once per injection, in this order; whether it returns a new or
    // a shared object is up to the provider.
    instance.medCardViewModel = medCardViewModelProvider.get();
    instance.io = ioProvider.get();
    instance.tutorialShower = tutorialShowerProvider.get();
    instance.medCardIO = medCardIOProvider.get();
  }

  public static void injectMedCardViewModel(
      MedCardListView instance, Provider<MedCardListViewModel> medCardViewModelProvider) {
    instance.medCardViewModel = medCardViewModelProvider.get();
  }

  public static void injectIo(MedCardListView instance, Provider<PatientTrackingIO> ioProvider) {
    instance.io = ioProvider.get();
  }

  public static void injectTutorialShower(
      MedCardListView instance, Provider<TutorialShower> tutorialShowerProvider) {
    instance.tutorialShower = tutorialShowerProvider.get();
  }

  public static void injectMedCardIO(
      MedCardListView instance, Provider<MedCardIO> medCardIOProvider) {
    instance.medCardIO = medCardIOProvider.get();
  }
}
