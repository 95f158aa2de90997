/*
 * Supplies a GetSensorOwnershipsQueryHandler by passing four provider values to
 * ApplicationModule.provideGetSensorOwnershipsQueryHandler. The four are the sensor repository,
 * the patient repository, the patient model mapper and the sensor model mapper. The constructor
 * only records the providers, and each get() call resolves all four and calls the module method
 * again. Sharing of the resulting objects depends on the providers and the module.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.query.sensor.GetSensorOwnershipsQueryHandler;
import com.lanritor.zalrovia.domain.mapper.PatientModelMapper;
import com.lanritor.zalrovia.domain.mapper.SensorModelMapper;
import com.lanritor.zalrovia.domain.repository.PatientRepository;
import com.lanritor.zalrovia.domain.repository.SensorRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds two repository providers and two mapper providers, for patients and for sensors, alongside
 * the module. All of them are final.
 */
public final class ApplicationModule_ProvideGetSensorOwnershipsQueryHandlerFactory implements Factory<GetSensorOwnershipsQueryHandler> {
    private final ApplicationModule module;
    private final Provider<SensorRepository> sensorRepositoryProvider;
    private final Provider<PatientRepository> patientRepositoryProvider;
    private final Provider<PatientModelMapper> patientModelMapperProvider;
    private final Provider<SensorModelMapper> sensorModelMapperProvider;

    /**
     * Assigns the providers without checking them, so a null one fails only when get() calls it.
     */
    public ApplicationModule_ProvideGetSensorOwnershipsQueryHandlerFactory(ApplicationModule module, Provider<SensorRepository> sensorRepositoryProvider, Provider<PatientRepository> patientRepositoryProvider, Provider<PatientModelMapper> patientModelMapperProvider, Provider<SensorModelMapper> sensorModelMapperProvider) {
        this.module = module;
        this.sensorRepositoryProvider = sensorRepositoryProvider;
        this.patientRepositoryProvider = patientRepositoryProvider;
        this.patientModelMapperProvider = patientModelMapperProvider;
        this.sensorModelMapperProvider = sensorModelMapperProvider;
    }

    /**
     * The four values are fetched in this order: sensor repository, patient repository, patient
     * mapper, sensor mapper. Because the two repositories are different types, as are the two
     * mappers, a swap in the module signature would break compilation rather than mix them up
     * silently. A null module result throws a NullPointerException with this message.
     */
    @Override
    public GetSensorOwnershipsQueryHandler get() {
        return Preconditions.checkNotNull(this.module.provideGetSensorOwnershipsQueryHandler(this.sensorRepositoryProvider.get(), this.patientRepositoryProvider.get(), this.patientModelMapperProvider.get(), this.sensorModelMapperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static shortcut for the constructor, typed as the Factory interface.
     */
    public static Factory<GetSensorOwnershipsQueryHandler> create(ApplicationModule module, Provider<SensorRepository> sensorRepositoryProvider, Provider<PatientRepository> patientRepositoryProvider, Provider<PatientModelMapper> patientModelMapperProvider, Provider<SensorModelMapper> sensorModelMapperProvider) {
        return new ApplicationModule_ProvideGetSensorOwnershipsQueryHandlerFactory(module, sensorRepositoryProvider, patientRepositoryProvider, patientModelMapperProvider, sensorModelMapperProvider);
    }
}
