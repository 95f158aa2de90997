/*
 * Supplies an UpdatePatientPlatformRankCommandHandler by passing a PlatformRepository from its
 * provider to ApplicationModule.provideUpdatePatientPlatformRankCommandHandler. Only the provider
 * is held, so the repository is looked up at every get() call rather than once at construction.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.command.platform.UpdatePatientPlatformRankCommandHandler;
import com.lanritor.zalrovia.domain.repository.PlatformRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideUpdatePatientPlatformRankCommandHandlerFactory implements Factory<UpdatePatientPlatformRankCommandHandler> {
  private final ApplicationModule module;
  private final Provider<PlatformRepository> platformRepositoryProvider;

  public ApplicationModule_ProvideUpdatePatientPlatformRankCommandHandlerFactory(ApplicationModule module, Provider<PlatformRepository> platformRepositoryProvider) {
    this.module = module;
    this.platformRepositoryProvider = platformRepositoryProvider;
  }

  @Override
  public UpdatePatientPlatformRankCommandHandler get() {
    // The module method runs on every call. A null result raises a NullPointerException carrying
    // this message, so callers never see null from this factory.
    return Preconditions.checkNotNull(module.provideUpdatePatientPlatformRankCommandHandler(platformRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UpdatePatientPlatformRankCommandHandler> create(ApplicationModule module, Provider<PlatformRepository> platformRepositoryProvider) {
    return new ApplicationModule_ProvideUpdatePatientPlatformRankCommandHandlerFactory(module, platformRepositoryProvider);
  }
}
