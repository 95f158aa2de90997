/*
 * Supplies a RosterSharing built by providesRosterSharing from a networking sender and the patient
 * tracking IO, both taken from providers. Because providers are stored instead of instances,
 * neither dependency is created until get() is called.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.infrastructure.network.NetworkingSender;
import com.lanritor.zalrovia.infrastructure.network.RosterSharing;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesRosterSharingFactory implements Factory<RosterSharing> {
  private final ApplicationModule module;

  private final Provider<NetworkingSender> networkingSenderProvider;

  private final Provider<PatientTrackingIO> patientTrackingIOProvider;

  public ApplicationModule_ProvidesRosterSharingFactory(
      ApplicationModule module,
      Provider<NetworkingSender> networkingSenderProvider,
      Provider<PatientTrackingIO> patientTrackingIOProvider) {
    this.module = module;
    this.networkingSenderProvider = networkingSenderProvider;
    this.patientTrackingIOProvider = patientTrackingIOProvider;
  }

  /**
   * Resolves the sender before the tracking IO, matching the module's parameter order, and repeats
   * both lookups on every call. A null RosterSharing becomes a NullPointerException with the
   * message below.
   */
  @Override
  public RosterSharing get() {
    return Preconditions.checkNotNull(
        module.providesRosterSharing(networkingSenderProvider.get(),
            patientTrackingIOProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RosterSharing> create(ApplicationModule module,
      Provider<NetworkingSender> networkingSenderProvider,
      Provider<PatientTrackingIO> patientTrackingIOProvider) {
    return new ApplicationModule_ProvidesRosterSharingFactory(module, networkingSenderProvider,
        patientTrackingIOProvider);
  }
}
