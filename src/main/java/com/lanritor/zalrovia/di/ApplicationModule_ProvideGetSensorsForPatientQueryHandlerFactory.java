/*
 * Supplies a GetSensorsForPatientQueryHandler by passing a SensorRepository and a
 * SensorModelMapper, each drawn from its provider, to
 * ApplicationModule.provideGetSensorsForPatientQueryHandler. The providers are stored at
 * construction and resolved again on every get() call.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.query.sensor.GetSensorsForPatientQueryHandler;
import com.lanritor.zalrovia.domain.mapper.SensorModelMapper;
import com.lanritor.zalrovia.domain.repository.SensorRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideGetSensorsForPatientQueryHandlerFactory implements Factory<GetSensorsForPatientQueryHandler> {
    private final ApplicationModule module;
    private final Provider<SensorRepository> sensorRepositoryProvider;
    private final Provider<SensorModelMapper> mapperProvider;

    public ApplicationModule_ProvideGetSensorsForPatientQueryHandlerFactory(ApplicationModule module, Provider<SensorRepository> sensorRepositoryProvider, Provider<SensorModelMapper> mapperProvider) {
        this.module = module;
        this.sensorRepositoryProvider = sensorRepositoryProvider;
        this.mapperProvider = mapperProvider;
    }

    /**
     * The repository is fetched first and the mapper second, in the module method's parameter
     * order. A null handler from the module raises a NullPointerException with this message.
     */
    @Override
    public GetSensorsForPatientQueryHandler get() {
        return Preconditions.checkNotNull(this.module.provideGetSensorsForPatientQueryHandler(this.sensorRepositoryProvider.get(), this.mapperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static shortcut for the constructor that exposes only the Factory interface.
     */
    public static Factory<GetSensorsForPatientQueryHandler> create(ApplicationModule module, Provider<SensorRepository> sensorRepositoryProvider, Provider<SensorModelMapper> mapperProvider) {
        return new ApplicationModule_ProvideGetSensorsForPatientQueryHandlerFactory(module, sensorRepositoryProvider, mapperProvider);
    }
}
