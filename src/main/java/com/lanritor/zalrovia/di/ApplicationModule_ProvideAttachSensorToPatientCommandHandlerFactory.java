/*
 * Provides AttachSensorToPatientCommandHandler through
 * ApplicationModule.provideAttachSensorToPatientCommandHandler, feeding it a SensorRepository and
 * a PatientRepository. Each get() reads both providers and calls the module anew; the factory
 * caches nothing.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.command.sensor.AttachSensorToPatientCommandHandler;
import com.lanritor.zalrovia.domain.repository.PatientRepository;
import com.lanritor.zalrovia.domain.repository.SensorRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationModule_ProvideAttachSensorToPatientCommandHandlerFactory implements Factory<AttachSensorToPatientCommandHandler> {
	private final ApplicationModule module;

	/**
	 * Listed before the patient repository because this is the first argument the module receives.
	 */
	private final Provider<SensorRepository> sensorRepositoryProvider;

	private final Provider<PatientRepository> patientRepositoryProvider;

	public ApplicationModule_ProvideAttachSensorToPatientCommandHandlerFactory(ApplicationModule module, Provider<SensorRepository> sensorRepositoryProvider, Provider<PatientRepository> patientRepositoryProvider) {
		this.module = module;
		this.sensorRepositoryProvider = sensorRepositoryProvider;
		this.patientRepositoryProvider = patientRepositoryProvider;
	}

	@Override
	public AttachSensorToPatientCommandHandler get() {
		// The sensor repository comes first, then the patient repository, in evaluation order. If
		// the sensor provider throws, the patient provider is never called.
		AttachSensorToPatientCommandHandler provided = module.provideAttachSensorToPatientCommandHandler(sensorRepositoryProvider.get(), patientRepositoryProvider.get());
		// A null from the module becomes a NullPointerException.
		if (provided == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		}
		return provided;
	}

	public static Factory<AttachSensorToPatientCommandHandler> create(ApplicationModule module, Provider<SensorRepository> sensorRepositoryProvider, Provider<PatientRepository> patientRepositoryProvider) {
		return new ApplicationModule_ProvideAttachSensorToPatientCommandHandlerFactory(module, sensorRepositoryProvider, patientRepositoryProvider);
	}
}
