/*
 * Declares the Dagger component for the whole application graph. Dagger generates an
 * implementation of this interface that builds objects from the @Provides methods of
 * ApplicationModule and from classes with @Inject constructors. The inject methods fill the
 * @Inject members of objects created outside Dagger. The no-argument methods hand ready-built
 * objects to code that calls the component directly. Every injected member and every return type
 * here must resolve to exactly one binding in this graph, or the build fails. Because the
 * component is @Singleton, bindings with that scope are created once per component instance and
 * shared by all callers, injected fields included.
 */
package com.lanritor.zalrovia.di;

import android.content.Context;

import zalrovia.batman.exportlibrary.qr.DD1380DocumentQRMapper;

import camera.batman.dd1380commandslibrary.command.util.MedList;

import com.lanritor.zalrovia.domain.datastore.DD1380EventDataStore;
import com.lanritor.zalrovia.domain.datastore.ExecReportDataStore;
import com.lanritor.zalrovia.domain.datastore.db.ZalroviaDBOpenHelper;
import com.lanritor.zalrovia.domain.datastore.db.MedCardBurnSheetDataStore;
import com.lanritor.zalrovia.domain.datastore.db.MedCardLTTDataStore;
import com.lanritor.zalrovia.domain.interactor.command.GenerateDocumentationCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.PrintReceiptCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.RenameImageCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.TakePhotoCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.ToggleTriagePatientCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.GenerateDD1380PDFCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.GenerateSF600PDFCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.RequestDocumentUpdateCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.AddDD1380EventCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.EditDD1380CommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.RemoveDD1380EventCommandHandler;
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
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.domain.interactor.query.GeneratePatientNfcStringQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.GeneratePatientQRCodeQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.GetMinimalSnapshotQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.GetPatientHashQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.GetPlatformsQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.GetRemindersForPatientQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.GetUserQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.CreateUnattachedTreatmentQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380EventsForDocQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetTreatmentByIdQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetUnattachedTreatmentsQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.CreatePatientQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetArchivedPatientsQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientTrendsQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetTrackedPatientsQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.sensor.CreateSensorFromBytesQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.sensor.GetSensorOwnershipsQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.sensor.GetSensorQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.sensor.GetSensorsForPatientQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.sensor.GetSensorsQueryHandler;
import com.lanritor.zalrovia.domain.mapper.PatientModelMapper;
import com.lanritor.zalrovia.domain.repository.DD1380DocumentRepository;
import com.lanritor.zalrovia.domain.repository.NetworkUserRepository;
import com.lanritor.zalrovia.domain.repository.PatientRepository;
import com.lanritor.zalrovia.domain.repository.PlatformRepository;
import com.lanritor.zalrovia.domain.repository.SensorRepository;
import com.lanritor.zalrovia.domain.service.BatWatchService;
import com.lanritor.zalrovia.domain.service.LocationService;
import com.lanritor.zalrovia.domain.service.NotificationBuilder;
import com.lanritor.zalrovia.domain.util.IdService;
import com.lanritor.zalrovia.infrastructure.location.AtakReceiver;
import com.lanritor.zalrovia.infrastructure.network.CasevacSharing;
import com.lanritor.zalrovia.infrastructure.network.PatientSender;
import com.lanritor.zalrovia.infrastructure.network.RosterSharing;
import com.lanritor.zalrovia.infrastructure.network.taldera.TalderaBroadcaster;
import com.lanritor.zalrovia.infrastructure.network.taldera.TalderaGroupsBroadcaster;
import com.lanritor.zalrovia.infrastructure.network.taldera.TalderaListener;
import com.lanritor.zalrovia.infrastructure.network.taldera.PermissionsUtils;
import com.lanritor.zalrovia.infrastructure.network.wifidirect.WiFiDirectBroadcastReceiver;
import com.lanritor.zalrovia.infrastructure.nfc.NfcListener;
import com.lanritor.zalrovia.infrastructure.nfc.NfcMessageHandlers;
import com.lanritor.zalrovia.infrastructure.notification.NotificationReceiver;
import com.lanritor.zalrovia.infrastructure.recording.RecordingService;
import com.lanritor.zalrovia.infrastructure.share.QRBytesFromBitmap;
import com.lanritor.zalrovia.infrastructure.share.QRCodeCamera;
import com.lanritor.zalrovia.infrastructure.share.QRCodeCameraActivity;
import com.lanritor.zalrovia.presentation.MainActivity;
import com.lanritor.zalrovia.presentation.SchedulerProvider;
import com.lanritor.zalrovia.presentation.analytics.ControllerChangeListener;
import com.lanritor.zalrovia.presentation.analytics.FirebaseZalroviaAnalytics;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaIO;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaQuitDialog;
import com.lanritor.zalrovia.presentation.camera.ZalroviaCameraActivity;
import com.lanritor.zalrovia.presentation.dialogs.ShareDialog;
import com.lanritor.zalrovia.presentation.documentation.dd1380.medsdialog.DD1380MedPickerDialog;
import com.lanritor.zalrovia.presentation.documentation.dd1380.medsdialog.MedPickerFastView;
import com.lanritor.zalrovia.presentation.documentation.dd1380.medsdialog.MedPickerNormalView;
import com.lanritor.zalrovia.presentation.loginandsignup.LoginSignupCommands;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.MedCardMace;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.MedCardTriage;
import com.lanritor.zalrovia.presentation.medtimer.ReminderNotificationService;
import com.lanritor.zalrovia.presentation.misc.NumPadWithDynamicUnits;
import com.lanritor.zalrovia.presentation.service.SensorConfigurationViewService;
import com.lanritor.zalrovia.presentation.settings.SettingsActivity;
import com.lanritor.zalrovia.presentation.settings.SettingsFragment;
import com.lanritor.zalrovia.presentation.tracking.PatientTrackingPictures;
import com.lanritor.zalrovia.presentation.tracking.altitudechamber.AltitudeIO;
import com.lanritor.zalrovia.presentation.tutorial.TutorialShower;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Component providing inject() methods and provision methods for the application.
 */
@Singleton
@Component(modules = ApplicationModule.class)
public interface ApplicationComponent {

    void inject(ZalroviaApplication zalroviaApplication);

    /**
     * Java picks each inject overload from the static type of the argument at the call site. A
     * variable typed as a supertype therefore selects a different overload, or fails to compile if
     * none matches.
     */
    void inject(AtakReceiver atakReceiver);

    void inject(WiFiDirectBroadcastReceiver wiFiDirectBroadcastReceiver);

    void inject(NotificationReceiver notificationReceiver);

    void inject(RecordingService recordingService);

    void inject(QRCodeCameraActivity qrCodeCameraActivity);

    void inject(MainActivity mainActivity);

    void inject(ZalroviaCameraActivity zalroviaCameraActivity);

    void inject(MedPickerFastView medPickerFastView);

    void inject(MedPickerNormalView medPickerNormalView);

    void inject(MedCardMace medCardMace);

    void inject(MedCardTriage medCardTriage);

    /**
     * Calling inject again on the same instance overwrites its fields with fresh values from the
     * graph. For unscoped bindings that means new objects replace the ones set before.
     */
    void inject(NumPadWithDynamicUnits numPadWithDynamicUnits);

    void inject(SettingsActivity settingsActivity);

    void inject(SettingsFragment settingsFragment);

    void inject(PatientTrackingPictures patientTrackingPictures);


    /**
     * Dagger resolves each provision method by its return type alone; the method name has no part
     * in which binding is returned. With no qualifier annotation, the unqualified binding of that
     * type is used.
     */
    TalderaBroadcaster generateTalderaBroadcaster();

    PermissionsUtils generatePermissionUtils();

    TalderaGroupsBroadcaster generateTalderaGroup();

    TalderaListener generateTalderaListener();

    NfcMessageHandlers generateNfcMessageHandlers();

    MedList generateMedList();

    ExecReportDataStore generateExecReportDataStore();

    QRBytesFromBitmap generateQRBytesFromBitmap();

    RosterSharing generateRosterSharing();

    CasevacSharing generateCasevacSharing();

    ReminderNotificationService generateReminderNotificationService();

    NetworkUserRepository generateNetworkUserRepository();

    PatientSender generatePatientSender();

    //Commands

    CreatePatientQueryHandler createPatientCommandHandler();

    TakePhotoCommandHandler takeScreenshotCommandHandler();

    RenameImageCommandHandler generateRenameImageCommandHandler();

    DeletePatientsCommandHandler deletePatientsCommandHandler();

    UpdatePatientCommandHandler generateUpdatePatientCommandHandler();

    RenamePatientCommandHandler renamePatientCommandHandler();

    ToggleTriagePatientCommandHandler triagePatientCommandHandler();

    UpdatePatientAgeCommandHandler generateUpdatePatientAgeCommandHandler();

    /**
     * The object returned is the ArchivePatientCommandHandler binding.
     */
    ArchivePatientCommandHandler removePatientCommandHandler();

    UpdatePatientStabilityCommandHandler generateUpdatePatientStabilityCommandHandler();

    UpdatePatientThresholdsCommandHandler updatePatientThresholdsCommandHandler();


    UpdateDD1380CommandHandler generateUpdateDD1380CommandHandler();

    UpdateDD1380WithCommandsCommandHandler generateUpdateDD1380WithCommandsCommandHandler();

    UpdateDD1380InfoCommandHandler updateDD1380InfoCommandHandler();

    UpdateDD1380MoiCommandHandler updateDD1380MoiCommandHandler();

    UpdateAhltaTCommandHandler updateAhltaTCommandHandler();

    UpdateDD1380EventCommandHandler generateUpdateEventCommandHandler();

    /**
     * This yields the RemoveDD1380EventCommandHandler binding. The AddDD1380EventCommandHandler
     * comes from generateAddEVentsCommandHandler further down.
     */
    RemoveDD1380EventCommandHandler generateAddEventCommandHandler();

    SendDD1380CommandHandler sendDD1380CommandHandler();

    AddDD1380EventCommandHandler generateAddEVentsCommandHandler();

    StartDD1380AutoLoggingCommandHandler startDD1380AutoLoggingCommandHandler();

    StopDD1380AutoLoggingCommandHandler stopDD1380AutoLoggingCommandHandler();

    EditDD1380CommandHandler editDD1380CommandHandler();


    DetachSensorFromPatientCommandHandler detachSensorFromPatientCommandHandler();

    UpdateFloatingSensorCommandHandler generateUpdateFloatingCommandHandler();

    SetSensorAutoConnectCommandHandler generateSetSensorAutoConnect();

    AttachSensorToPatientCommandHandler attachSensorToPatientCommandHandler();

    SensorScanCommandHandler generateSensorScanCommandHandler();


    DeleteSensorCommandHandler generateDeleteSensorCommandHandler();

    ForgetUnconnectedSensorsCommandHandler generatePurgeUnconnectedSensorsCommandHandler();

    DisconnectAllSensorsCommandHandler generateDisconnectAllSensorsHandler();


    //Query Handlers
    //Sensor

    GetSensorQueryHandler generateGetSsensorQueryHandler();

    GetSensorsForPatientQueryHandler getSensorsForPatientQueryHandler();

    GetSensorOwnershipsQueryHandler generateGetSensorOwnershipsQueryHandler();

    GetSensorsQueryHandler generateGetSensorsQueryhandler();

    /**
     * The caller receives the CreateSensorFromBytesQueryHandler binding, whatever the method name
     * suggests.
     */
    CreateSensorFromBytesQueryHandler generateScanAndAttachSensorCommandhandler();

    //Patient
    GetPatientQueryHandler getPatientQueryHandler();

    GetPatientTrendsQueryHandler getPatientTrendsQueryHandler();

    GetTrackedPatientsQueryHandler getTrackedPatientQueryHandler();

    GetArchivedPatientsQueryHandler getArchivedPatientsQueryHandler();

    GetMinimalSnapshotQueryHandler generateGetMinimalSnapshotQueryHandler();

    GetPatientHashQueryHandler generateGetPatientHashQueryHandler();

    GeneratePatientNfcStringQueryHandler generateGeneratePatientNfcStringQueryHandler();

    CreatePatientWithCommandsCommandHandler generateCreatePatientWithCommandsCommandHandler();

    /**
     * The return type is GeneratePatientQRCodeQueryHandler, so that binding is the one handed out.
     */
    GeneratePatientQRCodeQueryHandler generatePatientQRCodeCommandHandler();

    CreatePatientFromBytesCommandHandler generateCreatePatientFromBytesCommandHandler();

    //Platform
    GetPlatformsQueryHandler generateGetPlatformsQueryHandler();

    CreatePlatformCommandHandler generateCreatePlatformCommandHandler();

    AddPatientsToPlatformCommandHandler generateAddPatientsToPlatformCommandHandler();

    RemovePatientsFromPlatformsCommandHandler generateRemovePatientsFromPlatformCommandHandler();

    DeletePlatformsCommandHandler generateDeletePlatformsCommandHandler();

    UpdatePlatformCommandHandler generateUpdatePlatformCommandHandler();

    UpdatePatientPlatformRankCommandHandler generateUpdatePatientPlatformRankCommandHandler();


    //Util
    IdService idService();

    /**
     * Only one unqualified Context binding can exist in this graph. Every injected Context and
     * every call here therefore resolve to that same binding, whichever Context ApplicationModule
     * supplies.
     */
    Context context();

    LoginSignupCommands getLoginSignupCommands();

    DD1380DocumentQRMapper dd1380DocumentQRMapper();

    DD1380EventDataStore gereateDD1380EventDataStore();

    //Medcard Data info
    ZalroviaDBOpenHelper zalroviaDBOpenHelper();

    MedCardLTTDataStore medcardLTTDataStore();

    ZalroviaIO zalroviaIO();

    QRCodeCamera qrCodeCamera();

    ZalroviaQuitDialog zalroviaQuitDialog();

    ZalroviaCamera zalroviaCamera();

    ZalroviaAudioRecorder zalroviaAudioRecorder();

    DD1380MedPickerDialog medPickerDialog();

    AltitudeIO altitudeIO();

    PatientTrackingIO patientTrackingIO();

    BatWatchService batWatchService();

    /**
     * The object returned is the MedCardBurnSheetDataStore binding.
     */
    MedCardBurnSheetDataStore burnDocumentDBDataStore();

    TutorialShower tutorialShower();

    ShareDialog shareDialog();

    SensorConfigurationViewService sensorConfigurationViewService();

    NfcListener nfcListener();

    LocationService locationService();

    //Repositories
    DD1380DocumentRepository dd1380DocumentRepository();

    PatientRepository patientRepository();

    SensorRepository sensorRepository();

    NotificationBuilder notificationBuilder();

    SchedulerProvider schedulerProvider();

    PlatformRepository platformRepository();

    PatientModelMapper patientModelMapper();

    ControllerChangeListener controllerChangeListener();

    FirebaseZalroviaAnalytics firebaseZalroviaAnalytics();

    /**
     * The result is resolved through a binding in the graph. An instance passed to
     * inject(ZalroviaApplication) is not registered as that binding and is not returned here
     * automatically.
     */
    ZalroviaApplication zalroviaApplication();


    //DD1380 Commands
    GenerateDocumentationCommandHandler generateDocumentationCommandHandler();

    GenerateDD1380PDFCommandHandler generateDD1380PDFCommandHandler();

    GenerateSF600PDFCommandHandler generateSF600PDFCommandHandler();

    PrintReceiptCommandHandler generatePrinterReceiptCommandHandler();

    RequestDocumentUpdateCommandHandler genereteRequestDocumentUpdateCommandHandler();

    GetDD1380EventsForDocQueryHandler generateEventsForDocQueryHandler();

    /**
     * ApplicationModule.getDD1380DocumentQueryHandler builds this handler from the
     * DD1380DocumentRepository binding, and its generated factory rejects a null result.
     */
    GetDD1380DocumentQueryHandler getDD1380DocumentQueryHandler();

    /**
     * The object returned is GetUserQueryHandler, produced by
     * ApplicationModule.getDbPasswordQueryHandler from the UserDataStore binding.
     */
    GetUserQueryHandler getDbPasswordQueryHandler();

    UpdateTreatmentCommandHandler generateUpdateTreatmentCommand();

    AddCustomReminderCommandHandler generateAddCustomReminderCommandHandler();

    GetRemindersForPatientQueryHandler genereteRemindersForPatientQueryhandler();

    UpdateReminderTimeCommandHandler generateUpdateReminderTimeCommandHandler();

    UpdateReminderDescriptionCommandHandler generateReminderDescpriptionCommandHandler();

    /**
     * The return type is CreateUnattachedTreatmentQueryHandler, so that binding is provided.
     */
    CreateUnattachedTreatmentQueryHandler generateCreateUnattachedTreatmentCommandHandler();

    AttachTreatmentCommandHandler generateAttachTreatmentCommandHandler();

    GetUnattachedTreatmentsQueryHandler generateGetUnattachedTreatmentsQueryHandler();

    AttachVitalCommandHandler generateAttachVitalCommandHandler();

    GetTreatmentByIdQueryHandler generateGetTretmentByid();

    ArchiveAllCommandHandler generateArchiveAllCommandHandler();

    CreatePatientFromExistingCommandHandler generateCreatePatientFromExistingCommandHandler();

    RemoveTreatmentCommandHandler generateRemoveTreatmentCommandhandler();

}
