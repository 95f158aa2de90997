/*
 * Supplies a PatientTrackingViewModel on demand by holding the PatientTrackingModule plus one
 * Provider for each of the 26 values its providePatientTrackingViewModel method takes. Building
 * the factory, through the constructor or create, only stores references and resolves nothing.
 * Each get() call asks every Provider for its value in parameter order, hands the results to the
 * module method, and turns a null result into an exception. The module method does the
 * construction itself, so any change to how the view model is built belongs there and not here.
 */
package com.lanritor.zalrovia.di;

import camera.batman.dd1380commandslibrary.command.util.MedList;

import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.EditDD1380CommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.SendDD1380CommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.UpdateDD1380CommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.patient.CreatePatientFromBytesCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.patient.CreatePatientFromExistingCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.patient.UpdatePatientCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.sensor.AttachSensorToPatientCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.sensor.SensorScanCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.treatments.AttachTreatmentCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.treatments.UpdateTreatmentCommandHandler;
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.CreateUnattachedTreatmentQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetTreatmentByIdQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.CreatePatientQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientTrendsQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetTrackedPatientsQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.sensor.CreateSensorFromBytesQueryHandler;
import com.lanritor.zalrovia.infrastructure.share.QRBytesFromBitmap;
import com.lanritor.zalrovia.infrastructure.share.QRCodeCamera;
import com.lanritor.zalrovia.presentation.ZalroviaNavigation;
import com.lanritor.zalrovia.presentation.SchedulerProvider;
import com.lanritor.zalrovia.presentation.analytics.FirebaseZalroviaAnalytics;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaIO;
import com.lanritor.zalrovia.presentation.tracking.PatientTrackingViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger's Factory extends javax.inject.Provider, so this object can be passed anywhere a
 * Provider<PatientTrackingViewModel> is expected. Each get() on it reaches the module method
 * again, because nothing here caches the result.
 */
public final class PatientTrackingModule_ProvidePatientTrackingViewModelFactory implements Factory<PatientTrackingViewModel> {
  /**
   * Receives the resolved dependencies and returns the view model. Apart from the null check in
   * get(), this factory adds no logic around that call.
   */
  private final PatientTrackingModule module;
  /**
   * Each field holds a Provider rather than a ready instance, so the value is requested anew on
   * every get(). Whether that yields a shared or a fresh object depends on how that Provider was
   * built, not on this class.
   */
  private final Provider<ZalroviaNavigation> navigationProvider;
  private final Provider<SchedulerProvider> schedulerProvider;
  private final Provider<GetPatientTrendsQueryHandler> getPatientTrendsQueryHandlerProvider;
  private final Provider<CreatePatientQueryHandler> createPatientQueryHandlerProvider;
  private final Provider<GetTrackedPatientsQueryHandler> getTrackedPatientsQueryHandlerProvider;
  private final Provider<GetDD1380DocumentQueryHandler> getDD1380DocumentQueryHandlerProvider;
  private final Provider<GetPatientQueryHandler> getPatientQueryHandlerProvider;
  private final Provider<CreateSensorFromBytesQueryHandler> createSensorFromBytesQueryHandlerProvider;
  private final Provider<AttachSensorToPatientCommandHandler> attachSensorToPatientCommandHandlerProvider;
  private final Provider<CreatePatientFromBytesCommandHandler> createPatientFromBytesCommandHandlerProvider;
  private final Provider<CreatePatientFromExistingCommandHandler> createPatientFromExistingCommandHandlerProvider;
  /**
   * The Provider's type, not the field name, decides what is injected. It yields a
   * CreateUnattachedTreatmentQueryHandler, which is passed as the twelfth argument to the module
   * method.
   */
  private final Provider<CreateUnattachedTreatmentQueryHandler> createUnattachedTreatmentCommandHandlerProvider;
  private final Provider<AttachTreatmentCommandHandler> attachTreatmentCommandHandlerProvider;
  private final Provider<UpdatePatientCommandHandler> updatePatientCommandHandlerProvider;
  private final Provider<UpdateDD1380CommandHandler> updateDD1380CommandHandlerProvider;
  private final Provider<UpdateTreatmentCommandHandler> updateTreatmentCommandHandlerProvider;
  private final Provider<GetTreatmentByIdQueryHandler> getTreatmentByIdQueryHandlerProvider;
  private final Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider;
  private final Provider<SendDD1380CommandHandler> sendDD1380CommandHandlerProvider;
  private final Provider<QRBytesFromBitmap> qrBytesFromBitmapProvider;
  /**
   * The two IO Providers have different types, PatientTrackingIO and ZalroviaIO, and both are
   * passed to the view model. ioProvider goes in the 21st position and zalroviaIOProvider in the
   * 22nd.
   */
  private final Provider<PatientTrackingIO> ioProvider;
  private final Provider<ZalroviaIO> zalroviaIOProvider;
  private final Provider<QRCodeCamera> cameraProvider;
  private final Provider<FirebaseZalroviaAnalytics> firebaseZalroviaAnalyticsProvider;
  private final Provider<SensorScanCommandHandler> sensorScanCommandHandlerProvider;
  /**
   * MedList comes from a separate command library rather than the app's own packages. It is the
   * last argument of the module call.
   */
  private final Provider<MedList> medListProvider;

  /**
   * Stores every argument as given and checks none of them for null. A null Provider only fails
   * later, when get() dereferences it. In that case a NullPointerException comes from the first
   * null Provider in argument order, and the module method is never reached.
   */
  public PatientTrackingModule_ProvidePatientTrackingViewModelFactory(PatientTrackingModule module,
      Provider<ZalroviaNavigation> navigationProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<GetPatientTrendsQueryHandler> getPatientTrendsQueryHandlerProvider,
      Provider<CreatePatientQueryHandler> createPatientQueryHandlerProvider,
      Provider<GetTrackedPatientsQueryHandler> getTrackedPatientsQueryHandlerProvider,
      Provider<GetDD1380DocumentQueryHandler> getDD1380DocumentQueryHandlerProvider,
      Provider<GetPatientQueryHandler> getPatientQueryHandlerProvider,
      Provider<CreateSensorFromBytesQueryHandler> createSensorFromBytesQueryHandlerProvider,
      Provider<AttachSensorToPatientCommandHandler> attachSensorToPatientCommandHandlerProvider,
      Provider<CreatePatientFromBytesCommandHandler> createPatientFromBytesCommandHandlerProvider,
      Provider<CreatePatientFromExistingCommandHandler> createPatientFromExistingCommandHandlerProvider,
      Provider<CreateUnattachedTreatmentQueryHandler> createUnattachedTreatmentCommandHandlerProvider,
      Provider<AttachTreatmentCommandHandler> attachTreatmentCommandHandlerProvider,
      Provider<UpdatePatientCommandHandler> updatePatientCommandHandlerProvider,
      Provider<UpdateDD1380CommandHandler> updateDD1380CommandHandlerProvider,
      Provider<UpdateTreatmentCommandHandler> updateTreatmentCommandHandlerProvider,
      Provider<GetTreatmentByIdQueryHandler> getTreatmentByIdQueryHandlerProvider,
      Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider,
      Provider<SendDD1380CommandHandler> sendDD1380CommandHandlerProvider,
      Provider<QRBytesFromBitmap> qrBytesFromBitmapProvider,
      Provider<PatientTrackingIO> ioProvider, Provider<ZalroviaIO> zalroviaIOProvider,
      Provider<QRCodeCamera> cameraProvider,
      Provider<FirebaseZalroviaAnalytics> firebaseZalroviaAnalyticsProvider,
      Provider<SensorScanCommandHandler> sensorScanCommandHandlerProvider,
      Provider<MedList> medListProvider) {
    this.module = module;
    this.navigationProvider = navigationProvider;
    this.schedulerProvider = schedulerProvider;
    this.getPatientTrendsQueryHandlerProvider = getPatientTrendsQueryHandlerProvider;
    this.createPatientQueryHandlerProvider = createPatientQueryHandlerProvider;
    this.getTrackedPatientsQueryHandlerProvider = getTrackedPatientsQueryHandlerProvider;
    this.getDD1380DocumentQueryHandlerProvider = getDD1380DocumentQueryHandlerProvider;
    this.getPatientQueryHandlerProvider = getPatientQueryHandlerProvider;
    this.createSensorFromBytesQueryHandlerProvider = createSensorFromBytesQueryHandlerProvider;
    this.attachSensorToPatientCommandHandlerProvider = attachSensorToPatientCommandHandlerProvider;
    this.createPatientFromBytesCommandHandlerProvider = createPatientFromBytesCommandHandlerProvider;
    this.createPatientFromExistingCommandHandlerProvider = createPatientFromExistingCommandHandlerProvider;
    this.createUnattachedTreatmentCommandHandlerProvider = createUnattachedTreatmentCommandHandlerProvider;
    this.attachTreatmentCommandHandlerProvider = attachTreatmentCommandHandlerProvider;
    this.updatePatientCommandHandlerProvider = updatePatientCommandHandlerProvider;
    this.updateDD1380CommandHandlerProvider = updateDD1380CommandHandlerProvider;
    this.updateTreatmentCommandHandlerProvider = updateTreatmentCommandHandlerProvider;
    this.getTreatmentByIdQueryHandlerProvider = getTreatmentByIdQueryHandlerProvider;
    this.editDD1380CommandHandlerProvider = editDD1380CommandHandlerProvider;
    this.sendDD1380CommandHandlerProvider = sendDD1380CommandHandlerProvider;
    this.qrBytesFromBitmapProvider = qrBytesFromBitmapProvider;
    this.ioProvider = ioProvider;
    this.zalroviaIOProvider = zalroviaIOProvider;
    this.cameraProvider = cameraProvider;
    this.firebaseZalroviaAnalyticsProvider = firebaseZalroviaAnalyticsProvider;
    this.sensorScanCommandHandlerProvider = sensorScanCommandHandlerProvider;
    this.medListProvider = medListProvider;
  }

  /**
   * Java evaluates arguments left to right, so the 26 Provider.get() calls run in declaration
   * order. For example, if schedulerProvider.get() throws, the remaining 24 Providers are not
   * asked and providePatientTrackingViewModel is not called. Calling get() twice runs this whole
   * sequence twice.
   */
  @Override
  public PatientTrackingViewModel get() {
    // A non-null result is returned unchanged. If the module method returns null, checkNotNull
    // throws a NullPointerException with this message, so callers never receive a null view model.
    return Preconditions.checkNotNull(
    module.providePatientTrackingViewModel(navigationProvider.get(), schedulerProvider.get(), getPatientTrendsQueryHandlerProvider.get(), createPatientQueryHandlerProvider.get(), getTrackedPatientsQueryHandlerProvider.get(), getDD1380DocumentQueryHandlerProvider.get(), getPatientQueryHandlerProvider.get(), createSensorFromBytesQueryHandlerProvider.get(), attachSensorToPatientCommandHandlerProvider.get(), createPatientFromBytesCommandHandlerProvider.get(), createPatientFromExistingCommandHandlerProvider.get(), createUnattachedTreatmentCommandHandlerProvider.get(), attachTreatmentCommandHandlerProvider.get(), updatePatientCommandHandlerProvider.get(), updateDD1380CommandHandlerProvider.get(), updateTreatmentCommandHandlerProvider.get(), getTreatmentByIdQueryHandlerProvider.get(), editDD1380CommandHandlerProvider.get(), sendDD1380CommandHandlerProvider.get(), qrBytesFromBitmapProvider.get(), ioProvider.get(), zalroviaIOProvider.get(), cameraProvider.get(), firebaseZalroviaAnalyticsProvider.get(), sensorScanCommandHandlerProvider.get(), medListProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point taking the same arguments in the same order as the constructor. It returns
   * the Factory interface type, so callers depend only on get() and not on this concrete class.
   */
  public static Factory<PatientTrackingViewModel> create(PatientTrackingModule module,
      Provider<ZalroviaNavigation> navigationProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<GetPatientTrendsQueryHandler> getPatientTrendsQueryHandlerProvider,
      Provider<CreatePatientQueryHandler> createPatientQueryHandlerProvider,
      Provider<GetTrackedPatientsQueryHandler> getTrackedPatientsQueryHandlerProvider,
      Provider<GetDD1380DocumentQueryHandler> getDD1380DocumentQueryHandlerProvider,
      Provider<GetPatientQueryHandler> getPatientQueryHandlerProvider,
      Provider<CreateSensorFromBytesQueryHandler> createSensorFromBytesQueryHandlerProvider,
      Provider<AttachSensorToPatientCommandHandler> attachSensorToPatientCommandHandlerProvider,
      Provider<CreatePatientFromBytesCommandHandler> createPatientFromBytesCommandHandlerProvider,
      Provider<CreatePatientFromExistingCommandHandler> createPatientFromExistingCommandHandlerProvider,
      Provider<CreateUnattachedTreatmentQueryHandler> createUnattachedTreatmentCommandHandlerProvider,
      Provider<AttachTreatmentCommandHandler> attachTreatmentCommandHandlerProvider,
      Provider<UpdatePatientCommandHandler> updatePatientCommandHandlerProvider,
      Provider<UpdateDD1380CommandHandler> updateDD1380CommandHandlerProvider,
      Provider<UpdateTreatmentCommandHandler> updateTreatmentCommandHandlerProvider,
      Provider<GetTreatmentByIdQueryHandler> getTreatmentByIdQueryHandlerProvider,
      Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider,
      Provider<SendDD1380CommandHandler> sendDD1380CommandHandlerProvider,
      Provider<QRBytesFromBitmap> qrBytesFromBitmapProvider,
      Provider<PatientTrackingIO> ioProvider, Provider<ZalroviaIO> zalroviaIOProvider,
      Provider<QRCodeCamera> cameraProvider,
      Provider<FirebaseZalroviaAnalytics> firebaseZalroviaAnalyticsProvider,
      Provider<SensorScanCommandHandler> sensorScanCommandHandlerProvider,
      Provider<MedList> medListProvider) {
    // Passes every argument straight through. Because each parameter has a distinct Provider<...>
    // type, swapping two of them here or in the constructor would fail to compile rather than
    // silently inject the wrong dependency.
    return new PatientTrackingModule_ProvidePatientTrackingViewModelFactory(module, navigationProvider, schedulerProvider, getPatientTrendsQueryHandlerProvider, createPatientQueryHandlerProvider, getTrackedPatientsQueryHandlerProvider, getDD1380DocumentQueryHandlerProvider, getPatientQueryHandlerProvider, createSensorFromBytesQueryHandlerProvider, attachSensorToPatientCommandHandlerProvider, createPatientFromBytesCommandHandlerProvider, createPatientFromExistingCommandHandlerProvider, createUnattachedTreatmentCommandHandlerProvider, attachTreatmentCommandHandlerProvider, updatePatientCommandHandlerProvider, updateDD1380CommandHandlerProvider, updateTreatmentCommandHandlerProvider, getTreatmentByIdQueryHandlerProvider, editDD1380CommandHandlerProvider, sendDD1380CommandHandlerProvider, qrBytesFromBitmapProvider, ioProvider, zalroviaIOProvider, cameraProvider, firebaseZalroviaAnalyticsProvider, sensorScanCommandHandlerProvider, medListProvider);
  }
}
