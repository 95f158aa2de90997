/*
 * Produces a SensorConfigurationViewService wired to three sensor handlers: a query for sensor
 * ownerships, a command for attaching a sensor to a patient, and a command for detaching it. The
 * factory stores the module and the three providers. On each get it resolves the handlers in that
 * order and passes them to ApplicationModule's provideSensorConfigurationViewService, failing fast
 * on a null result.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.command.sensor.AttachSensorToPatientCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.sensor.DetachSensorFromPatientCommandHandler;
import com.lanritor.zalrovia.domain.interactor.query.sensor.GetSensorOwnershipsQueryHandler;
import com.lanritor.zalrovia.presentation.service.SensorConfigurationViewService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideSensorConfigurationViewServiceFactory
    implements Factory<SensorConfigurationViewService> {
  private final ApplicationModule module;

  /**
   * Resolved first in get, ahead of the attach and detach command handlers.
   */
  private final Provider<GetSensorOwnershipsQueryHandler>
      getSensorOwnershipsQueryHandlerProvider;

  private final Provider<AttachSensorToPatientCommandHandler>
      attachSensorToPatientCommandHandlerProvider;

  private final Provider<DetachSensorFromPatientCommandHandler>
      detachSensorFromPatientCommandHandlerProvider;

  public ApplicationModule_ProvideSensorConfigurationViewServiceFactory(
      ApplicationModule module,
      Provider<GetSensorOwnershipsQueryHandler> getSensorOwnershipsQueryHandlerProvider,
      Provider<AttachSensorToPatientCommandHandler> attachSensorToPatientCommandHandlerProvider,
      Provider<DetachSensorFromPatientCommandHandler>
          detachSensorFromPatientCommandHandlerProvider) {
    this.module = module;
    this.getSensorOwnershipsQueryHandlerProvider = getSensorOwnershipsQueryHandlerProvider;
    this.attachSensorToPatientCommandHandlerProvider = attachSensorToPatientCommandHandlerProvider;
    this.detachSensorFromPatientCommandHandlerProvider =
        detachSensorFromPatientCommandHandlerProvider;
  }

  @Override
  public SensorConfigurationViewService get() {
    // The three handlers are fetched again on every call, so two get calls can yield services
    // built on different handler instances if the providers return new objects. A null service
    // throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideSensorConfigurationViewService(
            getSensorOwnershipsQueryHandlerProvider.get(),
            attachSensorToPatientCommandHandlerProvider.get(),
            detachSensorFromPatientCommandHandlerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static factory method with the same parameters as the constructor. It returns a plain Factory,
   * so callers depend only on get.
   */
  public static Factory<SensorConfigurationViewService> create(
      ApplicationModule module,
      Provider<GetSensorOwnershipsQueryHandler> getSensorOwnershipsQueryHandlerProvider,
      Provider<AttachSensorToPatientCommandHandler> attachSensorToPatientCommandHandlerProvider,
      Provider<DetachSensorFromPatientCommandHandler>
          detachSensorFromPatientCommandHandlerProvider) {
    return new ApplicationModule_ProvideSensorConfigurationViewServiceFactory(
        module,
        getSensorOwnershipsQueryHandlerProvider,
        attachSensorToPatientCommandHandlerProvider,
        detachSensorFromPatientCommandHandlerProvider);
  }
}
