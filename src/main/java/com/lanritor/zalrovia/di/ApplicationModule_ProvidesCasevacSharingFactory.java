/*
 * Produces CasevacSharing instances by drawing a NetworkingSender and a PatientTrackingIO from
 * their providers and passing them to the module's providesCasevacSharing. Only references are
 * kept, and all resolution is deferred until get() runs.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.infrastructure.network.CasevacSharing;
import com.lanritor.zalrovia.infrastructure.network.NetworkingSender;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesCasevacSharingFactory implements Factory<CasevacSharing> {
  private final ApplicationModule module;

  private final Provider<NetworkingSender> networkingSenderProvider;

  private final Provider<PatientTrackingIO> patientTrackingIOProvider;

  /**
   * Stores the module and both providers without validation, so any null among them fails only
   * when get() is invoked.
   */
  public ApplicationModule_ProvidesCasevacSharingFactory(ApplicationModule module,
      Provider<NetworkingSender> networkingSenderProvider,
      Provider<PatientTrackingIO> patientTrackingIOProvider) {
    this.module = module;
    this.networkingSenderProvider = networkingSenderProvider;
    this.patientTrackingIOProvider = patientTrackingIOProvider;
  }

  @Override
  public CasevacSharing get() {
    // The networking sender is resolved before the PatientTrackingIO, per Java's left-to-right
    // argument evaluation, and both are requested on every call. A null result throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providesCasevacSharing(networkingSenderProvider.get(), patientTrackingIOProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CasevacSharing> create(ApplicationModule module,
      Provider<NetworkingSender> networkingSenderProvider,
      Provider<PatientTrackingIO> patientTrackingIOProvider) {
    return new ApplicationModule_ProvidesCasevacSharingFactory(module, networkingSenderProvider, patientTrackingIOProvider);
  }
}
