/*
 * Wires the DD1380 documentation views and the medical card views to their dependencies by
 * implementing DD1380DocumentComponent. The Builder collects a DD1380DocumentModule, a
 * ZalroviaModule and an ApplicationComponent. build() checks all three and passes itself to the
 * private constructor, whose initialize step assigns every Provider and MembersInjector field in a
 * fixed order. Most providers forward get() to a method of the application component and reject a
 * null result; a few come from module factories built on other providers. Each inject overload
 * then hands its target to a prebuilt injector, which fills that object's fields from these
 * providers.
 */
package com.lanritor.zalrovia.di;

import camera.batman.dd1380commandslibrary.command.util.MedList;

import com.lanritor.zalrovia.domain.datastore.DD1380EventDataStore;
import com.lanritor.zalrovia.domain.datastore.db.ZalroviaDBOpenHelper;
import com.lanritor.zalrovia.domain.datastore.db.OtherMoiDataStore;
import com.lanritor.zalrovia.domain.interactor.command.SaveOtherMoiListCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.ToggleTriagePatientCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.AddDD1380EventCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.EditDD1380CommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.LogDocumentEventCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.RemoveDD1380EventCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.SendDD1380CommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.StartDD1380AutoLoggingCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.StopDD1380AutoLoggingCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.UpdateAhltaTCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.UpdateDD1380EventCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.UpdateDD1380InfoCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.UpdateDD1380MoiCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.patient.AttachVitalCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.patient.UpdatePatientThresholdsCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.sensor.AttachSensorToPatientCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.treatments.AttachTreatmentCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.treatments.RemoveTreatmentCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.treatments.UpdateTreatmentCommandHandler;
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.domain.interactor.query.GetOtherMoisQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.CreateUnattachedTreatmentQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380EventsForDocQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetTreatmentByIdQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetUnattachedTreatmentsQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientTrendsQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetTrackedPatientsQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.sensor.CreateSensorFromBytesQueryHandler;
import com.lanritor.zalrovia.domain.repository.PatientRepository;
import com.lanritor.zalrovia.domain.service.NotificationBuilder;
import com.lanritor.zalrovia.domain.util.IdService;
import com.lanritor.zalrovia.infrastructure.network.RosterSharing;
import com.lanritor.zalrovia.infrastructure.nfc.NfcListener;
import com.lanritor.zalrovia.infrastructure.nfc.NfcMessageHandlers;
import com.lanritor.zalrovia.infrastructure.share.QRCodeCamera;
import com.lanritor.zalrovia.presentation.ZalroviaNavigation;
import com.lanritor.zalrovia.presentation.SchedulerProvider;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaIO;
import com.lanritor.zalrovia.presentation.dialogs.ShareDialog;
import com.lanritor.zalrovia.presentation.documentation.dd1380.DD1380DocumentView;
import com.lanritor.zalrovia.presentation.documentation.dd1380.DD1380DocumentView_MembersInjector;
import com.lanritor.zalrovia.presentation.documentation.dd1380.DD1380EventListView;
import com.lanritor.zalrovia.presentation.documentation.dd1380.DD1380EventListView_MembersInjector;
import com.lanritor.zalrovia.presentation.documentation.dd1380.DD1380FluidsView;
import com.lanritor.zalrovia.presentation.documentation.dd1380.DD1380FluidsView_MembersInjector;
import com.lanritor.zalrovia.presentation.documentation.dd1380.DD1380InfoView;
import com.lanritor.zalrovia.presentation.documentation.dd1380.DD1380InfoView_MembersInjector;
import com.lanritor.zalrovia.presentation.documentation.dd1380.DD1380MechanismOfInjuryView;
import com.lanritor.zalrovia.presentation.documentation.dd1380.DD1380MechanismOfInjuryView_MembersInjector;
import com.lanritor.zalrovia.presentation.documentation.dd1380.DD1380MedsView;
import com.lanritor.zalrovia.presentation.documentation.dd1380.DD1380MedsView_MembersInjector;
import com.lanritor.zalrovia.presentation.documentation.dd1380.DD1380SignsAndSymptomsView;
import com.lanritor.zalrovia.presentation.documentation.dd1380.DD1380SignsAndSymptomsView_MembersInjector;
import com.lanritor.zalrovia.presentation.documentation.dd1380.DD1380TreatmentsView;
import com.lanritor.zalrovia.presentation.documentation.dd1380.DD1380TreatmentsView_MembersInjector;
import com.lanritor.zalrovia.presentation.documentation.dd1380.medsdialog.DD1380MedPickerDialog;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.MedCardGlasgow;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.MedCardGlasgow_MembersInjector;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.MedCardMace;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.MedCardMace_MembersInjector;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.MedCardNfcMedList;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.MedCardNfcMedList_MembersInjector;
import com.lanritor.zalrovia.presentation.medcard.missioncard.MedCardRoster;
import com.lanritor.zalrovia.presentation.medcard.missioncard.MedCardRoster_MembersInjector;
import com.lanritor.zalrovia.presentation.medcard.missioncard.RosterBloodTypes;
import com.lanritor.zalrovia.presentation.medcard.missioncard.RosterBloodTypes_MembersInjector;
import com.lanritor.zalrovia.presentation.service.SensorConfigurationViewService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A Dagger 2 specified inversion of control container that accepts an instance of {@link
 * DD1380DocumentModule} and {@link ZalroviaModule} to provide different views of the dd1380doc
 * component with reusable modules.
 */
@SuppressWarnings("unchecked")
public final class DaggerDD1380DocumentComponent implements DD1380DocumentComponent {
  /**
   * Forwards to applicationComponent.getDD1380DocumentQueryHandler(). It is the most widely shared
   * provider here: ten of the thirteen injectors take it, all except those for RosterBloodTypes,
   * MedCardRoster and MedCardNfcMedList.
   */
  private Provider<GetDD1380DocumentQueryHandler> getDD1380DocumentQueryHandlerProvider;

  /**
   * Passed to seven injectors: the document, info, signs and symptoms, fluids, meds, treatments
   * and mechanism-of-injury views. The event list view and the medical cards do not receive it.
   */
  private Provider<GetPatientQueryHandler> getPatientQueryHandlerProvider;

  /**
   * Shared by the document view, MedCardRoster and MedCardNfcMedList injectors. Each get() asks
   * applicationComponent.nfcListener() again.
   */
  private Provider<NfcListener> nfcListenerProvider;

  /**
   * Supplies dialog instances to the document, fluids, meds, treatments and NFC med list
   * injectors. The dialog itself gets nothing from this component, because its inject overload
   * uses a no-op injector.
   */
  private Provider<DD1380MedPickerDialog> medPickerDialogProvider;

  /**
   * Typed as a query handler even though its name says command handler. It forwards to
   * generateCreateUnattachedTreatmentCommandHandler() and is used by the document view and
   * MedCardNfcMedList injectors.
   */
  private Provider<CreateUnattachedTreatmentQueryHandler>
      generateCreateUnattachedTreatmentCommandHandlerProvider;

  private Provider<UpdateTreatmentCommandHandler> generateUpdateTreatmentCommandProvider;

  private Provider<AttachTreatmentCommandHandler> generateAttachTreatmentCommandHandlerProvider;

  /**
   * Used by five injectors: document, fluids, meds, treatments and NFC med list.
   */
  private Provider<GetTreatmentByIdQueryHandler> generateGetTretmentByidProvider;

  /**
   * Passed to nine injectors: every one that receives sendDD1380CommandHandlerProvider except
   * MedCardNfcMedList.
   */
  private Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider;

  /**
   * Every injector except those for MedCardMace, RosterBloodTypes and MedCardRoster receives this
   * provider, ten in all.
   */
  private Provider<SendDD1380CommandHandler> sendDD1380CommandHandlerProvider;

  private Provider<PatientRepository> patientRepositoryProvider;

  private Provider<MedList> generateMedListProvider;

  /**
   * Typed CreateSensorFromBytesQueryHandler and fed by
   * generateScanAndAttachSensorCommandhandler(). The document view and the signs and symptoms view
   * each receive it together with attachSensorToPatientCommandHandlerProvider.
   */
  private Provider<CreateSensorFromBytesQueryHandler> generateScanAndAttachSensorCommandhandlerProvider;

  private Provider<AttachSensorToPatientCommandHandler> attachSensorToPatientCommandHandlerProvider;

  private Provider<NfcMessageHandlers> generateNfcMessageHandlersProvider;

  private Provider<NotificationBuilder> notificationBuilderProvider;

  /**
   * Built once in initialize from sixteen providers and reused by every inject(DD1380DocumentView)
   * call. All document views injected through one component instance therefore share the same
   * Provider objects.
   */
  private MembersInjector<DD1380DocumentView> dD1380DocumentViewMembersInjector;

  private Provider<UpdateDD1380InfoCommandHandler> updateDD1380InfoCommandHandlerProvider;

  private Provider<IdService> idServiceProvider;

  /**
   * Consumed only by the log-document-event handler factory. No injector takes it directly.
   */
  private Provider<DD1380EventDataStore> gereateDD1380EventDataStoreProvider;

  /**
   * Comes from a DD1380DocumentModule factory rather than from the application component. Both the
   * info view and the mechanism-of-injury view injectors share it.
   */
  private Provider<LogDocumentEventCommandHandler> provideLogDocumentEventCommandHandlerProvider;

  private Provider<ZalroviaIO> zalroviaIOProvider;

  private Provider<ToggleTriagePatientCommandHandler> triagePatientCommandHandlerProvider;

  private Provider<UpdateAhltaTCommandHandler> updateAhltaTCommandHandlerProvider;

  /**
   * Takes nine providers. Everything it needs is assigned before it in initialize.
   */
  private MembersInjector<DD1380InfoView> dD1380InfoViewMembersInjector;

  /**
   * Passed to six injectors: signs and symptoms, mechanism of injury, MedCardMace,
   * RosterBloodTypes, MedCardRoster and MedCardGlasgow.
   */
  private Provider<PatientTrackingIO> patientTrackingIOProvider;

  /**
   * Consumed only by the navigation factory, not by any injector directly.
   */
  private Provider<ShareDialog> shareDialogProvider;

  private Provider<ZalroviaNavigation> provideZalroviaNavigationProvider;

  private Provider<GetPatientTrendsQueryHandler> getPatientTrendsQueryHandlerProvider;

  private Provider<StartDD1380AutoLoggingCommandHandler> startDD1380AutoLoggingCommandHandlerProvider;

  private Provider<StopDD1380AutoLoggingCommandHandler> stopDD1380AutoLoggingCommandHandlerProvider;

  private Provider<UpdatePatientThresholdsCommandHandler> updatePatientThresholdsCommandHandlerProvider;

  private Provider<AttachVitalCommandHandler> generateAttachVitalCommandHandlerProvider;

  /**
   * Shared by the signs and symptoms and event list injectors. Its own value comes from
   * applicationComponent.schedulerProvider().
   */
  private Provider<SchedulerProvider> schedulerProvider;

  private Provider<SensorConfigurationViewService> sensorConfigurationViewServiceProvider;

  private Provider<QRCodeCamera> qrCodeCameraProvider;

  /**
   * Holds the largest set of providers in this component, seventeen, and is reused for every signs
   * and symptoms view injected here.
   */
  private MembersInjector<DD1380SignsAndSymptomsView>
      dD1380SignsAndSymptomsViewMembersInjector;

  private MembersInjector<DD1380FluidsView> dD1380FluidsViewMembersInjector;

  private MembersInjector<DD1380MedsView> dD1380MedsViewMembersInjector;

  private MembersInjector<DD1380TreatmentsView> dD1380TreatmentsViewMembersInjector;

  private Provider<UpdateDD1380EventCommandHandler> generateUpdateEventCommandHandlerProvider;

  /**
   * Holds RemoveDD1380EventCommandHandler instances, obtained from
   * applicationComponent.generateAddEventCommandHandler(). The add handler lives in
   * generateAddEVentsCommandHandlerProvider, and both go only to the event list injector.
   */
  private Provider<RemoveDD1380EventCommandHandler> generateAddEventCommandHandlerProvider;

  private Provider<GetDD1380EventsForDocQueryHandler> generateEventsForDocQueryHandlerProvider;

  private Provider<AddDD1380EventCommandHandler> generateAddEVentsCommandHandlerProvider;

  /**
   * The event list injector is the only consumer of the four event providers declared just above.
   */
  private MembersInjector<DD1380EventListView> dD1380EventListViewMembersInjector;

  private Provider<UpdateDD1380MoiCommandHandler> updateDD1380MoiCommandHandlerProvider;

  /**
   * Used only to build the other-MOI data store provider.
   */
  private Provider<ZalroviaDBOpenHelper> zalroviaDBOpenHelperProvider;

  /**
   * Shared input of the get-other-MOIs and save-other-MOI-list providers. Nothing else reads it.
   */
  private Provider<OtherMoiDataStore> providesOtherMoiDataStoreProvider;

  private Provider<GetOtherMoisQueryHandler>
      providesGetOtherMoisQueryHandlerProvider;

  private Provider<SaveOtherMoiListCommandHandler>
      providesSaveOtherMoiListCommandHandlerProvider;

  /**
   * Combines the three MOI-specific providers with shared document, patient, tracking, log, send,
   * edit and triage providers.
   */
  private MembersInjector<DD1380MechanismOfInjuryView>
      dD1380MechanismOfInjuryViewMembersInjector;

  /**
   * Feeds the MedCardMace, MedCardGlasgow and MedCardNfcMedList injectors.
   */
  private Provider<GetTrackedPatientsQueryHandler> getTrackedPatientQueryHandlerProvider;

  private MembersInjector<MedCardMace> medCardMaceMembersInjector;

  private MembersInjector<RosterBloodTypes> rosterBloodTypesMembersInjector;

  private Provider<RosterSharing> generateRosterSharingProvider;

  private MembersInjector<MedCardRoster> medCardRosterMembersInjector;

  private MembersInjector<MedCardGlasgow> medCardGlasgowMembersInjector;

  private Provider<GetUnattachedTreatmentsQueryHandler>
      generateGetUnattachedTreatmentsQueryHandlerProvider;

  private Provider<RemoveTreatmentCommandHandler> generateRemoveTreatmentCommandhandlerProvider;

  /**
   * Takes twelve providers and reuses the treatment, dialog, NFC, med list and notification
   * providers first set up for the document view.
   */
  private MembersInjector<MedCardNfcMedList> medCardNfcMedListMembersInjector;

  /**
   * Private, so instances come only from Builder.build(), which has already checked the three
   * required inputs. All field assignment happens in initialize, which reads the builder's fields
   * during this call.
   */
  private DaggerDD1380DocumentComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * A fresh Builder with nothing set. zalroviaModule, dD1380DocumentModule and applicationComponent
   * must all be supplied before build(), or build() throws.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assigns each field once, in source order. The order matters because each create call receives
   * the field values current at that moment. A provider field must be set before any injector or
   * module factory that takes it, or that consumer would be given null. The anonymous factories
   * copy builder.applicationComponent into their own field when they are constructed, so a later
   * applicationComponent call on the same builder does not change this component. None of the
   * factories' get() methods is called within initialize itself.
   */
  @SuppressWarnings({"unchecked", "rawtypes", "MissingJavadoc"})
  private void initialize(final Builder builder) {
    // Every application-component provider follows this shape: an anonymous Factory whose get()
    // calls the matching applicationComponent method on each invocation. Nothing is cached here,
    // so whether repeated get() calls share one instance depends on the application component's
    // own method.
    this.getDD1380DocumentQueryHandlerProvider =
        new Factory<GetDD1380DocumentQueryHandler>() {
          // Initialised when the factory object is created inside initialize, taking the builder's
          // value at that moment. build() has already ensured that value is non-null.
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          public GetDD1380DocumentQueryHandler get() {
            // A null return from the application component becomes a NullPointerException with
            // this message. It is raised when a consumer calls get(), not when the component is
            // built.
            return Preconditions.checkNotNull(
                applicationComponent.getDD1380DocumentQueryHandler(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.getPatientQueryHandlerProvider =
        new Factory<GetPatientQueryHandler>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          public GetPatientQueryHandler get() {
            return Preconditions.checkNotNull(
                applicationComponent.getPatientQueryHandler(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.nfcListenerProvider =
        new Factory<NfcListener>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          public NfcListener get() {
            return Preconditions.checkNotNull(
                applicationComponent.nfcListener(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.medPickerDialogProvider =
        new Factory<DD1380MedPickerDialog>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          public DD1380MedPickerDialog get() {
            return Preconditions.checkNotNull(
                applicationComponent.medPickerDialog(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.generateCreateUnattachedTreatmentCommandHandlerProvider =
        new Factory<CreateUnattachedTreatmentQueryHandler>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          public CreateUnattachedTreatmentQueryHandler get() {
            return Preconditions.checkNotNull(
                applicationComponent.generateCreateUnattachedTreatmentCommandHandler(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.generateUpdateTreatmentCommandProvider =
        new Factory<UpdateTreatmentCommandHandler>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          public UpdateTreatmentCommandHandler get() {
            return Preconditions.checkNotNull(
                applicationComponent.generateUpdateTreatmentCommand(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.generateAttachTreatmentCommandHandlerProvider =
        new Factory<AttachTreatmentCommandHandler>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          public AttachTreatmentCommandHandler get() {
            return Preconditions.checkNotNull(
                applicationComponent.generateAttachTreatmentCommandHandler(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.generateGetTretmentByidProvider =
        new Factory<GetTreatmentByIdQueryHandler>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          public GetTreatmentByIdQueryHandler get() {
            return Preconditions.checkNotNull(
                applicationComponent.generateGetTretmentByid(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.editDD1380CommandHandlerProvider =
        new Factory<EditDD1380CommandHandler>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          public EditDD1380CommandHandler get() {
            return Preconditions.checkNotNull(
                applicationComponent.editDD1380CommandHandler(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.sendDD1380CommandHandlerProvider =
        new Factory<SendDD1380CommandHandler>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          public SendDD1380CommandHandler get() {
            return Preconditions.checkNotNull(
                applicationComponent.sendDD1380CommandHandler(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.patientRepositoryProvider =
        new Factory<PatientRepository>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          public PatientRepository get() {
            return Preconditions.checkNotNull(
                applicationComponent.patientRepository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.generateMedListProvider =
        new Factory<MedList>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          public MedList get() {
            return Preconditions.checkNotNull(
                applicationComponent.generateMedList(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.generateScanAndAttachSensorCommandhandlerProvider =
        new Factory<CreateSensorFromBytesQueryHandler>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          public CreateSensorFromBytesQueryHandler get() {
            return Preconditions.checkNotNull(
                applicationComponent.generateScanAndAttachSensorCommandhandler(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.attachSensorToPatientCommandHandlerProvider =
        new Factory<AttachSensorToPatientCommandHandler>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          public AttachSensorToPatientCommandHandler get() {
            return Preconditions.checkNotNull(
                applicationComponent.attachSensorToPatientCommandHandler(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.generateNfcMessageHandlersProvider =
        new Factory<NfcMessageHandlers>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          public NfcMessageHandlers get() {
            return Preconditions.checkNotNull(
                applicationComponent.generateNfcMessageHandlers(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.notificationBuilderProvider =
        new Factory<NotificationBuilder>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          public NotificationBuilder get() {
            return Preconditions.checkNotNull(
                applicationComponent.notificationBuilder(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Created only after all sixteen of its providers have been assigned above, so each argument
    // here is a non-null Provider.
    this.dD1380DocumentViewMembersInjector =
        DD1380DocumentView_MembersInjector.create(
            getDD1380DocumentQueryHandlerProvider,
            getPatientQueryHandlerProvider,
            nfcListenerProvider,
            medPickerDialogProvider,
            generateCreateUnattachedTreatmentCommandHandlerProvider,
            generateUpdateTreatmentCommandProvider,
            generateAttachTreatmentCommandHandlerProvider,
            generateGetTretmentByidProvider,
            editDD1380CommandHandlerProvider,
            sendDD1380CommandHandlerProvider,
            patientRepositoryProvider,
            generateMedListProvider,
            generateScanAndAttachSensorCommandhandlerProvider,
            attachSensorToPatientCommandHandlerProvider,
            generateNfcMessageHandlersProvider,
            notificationBuilderProvider);

    // The first of the providers needed only by the info view. It forwards to
    // updateDD1380InfoCommandHandler().
    this.updateDD1380InfoCommandHandlerProvider =
        new Factory<UpdateDD1380InfoCommandHandler>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          public UpdateDD1380InfoCommandHandler get() {
            return Preconditions.checkNotNull(
                applicationComponent.updateDD1380InfoCommandHandler(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Assigned here because the log handler factory below needs it. It is later reused by the
    // signs and symptoms and event list injectors, the other-MOI data store factory and the
    // Glasgow injector.
    this.idServiceProvider =
        new Factory<IdService>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          public IdService get() {
            return Preconditions.checkNotNull(
                applicationComponent.idService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Must be assigned before the next statement, which passes it to the log handler factory.
    this.gereateDD1380EventDataStoreProvider =
        new Factory<DD1380EventDataStore>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          public DD1380EventDataStore get() {
            return Preconditions.checkNotNull(
                applicationComponent.gereateDD1380EventDataStore(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Built from the document module and the two providers assigned just above. Moving this
    // statement earlier would hand the factory null providers.
    this.provideLogDocumentEventCommandHandlerProvider =
        DD1380DocumentModule_ProvideLogDocumentEventCommandHandlerFactory.create(
            builder.dD1380DocumentModule,
            idServiceProvider,
            gereateDD1380EventDataStoreProvider);

    // Shared by the info view, RosterBloodTypes and MedCardRoster injectors.
    this.zalroviaIOProvider =
        new Factory<ZalroviaIO>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          public ZalroviaIO get() {
            return Preconditions.checkNotNull(
                applicationComponent.zalroviaIO(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Shared by the info view and mechanism-of-injury injectors.
    this.triagePatientCommandHandlerProvider =
        new Factory<ToggleTriagePatientCommandHandler>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          public ToggleTriagePatientCommandHandler get() {
            return Preconditions.checkNotNull(
                applicationComponent.triagePatientCommandHandler(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Used only by the info view injector.
    this.updateAhltaTCommandHandlerProvider =
        new Factory<UpdateAhltaTCommandHandler>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          public UpdateAhltaTCommandHandler get() {
            return Preconditions.checkNotNull(
                applicationComponent.updateAhltaTCommandHandler(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Reuses the document, patient, send and edit providers created for DD1380DocumentView. Its
    // own new dependencies, info, log, zalroviaIO, triage and AHLTA-T, are assigned directly above.
    this.dD1380InfoViewMembersInjector =
        DD1380InfoView_MembersInjector.create(
            getDD1380DocumentQueryHandlerProvider,
            getPatientQueryHandlerProvider,
            updateDD1380InfoCommandHandlerProvider,
            provideLogDocumentEventCommandHandlerProvider,
            zalroviaIOProvider,
            sendDD1380CommandHandlerProvider,
            editDD1380CommandHandlerProvider,
            triagePatientCommandHandlerProvider,
            updateAhltaTCommandHandlerProvider);

    // Placed here because the signs and symptoms injector is its first consumer. The MOI, Mace,
    // blood types, roster and Glasgow injectors later take this same provider.
    this.patientTrackingIOProvider =
        new Factory<PatientTrackingIO>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          public PatientTrackingIO get() {
            return Preconditions.checkNotNull(
                applicationComponent.patientTrackingIO(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.shareDialogProvider =
        new Factory<ShareDialog>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          public ShareDialog get() {
            return Preconditions.checkNotNull(
                applicationComponent.shareDialog(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Resolved through ZalroviaModule, which needs shareDialogProvider. That is why
    // shareDialogProvider is assigned immediately before this statement. The only consumer in this
    // component is the signs and symptoms injector.
    this.provideZalroviaNavigationProvider =
        ZalroviaModule_ProvideZalroviaNavigationFactory.create(
            builder.zalroviaModule, shareDialogProvider);

    // The providers from here through qrCodeCameraProvider feed the signs and symptoms injector.
    // All of them except schedulerProvider are used by that injector alone.
    this.getPatientTrendsQueryHandlerProvider =
        new Factory<GetPatientTrendsQueryHandler>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          public GetPatientTrendsQueryHandler get() {
            return Preconditions.checkNotNull(
                applicationComponent.getPatientTrendsQueryHandler(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.startDD1380AutoLoggingCommandHandlerProvider =
        new Factory<StartDD1380AutoLoggingCommandHandler>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          public StartDD1380AutoLoggingCommandHandler get() {
            return Preconditions.checkNotNull(
                applicationComponent.startDD1380AutoLoggingCommandHandler(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.stopDD1380AutoLoggingCommandHandlerProvider =
        new Factory<StopDD1380AutoLoggingCommandHandler>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          public StopDD1380AutoLoggingCommandHandler get() {
            return Preconditions.checkNotNull(
                applicationComponent.stopDD1380AutoLoggingCommandHandler(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.updatePatientThresholdsCommandHandlerProvider =
        new Factory<UpdatePatientThresholdsCommandHandler>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          public UpdatePatientThresholdsCommandHandler get() {
            return Preconditions.checkNotNull(
                applicationComponent.updatePatientThresholdsCommandHandler(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.generateAttachVitalCommandHandlerProvider =
        new Factory<AttachVitalCommandHandler>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          public AttachVitalCommandHandler get() {
            return Preconditions.checkNotNull(
                applicationComponent.generateAttachVitalCommandHandler(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Also reused by the event list injector further down.
    this.schedulerProvider =
        new Factory<SchedulerProvider>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          public SchedulerProvider get() {
            return Preconditions.checkNotNull(
                applicationComponent.schedulerProvider(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.sensorConfigurationViewServiceProvider =
        new Factory<SensorConfigurationViewService>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          public SensorConfigurationViewService get() {
            return Preconditions.checkNotNull(
                applicationComponent.sensorConfigurationViewService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.qrCodeCameraProvider =
        new Factory<QRCodeCamera>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          public QRCodeCamera get() {
            return Preconditions.checkNotNull(
                applicationComponent.qrCodeCamera(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Takes seventeen providers, including the navigation provider built from ZalroviaModule and
    // the two sensor providers first made for the document view.
    this.dD1380SignsAndSymptomsViewMembersInjector =
        DD1380SignsAndSymptomsView_MembersInjector.create(
            patientTrackingIOProvider,
            provideZalroviaNavigationProvider,
            getDD1380DocumentQueryHandlerProvider,
            getPatientQueryHandlerProvider,
            getPatientTrendsQueryHandlerProvider,
            startDD1380AutoLoggingCommandHandlerProvider,
            stopDD1380AutoLoggingCommandHandlerProvider,
            attachSensorToPatientCommandHandlerProvider,
            updatePatientThresholdsCommandHandlerProvider,
            sendDD1380CommandHandlerProvider,
            editDD1380CommandHandlerProvider,
            generateAttachVitalCommandHandlerProvider,
            schedulerProvider,
            sensorConfigurationViewServiceProvider,
            idServiceProvider,
            qrCodeCameraProvider,
            generateScanAndAttachSensorCommandhandlerProvider);

    // The fluids, meds and treatments views draw on the same six shared providers: document,
    // patient, picker dialog, send, edit and get-treatment-by-id. Fluids and meds also take the
    // med list.
    this.dD1380FluidsViewMembersInjector =
        DD1380FluidsView_MembersInjector.create(
            getDD1380DocumentQueryHandlerProvider,
            getPatientQueryHandlerProvider,
            medPickerDialogProvider,
            sendDD1380CommandHandlerProvider,
            editDD1380CommandHandlerProvider,
            generateGetTretmentByidProvider,
            generateMedListProvider);

    // Uses the same seven providers as the fluids injector, passed in a different order. Each
    // argument's position has to follow this create method's own parameters.
    this.dD1380MedsViewMembersInjector =
        DD1380MedsView_MembersInjector.create(
            medPickerDialogProvider,
            getDD1380DocumentQueryHandlerProvider,
            getPatientQueryHandlerProvider,
            sendDD1380CommandHandlerProvider,
            editDD1380CommandHandlerProvider,
            generateGetTretmentByidProvider,
            generateMedListProvider);

    // Differs from the fluids and meds injectors only in not taking the med list provider.
    this.dD1380TreatmentsViewMembersInjector =
        DD1380TreatmentsView_MembersInjector.create(
            getDD1380DocumentQueryHandlerProvider,
            getPatientQueryHandlerProvider,
            medPickerDialogProvider,
            sendDD1380CommandHandlerProvider,
            editDD1380CommandHandlerProvider,
            generateGetTretmentByidProvider);

    // The four event providers from here down to generateAddEVentsCommandHandlerProvider feed only
    // the event list injector.
    this.generateUpdateEventCommandHandlerProvider =
        new Factory<UpdateDD1380EventCommandHandler>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          public UpdateDD1380EventCommandHandler get() {
            return Preconditions.checkNotNull(
                applicationComponent.generateUpdateEventCommandHandler(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.generateAddEventCommandHandlerProvider =
        new Factory<RemoveDD1380EventCommandHandler>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          public RemoveDD1380EventCommandHandler get() {
            return Preconditions.checkNotNull(
                applicationComponent.generateAddEventCommandHandler(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.generateEventsForDocQueryHandlerProvider =
        new Factory<GetDD1380EventsForDocQueryHandler>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          public GetDD1380EventsForDocQueryHandler get() {
            return Preconditions.checkNotNull(
                applicationComponent.generateEventsForDocQueryHandler(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.generateAddEVentsCommandHandlerProvider =
        new Factory<AddDD1380EventCommandHandler>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          public AddDD1380EventCommandHandler get() {
            return Preconditions.checkNotNull(
                applicationComponent.generateAddEVentsCommandHandler(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Takes the four event providers together with schedulerProvider, idServiceProvider and the
    // document, send and edit providers. It is not given the patient query provider.
    this.dD1380EventListViewMembersInjector =
        DD1380EventListView_MembersInjector.create(
            schedulerProvider,
            generateUpdateEventCommandHandlerProvider,
            generateAddEventCommandHandlerProvider,
            generateEventsForDocQueryHandlerProvider,
            generateAddEVentsCommandHandlerProvider,
            idServiceProvider,
            getDD1380DocumentQueryHandlerProvider,
            sendDD1380CommandHandlerProvider,
            editDD1380CommandHandlerProvider);

    // Only the mechanism-of-injury injector uses this handler.
    this.updateDD1380MoiCommandHandlerProvider =
        new Factory<UpdateDD1380MoiCommandHandler>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          public UpdateDD1380MoiCommandHandler get() {
            return Preconditions.checkNotNull(
                applicationComponent.updateDD1380MoiCommandHandler(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Exposed only so that the other-MOI data store factory below can be built.
    this.zalroviaDBOpenHelperProvider =
        new Factory<ZalroviaDBOpenHelper>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          public ZalroviaDBOpenHelper get() {
            return Preconditions.checkNotNull(
                applicationComponent.zalroviaDBOpenHelper(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Built from the module with zalroviaDBOpenHelperProvider and idServiceProvider. It is unscoped
    // here, so the get-other-MOIs and save-other-MOI-list providers each resolve their data store
    // separately through the module each time.
    this.providesOtherMoiDataStoreProvider =
        DD1380DocumentModule_ProvidesOtherMoiDataStoreFactory.create(
            builder.dD1380DocumentModule,
            zalroviaDBOpenHelperProvider,
            idServiceProvider);

    // This provider and the save provider below both wrap the same data store provider object,
    // which must already be assigned.
    this.providesGetOtherMoisQueryHandlerProvider =
        DD1380DocumentModule_ProvidesGetOtherMoisQueryHandlerFactory.create(
            builder.dD1380DocumentModule, providesOtherMoiDataStoreProvider);

    this.providesSaveOtherMoiListCommandHandlerProvider =
        DD1380DocumentModule_ProvidesSaveOtherMoiListCommandHandlerFactory.create(
            builder.dD1380DocumentModule, providesOtherMoiDataStoreProvider);

    this.dD1380MechanismOfInjuryViewMembersInjector =
        DD1380MechanismOfInjuryView_MembersInjector.create(
            patientTrackingIOProvider,
            getDD1380DocumentQueryHandlerProvider,
            getPatientQueryHandlerProvider,
            updateDD1380MoiCommandHandlerProvider,
            providesGetOtherMoisQueryHandlerProvider,
            providesSaveOtherMoiListCommandHandlerProvider,
            provideLogDocumentEventCommandHandlerProvider,
            sendDD1380CommandHandlerProvider,
            editDD1380CommandHandlerProvider,
            triagePatientCommandHandlerProvider);

    // Assigned just before the first of its three consumers, the MedCardMace injector.
    this.getTrackedPatientQueryHandlerProvider =
        new Factory<GetTrackedPatientsQueryHandler>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          public GetTrackedPatientsQueryHandler get() {
            return Preconditions.checkNotNull(
                applicationComponent.getTrackedPatientQueryHandler(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Needs only three providers: patient tracking, the document query and tracked patients.
    this.medCardMaceMembersInjector =
        MedCardMace_MembersInjector.create(
            patientTrackingIOProvider,
            getDD1380DocumentQueryHandlerProvider,
            getTrackedPatientQueryHandlerProvider);

    // Needs only patient tracking and zalroviaIO, both assigned earlier for other views.
    this.rosterBloodTypesMembersInjector =
        RosterBloodTypes_MembersInjector.create(patientTrackingIOProvider, zalroviaIOProvider);

    // Used only by MedCardRoster, which also takes the NFC listener first created for the document
    // view.
    this.generateRosterSharingProvider =
        new Factory<RosterSharing>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          public RosterSharing get() {
            return Preconditions.checkNotNull(
                applicationComponent.generateRosterSharing(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.medCardRosterMembersInjector =
        MedCardRoster_MembersInjector.create(
            patientTrackingIOProvider,
            zalroviaIOProvider,
            generateRosterSharingProvider,
            nfcListenerProvider);

    // Draws on patientRepositoryProvider, which is otherwise used only by the document view. It
    // also takes the tracking, tracked-patient, document, edit, send and id providers.
    this.medCardGlasgowMembersInjector =
        MedCardGlasgow_MembersInjector.create(
            patientRepositoryProvider,
            patientTrackingIOProvider,
            getTrackedPatientQueryHandlerProvider,
            getDD1380DocumentQueryHandlerProvider,
            editDD1380CommandHandlerProvider,
            sendDD1380CommandHandlerProvider,
            idServiceProvider);

    // This provider and the remove-treatment provider are consumed only by the NFC med list
    // injector.
    this.generateGetUnattachedTreatmentsQueryHandlerProvider =
        new Factory<GetUnattachedTreatmentsQueryHandler>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          public GetUnattachedTreatmentsQueryHandler get() {
            return Preconditions.checkNotNull(
                applicationComponent.generateGetUnattachedTreatmentsQueryHandler(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.generateRemoveTreatmentCommandhandlerProvider =
        new Factory<RemoveTreatmentCommandHandler>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          public RemoveTreatmentCommandHandler get() {
            return Preconditions.checkNotNull(
                applicationComponent.generateRemoveTreatmentCommandhandler(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // The last assignment. Once it completes, every injector field is non-null, which the inject
    // overloads below rely on.
    this.medCardNfcMedListMembersInjector =
        MedCardNfcMedList_MembersInjector.create(
            getTrackedPatientQueryHandlerProvider,
            generateGetUnattachedTreatmentsQueryHandlerProvider,
            generateAttachTreatmentCommandHandlerProvider,
            medPickerDialogProvider,
            nfcListenerProvider,
            generateUpdateTreatmentCommandProvider,
            generateRemoveTreatmentCommandhandlerProvider,
            generateGetTretmentByidProvider,
            sendDD1380CommandHandlerProvider,
            generateCreateUnattachedTreatmentCommandHandlerProvider,
            generateMedListProvider,
            notificationBuilderProvider);
  }

  /**
   * Each inject overload hands its target to the injector built in initialize. Java picks the
   * overload from the argument's declared type, so a subclass passed through a parent-typed
   * reference gets the injector for that declared type.
   */
  @Override
  public void inject(DD1380DocumentView view) {
    dD1380DocumentViewMembersInjector.injectMembers(view);
  }

  @Override
  public void inject(DD1380InfoView view) {
    dD1380InfoViewMembersInjector.injectMembers(view);
  }

  @Override
  public void inject(DD1380SignsAndSymptomsView view) {
    dD1380SignsAndSymptomsViewMembersInjector.injectMembers(view);
  }

  @Override
  public void inject(DD1380FluidsView view) {
    dD1380FluidsViewMembersInjector.injectMembers(view);
  }

  @Override
  public void inject(DD1380MedsView view) {
    dD1380MedsViewMembersInjector.injectMembers(view);
  }

  @Override
  public void inject(DD1380TreatmentsView view) {
    dD1380TreatmentsViewMembersInjector.injectMembers(view);
  }

  @Override
  public void inject(DD1380EventListView view) {
    dD1380EventListViewMembersInjector.injectMembers(view);
  }

  @Override
  public void inject(DD1380MechanismOfInjuryView view) {
    dD1380MechanismOfInjuryViewMembersInjector.injectMembers(view);
  }

  /**
   * Uses Dagger's no-op injector, so the dialog passed in has no fields set here. This component
   * only supplies dialog instances through medPickerDialogProvider.
   */
  @Override
  public void inject(DD1380MedPickerDialog dialog) {
    MembersInjectors.<DD1380MedPickerDialog>noOp().injectMembers(dialog);
  }

  @Override
  public void inject(MedCardMace mace) {
    medCardMaceMembersInjector.injectMembers(mace);
  }

  @Override
  public void inject(RosterBloodTypes types) {
    rosterBloodTypesMembersInjector.injectMembers(types);
  }

  @Override
  public void inject(MedCardRoster roster) {
    medCardRosterMembersInjector.injectMembers(roster);
  }

  @Override
  public void inject(MedCardGlasgow glasgow) {
    medCardGlasgowMembersInjector.injectMembers(glasgow);
  }

  @Override
  public void inject(MedCardNfcMedList list) {
    medCardNfcMedListMembersInjector.injectMembers(list);
  }

  /**
   * Collects the component's three inputs. Setters may be called in any order and more than once,
   * and the last non-null value is kept. A Builder can be obtained only through builder(), since
   * its constructor is private.
   */
  public static final class Builder {
    private DD1380DocumentModule dD1380DocumentModule;

    /**
     * Required. Its only use in this component is as input to the navigation factory.
     */
    private ZalroviaModule zalroviaModule;

    /**
     * Required. Every anonymous factory in initialize reads it.
     */
    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    /**
     * Runs its checks in a fixed order: document module, then ZalroviaModule, then application
     * component. With all three missing, the exception therefore names DD1380DocumentModule. Each
     * successful call returns a new component, and all such components share the same module and
     * application component objects.
     */
    public DD1380DocumentComponent build() {
      if (dD1380DocumentModule == null) {
        throw new IllegalStateException(DD1380DocumentModule.class.getCanonicalName()
            + " must be set");
      }
      if (zalroviaModule == null) {
        throw new IllegalStateException(ZalroviaModule.class.getCanonicalName()
            + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName()
            + " must be set");
      }
      // Hands the builder itself to the constructor, where initialize reads its fields.
      return new DaggerDD1380DocumentComponent(this);
    }

    /**
     * Rejects null with a NullPointerException from Preconditions and returns this builder for
     * chaining.
     */
    public Builder zalroviaModule(ZalroviaModule module) {
      this.zalroviaModule = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Same contract as zalroviaModule: null is rejected and a later call replaces the earlier value.
     * This module backs the log handler, other-MOI data store, query and save providers.
     */
    public Builder dD1380DocumentModule(DD1380DocumentModule module) {
      this.dD1380DocumentModule = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * @deprecated dependencies not in use are no longer required to be set.
     */
    @Deprecated
    public Builder patientTrackingModule(PatientTrackingModule module) {
      // Only the null check remains. The module is then discarded, and build() does not require
      // it.
      Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Null is rejected here, so build()'s own null check for this field only catches the case
     * where this setter was never called.
     */
    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
