/*
 * Supplies Dagger with recipes for five patient-tracking view models. Each provider method
 * receives its collaborators (query and command handlers, IO objects, navigation, schedulers,
 * services) as parameters that the component resolves, and passes them straight into the view
 * model's constructor. Four of the methods carry ActivityScope, so within one scoped component
 * each of those view models is built once and then reused; the sensor configuration view model is
 * unscoped and built anew on every request. The admin drawer view model takes the tracking view
 * model as a dependency, so it receives the same scoped instance the tracking screen uses. The
 * module has to be created with a router and a context before a component can use it.
 */
package com.lanritor.zalrovia.di;

import android.content.Context;

import zalrovia.batman.exportlibrary.qr.DD1380DocumentQRMapper;

import camera.batman.dd1380commandslibrary.command.util.MedList;

import com.lanritor.zalrovia.domain.interactor.command.GenerateDocumentationCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.PrintReceiptCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.RenameImageCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.TakePhotoCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.ToggleTriagePatientCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.GenerateDD1380PDFCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.GenerateSF600PDFCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.EditDD1380CommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.SendDD1380CommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.UpdateDD1380CommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.patient.ArchivePatientCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.patient.CreatePatientFromBytesCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.patient.CreatePatientFromExistingCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.patient.RenamePatientCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.patient.UpdatePatientAgeCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.patient.UpdatePatientCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.patient.UpdatePatientStabilityCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.patient.UpdatePatientThresholdsCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.sensor.AttachSensorToPatientCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.sensor.DetachSensorFromPatientCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.sensor.SensorScanCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.treatments.AttachTreatmentCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.treatments.UpdateTreatmentCommandHandler;
import com.lanritor.zalrovia.domain.interactor.old.ZalroviaAudioRecorder;
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.domain.interactor.query.GeneratePatientNfcStringQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.GeneratePatientQRCodeQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.CreateUnattachedTreatmentQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetTreatmentByIdQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.CreatePatientQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientTrendsQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetTrackedPatientsQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.sensor.CreateSensorFromBytesQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.sensor.GetSensorsForPatientQueryHandler;
import com.lanritor.zalrovia.domain.service.BatWatchService;
import com.lanritor.zalrovia.domain.service.LocationService;
import com.lanritor.zalrovia.infrastructure.share.QRBytesFromBitmap;
import com.lanritor.zalrovia.infrastructure.share.QRCodeCamera;
import com.lanritor.zalrovia.presentation.ZalroviaNavigation;
import com.lanritor.zalrovia.presentation.SchedulerProvider;
import com.lanritor.zalrovia.presentation.analytics.FirebaseZalroviaAnalytics;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaIO;
import com.lanritor.zalrovia.presentation.service.SensorConfigurationViewService;
import com.lanritor.zalrovia.presentation.tracking.PatientTrackingViewModel;
import com.lanritor.zalrovia.presentation.tracking.altitudechamber.AltitudeIO;
import com.lanritor.zalrovia.presentation.tracking.altitudechamber.AltitudePatientTrackingViewModel;
import com.lanritor.zalrovia.presentation.tracking.handoff.PatientHandOffViewModel;
import com.lanritor.zalrovia.presentation.tracking.tray.admin.AdminDrawerViewModel;
import com.lanritor.zalrovia.presentation.tracking.tray.sensorconfiguration.SensorConfigurationViewModel;
import com.bluelinelabs.conductor.Router;

import dagger.Provides;

/**
 * Marks the class as a Dagger module, so each Provides method below becomes the binding for its
 * return type; a second binding for any of these five view model types in the same component would
 * clash with the one here.
 */
@dagger.Module
public class PatientTrackingModule {
    /**
     * Router and context are fixed at construction; both fields are final, so one module instance
     * keeps the same pair for its whole life.
     */
    private final Router uiRouter;
    private final Context context;

    /**
     * Because this constructor takes arguments, Dagger cannot create the module itself; whoever
     * builds the component must pass in an instance constructed with the router and context.
     */
    public PatientTrackingModule(Router uiRouter, Context context) {
        this.uiRouter = uiRouter;
        this.context = context;
    }

    /**
     * Activity-scoped, so one tracking view model exists per scoped component, and that same
     * instance is the one the admin drawer provider below receives as its first argument.
     */
    @ActivityScope
    @Provides
    public PatientTrackingViewModel providePatientTrackingViewModel(
            ZalroviaNavigation navigation,
            SchedulerProvider schedulerProvider,
            GetPatientTrendsQueryHandler getPatientTrendsQueryHandler,
            CreatePatientQueryHandler createPatientQueryHandler,
            GetTrackedPatientsQueryHandler getTrackedPatientsQueryHandler,
            GetDD1380DocumentQueryHandler getDD1380DocumentQueryHandler,
            GetPatientQueryHandler getPatientQueryHandler,
            CreateSensorFromBytesQueryHandler createSensorFromBytesQueryHandler,
            AttachSensorToPatientCommandHandler attachSensorToPatientCommandHandler,
            CreatePatientFromBytesCommandHandler createPatientFromBytesCommandHandler,
            CreatePatientFromExistingCommandHandler createPatientFromExistingCommandHandler,
            CreateUnattachedTreatmentQueryHandler createUnattachedTreatmentQueryHandler,
            AttachTreatmentCommandHandler attachTreatmentCommandHandler,
            UpdatePatientCommandHandler updatePatientCommandHandler,
            UpdateDD1380CommandHandler updateDD1380CommandHandler,
            UpdateTreatmentCommandHandler updateTreatmentCommandHandler,
            GetTreatmentByIdQueryHandler getTreatmentByIdQueryHandler,
            EditDD1380CommandHandler editDD1380CommandHandler,
            SendDD1380CommandHandler sendDD1380CommandHandler,
            QRBytesFromBitmap qrBytesFromBitmap,
            PatientTrackingIO patientTrackingIO,
            ZalroviaIO zalroviaIO,
            QRCodeCamera qrCodeCamera, FirebaseZalroviaAnalytics analytics,
            SensorScanCommandHandler sensorScanCommandHandler, MedList medsList) {

        // All twenty-six parameters are forwarded exactly once, but not in parameter order: the
        // tracked-patients handler goes third and the trends handler fifth, the reverse of their
        // places in the parameter list. The call follows the constructor's positional order, so
        // reordering here must match that constructor, not the parameter list.
        return new PatientTrackingViewModel(navigation, schedulerProvider, getTrackedPatientsQueryHandler,
                createPatientQueryHandler, getPatientTrendsQueryHandler, getDD1380DocumentQueryHandler,
                getPatientQueryHandler, createSensorFromBytesQueryHandler, attachSensorToPatientCommandHandler,
                createPatientFromBytesCommandHandler, createPatientFromExistingCommandHandler,
                createUnattachedTreatmentQueryHandler, attachTreatmentCommandHandler, updatePatientCommandHandler,
                updateDD1380CommandHandler, updateTreatmentCommandHandler, getTreatmentByIdQueryHandler,
                editDD1380CommandHandler, sendDD1380CommandHandler, qrBytesFromBitmap, patientTrackingIO, zalroviaIO,
                qrCodeCamera, analytics, sensorScanCommandHandler, medsList);
    }

    /**
     * Activity-scoped like the tracking view model, so one hand-off view model serves the whole
     * scope; several of its handlers (document query, edit, send, patient query, trends) are also
     * requested by other providers here, and whether those are shared objects depends on their own
     * bindings.
     */
    @ActivityScope
    @Provides
    public PatientHandOffViewModel providePatientTradeOffViewModel(GetDD1380DocumentQueryHandler getDD1380DocumentQueryHandler,
                                                                   EditDD1380CommandHandler editDD1380CommandHandler,
                                                                   SendDD1380CommandHandler sendDD1380CommandHandler,
                                                                   GetPatientQueryHandler getPatientQueryHandler,
                                                                   UpdatePatientStabilityCommandHandler updatePatientStabilityCommandHandler,
                                                                   UpdatePatientAgeCommandHandler updatePatientAgeCommandHandler,
                                                                   GeneratePatientQRCodeQueryHandler generatePatientQRCodeQueryHandler,
                                                                   GeneratePatientNfcStringQueryHandler generatePatientNfcStringQueryHandler,
                                                                   DD1380DocumentQRMapper dd1380DocumentQRMapper,
                                                                   PatientTrackingIO patientTrackingIO,
                                                                   ZalroviaIO zalroviaIO,
                                                                   PrintReceiptCommandHandler printReceiptCommandHandler,
                                                                   ArchivePatientCommandHandler archivePatientCommandHandler,
                                                                   ZalroviaNavigation navigation,
                                                                   GetPatientTrendsQueryHandler getPatientTrendsQueryHandler) {
        // Forwards all fifteen parameters in the same order they are declared, from the document
        // query handler through to the trends query handler.
        return new PatientHandOffViewModel(getDD1380DocumentQueryHandler, editDD1380CommandHandler, sendDD1380CommandHandler, getPatientQueryHandler,
                updatePatientStabilityCommandHandler, updatePatientAgeCommandHandler, generatePatientQRCodeQueryHandler, generatePatientNfcStringQueryHandler,
                dd1380DocumentQRMapper, patientTrackingIO, zalroviaIO, printReceiptCommandHandler, archivePatientCommandHandler, navigation, getPatientTrendsQueryHandler);
    }

    /**
     * Activity-scoped and needs only the altitude IO and BatWatchService, so it can be built
     * without any of the handlers the other view models depend on.
     */
    @ActivityScope
    @Provides
    public AltitudePatientTrackingViewModel providesAltitudePatientTrackingViewModel(AltitudeIO altitudeIO, BatWatchService batWatchService) {
        // Both dependencies go to the constructor unchanged and in declared order.
        return new AltitudePatientTrackingViewModel(altitudeIO, batWatchService);
    }

    /**
     * Takes the PatientTrackingViewModel itself as an input, so requesting the admin drawer first
     * forces the tracking view model to be built. Because both are activity-scoped, the drawer and
     * the tracking screen operate on one shared tracking view model within a scope, and the drawer
     * can reach its state directly.
     */
    @ActivityScope
    @Provides
    public AdminDrawerViewModel provideAdminDrawerViewModel(PatientTrackingViewModel patientTrackingViewModel, GetPatientQueryHandler getPatientQueryHandler,
                                                            ToggleTriagePatientCommandHandler toggleTriagePatientCommandHandler, ArchivePatientCommandHandler archivePatientCommandHandler,
                                                            RenamePatientCommandHandler renamePatientCommandHandler, GenerateDocumentationCommandHandler generateDocumentationCommandHandler,
                                                            TakePhotoCommandHandler takePhotoCommandHandler, PatientTrackingIO patientTrackingIO, ZalroviaNavigation zalroviaNavigation,
                                                            UpdatePatientThresholdsCommandHandler updatePatientThresholdsCommandHandler,
                                                            GenerateDD1380PDFCommandHandler generateDD1380PDFCommandHandler,
                                                            GenerateSF600PDFCommandHandler generateSF600PDFCommandHandler,
                                                            PrintReceiptCommandHandler printReceiptCommandHandler,
                                                            RenameImageCommandHandler renameImageCommandHandler,
                                                            ZalroviaAudioRecorder audioRecorder,
                                                            UpdatePatientCommandHandler updatePatientCommandHandler,
                                                            EditDD1380CommandHandler editDD1380CommandHandler,
                                                            SendDD1380CommandHandler sendDD1380CommandHandler,
                                                            GetDD1380DocumentQueryHandler getDD1380DocumentQueryHandler,
                                                            LocationService locationService) {
        // Forwards all twenty parameters in declaration order, with the tracking view model first
        // and the location service last; this order is the one the admin drawer factory follows
        // when it resolves its providers.
        return new AdminDrawerViewModel(patientTrackingViewModel, getPatientQueryHandler, toggleTriagePatientCommandHandler,
                archivePatientCommandHandler, renamePatientCommandHandler, generateDocumentationCommandHandler,
                takePhotoCommandHandler, patientTrackingIO, zalroviaNavigation, updatePatientThresholdsCommandHandler,
                generateDD1380PDFCommandHandler, generateSF600PDFCommandHandler, printReceiptCommandHandler,
                renameImageCommandHandler, audioRecorder, updatePatientCommandHandler, editDD1380CommandHandler,
                sendDD1380CommandHandler, getDD1380DocumentQueryHandler, locationService);
    }

    /**
     * No scope annotation here, so every injection point or Provider.get() for this type gets a
     * fresh SensorConfigurationViewModel, and any state held in one is not seen by another.
     */
    @Provides
    public SensorConfigurationViewModel provideSensorConfigurationDrawerViewModel(GetPatientQueryHandler getPatientQueryHandler,
                                                                                  GetSensorsForPatientQueryHandler getSensorsForPatientQueryHandler,
                                                                                  AttachSensorToPatientCommandHandler attachSensorToPatientCommandHandler,
                                                                                  DetachSensorFromPatientCommandHandler detachSensorFromPatientCommandHandler,
                                                                                  CreateSensorFromBytesQueryHandler createSensorFromBytesQueryHandler,
                                                                                  SchedulerProvider schedulerProvider, QRCodeCamera qrCodeCamera,
                                                                                  SensorConfigurationViewService sensorConfigurationViewService) {
        // Passes the eight dependencies in parameter order; the QRCodeCamera and the
        // sensor-from-bytes query handler are the same types the tracking view model also
        // receives, so sharing depends on how those types are bound.
        return new SensorConfigurationViewModel(getPatientQueryHandler, getSensorsForPatientQueryHandler, attachSensorToPatientCommandHandler,
                detachSensorFromPatientCommandHandler, createSensorFromBytesQueryHandler, schedulerProvider, qrCodeCamera,
                sensorConfigurationViewService);
    }

}
