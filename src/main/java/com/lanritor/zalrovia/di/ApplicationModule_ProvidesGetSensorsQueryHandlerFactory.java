/*
 * Supplies GetSensorsQueryHandler by fetching a SensorRepository and a SensorModelMapper from
 * their providers and handing them to ApplicationModule.providesGetSensorsQueryHandler. It has the
 * same dependencies as the single-sensor factory but calls a different module method, so the two
 * handler types are built separately.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.query.sensor.GetSensorsQueryHandler;
import com.lanritor.zalrovia.domain.mapper.SensorModelMapper;
import com.lanritor.zalrovia.domain.repository.SensorRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesGetSensorsQueryHandlerFactory implements Factory<GetSensorsQueryHandler> {
	private final ApplicationModule module;

	private final Provider<SensorRepository> sensorRepositoryProvider;

	private final Provider<SensorModelMapper> sensorModelMapperProvider;

	public ApplicationModule_ProvidesGetSensorsQueryHandlerFactory(ApplicationModule module, Provider<SensorRepository> sensorRepositoryProvider,
	                                                               Provider<SensorModelMapper> sensorModelMapperProvider) {
		this.module = module;
		this.sensorRepositoryProvider = sensorRepositoryProvider;
		this.sensorModelMapperProvider = sensorModelMapperProvider;
	}

	@Override
	public GetSensorsQueryHandler get() {
		// Each call fetches from both providers again, repository first and then mapper, and
		// re-invokes the module. A null return becomes a NullPointerException carrying the message
		// below.
		return Preconditions.checkNotNull(
				module.providesGetSensorsQueryHandler(sensorRepositoryProvider.get(), sensorModelMapperProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	/**
	 * Builds the factory from the module and the two providers, returned under the Factory
	 * interface.
	 */
	public static Factory<GetSensorsQueryHandler> create(ApplicationModule module, Provider<SensorRepository> sensorRepositoryProvider,
	                                                     Provider<SensorModelMapper> sensorModelMapperProvider) {
		return new ApplicationModule_ProvidesGetSensorsQueryHandlerFactory(module, sensorRepositoryProvider, sensorModelMapperProvider);
	}
}
