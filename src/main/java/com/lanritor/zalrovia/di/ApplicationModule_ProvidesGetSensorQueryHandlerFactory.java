/*
 * Supplies GetSensorQueryHandler to the dependency graph. It resolves a SensorRepository and a
 * SensorModelMapper from their providers and passes both to
 * ApplicationModule.providesGetSensorQueryHandler. Nothing is cached, so every get() call reaches
 * both providers and the module method again.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.query.sensor.GetSensorQueryHandler;
import com.lanritor.zalrovia.domain.mapper.SensorModelMapper;
import com.lanritor.zalrovia.domain.repository.SensorRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesGetSensorQueryHandlerFactory implements Factory<GetSensorQueryHandler> {
	private final ApplicationModule module;

	private final Provider<SensorRepository> sensorRepositoryProvider;

	private final Provider<SensorModelMapper> sensorModelMapperProvider;

	public ApplicationModule_ProvidesGetSensorQueryHandlerFactory(ApplicationModule module, Provider<SensorRepository> sensorRepositoryProvider,
	                                                              Provider<SensorModelMapper> sensorModelMapperProvider) {
		this.module = module;
		this.sensorRepositoryProvider = sensorRepositoryProvider;
		this.sensorModelMapperProvider = sensorModelMapperProvider;
	}

	@Override
	public GetSensorQueryHandler get() {
		// The repository is resolved before the mapper because Java evaluates arguments left to
		// right. If the module returns null, a NullPointerException with the message below is
		// thrown instead of handing null to injection sites.
		return Preconditions.checkNotNull(
				module.providesGetSensorQueryHandler(sensorRepositoryProvider.get(), sensorModelMapperProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	/**
	 * Static equivalent of the constructor, typed as Factory so callers need not name this class.
	 */
	public static Factory<GetSensorQueryHandler> create(ApplicationModule module, Provider<SensorRepository> sensorRepositoryProvider,
	                                                    Provider<SensorModelMapper> sensorModelMapperProvider) {
		return new ApplicationModule_ProvidesGetSensorQueryHandlerFactory(module, sensorRepositoryProvider, sensorModelMapperProvider);
	}
}
