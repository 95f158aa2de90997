/*
 * Wires seventeen dependencies into a DD1380SignsAndSymptomsView through Dagger's MembersInjector
 * contract. They are document and patient queries, auto-logging start and stop commands, sensor
 * attachment and creation, threshold and vital updates, send and edit commands, navigation,
 * scheduling, IDs and a QR camera. The providers are captured once at construction and never
 * replaced. injectMembers resolves each one and assigns the result to the view's matching field.
 * The injector holds no per-view state, so one instance can inject many views, and every call
 * resolves all providers again.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380;

import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.EditDD1380CommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.SendDD1380CommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.StartDD1380AutoLoggingCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.StopDD1380AutoLoggingCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.patient.AttachVitalCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.patient.UpdatePatientThresholdsCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.sensor.AttachSensorToPatientCommandHandler;
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientTrendsQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.sensor.CreateSensorFromBytesQueryHandler;
import com.lanritor.zalrovia.domain.util.IdService;
import com.lanritor.zalrovia.infrastructure.share.QRCodeCamera;
import com.lanritor.zalrovia.presentation.ZalroviaNavigation;
import com.lanritor.zalrovia.presentation.SchedulerProvider;
import com.lanritor.zalrovia.presentation.service.SensorConfigurationViewService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * The view's fields are assigned directly, so each must stay accessible from this package;
 * renaming or hiding one on DD1380SignsAndSymptomsView means the matching assignment below must
 * change too.
 */
public final class DD1380SignsAndSymptomsView_MembersInjector implements MembersInjector<DD1380SignsAndSymptomsView> {
  private final Provider<PatientTrackingIO> ioProvider;

  private final Provider<ZalroviaNavigation> zalroviaNavigationProvider;

  private final Provider<GetDD1380DocumentQueryHandler> getDocumentQueryHandlerProvider;

  private final Provider<GetPatientQueryHandler> getPatientQueryHandlerProvider;

  private final Provider<GetPatientTrendsQueryHandler> getPatientTrendsQueryHandlerProvider;

  private final Provider<StartDD1380AutoLoggingCommandHandler> startAutoLoggingCommandHandlerProvider;

  private final Provider<StopDD1380AutoLoggingCommandHandler> stopAutoLoggingCommandHandlerProvider;

  private final Provider<AttachSensorToPatientCommandHandler> attachSensorToPatientCommandHandlerProvider;

  private final Provider<UpdatePatientThresholdsCommandHandler> updatePatientThresholdsCommandHandlerProvider;

  private final Provider<SendDD1380CommandHandler> sendDD1380CommandHandlerProvider;

  private final Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider;

  private final Provider<AttachVitalCommandHandler> attachVitalCommandHandlerProvider;

  /**
   * This holds a Provider of SchedulerProvider, and its name matches the view's field. The view's
   * schedulerProvider field receives the resolved SchedulerProvider object, not this wrapper.
   */
  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<SensorConfigurationViewService> sensorConfigurationServiceProvider;

  private final Provider<IdService> idServiceProvider;

  private final Provider<QRCodeCamera> qrCameraProvider;

  private final Provider<CreateSensorFromBytesQueryHandler> createSensorFromBytesQueryHandlerProvider;

  /**
   * All seventeen parameter types differ, so a caller that reorders the arguments is rejected at
   * compile time. Adding a dependency means adding a parameter here and in create, a field above
   * and an assignment in injectMembers, all in matching positions.
   */
  public DD1380SignsAndSymptomsView_MembersInjector(Provider<PatientTrackingIO> ioProvider,
      Provider<ZalroviaNavigation> zalroviaNavigationProvider,
      Provider<GetDD1380DocumentQueryHandler> getDocumentQueryHandlerProvider,
      Provider<GetPatientQueryHandler> getPatientQueryHandlerProvider,
      Provider<GetPatientTrendsQueryHandler> getPatientTrendsQueryHandlerProvider,
      Provider<StartDD1380AutoLoggingCommandHandler> startAutoLoggingCommandHandlerProvider,
      Provider<StopDD1380AutoLoggingCommandHandler> stopAutoLoggingCommandHandlerProvider,
      Provider<AttachSensorToPatientCommandHandler> attachSensorToPatientCommandHandlerProvider,
      Provider<UpdatePatientThresholdsCommandHandler> updatePatientThresholdsCommandHandlerProvider,
      Provider<SendDD1380CommandHandler> sendDD1380CommandHandlerProvider,
      Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider,
      Provider<AttachVitalCommandHandler> attachVitalCommandHandlerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<SensorConfigurationViewService> sensorConfigurationServiceProvider,
      Provider<IdService> idServiceProvider, Provider<QRCodeCamera> qrCameraProvider,
      Provider<CreateSensorFromBytesQueryHandler> createSensorFromBytesQueryHandlerProvider) {
    this.ioProvider = ioProvider;
    this.zalroviaNavigationProvider = zalroviaNavigationProvider;
    this.getDocumentQueryHandlerProvider = getDocumentQueryHandlerProvider;
    this.getPatientQueryHandlerProvider = getPatientQueryHandlerProvider;
    this.getPatientTrendsQueryHandlerProvider = getPatientTrendsQueryHandlerProvider;
    this.startAutoLoggingCommandHandlerProvider = startAutoLoggingCommandHandlerProvider;
    this.stopAutoLoggingCommandHandlerProvider = stopAutoLoggingCommandHandlerProvider;
    this.attachSensorToPatientCommandHandlerProvider = attachSensorToPatientCommandHandlerProvider;
    this.updatePatientThresholdsCommandHandlerProvider = updatePatientThresholdsCommandHandlerProvider;
    this.sendDD1380CommandHandlerProvider = sendDD1380CommandHandlerProvider;
    this.editDD1380CommandHandlerProvider = editDD1380CommandHandlerProvider;
    this.attachVitalCommandHandlerProvider = attachVitalCommandHandlerProvider;
    this.schedulerProvider = schedulerProvider;
    this.sensorConfigurationServiceProvider = sensorConfigurationServiceProvider;
    this.idServiceProvider = idServiceProvider;
    this.qrCameraProvider = qrCameraProvider;
    this.createSensorFromBytesQueryHandlerProvider = createSensorFromBytesQueryHandlerProvider;
  }

  /**
   * Passes straight through to the constructor with the same argument order and caches nothing, so
   * two calls give two independent injectors sharing the same providers.
   */
  public static MembersInjector<DD1380SignsAndSymptomsView> create(
      Provider<PatientTrackingIO> ioProvider, Provider<ZalroviaNavigation> zalroviaNavigationProvider,
      Provider<GetDD1380DocumentQueryHandler> getDocumentQueryHandlerProvider,
      Provider<GetPatientQueryHandler> getPatientQueryHandlerProvider,
      Provider<GetPatientTrendsQueryHandler> getPatientTrendsQueryHandlerProvider,
      Provider<StartDD1380AutoLoggingCommandHandler> startAutoLoggingCommandHandlerProvider,
      Provider<StopDD1380AutoLoggingCommandHandler> stopAutoLoggingCommandHandlerProvider,
      Provider<AttachSensorToPatientCommandHandler> attachSensorToPatientCommandHandlerProvider,
      Provider<UpdatePatientThresholdsCommandHandler> updatePatientThresholdsCommandHandlerProvider,
      Provider<SendDD1380CommandHandler> sendDD1380CommandHandlerProvider,
      Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider,
      Provider<AttachVitalCommandHandler> attachVitalCommandHandlerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<SensorConfigurationViewService> sensorConfigurationServiceProvider,
      Provider<IdService> idServiceProvider, Provider<QRCodeCamera> qrCameraProvider,
      Provider<CreateSensorFromBytesQueryHandler> createSensorFromBytesQueryHandlerProvider) {
    return new DD1380SignsAndSymptomsView_MembersInjector(ioProvider, zalroviaNavigationProvider, getDocumentQueryHandlerProvider, getPatientQueryHandlerProvider, getPatientTrendsQueryHandlerProvider, startAutoLoggingCommandHandlerProvider, stopAutoLoggingCommandHandlerProvider, attachSensorToPatientCommandHandlerProvider, updatePatientThresholdsCommandHandlerProvider, sendDD1380CommandHandlerProvider, editDD1380CommandHandlerProvider, attachVitalCommandHandlerProvider, schedulerProvider, sensorConfigurationServiceProvider, idServiceProvider, qrCameraProvider, createSensorFromBytesQueryHandlerProvider);
  }

  @Override
  public void injectMembers(DD1380SignsAndSymptomsView instance) {
    // Rejecting null up front means no provider is touched for a missing view, so any side effect
    // inside a provider's get() happens only when a real view will receive the value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Providers are resolved one after another in field order. If any get() throws, the fields
    // before it are already set on the view and the rest keep their previous values.
    instance.io = ioProvider.get();
    instance.zalroviaNavigation = zalroviaNavigationProvider.get();
    instance.getDocumentQueryHandler = getDocumentQueryHandlerProvider.get();
    instance.getPatientQueryHandler = getPatientQueryHandlerProvider.get();
    instance.getPatientTrendsQueryHandler = getPatientTrendsQueryHandlerProvider.get();
    // The start and stop auto-logging handlers are resolved as separate objects, and nothing here
    // ties one to the other.
    instance.startAutoLoggingCommandHandler = startAutoLoggingCommandHandlerProvider.get();
    instance.stopAutoLoggingCommandHandler = stopAutoLoggingCommandHandlerProvider.get();
    // The sensor-related dependencies (attach to patient, configuration service, QR camera and
    // create-from-bytes query) are each resolved on their own; none is handed to another here.
    instance.attachSensorToPatientCommandHandler = attachSensorToPatientCommandHandlerProvider.get();
    instance.updatePatientThresholdsCommandHandler = updatePatientThresholdsCommandHandlerProvider.get();
    instance.sendDD1380CommandHandler = sendDD1380CommandHandlerProvider.get();
    instance.editDD1380CommandHandler = editDD1380CommandHandlerProvider.get();
    instance.attachVitalCommandHandler = attachVitalCommandHandlerProvider.get();
    // On the left, schedulerProvider is the view's SchedulerProvider field; on the right it is
    // this injector's Provider field. get() unwraps the one into the other.
    instance.schedulerProvider = schedulerProvider.get();
    instance.sensorConfigurationService = sensorConfigurationServiceProvider.get();
    instance.idService = idServiceProvider.get();
    instance.qrCamera = qrCameraProvider.get();
    // This is the last assignment. Once it returns, all seventeen fields hold freshly resolved
    // values, whatever the view held before.
    instance.createSensorFromBytesQueryHandler = createSensorFromBytesQueryHandlerProvider.get();
  }
}
