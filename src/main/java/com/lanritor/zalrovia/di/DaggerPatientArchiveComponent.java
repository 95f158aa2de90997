/*
 * Wires a PatientArchiveView: the Builder gathers three inputs, build() rejects any left unset,
 * and initialize() creates one provider per dependency before combining them. Most providers
 * forward to an ApplicationComponent accessor and throw if it returns null. Navigation comes from
 * a ZalroviaModule factory fed by the ShareDialog provider, while the report generator and the
 * view model come from PatientArchiveModule factories. The report generator provider is one of the
 * view model's inputs, and inject() applies a members injector built from the view model provider
 * plus four others.
 */
package com.lanritor.zalrovia.di;

import camera.batman.dd1380commandslibrary.command.util.MedList;

import com.lanritor.zalrovia.domain.datastore.ExecReportDataStore;
import com.lanritor.zalrovia.domain.interactor.command.GenerateDocumentationCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.PrintReceiptCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.GenerateDD1380PDFCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.GenerateSF600PDFCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.patient.DeletePatientsCommandHandler;
import com.lanritor.zalrovia.domain.interactor.old.ZalroviaAudioRecorder;
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetArchivedPatientsQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientTrendsQueryHandler;
import com.lanritor.zalrovia.domain.repository.DD1380DocumentRepository;
import com.lanritor.zalrovia.domain.repository.PatientRepository;
import com.lanritor.zalrovia.presentation.ZalroviaNavigation;
import com.lanritor.zalrovia.presentation.analytics.FirebaseZalroviaAnalytics;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaIO;
import com.lanritor.zalrovia.presentation.dialogs.ShareDialog;
import com.lanritor.zalrovia.presentation.patientarchive.ExecReportGenerator;
import com.lanritor.zalrovia.presentation.patientarchive.PatientArchiveView;
import com.lanritor.zalrovia.presentation.patientarchive.PatientArchiveViewModel;
import com.lanritor.zalrovia.presentation.patientarchive.PatientArchiveView_MembersInjector;
import com.lanritor.zalrovia.presentation.tutorial.TutorialShower;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Connects a PatientArchiveView to the ApplicationComponent, ZalroviaModule and
 * PatientArchiveModule. Only ExecReportGenerator and PatientArchiveViewModel are memoized, once
 * per component instance. Every other provider asks the ApplicationComponent again on each get(),
 * so a new component built from this builder yields a new generator and view model.
 */
public final class DaggerPatientArchiveComponent implements PatientArchiveComponent {
    /**
     * Fields are declared in a different order from the one initialize() assigns them in; only the
     * assignment order matters for wiring.
     */
    private Provider<PatientTrackingIO> patientTrackingIOProvider;
    private Provider<GetArchivedPatientsQueryHandler> getArchivedPatientsQueryHandlerProvider;
    private Provider<DeletePatientsCommandHandler> deletePatientsCommandHandlerProvider;
    private Provider<GetPatientQueryHandler> getPatientQueryHandlerProvider;
    private Provider<GetPatientTrendsQueryHandler> getPatientTrendsQueryHandlerProvider;
    private Provider<GenerateDocumentationCommandHandler> generateDocumentationCommandHandlerProvider;
    private Provider<ShareDialog> shareDialogProvider;
    private Provider<ZalroviaNavigation> provideZalroviaNavigationProvider;
    private Provider<FirebaseZalroviaAnalytics> firebaseZalroviaAnalyticsProvider;
    private Provider<PrintReceiptCommandHandler> generatePrinterReceiptCommandHandlerProvider;
    private Provider<GenerateDD1380PDFCommandHandler> generateDD1380PDFCommandHandlerProvider;
    private Provider<GenerateSF600PDFCommandHandler> generateSF600PDFCommandHandlerProvider;
    private Provider<ZalroviaAudioRecorder> zalroviaAudioRecorderProvider;
    private Provider<ExecReportDataStore> generateExecReportDataStoreProvider;
    private Provider<PatientRepository> patientRepositoryProvider;
    private Provider<DD1380DocumentRepository> dd1380DocumentRepositoryProvider;
    private Provider<ZalroviaIO> zalroviaIOProvider;
    private Provider<ExecReportGenerator> providesExecReportProvider;
    private Provider<GetDD1380DocumentQueryHandler> getDD1380DocumentQueryHandlerProvider;
    /**
     * Cached provider; every get() on it returns the same view model instance, so views injected
     * through one component share it.
     */
    private Provider<PatientArchiveViewModel> providePatientArchiveViewModelProvider;
    private Provider<TutorialShower> tutorialShowerProvider;
    private Provider<MedList> generateMedListProvider;
    /**
     * Built last from five providers, so every field it needs must already be set when
     * initialize() reaches that point.
     */
    private MembersInjector<PatientArchiveView> patientArchiveViewMembersInjector;

    /**
     * Only Builder.build() calls this, after all three inputs passed their null checks, so
     * initialize() never reads a null module or parent.
     */
    private DaggerPatientArchiveComponent(Builder builder) {
        initialize(builder);
    }

    /**
     * Returns a new Builder with all inputs null; build() fails until each required one is set.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Reuses the one injector made in initialize(), so repeated calls on the same component use
     * the same cached view model and report generator providers.
     */
    @Override
    public void inject(PatientArchiveView patientArchiveView) {
        patientArchiveViewMembersInjector.injectMembers(patientArchiveView);
    }

    private void initialize(final Builder builder) {
        this.getArchivedPatientsQueryHandlerProvider = new Factory<GetArchivedPatientsQueryHandler>() {
            // The parent reference is copied when this factory is created, so a later change to
            // the builder's applicationComponent does not affect this component.
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public GetArchivedPatientsQueryHandler get() {
                // A null from the parent accessor becomes a NullPointerException with this
                // message, so a consumer never receives null for this handler.
                return Preconditions.checkNotNull(
                        applicationComponent.getArchivedPatientsQueryHandler(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // Forwarding provider with the same copy-then-check pattern; it is consumed only by the
        // view model factory.
        this.deletePatientsCommandHandlerProvider = new Factory<DeletePatientsCommandHandler>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public DeletePatientsCommandHandler get() {
                return Preconditions.checkNotNull(
                        applicationComponent.deletePatientsCommandHandler(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.getPatientQueryHandlerProvider = new Factory<GetPatientQueryHandler>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public GetPatientQueryHandler get() {
                return Preconditions.checkNotNull(
                        applicationComponent.getPatientQueryHandler(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // Consumed only by the view model factory, like the three query and command handlers
        // above.
        this.getPatientTrendsQueryHandlerProvider = new Factory<GetPatientTrendsQueryHandler>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public GetPatientTrendsQueryHandler get() {
                return Preconditions.checkNotNull(
                        applicationComponent.getPatientTrendsQueryHandler(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.generateDocumentationCommandHandlerProvider = new Factory<GenerateDocumentationCommandHandler>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public GenerateDocumentationCommandHandler get() {
                return Preconditions.checkNotNull(
                        applicationComponent.generateDocumentationCommandHandler(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.shareDialogProvider = new Factory<ShareDialog>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public ShareDialog get() {
                return Preconditions.checkNotNull(
                        applicationComponent.shareDialog(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // Navigation is made by the ZalroviaModule kept in the builder, with the ShareDialog
        // provider as its input; it is not wrapped in DoubleCheck here and is used only by the
        // view model factory.
        this.provideZalroviaNavigationProvider =
                ZalroviaModule_ProvideZalroviaNavigationFactory.create(builder.zalroviaModule, shareDialogProvider);
        // Shared by three consumers: the report generator factory, the view model factory and the
        // members injector.
        this.firebaseZalroviaAnalyticsProvider = new Factory<FirebaseZalroviaAnalytics>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public FirebaseZalroviaAnalytics get() {
                return Preconditions.checkNotNull(
                        applicationComponent.firebaseZalroviaAnalytics(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.patientTrackingIOProvider = new Factory<PatientTrackingIO>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public PatientTrackingIO get() {
                return Preconditions.checkNotNull(
                        applicationComponent.patientTrackingIO(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // Read only by the view model factory.
        this.generatePrinterReceiptCommandHandlerProvider = new Factory<PrintReceiptCommandHandler>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public PrintReceiptCommandHandler get() {
                return Preconditions.checkNotNull(
                        applicationComponent.generatePrinterReceiptCommandHandler(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // Given to both the report generator factory and the view model factory; the SF600 handler
        // below is shared the same way.
        this.generateDD1380PDFCommandHandlerProvider = new Factory<GenerateDD1380PDFCommandHandler>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public GenerateDD1380PDFCommandHandler get() {
                return Preconditions.checkNotNull(
                        applicationComponent.generateDD1380PDFCommandHandler(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.generateSF600PDFCommandHandlerProvider = new Factory<GenerateSF600PDFCommandHandler>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public GenerateSF600PDFCommandHandler get() {
                return Preconditions.checkNotNull(
                        applicationComponent.generateSF600PDFCommandHandler(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // Read only by the view model factory.
        this.zalroviaAudioRecorderProvider = new Factory<ZalroviaAudioRecorder>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public ZalroviaAudioRecorder get() {
                return Preconditions.checkNotNull(
                        applicationComponent.zalroviaAudioRecorder(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // Feeds both the report generator factory and the view model factory.
        this.generateExecReportDataStoreProvider = new Factory<ExecReportDataStore>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public ExecReportDataStore get() {
                return Preconditions.checkNotNull(
                        applicationComponent.generateExecReportDataStore(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // Used only as an input to the report generator factory, as are the document repository
        // and ZalroviaIO providers that follow.
        this.patientRepositoryProvider = new Factory<PatientRepository>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public PatientRepository get() {
                return Preconditions.checkNotNull(
                        applicationComponent.patientRepository(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.dd1380DocumentRepositoryProvider = new Factory<DD1380DocumentRepository>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public DD1380DocumentRepository get() {
                return Preconditions.checkNotNull(
                        applicationComponent.dd1380DocumentRepository(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.zalroviaIOProvider = new Factory<ZalroviaIO>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public ZalroviaIO get() {
                return Preconditions.checkNotNull(
                        applicationComponent.zalroviaIO(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // DoubleCheck.provider makes the first get() run the module factory and store the result;
        // every later get() returns that stored generator, with locking so concurrent first calls
        // still produce one instance. Its eight inputs are all assigned above.
        this.providesExecReportProvider = DoubleCheck.provider(
                PatientArchiveModule_ProvidesExecReportFactory.create(
                        builder.patientArchiveModule,
                        firebaseZalroviaAnalyticsProvider,
                        patientRepositoryProvider,
                        dd1380DocumentRepositoryProvider,
                        zalroviaIOProvider,
                        patientTrackingIOProvider,
                        generateExecReportDataStoreProvider,
                        generateDD1380PDFCommandHandlerProvider,
                        generateSF600PDFCommandHandlerProvider));
        this.getDD1380DocumentQueryHandlerProvider = new Factory<GetDD1380DocumentQueryHandler>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public GetDD1380DocumentQueryHandler get() {
                return Preconditions.checkNotNull(
                        applicationComponent.getDD1380DocumentQueryHandler(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // Also wrapped in DoubleCheck, so the view model is created on the first get() and then
        // reused. It receives the cached generator provider, so any generator it obtains is the
        // component's single one.
        this.providePatientArchiveViewModelProvider = DoubleCheck.provider(
                PatientArchiveModule_ProvidePatientArchiveViewModelFactory.create(
                        builder.patientArchiveModule,
                        getArchivedPatientsQueryHandlerProvider,
                        deletePatientsCommandHandlerProvider,
                        getPatientQueryHandlerProvider,
                        getPatientTrendsQueryHandlerProvider,
                        generateDocumentationCommandHandlerProvider,
                        provideZalroviaNavigationProvider,
                        firebaseZalroviaAnalyticsProvider,
                        patientTrackingIOProvider,
                        generatePrinterReceiptCommandHandlerProvider,
                        generateDD1380PDFCommandHandlerProvider,
                        generateSF600PDFCommandHandlerProvider,
                        zalroviaAudioRecorderProvider,
                        generateExecReportDataStoreProvider,
                        providesExecReportProvider,
                        getDD1380DocumentQueryHandlerProvider));
        // Used only by the members injector, as is the MedList provider below.
        this.tutorialShowerProvider = new Factory<TutorialShower>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public TutorialShower get() {
                return Preconditions.checkNotNull(
                        applicationComponent.tutorialShower(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.generateMedListProvider = new Factory<MedList>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public MedList get() {
                return Preconditions.checkNotNull(
                        applicationComponent.generateMedList(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // Combines the cached view model provider with four forwarding providers; it runs last
        // because it takes their current field values.
        this.patientArchiveViewMembersInjector = PatientArchiveView_MembersInjector.create(
                providePatientArchiveViewModelProvider,
                patientTrackingIOProvider,
                tutorialShowerProvider,
                firebaseZalroviaAnalyticsProvider,
                generateMedListProvider);
    }

    /**
     * Mutable holder for the three required inputs; each setter returns the builder so calls can
     * be chained before build().
     */
    public static final class Builder {
        private ZalroviaModule zalroviaModule;
        private PatientArchiveModule patientArchiveModule;
        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        /**
         * All three inputs are required. They are checked in the order zalroviaModule,
         * patientArchiveModule, applicationComponent, and only the first missing one is named in
         * the IllegalStateException.
         */
        public PatientArchiveComponent build() {
            if (zalroviaModule == null) {
                throw new IllegalStateException(ZalroviaModule.class.getCanonicalName() + " must be set");
            }
            if (patientArchiveModule == null) {
                throw new IllegalStateException(PatientArchiveModule.class.getCanonicalName() + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerPatientArchiveComponent(this);
        }

        public Builder patientArchiveModule(PatientArchiveModule patientArchiveModule) {
            // A null argument throws a NullPointerException immediately; calling again replaces
            // the stored module.
            this.patientArchiveModule = Preconditions.checkNotNull(patientArchiveModule);
            return this;
        }

        public Builder zalroviaModule(ZalroviaModule zalroviaModule) {
            // Same null rule as the other setters; the stored module is read only by the
            // navigation factory in initialize().
            this.zalroviaModule = Preconditions.checkNotNull(zalroviaModule);
            return this;
        }

        /**
         * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
         */
        @Deprecated
        public Builder patientTrackingModule(PatientTrackingModule patientTrackingModule) {
            // The argument is still null-checked and then dropped, so passing null throws even
            // though nothing is stored.
            Preconditions.checkNotNull(patientTrackingModule);
            return this;
        }

        /**
         * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
         */
        @Deprecated
        public Builder sensorDiscoveryModule(SensorDiscoveryModule sensorDiscoveryModule) {
            // Like patientTrackingModule(), the module is checked for null and then ignored.
            Preconditions.checkNotNull(sensorDiscoveryModule);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            // Rejects null at once; this reference is what every forwarding provider copies in
            // initialize().
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }
}
