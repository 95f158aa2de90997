/*
 * Builds an AddPatientsToPlatformCommandHandler from a PlatformRepository, a PatientRepository and
 * a PatientModelMapper through ApplicationModule.provideAddPatientsToPlatformCommandHandler. The
 * three providers are stored once in final fields. On every call, get() reads each of them before
 * handing the values to the module, so this factory caches no handler.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.command.platform.AddPatientsToPlatformCommandHandler;
import com.lanritor.zalrovia.domain.mapper.PatientModelMapper;
import com.lanritor.zalrovia.domain.repository.PatientRepository;
import com.lanritor.zalrovia.domain.repository.PlatformRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationModule_ProvideAddPatientsToPlatformCommandHandlerFactory implements Factory<AddPatientsToPlatformCommandHandler> {
	private final ApplicationModule module;

	/**
	 * Supplies the PlatformRepository, the first module argument, despite its generic name.
	 */
	private final Provider<PlatformRepository> repositoryProvider;

	private final Provider<PatientRepository> patientRepositoryProvider;

	private final Provider<PatientModelMapper> patientModelMapperProvider;

	public ApplicationModule_ProvideAddPatientsToPlatformCommandHandlerFactory(ApplicationModule module, Provider<PlatformRepository> repositoryProvider, Provider<PatientRepository> patientRepositoryProvider, Provider<PatientModelMapper> patientModelMapperProvider) {
		this.module = module;
		this.repositoryProvider = repositoryProvider;
		this.patientRepositoryProvider = patientRepositoryProvider;
		this.patientModelMapperProvider = patientModelMapperProvider;
	}

	@Override
	public AddPatientsToPlatformCommandHandler get() {
		// Arguments are fetched in declaration order: platform repository, then patient
		// repository, then mapper. An exception from one provider stops the later ones from being
		// called.
		AddPatientsToPlatformCommandHandler provided = module.provideAddPatientsToPlatformCommandHandler(repositoryProvider.get(), patientRepositoryProvider.get(), patientModelMapperProvider.get());
		// Rejects a null handler at once with a NullPointerException.
		if (provided == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		}
		return provided;
	}

	/**
	 * Gives the same result as calling the constructor and takes the providers in the same order.
	 */
	public static Factory<AddPatientsToPlatformCommandHandler> create(ApplicationModule module, Provider<PlatformRepository> repositoryProvider, Provider<PatientRepository> patientRepositoryProvider, Provider<PatientModelMapper> patientModelMapperProvider) {
		return new ApplicationModule_ProvideAddPatientsToPlatformCommandHandlerFactory(module, repositoryProvider, patientRepositoryProvider, patientModelMapperProvider);
	}
}
