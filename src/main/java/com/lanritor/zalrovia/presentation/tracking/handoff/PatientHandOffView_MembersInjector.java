/*
 * Fills PatientHandOffView's viewModel and nfcListener fields from two providers. injectMembers
 * checks for null and then sets both fields. The static inject methods each set a single field and
 * skip that check. Every call asks the provider again, so whether instances are shared depends on
 * the provider.
 */
package com.lanritor.zalrovia.presentation.tracking.handoff;

import com.lanritor.zalrovia.infrastructure.nfc.NfcListener;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PatientHandOffView_MembersInjector implements MembersInjector<PatientHandOffView> {
  private final Provider<PatientHandOffViewModel> viewModelProvider;

  private final Provider<NfcListener> nfcListenerProvider;

  public PatientHandOffView_MembersInjector(
      Provider<PatientHandOffViewModel> viewModelProvider,
      Provider<NfcListener> nfcListenerProvider) {
    this.viewModelProvider = viewModelProvider;
    this.nfcListenerProvider = nfcListenerProvider;
  }

  /**
   * Gives the same result as calling the constructor; it only wraps the two providers.
   */
  public static MembersInjector<PatientHandOffView> create(
      Provider<PatientHandOffViewModel> viewModelProvider,
      Provider<NfcListener> nfcListenerProvider) {
    return new PatientHandOffView_MembersInjector(viewModelProvider, nfcListenerProvider);
  }

  @Override
  public void injectMembers(PatientHandOffView instance) {
    // Fails before either provider is asked, so a null instance triggers no provider calls.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModel = viewModelProvider.get();
    instance.nfcListener = nfcListenerProvider.get();
  }

  public static void injectViewModel(PatientHandOffView instance,
      Provider<PatientHandOffViewModel> viewModelProvider) {
    instance.viewModel = viewModelProvider.get();
  }

  public static void injectNfcListener(PatientHandOffView instance,
      Provider<NfcListener> nfcListenerProvider) {
    instance.nfcListener = nfcListenerProvider.get();
  }
}
