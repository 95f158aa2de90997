/*
 * Assembles the dependency graph for the patient tracking screens, drawers and med card pages from
 * three inputs: an ApplicationComponent that supplies shared services and handlers, a
 * PatientTrackingModule that builds view models, and a ZalroviaModule that builds navigation.
 * Builder.build checks the inputs, and the private constructor runs initialize once. initialize
 * turns every binding into a Provider and feeds those providers, in dependency order, into view
 * model factories and then into per-view MembersInjector objects. A screen calls the matching
 * inject overload to have its fields filled. Views and drawers injected from one component
 * instance share its memoized view models, so they see the same state.
 */
package com.lanritor.zalrovia.di;

import zalrovia.batman.exportlibrary.qr.DD1380DocumentQRMapper;

import camera.batman.dd1380commandslibrary.command.util.MedList;

import com.lanritor.zalrovia.domain.datastore.db.MedCardBurnSheetDataStore;
import com.lanritor.zalrovia.domain.datastore.db.MedCardLTTDataStore;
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
import com.lanritor.zalrovia.domain.repository.NetworkUserRepository;
import com.lanritor.zalrovia.domain.service.BatWatchService;
import com.lanritor.zalrovia.domain.service.LocationService;
import com.lanritor.zalrovia.domain.service.NotificationBuilder;
import com.lanritor.zalrovia.domain.util.IdService;
import com.lanritor.zalrovia.infrastructure.network.taldera.TalderaBroadcaster;
import com.lanritor.zalrovia.infrastructure.network.taldera.TalderaGroupsBroadcaster;
import com.lanritor.zalrovia.infrastructure.network.taldera.PermissionsUtils;
import com.lanritor.zalrovia.infrastructure.nfc.NfcListener;
import com.lanritor.zalrovia.infrastructure.share.QRBytesFromBitmap;
import com.lanritor.zalrovia.infrastructure.share.QRCodeCamera;
import com.lanritor.zalrovia.presentation.ZalroviaNavigation;
import com.lanritor.zalrovia.presentation.SchedulerProvider;
import com.lanritor.zalrovia.presentation.analytics.FirebaseZalroviaAnalytics;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaIO;
import com.lanritor.zalrovia.presentation.dialogs.ShareDialog;
import com.lanritor.zalrovia.presentation.documentation.dd1380.medsdialog.DD1380MedPickerDialog;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.BurnSheet.MedCardBurnSheet;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.BurnSheet.MedCardBurnSheetFlowSheet;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.BurnSheet.MedCardBurnSheetFlowSheet_MembersInjector;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.BurnSheet.MedCardBurnSheetHeader;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.BurnSheet.MedCardBurnSheetHeader_MembersInjector;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.BurnSheet.MedCardBurnSheet_MembersInjector;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.LTTPages.MedCardLTTAdapter;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.LTTPages.MedCardLTTAdapter_MembersInjector;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.LTTPages.MedCardLTTAdapter_ViewHolder_MembersInjector;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.LTTPages.MedCardLTTDataForm;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.LTTPages.MedCardLTTDataForm_MembersInjector;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.LTTPages.MedCardLTTEuthForm;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.LTTPages.MedCardLTTEuthForm_MembersInjector;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.LTTPages.MedCardLTTInfoForm;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.LTTPages.MedCardLTTInfoForm_MembersInjector;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.LTTPages.MedCardLTTSheet;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.LTTPages.MedCardLTTSheet_MembersInjector;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.MacePages.MacePage0Fragment;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.MacePages.MacePage0Fragment_MembersInjector;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.MedCardBurnFormula;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.MedCardBurnFormula_MembersInjector;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.MedCardTriage;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.MedCardTriage_MembersInjector;
import com.lanritor.zalrovia.presentation.service.SensorConfigurationViewService;
import com.lanritor.zalrovia.presentation.settings.ZalroviaHelpView;
import com.lanritor.zalrovia.presentation.settings.ZalroviaHelpView_MembersInjector;
import com.lanritor.zalrovia.presentation.tracking.PatientTrackingView;
import com.lanritor.zalrovia.presentation.tracking.PatientTrackingViewModel;
import com.lanritor.zalrovia.presentation.tracking.PatientTrackingView_MembersInjector;
import com.lanritor.zalrovia.presentation.tracking.altitudechamber.AltitudeIO;
import com.lanritor.zalrovia.presentation.tracking.altitudechamber.AltitudePatientTrackingView;
import com.lanritor.zalrovia.presentation.tracking.altitudechamber.AltitudePatientTrackingViewModel;
import com.lanritor.zalrovia.presentation.tracking.altitudechamber.AltitudePatientTrackingView_MembersInjector;
import com.lanritor.zalrovia.presentation.tracking.handoff.PatientHandOffView;
import com.lanritor.zalrovia.presentation.tracking.handoff.PatientHandOffViewModel;
import com.lanritor.zalrovia.presentation.tracking.handoff.PatientHandOffView_MembersInjector;
import com.lanritor.zalrovia.presentation.tracking.tray.admin.AdminDrawerView;
import com.lanritor.zalrovia.presentation.tracking.tray.admin.AdminDrawerViewModel;
import com.lanritor.zalrovia.presentation.tracking.tray.admin.AdminDrawerView_MembersInjector;
import com.lanritor.zalrovia.presentation.tracking.tray.qrcode.QRCodeDrawerView;
import com.lanritor.zalrovia.presentation.tracking.tray.qrcode.QRCodeDrawerView_MembersInjector;
import com.lanritor.zalrovia.presentation.tracking.tray.sensorconfiguration.SensorConfigurationView;
import com.lanritor.zalrovia.presentation.tracking.tray.sensorconfiguration.SensorConfigurationViewModel;
import com.lanritor.zalrovia.presentation.tracking.tray.sensorconfiguration.SensorConfigurationView_MembersInjector;
import com.lanritor.zalrovia.presentation.tutorial.TutorialShower;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires the patient tracking screens, drawers and med card pages. Provider and injector fields are
 * built once in initialize, and each inject method hands a view to its MembersInjector. Four view
 * models are memoized per component instance. Every other binding is either fetched from
 * ApplicationComponent on each request or built by a PatientTrackingModule or ZalroviaModule factory
 * without memoization here.
 */
public final class DaggerPatientTrackingComponent implements PatientTrackingComponent {
    /**
     * Provider fields are assigned in initialize in dependency order, not in the order they are
     * declared here. For example, this field is set only just before the altitude view model that
     * needs it.
     */
    private Provider<BatWatchService> batWatchServiceProvider;
    /**
     * Read only by the hand-off view model factory, which uses it together with the DD1380 query
     * and edit handlers.
     */
    private Provider<DD1380DocumentQRMapper> dd1380DocumentQRMapperProvider;
    /**
     * One provider serves the burn sheet header, flow sheet and sheet injectors. Each get() asks
     * the application component again, so whether those pages share a data store depends on that
     * component.
     */
    private Provider<MedCardBurnSheetDataStore> burnDocumentDBDataStoreProvider;
    /**
     * Feeds all six LTT injectors, the adapter's ViewHolder included. As with the burn data store,
     * no instance is cached at this level.
     */
    private Provider<MedCardLTTDataStore> medcardLTTDataStoreProvider;
    private Provider<PermissionsUtils> generatePermissionUtilsProvider;
    private Provider<TalderaBroadcaster> generateTalderaBroadcasterProvider;
    private Provider<TalderaGroupsBroadcaster> generateTalderaGroupProvider;
    private Provider<NotificationBuilder> notificationBuilderProvider;
    private Provider<ZalroviaIO> zalroviaIOProvider;
    private Provider<ShareDialog> shareDialogProvider;
    private Provider<ZalroviaNavigation> provideZalroviaNavigationProvider;
    private Provider<SchedulerProvider> schedulerProvider;
    private Provider<GetPatientTrendsQueryHandler> getPatientTrendsQueryHandlerProvider;
    /**
     * Holds a CreatePatientQueryHandler even though the field name says command handler. It goes
     * to the PatientTrackingViewModel and the LTT info form.
     */
    private Provider<CreatePatientQueryHandler> createPatientCommandHandlerProvider;
    private Provider<GetTrackedPatientsQueryHandler> getTrackedPatientQueryHandlerProvider;
    private Provider<GetDD1380DocumentQueryHandler> getDD1380DocumentQueryHandlerProvider;
    private Provider<GetPatientQueryHandler> getPatientQueryHandlerProvider;
    /**
     * Holds a CreateSensorFromBytesQueryHandler. Both the patient tracking and the sensor
     * configuration view models receive it.
     */
    private Provider<CreateSensorFromBytesQueryHandler> generateScanAndAttachSensorCommandhandlerProvider;
    private Provider<AttachSensorToPatientCommandHandler> attachSensorToPatientCommandHandlerProvider;
    private Provider<CreatePatientFromBytesCommandHandler> generateCreatePatientFromBytesCommandHandlerProvider;
    private Provider<CreatePatientFromExistingCommandHandler> generateCreatePatientFromExistingCommandHandlerProvider;
    private Provider<CreateUnattachedTreatmentQueryHandler> generateCreateUnattachedTreatmentCommandHandlerProvider;
    private Provider<AttachTreatmentCommandHandler> generateAttachTreatmentCommandHandlerProvider;
    private Provider<UpdatePatientCommandHandler> generateUpdatePatientCommandHandlerProvider;
    private Provider<UpdateDD1380CommandHandler> generateUpdateDD1380CommandHandlerProvider;
    private Provider<UpdateTreatmentCommandHandler> generateUpdateTreatmentCommandProvider;
    private Provider<GetTreatmentByIdQueryHandler> generateGetTretmentByidProvider;
    private Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider;
    private Provider<SendDD1380CommandHandler> sendDD1380CommandHandlerProvider;
    private Provider<QRBytesFromBitmap> generateQRBytesFromBitmapProvider;
    /**
     * Used by the patient tracking view and its view model, the admin drawer, the hand-off view
     * model and the burn flow sheet. Each get() asks the application component again.
     */
    private Provider<PatientTrackingIO> patientTrackingIOProvider;
    private Provider<QRCodeCamera> qrCodeCameraProvider;
    private Provider<FirebaseZalroviaAnalytics> firebaseZalroviaAnalyticsProvider;
    private Provider<SensorScanCommandHandler> generateSensorScanCommandHandlerProvider;
    private Provider<MedList> generateMedListProvider;
    /**
     * Becomes a DoubleCheck wrapper, so after its first get() this component hands out one
     * PatientTrackingViewModel. The admin drawer view model is built from this same provider.
     */
    private Provider<PatientTrackingViewModel> providePatientTrackingViewModelProvider;
    private Provider<NfcListener> nfcListenerProvider;
    private Provider<DD1380MedPickerDialog> medPickerDialogProvider;
    private Provider<NetworkUserRepository> generateNetworkUserRepositoryProvider;
    /**
     * Holds the memoized view model provider along with ten non-memoized service providers. It is
     * built only after all of them are assigned.
     */
    private MembersInjector<PatientTrackingView> patientTrackingViewMembersInjector;
    private Provider<AltitudeIO> altitudeIOProvider;
    /**
     * Memoized per component like the main tracking view model, but built only from the altitude
     * IO and the watch service.
     */
    private Provider<AltitudePatientTrackingViewModel> providesAltitudePatientTrackingViewModelProvider;
    private Provider<TutorialShower> tutorialShowerProvider;
    private MembersInjector<AltitudePatientTrackingView> altitudePatientTrackingViewMembersInjector;
    /**
     * The same provider goes to the admin drawer view model and to the MedCardTriage injector.
     */
    private Provider<ToggleTriagePatientCommandHandler> triagePatientCommandHandlerProvider;
    /**
     * Holds an ArchivePatientCommandHandler. It is used by the admin drawer and hand-off view
     * models.
     */
    private Provider<ArchivePatientCommandHandler> removePatientCommandHandlerProvider;
    private Provider<RenamePatientCommandHandler> renamePatientCommandHandlerProvider;
    private Provider<GenerateDocumentationCommandHandler> generateDocumentationCommandHandlerProvider;
    /**
     * Holds a TakePhotoCommandHandler, which is passed only to the admin drawer view model.
     */
    private Provider<TakePhotoCommandHandler> takeScreenshotCommandHandlerProvider;
    private Provider<UpdatePatientThresholdsCommandHandler> updatePatientThresholdsCommandHandlerProvider;
    private Provider<GenerateDD1380PDFCommandHandler> generateDD1380PDFCommandHandlerProvider;
    private Provider<GenerateSF600PDFCommandHandler> generateSF600PDFCommandHandlerProvider;
    private Provider<PrintReceiptCommandHandler> generatePrinterReceiptCommandHandlerProvider;
    private Provider<RenameImageCommandHandler> generateRenameImageCommandHandlerProvider;
    private Provider<ZalroviaAudioRecorder> zalroviaAudioRecorderProvider;
    private Provider<LocationService> locationServiceProvider;
    /**
     * Memoized per component. It takes the memoized PatientTrackingViewModel provider among its
     * twenty dependencies.
     */
    private Provider<AdminDrawerViewModel> provideAdminDrawerViewModelProvider;
    private MembersInjector<AdminDrawerView> adminDrawerViewMembersInjector;
    private Provider<GetSensorsForPatientQueryHandler> getSensorsForPatientQueryHandlerProvider;
    private Provider<DetachSensorFromPatientCommandHandler> detachSensorFromPatientCommandHandlerProvider;
    private Provider<SensorConfigurationViewService> sensorConfigurationViewServiceProvider;
    /**
     * Not wrapped in DoubleCheck, so each get() runs the module factory again and builds a new
     * SensorConfigurationViewModel.
     */
    private Provider<SensorConfigurationViewModel> provideSensorConfigurationDrawerViewModelProvider;
    private MembersInjector<SensorConfigurationView> sensorConfigurationViewMembersInjector;
    private Provider<GeneratePatientQRCodeQueryHandler> generatePatientQRCodeCommandHandlerProvider;
    private MembersInjector<QRCodeDrawerView> qRCodeDrawerViewMembersInjector;
    private MembersInjector<MacePage0Fragment> macePage0FragmentMembersInjector;
    private MembersInjector<MedCardBurnSheetHeader> medCardBurnSheetHeaderMembersInjector;
    private MembersInjector<MedCardBurnSheetFlowSheet> medCardBurnSheetFlowSheetMembersInjector;
    private MembersInjector<MedCardBurnSheet> medCardBurnSheetMembersInjector;
    private MembersInjector<ZalroviaHelpView> zalroviaHelpViewMembersInjector;
    private Provider<UpdatePatientStabilityCommandHandler> generateUpdatePatientStabilityCommandHandlerProvider;
    private Provider<UpdatePatientAgeCommandHandler> generateUpdatePatientAgeCommandHandlerProvider;
    private Provider<GeneratePatientNfcStringQueryHandler> generateGeneratePatientNfcStringQueryHandlerProvider;
    /**
     * Produces a PatientHandOffViewModel despite the field name, and it is memoized per component.
     */
    private Provider<PatientHandOffViewModel> providePatientTradeOffViewModelProvider;
    private MembersInjector<PatientHandOffView> patientHandOffViewMembersInjector;
    private Provider<IdService> idServiceProvider;
    private MembersInjector<MedCardBurnFormula> medCardBurnFormulaMembersInjector;
    private MembersInjector<MedCardLTTSheet> medCardLTTSheetMembersInjector;
    private MembersInjector<MedCardLTTInfoForm> medCardLTTInfoFormMembersInjector;
    private MembersInjector<MedCardLTTDataForm> medCardLTTDataFormMembersInjector;
    private MembersInjector<MedCardLTTEuthForm> medCardLTTEuthFormMembersInjector;
    private MembersInjector<MedCardLTTAdapter> medCardLTTAdapterMembersInjector;
    /**
     * Injector for the nested ViewHolder type. It shares the LTT data store provider with the
     * adapter that owns it.
     */
    private MembersInjector<MedCardLTTAdapter.ViewHolder> viewHolderMembersInjector;
    private MembersInjector<MedCardTriage> medCardTriageMembersInjector;

    /**
     * Private, so the only way to build a component is Builder.build, which rejects missing inputs
     * before initialize runs.
     */
    private DaggerPatientTrackingComponent(Builder builder) {
        initialize(builder);
    }

    /**
     * Each call returns a fresh, empty builder. Nothing is shared between builders.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Runs once per component, from the constructor. Each factory create call stores the providers
     * it is given at that moment, so a provider field must be assigned before any later line
     * passes it on. A field passed while still null would only fail later, when get() is called.
     */
    private void initialize(final Builder builder) {
        // An adapter that exposes one ApplicationComponent method as a Provider. The same pattern
        // is repeated below for every binding taken from that component.
        shareDialogProvider = new Factory<ShareDialog>() {
            // The component reference is copied from the builder when this adapter is created.
            // Replacing builder.applicationComponent afterwards does not change what this adapter
            // calls.
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public ShareDialog get() {
                // get() calls the application component on every request with no caching. A null
                // result throws NullPointerException with this message instead of reaching a view.
                return Preconditions.checkNotNull(applicationComponent.shareDialog(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // Must follow the share dialog adapter, because the navigation factory stores that
        // provider. The result is not memoized, so each get() runs the module method again.
        this.provideZalroviaNavigationProvider = ZalroviaModule_ProvideZalroviaNavigationFactory.create(builder.zalroviaModule, shareDialogProvider);
        // Shared by the main tracking view model, the altitude view injector, the sensor
        // configuration view model and the QR code drawer.
        this.schedulerProvider = new Factory<SchedulerProvider>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public SchedulerProvider get() {
                return Preconditions.checkNotNull(applicationComponent.schedulerProvider(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.getPatientTrendsQueryHandlerProvider = new Factory<GetPatientTrendsQueryHandler>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public GetPatientTrendsQueryHandler get() {
                return Preconditions.checkNotNull(applicationComponent.getPatientTrendsQueryHandler(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // The adapter calls createPatientCommandHandler but declares CreatePatientQueryHandler as
        // its result type.
        this.createPatientCommandHandlerProvider = new Factory<CreatePatientQueryHandler>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public CreatePatientQueryHandler get() {
                return Preconditions.checkNotNull(applicationComponent.createPatientCommandHandler(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.getTrackedPatientQueryHandlerProvider = new Factory<GetTrackedPatientsQueryHandler>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public GetTrackedPatientsQueryHandler get() {
                return Preconditions.checkNotNull(applicationComponent.getTrackedPatientQueryHandler(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.getDD1380DocumentQueryHandlerProvider = new Factory<GetDD1380DocumentQueryHandler>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public GetDD1380DocumentQueryHandler get() {
                return Preconditions.checkNotNull(applicationComponent.getDD1380DocumentQueryHandler(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.getPatientQueryHandlerProvider = new Factory<GetPatientQueryHandler>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public GetPatientQueryHandler get() {
                return Preconditions.checkNotNull(applicationComponent.getPatientQueryHandler(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // The method it calls is generateScanAndAttachSensorCommandhandler, and the declared type
        // is CreateSensorFromBytesQueryHandler.
        this.generateScanAndAttachSensorCommandhandlerProvider = new Factory<CreateSensorFromBytesQueryHandler>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public CreateSensorFromBytesQueryHandler get() {
                return Preconditions.checkNotNull(applicationComponent.generateScanAndAttachSensorCommandhandler(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.attachSensorToPatientCommandHandlerProvider = new Factory<AttachSensorToPatientCommandHandler>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public AttachSensorToPatientCommandHandler get() {
                return Preconditions.checkNotNull(applicationComponent.attachSensorToPatientCommandHandler(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.generateCreatePatientFromBytesCommandHandlerProvider = new Factory<CreatePatientFromBytesCommandHandler>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public CreatePatientFromBytesCommandHandler get() {
                return Preconditions.checkNotNull(applicationComponent.generateCreatePatientFromBytesCommandHandler(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.generateCreatePatientFromExistingCommandHandlerProvider = new Factory<CreatePatientFromExistingCommandHandler>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public CreatePatientFromExistingCommandHandler get() {
                return Preconditions.checkNotNull(applicationComponent.generateCreatePatientFromExistingCommandHandler(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.generateCreateUnattachedTreatmentCommandHandlerProvider = new Factory<CreateUnattachedTreatmentQueryHandler>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public CreateUnattachedTreatmentQueryHandler get() {
                return Preconditions.checkNotNull(applicationComponent.generateCreateUnattachedTreatmentCommandHandler(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.generateAttachTreatmentCommandHandlerProvider = new Factory<AttachTreatmentCommandHandler>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public AttachTreatmentCommandHandler get() {
                return Preconditions.checkNotNull(applicationComponent.generateAttachTreatmentCommandHandler(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.generateUpdatePatientCommandHandlerProvider = new Factory<UpdatePatientCommandHandler>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public UpdatePatientCommandHandler get() {
                return Preconditions.checkNotNull(applicationComponent.generateUpdatePatientCommandHandler(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.generateUpdateDD1380CommandHandlerProvider = new Factory<UpdateDD1380CommandHandler>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public UpdateDD1380CommandHandler get() {
                return Preconditions.checkNotNull(applicationComponent.generateUpdateDD1380CommandHandler(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // Calls generateUpdateTreatmentCommand, whose result here is an
        // UpdateTreatmentCommandHandler.
        this.generateUpdateTreatmentCommandProvider = new Factory<UpdateTreatmentCommandHandler>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public UpdateTreatmentCommandHandler get() {
                return Preconditions.checkNotNull(applicationComponent.generateUpdateTreatmentCommand(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.generateGetTretmentByidProvider = new Factory<GetTreatmentByIdQueryHandler>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public GetTreatmentByIdQueryHandler get() {
                return Preconditions.checkNotNull(applicationComponent.generateGetTretmentByid(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.editDD1380CommandHandlerProvider = new Factory<EditDD1380CommandHandler>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public EditDD1380CommandHandler get() {
                return Preconditions.checkNotNull(applicationComponent.editDD1380CommandHandler(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.sendDD1380CommandHandlerProvider = new Factory<SendDD1380CommandHandler>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public SendDD1380CommandHandler get() {
                return Preconditions.checkNotNull(applicationComponent.sendDD1380CommandHandler(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.generateQRBytesFromBitmapProvider = new Factory<QRBytesFromBitmap>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public QRBytesFromBitmap get() {
                return Preconditions.checkNotNull(applicationComponent.generateQRBytesFromBitmap(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // Only the adapter is shared. What each get() returns is decided by the application
        // component.
        this.patientTrackingIOProvider = new Factory<PatientTrackingIO>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public PatientTrackingIO get() {
                return Preconditions.checkNotNull(applicationComponent.patientTrackingIO(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // Goes to the main tracking view model and view and to the hand-off view model. The
        // altitude screen takes AltitudeIO instead.
        this.zalroviaIOProvider = new Factory<ZalroviaIO>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public ZalroviaIO get() {
                return Preconditions.checkNotNull(applicationComponent.zalroviaIO(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.qrCodeCameraProvider = new Factory<QRCodeCamera>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public QRCodeCamera get() {
                return Preconditions.checkNotNull(applicationComponent.qrCodeCamera(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // Used by the main tracking view model and by the QR code drawer injector.
        this.firebaseZalroviaAnalyticsProvider = new Factory<FirebaseZalroviaAnalytics>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public FirebaseZalroviaAnalytics get() {
                return Preconditions.checkNotNull(applicationComponent.firebaseZalroviaAnalytics(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.generateSensorScanCommandHandlerProvider = new Factory<SensorScanCommandHandler>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public SensorScanCommandHandler get() {
                return Preconditions.checkNotNull(applicationComponent.generateSensorScanCommandHandler(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // The last dependency of the main tracking view model, so it has to be assigned before the
        // next line.
        this.generateMedListProvider = new Factory<MedList>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public MedList get() {
                return Preconditions.checkNotNull(applicationComponent.generateMedList(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // The twenty-six providers are positional and must match the factory's create signature,
        // from navigation first to the med list last. DoubleCheck resolves them only when the view
        // model is first requested, and then keeps that one instance for this component.
        this.providePatientTrackingViewModelProvider = DoubleCheck.provider(PatientTrackingModule_ProvidePatientTrackingViewModelFactory.create(builder.patientTrackingModule, provideZalroviaNavigationProvider, schedulerProvider, getPatientTrendsQueryHandlerProvider, createPatientCommandHandlerProvider, getTrackedPatientQueryHandlerProvider, getDD1380DocumentQueryHandlerProvider, getPatientQueryHandlerProvider, generateScanAndAttachSensorCommandhandlerProvider, attachSensorToPatientCommandHandlerProvider, generateCreatePatientFromBytesCommandHandlerProvider, generateCreatePatientFromExistingCommandHandlerProvider, generateCreateUnattachedTreatmentCommandHandlerProvider, generateAttachTreatmentCommandHandlerProvider, generateUpdatePatientCommandHandlerProvider, generateUpdateDD1380CommandHandlerProvider, generateUpdateTreatmentCommandProvider, generateGetTretmentByidProvider, editDD1380CommandHandlerProvider, sendDD1380CommandHandlerProvider, generateQRBytesFromBitmapProvider, patientTrackingIOProvider, zalroviaIOProvider, qrCodeCameraProvider, firebaseZalroviaAnalyticsProvider, generateSensorScanCommandHandlerProvider, generateMedListProvider));
        // This adapter and the ones after it up to the notification builder are needed only by the
        // PatientTrackingView injector on the next lines.
        this.nfcListenerProvider = new Factory<NfcListener>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public NfcListener get() {
                return Preconditions.checkNotNull(applicationComponent.nfcListener(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // Also backed by the application component, so whether each injection gets a new dialog is
        // decided there.
        this.medPickerDialogProvider = new Factory<DD1380MedPickerDialog>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public DD1380MedPickerDialog get() {
                return Preconditions.checkNotNull(applicationComponent.medPickerDialog(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.generateNetworkUserRepositoryProvider = new Factory<NetworkUserRepository>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public NetworkUserRepository get() {
                return Preconditions.checkNotNull(applicationComponent.generateNetworkUserRepository(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.generatePermissionUtilsProvider = new Factory<PermissionsUtils>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public PermissionsUtils get() {
                return Preconditions.checkNotNull(applicationComponent.generatePermissionUtils(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.generateTalderaBroadcasterProvider = new Factory<TalderaBroadcaster>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public TalderaBroadcaster get() {
                return Preconditions.checkNotNull(applicationComponent.generateTalderaBroadcaster(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.generateTalderaGroupProvider = new Factory<TalderaGroupsBroadcaster>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public TalderaGroupsBroadcaster get() {
                return Preconditions.checkNotNull(applicationComponent.generateTalderaGroup(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.notificationBuilderProvider = new Factory<NotificationBuilder>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public NotificationBuilder get() {
                return Preconditions.checkNotNull(applicationComponent.notificationBuilder(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // The view model comes first and is memoized. The other ten, from the tracking IO through
        // the notification builder, are fetched from their adapters whenever the injector asks for
        // them.
        this.patientTrackingViewMembersInjector = PatientTrackingView_MembersInjector.create(providePatientTrackingViewModelProvider, patientTrackingIOProvider, zalroviaIOProvider, provideZalroviaNavigationProvider, nfcListenerProvider, medPickerDialogProvider, generateNetworkUserRepositoryProvider, generatePermissionUtilsProvider, generateTalderaBroadcasterProvider, generateTalderaGroupProvider, notificationBuilderProvider);
        // Assigned only now because nothing before this line needs it. The altitude view model and
        // view both consume it.
        this.altitudeIOProvider = new Factory<AltitudeIO>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public AltitudeIO get() {
                return Preconditions.checkNotNull(applicationComponent.altitudeIO(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.batWatchServiceProvider = new Factory<BatWatchService>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public BatWatchService get() {
                return Preconditions.checkNotNull(applicationComponent.batWatchService(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // The altitude view model needs only the altitude IO and the watch service, both assigned
        // just above. Wrapping it in DoubleCheck keeps one instance per component.
        this.providesAltitudePatientTrackingViewModelProvider = DoubleCheck.provider(PatientTrackingModule_ProvidesAltitudePatientTrackingViewModelFactory.create(builder.patientTrackingModule, altitudeIOProvider, batWatchServiceProvider));
        // The same provider is later reused for ZalroviaHelpView.
        this.tutorialShowerProvider = new Factory<TutorialShower>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public TutorialShower get() {
                return Preconditions.checkNotNull(applicationComponent.tutorialShower(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // Takes the memoized altitude view model, the altitude IO, the scheduler and the tutorial
        // shower. It does not use the main tracking view model.
        this.altitudePatientTrackingViewMembersInjector = AltitudePatientTrackingView_MembersInjector.create(providesAltitudePatientTrackingViewModelProvider, altitudeIOProvider, schedulerProvider, tutorialShowerProvider);
        this.triagePatientCommandHandlerProvider = new Factory<ToggleTriagePatientCommandHandler>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public ToggleTriagePatientCommandHandler get() {
                return Preconditions.checkNotNull(applicationComponent.triagePatientCommandHandler(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // The method called is removePatientCommandHandler, and the type it yields is
        // ArchivePatientCommandHandler.
        this.removePatientCommandHandlerProvider = new Factory<ArchivePatientCommandHandler>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public ArchivePatientCommandHandler get() {
                return Preconditions.checkNotNull(applicationComponent.removePatientCommandHandler(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.renamePatientCommandHandlerProvider = new Factory<RenamePatientCommandHandler>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public RenamePatientCommandHandler get() {
                return Preconditions.checkNotNull(applicationComponent.renamePatientCommandHandler(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.generateDocumentationCommandHandlerProvider = new Factory<GenerateDocumentationCommandHandler>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public GenerateDocumentationCommandHandler get() {
                return Preconditions.checkNotNull(applicationComponent.generateDocumentationCommandHandler(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // The method called is takeScreenshotCommandHandler, and the type it yields is
        // TakePhotoCommandHandler.
        this.takeScreenshotCommandHandlerProvider = new Factory<TakePhotoCommandHandler>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public TakePhotoCommandHandler get() {
                return Preconditions.checkNotNull(applicationComponent.takeScreenshotCommandHandler(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.updatePatientThresholdsCommandHandlerProvider = new Factory<UpdatePatientThresholdsCommandHandler>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public UpdatePatientThresholdsCommandHandler get() {
                return Preconditions.checkNotNull(applicationComponent.updatePatientThresholdsCommandHandler(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.generateDD1380PDFCommandHandlerProvider = new Factory<GenerateDD1380PDFCommandHandler>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public GenerateDD1380PDFCommandHandler get() {
                return Preconditions.checkNotNull(applicationComponent.generateDD1380PDFCommandHandler(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.generateSF600PDFCommandHandlerProvider = new Factory<GenerateSF600PDFCommandHandler>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public GenerateSF600PDFCommandHandler get() {
                return Preconditions.checkNotNull(applicationComponent.generateSF600PDFCommandHandler(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.generatePrinterReceiptCommandHandlerProvider = new Factory<PrintReceiptCommandHandler>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public PrintReceiptCommandHandler get() {
                return Preconditions.checkNotNull(applicationComponent.generatePrinterReceiptCommandHandler(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.generateRenameImageCommandHandlerProvider = new Factory<RenameImageCommandHandler>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public RenameImageCommandHandler get() {
                return Preconditions.checkNotNull(applicationComponent.generateRenameImageCommandHandler(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.zalroviaAudioRecorderProvider = new Factory<ZalroviaAudioRecorder>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public ZalroviaAudioRecorder get() {
                return Preconditions.checkNotNull(applicationComponent.zalroviaAudioRecorder(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // The last new dependency before the admin drawer view model.
        this.locationServiceProvider = new Factory<LocationService>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public LocationService get() {
                return Preconditions.checkNotNull(applicationComponent.locationService(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // Passes the memoized PatientTrackingViewModel provider, so the drawer and the main
        // tracking view both resolve to one instance within this component. This line therefore
        // has to stay after the view model is created above. The other nineteen providers are
        // positional, from the patient query handler through the location service.
        this.provideAdminDrawerViewModelProvider = DoubleCheck.provider(PatientTrackingModule_ProvideAdminDrawerViewModelFactory.create(builder.patientTrackingModule, providePatientTrackingViewModelProvider, getPatientQueryHandlerProvider, triagePatientCommandHandlerProvider, removePatientCommandHandlerProvider, renamePatientCommandHandlerProvider, generateDocumentationCommandHandlerProvider, takeScreenshotCommandHandlerProvider, patientTrackingIOProvider, provideZalroviaNavigationProvider, updatePatientThresholdsCommandHandlerProvider, generateDD1380PDFCommandHandlerProvider, generateSF600PDFCommandHandlerProvider, generatePrinterReceiptCommandHandlerProvider, generateRenameImageCommandHandlerProvider, zalroviaAudioRecorderProvider, generateUpdatePatientCommandHandlerProvider, editDD1380CommandHandlerProvider, sendDD1380CommandHandlerProvider, getDD1380DocumentQueryHandlerProvider, locationServiceProvider));
        // The drawer view receives only its view model. Everything else it reaches goes through
        // that object.
        this.adminDrawerViewMembersInjector = AdminDrawerView_MembersInjector.create(provideAdminDrawerViewModelProvider);
        this.getSensorsForPatientQueryHandlerProvider = new Factory<GetSensorsForPatientQueryHandler>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public GetSensorsForPatientQueryHandler get() {
                return Preconditions.checkNotNull(applicationComponent.getSensorsForPatientQueryHandler(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.detachSensorFromPatientCommandHandlerProvider = new Factory<DetachSensorFromPatientCommandHandler>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public DetachSensorFromPatientCommandHandler get() {
                return Preconditions.checkNotNull(applicationComponent.detachSensorFromPatientCommandHandler(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.sensorConfigurationViewServiceProvider = new Factory<SensorConfigurationViewService>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public SensorConfigurationViewService get() {
                return Preconditions.checkNotNull(applicationComponent.sensorConfigurationViewService(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // Built without DoubleCheck. Each injection of SensorConfigurationView asks this factory,
        // and each get() makes a new view model. That view model does share the attach, scan and
        // camera providers with the main tracking view model.
        this.provideSensorConfigurationDrawerViewModelProvider = PatientTrackingModule_ProvideSensorConfigurationDrawerViewModelFactory.create(builder.patientTrackingModule, getPatientQueryHandlerProvider, getSensorsForPatientQueryHandlerProvider, attachSensorToPatientCommandHandlerProvider, detachSensorFromPatientCommandHandlerProvider, generateScanAndAttachSensorCommandhandlerProvider, schedulerProvider, qrCodeCameraProvider, sensorConfigurationViewServiceProvider);
        // Relies on the non-memoized provider just above, so two sensor configuration views do not
        // share state through their view model.
        this.sensorConfigurationViewMembersInjector = SensorConfigurationView_MembersInjector.create(provideSensorConfigurationDrawerViewModelProvider);
        // Assigned here because the QR code drawer needs it next. The hand-off view model also
        // reads it further down.
        this.generatePatientQRCodeCommandHandlerProvider = new Factory<GeneratePatientQRCodeQueryHandler>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public GeneratePatientQRCodeQueryHandler get() {
                return Preconditions.checkNotNull(applicationComponent.generatePatientQRCodeCommandHandler(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // The drawer gets its QR query handler, scheduler and analytics directly, with no view
        // model in between.
        this.qRCodeDrawerViewMembersInjector = QRCodeDrawerView_MembersInjector.create(schedulerProvider, firebaseZalroviaAnalyticsProvider, generatePatientQRCodeCommandHandlerProvider);
        // The first Mace page reads only the tracked-patient and DD1380 document query handlers.
        this.macePage0FragmentMembersInjector = MacePage0Fragment_MembersInjector.create(getTrackedPatientQueryHandlerProvider, getDD1380DocumentQueryHandlerProvider);
        this.burnDocumentDBDataStoreProvider = new Factory<MedCardBurnSheetDataStore>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public MedCardBurnSheetDataStore get() {
                return Preconditions.checkNotNull(applicationComponent.burnDocumentDBDataStore(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // The header, flow sheet and burn sheet all take the provider assigned just above. Only
        // the flow sheet also gets the tracking IO.
        this.medCardBurnSheetHeaderMembersInjector = MedCardBurnSheetHeader_MembersInjector.create(burnDocumentDBDataStoreProvider, getTrackedPatientQueryHandlerProvider);
        this.medCardBurnSheetFlowSheetMembersInjector = MedCardBurnSheetFlowSheet_MembersInjector.create(patientTrackingIOProvider, burnDocumentDBDataStoreProvider, getTrackedPatientQueryHandlerProvider);
        this.medCardBurnSheetMembersInjector = MedCardBurnSheet_MembersInjector.create(burnDocumentDBDataStoreProvider);
        // The help view needs only the tutorial shower, which the altitude view also uses.
        this.zalroviaHelpViewMembersInjector = ZalroviaHelpView_MembersInjector.create(tutorialShowerProvider);
        this.generateUpdatePatientStabilityCommandHandlerProvider = new Factory<UpdatePatientStabilityCommandHandler>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public UpdatePatientStabilityCommandHandler get() {
                return Preconditions.checkNotNull(applicationComponent.generateUpdatePatientStabilityCommandHandler(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.generateUpdatePatientAgeCommandHandlerProvider = new Factory<UpdatePatientAgeCommandHandler>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public UpdatePatientAgeCommandHandler get() {
                return Preconditions.checkNotNull(applicationComponent.generateUpdatePatientAgeCommandHandler(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.generateGeneratePatientNfcStringQueryHandlerProvider = new Factory<GeneratePatientNfcStringQueryHandler>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public GeneratePatientNfcStringQueryHandler get() {
                return Preconditions.checkNotNull(applicationComponent.generateGeneratePatientNfcStringQueryHandler(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // The last of four adapters added for the hand-off view model. All four must be assigned
        // before its factory on the next line.
        this.dd1380DocumentQRMapperProvider = new Factory<DD1380DocumentQRMapper>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public DD1380DocumentQRMapper get() {
                return Preconditions.checkNotNull(applicationComponent.dd1380DocumentQRMapper(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // Memoized per component, with fifteen positional dependencies. Among them the QR code
        // handler assigned earlier and the stability, age, NFC string and mapper providers just
        // above.
        this.providePatientTradeOffViewModelProvider = DoubleCheck.provider(PatientTrackingModule_ProvidePatientTradeOffViewModelFactory.create(builder.patientTrackingModule, getDD1380DocumentQueryHandlerProvider, editDD1380CommandHandlerProvider, sendDD1380CommandHandlerProvider, getPatientQueryHandlerProvider, generateUpdatePatientStabilityCommandHandlerProvider, generateUpdatePatientAgeCommandHandlerProvider, generatePatientQRCodeCommandHandlerProvider, generateGeneratePatientNfcStringQueryHandlerProvider, dd1380DocumentQRMapperProvider, patientTrackingIOProvider, zalroviaIOProvider, generatePrinterReceiptCommandHandlerProvider, removePatientCommandHandlerProvider, provideZalroviaNavigationProvider, getPatientTrendsQueryHandlerProvider));
        // The hand-off view gets the memoized view model and the NFC listener, which the main
        // tracking view also uses.
        this.patientHandOffViewMembersInjector = PatientHandOffView_MembersInjector.create(providePatientTradeOffViewModelProvider, nfcListenerProvider);
        // Read only by the burn formula page injector that follows.
        this.idServiceProvider = new Factory<IdService>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public IdService get() {
                return Preconditions.checkNotNull(applicationComponent.idService(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // The burn formula page gets the edit and query handlers for DD1380 documents together
        // with the id service.
        this.medCardBurnFormulaMembersInjector = MedCardBurnFormula_MembersInjector.create(getTrackedPatientQueryHandlerProvider, editDD1380CommandHandlerProvider, getDD1380DocumentQueryHandlerProvider, idServiceProvider);
        this.medcardLTTDataStoreProvider = new Factory<MedCardLTTDataStore>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public MedCardLTTDataStore get() {
                return Preconditions.checkNotNull(applicationComponent.medcardLTTDataStore(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // From this line to the view holder, the LTT injectors all take the data store provider
        // assigned just above. Only the info and data forms add patient query handlers.
        this.medCardLTTSheetMembersInjector = MedCardLTTSheet_MembersInjector.create(medcardLTTDataStoreProvider);
        this.medCardLTTInfoFormMembersInjector = MedCardLTTInfoForm_MembersInjector.create(medcardLTTDataStoreProvider, getTrackedPatientQueryHandlerProvider, createPatientCommandHandlerProvider, getPatientQueryHandlerProvider);
        this.medCardLTTDataFormMembersInjector = MedCardLTTDataForm_MembersInjector.create(medcardLTTDataStoreProvider, getPatientQueryHandlerProvider);
        this.medCardLTTEuthFormMembersInjector = MedCardLTTEuthForm_MembersInjector.create(medcardLTTDataStoreProvider);
        this.medCardLTTAdapterMembersInjector = MedCardLTTAdapter_MembersInjector.create(medcardLTTDataStoreProvider);
        this.viewHolderMembersInjector = MedCardLTTAdapter_ViewHolder_MembersInjector.create(medcardLTTDataStoreProvider);
        // Reuses the triage toggle handler provider that also feeds the admin drawer view model.
        this.medCardTriageMembersInjector = MedCardTriage_MembersInjector.create(getTrackedPatientQueryHandlerProvider, triagePatientCommandHandlerProvider);
    }

    /**
     * Fills the view's injected fields. The first call on this component builds the
     * PatientTrackingViewModel, and every later call, even for another PatientTrackingView, gets
     * that same instance.
     */
    @Override
    public void inject(PatientTrackingView view) {
        patientTrackingViewMembersInjector.injectMembers(view);
    }

    /**
     * Gives the altitude view the altitude view model memoized for this component, not the main
     * tracking view model.
     */
    @Override
    public void inject(AltitudePatientTrackingView view) {
        altitudePatientTrackingViewMembersInjector.injectMembers(view);
    }

    /**
     * The admin drawer's view model wraps the same PatientTrackingViewModel as the tracking view,
     * but only when both are injected through this component.
     */
    @Override
    public void inject(AdminDrawerView view) {
        adminDrawerViewMembersInjector.injectMembers(view);
    }

    /**
     * Each call ends in a new SensorConfigurationViewModel, because its provider is not memoized.
     */
    @Override
    public void inject(SensorConfigurationView view) {
        sensorConfigurationViewMembersInjector.injectMembers(view);
    }

    /**
     * Supplies handlers straight to the drawer. No view model is involved.
     */
    @Override
    public void inject(QRCodeDrawerView view) {
        qRCodeDrawerViewMembersInjector.injectMembers(view);
    }

    @Override
    public void inject(MacePage0Fragment macePage0Fragment) {
        macePage0FragmentMembersInjector.injectMembers(macePage0Fragment);
    }

    @Override
    public void inject(MedCardBurnSheetHeader medCardBurnSheetHeader) {
        medCardBurnSheetHeaderMembersInjector.injectMembers(medCardBurnSheetHeader);
    }

    @Override
    public void inject(MedCardBurnSheetFlowSheet medCardBurnSheetFlowSheet) {
        medCardBurnSheetFlowSheetMembersInjector.injectMembers(medCardBurnSheetFlowSheet);
    }

    @Override
    public void inject(MedCardBurnSheet medCardBurnSheet) {
        medCardBurnSheetMembersInjector.injectMembers(medCardBurnSheet);
    }

    @Override
    public void inject(ZalroviaHelpView view) {
        zalroviaHelpViewMembersInjector.injectMembers(view);
    }

    /**
     * The hand-off view model is built on the first call and reused by later calls on this
     * component.
     */
    @Override
    public void inject(PatientHandOffView view) {
        patientHandOffViewMembersInjector.injectMembers(view);
    }

    @Override
    public void inject(MedCardBurnFormula medCardBurnFormula) {
        medCardBurnFormulaMembersInjector.injectMembers(medCardBurnFormula);
    }

    @Override
    public void inject(MedCardLTTSheet medCardLTTSheet) {
        medCardLTTSheetMembersInjector.injectMembers(medCardLTTSheet);
    }

    @Override
    public void inject(MedCardLTTInfoForm medCardLTTInfoForm) {
        medCardLTTInfoFormMembersInjector.injectMembers(medCardLTTInfoForm);
    }

    @Override
    public void inject(MedCardLTTDataForm medCardLTTDataForm) {
        medCardLTTDataFormMembersInjector.injectMembers(medCardLTTDataForm);
    }

    @Override
    public void inject(MedCardLTTEuthForm medCardLTTEuthForm) {
        medCardLTTEuthFormMembersInjector.injectMembers(medCardLTTEuthForm);
    }

    @Override
    public void inject(MedCardLTTAdapter medCardLTTAdapter) {
        medCardLTTAdapterMembersInjector.injectMembers(medCardLTTAdapter);
    }

    /**
     * Each view holder injected here gets its data store from the same adapter provider used for
     * MedCardLTTAdapter.
     */
    @Override
    public void inject(MedCardLTTAdapter.ViewHolder viewHolder) {
        viewHolderMembersInjector.injectMembers(viewHolder);
    }

    /**
     * The triage page gets the tracked-patient query and the triage toggle handler, with no view
     * model.
     */
    @Override
    public void inject(MedCardTriage medCardTriage) {
        medCardTriageMembersInjector.injectMembers(medCardTriage);
    }

    /**
     * Collects the three inputs the component needs. Nothing is checked until build, apart from
     * the null checks in the setters.
     */
    public static final class Builder {
        /**
         * Read once by initialize. Every factory that forwards to the application component uses
         * this reference.
         */
        private ApplicationComponent applicationComponent;
        /**
         * Passed to the four view model factories in initialize.
         */
        private PatientTrackingModule patientTrackingModule;
        /**
         * Used only by the navigation factory.
         */
        private ZalroviaModule zalroviaModule;

        /**
         * Private, so builders come only from DaggerPatientTrackingComponent.builder().
         */
        private Builder() {
        }

        /**
         * The checks run in this order, so when several dependencies are missing the exception
         * names ZalroviaModule first. None of the three has a default. A builder that skipped a
         * setter fails here with IllegalStateException, before initialize can read a null field.
         */
        public PatientTrackingComponent build() {
            if (zalroviaModule == null) {
                throw new IllegalStateException(ZalroviaModule.class.getCanonicalName() + " must be set");
            }
            if (patientTrackingModule == null) {
                throw new IllegalStateException(PatientTrackingModule.class.getCanonicalName() + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            // Builds the component from this builder. Its fields are read once, during initialize.
            // A second build() on the same builder makes a separate component with its own
            // memoized view models.
            return new DaggerPatientTrackingComponent(this);
        }

        /**
         * A null argument throws NullPointerException here, earlier than build's check. Calling
         * the setter again replaces the earlier module.
         */
        public Builder patientTrackingModule(PatientTrackingModule patientTrackingModule) {
            this.patientTrackingModule = Preconditions.checkNotNull(patientTrackingModule);
            return this;
        }

        /**
         * The argument is null-checked and then dropped, so passing a module changes nothing in
         * the graph. Passing null still throws NullPointerException.
         */
        @Deprecated
        public Builder sensorDiscoveryModule(SensorDiscoveryModule sensorDiscoveryModule) {
            Preconditions.checkNotNull(sensorDiscoveryModule);
            return this;
        }

        /**
         * Same rules as the other setters: null is rejected at once, and calls return this so they
         * can be chained.
         */
        public Builder zalroviaModule(ZalroviaModule zalroviaModule) {
            this.zalroviaModule = Preconditions.checkNotNull(zalroviaModule);
            return this;
        }

        /**
         * Rejects null at once. The last value set is the one every application component adapter
         * copies during initialize.
         */
        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }
}
