/*
 * Dagger member injector that fills the vm field of an EcgDataController from the
 * PatientTrendsViewModel provider given at construction; create is a static factory equivalent to
 * the constructor.
 */
package com.lanritor.zalrovia.presentation.patienttrends;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EcgDataController_MembersInjector implements MembersInjector<EcgDataController> {
  private final Provider<PatientTrendsViewModel> vmProvider;

  public EcgDataController_MembersInjector(Provider<PatientTrendsViewModel> vmProvider) {
    this.vmProvider = vmProvider;
  }

  public static MembersInjector<EcgDataController> create(
      Provider<PatientTrendsViewModel> vmProvider) {
    return new EcgDataController_MembersInjector(vmProvider);
  }

  @Override
  public void injectMembers(EcgDataController instance) {
    // A null target fails with NullPointerException before the provider is asked for anything;
    // otherwise get() is called once per injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.vm = vmProvider.get();
  }
}
