/*
 * Provides the sensor-discovery IO object and view model, both scoped to the component, so each is
 * built once per component instance.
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
import com.lanritor.zalrovia.presentation.sensordiscovery.SensorConfigurationIO;
import com.lanritor.zalrovia.presentation.sensordiscovery.SensorDiscoveryViewModel;

import dagger.Provides;

@dagger.Module
public class SensorDiscoveryModule {

  /**
   * Takes no dependencies and builds SensorConfigurationIO with its no-argument constructor. The
   * scope makes every injection within one component share that object.
   */
  @Provides
  @ActivityScope
  public SensorConfigurationIO provideSensorConfigurationIO() {
    return new SensorConfigurationIO();
  }

  /**
   * Passes seven sensor handlers and the QR code camera straight to the view model constructor, in
   * the same order. Each comes from the component's binding for its type, and one view model is
   * kept per component.
   */
  @Provides
  @ActivityScope
  public SensorDiscoveryViewModel provideSensorDiscoveryViewModel(GetSensorsQueryHandler getSensorsQueryHandler, DeleteSensorCommandHandler deleteSensorCommandHandler, QRCodeCamera qrCodeCamera, CreateSensorFromBytesQueryHandler createSensorFromBytesQueryHandler, SetSensorAutoConnectCommandHandler setSensorAutoConnectCommandHandler, UpdateFloatingSensorCommandHandler updateFloatingSensorCommandHandler, SensorScanCommandHandler sensorScanCommandHandler, ForgetUnconnectedSensorsCommandHandler forgetUnconnectedSensorsCommandHandler) {
    return new SensorDiscoveryViewModel(getSensorsQueryHandler, deleteSensorCommandHandler, qrCodeCamera, createSensorFromBytesQueryHandler, setSensorAutoConnectCommandHandler, updateFloatingSensorCommandHandler, sensorScanCommandHandler, forgetUnconnectedSensorsCommandHandler);
  }
}
