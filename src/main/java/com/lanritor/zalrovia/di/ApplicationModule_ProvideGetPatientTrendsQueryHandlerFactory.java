/*
 * Supplies a GetPatientTrendsQueryHandler by passing the vital repository from its provider to
 * ApplicationModule.provideGetPatientTrendsQueryHandler, once for each get() call.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientTrendsQueryHandler;
import com.lanritor.zalrovia.domain.repository.VitalRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideGetPatientTrendsQueryHandlerFactory implements Factory<GetPatientTrendsQueryHandler> {
    private final ApplicationModule module;
    private final Provider<VitalRepository> vitalRepositoryProvider;

    public ApplicationModule_ProvideGetPatientTrendsQueryHandlerFactory(ApplicationModule module, Provider<VitalRepository> vitalRepositoryProvider) {
        this.module = module;
        this.vitalRepositoryProvider = vitalRepositoryProvider;
    }

    /**
     * The repository is resolved only at this point. If the module returns null, checkNotNull
     * throws a NullPointerException with this message instead of returning it.
     */
    @Override
    public GetPatientTrendsQueryHandler get() {
        return Preconditions.checkNotNull(this.module.provideGetPatientTrendsQueryHandler(this.vitalRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static shortcut for the constructor, typed as the Factory interface.
     */
    public static Factory<GetPatientTrendsQueryHandler> create(ApplicationModule module, Provider<VitalRepository> vitalRepositoryProvider) {
        return new ApplicationModule_ProvideGetPatientTrendsQueryHandlerFactory(module, vitalRepositoryProvider);
    }
}
