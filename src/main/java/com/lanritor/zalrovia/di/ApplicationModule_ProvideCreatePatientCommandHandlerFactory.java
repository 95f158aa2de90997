/*
 * Supplies a CreatePatientQueryHandler. It resolves a PatientService and passes it to
 * ApplicationModule.provideCreatePatientCommandHandler. Callers receive the type declared in
 * Factory<CreatePatientQueryHandler>, whatever the module method is called.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.query.patient.CreatePatientQueryHandler;
import com.lanritor.zalrovia.domain.service.PatientService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideCreatePatientCommandHandlerFactory
        implements Factory<CreatePatientQueryHandler> {
    private final ApplicationModule module;

    private final Provider<PatientService> patientServiceProvider;

    public ApplicationModule_ProvideCreatePatientCommandHandlerFactory(
            ApplicationModule module, Provider<PatientService> patientServiceProvider) {
        this.module = module;
        this.patientServiceProvider = patientServiceProvider;
    }

    /**
     * Resolves PatientService anew on each call and then invokes the module. Nothing is cached
     * here, and a null result throws NullPointerException.
     */
    @Override
    public CreatePatientQueryHandler get() {
        return Preconditions.checkNotNull(
                module.provideCreatePatientCommandHandler(patientServiceProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static alternative to the constructor that stores the same references.
     */
    public static Factory<CreatePatientQueryHandler> create(
            ApplicationModule module, Provider<PatientService> patientServiceProvider) {
        return new ApplicationModule_ProvideCreatePatientCommandHandlerFactory(
                module, patientServiceProvider);
    }
}
