/*
 * Dagger member injector for PatientTrendsView that sets two fields, vm and controllerListener,
 * each from its own provider supplied at construction; create is a static factory equivalent to
 * the constructor.
 */
package com.lanritor.zalrovia.presentation.patienttrends;

import com.lanritor.zalrovia.presentation.analytics.ControllerChangeListener;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PatientTrendsView_MembersInjector implements MembersInjector<PatientTrendsView> {
  private final Provider<PatientTrendsViewModel> vmProvider;

  private final Provider<ControllerChangeListener> controllerListenerProvider;

  public PatientTrendsView_MembersInjector(Provider<PatientTrendsViewModel> vmProvider,
      Provider<ControllerChangeListener> controllerListenerProvider) {
    this.vmProvider = vmProvider;
    this.controllerListenerProvider = controllerListenerProvider;
  }

  public static MembersInjector<PatientTrendsView> create(
      Provider<PatientTrendsViewModel> vmProvider,
      Provider<ControllerChangeListener> controllerListenerProvider) {
    return new PatientTrendsView_MembersInjector(vmProvider, controllerListenerProvider);
  }

  @Override
  public void injectMembers(PatientTrendsView instance) {
    // Null targets are rejected before either provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider's get() runs once per injection, vm first; if the view-model provider throws,
    // controllerListener is left unset.
    instance.vm = vmProvider.get();
    instance.controllerListener = controllerListenerProvider.get();
  }
}
