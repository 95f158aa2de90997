/*
 * Produces a DeletePlatformsCommandHandler from a single PlatformRepository, which get() pulls
 * from its Provider on every call before passing it to the module's
 * provideDeletePlatformsCommandHandler.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.command.platform.DeletePlatformsCommandHandler;
import com.lanritor.zalrovia.domain.repository.PlatformRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideDeletePlatformsCommandHandlerFactory
    implements Factory<DeletePlatformsCommandHandler> {
  private final ApplicationModule module;

  private final Provider<PlatformRepository> repositoryProvider;

  public ApplicationModule_ProvideDeletePlatformsCommandHandlerFactory(
      ApplicationModule module, Provider<PlatformRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DeletePlatformsCommandHandler get() {
    // The repository provider is queried before the module method runs, so an exception from it
    // means the handler is never built. A null handler throws a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideDeletePlatformsCommandHandler(repositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeletePlatformsCommandHandler> create(
      ApplicationModule module, Provider<PlatformRepository> repositoryProvider) {
    return new ApplicationModule_ProvideDeletePlatformsCommandHandlerFactory(
        module, repositoryProvider);
  }
}
