/*
 * Supplies a GetArchivedPatientsQueryHandler by passing the patient repository from its provider
 * to ApplicationModule.provideGetArchivedPatientsQueryHandler, once per get() call.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.query.patient.GetArchivedPatientsQueryHandler;
import com.lanritor.zalrovia.domain.repository.PatientRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideGetArchivedPatientsQueryHandlerFactory implements Factory<GetArchivedPatientsQueryHandler> {
    private final ApplicationModule module;
    private final Provider<PatientRepository> patientRepositoryProvider;

    public ApplicationModule_ProvideGetArchivedPatientsQueryHandlerFactory(ApplicationModule module, Provider<PatientRepository> patientRepositoryProvider) {
        this.module = module;
        this.patientRepositoryProvider = patientRepositoryProvider;
    }

    /**
     * The repository is resolved only here, not at construction. A null result from the module
     * raises a NullPointerException with this message.
     */
    @Override
    public GetArchivedPatientsQueryHandler get() {
        return Preconditions.checkNotNull(this.module.provideGetArchivedPatientsQueryHandler(this.patientRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static shortcut for the constructor that returns the Factory interface type.
     */
    public static Factory<GetArchivedPatientsQueryHandler> create(ApplicationModule module, Provider<PatientRepository> patientRepositoryProvider) {
        return new ApplicationModule_ProvideGetArchivedPatientsQueryHandlerFactory(module, patientRepositoryProvider);
    }
}
