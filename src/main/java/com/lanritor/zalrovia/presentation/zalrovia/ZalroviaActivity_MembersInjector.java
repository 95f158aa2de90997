/*
 * Dagger members injector for ZalroviaActivity. It holds one Provider for each of twelve
 * dependencies. When injectMembers is called, it asks each provider for a value and stores that
 * value in the matching activity field. Each provider, not this class, decides whether a call
 * returns a shared object or a new one. The activity's fields stay unset until injectMembers runs,
 * so it has to be called before any of them is used.
 */
package com.lanritor.zalrovia.presentation.zalrovia;

import com.lanritor.zalrovia.domain.interactor.command.documentation.RequestDocumentUpdateCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.EditDD1380CommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.patient.CreatePatientFromBytesCommandHandler;
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.domain.service.BatWatchService;
import com.lanritor.zalrovia.infrastructure.nfc.NfcListener;
import com.lanritor.zalrovia.infrastructure.share.QRCodeCamera;
import com.lanritor.zalrovia.presentation.ZalroviaNavigation;
import com.lanritor.zalrovia.presentation.SchedulerProvider;
import com.lanritor.zalrovia.presentation.analytics.ControllerChangeListener;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills ZalroviaActivity's injected fields, one provider each. The fields are assigned directly, so
 * they cannot be private in ZalroviaActivity.
 */
public final class ZalroviaActivity_MembersInjector implements MembersInjector<ZalroviaActivity> {
  /**
   * Providers are stored, not resolved, so building the injector creates no dependency; every get
   * happens inside injectMembers.
   */
  private final Provider<ZalroviaViewModel> viewModelProvider;

  private final Provider<ZalroviaIO> ioProvider;

  private final Provider<PatientTrackingIO> patientTrackingIOProvider;

  private final Provider<BatWatchService> batWatchServiceProvider;

  private final Provider<ZalroviaNavigation> zalroviaNavigationProvider;

  private final Provider<ControllerChangeListener> controllerChangeListenerProvider;

  private final Provider<NfcListener> nfcListenerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CreatePatientFromBytesCommandHandler>
      createPatientFromBytesCommandHandlerProvider;

  private final Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider;

  private final Provider<QRCodeCamera> qrCameraProvider;

  private final Provider<RequestDocumentUpdateCommandHandler>
      requestDocumentUpdateCommandHandlerProvider;

  /**
   * Each parameter has a distinct Provider type, so passing them in the wrong order fails to
   * compile instead of mixing up dependencies.
   */
  public ZalroviaActivity_MembersInjector(
      Provider<ZalroviaViewModel> viewModelProvider,
      Provider<ZalroviaIO> ioProvider,
      Provider<PatientTrackingIO> patientTrackingIOProvider,
      Provider<BatWatchService> batWatchServiceProvider,
      Provider<ZalroviaNavigation> zalroviaNavigationProvider,
      Provider<ControllerChangeListener> controllerChangeListenerProvider,
      Provider<NfcListener> nfcListenerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CreatePatientFromBytesCommandHandler> createPatientFromBytesCommandHandlerProvider,
      Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider,
      Provider<QRCodeCamera> qrCameraProvider,
      Provider<RequestDocumentUpdateCommandHandler> requestDocumentUpdateCommandHandlerProvider) {
    // The constructor only stores references without checking them, so a null provider fails
    // later, inside injectMembers, with a NullPointerException.
    this.viewModelProvider = viewModelProvider;
    this.ioProvider = ioProvider;
    this.patientTrackingIOProvider = patientTrackingIOProvider;
    this.batWatchServiceProvider = batWatchServiceProvider;
    this.zalroviaNavigationProvider = zalroviaNavigationProvider;
    this.controllerChangeListenerProvider = controllerChangeListenerProvider;
    this.nfcListenerProvider = nfcListenerProvider;
    this.schedulerProvider = schedulerProvider;
    this.createPatientFromBytesCommandHandlerProvider =
        createPatientFromBytesCommandHandlerProvider;
    this.editDD1380CommandHandlerProvider = editDD1380CommandHandlerProvider;
    this.qrCameraProvider = qrCameraProvider;
    this.requestDocumentUpdateCommandHandlerProvider = requestDocumentUpdateCommandHandlerProvider;
  }

  /**
   * Static factory taking the same parameters as the constructor and returning the injector
   * through the MembersInjector interface.
   */
  public static MembersInjector<ZalroviaActivity> create(
      Provider<ZalroviaViewModel> viewModelProvider,
      Provider<ZalroviaIO> ioProvider,
      Provider<PatientTrackingIO> patientTrackingIOProvider,
      Provider<BatWatchService> batWatchServiceProvider,
      Provider<ZalroviaNavigation> zalroviaNavigationProvider,
      Provider<ControllerChangeListener> controllerChangeListenerProvider,
      Provider<NfcListener> nfcListenerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CreatePatientFromBytesCommandHandler> createPatientFromBytesCommandHandlerProvider,
      Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider,
      Provider<QRCodeCamera> qrCameraProvider,
      Provider<RequestDocumentUpdateCommandHandler> requestDocumentUpdateCommandHandlerProvider) {
    return new ZalroviaActivity_MembersInjector(
        viewModelProvider,
        ioProvider,
        patientTrackingIOProvider,
        batWatchServiceProvider,
        zalroviaNavigationProvider,
        controllerChangeListenerProvider,
        nfcListenerProvider,
        schedulerProvider,
        createPatientFromBytesCommandHandlerProvider,
        editDD1380CommandHandlerProvider,
        qrCameraProvider,
        requestDocumentUpdateCommandHandlerProvider);
  }

  @Override
  public void injectMembers(ZalroviaActivity instance) {
    // Rejects a null target before any provider is asked, so a null activity never causes
    // dependencies to be created.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get once per provider on every injection, so injecting the same activity twice
    // replaces every field with whatever the providers return the second time.
    instance.viewModel = viewModelProvider.get();
    instance.io = ioProvider.get();
    instance.patientTrackingIO = patientTrackingIOProvider.get();
    instance.batWatchService = batWatchServiceProvider.get();
    instance.zalroviaNavigation = zalroviaNavigationProvider.get();
    instance.controllerChangeListener = controllerChangeListenerProvider.get();
    instance.nfcListener = nfcListenerProvider.get();
    // This field receives the SchedulerProvider object itself, not a javax Provider wrapping it.
    instance.schedulerProvider = schedulerProvider.get();
    instance.createPatientFromBytesCommandHandler = createPatientFromBytesCommandHandlerProvider.get();
    instance.editDD1380CommandHandler = editDD1380CommandHandlerProvider.get();
    instance.qrCamera = qrCameraProvider.get();
    instance.requestDocumentUpdateCommandHandler = requestDocumentUpdateCommandHandlerProvider.get();
  }

}
