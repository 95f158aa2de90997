/*
 * Dagger member injector that sets the vm field of a PatientMasterGraphView from the
 * PatientTrendsViewModel provider held since construction; create simply wraps the constructor.
 */
package com.lanritor.zalrovia.presentation.patienttrends;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PatientMasterGraphView_MembersInjector implements MembersInjector<PatientMasterGraphView> {
  private final Provider<PatientTrendsViewModel> vmProvider;

  public PatientMasterGraphView_MembersInjector(Provider<PatientTrendsViewModel> vmProvider) {
    this.vmProvider = vmProvider;
  }

  public static MembersInjector<PatientMasterGraphView> create(
      Provider<PatientTrendsViewModel> vmProvider) {
    return new PatientMasterGraphView_MembersInjector(vmProvider);
  }

  @Override
  public void injectMembers(PatientMasterGraphView instance) {
    // A null target throws NullPointerException before the provider is touched; each successful
    // injection calls get() exactly once.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.vm = vmProvider.get();
  }
}
