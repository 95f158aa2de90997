/*
 * Dagger member injector that assigns the vm field of a PatientTrendsGraphView from the
 * PatientTrendsViewModel provider stored at construction; create is a static shortcut for the
 * constructor.
 */
package com.lanritor.zalrovia.presentation.patienttrends;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PatientTrendsGraphView_MembersInjector implements MembersInjector<PatientTrendsGraphView> {
  private final Provider<PatientTrendsViewModel> vmProvider;

  public PatientTrendsGraphView_MembersInjector(Provider<PatientTrendsViewModel> vmProvider) {
    this.vmProvider = vmProvider;
  }

  public static MembersInjector<PatientTrendsGraphView> create(
      Provider<PatientTrendsViewModel> vmProvider) {
    return new PatientTrendsGraphView_MembersInjector(vmProvider);
  }

  @Override
  public void injectMembers(PatientTrendsGraphView instance) {
    // Rejecting a null target happens before the provider is used; every non-null injection makes
    // a single get() call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.vm = vmProvider.get();
  }
}
