/*
 * Builds and holds the application's dependency graph from one ApplicationModule. The constructor
 * only wires providers. Each field gets a module factory, either wrapped in Dagger's DoubleCheck
 * or left bare. A wrapped factory builds its object on the first get() and returns that object
 * from then on; a bare one runs the module method again on every get(). Factories keep the
 * provider references passed to create(), so initialize, initialize2 and initialize3 must run in
 * that order, and each line may use only fields assigned above it. The inject methods then fill
 * activities, fragments, views, services and receivers, and the accessors hand single objects to
 * callers.
 */
package com.lanritor.zalrovia.di;

import android.content.Context;

import zalrovia.batman.encryptionlibrary.EncryptionTool;
import zalrovia.batman.exportlibrary.DD1380DrawToPDF;
import zalrovia.batman.exportlibrary.DD1380DrawToReceipt;
import zalrovia.batman.exportlibrary.qr.DD1380DocumentQRMapper;
import zalrovia.batman.exportlibrary.qr.DD1380EventsQRMapper;
import zalrovia.batman.exportlibrary.qr.DD1380InfoQRMapper;
import zalrovia.batman.exportlibrary.qr.DD1380MechanismOfInjuryQRMapper;
import zalrovia.batman.exportlibrary.qr.DD1380MedsQRMapper;
import zalrovia.batman.exportlibrary.qr.DD1380SymptomsQRMapper;
import zalrovia.batman.exportlibrary.qr.DD1380TreatmentsQRMapper;

import camera.batman.dd1380commandslibrary.command.GetUpdatedDD1380FromCommand;
import camera.batman.dd1380commandslibrary.command.QrCommandMapper;
import camera.batman.dd1380commandslibrary.command.util.MedList;

import com.lanritor.zalrovia.domain.datastore.DD1380DocumentDataStore;
import com.lanritor.zalrovia.domain.datastore.DD1380EventDataStore;
import com.lanritor.zalrovia.domain.datastore.DD1380TreatmentDataStore;
import com.lanritor.zalrovia.domain.datastore.ExecReportDataStore;
import com.lanritor.zalrovia.domain.datastore.MedInventoryDataStore;
import com.lanritor.zalrovia.domain.datastore.PatientDataStore;
import com.lanritor.zalrovia.domain.datastore.SensorDataStore;
import com.lanritor.zalrovia.domain.datastore.UserDataStore;
import com.lanritor.zalrovia.domain.datastore.db.ZalroviaDBOpenHelper;
import com.lanritor.zalrovia.domain.datastore.db.CommandDBDataStore;
import com.lanritor.zalrovia.domain.datastore.db.DD1380VitalDBDataStore;
import com.lanritor.zalrovia.domain.datastore.db.MedCardBurnSheetDataStore;
import com.lanritor.zalrovia.domain.datastore.db.MedCardLTTDataStore;
import com.lanritor.zalrovia.domain.datastore.db.PlatformDBDataStore;
import com.lanritor.zalrovia.domain.datastore.db.ReminderDBDataStore;
import com.lanritor.zalrovia.domain.datastore.db.VitalDBDataStore;
import com.lanritor.zalrovia.domain.datastore.db.documentation.DD1380EventMapper;
import com.lanritor.zalrovia.domain.datastore.db.documentation.ImageListDBDataStore;
import com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380.DD1380MedListItemMapper;
import com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380.DD1380RouteListItemMapper;
import com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380.DD1380SavedFastMedMapper;
import com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380.DD1380TourniquetInjuryMapper;
import com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380.DD1380TreatmentMapper;
import com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380.DD1380TreatmentsMapper;
import com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380.DD1380UnitListItemMapper;
import com.lanritor.zalrovia.domain.datastore.mapper.DD1380DocumentDBMapper;
import com.lanritor.zalrovia.domain.datastore.mapper.PatientDBMapper;
import com.lanritor.zalrovia.domain.datastore.mapper.PlatformDBMapper;
import com.lanritor.zalrovia.domain.datastore.mapper.PlatformPatientRelationDBMapper;
import com.lanritor.zalrovia.domain.datastore.mapper.ReminderDBMapper;
import com.lanritor.zalrovia.domain.datastore.mapper.SensorDBMapper;
import com.lanritor.zalrovia.domain.datastore.mapper.VitalDBMapper;
import com.lanritor.zalrovia.domain.entity.SensorFactory;
import com.lanritor.zalrovia.domain.event.LoggedDocumentVitalsEventHandler;
import com.lanritor.zalrovia.domain.event.SensorConnectedEventHandler;
import com.lanritor.zalrovia.domain.event.SensorDisconnectedEventHandler;
import com.lanritor.zalrovia.domain.event.SensorScannedHandler;
import com.lanritor.zalrovia.domain.event.SensorTickedHandler;
import com.lanritor.zalrovia.domain.event.TrendsLoggedHandler;
import com.lanritor.zalrovia.domain.interactor.command.GenerateDocumentationCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.PrintReceiptCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.RenameImageCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.TakePhotoCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.ToggleTriagePatientCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.UpdateTrendsLogTimeCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.UpdateUserCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.GenerateDD1380PDFCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.GenerateSF600PDFCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.RequestDocumentUpdateCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.AddDD1380EventCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.DD1380CommandParser;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.DD1380CommandSource;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.DD1380FullUpdateParser;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.DocumentMD5Mapper;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.EditDD1380CommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.RemoveDD1380EventCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.RequestSendDD1380CommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.SendDD1380CommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.StartDD1380AutoLoggingCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.StopDD1380AutoLoggingCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.UpdateAhltaTCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.UpdateDD1380CommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.UpdateDD1380EventCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.UpdateDD1380InfoCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.UpdateDD1380MoiCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.UpdateDD1380WithCommandsCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.patient.ArchiveAllCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.patient.ArchivePatientCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.patient.AttachVitalCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.patient.CreatePatientFromBytesCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.patient.CreatePatientFromExistingCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.patient.CreatePatientWithCommandsCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.patient.DeletePatientsCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.patient.RenamePatientCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.patient.UpdatePatientAgeCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.patient.UpdatePatientCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.patient.UpdatePatientStabilityCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.patient.UpdatePatientThresholdsCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.platform.AddPatientsToPlatformCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.platform.ChangePlatformNameCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.platform.CreatePlatformCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.platform.DeletePlatformsCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.platform.RemovePatientsFromPlatformsCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.platform.UpdatePatientPlatformRankCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.platform.UpdatePlatformCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.sensor.AttachSensorToPatientCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.sensor.DeleteSensorCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.sensor.DetachSensorFromPatientCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.sensor.DisconnectAllSensorsCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.sensor.ForgetUnconnectedSensorsCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.sensor.SensorScanCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.sensor.SetSensorAutoConnectCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.sensor.UpdateFloatingSensorCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.treatments.AddCustomReminderCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.treatments.AttachTreatmentCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.treatments.RemoveTreatmentCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.treatments.UpdateReminderDescriptionCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.treatments.UpdateReminderTimeCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.treatments.UpdateTreatmentCommandHandler;
import com.lanritor.zalrovia.domain.interactor.old.ZalroviaAudioRecorder;
import com.lanritor.zalrovia.domain.interactor.old.ZalroviaCamera;
import com.lanritor.zalrovia.domain.interactor.old.ISchedulerProvider;
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.domain.interactor.query.GeneratePatientNfcStringQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.GeneratePatientQRCodeQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.GetMinimalSnapshotQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.GetPatientHashQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.GetPlatformsQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.GetRemindersForPatientQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.GetResendPatientQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.GetUserQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.CreateUnattachedTreatmentQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380EventsForDocQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetTreatmentByIdQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetUnattachedTreatmentsQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.CreatePatientQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetArchivedPatientsQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientExistQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientTrendsQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetTrackedPatientsQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.sensor.CreateSensorFromBytesQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.sensor.GetSensorOwnershipsQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.sensor.GetSensorQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.sensor.GetSensorsForPatientQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.sensor.GetSensorsQueryHandler;
import com.lanritor.zalrovia.domain.mapper.MedReminderMapper;
import com.lanritor.zalrovia.domain.mapper.MedReminderModelMapper;
import com.lanritor.zalrovia.domain.mapper.PatientModelMapper;
import com.lanritor.zalrovia.domain.mapper.PlatformModelMapper;
import com.lanritor.zalrovia.domain.mapper.SensorModelMapper;
import com.lanritor.zalrovia.domain.network.SensorNetwork;
import com.lanritor.zalrovia.domain.repository.DD1380DocumentRepository;
import com.lanritor.zalrovia.domain.repository.MedReminderRepository;
import com.lanritor.zalrovia.domain.repository.NetworkUserRepository;
import com.lanritor.zalrovia.domain.repository.PatientRepository;
import com.lanritor.zalrovia.domain.repository.PlatformRepository;
import com.lanritor.zalrovia.domain.repository.SensorRepository;
import com.lanritor.zalrovia.domain.repository.VitalRepository;
import com.lanritor.zalrovia.domain.service.BatWatchService;
import com.lanritor.zalrovia.domain.service.DomainService;
import com.lanritor.zalrovia.domain.service.TalderaHeartbeatService;
import com.lanritor.zalrovia.domain.service.LocationService;
import com.lanritor.zalrovia.domain.service.NotificationBuilder;
import com.lanritor.zalrovia.domain.service.NotificationService;
import com.lanritor.zalrovia.domain.service.PatientService;
import com.lanritor.zalrovia.domain.service.SensorService;
import com.lanritor.zalrovia.domain.service.VitalService;
import com.lanritor.zalrovia.domain.util.IdService;
import com.lanritor.zalrovia.infrastructure.location.AtakReceiver;
import com.lanritor.zalrovia.infrastructure.location.AtakReceiver_MembersInjector;
import com.lanritor.zalrovia.infrastructure.location.AtakSender;
import com.lanritor.zalrovia.infrastructure.location.GpsReceiver;
import com.lanritor.zalrovia.infrastructure.location.UdpCotReceiver;
import com.lanritor.zalrovia.infrastructure.network.CasevacParser;
import com.lanritor.zalrovia.infrastructure.network.CasevacSharing;
import com.lanritor.zalrovia.infrastructure.network.LanNetworking;
import com.lanritor.zalrovia.infrastructure.network.NetworkSharing;
import com.lanritor.zalrovia.infrastructure.network.NetworkingSender;
import com.lanritor.zalrovia.infrastructure.network.PatientParser;
import com.lanritor.zalrovia.infrastructure.network.PatientSender;
import com.lanritor.zalrovia.infrastructure.network.PatientSharing;
import com.lanritor.zalrovia.infrastructure.network.PlatformParser;
import com.lanritor.zalrovia.infrastructure.network.PlatformSharing;
import com.lanritor.zalrovia.infrastructure.network.RosterParser;
import com.lanritor.zalrovia.infrastructure.network.RosterSharing;
import com.lanritor.zalrovia.infrastructure.network.taldera.TalderaBroadcaster;
import com.lanritor.zalrovia.infrastructure.network.taldera.TalderaGroupsBroadcaster;
import com.lanritor.zalrovia.infrastructure.network.taldera.TalderaListener;
import com.lanritor.zalrovia.infrastructure.network.taldera.PermissionsUtils;
import com.lanritor.zalrovia.infrastructure.network.tcp.TcpListener;
import com.lanritor.zalrovia.infrastructure.network.tcp.TcpNetworking;
import com.lanritor.zalrovia.infrastructure.network.udp.UdpNetworking;
import com.lanritor.zalrovia.infrastructure.network.wifidirect.WiFiDirectBroadcastReceiver;
import com.lanritor.zalrovia.infrastructure.network.wifidirect.WifiDirectService;
import com.lanritor.zalrovia.infrastructure.nfc.NfcListener;
import com.lanritor.zalrovia.infrastructure.nfc.NfcMessageHandlers;
import com.lanritor.zalrovia.infrastructure.notification.NotificationReceiver;
import com.lanritor.zalrovia.infrastructure.notification.NotificationReceiver_MembersInjector;
import com.lanritor.zalrovia.infrastructure.recording.RecordingService;
import com.lanritor.zalrovia.infrastructure.recording.RecordingService_MembersInjector;
import com.lanritor.zalrovia.infrastructure.sensors.networksensor.NetworkSensorListener;
import com.lanritor.zalrovia.infrastructure.share.QRBytesFromBitmap;
import com.lanritor.zalrovia.infrastructure.share.QRCodeCamera;
import com.lanritor.zalrovia.infrastructure.share.QRCodeCameraActivity;
import com.lanritor.zalrovia.infrastructure.share.QRCodeCameraActivity_MembersInjector;
import com.lanritor.zalrovia.infrastructure.share.QRCodeGenerator;
import com.lanritor.zalrovia.infrastructure.share.SF600DrawToPDF;
import com.lanritor.zalrovia.infrastructure.share.SF600DrawToReceipt;
import com.lanritor.zalrovia.presentation.MainActivity;
import com.lanritor.zalrovia.presentation.MainActivity_MembersInjector;
import com.lanritor.zalrovia.presentation.SchedulerProvider;
import com.lanritor.zalrovia.presentation.analytics.ControllerChangeListener;
import com.lanritor.zalrovia.presentation.analytics.FirebaseZalroviaAnalytics;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaIO;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaQuitDialog;
import com.lanritor.zalrovia.presentation.camera.ZalroviaCameraActivity;
import com.lanritor.zalrovia.presentation.camera.ZalroviaCameraActivity_MembersInjector;
import com.lanritor.zalrovia.presentation.camera.ZalroviaCameraViewModel;
import com.lanritor.zalrovia.presentation.dialogs.ShareDialog;
import com.lanritor.zalrovia.presentation.documentation.dd1380.medsdialog.DD1380MedListPickerItemMapper;
import com.lanritor.zalrovia.presentation.documentation.dd1380.medsdialog.DD1380MedPickerDialog;
import com.lanritor.zalrovia.presentation.documentation.dd1380.medsdialog.DD1380RouteListPickerItemMapper;
import com.lanritor.zalrovia.presentation.documentation.dd1380.medsdialog.MedPickerFastView;
import com.lanritor.zalrovia.presentation.documentation.dd1380.medsdialog.MedPickerFastView_MembersInjector;
import com.lanritor.zalrovia.presentation.documentation.dd1380.medsdialog.MedPickerNormalView;
import com.lanritor.zalrovia.presentation.documentation.dd1380.medsdialog.MedPickerNormalView_MembersInjector;
import com.lanritor.zalrovia.presentation.documentation.dd1380.medsdialog.MedPickerViewModel;
import com.lanritor.zalrovia.presentation.loginandsignup.LoginSignupCommands;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.MedCardMace;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.MedCardMace_MembersInjector;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.MedCardTriage;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.MedCardTriage_MembersInjector;
import com.lanritor.zalrovia.presentation.medtimer.ReminderNotificationService;
import com.lanritor.zalrovia.presentation.misc.NumPadItemMapper;
import com.lanritor.zalrovia.presentation.misc.NumPadWithDynamicUnits;
import com.lanritor.zalrovia.presentation.misc.NumPadWithDynamicUnits_MembersInjector;
import com.lanritor.zalrovia.presentation.service.SensorConfigurationViewService;
import com.lanritor.zalrovia.presentation.settings.SettingsActivity;
import com.lanritor.zalrovia.presentation.settings.SettingsActivity_MembersInjector;
import com.lanritor.zalrovia.presentation.settings.SettingsFragment;
import com.lanritor.zalrovia.presentation.settings.SettingsFragment_MembersInjector;
import com.lanritor.zalrovia.presentation.tracking.PatientTrackingPictures;
import com.lanritor.zalrovia.presentation.tracking.PatientTrackingPictures_MembersInjector;
import com.lanritor.zalrovia.presentation.tracking.altitudechamber.AltitudeIO;
import com.lanritor.zalrovia.presentation.tutorial.TutorialShower;
import com.google.zxing.integration.android.IntentResult;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import io.reactivex.subjects.PublishSubject;

import javax.inject.Provider;

public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Built in initialize from fifteen providers: the domain service, the six sensor, trend and
   * document-vitals handlers, LAN networking, the three sharing objects, the heartbeat service,
   * the Taldera listener, the med list and PatientTrackingIO. Only inject(ZalroviaApplication)
   * reads it, and its assignment has to stay below every provider it receives.
   */
  private MembersInjector<ZalroviaApplication> zalroviaApplicationMembersInjector;

  /**
   * Each MembersInjector field is assigned once during construction and is only read afterwards by
   * its inject method. Dagger injectors ask their providers for values at injection time, so
   * scoped inputs arrive as the shared object and unscoped ones as a fresh object per injection.
   * This one receives only the scoped camera view model.
   */
  private MembersInjector<ZalroviaCameraActivity> zalroviaCameraActivityMembersInjector;

  /**
   * Receives only the scoped PublishSubject of IntentResult, which is the same subject object that
   * QRCodeCamera is built with.
   */
  private MembersInjector<QRCodeCameraActivity> qRCodeCameraActivityMembersInjector;

  /**
   * Built from PatientTrackingIO, ZalroviaIO and the scoped image list store. The take-photo and
   * rename-image handlers read that same store, so all three work against one store object.
   */
  private MembersInjector<PatientTrackingPictures> patientTrackingPicturesMembersInjector;

  /**
   * Gets PatientTrackingIO plus two unscoped query handlers, the DD1380 document query and the
   * tracked-patients query. Each injection asks those providers again, so the handler objects are
   * not shared with other consumers.
   */
  private MembersInjector<MedCardMace> medCardMaceMembersInjector;

  /**
   * Unscoped. Every get() builds a new LoginSignupCommands from a new UpdateUserCommandHandler and
   * a new GetUserQueryHandler, and both of those sit on the one scoped UserDataStore.
   */
  private Provider<LoginSignupCommands> loginSignupCommandsProvider;

  private MembersInjector<SettingsFragment> settingsFragmentMembersInjector;

  /**
   * Scoped store built from the database helper and the three DD1380 list item mappers. It is
   * assigned in initialize because the NumPad injector there and the med picker view model in
   * initialize2 both read it.
   */
  private Provider<MedInventoryDataStore> providesMedInventoryDataStoreProvider;

  private MembersInjector<NumPadWithDynamicUnits> numPadWithDynamicUnitsMembersInjector;

  /**
   * Receives only the med picker view model, so it works on the same view model object as the
   * normal picker view and the picker dialog.
   */
  private MembersInjector<MedPickerFastView> medPickerFastViewMembersInjector;

  /**
   * Scoped, so MedPickerFastView, MedPickerNormalView and the DD1380MedPickerDialog binding all
   * get one MedPickerViewModel object. It is built from the med inventory store, IdService, the
   * treatment-by-id query, the treatment store and QRCodeCamera.
   */
  private Provider<MedPickerViewModel> providesMedPickerViewModelProvider;

  /**
   * Declared among the early fields but assigned near the end of initialize, just before the
   * ZalroviaApplication injector that takes it. generateTalderaListener() returns the same scoped
   * object.
   */
  private Provider<TalderaListener> providesTalderaListenerProvider;

  private MembersInjector<MedPickerNormalView> medPickerNormalViewMembersInjector;

  private MembersInjector<SettingsActivity> settingsActivityMembersInjector;

  /**
   * Holds only the GetUserQueryHandler provider and the scoped database helper.
   */
  private MembersInjector<MainActivity> mainActivityMembersInjector;

  private MembersInjector<RecordingService> recordingServiceMembersInjector;

  private MembersInjector<MedCardTriage> medCardTriageMembersInjector;

  private MembersInjector<AtakReceiver> atakReceiverMembersInjector;

  /**
   * Gets only PatientTrackingIO, the same scoped object that patientTrackingIO() returns.
   */
  private MembersInjector<NotificationReceiver> notificationReceiverMembersInjector;

  private Provider<ZalroviaApplication> provideZalroviaApplicationProvider;

  private Provider<Context> provideContextProvider;

  /**
   * The only one of the two scheduler bindings without DoubleCheck. Its assignment in initialize
   * lists what follows from that.
   */
  private Provider<SchedulerProvider> provideSchedulerProvider;

  private Provider<ISchedulerProvider> provideISchedulerProvider;

  /**
   * Scoped listener shared by SensorFactory and SensorNetwork, so both observe the same
   * NetworkSensorListener object.
   */
  private Provider<NetworkSensorListener> provideNetworkSensorListenerProvider;

  private Provider<SensorFactory> provideSensorFactoryProvider;

  private Provider<ZalroviaDBOpenHelper> provideZalroviaDBOpenHelperProvider;

  private Provider<SensorDBMapper> provideSensorDBMapperProvider;

  private Provider<SensorDataStore> provideSensorDataStoreProvider;

  /**
   * Scoped IdService with no inputs. Most stores, repositories, QR section mappers and several
   * handlers take this same provider, so they all draw on one IdService object.
   */
  private Provider<IdService> provideIdServiceProvider;

  private Provider<SensorRepository> provideSensorRepositoryProvider;

  private Provider<SensorService> provideSensorServiceProvider;

  private Provider<SensorNetwork> provideNetworkProvider;

  private Provider<PatientDBMapper> providePatientDBMapperProvider;

  private Provider<PatientDataStore> providePatientDataStoreProvider;

  /**
   * Scoped PatientTrackingIO with no inputs and the most widely passed provider here.
   * Repositories, notifications, networking, sharing, Taldera, document handlers, several
   * injectors and patientTrackingIO() all receive the same object.
   */
  private Provider<PatientTrackingIO> providePatientTrackingIOProvider;

  private Provider<PatientRepository> providePatientRepositoryProvider;

  private Provider<DomainService> provideDomainServiceProvider;

  private Provider<VitalDBMapper> provideVitalDBMapperProvider;

  private Provider<VitalDBDataStore> provideVitalDBDataStoreProvider;

  private Provider<VitalRepository> provideVitalRepositoryProvider;

  private Provider<VitalService> provideVitalServiceProvider;

  /**
   * Holds the scoped NotificationBuilder. It is also handed to NfcListener and returned by
   * notificationBuilder().
   */
  private Provider<NotificationBuilder> providesAndroidNotifcationBuilderProvider;

  /**
   * Holds the NotificationService built from the patient repository, PatientTrackingIO and the
   * notification builder. It is a different binding from providesNotificationServiceProvider,
   * which holds ReminderNotificationService.
   */
  private Provider<NotificationService> provideNotifictionServiceProvider;

  private Provider<SensorTickedHandler> provideSensorTickedHandlerProvider;

  private Provider<DD1380DocumentDBMapper> provideDD1380DocumentDBMapperProvider;

  private Provider<DD1380DocumentDataStore> provideDD1380DocumentDataStoreProvider;

  private Provider<DD1380DocumentRepository> provideDD1380DocumentRepositoryProvider;

  private Provider<DD1380InfoQRMapper> provideDD1380InfoQRMapperProvider;

  private Provider<DD1380MechanismOfInjuryQRMapper> provideMechanismOfInjuryQRMapperProvider;

  private Provider<DD1380SymptomsQRMapper> provideDD1380SymptomsQRMapperProvider;

  private Provider<DD1380TreatmentsQRMapper> provideDD1380TreatmentsQRMapperProvider;

  private Provider<DD1380MedsQRMapper> provideDD1380MedsQRMapperProvider;

  private Provider<DD1380EventsQRMapper> provideDD1380EventsQRMapperProvider;

  private Provider<DD1380DocumentQRMapper> provideDD1380DocumentQRMapperProvider;

  private Provider<PatientModelMapper> providePatientModelMapperProvider;

  private Provider<DD1380SavedFastMedMapper> providesSavedFastMedMapperProvider;

  private Provider<DD1380TreatmentDataStore> providesDD1380TreatmentDataStoreProvider;

  private Provider<DD1380EventMapper> provideDocumentEventMapperProvider;

  /**
   * Holds the scoped DD1380EventDataStore. EditDD1380CommandHandler, PatientService, treatment
   * attaching, the add, remove and update event handlers, the events-for-document query and
   * gereateDD1380EventDataStore() all read this provider.
   */
  private Provider<DD1380EventDataStore> provideDD1380DataStoreProvider;

  private Provider<EncryptionTool> providesEncryptionToolProvider;

  private Provider<MedList> provideMedListProvider;

  private Provider<CommandDBDataStore> provideCommandDBDataStoreProvider;

  private Provider<DD1380CommandSource> provideDD1380CommandSourceProvider;

  private Provider<DD1380VitalDBDataStore> provideDD1380VitalDBDataStoreProvider;

  private Provider<GetUpdatedDD1380FromCommand> providesGetUpdatedDD1380FromCommandProvider;

  private Provider<AttachVitalCommandHandler> provideAttachVitalCommandHandlerProvider;

  /**
   * Holds EditDD1380CommandHandler and is unscoped, so each get() yields a new handler. Most of
   * its inputs are scoped stores, so separate handler objects still work against the same stores;
   * the only unscoped input is its AttachVitalCommandHandler.
   */
  private Provider<EditDD1380CommandHandler> provideDD1380CommandHandlerProvider;

  private Provider<DocumentMD5Mapper> provideDD1380DocumentMD5MapperProvider;

  private Provider<ToggleTriagePatientCommandHandler> provideTriagePatientCommandHandlerProvider;

  private Provider<DD1380CommandParser> provideDD1380CommandParserProvider;

  private Provider<QrCommandMapper> provideQrCommandMapperProvider;

  private Provider<DD1380FullUpdateParser> provideDD1380FullUpdateParserProvider;

  /**
   * Scoped PatientService fed thirteen providers in initialize. The sensor-connected handler, the
   * create-patient handlers, the Taldera listener and the byte-import handler all share this one
   * service.
   */
  private Provider<PatientService> providePatientServiceProvider;

  private Provider<SensorConnectedEventHandler> provideSensorConnectedEventHandlerProvider;

  private Provider<SensorScannedHandler> provideSensorScannedHandlerProvider;

  private Provider<TrendsLoggedHandler> provideTrendsLoggedHandlerProvider;

  private Provider<SensorDisconnectedEventHandler> provideSensorDisconnectEventHandlerProvider;

  private Provider<GetPatientHashQueryHandler> providesGetPatienthashQueryHandlerProvider;

  private Provider<PatientSender> providesPatientSenderProvider;

  private Provider<NetworkUserRepository> providesNetworkUserRepositoryProvider;

  private Provider<LanNetworking> providesLanNetworkingProvider;

  private Provider<TcpListener> providesTcpListenerProvider;

  private Provider<TcpNetworking> providesTcpNetworkingProvider;

  private Provider<UdpNetworking> providesUdpNetworkingProvider;

  /**
   * Unscoped sender over the scoped LAN, TCP and UDP networking objects. Each get() makes a new
   * NetworkingSender, but every one of them works through the same three transport objects.
   */
  private Provider<NetworkingSender> providesNetworkingSenderProvider;

  private Provider<GetPatientQueryHandler> provideGetPatientQueryHandlerProvider;

  private Provider<GetDD1380DocumentQueryHandler> getDD1380DocumentQueryHandlerProvider;

  private Provider<GetTrackedPatientsQueryHandler> provideGetTrackedPatientsQueryProvider;

  private Provider<AtakSender> provideAtakSenderProvider;

  private Provider<TalderaBroadcaster> providesTalderaBroadcasterProvider;

  /**
   * Unscoped SendDD1380CommandHandler. The logged-vitals handler, ShareDialog, NfcMessageHandlers
   * and sendDD1380CommandHandler() each obtain their own handler object from it.
   */
  private Provider<SendDD1380CommandHandler> provideSendDD1380CommandHandlerProvider;

  private Provider<LoggedDocumentVitalsEventHandler> provideLoggedDocuentVitalsEventHandlerProvider;

  /**
   * Holds CreatePatientQueryHandler, built from PatientService alone.
   */
  private Provider<CreatePatientQueryHandler> provideCreatePatientCommandHandlerProvider;

  private Provider<RenamePatientCommandHandler> provideRenamePatientCommandHandlerProvider;

  private Provider<GetPatientExistQueryHandler> providesGetPatientExistQueryHandlerProvider;

  /**
   * Holds PatientParser, built from seven providers. NetworkSharing and the Taldera listener both
   * read it.
   */
  private Provider<PatientParser> providesNetworkParserProvider;

  private Provider<PlatformDBMapper> providePlatformDBMapperProvider;

  private Provider<PlatformPatientRelationDBMapper> providePlatformPatientRelationDBMapperProvider;

  private Provider<PlatformDBDataStore> providePlatformDBDataStoreProvider;

  private Provider<PlatformRepository> providePlatformRepositoryProvider;

  private Provider<AddPatientsToPlatformCommandHandler> provideAddPatientsToPlatformCommandHandlerProvider;

  private Provider<ChangePlatformNameCommandHandler> provideChangePlatformNameCommandHandlerProvider;

  private Provider<CreatePlatformCommandHandler> provideCreatePlatformCommandHandlerProvider;

  private Provider<DeletePlatformsCommandHandler> provideDeletePlatformsCommandHandlerProvider;

  private Provider<RemovePatientsFromPlatformsCommandHandler> provideRemovePatientsFromPlatformsCommandHandlerProvider;

  private Provider<UpdatePlatformCommandHandler> provideUpdatePlatformCommandHandlerProvider;

  private Provider<UpdatePatientPlatformRankCommandHandler> provideUpdatePatientPlatformRankCommandHandlerProvider;

  private Provider<PlatformModelMapper> providePlatformModelMapperProvider;

  private Provider<GetPlatformsQueryHandler> provideGetPlatformsQueryHandlerProvider;

  private Provider<PlatformParser> providesPlatformParserProvider;

  private Provider<RosterParser> providesRosterParserProvider;

  private Provider<CasevacParser> providesCasevacParserProvider;

  private Provider<GetResendPatientQueryHandler> providesGetResendPatientQueryHandlerProvider;

  private Provider<RequestSendDD1380CommandHandler> provideRequestSendDD1380CommandHandlerProvider;

  private Provider<NetworkSharing> providesNetworkSharingProvider;

  /**
   * Holds the scoped TalderaGroupsBroadcaster, used by patient sharing, the heartbeat service, the
   * Taldera listener and generateTalderaGroup().
   */
  private Provider<TalderaGroupsBroadcaster> providesTalderaGroupsProvider;

  private Provider<PatientSharing> providesPatientSharingProvider;

  private Provider<PlatformSharing> providesPlatformSharingProvider;

  private Provider<GetMinimalSnapshotQueryHandler> providesGetMinimalSnapshotQueryHandlerProvider;

  private Provider<TalderaHeartbeatService> provideTalderaHeartbeatServiceProvider;

  private Provider<ZalroviaIO> providesZalroviaIOProvider;

  private Provider<ZalroviaCameraViewModel> provideAndroidCameraViewModelProvider;

  private Provider<UserDataStore> provideUserDataStoreProvider;

  /**
   * Holds UpdateUserCommandHandler, built on the scoped UserDataStore.
   */
  private Provider<UpdateUserCommandHandler> updateDbPasswordCommandHandlerProvider;

  /**
   * Holds GetUserQueryHandler on that same UserDataStore. MainActivity's injector,
   * LoginSignupCommands and getDbPasswordQueryHandler() read it.
   */
  private Provider<GetUserQueryHandler> getDbPasswordQueryHandlerProvider;

  private Provider<UpdateTrendsLogTimeCommandHandler> providesUpdateTrendsLogTimeCommandHandlerProvider;

  private Provider<DetachSensorFromPatientCommandHandler> provideDetachSensorFromPatientCommandHandlerProvider;

  private Provider<DD1380MedListItemMapper> provideDD1380MedListItemMapperProvider;

  private Provider<DD1380RouteListItemMapper> provideDD1380RouteListItemMapperProvider;

  private Provider<DD1380UnitListItemMapper> provideDD1380UnitListItemMapperProvider;

  private Provider<NumPadItemMapper> providesNumpadItemMapperProvider;

  private Provider<GetTreatmentByIdQueryHandler> providesGetTreatmentByIdProvider;

  private Provider<QRCodeCamera> provideQRCodeCameraProvider;

  private Provider<DD1380MedListPickerItemMapper> providesMedListPickerItemMapperProvider;

  private Provider<DD1380RouteListPickerItemMapper> providesRouteListPickerItemMapperProvider;

  private Provider<WifiDirectService> provideWifiServiceProvider;

  /**
   * Scoped subject. The QRCodeCameraActivity injector and QRCodeCamera both take this provider, so
   * they share one PublishSubject object.
   */
  private Provider<PublishSubject<IntentResult>> provideQRCameraResultProvider;

  private Provider<BatWatchService> provideBatWatchServiceProvider;

  private Provider<PermissionsUtils> providesPermissionUtilsProvider;

  private Provider<NfcListener> provideNfcListenerProvider;

  private Provider<AltitudeIO> providesAltitudeIOProvider;

  /**
   * Holds ZalroviaCamera. It is scoped and built from Context and the scoped camera view model;
   * the take-photo handler and zalroviaCamera() use it.
   */
  private Provider<ZalroviaCamera> provideAndroidCameraProvider;

  private Provider<ZalroviaAudioRecorder> provideZalroviaVoiceRecorderProvider;

  private Provider<ZalroviaQuitDialog> provideZalroviaQuitDialogProvider;

  /**
   * Holds ReminderNotificationService, built from PatientTrackingIO and returned by
   * generateReminderNotificationService().
   */
  private Provider<ReminderNotificationService> providesNotificationServiceProvider;

  private Provider<MedCardBurnSheetDataStore> provideBurnDocumentDBDataStoreProvider;

  private Provider<MedCardLTTDataStore> provideLTTDocumentDataStoreProvider;

  private Provider<DD1380TreatmentMapper> provideTreatmentMapperProvider;

  private Provider<DD1380TourniquetInjuryMapper> provideDD1380TourniquetInjuryMapperProvider;

  private Provider<DD1380TreatmentsMapper> provideDD1380TreatmentsMapperProvider;

  private Provider<DeletePatientsCommandHandler> provideDeletePatientsCommandHandlerProvider;

  private Provider<ExecReportDataStore> provideExecReportDataStoreProvider;

  private Provider<QRBytesFromBitmap> provideQRBytesFromBitmapProvider;

  private Provider<FirebaseZalroviaAnalytics> providesFirebaseZalroviaAnalyticsProvider;

  private Provider<ControllerChangeListener> providesControllerChangeListenerProvider;

  private Provider<TutorialShower> providesTutorialShowerProvider;

  private Provider<GpsReceiver> provideGpsReceiverProvider;

  private Provider<UdpCotReceiver> provideUdpCotReceiverProvider;

  private Provider<LocationService> provideLocationServiceProvider;

  private Provider<DD1380MedPickerDialog> providesMedPickerDialogProvider;

  private Provider<QRCodeGenerator> provideQRCodeGeneratorProvider;

  private Provider<GeneratePatientQRCodeQueryHandler> provideGeneratePatientQRCodeCommandHandlerProvider;

  private Provider<UpdateAhltaTCommandHandler> updateAhltaTCommandHandlerProvider;

  private Provider<ShareDialog> providesShareDialogProvider;

  /**
   * Holds ArchivePatientCommandHandler, built from the patient and sensor repositories and
   * returned by removePatientCommandHandler().
   */
  private Provider<ArchivePatientCommandHandler> provideRemovePatientCommandHandlerProvider;

  private Provider<AttachSensorToPatientCommandHandler> provideAttachSensorToPatientCommandHandlerProvider;

  private Provider<UpdateDD1380InfoCommandHandler> updateDD1380InfoCommandHandlerProvider;

  private Provider<UpdatePatientThresholdsCommandHandler> provideUpdatePatientThresholdsCommandHandlerProvider;

  private Provider<SF600DrawToPDF> sf600DrawToPDFProvider;

  private Provider<DD1380DrawToPDF> provideDD1380DrawToPDFProvider;

  private Provider<GenerateDocumentationCommandHandler> provideGenerateDocumentationCommandHandlerProvider;

  private Provider<GenerateDD1380PDFCommandHandler> provideGenerateDD1380PDFCommandHandlerProvider;

  private Provider<GenerateSF600PDFCommandHandler> provideGenerateSF600PDFCommandHandlerProvider;

  private Provider<ArchiveAllCommandHandler> provideArchiveAllCommandhandlerProvider;

  private Provider<DisconnectAllSensorsCommandHandler> provideDisconnectAllCommandHandlerProvider;

  private Provider<SF600DrawToReceipt> sf600DrawToReceiptProvider;

  private Provider<DD1380DrawToReceipt> dd1380DrawToReceiptProvider;

  private Provider<PrintReceiptCommandHandler> providePrintReceiptCommandHandlerProvider;

  /**
   * Holds TakePhotoCommandHandler, returned by takeScreenshotCommandHandler().
   */
  private Provider<TakePhotoCommandHandler> provideTakeScreenshotCommandHandlerProvider;

  private Provider<ImageListDBDataStore> provideImageListDBDataStoreProvider;

  private Provider<RenameImageCommandHandler> provideRenameImageCommandHandlerProvider;

  private Provider<GeneratePatientNfcStringQueryHandler> provideGeneratePatientNfcStringQueryHandlerProvider;

  /**
   * Holds CreateSensorFromBytesQueryHandler. NfcMessageHandlers receives this same provider.
   */
  private Provider<CreateSensorFromBytesQueryHandler> provideScanAndAttachSensorhandlerProvider;

  private Provider<DeleteSensorCommandHandler> providesDeleteSensorCommandHandlerProvider;

  private Provider<SetSensorAutoConnectCommandHandler> provideSetSensorAutoConnectHandlerProvider;

  private Provider<UpdateDD1380MoiCommandHandler> provideUpdateDD1380MoiCommandHandlerProvider;

  private Provider<StartDD1380AutoLoggingCommandHandler> startDD1380AutoLoggingCommandHandlerProvider;

  private Provider<StopDD1380AutoLoggingCommandHandler> stopDD1380AutoLoggingCommandHandlerProvider;

  private Provider<UpdateTreatmentCommandHandler> providesUpdateTreatmentCommandHandlerProvider;

  private Provider<RemoveTreatmentCommandHandler> providesRemoveTreatmentCommandHandlerProvider;

  private Provider<AddDD1380EventCommandHandler> providesAddDD1380EventCommandHandlerProvider;

  private Provider<RemoveDD1380EventCommandHandler> provideRemoveDD1380EventCommandhandlerProvider;

  private Provider<UpdateDD1380EventCommandHandler> provideUpdateDD1380EventCommandhandlerProvider;

  private Provider<ReminderDBMapper> providesReminderDBMapperProvider;

  private Provider<ReminderDBDataStore> provideRemdinerDBDataStoreProvider;

  private Provider<MedReminderMapper> providesMedReminderMapperProvider;

  private Provider<MedReminderRepository> providesMedReminderRepositoryProvider;

  private Provider<AddCustomReminderCommandHandler> providesAddCustomReminderCommandHandlerProvider;

  private Provider<UpdateReminderDescriptionCommandHandler> providesUpdateReminderDescpriptionHandlerProvider;

  private Provider<UpdateReminderTimeCommandHandler> providesupdateReminderTimeCommandHandlerProvider;

  private Provider<UpdateFloatingSensorCommandHandler> providesUpdateFloatingSensorCommandHandlerProvider;

  private Provider<SensorScanCommandHandler> providesSensorScanCommandHandlerProvider;

  private Provider<CreateUnattachedTreatmentQueryHandler> providesCreateUnattachedTreatmentQueryHandlerProvider;

  /**
   * Scoped NfcMessageHandlers, assigned in initialize3 from twelve providers.
   */
  private Provider<NfcMessageHandlers> provideNfcMessageHandlersProvider;

  private Provider<AttachTreatmentCommandHandler> providesAttachTreatmentCommandHandlerProvider;

  private Provider<SensorModelMapper> provideSensorModelMapperProvider;

  private Provider<GetSensorsForPatientQueryHandler> provideGetSensorsForPatientQueryHandlerProvider;

  private Provider<GetPatientTrendsQueryHandler> provideGetPatientTrendsQueryHandlerProvider;

  private Provider<GetArchivedPatientsQueryHandler> provideGetArchivedPatientsQueryHandlerProvider;

  private Provider<GetSensorsQueryHandler> providesGetSensorsQueryHandlerProvider;

  private Provider<CreatePatientFromBytesCommandHandler> providesCreatePatientFromBytesCommandHandlerProvider;

  private Provider<CreatePatientFromExistingCommandHandler> providesCreatePatientFromExistingCommandHandlerProvider;

  private Provider<UpdatePatientCommandHandler> providesUpdatePatientCommandHandlerProvider;

  private Provider<UpdateDD1380CommandHandler> providesUpdateDD1380CommandHandlerProvider;

  private Provider<GetUnattachedTreatmentsQueryHandler> providesGetUnattachedTreatmentsQueryHandlerProvider;

  private Provider<GetDD1380EventsForDocQueryHandler> providesGetEventsForDocQueryHandlerProvider;

  private Provider<MedReminderModelMapper> providesMedReminderModelMapperProvider;

  private Provider<GetRemindersForPatientQueryHandler> providesGetRemindersForPatientQueryHandlerProvider;

  private Provider<RequestDocumentUpdateCommandHandler> provideRequestDocumentUpdateCommandHandlerProvider;

  private Provider<UpdatePatientStabilityCommandHandler> providesUpdatePatientStabilityCommandHandlerProvider;

  private Provider<UpdatePatientAgeCommandHandler> providesUpdatePatientAgeCommandHandlerProvider;

  private Provider<GetSensorOwnershipsQueryHandler> provideGetSensorOwnershipsQueryHandlerProvider;

  private Provider<GetSensorQueryHandler> providesGetSensorQueryHandlerProvider;

  /**
   * Holds ForgetUnconnectedSensorsCommandHandler, returned by
   * generatePurgeUnconnectedSensorsCommandHandler().
   */
  private Provider<ForgetUnconnectedSensorsCommandHandler> providesPurgeUnconnectedSensorsCommandHandlerProvider;

  private Provider<CreatePatientWithCommandsCommandHandler> providesCreatePatientWithCommandsCommandHandlerProvider;

  private Provider<UpdateDD1380WithCommandsCommandHandler> providesUpdateDD1380WithCommandsCommandHandlerProvider;

  private Provider<SensorConfigurationViewService> provideSensorConfigurationViewServiceProvider;

  private Provider<RosterSharing> providesRosterSharingProvider;

  private Provider<CasevacSharing> providesCasevacSharingProvider;

  /**
   * Private, so instances come only from Builder.build(), which has already refused a missing
   * module. Construction builds no domain object; it only assigns providers and injectors.
   */
  private DaggerApplicationComponent(Builder builder) {
    // Must run first. It assigns the core providers that initialize2 and initialize3 read, such as
    // the database helper, IdService, the repositories, the treatment and event stores, MedList
    // and SensorNetwork.
    initialize(builder);
    // Must come before initialize3. That method reads providers assigned here: the treatment-by-id
    // query, the scan-and-attach and attach-sensor handlers, and the med reminder repository.
    initialize2(builder);
    // Runs last. Nothing in the two earlier methods reads the fields it assigns.
    initialize3(builder);
  }

  /**
   * Entry point for creating a component. The returned Builder needs applicationModule(...) before
   * build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assigns the first and largest group of providers, roughly in dependency order, and seven
   * member injectors. No domain object is built here, because DoubleCheck and the module factories
   * defer the module call until get(). Moving a line above one that assigns a provider it passes
   * would hand the factory a null reference.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Root binding: its module factory takes no other provider. It is scoped, so the database
    // helper, MedList, camera, voice recorder, DD1380 PDF drawer and context() all see one
    // Context.
    this.provideContextProvider =
        DoubleCheck.provider(ApplicationModule_ProvideContextFactory.create(builder.applicationModule));
    // Scoped database helper built from the Context provider above. Each database-backed store
    // here receives this provider, so they share one helper object, as do MainActivity's injector
    // and zalroviaDBOpenHelper().
    this.provideZalroviaDBOpenHelperProvider =
        DoubleCheck.provider(ApplicationModule_ProvideZalroviaDBOpenHelperFactory.create(builder.applicationModule, provideContextProvider));
    // Not wrapped in DoubleCheck, so every get() runs the module method again. The sensor factory,
    // TCP listener and networking, UDP networking, the NumPad injector, ShareDialog and
    // schedulerProvider() may therefore each hold a different SchedulerProvider object, unlike the
    // scoped ISchedulerProvider below.
    this.provideSchedulerProvider =
        ApplicationModule_ProvideSchedulerProviderFactory.create(builder.applicationModule);
    // Scoped ISchedulerProvider. Its consumers here are the network sensor listener and
    // QRCodeCamera.
    this.provideISchedulerProvider =
        DoubleCheck.provider(ApplicationModule_ProvideISchedulerProviderFactory.create(builder.applicationModule));
    this.provideNetworkSensorListenerProvider =
        DoubleCheck.provider(ApplicationModule_ProvideNetworkSensorListenerFactory.create(builder.applicationModule, provideISchedulerProvider));
    // Scoped factory over the unscoped SchedulerProvider and the shared listener. The sensor DB
    // mapper and SensorService both use this one factory.
    this.provideSensorFactoryProvider =
        DoubleCheck.provider(ApplicationModule_ProvideSensorFactoryFactory.create(builder.applicationModule, provideSchedulerProvider, provideNetworkSensorListenerProvider));
    // Maps sensor rows through the shared SensorFactory, so sensors loaded from the database and
    // sensors made by SensorService come from one factory object.
    this.provideSensorDBMapperProvider =
        DoubleCheck.provider(ApplicationModule_ProvideSensorDBMapperFactory.create(builder.applicationModule, provideSensorFactoryProvider));
    this.provideSensorDataStoreProvider =
        DoubleCheck.provider(ApplicationModule_ProvideSensorDataStoreFactory.create(builder.applicationModule, provideZalroviaDBOpenHelperProvider, provideSensorDBMapperProvider));
    // Scoped IdService with no inputs. It is assigned before the sensor repository, the first
    // binding here that passes it.
    this.provideIdServiceProvider =
        DoubleCheck.provider(ApplicationModule_ProvideIdServiceFactory.create(builder.applicationModule));
    // Scoped SensorRepository. Sensor command and query handlers, the sensor-connected handler,
    // DomainService, SettingsFragment and sensorRepository() share it.
    this.provideSensorRepositoryProvider =
        DoubleCheck.provider(ApplicationModule_ProvideSensorRepositoryFactory.create(builder.applicationModule, provideSensorDataStoreProvider, provideIdServiceProvider));
    // Scoped SensorService from the repository and factory. DomainService, the sensor-scanned
    // handler and the scan-and-attach handler use it.
    this.provideSensorServiceProvider =
        DoubleCheck.provider(ApplicationModule_ProvideSensorServiceFactory.create(builder.applicationModule, provideSensorRepositoryProvider, provideSensorFactoryProvider));
    // Scoped ZalroviaIO with no inputs. It goes to SensorNetwork, the symptoms and MD5 mappers,
    // several injectors and handlers, and zalroviaIO().
    this.providesZalroviaIOProvider =
        DoubleCheck.provider(ApplicationModule_ProvidesZalroviaIOFactory.create(builder.applicationModule));
    this.provideWifiServiceProvider =
        DoubleCheck.provider(ApplicationModule_ProvideWifiServiceProviderFactory.create(builder.applicationModule));
    // Scoped SensorNetwork from ZalroviaIO, the Wi-Fi Direct service and the shared sensor
    // listener. DomainService uses it, and so does SensorScanCommandHandler in initialize3.
    this.provideNetworkProvider =
        DoubleCheck.provider(ApplicationModule_ProvideNetworkFactory.create(builder.applicationModule, providesZalroviaIOProvider, provideWifiServiceProvider, provideNetworkSensorListenerProvider));
    // Scoped patient DB mapper with no inputs. Besides the patient store, ExecReportDataStore in
    // initialize2 also takes it.
    this.providePatientDBMapperProvider =
        DoubleCheck.provider(ApplicationModule_ProvidePatientDBMapperFactory.create(builder.applicationModule));
    this.providePatientDataStoreProvider =
        DoubleCheck.provider(ApplicationModule_ProvidePatientDataStoreFactory.create(builder.applicationModule, provideZalroviaDBOpenHelperProvider, providePatientDBMapperProvider));
    this.providePatientTrackingIOProvider =
        DoubleCheck.provider(ApplicationModule_ProvidePatientTrackingIOFactory.create(builder.applicationModule));
    // Scoped PatientRepository from the patient store, IdService and PatientTrackingIO. Most
    // patient, document, platform, sensor and sharing bindings below take it, so they all act on
    // one repository object.
    this.providePatientRepositoryProvider =
        DoubleCheck.provider(ApplicationModule_ProvidePatientRepositoryFactory.create(builder.applicationModule, providePatientDataStoreProvider, provideIdServiceProvider, providePatientTrackingIOProvider));
    // Scoped DomainService over both repositories, SensorService, SensorNetwork and
    // PatientTrackingIO. Only the ZalroviaApplication injector receives it.
    this.provideDomainServiceProvider =
        DoubleCheck.provider(ApplicationModule_ProvideDomainServiceFactory.create(builder.applicationModule, provideSensorRepositoryProvider, provideSensorServiceProvider, provideNetworkProvider, providePatientRepositoryProvider, providePatientTrackingIOProvider));
    this.provideVitalDBMapperProvider =
        DoubleCheck.provider(ApplicationModule_ProvideVitalDBMapperFactory.create(builder.applicationModule));
    this.provideVitalDBDataStoreProvider =
        DoubleCheck.provider(ApplicationModule_ProvideVitalDBDataStoreFactory.create(builder.applicationModule, provideZalroviaDBOpenHelperProvider, provideVitalDBMapperProvider));
    // Scoped vital repository; its factory takes IdService before the vital store.
    // getPatientTrendsQueryHandler and ShareDialog read it too.
    this.provideVitalRepositoryProvider =
        DoubleCheck.provider(ApplicationModule_ProvideVitalRepositoryFactory.create(builder.applicationModule, provideIdServiceProvider, provideVitalDBDataStoreProvider));
    // Scoped VitalService joining the patient and vital repositories. The sensor-ticked and
    // trends-logged handlers and AttachVitalCommandHandler all use it.
    this.provideVitalServiceProvider =
        DoubleCheck.provider(ApplicationModule_ProvideVitalServiceFactory.create(builder.applicationModule, providePatientRepositoryProvider, provideVitalRepositoryProvider));
    // Scoped builder from PatientTrackingIO. NotificationService, NfcListener and
    // notificationBuilder() share it.
    this.providesAndroidNotifcationBuilderProvider =
        DoubleCheck.provider(ApplicationModule_ProvidesAndroidNotifcationBuilderFactory.create(builder.applicationModule, providePatientTrackingIOProvider));
    this.provideNotifictionServiceProvider =
        DoubleCheck.provider(ApplicationModule_ProvideNotifictionServiceFactory.create(builder.applicationModule, providePatientRepositoryProvider, providePatientTrackingIOProvider, providesAndroidNotifcationBuilderProvider));
    // Scoped handler given VitalService and NotificationService, both assigned above it.
    this.provideSensorTickedHandlerProvider =
        DoubleCheck.provider(ApplicationModule_ProvideSensorTickedHandlerFactory.create(builder.applicationModule, provideVitalServiceProvider, provideNotifictionServiceProvider));
    // Scoped document DB mapper built straight from the database helper. The document store, the
    // treatment store, the DD1380 vital store and the treatments mapper in initialize2 reuse it.
    this.provideDD1380DocumentDBMapperProvider =
        DoubleCheck.provider(ApplicationModule_ProvideDD1380DocumentDBMapperFactory.create(builder.applicationModule, provideZalroviaDBOpenHelperProvider));
    this.provideDD1380DocumentDataStoreProvider =
        DoubleCheck.provider(ApplicationModule_ProvideDD1380DocumentDataStoreFactory.create(builder.applicationModule, provideZalroviaDBOpenHelperProvider, provideDD1380DocumentDBMapperProvider));
    // Scoped DD1380DocumentRepository over the document store and IdService. It backs most
    // document handlers, the QR and NFC generators, ShareDialog and dd1380DocumentRepository().
    this.provideDD1380DocumentRepositoryProvider =
        DoubleCheck.provider(ApplicationModule_ProvideDD1380DocumentRepositoryFactory.create(builder.applicationModule, provideDD1380DocumentDataStoreProvider, provideIdServiceProvider));
    // All six section mappers from here down are scoped and take IdService; the symptoms mapper
    // also takes ZalroviaIO. The first five are shared with the MD5 mapper further down, so their
    // output feeds both QR building and MD5 values.
    this.provideDD1380InfoQRMapperProvider =
        DoubleCheck.provider(ApplicationModule_ProvideDD1380InfoQRMapperFactory.create(builder.applicationModule, provideIdServiceProvider));
    this.provideMechanismOfInjuryQRMapperProvider =
        DoubleCheck.provider(ApplicationModule_ProvideMechanismOfInjuryQRMapperFactory.create(builder.applicationModule, provideIdServiceProvider));
    this.provideDD1380SymptomsQRMapperProvider =
        DoubleCheck.provider(ApplicationModule_ProvideDD1380SymptomsQRMapperFactory.create(builder.applicationModule, provideIdServiceProvider, providesZalroviaIOProvider));
    this.provideDD1380TreatmentsQRMapperProvider =
        DoubleCheck.provider(ApplicationModule_ProvideDD1380TreatmentsQRMapperFactory.create(builder.applicationModule, provideIdServiceProvider));
    this.provideDD1380MedsQRMapperProvider =
        DoubleCheck.provider(ApplicationModule_ProvideDD1380MedsQRMapperFactory.create(builder.applicationModule, provideIdServiceProvider));
    this.provideDD1380EventsQRMapperProvider =
        DoubleCheck.provider(ApplicationModule_ProvideDD1380EventsQRMapperFactory.create(builder.applicationModule, provideIdServiceProvider));
    // Scoped composite mapper fed all six section mappers above. PatientService, QR code and NFC
    // string generation, and dd1380DocumentQRMapper() share it.
    this.provideDD1380DocumentQRMapperProvider =
        DoubleCheck.provider(ApplicationModule_ProvideDD1380DocumentQRMapperFactory.create(builder.applicationModule, provideDD1380InfoQRMapperProvider, provideMechanismOfInjuryQRMapperProvider, provideDD1380SymptomsQRMapperProvider, provideDD1380TreatmentsQRMapperProvider, provideDD1380MedsQRMapperProvider, provideDD1380EventsQRMapperProvider));
    // Scoped PatientModelMapper with no inputs. PlatformModelMapper, by contrast, is left unscoped
    // further down.
    this.providePatientModelMapperProvider =
        DoubleCheck.provider(ApplicationModule_ProvidePatientModelMapperFactory.create(builder.applicationModule));
    this.providesSavedFastMedMapperProvider =
        DoubleCheck.provider(ApplicationModule_ProvidesSavedFastMedMapperFactory.create(builder.applicationModule));
    // Scoped treatment store from the database helper, the document mapper, the saved fast-med
    // mapper and IdService. Treatment handlers, the med picker, med reminders and PatientService
    // use it.
    this.providesDD1380TreatmentDataStoreProvider =
        DoubleCheck.provider(ApplicationModule_ProvidesDD1380TreatmentDataStoreFactory.create(builder.applicationModule, provideZalroviaDBOpenHelperProvider, provideDD1380DocumentDBMapperProvider, providesSavedFastMedMapperProvider, provideIdServiceProvider));
    this.provideDocumentEventMapperProvider =
        DoubleCheck.provider(ApplicationModule_ProvideDocumentEventMapperFactory.create(builder.applicationModule));
    // Scoped event store from the database helper, the event mapper and IdService. The event
    // mapper is reused by ExecReportDataStore in initialize2.
    this.provideDD1380DataStoreProvider =
        DoubleCheck.provider(ApplicationModule_ProvideDD1380DataStoreFactory.create(builder.applicationModule, provideZalroviaDBOpenHelperProvider, provideDocumentEventMapperProvider, provideIdServiceProvider));
    // The encryption tool takes no dependencies. It is scoped and shared by the networking, QR
    // command mapping, taldera and NFC/QR generation bindings.
    this.providesEncryptionToolProvider =
        DoubleCheck.provider(ApplicationModule_ProvidesEncryptionToolFactory.create(builder.applicationModule));
    // Scoped MedList built from Context. It is assigned before the command DB store, the first
    // binding that takes it.
    this.provideMedListProvider =
        DoubleCheck.provider(ApplicationModule_ProvideMedListFactory.create(builder.applicationModule, provideContextProvider));
    // Scoped command store over the database helper, IdService and MedList. The command source,
    // the full update parser, the resend query, and QR and NFC string generation read it.
    this.provideCommandDBDataStoreProvider =
        DoubleCheck.provider(ApplicationModule_ProvideCommandDBDataStoreFactory.create(builder.applicationModule, provideZalroviaDBOpenHelperProvider, provideIdServiceProvider, provideMedListProvider));
    // Scoped command source wrapping only the command store. EditDD1380CommandHandler and
    // AttachTreatmentCommandHandler take it.
    this.provideDD1380CommandSourceProvider =
        DoubleCheck.provider(ApplicationModule_ProvideDD1380CommandSourceFactory.create(builder.applicationModule, provideCommandDBDataStoreProvider));
    // Scoped DD1380 vital store; it shares the document DB mapper with the document and treatment
    // stores.
    this.provideDD1380VitalDBDataStoreProvider =
        DoubleCheck.provider(ApplicationModule_ProvideDD1380VitalDBDataStoreFactory.create(builder.applicationModule, provideZalroviaDBOpenHelperProvider, provideDD1380DocumentDBMapperProvider));
    // Scoped GetUpdatedDD1380FromCommand with no inputs, shared by EditDD1380CommandHandler and
    // both parsers.
    this.providesGetUpdatedDD1380FromCommandProvider =
        DoubleCheck.provider(ApplicationModule_ProvidesGetUpdatedDD1380FromCommandFactory.create(builder.applicationModule));
    // Unscoped, so each get() gives a new AttachVitalCommandHandler over the shared VitalService.
    this.provideAttachVitalCommandHandlerProvider =
        ApplicationModule_ProvideAttachVitalCommandHandlerFactory.create(builder.applicationModule, provideVitalServiceProvider);
    // Unscoped EditDD1380CommandHandler from eight providers. It has to precede the MD5 mapper and
    // both parsers, and later PatientService, LAN networking and NetworkSharing, because each of
    // those passes this provider.
    this.provideDD1380CommandHandlerProvider =
        ApplicationModule_ProvideDD1380CommandHandlerFactory.create(builder.applicationModule, provideDD1380CommandSourceProvider, provideDD1380DocumentDataStoreProvider, provideDD1380DataStoreProvider, provideDD1380VitalDBDataStoreProvider, providesDD1380TreatmentDataStoreProvider, providesGetUpdatedDD1380FromCommandProvider, provideIdServiceProvider, provideAttachVitalCommandHandlerProvider);
    // Reuses five of the QR section mappers plus ZalroviaIO; it does not use the events mapper. It
    // is scoped, so every consumer of MD5 values shares one instance.
    this.provideDD1380DocumentMD5MapperProvider =
        DoubleCheck.provider(ApplicationModule_ProvideDD1380DocumentMD5MapperFactory.create(builder.applicationModule, provideDD1380InfoQRMapperProvider, provideMechanismOfInjuryQRMapperProvider, provideDD1380SymptomsQRMapperProvider, provideDD1380TreatmentsQRMapperProvider, provideDD1380MedsQRMapperProvider, providesZalroviaIOProvider));
    // Unscoped ToggleTriagePatientCommandHandler over PatientRepository. The command parser, the
    // MedCardTriage injector and triagePatientCommandHandler() read it.
    this.provideTriagePatientCommandHandlerProvider =
        ApplicationModule_ProvideTriagePatientCommandHandlerFactory.create(builder.applicationModule, providePatientRepositoryProvider);
    // Unscoped DD1380CommandParser from seven providers. It needs the MD5 mapper, the edit handler
    // and the triage handler assigned above, and it must precede the full update parser, which
    // takes it.
    this.provideDD1380CommandParserProvider =
        ApplicationModule_ProvideDD1380CommandParserFactory.create(builder.applicationModule, provideDD1380DocumentDataStoreProvider, provideDD1380DocumentMD5MapperProvider, provideDD1380CommandHandlerProvider, providePatientRepositoryProvider, providesGetUpdatedDD1380FromCommandProvider, provideMedListProvider, provideTriagePatientCommandHandlerProvider);
    // Unscoped QrCommandMapper from the encryption tool and MedList. The full update parser,
    // PatientService, PatientParser and the byte-import handler take it.
    this.provideQrCommandMapperProvider =
        ApplicationModule_ProvideQrCommandMapperFactory.create(builder.applicationModule, providesEncryptionToolProvider, provideMedListProvider);
    // Unscoped DD1380FullUpdateParser from nine providers, including the command parser and QR
    // command mapper just assigned.
    this.provideDD1380FullUpdateParserProvider =
        ApplicationModule_ProvideDD1380FullUpdateParserFactory.create(builder.applicationModule, provideDD1380DocumentDataStoreProvider, provideDD1380CommandHandlerProvider, provideCommandDBDataStoreProvider, providePatientRepositoryProvider, providesGetUpdatedDD1380FromCommandProvider, provideMedListProvider, provideQrCommandMapperProvider, provideDD1380DocumentMD5MapperProvider, provideDD1380CommandParserProvider);
    // Thirteen inputs, all assigned above it in this method. Repositories, both QR mappers, the
    // treatment and event stores, the encryption tool, the edit handler and both parsers come
    // together in this one service.
    this.providePatientServiceProvider =
        DoubleCheck.provider(ApplicationModule_ProvidePatientServiceFactory.create(builder.applicationModule, providePatientRepositoryProvider, provideDD1380DocumentRepositoryProvider, provideDD1380DocumentQRMapperProvider, providePatientModelMapperProvider, providesDD1380TreatmentDataStoreProvider, provideDD1380DataStoreProvider, providesEncryptionToolProvider, provideDD1380CommandHandlerProvider, providePatientTrackingIOProvider, provideMedListProvider, provideDD1380CommandParserProvider, provideDD1380FullUpdateParserProvider, provideQrCommandMapperProvider));
    // Scoped sensor event handlers follow. The connected handler needs PatientService, so it must
    // sit after it, while the disconnect handler takes no provider at all.
    this.provideSensorConnectedEventHandlerProvider =
        DoubleCheck.provider(ApplicationModule_ProvideSensorConnectedEventHandlerFactory.create(builder.applicationModule, providePatientServiceProvider, provideSensorRepositoryProvider));
    this.provideSensorScannedHandlerProvider =
        DoubleCheck.provider(ApplicationModule_ProvideSensorScannedHandlerFactory.create(builder.applicationModule, provideSensorServiceProvider));
    this.provideTrendsLoggedHandlerProvider =
        DoubleCheck.provider(ApplicationModule_ProvideTrendsLoggedHandlerFactory.create(builder.applicationModule, provideVitalServiceProvider));
    this.provideSensorDisconnectEventHandlerProvider =
        DoubleCheck.provider(ApplicationModule_ProvideSensorDisconnectEventHandlerFactory.create(builder.applicationModule));
    // Unscoped hash query over PatientRepository. PatientSender wraps it, and
    // generateGetPatientHashQueryHandler() returns a new one per call.
    this.providesGetPatienthashQueryHandlerProvider =
        ApplicationModule_ProvidesGetPatienthashQueryHandlerFactory.create(builder.applicationModule, providePatientRepositoryProvider);
    // Unscoped PatientSender. LAN, TCP and UDP networking take this provider, and
    // generatePatientSender() returns a new sender on each call.
    this.providesPatientSenderProvider =
        ApplicationModule_ProvidesPatientSenderFactory.create(builder.applicationModule, providesGetPatienthashQueryHandlerProvider);
    // Scoped NetworkUserRepository with no inputs. LAN networking, the Taldera broadcaster, the
    // groups broadcaster and listener, and NetworkSharing share it.
    this.providesNetworkUserRepositoryProvider =
        DoubleCheck.provider(ApplicationModule_ProvidesNetworkUserRepositoryFactory.create(builder.applicationModule));
    // Scoped, so the ZalroviaApplication injector and anything else asking for LanNetworking share
    // one instance.
    this.providesLanNetworkingProvider =
        DoubleCheck.provider(ApplicationModule_ProvidesLanNetworkingFactory.create(builder.applicationModule, provideIdServiceProvider, providesEncryptionToolProvider, providesPatientSenderProvider, provideDD1380CommandHandlerProvider, providesNetworkUserRepositoryProvider, providePatientTrackingIOProvider));
    // Scoped TCP listener over the unscoped SchedulerProvider. TCP networking is its only
    // consumer.
    this.providesTcpListenerProvider =
        DoubleCheck.provider(ApplicationModule_ProvidesTcpListenerFactory.create(builder.applicationModule, provideSchedulerProvider));
    // Scoped TCP networking from the listener, PatientTrackingIO, PatientSender, SchedulerProvider
    // and the encryption tool.
    this.providesTcpNetworkingProvider =
        DoubleCheck.provider(ApplicationModule_ProvidesTcpNetworkingFactory.create(builder.applicationModule, providesTcpListenerProvider, providePatientTrackingIOProvider, providesPatientSenderProvider, provideSchedulerProvider, providesEncryptionToolProvider));
    // Scoped UDP networking; its inputs match TCP networking's except that there is no listener.
    this.providesUdpNetworkingProvider =
        DoubleCheck.provider(ApplicationModule_ProvidesUdpNetworkingFactory.create(builder.applicationModule, providePatientTrackingIOProvider, providesPatientSenderProvider, provideSchedulerProvider, providesEncryptionToolProvider));
    // Unscoped; see the field note. SendDD1380, RequestSendDD1380, RequestDocumentUpdate, patient,
    // platform, roster and casevac sharing all pass this provider.
    this.providesNetworkingSenderProvider =
        ApplicationModule_ProvidesNetworkingSenderFactory.create(builder.applicationModule, providesLanNetworkingProvider, providesTcpNetworkingProvider, providesUdpNetworkingProvider, providePatientTrackingIOProvider);
    // These three query handlers are unscoped. AtakSender is built from all three, and
    // MedCardMace, the sharing bindings and the accessors pull from them too.
    this.provideGetPatientQueryHandlerProvider =
        ApplicationModule_ProvideGetPatientQueryHandlerFactory.create(builder.applicationModule, providePatientRepositoryProvider, providePatientModelMapperProvider);
    this.getDD1380DocumentQueryHandlerProvider =
        ApplicationModule_GetDD1380DocumentQueryHandlerFactory.create(builder.applicationModule, provideDD1380DocumentRepositoryProvider);
    this.provideGetTrackedPatientsQueryProvider =
        ApplicationModule_ProvideGetTrackedPatientsQueryFactory.create(builder.applicationModule, providePatientRepositoryProvider, providePatientModelMapperProvider);
    // Scoped AtakSender over the three query handlers above. SendDD1380, the AtakReceiver injector
    // and UpdatePatientCommandHandler share it.
    this.provideAtakSenderProvider =
        DoubleCheck.provider(ApplicationModule_ProvideAtakSenderFactory.create(builder.applicationModule, provideGetPatientQueryHandlerProvider, getDD1380DocumentQueryHandlerProvider, provideGetTrackedPatientsQueryProvider));
    // Scoped Taldera broadcaster from the encryption tool, PatientTrackingIO and
    // NetworkUserRepository. The send handler, patient sharing and the heartbeat service take it.
    this.providesTalderaBroadcasterProvider =
        DoubleCheck.provider(ApplicationModule_ProvidesTalderaBroadcasterFactory.create(builder.applicationModule, providesEncryptionToolProvider, providePatientTrackingIOProvider, providesNetworkUserRepositoryProvider));
    // Unscoped send handler from six providers: document store, MD5 mapper, networking sender,
    // PatientTrackingIO, AtakSender and the Taldera broadcaster.
    this.provideSendDD1380CommandHandlerProvider =
        ApplicationModule_ProvideSendDD1380CommandHandlerFactory.create(builder.applicationModule, provideDD1380DocumentDataStoreProvider, provideDD1380DocumentMD5MapperProvider, providesNetworkingSenderProvider, providePatientTrackingIOProvider, provideAtakSenderProvider, providesTalderaBroadcasterProvider);
    // Scoped handler for logged document vitals. It combines the document store, the repository,
    // the edit handler, the send handler and PatientTrackingIO, so it must follow the send
    // handler.
    this.provideLoggedDocuentVitalsEventHandlerProvider =
        DoubleCheck.provider(ApplicationModule_ProvideLoggedDocuentVitalsEventHandlerFactory.create(builder.applicationModule, provideDD1380DocumentDataStoreProvider, providePatientRepositoryProvider, provideDD1380CommandHandlerProvider, provideSendDD1380CommandHandlerProvider, providePatientTrackingIOProvider));
    this.provideCreatePatientCommandHandlerProvider =
        ApplicationModule_ProvideCreatePatientCommandHandlerFactory.create(builder.applicationModule, providePatientServiceProvider);
    this.provideRenamePatientCommandHandlerProvider =
        ApplicationModule_ProvideRenamePatientCommandHandlerFactory.create(builder.applicationModule, providePatientRepositoryProvider);
    this.providesGetPatientExistQueryHandlerProvider =
        ApplicationModule_ProvidesGetPatientExistQueryHandlerFactory.create(builder.applicationModule, providePatientRepositoryProvider);
    // PatientParser inputs: create, rename and exists handlers, the full update parser, the
    // document query, the MD5 mapper and the QR command mapper. The three patient handlers just
    // above exist here mainly to feed it.
    this.providesNetworkParserProvider =
        ApplicationModule_ProvidesNetworkParserFactory.create(builder.applicationModule, provideCreatePatientCommandHandlerProvider, provideRenamePatientCommandHandlerProvider, providesGetPatientExistQueryHandlerProvider, provideDD1380FullUpdateParserProvider, getDD1380DocumentQueryHandlerProvider, provideDD1380DocumentMD5MapperProvider, provideQrCommandMapperProvider);
    // The platform mappers, store and repository are scoped. The store adds IdService, and the
    // repository also takes PatientRepository and PatientModelMapper.
    this.providePlatformDBMapperProvider =
        DoubleCheck.provider(ApplicationModule_ProvidePlatformDBMapperFactory.create(builder.applicationModule));
    this.providePlatformPatientRelationDBMapperProvider =
        DoubleCheck.provider(ApplicationModule_ProvidePlatformPatientRelationDBMapperFactory.create(builder.applicationModule));
    this.providePlatformDBDataStoreProvider =
        DoubleCheck.provider(ApplicationModule_ProvidePlatformDBDataStoreFactory.create(builder.applicationModule, provideZalroviaDBOpenHelperProvider, providePlatformDBMapperProvider, providePlatformPatientRelationDBMapperProvider, provideIdServiceProvider));
    this.providePlatformRepositoryProvider =
        DoubleCheck.provider(ApplicationModule_ProvidePlatformRepositoryFactory.create(builder.applicationModule, providePlatformDBDataStoreProvider, provideIdServiceProvider, providePatientRepositoryProvider, providePatientModelMapperProvider));
    // Seven unscoped platform command handlers follow, all over the one scoped PlatformRepository.
    // They are assigned here because the platform parser below takes every one of them.
    this.provideAddPatientsToPlatformCommandHandlerProvider =
        ApplicationModule_ProvideAddPatientsToPlatformCommandHandlerFactory.create(builder.applicationModule, providePlatformRepositoryProvider, providePatientRepositoryProvider, providePatientModelMapperProvider);
    this.provideChangePlatformNameCommandHandlerProvider =
        ApplicationModule_ProvideChangePlatformNameCommandHandlerFactory.create(builder.applicationModule, providePlatformRepositoryProvider);
    this.provideCreatePlatformCommandHandlerProvider =
        ApplicationModule_ProvideCreatePlatformCommandHandlerFactory.create(builder.applicationModule, providePlatformRepositoryProvider);
    this.provideDeletePlatformsCommandHandlerProvider =
        ApplicationModule_ProvideDeletePlatformsCommandHandlerFactory.create(builder.applicationModule, providePlatformRepositoryProvider);
    this.provideRemovePatientsFromPlatformsCommandHandlerProvider =
        ApplicationModule_ProvideRemovePatientsFromPlatformsCommandHandlerFactory.create(builder.applicationModule, providePlatformRepositoryProvider, providePatientRepositoryProvider);
    this.provideUpdatePlatformCommandHandlerProvider =
        ApplicationModule_ProvideUpdatePlatformCommandHandlerFactory.create(builder.applicationModule, providePlatformRepositoryProvider, providePatientRepositoryProvider, providePatientModelMapperProvider);
    this.provideUpdatePatientPlatformRankCommandHandlerProvider =
        ApplicationModule_ProvideUpdatePatientPlatformRankCommandHandlerFactory.create(builder.applicationModule, providePlatformRepositoryProvider);
    // Unscoped PlatformModelMapper with no inputs, used only by the platforms query handler.
    this.providePlatformModelMapperProvider =
        ApplicationModule_ProvidePlatformModelMapperFactory.create(builder.applicationModule);
    this.provideGetPlatformsQueryHandlerProvider =
        ApplicationModule_ProvideGetPlatformsQueryHandlerFactory.create(builder.applicationModule, providePlatformRepositoryProvider, providePlatformModelMapperProvider);
    // Platform parser from eight providers: the seven platform command handlers and the platforms
    // query.
    this.providesPlatformParserProvider =
        ApplicationModule_ProvidesPlatformParserFactory.create(builder.applicationModule, provideAddPatientsToPlatformCommandHandlerProvider, provideChangePlatformNameCommandHandlerProvider, provideCreatePlatformCommandHandlerProvider, provideDeletePlatformsCommandHandlerProvider, provideRemovePatientsFromPlatformsCommandHandlerProvider, provideUpdatePlatformCommandHandlerProvider, provideUpdatePatientPlatformRankCommandHandlerProvider, provideGetPlatformsQueryHandlerProvider);
    // The roster and casevac parsers take only the module and are unscoped.
    this.providesRosterParserProvider =
        ApplicationModule_ProvidesRosterParserFactory.create(builder.applicationModule);
    this.providesCasevacParserProvider =
        ApplicationModule_ProvidesCasevacParserFactory.create(builder.applicationModule);
    // Unscoped resend query over the patient and document repositories and the command store. Only
    // NetworkSharing takes it.
    this.providesGetResendPatientQueryHandlerProvider =
        ApplicationModule_ProvidesGetResendPatientQueryHandlerFactory.create(builder.applicationModule, providePatientRepositoryProvider, provideDD1380DocumentRepositoryProvider, provideCommandDBDataStoreProvider);
    this.provideRequestSendDD1380CommandHandlerProvider =
        ApplicationModule_ProvideRequestSendDD1380CommandHandlerFactory.create(builder.applicationModule, providesNetworkingSenderProvider);
    // Scoped NetworkSharing from thirteen providers. These include the patient, platform, roster
    // and casevac parsers, both DD1380 parsers, the edit handler, the resend query and the
    // request-send handler, so it must follow all of them.
    this.providesNetworkSharingProvider =
        DoubleCheck.provider(ApplicationModule_ProvidesNetworkSharingFactory.create(builder.applicationModule, provideIdServiceProvider, providesEncryptionToolProvider, providesNetworkParserProvider, provideDD1380CommandHandlerProvider, provideDD1380CommandParserProvider, provideDD1380FullUpdateParserProvider, providesPlatformParserProvider, providesRosterParserProvider, providesCasevacParserProvider, providesNetworkUserRepositoryProvider, providesGetResendPatientQueryHandlerProvider, providePatientTrackingIOProvider, provideRequestSendDD1380CommandHandlerProvider));
    // Scoped groups broadcaster from the encryption tool and NetworkUserRepository.
    this.providesTalderaGroupsProvider =
        DoubleCheck.provider(ApplicationModule_ProvidesTalderaGroupsFactory.create(builder.applicationModule, providesEncryptionToolProvider, providesNetworkUserRepositoryProvider));
    // Scoped patient sharing over the networking sender, the tracked-patients query,
    // PatientTrackingIO and both Taldera broadcasters.
    this.providesPatientSharingProvider =
        DoubleCheck.provider(ApplicationModule_ProvidesPatientSharingFactory.create(builder.applicationModule, providesNetworkingSenderProvider, provideGetTrackedPatientsQueryProvider, providePatientTrackingIOProvider, providesTalderaBroadcasterProvider, providesTalderaGroupsProvider));
    // Scoped platform sharing over the networking sender, the platforms query and
    // PatientTrackingIO.
    this.providesPlatformSharingProvider =
        DoubleCheck.provider(ApplicationModule_ProvidesPlatformSharingFactory.create(builder.applicationModule, providesNetworkingSenderProvider, provideGetPlatformsQueryHandlerProvider, providePatientTrackingIOProvider));
    // Unscoped snapshot query over both repositories, the treatment store, MedList and
    // PatientTrackingIO. The heartbeat service takes it.
    this.providesGetMinimalSnapshotQueryHandlerProvider =
        ApplicationModule_ProvidesGetMinimalSnapshotQueryHandlerFactory.create(builder.applicationModule, providePatientRepositoryProvider, provideDD1380DocumentRepositoryProvider, providesDD1380TreatmentDataStoreProvider, provideMedListProvider, providePatientTrackingIOProvider);
    // Scoped heartbeat service from both broadcasters, PatientTrackingIO, the tracked-patients
    // query, the snapshot query and MedList.
    this.provideTalderaHeartbeatServiceProvider =
        DoubleCheck.provider(ApplicationModule_ProvideTalderaHeartbeatServiceFactory.create(builder.applicationModule, providesTalderaGroupsProvider, providesTalderaBroadcasterProvider, providePatientTrackingIOProvider, provideGetTrackedPatientsQueryProvider, providesGetMinimalSnapshotQueryHandlerProvider, provideMedListProvider));
    // Scoped Taldera listener from the patient parser, MedList, PatientService,
    // NetworkUserRepository, the groups broadcaster and the encryption tool.
    this.providesTalderaListenerProvider =
        DoubleCheck.provider(ApplicationModule_ProvidesTalderaListenerFactory.create(builder.applicationModule, providesNetworkParserProvider, provideMedListProvider, providePatientServiceProvider, providesNetworkUserRepositoryProvider, providesTalderaGroupsProvider, providesEncryptionToolProvider));
    this.zalroviaApplicationMembersInjector =
        ZalroviaApplication_MembersInjector.create(provideDomainServiceProvider, provideSensorTickedHandlerProvider, provideSensorConnectedEventHandlerProvider, provideSensorScannedHandlerProvider, provideTrendsLoggedHandlerProvider, provideSensorDisconnectEventHandlerProvider, provideLoggedDocuentVitalsEventHandlerProvider, providesLanNetworkingProvider, providesNetworkSharingProvider, providesPatientSharingProvider, providesPlatformSharingProvider, provideTalderaHeartbeatServiceProvider, providesTalderaListenerProvider, provideMedListProvider, providePatientTrackingIOProvider);
    // Scoped view model shared by the ZalroviaCameraActivity injector and the ZalroviaCamera binding
    // in initialize2.
    this.provideAndroidCameraViewModelProvider =
        DoubleCheck.provider(ApplicationModule_ProvideAndroidCameraViewModelFactory.create(builder.applicationModule));
    this.zalroviaCameraActivityMembersInjector =
        ZalroviaCameraActivity_MembersInjector.create(provideAndroidCameraViewModelProvider);
    // Scoped subject with no inputs. It must be assigned before the QRCodeCameraActivity injector,
    // and before QRCodeCamera in initialize2.
    this.provideQRCameraResultProvider =
        DoubleCheck.provider(ApplicationModule_ProvideQRCameraResultFactory.create(builder.applicationModule));
    this.qRCodeCameraActivityMembersInjector =
        QRCodeCameraActivity_MembersInjector.create(provideQRCameraResultProvider);
    // Scoped image list store over the database helper and IdService. The pictures injector, the
    // take-photo handler and the rename-image handler share it.
    this.provideImageListDBDataStoreProvider =
        DoubleCheck.provider(ApplicationModule_ProvideImageListDBDataStoreFactory.create(builder.applicationModule, provideZalroviaDBOpenHelperProvider, provideIdServiceProvider));
    this.patientTrackingPicturesMembersInjector =
        PatientTrackingPictures_MembersInjector.create(providePatientTrackingIOProvider, providesZalroviaIOProvider, provideImageListDBDataStoreProvider);
    this.medCardMaceMembersInjector =
        MedCardMace_MembersInjector.create(providePatientTrackingIOProvider, getDD1380DocumentQueryHandlerProvider, provideGetTrackedPatientsQueryProvider);
    // Scoped user store built only from the database helper. The user handlers, document and PDF
    // generation, and receipt printing read it.
    this.provideUserDataStoreProvider =
        DoubleCheck.provider(ApplicationModule_ProvideUserDataStoreFactory.create(builder.applicationModule, provideZalroviaDBOpenHelperProvider));
    this.updateDbPasswordCommandHandlerProvider =
        ApplicationModule_UpdateDbPasswordCommandHandlerFactory.create(builder.applicationModule, provideUserDataStoreProvider);
    this.getDbPasswordQueryHandlerProvider =
        ApplicationModule_GetDbPasswordQueryHandlerFactory.create(builder.applicationModule, provideUserDataStoreProvider);
    this.loginSignupCommandsProvider =
        ApplicationModule_LoginSignupCommandsFactory.create(builder.applicationModule, updateDbPasswordCommandHandlerProvider, getDbPasswordQueryHandlerProvider);
    // The trends-log-time and detach-sensor handlers are unscoped. They are assigned here because
    // the SettingsFragment injector right after takes both.
    this.providesUpdateTrendsLogTimeCommandHandlerProvider =
        ApplicationModule_ProvidesUpdateTrendsLogTimeCommandHandlerFactory.create(builder.applicationModule, providePatientRepositoryProvider);
    this.provideDetachSensorFromPatientCommandHandlerProvider =
        ApplicationModule_ProvideDetachSensorFromPatientCommandHandlerFactory.create(builder.applicationModule, provideSensorRepositoryProvider, providePatientRepositoryProvider);
    // SettingsFragment gets LoginSignupCommands, SensorRepository, PatientTrackingIO, ZalroviaIO
    // and the two handlers above.
    this.settingsFragmentMembersInjector =
        SettingsFragment_MembersInjector.create(loginSignupCommandsProvider, provideSensorRepositoryProvider, providePatientTrackingIOProvider, providesZalroviaIOProvider, providesUpdateTrendsLogTimeCommandHandlerProvider, provideDetachSensorFromPatientCommandHandlerProvider);
    // The three DD1380 list item mappers are scoped with no inputs. The med inventory store takes
    // all three, and ExecReportDataStore reuses the med list mapper.
    this.provideDD1380MedListItemMapperProvider =
        DoubleCheck.provider(ApplicationModule_ProvideDD1380MedListItemMapperFactory.create(builder.applicationModule));
    this.provideDD1380RouteListItemMapperProvider =
        DoubleCheck.provider(ApplicationModule_ProvideDD1380RouteListItemMapperFactory.create(builder.applicationModule));
    this.provideDD1380UnitListItemMapperProvider =
        DoubleCheck.provider(ApplicationModule_ProvideDD1380UnitListItemMapperFactory.create(builder.applicationModule));
    this.providesMedInventoryDataStoreProvider =
        DoubleCheck.provider(ApplicationModule_ProvidesMedInventoryDataStoreFactory.create(builder.applicationModule, provideZalroviaDBOpenHelperProvider, provideDD1380MedListItemMapperProvider, provideDD1380RouteListItemMapperProvider, provideDD1380UnitListItemMapperProvider));
    this.providesNumpadItemMapperProvider =
        DoubleCheck.provider(ApplicationModule_ProvidesNumpadItemMapperFactory.create(builder.applicationModule));
    // The NumPad injector takes the scoped inventory store and numpad mapper, and the unscoped
    // SchedulerProvider.
    this.numPadWithDynamicUnitsMembersInjector =
        NumPadWithDynamicUnits_MembersInjector.create(providesMedInventoryDataStoreProvider, provideSchedulerProvider, providesNumpadItemMapperProvider);
  }

  /**
   * Assigns the second group of providers and seven member injectors. It relies on fields from
   * initialize, such as the treatment store, the med inventory store, both repositories and the QR
   * camera subject, so it must run after that method.
   */
  @SuppressWarnings("unchecked")
  private void initialize2(final Builder builder) {
    // Unscoped treatment-by-id query over the treatment store. The med picker view model,
    // NfcMessageHandlers and generateGetTretmentByid() read it.
    this.providesGetTreatmentByIdProvider =
        ApplicationModule_ProvidesGetTreatmentByIdFactory.create(builder.applicationModule, providesDD1380TreatmentDataStoreProvider);
    // The ZalroviaApplication binding takes only the module. It has to be assigned before
    // QRCodeCamera, which is the next binding.
    this.provideZalroviaApplicationProvider =
        DoubleCheck.provider(ApplicationModule_ProvideZalroviaApplicationFactory.create(builder.applicationModule));
    // Scoped QRCodeCamera from the application, ISchedulerProvider and the same subject the
    // QRCodeCameraActivity injector received. The med picker view model and qrCodeCamera() share
    // it.
    this.provideQRCodeCameraProvider =
        DoubleCheck.provider(ApplicationModule_ProvideQRCodeCameraFactory.create(builder.applicationModule, provideZalroviaApplicationProvider, provideISchedulerProvider, provideQRCameraResultProvider));
    // Scoped view model; it must follow QRCodeCamera and the treatment-by-id query assigned just
    // above.
    this.providesMedPickerViewModelProvider =
        DoubleCheck.provider(ApplicationModule_ProvidesMedPickerViewModelFactory.create(builder.applicationModule, providesMedInventoryDataStoreProvider, provideIdServiceProvider, providesGetTreatmentByIdProvider, providesDD1380TreatmentDataStoreProvider, provideQRCodeCameraProvider));
    this.medPickerFastViewMembersInjector =
        MedPickerFastView_MembersInjector.create(providesMedPickerViewModelProvider);
    // The med and route list picker mappers are scoped with no inputs. Only the normal picker
    // view's injector takes them.
    this.providesMedListPickerItemMapperProvider =
        DoubleCheck.provider(ApplicationModule_ProvidesMedListPickerItemMapperFactory.create(builder.applicationModule));
    this.providesRouteListPickerItemMapperProvider =
        DoubleCheck.provider(ApplicationModule_ProvidesRouteListPickerItemMapperFactory.create(builder.applicationModule));
    // The normal view gets the shared view model, both picker mappers and MedList.
    this.medPickerNormalViewMembersInjector =
        MedPickerNormalView_MembersInjector.create(providesMedPickerViewModelProvider, providesMedListPickerItemMapperProvider, providesRouteListPickerItemMapperProvider, provideMedListProvider);
    // SettingsActivity only receives ZalroviaIO.
    this.settingsActivityMembersInjector =
        SettingsActivity_MembersInjector.create(providesZalroviaIOProvider);
    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(getDbPasswordQueryHandlerProvider, provideZalroviaDBOpenHelperProvider);
    // Scoped BatWatchService from ZalroviaIO, PatientRepository and PatientModelMapper. The
    // RecordingService injector and batWatchService() share it.
    this.provideBatWatchServiceProvider =
        DoubleCheck.provider(ApplicationModule_ProvideBatWatchServiceFactory.create(builder.applicationModule, providesZalroviaIOProvider, providePatientRepositoryProvider, providePatientModelMapperProvider));
    this.recordingServiceMembersInjector =
        RecordingService_MembersInjector.create(provideBatWatchServiceProvider);
    // MedCardTriage gets the unscoped tracked-patients query and the unscoped triage toggle
    // handler.
    this.medCardTriageMembersInjector =
        MedCardTriage_MembersInjector.create(provideGetTrackedPatientsQueryProvider, provideTriagePatientCommandHandlerProvider);
    // AtakReceiver gets the scoped AtakSender, the same object the send and update-patient
    // handlers use.
    this.atakReceiverMembersInjector =
        AtakReceiver_MembersInjector.create(provideAtakSenderProvider);
    this.notificationReceiverMembersInjector =
        NotificationReceiver_MembersInjector.create(providePatientTrackingIOProvider);
    // Scoped NfcListener built from the notification builder.
    this.provideNfcListenerProvider =
        DoubleCheck.provider(ApplicationModule_ProvideNfcListenerFactory.create(builder.applicationModule, providesAndroidNotifcationBuilderProvider));
    // Scoped AltitudeIO with no inputs, used only by altitudeIO().
    this.providesAltitudeIOProvider =
        DoubleCheck.provider(ApplicationModule_ProvidesAltitudeIOFactory.create(builder.applicationModule));
    // Unscoped, so generatePermissionUtils() returns a new PermissionsUtils object on every call.
    this.providesPermissionUtilsProvider =
        ApplicationModule_ProvidesPermissionUtilsFactory.create(builder.applicationModule);
    // Scoped camera over Context and the shared camera view model, so the camera and
    // ZalroviaCameraActivity see one view model.
    this.provideAndroidCameraProvider =
        DoubleCheck.provider(ApplicationModule_ProvideAndroidCameraFactory.create(builder.applicationModule, provideContextProvider, provideAndroidCameraViewModelProvider));
    // Scoped audio recorder built from Context, returned by zalroviaAudioRecorder().
    this.provideZalroviaVoiceRecorderProvider =
        DoubleCheck.provider(ApplicationModule_ProvideZalroviaVoiceRecorderFactory.create(builder.applicationModule, provideContextProvider));
    // Unscoped; each zalroviaQuitDialog() call runs the module method again.
    this.provideZalroviaQuitDialogProvider =
        ApplicationModule_ProvideZalroviaQuitDialogFactory.create(builder.applicationModule);
    // Scoped ReminderNotificationService from PatientTrackingIO.
    this.providesNotificationServiceProvider =
        DoubleCheck.provider(ApplicationModule_ProvidesNotificationServiceFactory.create(builder.applicationModule, providePatientTrackingIOProvider));
    // The burn sheet and LTT stores are scoped and take the database helper and IdService, passed
    // in opposite order to their factories.
    this.provideBurnDocumentDBDataStoreProvider =
        DoubleCheck.provider(ApplicationModule_ProvideBurnDocumentDBDataStoreFactory.create(builder.applicationModule, provideZalroviaDBOpenHelperProvider, provideIdServiceProvider));
    this.provideLTTDocumentDataStoreProvider =
        DoubleCheck.provider(ApplicationModule_ProvideLTTDocumentDataStoreFactory.create(builder.applicationModule, provideIdServiceProvider, provideZalroviaDBOpenHelperProvider));
    // The treatment, tourniquet injury and treatments mappers are scoped. The treatments mapper
    // also takes the document DB mapper; all three exist here for ExecReportDataStore.
    this.provideTreatmentMapperProvider =
        DoubleCheck.provider(ApplicationModule_ProvideTreatmentMapperFactory.create(builder.applicationModule));
    this.provideDD1380TourniquetInjuryMapperProvider =
        DoubleCheck.provider(ApplicationModule_ProvideDD1380TourniquetInjuryMapperFactory.create(builder.applicationModule));
    this.provideDD1380TreatmentsMapperProvider =
        DoubleCheck.provider(ApplicationModule_ProvideDD1380TreatmentsMapperFactory.create(builder.applicationModule, provideDD1380DocumentDBMapperProvider));
    // Unscoped delete handler over PatientRepository and PatientTrackingIO. It is assigned before
    // ExecReportDataStore, which takes it, and deletePatientsCommandHandler() gets a new one per
    // call.
    this.provideDeletePatientsCommandHandlerProvider =
        ApplicationModule_ProvideDeletePatientsCommandHandlerFactory.create(builder.applicationModule, providePatientRepositoryProvider, providePatientTrackingIOProvider);
    // Scoped report store from eight providers: the database helper, five mappers from both
    // initialize methods, the patient DB mapper and the delete handler.
    this.provideExecReportDataStoreProvider =
        DoubleCheck.provider(ApplicationModule_ProvideExecReportDataStoreFactory.create(builder.applicationModule, provideZalroviaDBOpenHelperProvider, provideTreatmentMapperProvider, provideDD1380TourniquetInjuryMapperProvider, provideDD1380TreatmentsMapperProvider, provideDocumentEventMapperProvider, providePatientDBMapperProvider, provideDD1380MedListItemMapperProvider, provideDeletePatientsCommandHandlerProvider));
    // Unscoped, so generateQRBytesFromBitmap() gets a new QRBytesFromBitmap on each call.
    this.provideQRBytesFromBitmapProvider =
        ApplicationModule_ProvideQRBytesFromBitmapFactory.create(builder.applicationModule);
    // Analytics, controller change listener and tutorial shower are scoped; only the tutorial
    // shower has an input, ZalroviaIO.
    this.providesFirebaseZalroviaAnalyticsProvider =
        DoubleCheck.provider(ApplicationModule_ProvidesFirebaseZalroviaAnalyticsFactory.create(builder.applicationModule));
    this.providesControllerChangeListenerProvider =
        DoubleCheck.provider(ApplicationModule_ProvidesControllerChangeListenerFactory.create(builder.applicationModule));
    this.providesTutorialShowerProvider =
        DoubleCheck.provider(ApplicationModule_ProvidesTutorialShowerFactory.create(builder.applicationModule, providesZalroviaIOProvider));
    // The GPS and UDP receivers are scoped with no inputs, and LocationService is their only
    // consumer here.
    this.provideGpsReceiverProvider =
        DoubleCheck.provider(ApplicationModule_ProvideGpsReceiverFactory.create(builder.applicationModule));
    this.provideUdpCotReceiverProvider =
        DoubleCheck.provider(ApplicationModule_ProvideUdpCotReceiverFactory.create(builder.applicationModule));
    // Scoped LocationService from both receivers, ZalroviaIO and PatientRepository.
    this.provideLocationServiceProvider =
        DoubleCheck.provider(ApplicationModule_ProvideLocationServiceFactory.create(builder.applicationModule, provideGpsReceiverProvider, provideUdpCotReceiverProvider, providesZalroviaIOProvider, providePatientRepositoryProvider));
    // Scoped dialog built on the shared MedPickerViewModel, so the dialog and both picker views
    // use one view model.
    this.providesMedPickerDialogProvider =
        DoubleCheck.provider(ApplicationModule_ProvidesMedPickerDialogFactory.create(builder.applicationModule, providesMedPickerViewModelProvider));
    this.provideQRCodeGeneratorProvider =
        DoubleCheck.provider(ApplicationModule_ProvideQRCodeGeneratorFactory.create(builder.applicationModule));
    // Unscoped QR code query from seven providers: generator, document repository, composite QR
    // mapper, patient repository, ZalroviaIO, command store and encryption tool. ShareDialog takes
    // it.
    this.provideGeneratePatientQRCodeCommandHandlerProvider =
        ApplicationModule_ProvideGeneratePatientQRCodeCommandHandlerFactory.create(builder.applicationModule, provideQRCodeGeneratorProvider, provideDD1380DocumentRepositoryProvider, provideDD1380DocumentQRMapperProvider, providePatientRepositoryProvider, providesZalroviaIOProvider, provideCommandDBDataStoreProvider, providesEncryptionToolProvider);
    // Unscoped handler over the document repository. ShareDialog takes it, so it must come first.
    this.updateAhltaTCommandHandlerProvider =
        ApplicationModule_UpdateAhltaTCommandHandlerFactory.create(builder.applicationModule, provideDD1380DocumentRepositoryProvider);
    // Scoped ShareDialog from nine providers, mixing scoped repositories with unscoped handlers
    // and the unscoped SchedulerProvider.
    this.providesShareDialogProvider =
        DoubleCheck.provider(ApplicationModule_ProvidesShareDialogFactory.create(builder.applicationModule, providePatientRepositoryProvider, providePatientTrackingIOProvider, provideDD1380DocumentRepositoryProvider, provideSchedulerProvider, provideVitalRepositoryProvider, provideGeneratePatientQRCodeCommandHandlerProvider, provideDD1380CommandHandlerProvider, updateAhltaTCommandHandlerProvider, provideSendDD1380CommandHandlerProvider));
    // The archive, attach-sensor, DD1380 info and thresholds handlers are unscoped. The
    // attach-sensor handler is read again in initialize3 by NfcMessageHandlers and
    // SensorConfigurationViewService.
    this.provideRemovePatientCommandHandlerProvider =
        ApplicationModule_ProvideRemovePatientCommandHandlerFactory.create(builder.applicationModule, providePatientRepositoryProvider, provideSensorRepositoryProvider);
    this.provideAttachSensorToPatientCommandHandlerProvider =
        ApplicationModule_ProvideAttachSensorToPatientCommandHandlerFactory.create(builder.applicationModule, provideSensorRepositoryProvider, providePatientRepositoryProvider);
    this.updateDD1380InfoCommandHandlerProvider =
        ApplicationModule_UpdateDD1380InfoCommandHandlerFactory.create(builder.applicationModule, provideDD1380DocumentRepositoryProvider);
    this.provideUpdatePatientThresholdsCommandHandlerProvider =
        ApplicationModule_ProvideUpdatePatientThresholdsCommandHandlerFactory.create(builder.applicationModule, providePatientRepositoryProvider);
    // Scoped SF600 PDF drawer with no inputs. The DD1380 drawer below takes Context.
    this.sf600DrawToPDFProvider =
        DoubleCheck.provider(ApplicationModule_Sf600DrawToPDFFactory.create(builder.applicationModule));
    this.provideDD1380DrawToPDFProvider =
        DoubleCheck.provider(ApplicationModule_ProvideDD1380DrawToPDFFactory.create(builder.applicationModule, provideContextProvider));
    // The three document generation handlers are unscoped. They share the scoped drawers,
    // repositories, user store and PatientTrackingIO; the combined handler takes both drawers.
    this.provideGenerateDocumentationCommandHandlerProvider =
        ApplicationModule_ProvideGenerateDocumentationCommandHandlerFactory.create(builder.applicationModule, provideDD1380DocumentRepositoryProvider, provideUserDataStoreProvider, providePatientTrackingIOProvider, sf600DrawToPDFProvider, provideDD1380DrawToPDFProvider, providePatientRepositoryProvider);
    this.provideGenerateDD1380PDFCommandHandlerProvider =
        ApplicationModule_ProvideGenerateDD1380PDFCommandHandlerFactory.create(builder.applicationModule, provideDD1380DocumentRepositoryProvider, provideUserDataStoreProvider, providePatientTrackingIOProvider, provideDD1380DrawToPDFProvider, providePatientRepositoryProvider);
    this.provideGenerateSF600PDFCommandHandlerProvider =
        ApplicationModule_ProvideGenerateSF600PDFCommandHandlerFactory.create(builder.applicationModule, sf600DrawToPDFProvider, provideDD1380DocumentRepositoryProvider, providePatientTrackingIOProvider, providePatientRepositoryProvider);
    // The archive-all and disconnect-all handlers are unscoped; archive-all takes both
    // repositories and disconnect-all only SensorRepository.
    this.provideArchiveAllCommandhandlerProvider =
        ApplicationModule_ProvideArchiveAllCommandhandlerFactory.create(builder.applicationModule, providePatientRepositoryProvider, provideSensorRepositoryProvider);
    this.provideDisconnectAllCommandHandlerProvider =
        ApplicationModule_ProvideDisconnectAllCommandHandlerFactory.create(builder.applicationModule, provideSensorRepositoryProvider);
    // The two receipt drawers are scoped with no inputs, and both feed the print receipt handler
    // below.
    this.sf600DrawToReceiptProvider =
        DoubleCheck.provider(ApplicationModule_Sf600DrawToReceiptFactory.create(builder.applicationModule));
    this.dd1380DrawToReceiptProvider =
        DoubleCheck.provider(ApplicationModule_Dd1380DrawToReceiptFactory.create(builder.applicationModule));
    // Unscoped print handler from the document repository, both receipt drawers, the user store,
    // PatientRepository and PatientTrackingIO.
    this.providePrintReceiptCommandHandlerProvider =
        ApplicationModule_ProvidePrintReceiptCommandHandlerFactory.create(builder.applicationModule, provideDD1380DocumentRepositoryProvider, sf600DrawToReceiptProvider, dd1380DrawToReceiptProvider, provideUserDataStoreProvider, providePatientRepositoryProvider, providePatientTrackingIOProvider);
    // Unscoped photo handler over PatientRepository, PatientTrackingIO, the scoped camera and the
    // image list store.
    this.provideTakeScreenshotCommandHandlerProvider =
        ApplicationModule_ProvideTakeScreenshotCommandHandlerFactory.create(builder.applicationModule, providePatientRepositoryProvider, providePatientTrackingIOProvider, provideAndroidCameraProvider, provideImageListDBDataStoreProvider);
    this.provideRenameImageCommandHandlerProvider =
        ApplicationModule_ProvideRenameImageCommandHandlerFactory.create(builder.applicationModule, provideImageListDBDataStoreProvider);
    // Unscoped NFC string query. It takes the same inputs as the QR code query above except the QR
    // generator.
    this.provideGeneratePatientNfcStringQueryHandlerProvider =
        ApplicationModule_ProvideGeneratePatientNfcStringQueryHandlerFactory.create(builder.applicationModule, provideDD1380DocumentRepositoryProvider, provideDD1380DocumentQRMapperProvider, providePatientRepositoryProvider, providesZalroviaIOProvider, provideCommandDBDataStoreProvider, providesEncryptionToolProvider);
    // Unscoped CreateSensorFromBytesQueryHandler over SensorService and ZalroviaIO.
    // NfcMessageHandlers in initialize3 takes it.
    this.provideScanAndAttachSensorhandlerProvider =
        ApplicationModule_ProvideScanAndAttachSensorhandlerFactory.create(builder.applicationModule, provideSensorServiceProvider, providesZalroviaIOProvider);
    this.providesDeleteSensorCommandHandlerProvider =
        ApplicationModule_ProvidesDeleteSensorCommandHandlerFactory.create(builder.applicationModule, provideSensorRepositoryProvider);
    this.provideSetSensorAutoConnectHandlerProvider =
        ApplicationModule_ProvideSetSensorAutoConnectHandlerFactory.create(builder.applicationModule, provideSensorRepositoryProvider);
    // The MOI, start auto-logging and stop auto-logging handlers are unscoped. The MOI handler
    // uses the document repository and the other two use PatientRepository.
    this.provideUpdateDD1380MoiCommandHandlerProvider =
        ApplicationModule_ProvideUpdateDD1380MoiCommandHandlerFactory.create(builder.applicationModule, provideDD1380DocumentRepositoryProvider);
    this.startDD1380AutoLoggingCommandHandlerProvider =
        ApplicationModule_StartDD1380AutoLoggingCommandHandlerFactory.create(builder.applicationModule, providePatientRepositoryProvider);
    this.stopDD1380AutoLoggingCommandHandlerProvider =
        ApplicationModule_StopDD1380AutoLoggingCommandHandlerFactory.create(builder.applicationModule, providePatientRepositoryProvider);
    // The treatment update and remove handlers are unscoped and work on the scoped treatment
    // store.
    this.providesUpdateTreatmentCommandHandlerProvider =
        ApplicationModule_ProvidesUpdateTreatmentCommandHandlerFactory.create(builder.applicationModule, providesDD1380TreatmentDataStoreProvider);
    this.providesRemoveTreatmentCommandHandlerProvider =
        ApplicationModule_ProvidesRemoveTreatmentCommandHandlerFactory.create(builder.applicationModule, providesDD1380TreatmentDataStoreProvider);
    // The three event handlers are unscoped and all work on the scoped DD1380EventDataStore.
    this.providesAddDD1380EventCommandHandlerProvider =
        ApplicationModule_ProvidesAddDD1380EventCommandHandlerFactory.create(builder.applicationModule, provideDD1380DataStoreProvider);
    this.provideRemoveDD1380EventCommandhandlerProvider =
        ApplicationModule_ProvideRemoveDD1380EventCommandhandlerFactory.create(builder.applicationModule, provideDD1380DataStoreProvider);
    this.provideUpdateDD1380EventCommandhandlerProvider =
        ApplicationModule_ProvideUpdateDD1380EventCommandhandlerFactory.create(builder.applicationModule, provideDD1380DataStoreProvider);
    this.providesReminderDBMapperProvider =
        DoubleCheck.provider(ApplicationModule_ProvidesReminderDBMapperFactory.create(builder.applicationModule));
    // Scoped reminder store over the database helper, the reminder mapper and IdService.
    this.provideRemdinerDBDataStoreProvider =
        DoubleCheck.provider(ApplicationModule_ProvideRemdinerDBDataStoreFactory.create(builder.applicationModule, provideZalroviaDBOpenHelperProvider, providesReminderDBMapperProvider, provideIdServiceProvider));
    this.providesMedReminderMapperProvider =
        DoubleCheck.provider(ApplicationModule_ProvidesMedReminderMapperFactory.create(builder.applicationModule, provideDD1380DocumentDataStoreProvider));
    // Scoped med reminder repository joining the treatment store, the reminder store and the
    // mapper; the mapper itself reads the document store.
    this.providesMedReminderRepositoryProvider =
        DoubleCheck.provider(ApplicationModule_ProvidesMedReminderRepositoryFactory.create(builder.applicationModule, providesDD1380TreatmentDataStoreProvider, provideRemdinerDBDataStoreProvider, providesMedReminderMapperProvider));
    // The three reminder handlers are unscoped and all sit on the one med reminder repository.
    this.providesAddCustomReminderCommandHandlerProvider =
        ApplicationModule_ProvidesAddCustomReminderCommandHandlerFactory.create(builder.applicationModule, providesMedReminderRepositoryProvider);
    this.providesUpdateReminderDescpriptionHandlerProvider =
        ApplicationModule_ProvidesUpdateReminderDescpriptionHandlerFactory.create(builder.applicationModule, providesMedReminderRepositoryProvider);
    this.providesupdateReminderTimeCommandHandlerProvider =
        ApplicationModule_ProvidesupdateReminderTimeCommandHandlerFactory.create(builder.applicationModule, providesMedReminderRepositoryProvider);
  }

  /**
   * Assigns the last group of providers and no injectors. It reads fields from both earlier
   * methods, so it must run last.
   */
  @SuppressWarnings("unchecked")
  private void initialize3(final Builder builder) {
    this.providesUpdateFloatingSensorCommandHandlerProvider =
        ApplicationModule_ProvidesUpdateFloatingSensorCommandHandlerFactory.create(builder.applicationModule, provideSensorRepositoryProvider);
    // Unscoped scan handler that takes SensorNetwork directly rather than SensorService.
    this.providesSensorScanCommandHandlerProvider =
        ApplicationModule_ProvidesSensorScanCommandHandlerFactory.create(builder.applicationModule, provideNetworkProvider);
    // The unattached-treatment query and the attach handler are unscoped. Both are assigned here
    // because NfcMessageHandlers right below takes them.
    this.providesCreateUnattachedTreatmentQueryHandlerProvider =
        ApplicationModule_ProvidesCreateUnattachedTreatmentQueryHandlerFactory.create(builder.applicationModule, providesDD1380TreatmentDataStoreProvider, provideIdServiceProvider);
    this.providesAttachTreatmentCommandHandlerProvider =
        ApplicationModule_ProvidesAttachTreatmentCommandHandlerFactory.create(builder.applicationModule, providesDD1380TreatmentDataStoreProvider, provideDD1380DocumentRepositoryProvider, provideDD1380DataStoreProvider, provideDD1380CommandSourceProvider, provideMedListProvider);
    // Scoped; its twelve inputs span treatments, documents, sending, sensor scanning and
    // attaching, and patient creation. They come from all three initialize methods.
    this.provideNfcMessageHandlersProvider =
        DoubleCheck.provider(ApplicationModule_ProvideNfcMessageHandlersFactory.create(builder.applicationModule, providesCreateUnattachedTreatmentQueryHandlerProvider, providesAttachTreatmentCommandHandlerProvider, providesGetTreatmentByIdProvider, getDD1380DocumentQueryHandlerProvider, provideMedListProvider, provideDD1380CommandHandlerProvider, provideSendDD1380CommandHandlerProvider, provideScanAndAttachSensorhandlerProvider, providePatientRepositoryProvider, provideAttachSensorToPatientCommandHandlerProvider, provideCreatePatientCommandHandlerProvider, provideGetTrackedPatientsQueryProvider));
    // Scoped SensorModelMapper with no inputs. The four sensor query handlers below share it.
    this.provideSensorModelMapperProvider =
        DoubleCheck.provider(ApplicationModule_ProvideSensorModelMapperFactory.create(builder.applicationModule));
    this.provideGetSensorsForPatientQueryHandlerProvider =
        ApplicationModule_ProvideGetSensorsForPatientQueryHandlerFactory.create(builder.applicationModule, provideSensorRepositoryProvider, provideSensorModelMapperProvider);
    this.provideGetPatientTrendsQueryHandlerProvider =
        ApplicationModule_ProvideGetPatientTrendsQueryHandlerFactory.create(builder.applicationModule, provideVitalRepositoryProvider);
    this.provideGetArchivedPatientsQueryHandlerProvider =
        ApplicationModule_ProvideGetArchivedPatientsQueryHandlerFactory.create(builder.applicationModule, providePatientRepositoryProvider);
    this.providesGetSensorsQueryHandlerProvider =
        ApplicationModule_ProvidesGetSensorsQueryHandlerFactory.create(builder.applicationModule, provideSensorRepositoryProvider, provideSensorModelMapperProvider);
    // Unscoped byte-import handler over PatientService, PatientRepository and QrCommandMapper.
    this.providesCreatePatientFromBytesCommandHandlerProvider =
        ApplicationModule_ProvidesCreatePatientFromBytesCommandHandlerFactory.create(builder.applicationModule, providePatientServiceProvider, providePatientRepositoryProvider, provideQrCommandMapperProvider);
    this.providesCreatePatientFromExistingCommandHandlerProvider =
        ApplicationModule_ProvidesCreatePatientFromExistingCommandHandlerFactory.create(builder.applicationModule, providePatientServiceProvider, providePatientModelMapperProvider);
    // Unscoped patient update handler; it also takes the scoped AtakSender.
    this.providesUpdatePatientCommandHandlerProvider =
        ApplicationModule_ProvidesUpdatePatientCommandHandlerFactory.create(builder.applicationModule, providePatientRepositoryProvider, providePatientModelMapperProvider, provideAtakSenderProvider);
    this.providesUpdateDD1380CommandHandlerProvider =
        ApplicationModule_ProvidesUpdateDD1380CommandHandlerFactory.create(builder.applicationModule, provideDD1380DocumentRepositoryProvider);
    this.providesGetUnattachedTreatmentsQueryHandlerProvider =
        ApplicationModule_ProvidesGetUnattachedTreatmentsQueryHandlerFactory.create(builder.applicationModule, providesDD1380TreatmentDataStoreProvider);
    this.providesGetEventsForDocQueryHandlerProvider =
        ApplicationModule_ProvidesGetEventsForDocQueryHandlerFactory.create(builder.applicationModule, provideDD1380DataStoreProvider);
    // Scoped reminder model mapper. The reminders query right after combines it with the med
    // reminder repository.
    this.providesMedReminderModelMapperProvider =
        DoubleCheck.provider(ApplicationModule_ProvidesMedReminderModelMapperFactory.create(builder.applicationModule));
    this.providesGetRemindersForPatientQueryHandlerProvider =
        ApplicationModule_ProvidesGetRemindersForPatientQueryHandlerFactory.create(builder.applicationModule, providesMedReminderRepositoryProvider, providesMedReminderModelMapperProvider);
    // Unscoped request handler over the networking sender and PatientTrackingIO.
    this.provideRequestDocumentUpdateCommandHandlerProvider =
        ApplicationModule_ProvideRequestDocumentUpdateCommandHandlerFactory.create(builder.applicationModule, providesNetworkingSenderProvider, providePatientTrackingIOProvider);
    this.providesUpdatePatientStabilityCommandHandlerProvider =
        ApplicationModule_ProvidesUpdatePatientStabilityCommandHandlerFactory.create(builder.applicationModule, providePatientRepositoryProvider);
    this.providesUpdatePatientAgeCommandHandlerProvider =
        ApplicationModule_ProvidesUpdatePatientAgeCommandHandlerFactory.create(builder.applicationModule, providePatientRepositoryProvider);
    // Unscoped ownership query over both repositories and both model mappers.
    // SensorConfigurationViewService takes it.
    this.provideGetSensorOwnershipsQueryHandlerProvider =
        ApplicationModule_ProvideGetSensorOwnershipsQueryHandlerFactory.create(builder.applicationModule, provideSensorRepositoryProvider, providePatientRepositoryProvider, providePatientModelMapperProvider, provideSensorModelMapperProvider);
    this.providesGetSensorQueryHandlerProvider =
        ApplicationModule_ProvidesGetSensorQueryHandlerFactory.create(builder.applicationModule, provideSensorRepositoryProvider, provideSensorModelMapperProvider);
    this.providesPurgeUnconnectedSensorsCommandHandlerProvider =
        ApplicationModule_ProvidesPurgeUnconnectedSensorsCommandHandlerFactory.create(builder.applicationModule, provideSensorRepositoryProvider);
    this.providesCreatePatientWithCommandsCommandHandlerProvider =
        ApplicationModule_ProvidesCreatePatientWithCommandsCommandHandlerFactory.create(builder.applicationModule, providePatientServiceProvider);
    // Unscoped handler built only from the full update parser.
    this.providesUpdateDD1380WithCommandsCommandHandlerProvider =
        ApplicationModule_ProvidesUpdateDD1380WithCommandsCommandHandlerFactory.create(builder.applicationModule, provideDD1380FullUpdateParserProvider);
    // Scoped view service over the ownership query and the attach and detach handlers; the attach
    // and detach handlers come from initialize2 and initialize.
    this.provideSensorConfigurationViewServiceProvider =
        DoubleCheck.provider(ApplicationModule_ProvideSensorConfigurationViewServiceFactory.create(builder.applicationModule, provideGetSensorOwnershipsQueryHandlerProvider, provideAttachSensorToPatientCommandHandlerProvider, provideDetachSensorFromPatientCommandHandlerProvider));
    // Roster and casevac sharing are unscoped, unlike patient and platform sharing; each call
    // gives a new object over the same networking sender binding.
    this.providesRosterSharingProvider =
        ApplicationModule_ProvidesRosterSharingFactory.create(builder.applicationModule, providesNetworkingSenderProvider, providePatientTrackingIOProvider);
    this.providesCasevacSharingProvider =
        ApplicationModule_ProvidesCasevacSharingFactory.create(builder.applicationModule, providesNetworkingSenderProvider, providePatientTrackingIOProvider);
  }

  /**
   * Delegates to the injector built in initialize. Each call asks its fifteen providers again, so
   * scoped inputs arrive as the shared objects.
   */
  @Override
  public void inject(ZalroviaApplication zalroviaApplication) {
    zalroviaApplicationMembersInjector.injectMembers(zalroviaApplication);
  }

  /**
   * Injects the scoped camera view model.
   */
  @Override
  public void inject(ZalroviaCameraActivity zalroviaCameraActivity) {
    zalroviaCameraActivityMembersInjector.injectMembers(zalroviaCameraActivity);
  }

  /**
   * Injects the shared IntentResult subject.
   */
  @Override
  public void inject(QRCodeCameraActivity qrCodeCameraActivity) {
    qRCodeCameraActivityMembersInjector.injectMembers(qrCodeCameraActivity);
  }

  @Override
  public void inject(PatientTrackingPictures patientTrackingPictures) {
    patientTrackingPicturesMembersInjector.injectMembers(patientTrackingPictures);
  }

  @Override
  public void inject(MedCardMace medCardMace) {
    medCardMaceMembersInjector.injectMembers(medCardMace);
  }

  /**
   * Uses Dagger's no-op injector, so the receiver passes through with none of its fields set by
   * this component.
   */
  @Override
  public void inject(WiFiDirectBroadcastReceiver wiFiDirectBroadcastReceiver) {
    MembersInjectors.<WiFiDirectBroadcastReceiver>noOp().injectMembers(wiFiDirectBroadcastReceiver);
  }

  /**
   * Runs the SettingsFragment injector; its two handlers are unscoped, so each call gives the
   * fragment new handler objects.
   */
  @Override
  public void inject(SettingsFragment settingsFragment) {
    settingsFragmentMembersInjector.injectMembers(settingsFragment);
  }

  @Override
  public void inject(NumPadWithDynamicUnits numPadWithDynamicUnits) {
    numPadWithDynamicUnitsMembersInjector.injectMembers(numPadWithDynamicUnits);
  }

  /**
   * Both med picker views receive the one scoped MedPickerViewModel.
   */
  @Override
  public void inject(MedPickerFastView medPickerFastView) {
    medPickerFastViewMembersInjector.injectMembers(medPickerFastView);
  }

  @Override
  public void inject(MedPickerNormalView medPickerNormalView) {
    medPickerNormalViewMembersInjector.injectMembers(medPickerNormalView);
  }

  @Override
  public void inject(SettingsActivity activity) {
    settingsActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Injects the user query handler and the scoped database helper.
   */
  @Override
  public void inject(MainActivity mainActivity) {
    mainActivityMembersInjector.injectMembers(mainActivity);
  }

  /**
   * Injects the scoped BatWatchService.
   */
  @Override
  public void inject(RecordingService recordingService) {
    recordingServiceMembersInjector.injectMembers(recordingService);
  }

  @Override
  public void inject(MedCardTriage triage) {
    medCardTriageMembersInjector.injectMembers(triage);
  }

  /**
   * Injects the scoped AtakSender.
   */
  @Override
  public void inject(AtakReceiver atakReceiver) {
    atakReceiverMembersInjector.injectMembers(atakReceiver);
  }

  @Override
  public void inject(NotificationReceiver notificationReceiver) {
    notificationReceiverMembersInjector.injectMembers(notificationReceiver);
  }

  @Override
  public ZalroviaApplication zalroviaApplication() {
    // Scoped: every call returns the same ZalroviaApplication object from the module.
    return provideZalroviaApplicationProvider.get();
  }

  /**
   * Scoped: every call returns the same Context object from the module.
   */
  @Override
  public Context context() {
    return provideContextProvider.get();
  }

  /**
   * Scoped NfcListener; the first call builds it and later calls return it.
   */
  @Override
  public NfcListener nfcListener() {
    return provideNfcListenerProvider.get();
  }

  @Override
  public PatientTrackingIO patientTrackingIO() {
    return providePatientTrackingIOProvider.get();
  }

  @Override
  public AltitudeIO altitudeIO() {
    return providesAltitudeIOProvider.get();
  }

  @Override
  public ZalroviaIO zalroviaIO() {
    return providesZalroviaIOProvider.get();
  }

  @Override
  public ZalroviaDBOpenHelper zalroviaDBOpenHelper() {
    return provideZalroviaDBOpenHelperProvider.get();
  }

  @Override
  public IdService idService() {
    return provideIdServiceProvider.get();
  }

  /**
   * Unscoped, so each call returns a new PermissionsUtils.
   */
  @Override
  public PermissionsUtils generatePermissionUtils() {
    return providesPermissionUtilsProvider.get();
  }

  /**
   * Unscoped, so each call may return a different SchedulerProvider.
   */
  @Override
  public SchedulerProvider schedulerProvider() {
    return provideSchedulerProvider.get();
  }

  /**
   * The accessors from here down to the shared dialog return scoped objects, the same ones
   * injected and passed elsewhere, except generateQRBytesFromBitmap() and zalroviaQuitDialog().
   */
  @Override
  public PatientRepository patientRepository() {
    return providePatientRepositoryProvider.get();
  }

  @Override
  public SensorRepository sensorRepository() {
    return provideSensorRepositoryProvider.get();
  }

  @Override
  public PatientModelMapper patientModelMapper() {
    return providePatientModelMapperProvider.get();
  }

  @Override
  public DD1380DocumentRepository dd1380DocumentRepository() {
    return provideDD1380DocumentRepositoryProvider.get();
  }

  @Override
  public ZalroviaCamera zalroviaCamera() {
    return provideAndroidCameraProvider.get();
  }

  @Override
  public ZalroviaAudioRecorder zalroviaAudioRecorder() {
    return provideZalroviaVoiceRecorderProvider.get();
  }

  @Override
  public ReminderNotificationService generateReminderNotificationService() {
    return providesNotificationServiceProvider.get();
  }

  @Override
  public PlatformRepository platformRepository() {
    return providePlatformRepositoryProvider.get();
  }

  @Override
  public MedCardBurnSheetDataStore burnDocumentDBDataStore() {
    return provideBurnDocumentDBDataStoreProvider.get();
  }

  @Override
  public MedCardLTTDataStore medcardLTTDataStore() {
    return provideLTTDocumentDataStoreProvider.get();
  }

  @Override
  public ExecReportDataStore generateExecReportDataStore() {
    return provideExecReportDataStoreProvider.get();
  }

  /**
   * Returns the scoped DD1380EventDataStore.
   */
  @Override
  public DD1380EventDataStore gereateDD1380EventDataStore() {
    return provideDD1380DataStoreProvider.get();
  }

  @Override
  public DD1380DocumentQRMapper dd1380DocumentQRMapper() {
    return provideDD1380DocumentQRMapperProvider.get();
  }

  @Override
  public QRCodeCamera qrCodeCamera() {
    return provideQRCodeCameraProvider.get();
  }

  /**
   * Unscoped: a new object on every call.
   */
  @Override
  public QRBytesFromBitmap generateQRBytesFromBitmap() {
    return provideQRBytesFromBitmapProvider.get();
  }

  @Override
  public FirebaseZalroviaAnalytics firebaseZalroviaAnalytics() {
    return providesFirebaseZalroviaAnalyticsProvider.get();
  }

  @Override
  public ControllerChangeListener controllerChangeListener() {
    return providesControllerChangeListenerProvider.get();
  }

  @Override
  public NetworkUserRepository generateNetworkUserRepository() {
    return providesNetworkUserRepositoryProvider.get();
  }

  @Override
  public TalderaListener generateTalderaListener() {
    return providesTalderaListenerProvider.get();
  }

  @Override
  public TalderaBroadcaster generateTalderaBroadcaster() {
    return providesTalderaBroadcasterProvider.get();
  }

  @Override
  public TalderaGroupsBroadcaster generateTalderaGroup() {
    return providesTalderaGroupsProvider.get();
  }

  @Override
  public BatWatchService batWatchService() {
    return provideBatWatchServiceProvider.get();
  }

  @Override
  public TutorialShower tutorialShower() {
    return providesTutorialShowerProvider.get();
  }

  @Override
  public LocationService locationService() {
    return provideLocationServiceProvider.get();
  }

  @Override
  public DD1380MedPickerDialog medPickerDialog() {
    return providesMedPickerDialogProvider.get();
  }

  /**
   * Unscoped: each call gives a new dialog.
   */
  @Override
  public ZalroviaQuitDialog zalroviaQuitDialog() {
    return provideZalroviaQuitDialogProvider.get();
  }

  @Override
  public ShareDialog shareDialog() {
    return providesShareDialogProvider.get();
  }

  /**
   * Handler accessors from here on return unscoped bindings, so each call builds a new handler;
   * the exceptions below are noted where they occur.
   */
  @Override
  public CreatePatientQueryHandler createPatientCommandHandler() {
    return provideCreatePatientCommandHandlerProvider.get();
  }

  @Override
  public ToggleTriagePatientCommandHandler triagePatientCommandHandler() {
    return provideTriagePatientCommandHandlerProvider.get();
  }

  /**
   * Returns an ArchivePatientCommandHandler.
   */
  @Override
  public ArchivePatientCommandHandler removePatientCommandHandler() {
    return provideRemovePatientCommandHandlerProvider.get();
  }

  @Override
  public RenamePatientCommandHandler renamePatientCommandHandler() {
    return provideRenamePatientCommandHandlerProvider.get();
  }

  @Override
  public AttachSensorToPatientCommandHandler attachSensorToPatientCommandHandler() {
    return provideAttachSensorToPatientCommandHandlerProvider.get();
  }

  @Override
  public DetachSensorFromPatientCommandHandler detachSensorFromPatientCommandHandler() {
    return provideDetachSensorFromPatientCommandHandlerProvider.get();
  }

  @Override
  public DeletePatientsCommandHandler deletePatientsCommandHandler() {
    return provideDeletePatientsCommandHandlerProvider.get();
  }

  @Override
  public UpdateDD1380InfoCommandHandler updateDD1380InfoCommandHandler() {
    return updateDD1380InfoCommandHandlerProvider.get();
  }

  @Override
  public UpdatePatientThresholdsCommandHandler updatePatientThresholdsCommandHandler() {
    return provideUpdatePatientThresholdsCommandHandlerProvider.get();
  }

  @Override
  public GenerateDocumentationCommandHandler generateDocumentationCommandHandler() {
    return provideGenerateDocumentationCommandHandlerProvider.get();
  }

  @Override
  public GenerateDD1380PDFCommandHandler generateDD1380PDFCommandHandler() {
    return provideGenerateDD1380PDFCommandHandlerProvider.get();
  }

  @Override
  public GenerateSF600PDFCommandHandler generateSF600PDFCommandHandler() {
    return provideGenerateSF600PDFCommandHandlerProvider.get();
  }

  @Override
  public ArchiveAllCommandHandler generateArchiveAllCommandHandler() {
    return provideArchiveAllCommandhandlerProvider.get();
  }

  @Override
  public DisconnectAllSensorsCommandHandler generateDisconnectAllSensorsHandler() {
    return provideDisconnectAllCommandHandlerProvider.get();
  }

  @Override
  public PrintReceiptCommandHandler generatePrinterReceiptCommandHandler() {
    return providePrintReceiptCommandHandlerProvider.get();
  }

  /**
   * Returns a TakePhotoCommandHandler.
   */
  @Override
  public TakePhotoCommandHandler takeScreenshotCommandHandler() {
    return provideTakeScreenshotCommandHandlerProvider.get();
  }

  @Override
  public RenameImageCommandHandler generateRenameImageCommandHandler() {
    return provideRenameImageCommandHandlerProvider.get();
  }

  @Override
  public GeneratePatientQRCodeQueryHandler generatePatientQRCodeCommandHandler() {
    return provideGeneratePatientQRCodeCommandHandlerProvider.get();
  }

  @Override
  public GeneratePatientNfcStringQueryHandler generateGeneratePatientNfcStringQueryHandler() {
    return provideGeneratePatientNfcStringQueryHandlerProvider.get();
  }

  /**
   * Returns the CreateSensorFromBytesQueryHandler binding, which is built from the sensor service
   * and ZalroviaIO.
   */
  @Override
  public CreateSensorFromBytesQueryHandler generateScanAndAttachSensorCommandhandler() {
    return provideScanAndAttachSensorhandlerProvider.get();
  }

  @Override
  public LoginSignupCommands getLoginSignupCommands() {
    return loginSignupCommandsProvider.get();
  }

  @Override
  public DeleteSensorCommandHandler generateDeleteSensorCommandHandler() {
    return providesDeleteSensorCommandHandlerProvider.get();
  }

  /**
   * Returns a new EditDD1380CommandHandler over the shared document, event, vital and treatment
   * stores.
   */
  @Override
  public EditDD1380CommandHandler editDD1380CommandHandler() {
    return provideDD1380CommandHandlerProvider.get();
  }

  @Override
  public UpdateAhltaTCommandHandler updateAhltaTCommandHandler() {
    return updateAhltaTCommandHandlerProvider.get();
  }

  @Override
  public SetSensorAutoConnectCommandHandler generateSetSensorAutoConnect() {
    return provideSetSensorAutoConnectHandlerProvider.get();
  }

  @Override
  public UpdateDD1380MoiCommandHandler updateDD1380MoiCommandHandler() {
    return provideUpdateDD1380MoiCommandHandlerProvider.get();
  }

  @Override
  public StartDD1380AutoLoggingCommandHandler startDD1380AutoLoggingCommandHandler() {
    return startDD1380AutoLoggingCommandHandlerProvider.get();
  }

  @Override
  public StopDD1380AutoLoggingCommandHandler stopDD1380AutoLoggingCommandHandler() {
    return stopDD1380AutoLoggingCommandHandlerProvider.get();
  }

  @Override
  public UpdateTreatmentCommandHandler generateUpdateTreatmentCommand() {
    return providesUpdateTreatmentCommandHandlerProvider.get();
  }

  @Override
  public RemoveTreatmentCommandHandler generateRemoveTreatmentCommandhandler() {
    return providesRemoveTreatmentCommandHandlerProvider.get();
  }

  @Override
  public AddDD1380EventCommandHandler generateAddEVentsCommandHandler() {
    return providesAddDD1380EventCommandHandlerProvider.get();
  }

  /**
   * Returns a RemoveDD1380EventCommandHandler built on the event store.
   */
  @Override
  public RemoveDD1380EventCommandHandler generateAddEventCommandHandler() {
    return provideRemoveDD1380EventCommandhandlerProvider.get();
  }

  @Override
  public UpdateDD1380EventCommandHandler generateUpdateEventCommandHandler() {
    return provideUpdateDD1380EventCommandhandlerProvider.get();
  }

  @Override
  public AddCustomReminderCommandHandler generateAddCustomReminderCommandHandler() {
    return providesAddCustomReminderCommandHandlerProvider.get();
  }

  @Override
  public UpdateReminderDescriptionCommandHandler generateReminderDescpriptionCommandHandler() {
    return providesUpdateReminderDescpriptionHandlerProvider.get();
  }

  @Override
  public UpdateReminderTimeCommandHandler generateUpdateReminderTimeCommandHandler() {
    return providesupdateReminderTimeCommandHandlerProvider.get();
  }

  @Override
  public UpdateFloatingSensorCommandHandler generateUpdateFloatingCommandHandler() {
    return providesUpdateFloatingSensorCommandHandlerProvider.get();
  }

  @Override
  public AddPatientsToPlatformCommandHandler generateAddPatientsToPlatformCommandHandler() {
    return provideAddPatientsToPlatformCommandHandlerProvider.get();
  }

  @Override
  public CreatePlatformCommandHandler generateCreatePlatformCommandHandler() {
    return provideCreatePlatformCommandHandlerProvider.get();
  }

  @Override
  public DeletePlatformsCommandHandler generateDeletePlatformsCommandHandler() {
    return provideDeletePlatformsCommandHandlerProvider.get();
  }

  @Override
  public UpdatePlatformCommandHandler generateUpdatePlatformCommandHandler() {
    return provideUpdatePlatformCommandHandlerProvider.get();
  }

  @Override
  public UpdatePatientPlatformRankCommandHandler generateUpdatePatientPlatformRankCommandHandler() {
    return provideUpdatePatientPlatformRankCommandHandlerProvider.get();
  }

  @Override
  public RemovePatientsFromPlatformsCommandHandler generateRemovePatientsFromPlatformCommandHandler(
      ) {
    return provideRemovePatientsFromPlatformsCommandHandlerProvider.get();
  }

  @Override
  public SensorScanCommandHandler generateSensorScanCommandHandler() {
    return providesSensorScanCommandHandlerProvider.get();
  }

  /**
   * Scoped: every call returns the same NfcMessageHandlers object.
   */
  @Override
  public NfcMessageHandlers generateNfcMessageHandlers() {
    return provideNfcMessageHandlersProvider.get();
  }

  @Override
  public GetTrackedPatientsQueryHandler getTrackedPatientQueryHandler() {
    return provideGetTrackedPatientsQueryProvider.get();
  }

  @Override
  public GetPatientQueryHandler getPatientQueryHandler() {
    return provideGetPatientQueryHandlerProvider.get();
  }

  @Override
  public GetSensorsForPatientQueryHandler getSensorsForPatientQueryHandler() {
    return provideGetSensorsForPatientQueryHandlerProvider.get();
  }

  @Override
  public GetPatientTrendsQueryHandler getPatientTrendsQueryHandler() {
    return provideGetPatientTrendsQueryHandlerProvider.get();
  }

  @Override
  public GetArchivedPatientsQueryHandler getArchivedPatientsQueryHandler() {
    return provideGetArchivedPatientsQueryHandlerProvider.get();
  }

  @Override
  public GetDD1380DocumentQueryHandler getDD1380DocumentQueryHandler() {
    return getDD1380DocumentQueryHandlerProvider.get();
  }

  @Override
  public GetUserQueryHandler getDbPasswordQueryHandler() {
    return getDbPasswordQueryHandlerProvider.get();
  }

  @Override
  public GetSensorsQueryHandler generateGetSensorsQueryhandler() {
    return providesGetSensorsQueryHandlerProvider.get();
  }

  @Override
  public CreatePatientFromBytesCommandHandler generateCreatePatientFromBytesCommandHandler() {
    return providesCreatePatientFromBytesCommandHandlerProvider.get();
  }

  @Override
  public CreatePatientFromExistingCommandHandler generateCreatePatientFromExistingCommandHandler() {
    return providesCreatePatientFromExistingCommandHandlerProvider.get();
  }

  @Override
  public UpdatePatientCommandHandler generateUpdatePatientCommandHandler() {
    return providesUpdatePatientCommandHandlerProvider.get();
  }

  @Override
  public UpdateDD1380CommandHandler generateUpdateDD1380CommandHandler() {
    return providesUpdateDD1380CommandHandlerProvider.get();
  }

  @Override
  public CreateUnattachedTreatmentQueryHandler generateCreateUnattachedTreatmentCommandHandler() {
    return providesCreateUnattachedTreatmentQueryHandlerProvider.get();
  }

  @Override
  public GetUnattachedTreatmentsQueryHandler generateGetUnattachedTreatmentsQueryHandler() {
    return providesGetUnattachedTreatmentsQueryHandlerProvider.get();
  }

  @Override
  public AttachTreatmentCommandHandler generateAttachTreatmentCommandHandler() {
    return providesAttachTreatmentCommandHandlerProvider.get();
  }

  @Override
  public GetTreatmentByIdQueryHandler generateGetTretmentByid() {
    return providesGetTreatmentByIdProvider.get();
  }

  @Override
  public GetMinimalSnapshotQueryHandler generateGetMinimalSnapshotQueryHandler() {
    return providesGetMinimalSnapshotQueryHandlerProvider.get();
  }

  @Override
  public GetDD1380EventsForDocQueryHandler generateEventsForDocQueryHandler() {
    return providesGetEventsForDocQueryHandlerProvider.get();
  }

  @Override
  public GetRemindersForPatientQueryHandler genereteRemindersForPatientQueryhandler() {
    return providesGetRemindersForPatientQueryHandlerProvider.get();
  }

  @Override
  public RequestDocumentUpdateCommandHandler genereteRequestDocumentUpdateCommandHandler() {
    return provideRequestDocumentUpdateCommandHandlerProvider.get();
  }

  @Override
  public UpdatePatientStabilityCommandHandler generateUpdatePatientStabilityCommandHandler() {
    return providesUpdatePatientStabilityCommandHandlerProvider.get();
  }

  @Override
  public UpdatePatientAgeCommandHandler generateUpdatePatientAgeCommandHandler() {
    return providesUpdatePatientAgeCommandHandlerProvider.get();
  }

  @Override
  public AttachVitalCommandHandler generateAttachVitalCommandHandler() {
    return provideAttachVitalCommandHandlerProvider.get();
  }

  @Override
  public GetPlatformsQueryHandler generateGetPlatformsQueryHandler() {
    return provideGetPlatformsQueryHandlerProvider.get();
  }

  @Override
  public GetPatientHashQueryHandler generateGetPatientHashQueryHandler() {
    return providesGetPatienthashQueryHandlerProvider.get();
  }

  @Override
  public GetSensorOwnershipsQueryHandler generateGetSensorOwnershipsQueryHandler() {
    return provideGetSensorOwnershipsQueryHandlerProvider.get();
  }

  @Override
  public GetSensorQueryHandler generateGetSsensorQueryHandler() {
    return providesGetSensorQueryHandlerProvider.get();
  }

  @Override
  public ForgetUnconnectedSensorsCommandHandler generatePurgeUnconnectedSensorsCommandHandler() {
    return providesPurgeUnconnectedSensorsCommandHandlerProvider.get();
  }

  @Override
  public CreatePatientWithCommandsCommandHandler generateCreatePatientWithCommandsCommandHandler(
      ) {
    return providesCreatePatientWithCommandsCommandHandlerProvider.get();
  }

  @Override
  public UpdateDD1380WithCommandsCommandHandler generateUpdateDD1380WithCommandsCommandHandler() {
    return providesUpdateDD1380WithCommandsCommandHandlerProvider.get();
  }

  /**
   * Scoped: every call returns the same MedList.
   */
  @Override
  public MedList generateMedList() {
    return provideMedListProvider.get();
  }

  /**
   * Scoped: every call returns the same view service.
   */
  @Override
  public SensorConfigurationViewService sensorConfigurationViewService() {
    return provideSensorConfigurationViewServiceProvider.get();
  }

  @Override
  public SendDD1380CommandHandler sendDD1380CommandHandler() {
    return provideSendDD1380CommandHandlerProvider.get();
  }

  /**
   * Scoped: the same NotificationBuilder used by NotificationService and NfcListener.
   */
  @Override
  public NotificationBuilder notificationBuilder() {
    return providesAndroidNotifcationBuilderProvider.get();
  }

  @Override
  public RosterSharing generateRosterSharing() {
    return providesRosterSharingProvider.get();
  }

  @Override
  public CasevacSharing generateCasevacSharing() {
    return providesCasevacSharingProvider.get();
  }

  @Override
  public PatientSender generatePatientSender() {
    return providesPatientSenderProvider.get();
  }

  /**
   * Collects the one module the component needs. Each build() call makes a separate component with
   * its own scoped instances.
   */
  public static final class Builder {
    /**
     * Stays null until applicationModule(...) is called; build() rejects null.
     */
    private ApplicationModule applicationModule;

    private Builder() {
    }

    /**
     * Checks the module, then passes this builder to the constructor, which reads
     * applicationModule in all three initialize methods.
     */
    public ApplicationComponent build() {
      if (applicationModule == null) {
        // The message is the module's canonical class name followed by " must be set".
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerApplicationComponent(this);
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      // Dagger's Preconditions.checkNotNull throws NullPointerException on null, so a null module
      // fails here rather than in build(). A second call replaces the module set earlier.
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }
  }
}
