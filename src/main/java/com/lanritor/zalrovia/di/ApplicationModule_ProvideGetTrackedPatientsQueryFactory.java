/*
 * Supplies a GetTrackedPatientsQueryHandler by passing a patient repository and a
 * PatientModelMapper, each from its provider, to ApplicationModule.provideGetTrackedPatientsQuery.
 * The constructor only stores the providers, and each get() call resolves both of them and calls
 * the module method again.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.query.patient.GetTrackedPatientsQueryHandler;
import com.lanritor.zalrovia.domain.mapper.PatientModelMapper;
import com.lanritor.zalrovia.domain.repository.PatientRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideGetTrackedPatientsQueryFactory implements Factory<GetTrackedPatientsQueryHandler> {
    private final ApplicationModule module;
    private final Provider<PatientRepository> patientRepositoryProvider;
    private final Provider<PatientModelMapper> mapperProvider;

    public ApplicationModule_ProvideGetTrackedPatientsQueryFactory(ApplicationModule module, Provider<PatientRepository> patientRepositoryProvider, Provider<PatientModelMapper> mapperProvider) {
        this.module = module;
        this.patientRepositoryProvider = patientRepositoryProvider;
        this.mapperProvider = mapperProvider;
    }

    /**
     * The module method named provideGetTrackedPatientsQuery returns the handler type. Its
     * arguments are the repository first and then the mapper. If it yields null, checkNotNull
     * throws a NullPointerException with this message.
     */
    @Override
    public GetTrackedPatientsQueryHandler get() {
        return Preconditions.checkNotNull(this.module.provideGetTrackedPatientsQuery(this.patientRepositoryProvider.get(), this.mapperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static shortcut for the constructor, returning the Factory interface type.
     */
    public static Factory<GetTrackedPatientsQueryHandler> create(ApplicationModule module, Provider<PatientRepository> patientRepositoryProvider, Provider<PatientModelMapper> mapperProvider) {
        return new ApplicationModule_ProvideGetTrackedPatientsQueryFactory(module, patientRepositoryProvider, mapperProvider);
    }
}
