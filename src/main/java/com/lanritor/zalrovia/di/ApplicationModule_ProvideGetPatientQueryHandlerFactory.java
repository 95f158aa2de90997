/*
 * Supplies a GetPatientQueryHandler by passing a patient repository and a PatientModelMapper, each
 * taken from its own provider, to ApplicationModule.provideGetPatientQueryHandler. The constructor
 * just records the providers, and each get() call resolves them and calls the module method again.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientQueryHandler;
import com.lanritor.zalrovia.domain.mapper.PatientModelMapper;
import com.lanritor.zalrovia.domain.repository.PatientRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideGetPatientQueryHandlerFactory implements Factory<GetPatientQueryHandler> {
    private final ApplicationModule module;
    private final Provider<PatientRepository> patientRepositoryProvider;
    private final Provider<PatientModelMapper> mapperProvider;

    public ApplicationModule_ProvideGetPatientQueryHandlerFactory(ApplicationModule module, Provider<PatientRepository> patientRepositoryProvider, Provider<PatientModelMapper> mapperProvider) {
        this.module = module;
        this.patientRepositoryProvider = patientRepositoryProvider;
        this.mapperProvider = mapperProvider;
    }

    /**
     * The repository is fetched before the mapper, matching the module method's parameter order. A
     * null return from the module becomes a NullPointerException with this message.
     */
    @Override
    public GetPatientQueryHandler get() {
        return Preconditions.checkNotNull(this.module.provideGetPatientQueryHandler(this.patientRepositoryProvider.get(), this.mapperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static shortcut for the constructor that exposes only the Factory interface.
     */
    public static Factory<GetPatientQueryHandler> create(ApplicationModule module, Provider<PatientRepository> patientRepositoryProvider, Provider<PatientModelMapper> mapperProvider) {
        return new ApplicationModule_ProvideGetPatientQueryHandlerFactory(module, patientRepositoryProvider, mapperProvider);
    }
}
