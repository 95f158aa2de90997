/*
 * Supplies a GetPlatformsQueryHandler by passing a PlatformRepository and a PlatformModelMapper,
 * each drawn from its provider, to ApplicationModule.provideGetPlatformsQueryHandler. The
 * constructor only stores the providers, and get() resolves them anew on every call.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.query.GetPlatformsQueryHandler;
import com.lanritor.zalrovia.domain.mapper.PlatformModelMapper;
import com.lanritor.zalrovia.domain.repository.PlatformRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideGetPlatformsQueryHandlerFactory implements Factory<GetPlatformsQueryHandler> {
    private final ApplicationModule module;
    private final Provider<PlatformRepository> repositoryProvider;
    private final Provider<PlatformModelMapper> mapperProvider;

    public ApplicationModule_ProvideGetPlatformsQueryHandlerFactory(ApplicationModule module, Provider<PlatformRepository> repositoryProvider, Provider<PlatformModelMapper> mapperProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
        this.mapperProvider = mapperProvider;
    }

    /**
     * The repository comes before the mapper to match the module method's parameters by position.
     * A null handler from the module causes a NullPointerException with this message.
     */
    @Override
    public GetPlatformsQueryHandler get() {
        return Preconditions.checkNotNull(this.module.provideGetPlatformsQueryHandler(this.repositoryProvider.get(), this.mapperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static shortcut for the constructor that returns the Factory interface.
     */
    public static Factory<GetPlatformsQueryHandler> create(ApplicationModule module, Provider<PlatformRepository> repositoryProvider, Provider<PlatformModelMapper> mapperProvider) {
        return new ApplicationModule_ProvideGetPlatformsQueryHandlerFactory(module, repositoryProvider, mapperProvider);
    }
}
