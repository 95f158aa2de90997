/*
 * Supplies NetworkUserRepository from the no-argument
 * ApplicationModule.providesNetworkUserRepository, keeping only the module reference. Each get
 * calls the module again, so any single-instance behaviour must come from the module or from
 * scoping applied outside this class. A null result throws NullPointerException.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.repository.NetworkUserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesNetworkUserRepositoryFactory implements Factory<NetworkUserRepository> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesNetworkUserRepositoryFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public NetworkUserRepository get() {
    return Preconditions.checkNotNull(
        module.providesNetworkUserRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NetworkUserRepository> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesNetworkUserRepositoryFactory(module);
  }
}
