/*
 * Supplies a PatientSharing by calling ApplicationModule.providesPatientSharing with five
 * dependencies taken from injected providers. The constructor only stores the module and the
 * providers, so no sender, query handler, tracking IO or broadcaster is built until get() runs.
 * Each get() asks every provider again and calls the module method again, and this class keeps no
 * instance of its own. Whether callers end up sharing one PatientSharing therefore depends on the
 * module and the providers.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetTrackedPatientsQueryHandler;
import com.lanritor.zalrovia.infrastructure.network.NetworkingSender;
import com.lanritor.zalrovia.infrastructure.network.PatientSharing;
import com.lanritor.zalrovia.infrastructure.network.taldera.TalderaBroadcaster;
import com.lanritor.zalrovia.infrastructure.network.taldera.TalderaGroupsBroadcaster;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesPatientSharingFactory implements Factory<PatientSharing> {
  /**
   * Owner of providesPatientSharing, and every get() call goes through this same module instance.
   */
  private final ApplicationModule module;

  private final Provider<NetworkingSender> networkingSenderProvider;

  private final Provider<GetTrackedPatientsQueryHandler> getTrackedPatientsQueryHandlerProvider;

  private final Provider<PatientTrackingIO> trackingIOProvider;

  private final Provider<TalderaBroadcaster> talderaBroadcasterProvider;

  private final Provider<TalderaGroupsBroadcaster> talderaGroupsBroadcasterProvider;

  public ApplicationModule_ProvidesPatientSharingFactory(
      ApplicationModule module,
      Provider<NetworkingSender> networkingSenderProvider,
      Provider<GetTrackedPatientsQueryHandler> getTrackedPatientsQueryHandlerProvider,
      Provider<PatientTrackingIO> trackingIOProvider,
      Provider<TalderaBroadcaster> talderaBroadcasterProvider,
      Provider<TalderaGroupsBroadcaster> talderaGroupsBroadcasterProvider) {
    this.module = module;
    this.networkingSenderProvider = networkingSenderProvider;
    this.getTrackedPatientsQueryHandlerProvider = getTrackedPatientsQueryHandlerProvider;
    this.trackingIOProvider = trackingIOProvider;
    this.talderaBroadcasterProvider = talderaBroadcasterProvider;
    this.talderaGroupsBroadcasterProvider = talderaGroupsBroadcasterProvider;
  }

  /**
   * Resolves the five providers in the parameter order of providesPatientSharing, so if an earlier
   * provider throws, the later ones are never asked. A null result is rejected with a
   * NullPointerException carrying the message below, so it never reaches the injection site.
   */
  @Override
  public PatientSharing get() {
    return Preconditions.checkNotNull(
        module.providesPatientSharing(networkingSenderProvider.get(),
            getTrackedPatientsQueryHandlerProvider.get(), trackingIOProvider.get(),
            talderaBroadcasterProvider.get(), talderaGroupsBroadcasterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Forwards its arguments unchanged to the constructor, with no null check and no lookups, so a
   * null provider only fails when get() first calls it.
   */
  public static Factory<PatientSharing> create(ApplicationModule module,
      Provider<NetworkingSender> networkingSenderProvider,
      Provider<GetTrackedPatientsQueryHandler> getTrackedPatientsQueryHandlerProvider,
      Provider<PatientTrackingIO> trackingIOProvider,
      Provider<TalderaBroadcaster> talderaBroadcasterProvider,
      Provider<TalderaGroupsBroadcaster> talderaGroupsBroadcasterProvider) {
    return new ApplicationModule_ProvidesPatientSharingFactory(module, networkingSenderProvider,
        getTrackedPatientsQueryHandlerProvider, trackingIOProvider, talderaBroadcasterProvider,
        talderaGroupsBroadcasterProvider);
  }
}
