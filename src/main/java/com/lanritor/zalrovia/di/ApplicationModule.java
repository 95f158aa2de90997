/*
 * Builds the app's object graph for Dagger. Each @Provides method turns objects the graph already
 * holds into one new object, so the database helper, stores, mappers, repositories, services,
 * command and query handlers, networking and UI helpers form one chain of constructor calls. The
 * stored Application is the only field; it feeds providers that need an Android context but take
 * none as a parameter. Methods marked @Singleton are built once and cached. The others build a
 * fresh object on each injection, though that object often wraps cached singletons. Dagger derives
 * the call order from parameter types, so no method here calls another.
 */
package com.lanritor.zalrovia.di;

import android.app.Application;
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
import zalrovia.batman.exportlibrary.share.DD1380DrawToPDFAndroid;
import zalrovia.batman.exportlibrary.share.DD1380DrawToReceiptAndroid;

import camera.batman.dd1380commandslibrary.command.GetUpdatedDD1380FromCommand;
import camera.batman.dd1380commandslibrary.command.QrCommandMapper;
import camera.batman.dd1380commandslibrary.command.util.MedList;

import com.lanritor.zalrovia.domain.datastore.AltitudeChamberDataStore;
import com.lanritor.zalrovia.domain.datastore.DD1380DocumentDataStore;
import com.lanritor.zalrovia.domain.datastore.DD1380EventDataStore;
import com.lanritor.zalrovia.domain.datastore.DD1380TreatmentDataStore;
import com.lanritor.zalrovia.domain.datastore.ExecReportDataStore;
import com.lanritor.zalrovia.domain.datastore.MedInventoryDataStore;
import com.lanritor.zalrovia.domain.datastore.PatientDataStore;
import com.lanritor.zalrovia.domain.datastore.SensorDataStore;
import com.lanritor.zalrovia.domain.datastore.UserDataStore;
import com.lanritor.zalrovia.domain.datastore.db.AltitudeChamberDBDataStore;
import com.lanritor.zalrovia.domain.datastore.db.ZalroviaDBOpenHelper;
import com.lanritor.zalrovia.domain.datastore.db.CommandDBDataStore;
import com.lanritor.zalrovia.domain.datastore.db.DD1380DocumentDBDataStore;
import com.lanritor.zalrovia.domain.datastore.db.DD1380EventDBDataStore;
import com.lanritor.zalrovia.domain.datastore.db.DD1380TreatmentDBDataStore;
import com.lanritor.zalrovia.domain.datastore.db.DD1380VitalDBDataStore;
import com.lanritor.zalrovia.domain.datastore.db.ExecReportDBDataStore;
import com.lanritor.zalrovia.domain.datastore.db.MedCardBurnSheetDataStore;
import com.lanritor.zalrovia.domain.datastore.db.MedCardLTTDataStore;
import com.lanritor.zalrovia.domain.datastore.db.MedInventoryDBDataStore;
import com.lanritor.zalrovia.domain.datastore.db.PatientDBDataStore;
import com.lanritor.zalrovia.domain.datastore.db.PlatformDBDataStore;
import com.lanritor.zalrovia.domain.datastore.db.ReminderDBDataStore;
import com.lanritor.zalrovia.domain.datastore.db.SensorDBDataStore;
import com.lanritor.zalrovia.domain.datastore.db.TcccDocumentDBDataStore;
import com.lanritor.zalrovia.domain.datastore.db.UserDBDataStore;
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
import com.lanritor.zalrovia.domain.datastore.mapper.AltitudeChamberDBMapper;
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
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.UpdateDD1380MedsCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.UpdateDD1380MoiCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.UpdateDD1380SignsCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.UpdateDD1380TreatmentsCommandHandler;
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
import com.lanritor.zalrovia.domain.interactor.command.treatments.AddTreatmentCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.treatments.AttachTreatmentCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.treatments.RemoveTreatmentCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.treatments.UpdateReminderDescriptionCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.treatments.UpdateReminderTimeCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.treatments.UpdateTreatmentCommandHandler;
import com.lanritor.zalrovia.domain.interactor.old.ZalroviaAudioRecorder;
import com.lanritor.zalrovia.domain.interactor.old.ZalroviaCamera;
import com.lanritor.zalrovia.domain.interactor.old.ISchedulerProvider;
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.domain.interactor.old.ShowPDF;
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
import com.lanritor.zalrovia.domain.repository.TcccDocumentRepository;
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
import com.lanritor.zalrovia.infrastructure.AndroidNotificationBuilder;
import com.lanritor.zalrovia.infrastructure.location.AtakReceiver;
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
import com.lanritor.zalrovia.infrastructure.network.wifidirect.WifiDirectService;
import com.lanritor.zalrovia.infrastructure.nfc.NfcListener;
import com.lanritor.zalrovia.infrastructure.nfc.NfcMessageHandlers;
import com.lanritor.zalrovia.infrastructure.recording.ZalroviaAudioRecorderAndroid;
import com.lanritor.zalrovia.infrastructure.sensors.AndroidSensorFactory;
import com.lanritor.zalrovia.infrastructure.sensors.AndroidSensorNetwork;
import com.lanritor.zalrovia.infrastructure.sensors.networksensor.NetworkSensorListener;
import com.lanritor.zalrovia.infrastructure.share.QRBytesFromBitmap;
import com.lanritor.zalrovia.infrastructure.share.QRCodeCamera;
import com.lanritor.zalrovia.infrastructure.share.QRCodeCameraAndroid;
import com.lanritor.zalrovia.infrastructure.share.QRCodeGenerator;
import com.lanritor.zalrovia.infrastructure.share.QRCodeGeneratorAndroid;
import com.lanritor.zalrovia.infrastructure.share.SF600DrawToPDF;
import com.lanritor.zalrovia.infrastructure.share.SF600DrawToReceipt;
import com.lanritor.zalrovia.infrastructure.share.SF600Exporter;
import com.lanritor.zalrovia.infrastructure.share.SF600ReceiptExporter;
import com.lanritor.zalrovia.infrastructure.share.ShowPDFAndroid;
import com.lanritor.zalrovia.presentation.SchedulerProvider;
import com.lanritor.zalrovia.presentation.analytics.ControllerChangeListener;
import com.lanritor.zalrovia.presentation.analytics.FirebaseZalroviaAnalytics;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaIO;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaQuitDialog;
import com.lanritor.zalrovia.presentation.camera.ZalroviaAndroidCamera;
import com.lanritor.zalrovia.presentation.camera.ZalroviaCameraViewModel;
import com.lanritor.zalrovia.presentation.dialogs.ShareDialog;
import com.lanritor.zalrovia.presentation.documentation.dd1380.medsdialog.DD1380MedListPickerItemMapper;
import com.lanritor.zalrovia.presentation.documentation.dd1380.medsdialog.DD1380MedPickerDialog;
import com.lanritor.zalrovia.presentation.documentation.dd1380.medsdialog.DD1380RouteListPickerItemMapper;
import com.lanritor.zalrovia.presentation.documentation.dd1380.medsdialog.MedPickerViewModel;
import com.lanritor.zalrovia.presentation.loginandsignup.LoginSignupCommands;
import com.lanritor.zalrovia.presentation.medtimer.ReminderNotificationService;
import com.lanritor.zalrovia.presentation.misc.AndroidDebug;
import com.lanritor.zalrovia.presentation.misc.Debug;
import com.lanritor.zalrovia.presentation.misc.NumPadItemMapper;
import com.lanritor.zalrovia.presentation.service.SensorConfigurationViewService;
import com.lanritor.zalrovia.presentation.tracking.PatientTrackingIOAndroid;
import com.lanritor.zalrovia.presentation.tracking.TrackedPatientViewMapper;
import com.lanritor.zalrovia.presentation.tracking.altitudechamber.AltitudeIO;
import com.lanritor.zalrovia.presentation.tutorial.TutorialShower;
import com.google.zxing.integration.android.IntentResult;

import dagger.Provides;

import io.reactivex.subjects.PublishSubject;

import java.io.IOException;
import java.text.ParseException;

import javax.inject.Named;
import javax.inject.Singleton;

@dagger.Module
public class ApplicationModule {
    /**
     * The module's only state. Several providers pass it straight to constructors instead of
     * asking for the Context binding, but both paths lead to this same object.
     */
    private final Application application;

    /**
     * Must be given the app's ZalroviaApplication instance, because provideZalroviaApplication casts
     * the stored Application to that type.
     */
    public ApplicationModule(Application application) {
        // Stored without any check; the providers only use it later, when Dagger first calls them.
        this.application = application;
    }

    /**
     * Scoped, so the cast runs once and later requests reuse the cached reference.
     * provideQRCodeCamera receives it this way.
     */
    @Provides
    @Singleton
    public ZalroviaApplication provideZalroviaApplication() {
        // Throws ClassCastException on the first request if the module was built with any
        // Application other than a ZalroviaApplication.
        return (ZalroviaApplication) application;
    }

    /**
     * Exposes the same Application as a plain Context. MedList, the database helper, the camera,
     * the DD1380 PDF drawer and the audio recorder receive it through this binding.
     */
    @Provides
    @Singleton
    public Context provideContext() {
        return application;
    }


    /**
     * One IdService for the whole graph. Every store, repository and handler below that takes an
     * IdService receives this instance, from sensors and patients to images and reminders.
     */
    @Provides
    @Singleton
    public IdService provideIdService() {
        return new IdService();
    }

    /**
     * Unscoped, so each injection of the concrete SchedulerProvider type gets a new object. The
     * ISchedulerProvider binding further down is a separate singleton of the same class, so the
     * two types never resolve to the same instance.
     */
    @Provides
    public SchedulerProvider provideSchedulerProvider() {
        return new SchedulerProvider();
    }

    /**
     * Reads the medication list from the MedList.csv asset once. The command parsers, command
     * store, QR command mapper, NFC handlers, PatientService, snapshot query and Taldera services
     * all receive this one object.
     */
    @Provides
    @Singleton
    public MedList provideMedList(Context context) {
        // The asset stream opened here goes straight into the MedList constructor. If opening it
        // throws IOException, the stack trace is printed and the method returns null in place of a
        // MedList.
        try {
            return new MedList(context, context.getAssets().open("MedList.csv"));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sensor rows go through the shared database helper, and SensorDBMapper converts them. That
     * mapper needs SensorFactory, so building this store also builds the sensor factory, the
     * singleton ISchedulerProvider and NetworkSensorListener.
     */
    @Provides
    @Singleton
    public SensorDataStore provideSensorDataStore(
            ZalroviaDBOpenHelper zalroviaDBOpenHelper,
            SensorDBMapper mapper
    ) {
        // Bound to the SensorDataStore interface, so SensorRepository sees only the interface.
        return new SensorDBDataStore(zalroviaDBOpenHelper, mapper);
    }

    /**
     * Shared by the patient store and the exec report store, so both convert patient rows with the
     * same mapper instance.
     */
    @Provides
    @Singleton
    public PatientDBMapper providePatientDBMapper() {
        return new PatientDBMapper();
    }

    /**
     * Backs PatientRepository. The return type is the interface, so the repository depends only on
     * PatientDataStore, not on PatientDBDataStore.
     */
    @Provides
    @Singleton
    public PatientDataStore providePatientDataStore(
            ZalroviaDBOpenHelper zalroviaDBOpenHelper,
            PatientDBMapper patientDBMapper) {
        return new PatientDBDataStore(zalroviaDBOpenHelper, patientDBMapper);
    }

    /**
     * Package-private, unlike most providers here. Dagger's generated code sits in this package
     * and can still call it. The service holds the singleton PatientTrackingIO.
     */
    @Provides
    @Singleton
    ReminderNotificationService providesNotificationService(PatientTrackingIO patientTrackingIO) {
        return new ReminderNotificationService(patientTrackingIO);
    }

    /**
     * MedReminderMapper is built on the singleton DD1380 document store, the same instance the
     * command parsers, send handler and logged-vitals handler receive.
     */
    @Provides
    @Singleton
    public MedReminderMapper providesMedReminderMapper(DD1380DocumentDataStore dd1380DocumentDataStore) {
        return new MedReminderMapper(dd1380DocumentDataStore);
    }

    /**
     * Dependency-free model mapper for reminders; GetRemindersForPatientQueryHandler receives this
     * cached instance.
     */
    @Provides
    @Singleton
    public MedReminderModelMapper providesMedReminderModelMapper() {
        return new MedReminderModelMapper();
    }

    /**
     * Converts reminder rows; only ReminderDBDataStore takes it.
     */
    @Provides
    @Singleton
    public ReminderDBMapper providesReminderDBMapper() {
        return new ReminderDBMapper();
    }
    /**
     * Reminder rows use the shared helper, mapper and IdService. Dagger binds by return type, so
     * the method's name has no effect on which store consumers receive.
     */
    @Provides
    @Singleton
    public ReminderDBDataStore provideRemdinerDBDataStore(
            ZalroviaDBOpenHelper zalroviaDBOpenHelper,
            ReminderDBMapper reminderDBMapper,
            IdService idService) {
        return new ReminderDBDataStore(zalroviaDBOpenHelper, reminderDBMapper, idService);
    }

    /**
     * Joins the treatment store, the reminder store and MedReminderMapper. The custom-reminder,
     * description and time handlers and GetRemindersForPatientQueryHandler are unscoped, but all
     * of them wrap this one repository.
     */
    @Provides
    @Singleton

    public MedReminderRepository providesMedReminderRepository(DD1380TreatmentDataStore dd1380TreatmentDataStore, ReminderDBDataStore reminderDBDataStore, MedReminderMapper medReminderMapper) {
        return new MedReminderRepository(dd1380TreatmentDataStore, reminderDBDataStore, medReminderMapper);
    }

    /**
     * One NetworkUserRepository. LanNetworking, NetworkSharing, TalderaListener,
     * TalderaBroadcaster and TalderaGroupsBroadcaster all hold this same instance.
     */
    @Provides
    @Singleton
    public NetworkUserRepository providesNetworkUserRepository() {
        return new NetworkUserRepository();
    }

    /**
     * Binds the SensorFactory interface to AndroidSensorFactory on the Application. The
     * NetworkSensorListener it receives is the same singleton that AndroidSensorNetwork gets, so
     * sensor creation and the sensor network share one listener.
     */
    @Provides
    @Singleton
    public SensorFactory provideSensorFactory(
            SchedulerProvider schedulerProvider,
            NetworkSensorListener networkSensorListener) {
        return new AndroidSensorFactory(application, schedulerProvider, networkSensorListener);
    }

    /**
     * Repository over the sensor store and IdService. The many sensor command and query handlers
     * are unscoped, but each one wraps this single repository.
     */
    @Provides
    @Singleton
    public SensorRepository provideSensorRepository(
            SensorDataStore dataStore,
            IdService idService) {
        return new SensorRepository(dataStore, idService);
    }

    /**
     * Central patient repository. Besides the store and IdService it holds PatientTrackingIO.
     * Patient, platform, document, location, NFC and networking components across this module
     * depend on this one instance.
     */
    @Provides
    @Singleton
    public PatientRepository providePatientRepository(
            PatientDataStore dataStore,
            IdService idService,
            PatientTrackingIO patientTrackingIO) {
        return new PatientRepository(dataStore, idService, patientTrackingIO);
    }

    /**
     * Platform row mapper, injected only into PlatformDBDataStore.
     */
    @Provides
    @Singleton
    public PlatformDBMapper providePlatformDBMapper() {
        return new PlatformDBMapper();
    }

    /**
     * Maps the relation rows between platforms and patients. PlatformDBDataStore is its only
     * consumer here.
     */
    @Provides
    @Singleton
    public PlatformPatientRelationDBMapper providePlatformPatientRelationDBMapper() {
        return new PlatformPatientRelationDBMapper();
    }

    /**
     * Bound as the concrete PlatformDBDataStore, not an interface, so PlatformRepository depends
     * on this class directly. It gets one mapper for platform rows, one for platform-patient
     * relations, and IdService.
     */
    @Provides
    @Singleton
    public PlatformDBDataStore providePlatformDBDataStore(
            ZalroviaDBOpenHelper zalroviaDBOpenHelper,
            PlatformDBMapper platformDBMapper,
            PlatformPatientRelationDBMapper platformPatientRelationDBMapper,
            IdService idService) {
        return new PlatformDBDataStore(zalroviaDBOpenHelper,
                platformDBMapper,
                platformPatientRelationDBMapper,
                idService);
    }

    /**
     * Built from the shared IdService and database helper and cached. It is bound under its
     * concrete type.
     */
    @Provides
    @Singleton
    public MedCardBurnSheetDataStore provideBurnDocumentDBDataStore(
            ZalroviaDBOpenHelper zalroviaDBOpenHelper,
            IdService idService) {
        return new MedCardBurnSheetDataStore(zalroviaDBOpenHelper, idService);
    }


    /**
     * The MedCardLTTDataStore constructor can throw ParseException. It is caught here, its stack
     * trace printed, and null returned in place of the store.
     */
    @Provides
    @Singleton
    public MedCardLTTDataStore provideLTTDocumentDataStore(IdService idService,
                                                           ZalroviaDBOpenHelper zalroviaDBOpenHelper) {
        try {
            return new MedCardLTTDataStore(idService, zalroviaDBOpenHelper);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Wires the platform store to the patient repository and the patient model mapper. All seven
     * platform command handlers and GetPlatformsQueryHandler wrap this one repository.
     */
    @Provides
    @Singleton
    public PlatformRepository providePlatformRepository(
            PlatformDBDataStore platformDBDataStore,
            IdService idService,
            PatientRepository patientRepository,
            PatientModelMapper patientModelMapper) {
        return new PlatformRepository(platformDBDataStore,
                idService,
                patientRepository,
                patientModelMapper);
    }




    /**
     * Returns DD1380EventDataStore, backed by the database helper, DD1380EventMapper and
     * IdService. The event command handlers, the edit handler, AttachTreatmentCommandHandler, the
     * events-for-document query and PatientService share this instance.
     */
    @Provides
    @Singleton
    public DD1380EventDataStore provideDD1380DataStore(ZalroviaDBOpenHelper db,
                                                       DD1380EventMapper mapper,
                                                       IdService idService) {
        return new DD1380EventDBDataStore(db, mapper, idService);
    }

    /**
     * Needs ISchedulerProvider rather than the concrete SchedulerProvider, so it receives the
     * singleton scheduler. MedPickerViewModel is the consumer of this camera in this module.
     */
    @Provides
    @Singleton
    public QRCodeCamera provideQRCodeCamera(ZalroviaApplication activity,
                                            ISchedulerProvider iSchedulerProvider,
                                            @Named("cameraResult") PublishSubject<IntentResult> cameraResult) {
        // The first parameter is the ZalroviaApplication, not an Activity, despite its name. The
        // @Named("cameraResult") subject is the singleton from provideQRCameraResult, so this
        // camera and any other holder of that name share one stream.
        return new QRCodeCameraAndroid(activity, iSchedulerProvider, cameraResult);
    }

    /**
     * Unscoped and dependency-free, so every injection point gets its own QRBytesFromBitmap.
     */
    @Provides
    public QRBytesFromBitmap provideQRBytesFromBitmap() {
        return new QRBytesFromBitmap();
    }

    /**
     * Singleton under the ISchedulerProvider interface. NetworkSensorListener and QRCodeCamera
     * share it, while holders of the concrete SchedulerProvider get separate, unscoped objects.
     */
    @Provides
    @Singleton
    public ISchedulerProvider provideISchedulerProvider() {
        return new SchedulerProvider();
    }


    /**
     * Cached patient model mapper. Platform handlers, the patient and tracked-patient queries,
     * BatWatchService, PlatformRepository and PatientService all take this instance.
     */
    @Provides
    @Singleton
    public PatientModelMapper providePatientModelMapper() {
        return new PatientModelMapper();
    }

    /**
     * Unscoped, unlike the patient and sensor model mappers, so GetPlatformsQueryHandler gets a
     * fresh PlatformModelMapper each time it is built.
     */
    @Provides
    public PlatformModelMapper providePlatformModelMapper() {
        return new PlatformModelMapper();
    }

    /**
     * One sensor model mapper shared by the four sensor query handlers.
     */
    @Provides
    @Singleton
    public SensorModelMapper provideSensorModelMapper() {
        return new SensorModelMapper();
    }

    /**
     * Shared by the medication inventory store and the exec report store.
     */
    @Provides
    @Singleton
    public DD1380MedListItemMapper provideDD1380MedListItemMapper() {
        return new DD1380MedListItemMapper();
    }

    /**
     * Consumed only by the medication inventory store.
     */
    @Provides
    @Singleton
    public DD1380RouteListItemMapper provideDD1380RouteListItemMapper() {
        return new DD1380RouteListItemMapper();
    }

    /**
     * Also consumed only by the medication inventory store, which needs the med, route and unit
     * list mappers together.
     */
    @Provides
    @Singleton
    public DD1380UnitListItemMapper provideDD1380UnitListItemMapper() {
        return new DD1380UnitListItemMapper();
    }

    /**
     * Dagger matches by the DD1380TreatmentMapper return type, not the method name. The exec
     * report store receives it.
     */
    @Provides
    @Singleton
    public DD1380TreatmentMapper provideTreatmentMapper() {
        return new DD1380TreatmentMapper();
    }

    /**
     * One DD1380EventMapper shared by the event store and the exec report store.
     */
    @Provides
    @Singleton
    public DD1380EventMapper provideDocumentEventMapper() {
        return new DD1380EventMapper();
    }

    /**
     * Both arguments reach the database: the store gets the helper directly, and
     * DD1380DocumentDBMapper holds the same helper internally.
     */
    @Provides
    @Singleton
    public DD1380DocumentDataStore provideDD1380DocumentDataStore(ZalroviaDBOpenHelper db,
                                                                  DD1380DocumentDBMapper mapper) {
        return new DD1380DocumentDBDataStore(db, mapper);
    }

    /**
     * Vital entries for documents use the same DD1380DocumentDBMapper as the document store.
     * EditDD1380CommandHandler takes this concrete type rather than an interface.
     */
    @Provides
    @Singleton
    public DD1380VitalDBDataStore provideDD1380VitalDBDataStore(ZalroviaDBOpenHelper db,
                                                                DD1380DocumentDBMapper mapper) {
        return new DD1380VitalDBDataStore(db, mapper);
    }

    /**
     * Gathers five mappers plus DeletePatientsCommandHandler. That handler is unscoped, so this
     * singleton keeps the one instance Dagger created when the store was first built.
     */
    @Provides
    @Singleton
    public ExecReportDataStore provideExecReportDataStore(ZalroviaDBOpenHelper db,
                                                          DD1380TreatmentMapper treatmentMapper,
                                                          DD1380TourniquetInjuryMapper tourniquetInjuryMapper,
                                                          DD1380TreatmentsMapper treatmentsMapper,
                                                          DD1380EventMapper dd1380EventMapper,
                                                          PatientDBMapper patientDBMapper,
                                                          DD1380MedListItemMapper dd1380MedListItemMapper,
                                                          DeletePatientsCommandHandler deletePatientsCommandHandler) {
        return new ExecReportDBDataStore(db, treatmentMapper, tourniquetInjuryMapper, treatmentsMapper, dd1380EventMapper, patientDBMapper, dd1380MedListItemMapper, deletePatientsCommandHandler);
    }

    /**
     * Repository over the document store and IdService. The PDF, receipt, QR, NFC and update
     * handlers, ShareDialog, PatientService and the snapshot and resend queries all read documents
     * through this instance.
     */
    @Provides
    @Singleton
    public DD1380DocumentRepository provideDD1380DocumentRepository(DD1380DocumentDataStore dd1380DocumentDataStore,
                                                                    IdService idService) {
        return new DD1380DocumentRepository(dd1380DocumentDataStore, idService);
    }

    /**
     * Takes no database helper or mapper, unlike the other database-backed stores in this module.
     */
    @Provides
    @Singleton
    public TcccDocumentDBDataStore provideTcccDocumentDataStore() {
        return new TcccDocumentDBDataStore();
    }



    /**
     * The inventory store needs all three list-item mappers (med, route, unit) plus the shared
     * helper. MedPickerViewModel reads from it.
     */
    @Provides
    @Singleton
    public MedInventoryDataStore providesMedInventoryDataStore(ZalroviaDBOpenHelper zalroviaDBOpenHelper,
                                                               DD1380MedListItemMapper dd1380MedListItemMapper,
                                                               DD1380RouteListItemMapper dd1380RouteListItemMapper,
                                                               DD1380UnitListItemMapper dd1380UnitListItemMapper) {
        return new MedInventoryDBDataStore(zalroviaDBOpenHelper, dd1380MedListItemMapper, dd1380RouteListItemMapper, dd1380UnitListItemMapper);
    }



    /**
     * Singleton, so the single DD1380MedPickerDialog and any other injection point share one view
     * model. Its GetTreatmentByIdQueryHandler is unscoped and is created once for it.
     */
    @Provides
    @Singleton
    public MedPickerViewModel providesMedPickerViewModel(MedInventoryDataStore medInventoryDataStore,
                                                         IdService idService,
                                                         GetTreatmentByIdQueryHandler getTreatmentByIdQueryHandler,
                                                         DD1380TreatmentDataStore treatmentDataStore,
                                                         QRCodeCamera qrCodeCamera) {
        return new MedPickerViewModel(medInventoryDataStore, idService, getTreatmentByIdQueryHandler, treatmentDataStore, qrCodeCamera);
    }

    /**
     * Unscoped, so each injection builds a new PermissionsUtils on the Application.
     */
    @Provides
    public PermissionsUtils providesPermissionUtils(){
        return new PermissionsUtils(application);
    }

    /**
     * Singleton dialog holding the singleton view model, so every injection yields the same dialog
     * and view model pair.
     */
    @Provides
    @Singleton
    public DD1380MedPickerDialog providesMedPickerDialog(MedPickerViewModel medPickerViewModel) {
        return new DD1380MedPickerDialog(medPickerViewModel);
    }


    /**
     * Wraps the TCCC store with the shared IdService.
     */
    @Provides
    @Singleton
    public TcccDocumentRepository provideTcccDocumentRepository(TcccDocumentDBDataStore tcccDocumentDBDataStore,
                                                                IdService idService) {
        return new TcccDocumentRepository(tcccDocumentDBDataStore, idService);
    }

    /**
     * Built from the injected Context binding, which resolves to the stored Application.
     */
    @Provides
    @Singleton
    public ZalroviaDBOpenHelper provideZalroviaDBOpenHelper(Context context) {
        // The only ZalroviaDBOpenHelper. Every database-backed store, DD1380DocumentDBMapper and
        // CommandDBDataStore receive this same object.
        return new ZalroviaDBOpenHelper(context);
    }

    /**
     * Binds the PatientTrackingIO interface to PatientTrackingIOAndroid on the Application. A
     * large share of the services, handlers, dialogs and networking classes here take this one
     * instance.
     */
    @Provides
    @Singleton
    public PatientTrackingIO providePatientTrackingIO() {
        return new PatientTrackingIOAndroid(application);
    }

    /**
     * Built on the Application and bound under its own concrete type, not an interface.
     */
    @Provides
    @Singleton
    public AltitudeIO providesAltitudeIO() {
        return new AltitudeIO(application);
    }

    /**
     * Bound as the concrete ZalroviaIO. TutorialShower, BatWatchService, the symptoms QR mapper
     * and CreateSensorFromBytesQueryHandler also receive it.
     */
    @Provides
    @Singleton
    public ZalroviaIO providesZalroviaIO() {
        // One ZalroviaIO on the Application, shared by the sensor network, QR and NFC generation,
        // the MD5 mapper and the location service.
        return new ZalroviaIO(application);
    }

    /**
     * Depends only on ZalroviaIO, so requesting it builds nothing else.
     */
    @Provides
    @Singleton
    public TutorialShower providesTutorialShower(ZalroviaIO zalroviaIO) {
        return new TutorialShower(zalroviaIO);
    }

    /**
     * Unscoped with no dependencies; each injection gets a fresh TrackedPatientViewMapper.
     */
    @Provides
    public TrackedPatientViewMapper provideTrackedPatientViewMapper() {
        return new TrackedPatientViewMapper();
    }

    /**
     * Holds the database helper itself. The document store, vital store, treatment store and
     * DD1380TreatmentsMapper built from it therefore reach the same helper both directly and
     * through this mapper.
     */
    @Provides
    @Singleton
    public DD1380DocumentDBMapper provideDD1380DocumentDBMapper(ZalroviaDBOpenHelper zalroviaDBOpenHelper) {
        return new DD1380DocumentDBMapper(zalroviaDBOpenHelper);
    }

    /**
     * Converts vital rows for VitalDBDataStore.
     */
    @Provides
    @Singleton
    public VitalDBMapper provideVitalDBMapper() {
        return new VitalDBMapper();
    }

    /**
     * Takes the SensorFactory, so sensor rows are turned into objects by the same factory instance
     * that SensorService uses.
     */
    @Provides
    @Singleton
    public SensorDBMapper provideSensorDBMapper(SensorFactory sensorFactory) {
        return new SensorDBMapper(sensorFactory);
    }

    /**
     * Consumed by the exec report store.
     */
    @Provides
    @Singleton
    public DD1380TourniquetInjuryMapper provideDD1380TourniquetInjuryMapper() {
        return new DD1380TourniquetInjuryMapper();
    }

    /**
     * Wraps the singleton DD1380DocumentDBMapper; the exec report store receives it.
     */
    @Provides
    @Singleton
    public DD1380TreatmentsMapper provideDD1380TreatmentsMapper(DD1380DocumentDBMapper dd1380DocumentDBMapper) {
        return new DD1380TreatmentsMapper(dd1380DocumentDBMapper);
    }

    /**
     * Unscoped: each parser, handler and service that takes a QrCommandMapper gets its own. All of
     * them are built from the singleton EncryptionTool and MedList. For example, a request from
     * PatientService reuses the cached EncryptionTool and MedList, then constructs a new mapper.
     */
    @Provides
    public QrCommandMapper provideQrCommandMapper(EncryptionTool encryptionTool,
                                                  MedList medList) {
        return new QrCommandMapper(encryptionTool, medList);
    }


    /**
     * Dependency-free mapper passed to the treatment store.
     */
    @Provides
    @Singleton
    public DD1380SavedFastMedMapper providesSavedFastMedMapper() {
        return new DD1380SavedFastMedMapper();
    }

    /**
     * Dependency-free mapper for med-list picker items, cached once.
     */
    @Provides
    @Singleton
    public DD1380MedListPickerItemMapper providesMedListPickerItemMapper() {
        return new DD1380MedListPickerItemMapper();
    }

    /**
     * Dependency-free mapper for route-list picker items, cached once.
     */
    @Provides
    @Singleton
    public DD1380RouteListPickerItemMapper providesRouteListPickerItemMapper() {
        return new DD1380RouteListPickerItemMapper();
    }



    /**
     * Numeric pad item mapper with no dependencies, cached once.
     */
    @Provides
    @Singleton
    public NumPadItemMapper providesNumpadItemMapper() {
        return new NumPadItemMapper();
    }

    /**
     * Singleton, so ZalroviaAndroidCamera and any other holder share one camera view model.
     */
    @Provides
    @Singleton
    public ZalroviaCameraViewModel provideAndroidCameraViewModel() {
        return new ZalroviaCameraViewModel();
    }


    /**
     * Binds the ZalroviaCamera interface to ZalroviaAndroidCamera, built on the Context and the
     * shared view model. TakePhotoCommandHandler receives this instance.
     */
    @Provides
    @Singleton
    public ZalroviaCamera provideAndroidCamera(Context context,
                                             ZalroviaCameraViewModel cameraViewModel) {
        return new ZalroviaAndroidCamera(context, cameraViewModel);
    }


    /**
     * DD1380 PDF drawing built on the Context. GenerateDocumentationCommandHandler and
     * GenerateDD1380PDFCommandHandler share it.
     */
    @Provides
    @Singleton
    public DD1380DrawToPDF provideDD1380DrawToPDF(Context context) {
        return new DD1380DrawToPDFAndroid(context);
    }


    /**
     * Dagger binds by the ZalroviaAudioRecorder return type, whatever the method name says. The
     * Android implementation is built on the Context.
     */
    @Provides
    @Singleton
    public ZalroviaAudioRecorder provideZalroviaVoiceRecorder(Context context) {
        return new ZalroviaAudioRecorderAndroid(context);
    }


    /**
     * Dependency-free QR image generator; GeneratePatientQRCodeQueryHandler uses it.
     */
    @Provides
    @Singleton
    public QRCodeGenerator provideQRCodeGenerator() {
        return new QRCodeGeneratorAndroid();
    }

    /**
     * Section mapper for document info. DD1380DocumentQRMapper and DocumentMD5Mapper share this
     * instance.
     */
    @Provides
    @Singleton
    public DD1380InfoQRMapper provideDD1380InfoQRMapper(IdService idService) {
        return new DD1380InfoQRMapper();
    }

    /**
     * Mechanism-of-injury section mapper, shared by the document QR mapper and the MD5 mapper.
     */
    @Provides
    @Singleton
    public DD1380MechanismOfInjuryQRMapper provideMechanismOfInjuryQRMapper(IdService idService) {
        return new DD1380MechanismOfInjuryQRMapper();
    }

    /**
     * Symptoms section mapper, shared by the document QR mapper and the MD5 mapper.
     */
    @Provides
    @Singleton
    public DD1380SymptomsQRMapper provideDD1380SymptomsQRMapper(IdService idService, ZalroviaIO zalroviaIO) {
        return new DD1380SymptomsQRMapper();
    }

    /**
     * Treatments section mapper, shared by the document QR mapper and the MD5 mapper.
     */
    @Provides
    @Singleton
    public DD1380TreatmentsQRMapper provideDD1380TreatmentsQRMapper(IdService idService) {
        return new DD1380TreatmentsQRMapper();
    }

    /**
     * Medications section mapper, shared by the document QR mapper and the MD5 mapper.
     */
    @Provides
    @Singleton
    public DD1380MedsQRMapper provideDD1380MedsQRMapper(IdService idService) {
        return new DD1380MedsQRMapper();
    }

    /**
     * Events section mapper. Of the two composite mappers, only DD1380DocumentQRMapper receives
     * it.
     */
    @Provides
    @Singleton
    public DD1380EventsQRMapper provideDD1380EventsQRMapper(IdService idService) {
        return new DD1380EventsQRMapper();
    }

    /**
     * Combines all six section mappers into the full document QR mapper. PatientService and the
     * patient QR and NFC query handlers use it.
     */
    @Provides
    @Singleton
    public DD1380DocumentQRMapper provideDD1380DocumentQRMapper(
            DD1380InfoQRMapper dd1380InfoQRMapper,
            DD1380MechanismOfInjuryQRMapper dd1380MechanismOfInjuryQRMapper,
            DD1380SymptomsQRMapper dd1380SymptomsQRMapper,
            DD1380TreatmentsQRMapper dd1380TreatmentsQRMapper,
            DD1380MedsQRMapper dd1380MedsQRMapper,
            DD1380EventsQRMapper dd1380EventsQRMapper
    ) {

        return new DD1380DocumentQRMapper(dd1380InfoQRMapper, dd1380MechanismOfInjuryQRMapper, dd1380SymptomsQRMapper, dd1380TreatmentsQRMapper, dd1380MedsQRMapper, dd1380EventsQRMapper);
    }



    /**
     * The command parsers, PatientParser and SendDD1380CommandHandler all receive this one MD5
     * mapper.
     */
    @Provides
    @Singleton
    public DocumentMD5Mapper provideDD1380DocumentMD5Mapper(
            DD1380InfoQRMapper dd1380InfoQRMapper,
            DD1380MechanismOfInjuryQRMapper dd1380MechanismOfInjuryQRMapper,
            DD1380SymptomsQRMapper dd1380SymptomsQRMapper,
            DD1380TreatmentsQRMapper dd1380TreatmentsQRMapper,
            DD1380MedsQRMapper dd1380MedsQRMapper,
            ZalroviaIO zalroviaIO
    ) {

        // Receives five of the six section mappers that DD1380DocumentQRMapper uses, without the
        // events mapper, plus ZalroviaIO.
        return new DocumentMD5Mapper(dd1380InfoQRMapper, dd1380MechanismOfInjuryQRMapper, dd1380SymptomsQRMapper, dd1380TreatmentsQRMapper, dd1380MedsQRMapper, zalroviaIO);
    }



    @Provides
    @Named("cameraResult")
    @Singleton
    public PublishSubject<IntentResult> provideQRCameraResult() {
        return PublishSubject.create();
    }


    /**
     * Binds the ShowPDF interface to ShowPDFAndroid on the Application.
     */
    @Provides
    @Singleton
    public ShowPDF provideShowPDF() {
        return new ShowPDFAndroid(application);
    }

    /**
     * Binds SF600DrawToPDF to SF600Exporter. GenerateSF600PDFCommandHandler and
     * GenerateDocumentationCommandHandler share it.
     */
    @Provides
    @Singleton
    public SF600DrawToPDF sf600DrawToPDF() {
        return new SF600Exporter(application);
    }

    /**
     * SF600 receipt drawing, consumed by PrintReceiptCommandHandler.
     */
    @Provides
    @Singleton
    public SF600DrawToReceipt sf600DrawToReceipt() {
        return new SF600ReceiptExporter(application);
    }

    /**
     * DD1380 receipt drawing, also consumed by PrintReceiptCommandHandler.
     */
    @Provides
    @Singleton
    public DD1380DrawToReceipt dd1380DrawToReceipt() {
        return new DD1380DrawToReceiptAndroid(application);
    }


    /**
     * Sensor network over ZalroviaIO, Wi-Fi Direct and the shared network sensor listener.
     * DomainService and SensorScanCommandHandler use this instance.
     */
    @Provides
    @Singleton
    public SensorNetwork provideNetwork(
            ZalroviaIO zalroviaIO,
            WifiDirectService wifiDiectService,
            NetworkSensorListener networkSensorListener
    ) {
        return new AndroidSensorNetwork(zalroviaIO, wifiDiectService, networkSensorListener);

    }



    /**
     * Singleton listener shared by AndroidSensorFactory and AndroidSensorNetwork. It runs on the
     * singleton ISchedulerProvider.
     */
    @Provides
    @Singleton
    public NetworkSensorListener provideNetworkSensorListener(ISchedulerProvider iSchedulerProvider) {
        return new NetworkSensorListener(iSchedulerProvider);
    }


    /**
     * Binds the Debug interface to AndroidDebug.
     */
    @Provides
    @Singleton
    public Debug provideDebug() {
        return new AndroidDebug();
    }


    /**
     * Receives the Application from the field along with ZalroviaIO, the patient repository and
     * the patient model mapper.
     */
    @Provides
    @Singleton
    public BatWatchService provideBatWatchService(ZalroviaIO zalroviaIO,
                                                  PatientRepository patientRepository,
                                                  PatientModelMapper patientModelMapper) {
        return new BatWatchService(application, zalroviaIO, patientRepository, patientModelMapper);
    }


    /**
     * Singleton dialog. Four of its collaborators are unscoped: the QR query handler and the edit,
     * AHLTA-T update and send handlers. It keeps the instances Dagger made when the dialog was
     * first built.
     */
    @Provides
    @Singleton
    public ShareDialog providesShareDialog(PatientRepository patientRepository,
                                           PatientTrackingIO patientTrackingIO,
                                           DD1380DocumentRepository dd1380DocumentRepository,
                                           SchedulerProvider schedulerProvider,
                                           VitalRepository vitalRepository,
                                           GeneratePatientQRCodeQueryHandler generatePatientQRCodeQueryHandler,
                                           EditDD1380CommandHandler editDD1380CommandHandler,
                                           UpdateAhltaTCommandHandler updateAhltaTCommandHandler,
                                           SendDD1380CommandHandler sendDD1380CommandHandler) {
        return new ShareDialog(patientRepository, patientTrackingIO, dd1380DocumentRepository, schedulerProvider, vitalRepository, generatePatientQRCodeQueryHandler, editDD1380CommandHandler, updateAhltaTCommandHandler, sendDD1380CommandHandler);
    }


    /**
     * Single Wi-Fi Direct service on the Application, used by AndroidSensorNetwork.
     */
    @Provides
    @Singleton
    public WifiDirectService provideWifiServiceProvider() {
        return new WifiDirectService(application);
    }



    /**
     * Binds NotificationBuilder to the Android implementation on the Application and
     * PatientTrackingIO. NotificationService and NfcListener share it.
     */
    @Provides
    @Singleton
    public NotificationBuilder providesAndroidNotifcationBuilder(PatientTrackingIO io) {
        return new AndroidNotificationBuilder(application, io);
    }


    /**
     * Altitude chamber store, built on the shared helper with its own mapper and IdService.
     */
    @Provides
    @Singleton
    public AltitudeChamberDataStore providesAltitudeChamberDatastore(
            ZalroviaDBOpenHelper zalroviaDBOpenHelper,
            AltitudeChamberDBMapper altitudeChamberDBMapper,
            IdService idService) {
        return new AltitudeChamberDBDataStore(zalroviaDBOpenHelper, altitudeChamberDBMapper, idService);
    }


    /**
     * Treatment store holding both DD1380DocumentDBMapper and the saved fast-med mapper. The
     * treatment commands and queries, the reminder repository, PatientService, the med picker, the
     * edit handler and the snapshot query share this instance.
     */
    @Provides
    @Singleton
    public DD1380TreatmentDataStore providesDD1380TreatmentDataStore(
            ZalroviaDBOpenHelper zalroviaDBOpenHelper,
            DD1380DocumentDBMapper documentDBMapper,
            DD1380SavedFastMedMapper dd1380SavedFastMedMapper,
            IdService idService) {
        return new DD1380TreatmentDBDataStore(zalroviaDBOpenHelper, documentDBMapper, dd1380SavedFastMedMapper, idService);
    }

    /**
     * Singleton, so the edit handler, both parsers and PatientService share one
     * GetUpdatedDD1380FromCommand.
     */
    @Provides
    @Singleton
    public GetUpdatedDD1380FromCommand providesGetUpdatedDD1380FromCommand() {
        return new GetUpdatedDD1380FromCommand();
    }

    /**
     * Dependency-free mapper for the altitude chamber store.
     */
    @Provides
    @Singleton
    public AltitudeChamberDBMapper providesAltitudeChamberDBMapper() {
        return new AltitudeChamberDBMapper();
    }


    /**
     * Analytics wrapper built on the Application and cached once.
     */
    @Provides
    @Singleton
    public FirebaseZalroviaAnalytics providesFirebaseZalroviaAnalytics() {
        return new FirebaseZalroviaAnalytics(application);
    }

    /**
     * Built on the Application and cached once.
     */
    @Provides
    @Singleton
    public ControllerChangeListener providesControllerChangeListener() {
        return new ControllerChangeListener(application);
    }

    /**
     * Image list store on the shared helper. TakePhotoCommandHandler and RenameImageCommandHandler
     * both wrap this instance.
     */
    @Provides
    @Singleton
    public ImageListDBDataStore provideImageListDBDataStore(ZalroviaDBOpenHelper zalroviaDBOpenHelper,
                                                            IdService idService) {
        return new ImageListDBDataStore(zalroviaDBOpenHelper, idService);
    }


    /**
     * Built with no arguments. LocationService takes it alongside GpsReceiver.
     */
    @Provides
    @Singleton
    public UdpCotReceiver provideUdpCotReceiver() {
        return new UdpCotReceiver();
    }

    /**
     * GPS receiver built on the Application, injected into LocationService.
     */
    @Provides
    @Singleton
    public GpsReceiver provideGpsReceiver() {
        return new GpsReceiver(application);
    }

    /**
     * Built with no arguments and cached.
     */
    @Provides
    @Singleton
    public AtakReceiver provideAtakReceiver() {
        return new AtakReceiver();
    }

    /**
     * The parameters named as repositories are really the patient and document query handlers. All
     * three handlers are unscoped, so each is created new for this singleton and kept for its
     * lifetime.
     */
    @Provides
    @Singleton
    public AtakSender provideAtakSender(GetPatientQueryHandler patientRepository, GetDD1380DocumentQueryHandler documentRepository, GetTrackedPatientsQueryHandler getTrackedPatientsQueryHandler) {
        return new AtakSender(application, patientRepository, documentRepository, getTrackedPatientsQueryHandler);
    }


    /**
     * Combines the GPS and UDP receivers with ZalroviaIO and the patient repository.
     */
    @Provides
    @Singleton
    public LocationService provideLocationService(GpsReceiver gpsReceiver, UdpCotReceiver udpCotReceiver, ZalroviaIO zalroviaIO, PatientRepository patientRepository) {
        return new LocationService(gpsReceiver, udpCotReceiver, zalroviaIO, patientRepository);
    }


    /**
     * Unscoped, so each injection builds a new quit dialog on the Application.
     */
    @Provides
    public ZalroviaQuitDialog provideZalroviaQuitDialog() {
        return new ZalroviaQuitDialog(application);
    }

    /**
     * The constructor takes IdService first, then the vital store.
     */
    @Provides
    @Singleton
    public VitalRepository provideVitalRepository(IdService idService, VitalDBDataStore vitalDBDataStore) {
        return new VitalRepository(idService, vitalDBDataStore);

    }

    /**
     * Unscoped, so NetworkSharing, PatientService and each DD1380FullUpdateParser hold separate
     * instances. The constructor takes the edit handler before the MD5 mapper, the reverse of this
     * method's parameter order.
     */
    @Provides
    public DD1380CommandParser provideDD1380CommandParser(DD1380DocumentDataStore dd1380DocumentDataStore,
                                                          DocumentMD5Mapper documentMD5Mapper,
                                                          EditDD1380CommandHandler editDD1380CommandHandler,
                                                          PatientRepository patientRepository,
                                                          GetUpdatedDD1380FromCommand getUpdatedDD1380FromCommand,
                                                          MedList medList,
                                                          ToggleTriagePatientCommandHandler toggleTriagePatientCommandHandler) {
        return new DD1380CommandParser(dd1380DocumentDataStore, editDD1380CommandHandler, documentMD5Mapper, patientRepository, getUpdatedDD1380FromCommand, medList, toggleTriagePatientCommandHandler);
    }

    /**
     * Builds on a DD1380CommandParser and the command store. It is also unscoped, so
     * PatientService, NetworkSharing, PatientParser and UpdateDD1380WithCommandsCommandHandler
     * each get their own parser, and each of those builds its own inner command parser.
     */
    @Provides
    public DD1380FullUpdateParser provideDD1380FullUpdateParser(DD1380DocumentDataStore dd1380DocumentDataStore,
                                                                EditDD1380CommandHandler editDD1380CommandHandler,
                                                                CommandDBDataStore commandDBDataStore,
                                                                PatientRepository patientRepository,
                                                                GetUpdatedDD1380FromCommand getUpdatedDD1380FromCommand,
                                                                MedList medList,
                                                                QrCommandMapper qrCommandMapper,
                                                                DocumentMD5Mapper documentMD5Mapper,
                                                                DD1380CommandParser dd1380CommandParser) {
        return new DD1380FullUpdateParser(dd1380DocumentDataStore, editDD1380CommandHandler, commandDBDataStore, patientRepository, getUpdatedDD1380FromCommand, medList, qrCommandMapper, documentMD5Mapper, dd1380CommandParser);
    }


    /**
     * Gathers repositories, stores, mappers, both parsers, the edit handler and QrCommandMapper.
     * As a singleton it keeps one parser pair for its lifetime. The constructor expects the
     * parsers before patientTrackingIO, unlike this parameter list.
     */
    @Provides
    @Singleton
    public PatientService providePatientService(PatientRepository patientRepository,
                                                DD1380DocumentRepository dd1380DocumentRepository,
                                                DD1380DocumentQRMapper dd1380DocumentQRMapper,
                                                PatientModelMapper patientModelMapper,
                                                DD1380TreatmentDataStore dd1380TreatmentDataStore,
                                                DD1380EventDataStore dd1380DataStore,
                                                EncryptionTool encryptionTool,
                                                EditDD1380CommandHandler editDD1380CommandHandler,
                                                PatientTrackingIO patientTrackingIO,
                                                MedList medList,
                                                DD1380CommandParser dd1380CommandParser,
                                                DD1380FullUpdateParser dd1380FullUpdateParser,
                                                QrCommandMapper qrCommandMapper) {
        return new PatientService(patientRepository,
                dd1380DocumentRepository,
                dd1380DocumentQRMapper,
                patientModelMapper,
                dd1380TreatmentDataStore,
                dd1380DataStore,
                encryptionTool,
                editDD1380CommandHandler,
                dd1380CommandParser,
                dd1380FullUpdateParser,
                patientTrackingIO,
                medList,
                qrCommandMapper);
    }

    /**
     * Wires both Taldera broadcasters to the tracked-patient and minimal-snapshot queries and
     * MedList. Both queries are unscoped and created once for this singleton.
     */
    @Provides
    @Singleton
    public TalderaHeartbeatService provideTalderaHeartbeatService(TalderaGroupsBroadcaster talderaGroupsBroadcaster,
                                                                  TalderaBroadcaster talderaBroadcaster,
                                                                  PatientTrackingIO patientTrackingIO,
                                                                  GetTrackedPatientsQueryHandler getTrackedPatientsQueryHandler,
                                                                  GetMinimalSnapshotQueryHandler getMinimalSnapshotQueryHandler,
                                                                  MedList medList) {
        return new TalderaHeartbeatService(talderaGroupsBroadcaster, talderaBroadcaster, patientTrackingIO, getTrackedPatientsQueryHandler, getMinimalSnapshotQueryHandler, medList);
    }


    /**
     * Vital service over the patient and vital repositories. The tick and trends handlers and
     * AttachVitalCommandHandler go through it.
     */
    @Provides
    @Singleton
    public VitalService provideVitalService(PatientRepository patientRepository,
                                            VitalRepository vitalRepository) {
        return new VitalService(patientRepository, vitalRepository);
    }

    /**
     * Sensor service over the sensor repository and the sensor factory. SensorScannedHandler,
     * SensorTickedHandler's peers and DomainService share it.
     */
    @Provides
    @Singleton
    public SensorService provideSensorService(SensorRepository sensorRepository,
                                              SensorFactory sensorFactory) {
        return new SensorService(sensorRepository, sensorFactory);
    }

    /**
     * Ties the sensor repository, sensor service and sensor network to the patient repository and
     * PatientTrackingIO.
     */
    @Provides
    @Singleton
    public DomainService provideDomainService(SensorRepository sensorRepository,
                                              SensorService sensorService,
                                              SensorNetwork sensorNetwork,
                                              PatientRepository patientRepository,
                                              PatientTrackingIO patientTrackingIO) {
        return new DomainService(sensorRepository, sensorService, sensorNetwork, patientRepository, patientTrackingIO);
    }

    /**
     * User store on the shared helper. The user command, user query, PDF and receipt handlers read
     * it.
     */
    @Provides
    @Singleton
    public UserDataStore provideUserDataStore(ZalroviaDBOpenHelper zalroviaDBOpenHelper) {
        return new UserDBDataStore(zalroviaDBOpenHelper);
    }


    /**
     * Notification service over patients, PatientTrackingIO and the singleton notification
     * builder; SensorTickedHandler uses it.
     */
    @Provides
    @Singleton
    public NotificationService provideNotifictionService(PatientRepository patientRepository,
                                                         PatientTrackingIO patientTrackingIO,
                                                         NotificationBuilder notificationBuilder) {
        return new NotificationService(patientRepository, patientTrackingIO, notificationBuilder);
    }


    /**
     * Handles sensor ticks through the vital and notification services.
     */
    @Provides
    @Singleton
    public SensorTickedHandler provideSensorTickedHandler(VitalService vitalService,
                                                          NotificationService notificationService) {
        return new SensorTickedHandler(vitalService, notificationService);
    }

    /**
     * Handles scan results through the singleton SensorService.
     */
    @Provides
    @Singleton
    public SensorScannedHandler provideSensorScannedHandler(SensorService sensorService) {
        return new SensorScannedHandler(sensorService);
    }

    /**
     * Handles logged trends through the singleton VitalService.
     */
    @Provides
    @Singleton
    public TrendsLoggedHandler provideTrendsLoggedHandler(VitalService vitalService) {
        return new TrendsLoggedHandler(vitalService);
    }


    /**
     * Built with no dependencies.
     */
    @Provides
    @Singleton
    public SensorDisconnectedEventHandler provideSensorDisconnectEventHandler() {
        return new SensorDisconnectedEventHandler();
    }

    /**
     * NFC listener built on the shared notification builder.
     */
    @Provides
    @Singleton
    public NfcListener provideNfcListener(NotificationBuilder notificationBuilder) {
        return new NfcListener(notificationBuilder);
    }


    /**
     * The command store also holds MedList. The edit handler and AttachTreatmentCommandHandler
     * reach it through DD1380CommandSource, while the QR, NFC, resend and full-update paths take
     * it directly.
     */
    @Provides
    @Singleton
    public CommandDBDataStore provideCommandDBDataStore(ZalroviaDBOpenHelper zalroviaDBOpenHelper,
                                                        IdService idService,
                                                        MedList medList) {
        return new CommandDBDataStore(zalroviaDBOpenHelper, idService, medList);
    }


    /**
     * Single command source. Every edit handler and AttachTreatmentCommandHandler receive it,
     * whatever the number of those unscoped instances.
     */
    @Provides
    @Singleton
    public DD1380CommandSource provideDD1380CommandSource(CommandDBDataStore commandDBDataStore) {
        return new DD1380CommandSource(commandDBDataStore);
    }

    /**
     * Needs PatientService, so building this handler first builds the whole PatientService chain,
     * including both parsers.
     */
    @Provides
    @Singleton
    public SensorConnectedEventHandler provideSensorConnectedEventHandler(PatientService patientService,
                                                                          SensorRepository sensorRepository) {
        return new SensorConnectedEventHandler(patientService, sensorRepository);
    }

    /**
     * Receives its own edit and send handlers, both unscoped and fixed when this singleton is
     * built.
     */
    @Provides
    @Singleton
    public LoggedDocumentVitalsEventHandler provideLoggedDocuentVitalsEventHandler(DD1380DocumentDataStore dd1380DocumentDataStore,
                                                                                   PatientRepository patientRepository,
                                                                                   EditDD1380CommandHandler editDD1380CommandHandler,
                                                                                   SendDD1380CommandHandler sendDD1380CommandHandler,
                                                                                   PatientTrackingIO patientTrackingIO) {
        return new LoggedDocumentVitalsEventHandler(dd1380DocumentDataStore, patientRepository, editDD1380CommandHandler, sendDD1380CommandHandler, patientTrackingIO);
    }


    /**
     * Vital store for VitalRepository, built on the shared helper and VitalDBMapper.
     */
    @Provides
    @Singleton
    public VitalDBDataStore provideVitalDBDataStore(ZalroviaDBOpenHelper zalroviaDBOpenHelper,
                                                    VitalDBMapper vitalDBMapper) {
        return new VitalDBDataStore(zalroviaDBOpenHelper, vitalDBMapper);
    }

    /**
     * Returns CreatePatientQueryHandler whatever the method name says. NfcMessageHandlers and
     * PatientParser each take one.
     */
    @Provides
    public CreatePatientQueryHandler provideCreatePatientCommandHandler(PatientService patientService) {
        return new CreatePatientQueryHandler(patientService);
    }


    /**
     * The bound type is ArchivePatientCommandHandler, over the patient and sensor repositories.
     */
    @Provides
    public ArchivePatientCommandHandler provideRemovePatientCommandHandler(PatientRepository patientRepository,
                                                                           SensorRepository sensorRepository) {
        return new ArchivePatientCommandHandler(patientRepository, sensorRepository);
    }

    /**
     * Unscoped rename handler over the patient repository; PatientParser holds one.
     */
    @Provides
    public RenamePatientCommandHandler provideRenamePatientCommandHandler(PatientRepository patientRepository) {
        return new RenamePatientCommandHandler(patientRepository);
    }


    /**
     * Unscoped; DD1380CommandParser is the consumer here.
     */
    @Provides
    public ToggleTriagePatientCommandHandler provideTriagePatientCommandHandler(PatientRepository patientRepository) {
        return new ToggleTriagePatientCommandHandler(patientRepository);
    }


    /**
     * Unscoped, so NfcMessageHandlers and SensorConfigurationViewService each keep their own, over
     * the shared repositories.
     */
    @Provides
    public AttachSensorToPatientCommandHandler provideAttachSensorToPatientCommandHandler(SensorRepository sensorRepository,
                                                                                          PatientRepository patientRepository) {
        return new AttachSensorToPatientCommandHandler(sensorRepository, patientRepository);
    }

    /**
     * Twelve injected collaborators plus the Application from the field. Ten of them are unscoped
     * handlers, each created once for this singleton. MedList and the patient repository are the
     * shared singletons.
     */
    @Provides
    @Singleton
    public NfcMessageHandlers provideNfcMessageHandlers(CreateUnattachedTreatmentQueryHandler createUnattachedTreatmentQueryHandler,
                                                        AttachTreatmentCommandHandler attachTreatmentCommandHandler,
                                                        GetTreatmentByIdQueryHandler getTreatmentByIdQueryHandler,
                                                        GetDD1380DocumentQueryHandler getDD1380DocumentQueryHandler,
                                                        MedList medList,
                                                        EditDD1380CommandHandler editDD1380CommandHandler,
                                                        SendDD1380CommandHandler sendDD1380CommandHandler,
                                                        CreateSensorFromBytesQueryHandler createSensorFromBytesQueryHandler,
                                                        PatientRepository patientRepository,
                                                        AttachSensorToPatientCommandHandler attachSensorToPatientCommandHandler,
                                                        CreatePatientQueryHandler createPatientQueryHandler,
                                                        GetTrackedPatientsQueryHandler getTrackedPatientsQueryHandler) {
        return new NfcMessageHandlers(application, createUnattachedTreatmentQueryHandler, attachTreatmentCommandHandler, getTreatmentByIdQueryHandler, getDD1380DocumentQueryHandler, medList, editDD1380CommandHandler, sendDD1380CommandHandler, createSensorFromBytesQueryHandler, patientRepository, attachSensorToPatientCommandHandler, createPatientQueryHandler, getTrackedPatientsQueryHandler);
    }


    /**
     * Unscoped detach handler over the sensor and patient repositories.
     */
    @Provides
    public DetachSensorFromPatientCommandHandler provideDetachSensorFromPatientCommandHandler(SensorRepository sensorRepository,
                                                                                              PatientRepository patientRepository) {
        return new DetachSensorFromPatientCommandHandler(sensorRepository, patientRepository);
    }


    /**
     * Unscoped; ExecReportDBDataStore holds the instance created for it.
     */
    @Provides
    public DeletePatientsCommandHandler provideDeletePatientsCommandHandler(PatientRepository patientRepository,
                                                                            PatientTrackingIO patientTrackingIO) {
        return new DeletePatientsCommandHandler(patientRepository, patientTrackingIO);
    }

    /**
     * Info update handler over the document repository.
     */
    @Provides
    public UpdateDD1380InfoCommandHandler updateDD1380InfoCommandHandler(DD1380DocumentRepository dd1380DocumentRepository) {
        return new UpdateDD1380InfoCommandHandler(dd1380DocumentRepository);
    }

    /**
     * Unscoped; ShareDialog holds one.
     */
    @Provides
    public UpdateAhltaTCommandHandler updateAhltaTCommandHandler(DD1380DocumentRepository dd1380DocumentRepository) {
        return new UpdateAhltaTCommandHandler(dd1380DocumentRepository);
    }

    /**
     * The bound type is UpdateUserCommandHandler over the user store, whatever the method name
     * says.
     */
    @Provides
    public UpdateUserCommandHandler updateDbPasswordCommandHandler(UserDataStore userDataStore) {
        return new UpdateUserCommandHandler(userDataStore);
    }

    /**
     * Threshold update handler over the patient repository.
     */
    @Provides
    public UpdatePatientThresholdsCommandHandler provideUpdatePatientThresholdsCommandHandler(PatientRepository patientRepository) {
        return new UpdatePatientThresholdsCommandHandler(patientRepository);
    }

    /**
     * Holds both the SF600 and DD1380 PDF drawers, along with documents, users, patients and
     * PatientTrackingIO.
     */
    @Provides
    public GenerateDocumentationCommandHandler provideGenerateDocumentationCommandHandler(DD1380DocumentRepository dd1380DocumentRepository,
                                                                                          UserDataStore userDataStore,
                                                                                          PatientTrackingIO patientTrackingIO,
                                                                                          SF600DrawToPDF sf600DrawToPDF,
                                                                                          DD1380DrawToPDF dd1380DrawToPDF,
                                                                                          PatientRepository patientRepository
    ) {
        return new GenerateDocumentationCommandHandler(dd1380DocumentRepository, userDataStore, patientTrackingIO, sf600DrawToPDF, dd1380DrawToPDF, patientRepository);
    }

    /**
     * Same collaborators as the combined handler minus the SF600 drawer.
     */
    @Provides
    public GenerateDD1380PDFCommandHandler provideGenerateDD1380PDFCommandHandler(DD1380DocumentRepository dd1380DocumentRepository,
                                                                                  UserDataStore userDataStore,
                                                                                  PatientTrackingIO patientTrackingIO,
                                                                                  DD1380DrawToPDF dd1380DrawToPDF,
                                                                                  PatientRepository patientRepository
    ) {
        return new GenerateDD1380PDFCommandHandler(dd1380DocumentRepository, userDataStore, patientTrackingIO, dd1380DrawToPDF, patientRepository);
    }

    /**
     * The SF600-only handler. It takes the drawer first, unlike the other PDF handlers, and no
     * user store.
     */
    @Provides
    public GenerateSF600PDFCommandHandler provideGenerateSF600PDFCommandHandler(SF600DrawToPDF sf600DrawToPDF,
                                                                                DD1380DocumentRepository dd1380DocumentRepository,
                                                                                PatientTrackingIO patientTrackingIO,
                                                                                PatientRepository patientRepository
    ) {
        return new GenerateSF600PDFCommandHandler(sf600DrawToPDF, dd1380DocumentRepository, patientTrackingIO, patientRepository);
    }

    /**
     * Archive-all handler over the patient and sensor repositories.
     */
    @Provides
    public ArchiveAllCommandHandler provideArchiveAllCommandhandler(PatientRepository patientRepository,
                                                                    SensorRepository sensorRepository) {
        return new ArchiveAllCommandHandler(patientRepository, sensorRepository);
    }

    /**
     * Disconnect-all handler over the sensor repository alone.
     */
    @Provides
    public DisconnectAllSensorsCommandHandler provideDisconnectAllCommandHandler(SensorRepository sensorRepository) {
        return new DisconnectAllSensorsCommandHandler(sensorRepository);
    }

    /**
     * Combines the QR generator, the document QR mapper, the command store, ZalroviaIO and
     * EncryptionTool; ShareDialog holds one.
     */
    @Provides
    public GeneratePatientQRCodeQueryHandler provideGeneratePatientQRCodeCommandHandler(QRCodeGenerator qrCodeGenerator,
                                                                                        DD1380DocumentRepository dd1380DocumentRepository,
                                                                                        DD1380DocumentQRMapper dd1380DocumentQRMapper,
                                                                                        PatientRepository patientRepository,
                                                                                        ZalroviaIO zalroviaIO,
                                                                                        CommandDBDataStore commandDBDataStore,
                                                                                        EncryptionTool encryptionTool) {
        return new GeneratePatientQRCodeQueryHandler(qrCodeGenerator, dd1380DocumentRepository, dd1380DocumentQRMapper, patientRepository, zalroviaIO, commandDBDataStore, encryptionTool);
    }

    /**
     * Takes the same inputs as the QR query handler except the QR generator.
     */
    @Provides
    public GeneratePatientNfcStringQueryHandler provideGeneratePatientNfcStringQueryHandler(DD1380DocumentRepository dd1380DocumentRepository,
                                                                                            DD1380DocumentQRMapper dd1380DocumentQRMapper,
                                                                                            PatientRepository patientRepository,
                                                                                            ZalroviaIO zalroviaIO,
                                                                                            CommandDBDataStore commandDBDataStore,
                                                                                            EncryptionTool encryptionTool) {
        return new GeneratePatientNfcStringQueryHandler(dd1380DocumentRepository, dd1380DocumentQRMapper, patientRepository, zalroviaIO, commandDBDataStore, encryptionTool);
    }

    /**
     * Combines both receipt drawers with documents, users, patients and PatientTrackingIO.
     */
    @Provides
    public PrintReceiptCommandHandler providePrintReceiptCommandHandler(DD1380DocumentRepository dd1380DocumentRepository,
                                                                        SF600DrawToReceipt sf600DrawToReceipt,
                                                                        DD1380DrawToReceipt dd1380DrawToReceipt,
                                                                        UserDataStore userDataStore,
                                                                        PatientRepository patientRepository,
                                                                        PatientTrackingIO patientTrackingIO) {
        return new PrintReceiptCommandHandler(dd1380DocumentRepository, sf600DrawToReceipt, dd1380DrawToReceipt, userDataStore, patientRepository, patientTrackingIO);
    }


    /**
     * NetworkingSender is unscoped, so each of these handlers builds its own sender over the
     * singleton LAN, TCP and UDP transports.
     */
    @Provides
    public RequestSendDD1380CommandHandler provideRequestSendDD1380CommandHandler(NetworkingSender networkingSender) {
        return new RequestSendDD1380CommandHandler(networkingSender);
    }


    /**
     * Unscoped, so each injection makes a new handler, while the camera and image store stay
     * shared.
     */
    @Provides
    public TakePhotoCommandHandler provideTakeScreenshotCommandHandler(PatientRepository patientRepository,
                                                                       PatientTrackingIO patientTrackingIO,
                                                                       ZalroviaCamera zalroviaCamera,
                                                                       ImageListDBDataStore imageListDBDataStore) {
        // Binds TakePhotoCommandHandler with the singleton ZalroviaCamera and ImageListDBDataStore,
        // whatever the method name says.
        return new TakePhotoCommandHandler(patientRepository, patientTrackingIO, zalroviaCamera, imageListDBDataStore);
    }

    /**
     * Rename handler over the shared image list store.
     */
    @Provides
    public RenameImageCommandHandler provideRenameImageCommandHandler(ImageListDBDataStore imageListDBDataStore) {
        return new RenameImageCommandHandler(imageListDBDataStore);
    }

    /**
     * Unscoped; NfcMessageHandlers keeps the one made for it.
     */
    @Provides
    public CreateSensorFromBytesQueryHandler provideScanAndAttachSensorhandler(SensorService sensorService,
                                                                               ZalroviaIO zalroviaIO) {
        // Binds CreateSensorFromBytesQueryHandler on the shared SensorService and ZalroviaIO,
        // whatever the method name says.
        return new CreateSensorFromBytesQueryHandler(sensorService, zalroviaIO);
    }

    /**
     * Delete handler over the sensor repository.
     */
    @Provides
    public DeleteSensorCommandHandler providesDeleteSensorCommandHandler(SensorRepository sensorRepository) {
        return new DeleteSensorCommandHandler(sensorRepository);
    }

    /**
     * Unscoped: every holder (parsers, PatientService, dialogs, networking, NFC) gets its own
     * instance. All of them sit on the singleton command source, DD1380 stores and
     * GetUpdatedDD1380FromCommand. Each new one also builds a fresh AttachVitalCommandHandler.
     */
    @Provides
    public EditDD1380CommandHandler provideDD1380CommandHandler(DD1380CommandSource source,
                                                                DD1380DocumentDataStore dd1380DocumentDataStore,
                                                                DD1380EventDataStore dd1380EventDataStore,
                                                                DD1380VitalDBDataStore dd1380VitalDBDataStore,
                                                                DD1380TreatmentDataStore dd1380TreatmentDataStore,
                                                                GetUpdatedDD1380FromCommand getUpdatedDD1380FromCommand,
                                                                IdService idService,
                                                                AttachVitalCommandHandler attachVitalCommandHandler) {
        return new EditDD1380CommandHandler(source, dd1380DocumentDataStore, dd1380EventDataStore, dd1380VitalDBDataStore, dd1380TreatmentDataStore, getUpdatedDD1380FromCommand, idService, attachVitalCommandHandler);
    }

    /**
     * Unscoped wrapper over the singleton VitalService.
     */
    @Provides
    public AttachVitalCommandHandler provideAttachVitalCommandHandler(VitalService vitalService) {
        return new AttachVitalCommandHandler(vitalService);
    }


    /**
     * Besides the document store and MD5 mapper, it pulls in a new NetworkingSender, the singleton
     * AtakSender and the TalderaBroadcaster.
     */
    @Provides
    public SendDD1380CommandHandler provideSendDD1380CommandHandler(DD1380DocumentDataStore dd1380DocumentDataStore,
                                                                    DocumentMD5Mapper documentMD5Mapper,
                                                                    NetworkingSender networkingSender,
                                                                    PatientTrackingIO patientTrackingIO,
                                                                    AtakSender atakSender,
                                                                    TalderaBroadcaster talderaBroadcaster) {
        return new SendDD1380CommandHandler(dd1380DocumentDataStore, documentMD5Mapper, networkingSender, patientTrackingIO, atakSender, talderaBroadcaster);
    }

    /**
     * Document update request handler, with its own NetworkingSender.
     */
    @Provides
    public RequestDocumentUpdateCommandHandler provideRequestDocumentUpdateCommandHandler(NetworkingSender networkingSender,
                                                                                          PatientTrackingIO patientTrackingIO) {
        return new RequestDocumentUpdateCommandHandler(networkingSender, patientTrackingIO);
    }

    /**
     * Auto-connect setting handler over the sensor repository.
     */
    @Provides
    public SetSensorAutoConnectCommandHandler provideSetSensorAutoConnectHandler(SensorRepository sensorRepository) {
        return new SetSensorAutoConnectCommandHandler(sensorRepository);
    }

    /**
     * Mechanism-of-injury update handler over the document repository.
     */
    @Provides
    public UpdateDD1380MoiCommandHandler provideUpdateDD1380MoiCommandHandler(DD1380DocumentRepository dd1380DocumentRepository) {
        return new UpdateDD1380MoiCommandHandler(dd1380DocumentRepository);
    }

    /**
     * Signs update handler over the document repository.
     */
    @Provides
    public UpdateDD1380SignsCommandHandler provideDD1380SignsCommandHandler(DD1380DocumentRepository dd1380DocumentRepository) {
        return new UpdateDD1380SignsCommandHandler(dd1380DocumentRepository);
    }


    /**
     * Meds update handler over the document repository.
     */
    @Provides
    public UpdateDD1380MedsCommandHandler provideUpdateDD1380MedsCommandHandler(DD1380DocumentRepository dd1380DocumentRepository) {
        return new UpdateDD1380MedsCommandHandler(dd1380DocumentRepository);
    }

    /**
     * Treatments update handler over the document repository.
     */
    @Provides
    public UpdateDD1380TreatmentsCommandHandler providefUpdateTreatmentsCommandHandler(DD1380DocumentRepository dd1380DocumentRepository) {
        return new UpdateDD1380TreatmentsCommandHandler(dd1380DocumentRepository);
    }

    /**
     * Add handler over the treatment store.
     */
    @Provides
    public AddTreatmentCommandHandler provideAddTreatmentCommandhandler(DD1380TreatmentDataStore dd1380TreatmentDataStore) {
        return new AddTreatmentCommandHandler(dd1380TreatmentDataStore);
    }

    /**
     * Package-private like the next several providers; Dagger's generated code can still call
     * them.
     */
    @Provides
    UpdateTreatmentCommandHandler providesUpdateTreatmentCommandHandler(DD1380TreatmentDataStore dd1380TreatmentDataStore) {
        return new UpdateTreatmentCommandHandler(dd1380TreatmentDataStore);
    }


    /**
     * Remove handler over the treatment store.
     */
    @Provides
    RemoveTreatmentCommandHandler providesRemoveTreatmentCommandHandler(DD1380TreatmentDataStore dd1380TreatmentDataStore) {
        return new RemoveTreatmentCommandHandler(dd1380TreatmentDataStore);
    }


    /**
     * Event add handler over the event store.
     */
    @Provides
    AddDD1380EventCommandHandler providesAddDD1380EventCommandHandler(DD1380EventDataStore dd1380EventDataStore) {
        return new AddDD1380EventCommandHandler(dd1380EventDataStore);
    }

    /**
     * Event remove handler over the event store.
     */
    @Provides
    RemoveDD1380EventCommandHandler provideRemoveDD1380EventCommandhandler(DD1380EventDataStore dd1380EventDataStore) {
        return new RemoveDD1380EventCommandHandler(dd1380EventDataStore);
    }

    /**
     * Event update handler over the event store.
     */
    @Provides
    UpdateDD1380EventCommandHandler provideUpdateDD1380EventCommandhandler(DD1380EventDataStore dd1380EventDataStore) {
        return new UpdateDD1380EventCommandHandler(dd1380EventDataStore);
    }

    /**
     * Custom reminder handler over the shared reminder repository.
     */
    @Provides
    AddCustomReminderCommandHandler providesAddCustomReminderCommandHandler(MedReminderRepository medReminderRepository) {
        return new AddCustomReminderCommandHandler(medReminderRepository);
    }

    /**
     * Reminder description handler over the shared reminder repository.
     */
    @Provides
    UpdateReminderDescriptionCommandHandler providesUpdateReminderDescpriptionHandler(MedReminderRepository medReminderRepository) {
        return new UpdateReminderDescriptionCommandHandler(medReminderRepository);
    }

    /**
     * Scan handler over the singleton sensor network.
     */
    @Provides
    SensorScanCommandHandler providesSensorScanCommandHandler(SensorNetwork sensorNetwork) {
        return new SensorScanCommandHandler(sensorNetwork);
    }

    /**
     * Reminder time handler over the shared reminder repository.
     */
    @Provides
    UpdateReminderTimeCommandHandler providesupdateReminderTimeCommandHandler(MedReminderRepository medReminderRepository) {
        return new UpdateReminderTimeCommandHandler(medReminderRepository);
    }

    /**
     * Floating-sensor update handler over the sensor repository.
     */
    @Provides
    UpdateFloatingSensorCommandHandler providesUpdateFloatingSensorCommandHandler(SensorRepository sensorRepository) {
        return new UpdateFloatingSensorCommandHandler(sensorRepository);
    }

    /**
     * The bound type is ForgetUnconnectedSensorsCommandHandler, whatever the method name says.
     */
    @Provides
    ForgetUnconnectedSensorsCommandHandler providesPurgeUnconnectedSensorsCommandHandler(SensorRepository sensorRepository) {return new ForgetUnconnectedSensorsCommandHandler(sensorRepository);}

    /**
     * Trends log time handler over the patient repository.
     */
    @Provides
    UpdateTrendsLogTimeCommandHandler providesUpdateTrendsLogTimeCommandHandler(PatientRepository patientRepository) {
        return new UpdateTrendsLogTimeCommandHandler(patientRepository);
    }

    /**
     * Add-patients handler needing both repositories and the patient model mapper; PlatformParser
     * holds one.
     */
    @Provides
    public AddPatientsToPlatformCommandHandler provideAddPatientsToPlatformCommandHandler(PlatformRepository platformRepository,
                                                                                          PatientRepository patientRepository,
                                                                                          PatientModelMapper patientModelMapper) {
        return new AddPatientsToPlatformCommandHandler(platformRepository, patientRepository, patientModelMapper);
    }

    /**
     * Name change handler over the platform repository.
     */
    @Provides
    public ChangePlatformNameCommandHandler provideChangePlatformNameCommandHandler(PlatformRepository platformRepository) {
        return new ChangePlatformNameCommandHandler(platformRepository);
    }

    /**
     * Create handler over the platform repository.
     */
    @Provides
    public CreatePlatformCommandHandler provideCreatePlatformCommandHandler(PlatformRepository platformRepository) {
        return new CreatePlatformCommandHandler(platformRepository);
    }

    /**
     * Delete handler over the platform repository.
     */
    @Provides
    public DeletePlatformsCommandHandler provideDeletePlatformsCommandHandler(PlatformRepository platformRepository) {
        return new DeletePlatformsCommandHandler(platformRepository);
    }

    /**
     * Update handler with the same three collaborators as the add-patients handler.
     */
    @Provides
    public UpdatePlatformCommandHandler provideUpdatePlatformCommandHandler(PlatformRepository platformRepository,
                                                                            PatientRepository patientRepository,
                                                                            PatientModelMapper patientModelMapper) {
        return new UpdatePlatformCommandHandler(platformRepository, patientRepository, patientModelMapper);
    }

    /**
     * Remove-patients handler over the platform and patient repositories.
     */
    @Provides
    public RemovePatientsFromPlatformsCommandHandler provideRemovePatientsFromPlatformsCommandHandler(PlatformRepository platformRepository,
                                                                                                      PatientRepository patientRepository) {
        return new RemovePatientsFromPlatformsCommandHandler(platformRepository, patientRepository);
    }

    /**
     * Unscoped. AtakSender, NfcMessageHandlers, TalderaHeartbeatService and PatientSharing each
     * hold a separate instance over the same repository.
     */
    @Provides
    public GetTrackedPatientsQueryHandler provideGetTrackedPatientsQuery(PatientRepository patientRepository,
                                                                         PatientModelMapper patientModelMapper) {
        return new GetTrackedPatientsQueryHandler(patientRepository, patientModelMapper);
    }


    /**
     * Unscoped patient query; AtakSender holds one under a repository-style parameter name.
     */
    @Provides
    public GetPatientQueryHandler provideGetPatientQueryHandler(PatientRepository patientRepository,
                                                                PatientModelMapper patientModelMapper) {
        return new GetPatientQueryHandler(patientRepository, patientModelMapper);
    }


    /**
     * Sensors-for-patient query over the sensor repository and mapper.
     */
    @Provides
    public GetSensorsForPatientQueryHandler provideGetSensorsForPatientQueryHandler(SensorRepository sensorRepository,
                                                                                    SensorModelMapper sensorModelMapper) {
        return new GetSensorsForPatientQueryHandler(sensorRepository, sensorModelMapper);
    }

    /**
     * The constructor takes the patient repository before the sensor repository, the reverse of
     * this parameter order.
     */
    @Provides
    public GetSensorOwnershipsQueryHandler provideGetSensorOwnershipsQueryHandler(SensorRepository sensorRepository,
                                                                                  PatientRepository patientRepository,
                                                                                  PatientModelMapper patientModelMapper,
                                                                                  SensorModelMapper sensorModelMapper) {
        return new GetSensorOwnershipsQueryHandler(patientRepository, sensorRepository, patientModelMapper, sensorModelMapper);

    }

    /**
     * Trends query over the vital repository.
     */
    @Provides
    public GetPatientTrendsQueryHandler provideGetPatientTrendsQueryHandler(VitalRepository vitalRepository) {
        return new GetPatientTrendsQueryHandler(vitalRepository);
    }

    /**
     * Archived patients query over the patient repository.
     */
    @Provides
    public GetArchivedPatientsQueryHandler provideGetArchivedPatientsQueryHandler(PatientRepository patientRepository) {
        return new GetArchivedPatientsQueryHandler(patientRepository);
    }

    /**
     * Unscoped document query; AtakSender, NfcMessageHandlers and PatientParser each get their
     * own.
     */
    @Provides
    public GetDD1380DocumentQueryHandler getDD1380DocumentQueryHandler(DD1380DocumentRepository dd1380DocumentRepository) {
        return new GetDD1380DocumentQueryHandler(dd1380DocumentRepository);
    }


    /**
     * The bound type is GetUserQueryHandler over the user store.
     */
    @Provides
    public GetUserQueryHandler getDbPasswordQueryHandler(UserDataStore userDataStore) {
        return new GetUserQueryHandler(userDataStore);
    }


    /**
     * Pairs the user update and user query handlers, both built fresh for each injection.
     */
    @Provides
    public LoginSignupCommands loginSignupCommands(UpdateUserCommandHandler updateUserCommandHandler,
                                                   GetUserQueryHandler getUserQueryHandler) {
        return new LoginSignupCommands(updateUserCommandHandler, getUserQueryHandler);
    }

    /**
     * Sensors query over the repository and the shared sensor model mapper.
     */
    @Provides
    public GetSensorsQueryHandler providesGetSensorsQueryHandler(SensorRepository sensorRepository,
                                                                 SensorModelMapper sensorModelMapper) {
        return new GetSensorsQueryHandler(sensorRepository, sensorModelMapper);
    }

    /**
     * Single-sensor query over the same pair.
     */
    @Provides
    public GetSensorQueryHandler providesGetSensorQueryHandler(SensorRepository sensorRepository,
                                                               SensorModelMapper sensorModelMapper) {
        return new GetSensorQueryHandler(sensorRepository, sensorModelMapper);
    }


    /**
     * Needs PatientService, the patient repository and its own QrCommandMapper.
     */
    @Provides
    public CreatePatientFromBytesCommandHandler providesCreatePatientFromBytesCommandHandler(PatientService patientService,
                                                                                             PatientRepository patientRepository,
                                                                                             QrCommandMapper qrCommandMapper) {
        return new CreatePatientFromBytesCommandHandler(patientService, patientRepository, qrCommandMapper);
    }

    /**
     * Uses PatientService plus the patient model mapper.
     */
    @Provides
    public CreatePatientFromExistingCommandHandler providesCreatePatientFromExistingCommandHandler(PatientService patientService,
                                                                                                   PatientModelMapper patientModelMapper) {
        return new CreatePatientFromExistingCommandHandler(patientService, patientModelMapper);

    }

    /**
     * Depends only on PatientService.
     */
    @Provides
    public CreatePatientWithCommandsCommandHandler providesCreatePatientWithCommandsCommandHandler(PatientService patientService) {
        return new CreatePatientWithCommandsCommandHandler(patientService);
    }

    /**
     * Also holds the singleton AtakSender, besides the patient repository and the model mapper.
     */
    @Provides
    public UpdatePatientCommandHandler providesUpdatePatientCommandHandler(PatientRepository patientRepository,
                                                                           PatientModelMapper patientModelMapper,
                                                                           AtakSender atakSender) {
        return new UpdatePatientCommandHandler(patientRepository, patientModelMapper, atakSender);
    }


    /**
     * Stability update handler over the patient repository.
     */
    @Provides
    public UpdatePatientStabilityCommandHandler providesUpdatePatientStabilityCommandHandler(PatientRepository patientRepository) {
        return new UpdatePatientStabilityCommandHandler(patientRepository);
    }

    /**
     * Age update handler over the patient repository.
     */
    @Provides
    public UpdatePatientAgeCommandHandler providesUpdatePatientAgeCommandHandler(PatientRepository patientRepository) {
        return new UpdatePatientAgeCommandHandler(patientRepository);
    }


    /**
     * Document update handler over the document repository.
     */
    @Provides
    public UpdateDD1380CommandHandler providesUpdateDD1380CommandHandler(DD1380DocumentRepository dd1380DocumentRepository) {
        return new UpdateDD1380CommandHandler(dd1380DocumentRepository);

    }

    /**
     * Each instance gets its own full-update parser, and with it its own command parser and edit
     * handler.
     */
    @Provides
    public UpdateDD1380WithCommandsCommandHandler providesUpdateDD1380WithCommandsCommandHandler(DD1380FullUpdateParser parser) {
        return new UpdateDD1380WithCommandsCommandHandler(parser);
    }

    /**
     * Creates unattached treatments through the treatment store and IdService.
     */
    @Provides
    public CreateUnattachedTreatmentQueryHandler providesCreateUnattachedTreatmentQueryHandler(DD1380TreatmentDataStore dd1380TreatmentDataStore,
                                                                                               IdService idService
    ) {
        return new CreateUnattachedTreatmentQueryHandler(dd1380TreatmentDataStore, idService);
    }


    /**
     * Unattached treatments query over the treatment store.
     */
    @Provides
    public GetUnattachedTreatmentsQueryHandler providesGetUnattachedTreatmentsQueryHandler(DD1380TreatmentDataStore dd1380TreatmentDataStore) {
        return new GetUnattachedTreatmentsQueryHandler(dd1380TreatmentDataStore);
    }

    /**
     * Needs the command source and MedList besides the treatment, document and event stores.
     */
    @Provides
    public AttachTreatmentCommandHandler providesAttachTreatmentCommandHandler(DD1380TreatmentDataStore dd1380TreatmentDataStore,
                                                                               DD1380DocumentRepository dd1380DocumentRepository,
                                                                               DD1380EventDataStore dd1380EventDataStore,
                                                                               DD1380CommandSource dd1380CommandSource,
                                                                               MedList medList) {
        return new AttachTreatmentCommandHandler(dd1380TreatmentDataStore, dd1380DocumentRepository, dd1380EventDataStore, dd1380CommandSource, medList);
    }


    /**
     * Starts auto logging through the patient repository.
     */
    @Provides
    public StartDD1380AutoLoggingCommandHandler startDD1380AutoLoggingCommandHandler(PatientRepository patientRepository) {
        return new StartDD1380AutoLoggingCommandHandler(patientRepository);
    }

    /**
     * Stops auto logging through the patient repository.
     */
    @Provides
    public StopDD1380AutoLoggingCommandHandler stopDD1380AutoLoggingCommandHandler(PatientRepository patientRepository) {
        return new StopDD1380AutoLoggingCommandHandler(patientRepository);
    }

    /**
     * Unscoped; MedPickerViewModel and NfcMessageHandlers each hold one.
     */
    @Provides
    public GetTreatmentByIdQueryHandler providesGetTreatmentById(DD1380TreatmentDataStore dd1380TreatmentDataStore) {
        return new GetTreatmentByIdQueryHandler(dd1380TreatmentDataStore);
    }

    /**
     * Snapshot query for the heartbeat service, over patients, documents, treatments, MedList and
     * PatientTrackingIO.
     */
    @Provides
    public GetMinimalSnapshotQueryHandler providesGetMinimalSnapshotQueryHandler(PatientRepository patientRepository,
                                                                                 DD1380DocumentRepository dd1380DocumentRepository,
                                                                                 DD1380TreatmentDataStore dd1380TreatmentDataStore,
                                                                                 MedList medList,
                                                                                 PatientTrackingIO patientTrackingIO) {
        return new GetMinimalSnapshotQueryHandler(patientRepository, dd1380DocumentRepository, dd1380TreatmentDataStore, medList, patientTrackingIO);
    }


    /**
     * Events-for-document query over the event store.
     */
    @Provides
    public GetDD1380EventsForDocQueryHandler providesGetEventsForDocQueryHandler(DD1380EventDataStore dd1380EventDataStore) {
        return new GetDD1380EventsForDocQueryHandler(dd1380EventDataStore);

    }

    /**
     * Reads through the shared reminder repository and the reminder model mapper.
     */
    @Provides
    public GetRemindersForPatientQueryHandler providesGetRemindersForPatientQueryHandler(MedReminderRepository medReminderRepository,
                                                                                         MedReminderModelMapper medReminderModelMapper) {
        return new GetRemindersForPatientQueryHandler(medReminderRepository, medReminderModelMapper);

    }



    /**
     * PatientParser uses this to check whether a patient exists.
     */
    @Provides
    public GetPatientExistQueryHandler providesGetPatientExistQueryHandler(PatientRepository patientRepository) {
        return new GetPatientExistQueryHandler(patientRepository);

    }

    /**
     * Resend query reading patients, documents and the command store; NetworkSharing holds one.
     */
    @Provides
    public GetResendPatientQueryHandler providesGetResendPatientQueryHandler(PatientRepository patientRepository,
                                                                             DD1380DocumentRepository dd1380DocumentRepository,
                                                                             CommandDBDataStore commandDBDataStore) {
        return new GetResendPatientQueryHandler(patientRepository, dd1380DocumentRepository, commandDBDataStore);

    }

    /**
     * PatientSender depends on this hash query.
     */
    @Provides
    public GetPatientHashQueryHandler providesGetPatienthashQueryHandler(PatientRepository patientRepository) {
        return new GetPatientHashQueryHandler(patientRepository);

    }

    /**
     * Takes the unscoped PlatformModelMapper, so each query gets its own mapper.
     */
    @Provides
    public GetPlatformsQueryHandler provideGetPlatformsQueryHandler(PlatformRepository platformRepository,
                                                                    PlatformModelMapper platformModelMapper) {
        return new GetPlatformsQueryHandler(platformRepository, platformModelMapper);
    }





    /**
     * Singleton view service that keeps the ownership query and the attach and detach handlers
     * created for it.
     */
    @Provides
    @Singleton
    public SensorConfigurationViewService provideSensorConfigurationViewService(GetSensorOwnershipsQueryHandler getSensorOwnershipsQueryHandler,
                                                                                AttachSensorToPatientCommandHandler attachSensorToPatientCommandHandler,
                                                                                DetachSensorFromPatientCommandHandler detachSensorFromPatientCommandHandler) {
        return new SensorConfigurationViewService(getSensorOwnershipsQueryHandler, attachSensorToPatientCommandHandler, detachSensorFromPatientCommandHandler);
    }


    /**
     * Single EncryptionTool shared by QR and NFC generation, QrCommandMapper, PatientService, the
     * LAN, TCP and UDP transports, NetworkSharing, the Taldera listener and both broadcasters.
     */
    @Provides
    @Singleton
    public EncryptionTool providesEncryptionTool() {
        return new EncryptionTool();
    }

    /**
     * Singleton, yet it keeps the NetworkingSender and tracked-patient query made at its
     * construction. Both Taldera broadcasters are shared.
     */
    @Provides
    @Singleton
    public PatientSharing providesPatientSharing(NetworkingSender networkingSender,
                                                 GetTrackedPatientsQueryHandler getTrackedPatientsQueryHandler,
                                                 PatientTrackingIO patientTrackingIO,
                                                 TalderaBroadcaster talderaBroadcaster,
                                                 TalderaGroupsBroadcaster talderaGroupsBroadcaster) {
        return new PatientSharing(networkingSender, getTrackedPatientsQueryHandler, patientTrackingIO, talderaBroadcaster, talderaGroupsBroadcaster);
    }


    /**
     * Takes the Application from the field. Its PatientSender and edit handler are unscoped and
     * fixed at construction.
     */
    @Provides
    @Singleton
    public LanNetworking providesLanNetworking(IdService idService,
                                               EncryptionTool encryptionTool,
                                               PatientSender patientSender,
                                               EditDD1380CommandHandler editDD1380CommandHandler,
                                               NetworkUserRepository networkUserRepository,
                                               PatientTrackingIO patientTrackingIO) {
        return new LanNetworking(idService, application, encryptionTool, patientSender, editDD1380CommandHandler, networkUserRepository, patientTrackingIO);
    }


    /**
     * Gathers the parsers for patients, DD1380 commands, full updates, platforms, rosters and
     * casevac messages. The unscoped ones are built once for this singleton.
     */
    @Provides
    @Singleton
    public NetworkSharing providesNetworkSharing(IdService idService,
                                                 EncryptionTool encryptionTool,
                                                 PatientParser patientParser,
                                                 EditDD1380CommandHandler editDD1380CommandHandler,
                                                 DD1380CommandParser dd1380CommandParser,
                                                 DD1380FullUpdateParser fullUpdateParser,
                                                 PlatformParser platformParser,
                                                 RosterParser rosterParser,
                                                 CasevacParser casevacParser,
                                                 NetworkUserRepository networkUserRepository,
                                                 GetResendPatientQueryHandler getResendPatientQueryHandler,
                                                 PatientTrackingIO patientTrackingIO,
                                                 RequestSendDD1380CommandHandler requestSendDD1380CommandHandler) {
        return new NetworkSharing(idService, encryptionTool, patientParser, editDD1380CommandHandler, dd1380CommandParser, fullUpdateParser, platformParser, rosterParser, casevacParser, networkUserRepository, getResendPatientQueryHandler, patientTrackingIO, requestSendDD1380CommandHandler);
    }


    /**
     * TCP transport wrapping the singleton TcpListener, with its own PatientSender and a fresh
     * SchedulerProvider.
     */
    @Provides
    @Singleton
    public TcpNetworking providesTcpNetworking(TcpListener tcpListener,
                                               PatientTrackingIO patientTrackingIO,
                                               PatientSender patientSender,
                                               SchedulerProvider schedulerProvider,
                                               EncryptionTool encryptionTool) {
        return new TcpNetworking(tcpListener, patientTrackingIO, patientSender, schedulerProvider, encryptionTool);
    }

    /**
     * Receives a fresh, unscoped SchedulerProvider, not the ISchedulerProvider singleton.
     */
    @Provides
    @Singleton
    public TcpListener providesTcpListener(SchedulerProvider schedulerProvider) {
        return new TcpListener(schedulerProvider);
    }


    /**
     * UDP transport, with its own PatientSender and a fresh SchedulerProvider.
     */
    @Provides
    @Singleton
    public UdpNetworking providesUdpNetworking(PatientTrackingIO patientTrackingIO,
                                               PatientSender patientSender,
                                               SchedulerProvider schedulerProvider,
                                               EncryptionTool encryptionTool) {
        return new UdpNetworking(patientTrackingIO, patientSender, schedulerProvider, encryptionTool);
    }


    /**
     * The bound type is PatientParser. It is unscoped, so NetworkSharing and TalderaListener hold
     * different PatientParser instances.
     */
    @Provides
    public PatientParser providesNetworkParser(CreatePatientQueryHandler createPatientQueryHandler,
                                               RenamePatientCommandHandler renamePatientCommandHandler,
                                               GetPatientExistQueryHandler getPatientExistQueryHandler,
                                               DD1380FullUpdateParser dd1380FullUpdateParser,
                                               GetDD1380DocumentQueryHandler getDD1380DocumentQueryHandler,
                                               DocumentMD5Mapper documentMD5Mapper,
                                               QrCommandMapper qrCommandMapper) {
        return new PatientParser(createPatientQueryHandler, renamePatientCommandHandler, getPatientExistQueryHandler, dd1380FullUpdateParser, getDD1380DocumentQueryHandler, documentMD5Mapper, qrCommandMapper);
    }

    /**
     * Rank update handler over the platform repository.
     */
    @Provides
    public UpdatePatientPlatformRankCommandHandler provideUpdatePatientPlatformRankCommandHandler(PlatformRepository platformRepository) {
        return new UpdatePatientPlatformRankCommandHandler(platformRepository);
    }

    /**
     * Holds one of each of the seven platform command handlers plus the platforms query.
     */
    @Provides
    public PlatformParser providesPlatformParser(AddPatientsToPlatformCommandHandler addPatientsToPlatformCommandHandler,
                                                 ChangePlatformNameCommandHandler changePlatformNameCommandHandler,
                                                 CreatePlatformCommandHandler createPlatformCommandHandler,
                                                 DeletePlatformsCommandHandler deletePlatformsCommandHandler,
                                                 RemovePatientsFromPlatformsCommandHandler removePatientsFromPlatformsCommandHandler,
                                                 UpdatePlatformCommandHandler updatePlatformCommandHandler,
                                                 UpdatePatientPlatformRankCommandHandler updatePatientPlatformRankCommandHandler,
                                                 GetPlatformsQueryHandler getPlatformsQueryHandler) {
        return new PlatformParser(addPatientsToPlatformCommandHandler, changePlatformNameCommandHandler, createPlatformCommandHandler, deletePlatformsCommandHandler, removePatientsFromPlatformsCommandHandler, updatePlatformCommandHandler, updatePatientPlatformRankCommandHandler, getPlatformsQueryHandler);
    }

    /**
     * Singleton sharer keeping the NetworkingSender and platforms query made for it.
     */
    @Provides
    @Singleton
    public PlatformSharing providesPlatformSharing(NetworkingSender networkingSender,
                                                   GetPlatformsQueryHandler getPlatformsQueryHandler,
                                                   PatientTrackingIO patientTrackingIO) {
        return new PlatformSharing(networkingSender, getPlatformsQueryHandler, patientTrackingIO);
    }

    /**
     * Unscoped, so each injection builds a RosterSharing with its own NetworkingSender.
     */
    @Provides
    public RosterSharing providesRosterSharing(NetworkingSender networkingSender,
                                               PatientTrackingIO patientTrackingIO) {
        return new RosterSharing(networkingSender, patientTrackingIO);
    }

    /**
     * Dependency-free roster parser; NetworkSharing holds one.
     */
    @Provides
    public RosterParser providesRosterParser() {
        return new RosterParser();
    }



    /**
     * Unscoped, so each injection gets its own NetworkingSender.
     */
    @Provides
    public CasevacSharing providesCasevacSharing(NetworkingSender networkingSender,
                                               PatientTrackingIO patientTrackingIO) {
        return new CasevacSharing(networkingSender, patientTrackingIO);
    }


    /**
     * Dependency-free casevac parser; NetworkSharing holds one.
     */
    @Provides
    public CasevacParser providesCasevacParser() {
        return new CasevacParser();
    }
    /**
     * Depends only on the patient hash query. The LAN, TCP and UDP transports each receive their
     * own.
     */
    @Provides
    public PatientSender providesPatientSender(GetPatientHashQueryHandler getPatientHashQueryHandler) {
        return new PatientSender(getPatientHashQueryHandler);
    }

    /**
     * Singleton listener with its own PatientParser, sharing PatientService, EncryptionTool and
     * the groups broadcaster.
     */
    @Provides
    @Singleton
    public TalderaListener providesTalderaListener(PatientParser patientParser,
                                                   MedList medList,
                                                   PatientService patientService,
                                                   NetworkUserRepository networkUserRepository,
                                                   TalderaGroupsBroadcaster talderaGroupsBroadcaster,
                                                   EncryptionTool encryptionTool) {
        return new TalderaListener(patientParser, medList, patientService, networkUserRepository, talderaGroupsBroadcaster, encryptionTool);
    }


    /**
     * Shared by the heartbeat service, PatientSharing and every SendDD1380CommandHandler.
     */
    @Provides
    @Singleton
    public TalderaBroadcaster providesTalderaBroadcaster(EncryptionTool encryptionTool,
                                                         PatientTrackingIO patientTrackingIO,
                                                         NetworkUserRepository networkUserRepository) {
        return new TalderaBroadcaster(encryptionTool, patientTrackingIO, networkUserRepository);
    }

    /**
     * Shared by the heartbeat service, PatientSharing and TalderaListener.
     */
    @Provides
    @Singleton
    public TalderaGroupsBroadcaster providesTalderaGroups(EncryptionTool encryptionTool,
                                                          NetworkUserRepository networkUserRepository) {
        return new TalderaGroupsBroadcaster(encryptionTool, networkUserRepository);
    }

    /**
     * Unscoped composite over the three singleton transports. Every injection builds a new
     * NetworkingSender, but each one wraps the same LAN, TCP and UDP objects.
     */
    @Provides
    public NetworkingSender providesNetworkingSender(LanNetworking lanNetworking,
                                                     TcpNetworking tcpNetworking,
                                                     UdpNetworking udpNetworking,
                                                     PatientTrackingIO patientTrackingIO) {
        return new NetworkingSender(lanNetworking, tcpNetworking, udpNetworking, patientTrackingIO);
    }
}
