/*
 * Supplies an ArchiveAllCommandHandler built by ApplicationModule.provideArchiveAllCommandhandler
 * from a PatientRepository and a SensorRepository. Both providers are fixed at construction. Each
 * get() reads them in that order and then calls the module, keeping no instance.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.command.patient.ArchiveAllCommandHandler;
import com.lanritor.zalrovia.domain.repository.PatientRepository;
import com.lanritor.zalrovia.domain.repository.SensorRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationModule_ProvideArchiveAllCommandhandlerFactory implements Factory<ArchiveAllCommandHandler> {
	private final ApplicationModule module;

	private final Provider<PatientRepository> patientRepositoryProvider;

	private final Provider<SensorRepository> sensorRepositoryProvider;

	public ApplicationModule_ProvideArchiveAllCommandhandlerFactory(ApplicationModule module, Provider<PatientRepository> patientRepositoryProvider, Provider<SensorRepository> sensorRepositoryProvider) {
		this.module = module;
		this.patientRepositoryProvider = patientRepositoryProvider;
		this.sensorRepositoryProvider = sensorRepositoryProvider;
	}

	@Override
	public ArchiveAllCommandHandler get() {
		// The patient repository is fetched before the sensor repository, matching the module
		// method's parameter order.
		ArchiveAllCommandHandler provided = module.provideArchiveAllCommandhandler(patientRepositoryProvider.get(), sensorRepositoryProvider.get());
		// Turns a null module result into a NullPointerException.
		if (provided == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		}
		return provided;
	}

	/**
	 * Equivalent to the constructor, provider order included.
	 */
	public static Factory<ArchiveAllCommandHandler> create(ApplicationModule module, Provider<PatientRepository> patientRepositoryProvider, Provider<SensorRepository> sensorRepositoryProvider) {
		return new ApplicationModule_ProvideArchiveAllCommandhandlerFactory(module, patientRepositoryProvider, sensorRepositoryProvider);
	}
}
