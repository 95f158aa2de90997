/*
 * Builds a SensorConfigurationViewModel by delegating to
 * PatientTrackingModule.provideSensorConfigurationDrawerViewModel. The constructor or the static
 * create method stores the module and eight dependency providers. Each get() call then reads one
 * value from every provider, in the module method's parameter order, passes them in, and rejects a
 * null result. No instance is kept here, so each get() runs the module method again.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.command.sensor.AttachSensorToPatientCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.sensor.DetachSensorFromPatientCommandHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.sensor.CreateSensorFromBytesQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.sensor.GetSensorsForPatientQueryHandler;
import com.lanritor.zalrovia.infrastructure.share.QRCodeCamera;
import com.lanritor.zalrovia.presentation.SchedulerProvider;
import com.lanritor.zalrovia.presentation.service.SensorConfigurationViewService;
import com.lanritor.zalrovia.presentation.tracking.tray.sensorconfiguration.SensorConfigurationViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implementing Factory, which extends javax.inject.Provider, lets a component hold this object
 * wherever a Provider<SensorConfigurationViewModel> is needed.
 */
public final class PatientTrackingModule_ProvideSensorConfigurationDrawerViewModelFactory
    implements Factory<SensorConfigurationViewModel> {
  /**
   * Held by reference and reused for every get() call, so whatever state this module instance
   * carries is seen by each view model it builds.
   */
  private final PatientTrackingModule module;

  /**
   * None of the providers below is called until get(). Each is asked for one value per get() call,
   * so whether that value is fresh or shared depends on that provider's own binding.
   */
  private final Provider<GetPatientQueryHandler> getPatientQueryHandlerProvider;

  private final Provider<GetSensorsForPatientQueryHandler> getSensorsForPatientQueryHandlerProvider;

  private final Provider<AttachSensorToPatientCommandHandler>
      attachSensorToPatientCommandHandlerProvider;

  private final Provider<DetachSensorFromPatientCommandHandler>
      detachSensorFromPatientCommandHandlerProvider;

  private final Provider<CreateSensorFromBytesQueryHandler>
      createSensorFromBytesQueryHandlerProvider;

  /**
   * Wraps a SchedulerProvider in a Provider, so get() unwraps one level and hands the
   * SchedulerProvider itself to the module method.
   */
  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<QRCodeCamera> qrCodeCameraProvider;

  private final Provider<SensorConfigurationViewService> sensorConfigurationViewServiceProvider;

  /**
   * Only stores the references: no provider is called or null-checked here, so a null argument
   * surfaces later as a NullPointerException inside get().
   */
  public PatientTrackingModule_ProvideSensorConfigurationDrawerViewModelFactory(
      PatientTrackingModule module,
      Provider<GetPatientQueryHandler> getPatientQueryHandlerProvider,
      Provider<GetSensorsForPatientQueryHandler> getSensorsForPatientQueryHandlerProvider,
      Provider<AttachSensorToPatientCommandHandler> attachSensorToPatientCommandHandlerProvider,
      Provider<DetachSensorFromPatientCommandHandler> detachSensorFromPatientCommandHandlerProvider,
      Provider<CreateSensorFromBytesQueryHandler> createSensorFromBytesQueryHandlerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<QRCodeCamera> qrCodeCameraProvider,
      Provider<SensorConfigurationViewService> sensorConfigurationViewServiceProvider) {
    this.module = module;
    this.getPatientQueryHandlerProvider = getPatientQueryHandlerProvider;
    this.getSensorsForPatientQueryHandlerProvider = getSensorsForPatientQueryHandlerProvider;
    this.attachSensorToPatientCommandHandlerProvider = attachSensorToPatientCommandHandlerProvider;
    this.detachSensorFromPatientCommandHandlerProvider =
        detachSensorFromPatientCommandHandlerProvider;
    this.createSensorFromBytesQueryHandlerProvider = createSensorFromBytesQueryHandlerProvider;
    this.schedulerProvider = schedulerProvider;
    this.qrCodeCameraProvider = qrCodeCameraProvider;
    this.sensorConfigurationViewServiceProvider = sensorConfigurationViewServiceProvider;
  }

  @Override
  public SensorConfigurationViewModel get() {
    // Arguments are evaluated left to right, in the module method's parameter order, before that
    // method runs, so a provider that throws stops the call. A null result makes checkNotNull
    // throw a NullPointerException with the message below instead of returning null.
    return Preconditions.checkNotNull(
        module.provideSensorConfigurationDrawerViewModel(
            getPatientQueryHandlerProvider.get(),
            getSensorsForPatientQueryHandlerProvider.get(),
            attachSensorToPatientCommandHandlerProvider.get(),
            detachSensorFromPatientCommandHandlerProvider.get(),
            createSensorFromBytesQueryHandlerProvider.get(),
            schedulerProvider.get(),
            qrCodeCameraProvider.get(),
            sensorConfigurationViewServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds the same object as the constructor but returns it typed as Factory, so callers rely
   * only on the interface.
   */
  public static Factory<SensorConfigurationViewModel> create(
      PatientTrackingModule module,
      Provider<GetPatientQueryHandler> getPatientQueryHandlerProvider,
      Provider<GetSensorsForPatientQueryHandler> getSensorsForPatientQueryHandlerProvider,
      Provider<AttachSensorToPatientCommandHandler> attachSensorToPatientCommandHandlerProvider,
      Provider<DetachSensorFromPatientCommandHandler> detachSensorFromPatientCommandHandlerProvider,
      Provider<CreateSensorFromBytesQueryHandler> createSensorFromBytesQueryHandlerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<QRCodeCamera> qrCodeCameraProvider,
      Provider<SensorConfigurationViewService> sensorConfigurationViewServiceProvider) {
    return new PatientTrackingModule_ProvideSensorConfigurationDrawerViewModelFactory(
        module,
        getPatientQueryHandlerProvider,
        getSensorsForPatientQueryHandlerProvider,
        attachSensorToPatientCommandHandlerProvider,
        detachSensorFromPatientCommandHandlerProvider,
        createSensorFromBytesQueryHandlerProvider,
        schedulerProvider,
        qrCodeCameraProvider,
        sensorConfigurationViewServiceProvider);
  }
}
