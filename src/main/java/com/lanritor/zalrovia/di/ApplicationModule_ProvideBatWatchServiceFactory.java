package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.mapper.PatientModelMapper;
import com.lanritor.zalrovia.domain.repository.PatientRepository;
import com.lanritor.zalrovia.domain.service.BatWatchService;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaIO;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for BatWatchService, which combines ZalroviaIO with the patient repository and the patient
 * model mapper.
 */
public final class ApplicationModule_ProvideBatWatchServiceFactory implements Factory<BatWatchService> {
	private final ApplicationModule module;

	private final Provider<ZalroviaIO> ioProvider;

	private final Provider<PatientRepository> patientRepositoryProvider;

	private final Provider<PatientModelMapper> patientModelMapperProvider;

	public ApplicationModule_ProvideBatWatchServiceFactory(ApplicationModule module, Provider<ZalroviaIO> ioProvider, Provider<PatientRepository> patientRepositoryProvider, Provider<PatientModelMapper> patientModelMapperProvider) {
		this.module = module;
		this.ioProvider = ioProvider;
		this.patientRepositoryProvider = patientRepositoryProvider;
		this.patientModelMapperProvider = patientModelMapperProvider;
	}

	@Override
	public BatWatchService get() {
		// Each call takes values from all three providers, ZalroviaIO first, and invokes the module
		// again. This factory keeps no instance of its own.
		BatWatchService provided = module.provideBatWatchService(ioProvider.get(), patientRepositoryProvider.get(), patientModelMapperProvider.get());
		// A null service from the module throws immediately.
		if (provided == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		}
		return provided;
	}

	public static Factory<BatWatchService> create(ApplicationModule module, Provider<ZalroviaIO> ioProvider, Provider<PatientRepository> patientRepositoryProvider, Provider<PatientModelMapper> patientModelMapperProvider) {
		return new ApplicationModule_ProvideBatWatchServiceFactory(module, ioProvider, patientRepositoryProvider, patientModelMapperProvider);
	}
}
