/*
 * Wires the patient trends screen: a Builder collects a PatientTrendsModule and an
 * ApplicationComponent, build() checks that both are present, and the constructor's initialize()
 * turns them into providers. Most providers are thin Factory adapters that ask the
 * ApplicationComponent for a handler or service on every get(), while the router comes from the
 * module. These all feed one DoubleCheck-wrapped view-model provider, so within one component
 * instance the first get() creates the PatientTrendsViewModel and later calls reuse it. The four
 * inject() methods hand that shared view model to the trends view, both graph views and the ECG
 * controller through members injectors.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.command.patient.UpdatePatientThresholdsCommandHandler;
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientTrendsQueryHandler;
import com.lanritor.zalrovia.presentation.SchedulerProvider;
import com.lanritor.zalrovia.presentation.analytics.ControllerChangeListener;
import com.lanritor.zalrovia.presentation.patienttrends.EcgDataController;
import com.lanritor.zalrovia.presentation.patienttrends.EcgDataController_MembersInjector;
import com.lanritor.zalrovia.presentation.patienttrends.PatientMasterGraphView;
import com.lanritor.zalrovia.presentation.patienttrends.PatientMasterGraphView_MembersInjector;
import com.lanritor.zalrovia.presentation.patienttrends.PatientTrendsGraphView;
import com.lanritor.zalrovia.presentation.patienttrends.PatientTrendsGraphView_MembersInjector;
import com.lanritor.zalrovia.presentation.patienttrends.PatientTrendsRouter;
import com.lanritor.zalrovia.presentation.patienttrends.PatientTrendsView;
import com.lanritor.zalrovia.presentation.patienttrends.PatientTrendsViewModel;
import com.lanritor.zalrovia.presentation.patienttrends.PatientTrendsView_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Every field is assigned once in initialize() and afterwards only read by the inject() methods,
 * so an instance is fully usable as soon as the private constructor returns.
 */
@SuppressWarnings( "unchecked" )
public final class DaggerPatientTrendsComponent implements PatientTrendsComponent {
    /**
     * These three, like the scheduler, tracking IO, DD1380 and listener fields below, are adapters
     * over ApplicationComponent accessors; none of them caches, so each get() calls the accessor
     * again.
     */
    private Provider<GetPatientTrendsQueryHandler> getPatientTrendsQueryHandlerProvider;
    private Provider<GetPatientQueryHandler> getPatientQueryHandlerProvider;
    private Provider<UpdatePatientThresholdsCommandHandler> updatePatientThresholdsCommandHandlerProvider;
    /**
     * Filled from the module's router factory rather than from the application component.
     */
    private Provider<PatientTrendsRouter> providesPatientTrendsRouterProvider;
    private Provider<SchedulerProvider> schedulerProvider;
    private Provider<PatientTrackingIO> patientTrackingIOProvider;
    private Provider<GetDD1380DocumentQueryHandler> getDD1380DocumentQueryHandlerProvider;
    /**
     * The only cached binding in this component; all four members injectors share it, so the views
     * and the controller receive the same view model instance.
     */
    private Provider<PatientTrendsViewModel> providePatientTrendsViewModelProvider;
    private Provider<ControllerChangeListener> controllerChangeListenerProvider;
    /**
     * Each injector is built once in initialize(); injectMembers() writes the injected members of
     * an object that already exists rather than creating one.
     */
    private MembersInjector<PatientTrendsView> patientTrendsViewMembersInjector;
    private MembersInjector<PatientTrendsGraphView> patientTrendsGraphViewMembersInjector;
    private MembersInjector<PatientMasterGraphView> patientMasterGraphViewMembersInjector;
    private MembersInjector<EcgDataController> ecgDataControllerMembersInjector;
    /**
     * Private so that instances come only from Builder.build(), which has already verified both
     * required inputs.
     */
    private DaggerPatientTrendsComponent( Builder builder ) {
        initialize( builder );
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: each provider is assigned before it is passed to a create() call further
     * down, because create() receives the current field value; moving the view-model line above
     * the adapters would hand it null references.
     */
    private void initialize( final Builder builder ) {

        // The adapter copies builder.applicationComponent when initialize() runs; the checkNotNull
        // in get() turns a null from the accessor into a NullPointerException at the moment the
        // value is requested, not at build().
        this.getPatientTrendsQueryHandlerProvider = new Factory<GetPatientTrendsQueryHandler>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public GetPatientTrendsQueryHandler get() {
                return Preconditions.checkNotNull(
                        applicationComponent.getPatientTrendsQueryHandler(),
                        "Cannot return null from a non-@Nullable component method"
                );

            }
        };

        this.getPatientQueryHandlerProvider = new Factory<GetPatientQueryHandler>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public GetPatientQueryHandler get() {
                return Preconditions.checkNotNull(
                        applicationComponent.getPatientQueryHandler(),
                        "Cannot return null from a non-@Nullable component method"
                );
            }
        };

        this.updatePatientThresholdsCommandHandlerProvider = new Factory<UpdatePatientThresholdsCommandHandler>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public UpdatePatientThresholdsCommandHandler get() {
                return Preconditions.checkNotNull(
                        applicationComponent.updatePatientThresholdsCommandHandler(),
                        "Cannot return null from a non-@Nullable component method"
                );
            }
        };

        // Not wrapped in DoubleCheck, so each get() on this provider reaches the module's factory
        // again.
        this.providesPatientTrendsRouterProvider = PatientTrendsModule_ProvidesPatientTrendsRouterFactory.create(builder.patientTrendsModule);

        this.schedulerProvider = new Factory<SchedulerProvider>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public SchedulerProvider get() {
                return Preconditions.checkNotNull(
                        applicationComponent.schedulerProvider(),
                        "Cannot return null from a non-@Nullable component method"
                );
            }
        };

        this.patientTrackingIOProvider = new Factory<PatientTrackingIO>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public PatientTrackingIO get() {
                return Preconditions.checkNotNull(
                        applicationComponent.patientTrackingIO(),
                        "Cannot return null from a non-@Nullable component method"
                );
            }
        };

        this.getDD1380DocumentQueryHandlerProvider = new Factory<GetDD1380DocumentQueryHandler>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public GetDD1380DocumentQueryHandler get() {
                return Preconditions.checkNotNull(
                        applicationComponent.getDD1380DocumentQueryHandler(),
                        "Cannot return null from a non-@Nullable component method"
                );
            }
        };

        // DoubleCheck memoizes the first value from the module factory: the first get() builds the
        // view model from the module and the seven providers above, and every later get() on this
        // component returns that same object.
        this.providePatientTrendsViewModelProvider = DoubleCheck.provider(PatientTrendsModule_ProvidePatientTrendsViewModelFactory.create(builder.patientTrendsModule, getPatientTrendsQueryHandlerProvider, getPatientQueryHandlerProvider, updatePatientThresholdsCommandHandlerProvider, providesPatientTrendsRouterProvider, schedulerProvider, patientTrackingIOProvider, getDD1380DocumentQueryHandlerProvider));

        // Passed only to the PatientTrendsView injector; the graph views and the ECG controller do
        // not receive it.
        this.controllerChangeListenerProvider = new Factory<ControllerChangeListener>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public ControllerChangeListener get() {
                return Preconditions.checkNotNull(
                        applicationComponent.controllerChangeListener(),
                        "Cannot return null from a non-@Nullable component method"
                );
            }
        };

        this.patientTrendsViewMembersInjector = PatientTrendsView_MembersInjector.create( providePatientTrendsViewModelProvider, controllerChangeListenerProvider );

        // The graph views and the ECG controller receive only the cached view-model provider, so
        // they see the same instance as PatientTrendsView.
        this.patientTrendsGraphViewMembersInjector = PatientTrendsGraphView_MembersInjector.create( providePatientTrendsViewModelProvider );

        this.patientMasterGraphViewMembersInjector = PatientMasterGraphView_MembersInjector.create( providePatientTrendsViewModelProvider );

        this.ecgDataControllerMembersInjector = EcgDataController_MembersInjector.create( providePatientTrendsViewModelProvider );
    }

    /**
     * Each inject() overload delegates to its matching injector; the object must already exist,
     * because these methods only set its members.
     */
    @Override
    public void inject( PatientTrendsView patientTrendsView ) {
        patientTrendsViewMembersInjector.injectMembers( patientTrendsView );
    }

    @Override
    public void inject( PatientTrendsGraphView patientTrendsGraphView ) {
        patientTrendsGraphViewMembersInjector.injectMembers( patientTrendsGraphView );
    }

    @Override
    public void inject( PatientMasterGraphView patientMasterGraphView ) {
        patientMasterGraphViewMembersInjector.injectMembers( patientMasterGraphView );
    }

    @Override
    public void inject( EcgDataController ecgDataController ) {
        ecgDataControllerMembersInjector.injectMembers( ecgDataController );
    }

    /**
     * Collects the inputs for one component; every setter rejects null immediately through
     * checkNotNull and returns this for chaining.
     */
    public static final class Builder {
        private PatientTrendsModule patientTrendsModule;
        private ApplicationComponent applicationComponent;
        private Builder() {}

        public PatientTrendsComponent build() {
            // Both inputs are mandatory here: unlike the sensor discovery builder, no default
            // module is created, so a missing module or application component fails with an
            // IllegalStateException naming the missing type.
            if ( patientTrendsModule == null ) {
                throw new IllegalStateException( PatientTrendsModule.class.getCanonicalName() + " must be set" );
            }
            if ( applicationComponent == null ) {
                throw new IllegalStateException( ApplicationComponent.class.getCanonicalName() + " must be set" );
            }
            return new DaggerPatientTrendsComponent( this );
        }

        public Builder patientTrendsModule( PatientTrendsModule patientTrendsModule ) {
            this.patientTrendsModule = Preconditions.checkNotNull( patientTrendsModule );
            return this;
        }

        /**
         * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
         */
        @Deprecated
        public Builder patientTrackingModule( PatientTrackingModule patientTrackingModule ) {
            // Still null-checks its argument, so passing null throws NullPointerException even
            // though the value is discarded; the two methods below behave the same way.
            Preconditions.checkNotNull( patientTrackingModule );
            return this;
        }

        /**
         * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
         */
        @Deprecated
        public Builder sensorDiscoveryModule( SensorDiscoveryModule sensorDiscoveryModule ) {
            Preconditions.checkNotNull( sensorDiscoveryModule );
            return this;
        }

        /**
         * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
         */
        @Deprecated
        public Builder dD1380DocumentModule( DD1380DocumentModule dD1380DocumentModule ) {
            Preconditions.checkNotNull( dD1380DocumentModule );
            return this;
        }

        /**
         * This reference is the single source for every ApplicationComponent-backed adapter;
         * initialize() reads it, so it must be set before build().
         */
        public Builder applicationComponent( ApplicationComponent applicationComponent ) {
            this.applicationComponent = Preconditions.checkNotNull( applicationComponent );
            return this;
        }
    }
}
