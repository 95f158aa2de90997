/*
 * Supplies a PlatformSharing from ApplicationModule.providesPlatformSharing, given a networking
 * sender, the platforms query handler and the patient tracking IO, all taken from providers.
 * Providers are only stored at construction and are asked again on every get(), with no caching
 * between calls.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.domain.interactor.query.GetPlatformsQueryHandler;
import com.lanritor.zalrovia.infrastructure.network.NetworkingSender;
import com.lanritor.zalrovia.infrastructure.network.PlatformSharing;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesPlatformSharingFactory implements Factory<PlatformSharing> {
  private final ApplicationModule module;

  private final Provider<NetworkingSender> networkingSenderProvider;

  private final Provider<GetPlatformsQueryHandler> getPlatformsQueryHandlerProvider;

  private final Provider<PatientTrackingIO> patientTrackingIOProvider;

  public ApplicationModule_ProvidesPlatformSharingFactory(
      ApplicationModule module,
      Provider<NetworkingSender> networkingSenderProvider,
      Provider<GetPlatformsQueryHandler> getPlatformsQueryHandlerProvider,
      Provider<PatientTrackingIO> patientTrackingIOProvider) {
    this.module = module;
    this.networkingSenderProvider = networkingSenderProvider;
    this.getPlatformsQueryHandlerProvider = getPlatformsQueryHandlerProvider;
    this.patientTrackingIOProvider = patientTrackingIOProvider;
  }

  /**
   * Resolves the sender, then the query handler, then the tracking IO, matching the module
   * method's parameters. It then rejects a null result with a NullPointerException carrying the
   * message below.
   */
  @Override
  public PlatformSharing get() {
    return Preconditions.checkNotNull(
        module.providesPlatformSharing(networkingSenderProvider.get(),
            getPlatformsQueryHandlerProvider.get(), patientTrackingIOProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Forwards its four arguments unchanged to the constructor and resolves none of them.
   */
  public static Factory<PlatformSharing> create(ApplicationModule module,
      Provider<NetworkingSender> networkingSenderProvider,
      Provider<GetPlatformsQueryHandler> getPlatformsQueryHandlerProvider,
      Provider<PatientTrackingIO> patientTrackingIOProvider) {
    return new ApplicationModule_ProvidesPlatformSharingFactory(module, networkingSenderProvider,
        getPlatformsQueryHandlerProvider, patientTrackingIOProvider);
  }
}
