/*
 * Builds a ChangePlatformNameCommandHandler. It takes a PlatformRepository from the stored
 * provider and passes it to ApplicationModule.provideChangePlatformNameCommandHandler.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.command.platform.ChangePlatformNameCommandHandler;
import com.lanritor.zalrovia.domain.repository.PlatformRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideChangePlatformNameCommandHandlerFactory
        implements Factory<ChangePlatformNameCommandHandler> {
    private final ApplicationModule module;

    /**
     * The repository is not resolved at construction. It is only resolved inside get().
     */
    private final Provider<PlatformRepository> repositoryProvider;

    public ApplicationModule_ProvideChangePlatformNameCommandHandlerFactory(
            ApplicationModule module, Provider<PlatformRepository> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    /**
     * Asks the provider for the repository first and then calls the module method. The factory
     * keeps no instance, so every call repeats both steps. A null result becomes a
     * NullPointerException that carries the message below.
     */
    @Override
    public ChangePlatformNameCommandHandler get() {
        return Preconditions.checkNotNull(
                module.provideChangePlatformNameCommandHandler(repositoryProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static alternative to the constructor. It stores the same two references and does not check
     * them for null.
     */
    public static Factory<ChangePlatformNameCommandHandler> create(
            ApplicationModule module, Provider<PlatformRepository> repositoryProvider) {
        return new ApplicationModule_ProvideChangePlatformNameCommandHandlerFactory(
                module, repositoryProvider);
    }
}
