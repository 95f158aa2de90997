/*
 * Hands TeamLeadView its view model, the two IO objects, navigation and scheduler provider by
 * taking each from a Provider and writing it into the view's field. The constructor or create
 * stores the five providers once. injectMembers then fills all five fields of one view per call,
 * and the static inject methods each set a single field from a provider passed in.
 */
package com.lanritor.zalrovia.presentation.teamlead;

import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.presentation.SchedulerProvider;
import com.lanritor.zalrovia.presentation.ZalroviaNavigation;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaIO;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns the five injected fields of TeamLeadView directly. Those fields must stay non-private
 * and keep these names.
 */
public final class TeamLeadView_MembersInjector implements MembersInjector<TeamLeadView> {
  private final Provider<TeamLeadViewModel> viewModelProvider;

  private final Provider<ZalroviaIO> zalroviaIOProvider;

  private final Provider<PatientTrackingIO> patientTrackingIOProvider;

  private final Provider<ZalroviaNavigation> navigationProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  public TeamLeadView_MembersInjector(
      Provider<TeamLeadViewModel> viewModelProvider,
      Provider<ZalroviaIO> zalroviaIOProvider,
      Provider<PatientTrackingIO> patientTrackingIOProvider,
      Provider<ZalroviaNavigation> navigationProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.viewModelProvider = viewModelProvider;
    this.zalroviaIOProvider = zalroviaIOProvider;
    this.patientTrackingIOProvider = patientTrackingIOProvider;
    this.navigationProvider = navigationProvider;
    this.schedulerProvider = schedulerProvider;
  }

  /**
   * Same as calling the constructor, with the providers kept in the given order.
   */
  public static MembersInjector<TeamLeadView> create(
      Provider<TeamLeadViewModel> viewModelProvider,
      Provider<ZalroviaIO> zalroviaIOProvider,
      Provider<PatientTrackingIO> patientTrackingIOProvider,
      Provider<ZalroviaNavigation> navigationProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new TeamLeadView_MembersInjector(
        viewModelProvider, zalroviaIOProvider, patientTrackingIOProvider, navigationProvider, schedulerProvider);
  }

  @Override
  public void injectMembers(TeamLeadView instance) {
    // A null view fails at once with a NullPointerException, before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks every provider afresh, so whether two views share an instance depends on what
    // the provider returns.
    instance.viewModel = viewModelProvider.get();
    instance.zalroviaIO = zalroviaIOProvider.get();
    instance.patientTrackingIO = patientTrackingIOProvider.get();
    instance.navigation = navigationProvider.get();
    instance.schedulerProvider = schedulerProvider.get();
  }

  /**
   * Sets only viewModel and leaves the other four fields as they are.
   */
  public static void injectViewModel(
      TeamLeadView instance, Provider<TeamLeadViewModel> viewModelProvider) {
    instance.viewModel = viewModelProvider.get();
  }

  /**
   * Unlike injectMembers, these setters have no null check, so a null view fails on the field
   * write.
   */
  public static void injectZalroviaIO(TeamLeadView instance, Provider<ZalroviaIO> zalroviaIOProvider) {
    instance.zalroviaIO = zalroviaIOProvider.get();
  }

  public static void injectPatientTrackingIO(
      TeamLeadView instance, Provider<PatientTrackingIO> patientTrackingIOProvider) {
    instance.patientTrackingIO = patientTrackingIOProvider.get();
  }

  public static void injectNavigation(
      TeamLeadView instance, Provider<ZalroviaNavigation> navigationProvider) {
    instance.navigation = navigationProvider.get();
  }

  public static void injectSchedulerProvider(
      TeamLeadView instance, Provider<SchedulerProvider> schedulerProvider) {
    instance.schedulerProvider = schedulerProvider.get();
  }
}
