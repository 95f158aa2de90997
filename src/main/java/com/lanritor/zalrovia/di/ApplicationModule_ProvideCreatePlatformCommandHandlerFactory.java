/*
 * Builds a CreatePlatformCommandHandler. It takes a PlatformRepository from its provider and
 * passes it to ApplicationModule.provideCreatePlatformCommandHandler.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.command.platform.CreatePlatformCommandHandler;
import com.lanritor.zalrovia.domain.repository.PlatformRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideCreatePlatformCommandHandlerFactory
        implements Factory<CreatePlatformCommandHandler> {
    private final ApplicationModule module;

    /**
     * Kept as a provider, so the repository is only looked up when get() runs.
     */
    private final Provider<PlatformRepository> repositoryProvider;

    public ApplicationModule_ProvideCreatePlatformCommandHandlerFactory(
            ApplicationModule module, Provider<PlatformRepository> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    /**
     * Resolves the repository, then calls the module method. No instance is stored, so each call
     * repeats the work. A null result throws NullPointerException with the message below.
     */
    @Override
    public CreatePlatformCommandHandler get() {
        return Preconditions.checkNotNull(
                module.provideCreatePlatformCommandHandler(repositoryProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static alternative to the constructor. It does not check its arguments for null.
     */
    public static Factory<CreatePlatformCommandHandler> create(
            ApplicationModule module, Provider<PlatformRepository> repositoryProvider) {
        return new ApplicationModule_ProvideCreatePlatformCommandHandlerFactory(
                module, repositoryProvider);
    }
}
