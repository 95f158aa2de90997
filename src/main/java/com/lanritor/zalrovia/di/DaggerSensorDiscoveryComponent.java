/*
 * Wires the sensor discovery screen: a Builder supplies an ApplicationComponent and optionally a
 * SensorDiscoveryModule, and initialize() turns them into providers for the single
 * inject(SensorDiscoveryView) method. Nine of the providers are Factory adapters that fetch a
 * handler or service from the ApplicationComponent on every get(). Two are DoubleCheck-cached
 * module bindings: the SensorConfigurationIO, and the SensorDiscoveryViewModel, which is built
 * from the module plus eight of the adapters. The view's members injector receives both cached
 * bindings, the NFC listener and, directly, the CreateSensorFromBytesQueryHandler provider.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.command.sensor.DeleteSensorCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.sensor.ForgetUnconnectedSensorsCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.sensor.SensorScanCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.sensor.SetSensorAutoConnectCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.sensor.UpdateFloatingSensorCommandHandler;
import com.lanritor.zalrovia.domain.interactor.query.sensor.CreateSensorFromBytesQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.sensor.GetSensorsQueryHandler;
import com.lanritor.zalrovia.infrastructure.nfc.NfcListener;
import com.lanritor.zalrovia.infrastructure.share.QRCodeCamera;
import com.lanritor.zalrovia.presentation.sensordiscovery.SensorConfigurationIO;
import com.lanritor.zalrovia.presentation.sensordiscovery.SensorDiscoveryView;
import com.lanritor.zalrovia.presentation.sensordiscovery.SensorDiscoveryViewModel;
import com.lanritor.zalrovia.presentation.sensordiscovery.SensorDiscoveryView_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Fields are assigned only in initialize() and read afterwards by inject(); one instance holds one
 * cached view model and one cached configuration IO.
 */
@SuppressWarnings( "unchecked" )
public final class DaggerSensorDiscoveryComponent implements SensorDiscoveryComponent {
    /**
     * Cached per component by DoubleCheck; the module's factory creates it on the first get() and
     * later requests reuse it.
     */
    private Provider<SensorConfigurationIO> provideSensorConfigurationIOProvider;
    private Provider<GetSensorsQueryHandler> generateGetSensorsQueryhandlerProvider;
    private Provider<DeleteSensorCommandHandler> generateDeleteSensorCommandHandlerProvider;
    private Provider<QRCodeCamera> qrCodeCameraProvider;
    /**
     * Supplies a CreateSensorFromBytesQueryHandler to both the view-model factory and the view's
     * injector; since it does not cache, whether both receive the same handler depends on what
     * ApplicationComponent returns.
     */
    private Provider<CreateSensorFromBytesQueryHandler> generateScanAndAttachSensorCommandhandlerProvider;
    private Provider<SetSensorAutoConnectCommandHandler> generateSetSensorAutoConnectProvider;
    private Provider<UpdateFloatingSensorCommandHandler> generateUpdateFloatingCommandHandlerProvider;
    private Provider<SensorScanCommandHandler> generateSensorScanCommandHandlerProvider;
    private Provider<ForgetUnconnectedSensorsCommandHandler> generatePurgeUnconnectedSensorsCommandHandlerProvider;
    private Provider<SensorDiscoveryViewModel> provideSensorDiscoveryViewModelProvider;
    private Provider<NfcListener> nfcListenerProvider;
    private MembersInjector<SensorDiscoveryView> sensorDiscoveryViewMembersInjector;
    /**
     * Private so that instances come only from Builder.build(), after the application component
     * has been checked and a module is guaranteed.
     */
    private DaggerSensorDiscoveryComponent( Builder builder ) {
        initialize( builder );
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builds providers in dependency order; the view-model and injector create() calls take the
     * field values as they are at that moment, so every provider they use must already be assigned
     * above them.
     */
    private void initialize( final Builder builder ) {

        // Reads builder.sensorDiscoveryModule, which build() has made non-null by constructing a
        // default module when none was set.
        this.provideSensorConfigurationIOProvider = DoubleCheck.provider(SensorDiscoveryModule_ProvideSensorConfigurationIOFactory.create(builder.sensorDiscoveryModule));

        // Each adapter stores the application component when initialize() runs and null-checks
        // every result, so a null from the accessor throws NullPointerException when the value is
        // requested rather than at build().
        this.generateGetSensorsQueryhandlerProvider = new Factory<GetSensorsQueryHandler>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public GetSensorsQueryHandler get() {
                return Preconditions.checkNotNull(
                        applicationComponent.generateGetSensorsQueryhandler(),
                        "Cannot return null from a non-@Nullable component method"
                );
            }
        };

        this.generateDeleteSensorCommandHandlerProvider = new Factory<DeleteSensorCommandHandler>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public DeleteSensorCommandHandler get() {
                return Preconditions.checkNotNull(
                        applicationComponent.generateDeleteSensorCommandHandler(),
                        "Cannot return null from a non-@Nullable component method"
                );
            }
        };

        this.qrCodeCameraProvider = new Factory<QRCodeCamera>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public QRCodeCamera get() {
                return Preconditions.checkNotNull(
                        applicationComponent.qrCodeCamera(),
                        "Cannot return null from a non-@Nullable component method"
                );
            }
        };

        this.generateScanAndAttachSensorCommandhandlerProvider = new Factory<CreateSensorFromBytesQueryHandler>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public CreateSensorFromBytesQueryHandler get() {
                return Preconditions.checkNotNull(
                        applicationComponent.generateScanAndAttachSensorCommandhandler(),
                        "Cannot return null from a non-@Nullable component method"
                );
            }
        };

        this.generateSetSensorAutoConnectProvider = new Factory<SetSensorAutoConnectCommandHandler>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public SetSensorAutoConnectCommandHandler get() {
                return Preconditions.checkNotNull(
                        applicationComponent.generateSetSensorAutoConnect(),
                        "Cannot return null from a non-@Nullable component method"
                );
            }
        };

        this.generateUpdateFloatingCommandHandlerProvider = new Factory<UpdateFloatingSensorCommandHandler>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public UpdateFloatingSensorCommandHandler get() {
                return Preconditions.checkNotNull(
                        applicationComponent.generateUpdateFloatingCommandHandler(),
                        "Cannot return null from a non-@Nullable component method"
                );
            }
        };

        this.generateSensorScanCommandHandlerProvider = new Factory<SensorScanCommandHandler>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public SensorScanCommandHandler get() {
                return Preconditions.checkNotNull(
                        applicationComponent.generateSensorScanCommandHandler(),
                        "Cannot return null from a non-@Nullable component method"
                );
            }
        };

        this.generatePurgeUnconnectedSensorsCommandHandlerProvider = new Factory<ForgetUnconnectedSensorsCommandHandler>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public ForgetUnconnectedSensorsCommandHandler get() {
                return Preconditions.checkNotNull(
                        applicationComponent.generatePurgeUnconnectedSensorsCommandHandler(),
                        "Cannot return null from a non-@Nullable component method"
                );
            }
        };

        // The first get() builds the view model from the module and the eight adapters listed;
        // DoubleCheck then returns that instance for every later request on this component. The
        // NFC listener is not one of its inputs.
        this.provideSensorDiscoveryViewModelProvider = DoubleCheck.provider(SensorDiscoveryModule_ProvideSensorDiscoveryViewModelFactory.create(builder.sensorDiscoveryModule, generateGetSensorsQueryhandlerProvider, generateDeleteSensorCommandHandlerProvider, qrCodeCameraProvider, generateScanAndAttachSensorCommandhandlerProvider, generateSetSensorAutoConnectProvider, generateUpdateFloatingCommandHandlerProvider, generateSensorScanCommandHandlerProvider, generatePurgeUnconnectedSensorsCommandHandlerProvider));

        // Used only by the view's injector; each get() asks the ApplicationComponent again.
        this.nfcListenerProvider = new Factory<NfcListener>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public NfcListener get() {
                return Preconditions.checkNotNull(
                        applicationComponent.nfcListener(),
                        "Cannot return null from a non-@Nullable component method"
                );
            }
        };

        // The view gets the CreateSensorFromBytesQueryHandler provider directly as well as through
        // the view model, alongside both cached bindings and the NFC listener.
        this.sensorDiscoveryViewMembersInjector = SensorDiscoveryView_MembersInjector.create(provideSensorConfigurationIOProvider, provideSensorDiscoveryViewModelProvider, nfcListenerProvider, generateScanAndAttachSensorCommandhandlerProvider);
    }

    /**
     * Only sets the given view's injected members; the view itself must be created elsewhere.
     */
    @Override
    public void inject( SensorDiscoveryView view ) {
        sensorDiscoveryViewMembersInjector.injectMembers(view);
    }

    /**
     * Only the application component is required; both setters reject null immediately and return
     * this for chaining.
     */
    public static final class Builder {
        private SensorDiscoveryModule sensorDiscoveryModule;
        private ApplicationComponent applicationComponent;
        private Builder() {}

        public SensorDiscoveryComponent build() {
            // A missing module is replaced by a newly constructed SensorDiscoveryModule, so
            // calling sensorDiscoveryModule() is optional; the builder keeps that default
            // afterwards, so a second build() reuses the same module object.
            if ( sensorDiscoveryModule == null ) {
                this.sensorDiscoveryModule = new SensorDiscoveryModule();
            }
            // There is no default for the application component, so build() throws an
            // IllegalStateException naming the type when it was not set.
            if ( applicationComponent == null ) {
                throw new IllegalStateException( ApplicationComponent.class.getCanonicalName() + " must be set" );
            }
            return new DaggerSensorDiscoveryComponent( this );
        }

        /**
         * Overrides the default module; passing null throws NullPointerException here instead of
         * falling back to the default.
         */
        public Builder sensorDiscoveryModule( SensorDiscoveryModule sensorDiscoveryModule ) {
            this.sensorDiscoveryModule = Preconditions.checkNotNull( sensorDiscoveryModule);
            return this;
        }

        /**
         * Must be called before build(); every adapter created in initialize() reads this
         * reference.
         */
        public Builder applicationComponent( ApplicationComponent applicationComponent ) {
            this.applicationComponent = Preconditions.checkNotNull( applicationComponent );
            return this;
        }
    }
}
