/*
 * Sets five fields of a PatientArchiveView object from providers: the view model, patient tracking
 * storage, tutorial shower, analytics helper and medication list. The constructor and create only
 * store the providers, and nothing is fetched at that point. injectMembers then calls each
 * provider's get once per injection and writes the result straight into the matching field of the
 * view. The view's fields therefore stay unset by this class until injectMembers runs on it.
 */
package com.lanritor.zalrovia.presentation.patientarchive;

import camera.batman.dd1380commandslibrary.command.util.MedList;

import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.presentation.analytics.FirebaseZalroviaAnalytics;
import com.lanritor.zalrovia.presentation.tutorial.TutorialShower;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PatientArchiveView_MembersInjector
    implements MembersInjector<PatientArchiveView> {
  private final Provider<PatientArchiveViewModel> vmProvider;

  private final Provider<PatientTrackingIO> patientTrackingIOProvider;

  private final Provider<TutorialShower> tutorialShowerProvider;

  private final Provider<FirebaseZalroviaAnalytics> firebaseZalroviaAnalyticsProvider;

  private final Provider<MedList> medListProvider;

  public PatientArchiveView_MembersInjector(
      Provider<PatientArchiveViewModel> vmProvider,
      Provider<PatientTrackingIO> patientTrackingIOProvider,
      Provider<TutorialShower> tutorialShowerProvider,
      Provider<FirebaseZalroviaAnalytics> firebaseZalroviaAnalyticsProvider,
      Provider<MedList> medListProvider) {
    this.vmProvider = vmProvider;
    this.patientTrackingIOProvider = patientTrackingIOProvider;
    this.tutorialShowerProvider = tutorialShowerProvider;
    this.firebaseZalroviaAnalyticsProvider = firebaseZalroviaAnalyticsProvider;
    this.medListProvider = medListProvider;
  }

  /**
   * Static factory equivalent to the constructor; each call returns a new injector wrapping the
   * same providers.
   */
  public static MembersInjector<PatientArchiveView> create(
      Provider<PatientArchiveViewModel> vmProvider,
      Provider<PatientTrackingIO> patientTrackingIOProvider,
      Provider<TutorialShower> tutorialShowerProvider,
      Provider<FirebaseZalroviaAnalytics> firebaseZalroviaAnalyticsProvider,
      Provider<MedList> medListProvider) {
    return new PatientArchiveView_MembersInjector(
        vmProvider,
        patientTrackingIOProvider,
        tutorialShowerProvider,
        firebaseZalroviaAnalyticsProvider,
        medListProvider);
  }

  @Override
  public void injectMembers(PatientArchiveView instance) {
    // A null view fails fast with NullPointerException, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether each get creates a new object or returns a shared one depends on how the provider
    // was set up; this class keeps no copy of the results.
    instance.vm = vmProvider.get();
    instance.patientTrackingIO = patientTrackingIOProvider.get();
    instance.tutorialShower = tutorialShowerProvider.get();
    instance.firebaseZalroviaAnalytics = firebaseZalroviaAnalyticsProvider.get();
    instance.medList = medListProvider.get();
  }
}
