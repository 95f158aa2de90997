/*
 * Builds a SensorDiscoveryViewModel by delegating to
 * SensorDiscoveryModule.provideSensorDiscoveryViewModel. The constructor or the static create
 * method stores the module and eight providers. Each get() call reads one value from every
 * provider, in the module method's parameter order, passes them in, and turns a null result into a
 * NullPointerException. Nothing is cached in this class, so every get() runs the module method,
 * which constructs a new view model.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.command.sensor.DeleteSensorCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.sensor.ForgetUnconnectedSensorsCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.sensor.SensorScanCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.sensor.SetSensorAutoConnectCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.sensor.UpdateFloatingSensorCommandHandler;
import com.lanritor.zalrovia.domain.interactor.query.sensor.CreateSensorFromBytesQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.sensor.GetSensorsQueryHandler;
import com.lanritor.zalrovia.infrastructure.share.QRCodeCamera;
import com.lanritor.zalrovia.presentation.sensordiscovery.SensorDiscoveryViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * As a Factory, which extends javax.inject.Provider, it can be handed wherever a
 * Provider<SensorDiscoveryViewModel> is expected.
 */
public final class SensorDiscoveryModule_ProvideSensorDiscoveryViewModelFactory
    implements Factory<SensorDiscoveryViewModel> {
  /**
   * One module instance serves every get() call.
   */
  private final SensorDiscoveryModule module;

  /**
   * No provider is read before get(). Each is read exactly once per get() call, so the freshness
   * of each dependency depends on its own binding.
   */
  private final Provider<GetSensorsQueryHandler> getSensorsQueryHandlerProvider;

  private final Provider<DeleteSensorCommandHandler> deleteSensorCommandHandlerProvider;

  /**
   * Sits third in the argument list, between the delete and create-from-bytes handlers, matching
   * the module method's parameter order.
   */
  private final Provider<QRCodeCamera> qrCodeCameraProvider;

  private final Provider<CreateSensorFromBytesQueryHandler>
      createSensorFromBytesQueryHandlerProvider;

  private final Provider<SetSensorAutoConnectCommandHandler>
      setSensorAutoConnectCommandHandlerProvider;

  private final Provider<UpdateFloatingSensorCommandHandler>
      updateFloatingSensorCommandHandlerProvider;

  /**
   * Its value is the seventh argument. The argument order in get() must stay aligned with
   * provideSensorDiscoveryViewModel's parameters.
   */
  private final Provider<SensorScanCommandHandler> sensorScanCommandHandlerProvider;

  private final Provider<ForgetUnconnectedSensorsCommandHandler>
      forgetUnconnectedSensorsCommandHandlerProvider;

  /**
   * Only stores references. Nothing is called or null-checked, so a null provider fails later,
   * inside get().
   */
  public SensorDiscoveryModule_ProvideSensorDiscoveryViewModelFactory(
      SensorDiscoveryModule module,
      Provider<GetSensorsQueryHandler> getSensorsQueryHandlerProvider,
      Provider<DeleteSensorCommandHandler> deleteSensorCommandHandlerProvider,
      Provider<QRCodeCamera> qrCodeCameraProvider,
      Provider<CreateSensorFromBytesQueryHandler> createSensorFromBytesQueryHandlerProvider,
      Provider<SetSensorAutoConnectCommandHandler> setSensorAutoConnectCommandHandlerProvider,
      Provider<UpdateFloatingSensorCommandHandler> updateFloatingSensorCommandHandlerProvider,
      Provider<SensorScanCommandHandler> sensorScanCommandHandlerProvider,
      Provider<ForgetUnconnectedSensorsCommandHandler>
          forgetUnconnectedSensorsCommandHandlerProvider) {
    this.module = module;
    this.getSensorsQueryHandlerProvider = getSensorsQueryHandlerProvider;
    this.deleteSensorCommandHandlerProvider = deleteSensorCommandHandlerProvider;
    this.qrCodeCameraProvider = qrCodeCameraProvider;
    this.createSensorFromBytesQueryHandlerProvider = createSensorFromBytesQueryHandlerProvider;
    this.setSensorAutoConnectCommandHandlerProvider = setSensorAutoConnectCommandHandlerProvider;
    this.updateFloatingSensorCommandHandlerProvider = updateFloatingSensorCommandHandlerProvider;
    this.sensorScanCommandHandlerProvider = sensorScanCommandHandlerProvider;
    this.forgetUnconnectedSensorsCommandHandlerProvider =
        forgetUnconnectedSensorsCommandHandlerProvider;
  }

  @Override
  public SensorDiscoveryViewModel get() {
    // Providers are read left to right, in argument order, before the module method runs. An
    // exception from any of them skips the rest and the module call. checkNotNull then ensures
    // callers never receive null.
    return Preconditions.checkNotNull(
        module.provideSensorDiscoveryViewModel(
            getSensorsQueryHandlerProvider.get(),
            deleteSensorCommandHandlerProvider.get(),
            qrCodeCameraProvider.get(),
            createSensorFromBytesQueryHandlerProvider.get(),
            setSensorAutoConnectCommandHandlerProvider.get(),
            updateFloatingSensorCommandHandlerProvider.get(),
            sensorScanCommandHandlerProvider.get(),
            forgetUnconnectedSensorsCommandHandlerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Produces the same object as the constructor but typed as the Factory interface.
   */
  public static Factory<SensorDiscoveryViewModel> create(
      SensorDiscoveryModule module,
      Provider<GetSensorsQueryHandler> getSensorsQueryHandlerProvider,
      Provider<DeleteSensorCommandHandler> deleteSensorCommandHandlerProvider,
      Provider<QRCodeCamera> qrCodeCameraProvider,
      Provider<CreateSensorFromBytesQueryHandler> createSensorFromBytesQueryHandlerProvider,
      Provider<SetSensorAutoConnectCommandHandler> setSensorAutoConnectCommandHandlerProvider,
      Provider<UpdateFloatingSensorCommandHandler> updateFloatingSensorCommandHandlerProvider,
      Provider<SensorScanCommandHandler> sensorScanCommandHandlerProvider,
      Provider<ForgetUnconnectedSensorsCommandHandler>
          forgetUnconnectedSensorsCommandHandlerProvider) {
    return new SensorDiscoveryModule_ProvideSensorDiscoveryViewModelFactory(
        module,
        getSensorsQueryHandlerProvider,
        deleteSensorCommandHandlerProvider,
        qrCodeCameraProvider,
        createSensorFromBytesQueryHandlerProvider,
        setSensorAutoConnectCommandHandlerProvider,
        updateFloatingSensorCommandHandlerProvider,
        sensorScanCommandHandlerProvider,
        forgetUnconnectedSensorsCommandHandlerProvider);
  }
}
