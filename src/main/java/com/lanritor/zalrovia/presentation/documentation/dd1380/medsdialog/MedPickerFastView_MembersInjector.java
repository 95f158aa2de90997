/*
 * Fills MedPickerFastView's injected view model from a Provider, either through a reusable
 * injector instance or through the static helper. Every call asks the provider again, so whether
 * views share one view model depends on how the provider is scoped.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380.medsdialog;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MedPickerFastView_MembersInjector
    implements MembersInjector<MedPickerFastView> {
  private final Provider<MedPickerViewModel> medPickerViewModelProvider;

  public MedPickerFastView_MembersInjector(
      Provider<MedPickerViewModel> medPickerViewModelProvider) {
    this.medPickerViewModelProvider = medPickerViewModelProvider;
  }

  public static MembersInjector<MedPickerFastView> create(
      Provider<MedPickerViewModel> medPickerViewModelProvider) {
    return new MedPickerFastView_MembersInjector(medPickerViewModelProvider);
  }

  @Override
  public void injectMembers(MedPickerFastView instance) {
    // A null target fails at once with a NullPointerException, before the provider is asked for
    // anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.medPickerViewModel = medPickerViewModelProvider.get();
  }

  public static void injectMedPickerViewModel(
      MedPickerFastView instance, Provider<MedPickerViewModel> medPickerViewModelProvider) {
    instance.medPickerViewModel = medPickerViewModelProvider.get();
  }
}
