/*
 * Wires the objects that ZalroviaActivity and its view model need. Each dependency comes from one
 * of two places: a small Factory wrapper that asks the ApplicationComponent for it, or a
 * ZalroviaModule factory that is fed with other providers. Builder collects the
 * ApplicationComponent and the ZalroviaModule, and build() checks both. The constructor then runs
 * initialize exactly once, and initialize fills every Provider field so that each one is set
 * before anything that consumes it. inject hands the activity to a members injector that was built
 * from twelve of those providers. The wrappers fetch nothing when they are created; they ask the
 * ApplicationComponent again on each get() call.
 */
package com.lanritor.zalrovia.di;

import android.content.Context;

import com.lanritor.zalrovia.domain.interactor.command.documentation.RequestDocumentUpdateCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.EditDD1380CommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.UpdateDD1380CommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.UpdateDD1380WithCommandsCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.patient.ArchiveAllCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.patient.CreatePatientFromBytesCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.patient.CreatePatientFromExistingCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.patient.CreatePatientWithCommandsCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.patient.DeletePatientsCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.patient.UpdatePatientCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.sensor.DisconnectAllSensorsCommandHandler;
import com.lanritor.zalrovia.domain.interactor.old.ZalroviaAudioRecorder;
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetTrackedPatientsQueryHandler;
import com.lanritor.zalrovia.domain.service.BatWatchService;
import com.lanritor.zalrovia.domain.service.LocationService;
import com.lanritor.zalrovia.infrastructure.nfc.NfcListener;
import com.lanritor.zalrovia.infrastructure.share.QRCodeCamera;
import com.lanritor.zalrovia.presentation.ZalroviaNavigation;
import com.lanritor.zalrovia.presentation.SchedulerProvider;
import com.lanritor.zalrovia.presentation.analytics.ControllerChangeListener;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaActivity;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaActivity_MembersInjector;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaIO;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaViewModel;
import com.lanritor.zalrovia.presentation.zalrovia.BrightnessHelper;
import com.lanritor.zalrovia.presentation.dialogs.ShareDialog;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Component for ZalroviaActivity. Almost every dependency is forwarded from an ApplicationComponent.
 * Only the brightness helper, navigation and view model come from ZalroviaModule.
 */
public final class DaggerZalroviaComponent implements ZalroviaComponent {
  /**
   * Assigned as the last step of initialize, because it takes providers set earlier. inject only
   * delegates to it, and the constructor always fills it first.
   */
  private MembersInjector<ZalroviaActivity> zalroviaActivityMembersInjector;

  /**
   * Its only consumer in this component is the brightness helper factory; the activity injector
   * does not receive it directly.
   */
  private Provider<Context> contextProvider;

  /**
   * Built by ZalroviaModule from contextProvider and passed only into the view model factory, as
   * that factory's first provider.
   */
  private Provider<BrightnessHelper> providesBrightnessHelperProvider;

  private Provider<ArchiveAllCommandHandler> generateArchiveAllCommandHandlerProvider;

  private Provider<DisconnectAllSensorsCommandHandler> generateDisconnectAllSensorsHandlerProvider;

  private Provider<CreatePatientFromExistingCommandHandler> generateCreatePatientFromExistingCommandHandlerProvider;

  private Provider<CreatePatientWithCommandsCommandHandler> generateCreatePatientWithCommandsCommandHandlerProvider;

  private Provider<UpdatePatientCommandHandler> generateUpdatePatientCommandHandlerProvider;

  private Provider<UpdateDD1380CommandHandler> generateUpdateDD1380CommandHandlerProvider;

  private Provider<UpdateDD1380WithCommandsCommandHandler> generateUpdateDD1380WithCommandsCommandHandlerProvider;

  private Provider<GetDD1380DocumentQueryHandler> getDD1380DocumentQueryHandlerProvider;

  /**
   * Shared by two consumers: the view model factory and the activity members injector both receive
   * this same provider. batWatchServiceProvider and provideZalroviaNavigationProvider are shared
   * the same way.
   */
  private Provider<PatientTrackingIO> patientTrackingIOProvider;

  private Provider<GetTrackedPatientsQueryHandler> getTrackedPatientQueryHandlerProvider;

  private Provider<GetPatientQueryHandler> getPatientQueryHandlerProvider;

  /**
   * Used only as the input of the navigation factory; the activity injector and the view model
   * never receive the share dialog provider itself.
   */
  private Provider<ShareDialog> shareDialogProvider;

  /**
   * Built from shareDialogProvider, so that wrapper must exist before this field is assigned.
   */
  private Provider<ZalroviaNavigation> provideZalroviaNavigationProvider;

  private Provider<BatWatchService> batWatchServiceProvider;

  private Provider<LocationService> locationServiceProvider;

  private Provider<DeletePatientsCommandHandler> deletePatientsCommandHandlerProvider;

  private Provider<ZalroviaAudioRecorder> zalroviaAudioRecorderProvider;

  /**
   * Built by ZalroviaModule from seventeen providers, so the view model gets providers rather than
   * instances and resolves each one whenever the module's factory calls get().
   */
  private Provider<ZalroviaViewModel> provideZalroviaViewModelProvider;

  /**
   * This field and the fields below it, apart from the shared ones named above, feed only the
   * activity members injector and play no part in building the view model.
   */
  private Provider<ZalroviaIO> zalroviaIOProvider;

  private Provider<ControllerChangeListener> controllerChangeListenerProvider;

  private Provider<NfcListener> nfcListenerProvider;

  private Provider<SchedulerProvider> schedulerProvider;

  private Provider<CreatePatientFromBytesCommandHandler> generateCreatePatientFromBytesCommandHandlerProvider;

  private Provider<EditDD1380CommandHandler> editDD1380CommandHandlerProvider;

  private Provider<QRCodeCamera> qrCodeCameraProvider;

  private Provider<RequestDocumentUpdateCommandHandler> genereteRequestDocumentUpdateCommandHandlerProvider;

  /**
   * Private, so the only way to get an instance is Builder.build(), which has already rejected a
   * missing module or ApplicationComponent.
   */
  private DaggerZalroviaComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order of assignments here is a rule, not style. A create call receives the current value
   * of each field passed to it, so every input must be assigned above its consumer. For example,
   * contextProvider is set before the brightness helper, shareDialogProvider before navigation,
   * and all seventeen view model inputs before provideZalroviaViewModelProvider. Moving a create
   * call above one of its inputs would hand that factory a null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.contextProvider = new Factory<Context>() {
      // Copied from the builder when the wrapper is instantiated, during the constructor. Later
      // calls on the same Builder therefore do not change which ApplicationComponent this wrapper
      // asks.
      private final ApplicationComponent applicationComponent = builder.applicationComponent;

      @Override
      public Context get() {
        // A null from the ApplicationComponent becomes a NullPointerException carrying this
        // message. It appears when get() is called, which is typically during inject, not at
        // build() time.
        return Preconditions.checkNotNull(
            applicationComponent.context(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    // Receives the module instance and the context provider, not a Context, so the context is only
    // requested when the brightness helper itself is built.
    this.providesBrightnessHelperProvider =
        ZalroviaModule_ProvidesBrightnessHelperFactory.create(
            builder.zalroviaModule, contextProvider);

    // Same wrapper pattern as contextProvider. Every wrapper in initialize differs only in its
    // type and in the ApplicationComponent method it calls, and each one keeps the same null
    // check.
    this.generateArchiveAllCommandHandlerProvider = new Factory<ArchiveAllCommandHandler>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;

      @Override
      public ArchiveAllCommandHandler get() {
        return Preconditions.checkNotNull(
            applicationComponent.generateArchiveAllCommandHandler(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.generateDisconnectAllSensorsHandlerProvider = new Factory<DisconnectAllSensorsCommandHandler>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;

      @Override
      public DisconnectAllSensorsCommandHandler get() {
        return Preconditions.checkNotNull(
            applicationComponent.generateDisconnectAllSensorsHandler(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.generateCreatePatientFromExistingCommandHandlerProvider = new Factory<CreatePatientFromExistingCommandHandler>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;

      @Override
      public CreatePatientFromExistingCommandHandler get() {
        return Preconditions.checkNotNull(
            applicationComponent.generateCreatePatientFromExistingCommandHandler(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.generateCreatePatientWithCommandsCommandHandlerProvider = new Factory<CreatePatientWithCommandsCommandHandler>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;

      @Override
      public CreatePatientWithCommandsCommandHandler get() {
        return Preconditions.checkNotNull(
            applicationComponent.generateCreatePatientWithCommandsCommandHandler(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.generateUpdatePatientCommandHandlerProvider = new Factory<UpdatePatientCommandHandler>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;

      @Override
      public UpdatePatientCommandHandler get() {
        return Preconditions.checkNotNull(
            applicationComponent.generateUpdatePatientCommandHandler(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.generateUpdateDD1380CommandHandlerProvider = new Factory<UpdateDD1380CommandHandler>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;

      @Override
      public UpdateDD1380CommandHandler get() {
        return Preconditions.checkNotNull(
            applicationComponent.generateUpdateDD1380CommandHandler(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.generateUpdateDD1380WithCommandsCommandHandlerProvider = new Factory<UpdateDD1380WithCommandsCommandHandler>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;

      @Override
      public UpdateDD1380WithCommandsCommandHandler get() {
        return Preconditions.checkNotNull(
            applicationComponent.generateUpdateDD1380WithCommandsCommandHandler(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.getDD1380DocumentQueryHandlerProvider = new Factory<GetDD1380DocumentQueryHandler>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;

      @Override
      public GetDD1380DocumentQueryHandler get() {
        return Preconditions.checkNotNull(
            applicationComponent.getDD1380DocumentQueryHandler(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.patientTrackingIOProvider = new Factory<PatientTrackingIO>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;

      @Override
      public PatientTrackingIO get() {
        return Preconditions.checkNotNull(
            applicationComponent.patientTrackingIO(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.getTrackedPatientQueryHandlerProvider = new Factory<GetTrackedPatientsQueryHandler>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;

      @Override
      public GetTrackedPatientsQueryHandler get() {
        return Preconditions.checkNotNull(
            applicationComponent.getTrackedPatientQueryHandler(),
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

    this.shareDialogProvider = new Factory<ShareDialog>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;

      @Override
      public ShareDialog get() {
        return Preconditions.checkNotNull(
            applicationComponent.shareDialog(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    // Placed after shareDialogProvider because create takes that field's value at this point; the
    // navigation is then shared by the view model and the activity.
    this.provideZalroviaNavigationProvider =
        ZalroviaModule_ProvideZalroviaNavigationFactory.create(
            builder.zalroviaModule, shareDialogProvider);

    this.batWatchServiceProvider = new Factory<BatWatchService>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;

      @Override
      public BatWatchService get() {
        return Preconditions.checkNotNull(
            applicationComponent.batWatchService(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.locationServiceProvider = new Factory<LocationService>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;

      @Override
      public LocationService get() {
        return Preconditions.checkNotNull(
            applicationComponent.locationService(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.deletePatientsCommandHandlerProvider = new Factory<DeletePatientsCommandHandler>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;

      @Override
      public DeletePatientsCommandHandler get() {
        return Preconditions.checkNotNull(
            applicationComponent.deletePatientsCommandHandler(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.zalroviaAudioRecorderProvider = new Factory<ZalroviaAudioRecorder>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;

      @Override
      public ZalroviaAudioRecorder get() {
        return Preconditions.checkNotNull(
            applicationComponent.zalroviaAudioRecorder(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    // The providers are listed in the parameter order of the module's view model factory. Of these
    // seventeen, patientTrackingIOProvider, provideZalroviaNavigationProvider and
    // batWatchServiceProvider are passed to the activity injector again below.
    this.provideZalroviaViewModelProvider =
        ZalroviaModule_ProvideZalroviaViewModelFactory.create(
            builder.zalroviaModule,
            providesBrightnessHelperProvider,
            generateArchiveAllCommandHandlerProvider,
            generateDisconnectAllSensorsHandlerProvider,
            generateCreatePatientFromExistingCommandHandlerProvider,
            generateCreatePatientWithCommandsCommandHandlerProvider,
            generateUpdatePatientCommandHandlerProvider,
            generateUpdateDD1380CommandHandlerProvider,
            generateUpdateDD1380WithCommandsCommandHandlerProvider,
            getDD1380DocumentQueryHandlerProvider,
            patientTrackingIOProvider,
            getTrackedPatientQueryHandlerProvider,
            getPatientQueryHandlerProvider,
            provideZalroviaNavigationProvider,
            batWatchServiceProvider,
            locationServiceProvider,
            deletePatientsCommandHandlerProvider,
            zalroviaAudioRecorderProvider);

    // From here to the members injector, each new wrapper serves only the activity, so these
    // fields could be assigned anywhere above the members injector without affecting the view
    // model.
    this.zalroviaIOProvider = new Factory<ZalroviaIO>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;

      @Override
      public ZalroviaIO get() {
        return Preconditions.checkNotNull(
            applicationComponent.zalroviaIO(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.controllerChangeListenerProvider = new Factory<ControllerChangeListener>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;

      @Override
      public ControllerChangeListener get() {
        return Preconditions.checkNotNull(
            applicationComponent.controllerChangeListener(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.nfcListenerProvider = new Factory<NfcListener>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;

      @Override
      public NfcListener get() {
        return Preconditions.checkNotNull(
            applicationComponent.nfcListener(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.schedulerProvider = new Factory<SchedulerProvider>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;

      @Override
      public SchedulerProvider get() {
        return Preconditions.checkNotNull(
            applicationComponent.schedulerProvider(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.generateCreatePatientFromBytesCommandHandlerProvider = new Factory<CreatePatientFromBytesCommandHandler>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;

      @Override
      public CreatePatientFromBytesCommandHandler get() {
        return Preconditions.checkNotNull(
            applicationComponent.generateCreatePatientFromBytesCommandHandler(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.editDD1380CommandHandlerProvider = new Factory<EditDD1380CommandHandler>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;

      @Override
      public EditDD1380CommandHandler get() {
        return Preconditions.checkNotNull(
            applicationComponent.editDD1380CommandHandler(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.qrCodeCameraProvider = new Factory<QRCodeCamera>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;

      @Override
      public QRCodeCamera get() {
        return Preconditions.checkNotNull(
            applicationComponent.qrCodeCamera(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.genereteRequestDocumentUpdateCommandHandlerProvider = new Factory<RequestDocumentUpdateCommandHandler>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;

      @Override
      public RequestDocumentUpdateCommandHandler get() {
        return Preconditions.checkNotNull(
            applicationComponent.genereteRequestDocumentUpdateCommandHandler(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    // Twelve providers, listed in the parameter order of ZalroviaActivity_MembersInjector.create.
    // Among them is provideZalroviaViewModelProvider, which is why this must come after the view
    // model factory is built.
    this.zalroviaActivityMembersInjector =
        ZalroviaActivity_MembersInjector.create(
            provideZalroviaViewModelProvider,
            zalroviaIOProvider,
            patientTrackingIOProvider,
            batWatchServiceProvider,
            provideZalroviaNavigationProvider,
            controllerChangeListenerProvider,
            nfcListenerProvider,
            schedulerProvider,
            generateCreatePatientFromBytesCommandHandlerProvider,
            editDD1380CommandHandlerProvider,
            qrCodeCameraProvider,
            genereteRequestDocumentUpdateCommandHandlerProvider);
  }

  /**
   * Can be called for more than one activity on the same component. Each injection pulls its
   * values from the providers again, so whether two activities share an object is decided by the
   * module factories and the ApplicationComponent.
   */
  @Override
  public void inject(ZalroviaActivity activity) {
    // Every member value is resolved here. A null from any ApplicationComponent method surfaces at
    // this call as the NullPointerException raised in the matching wrapper.
    zalroviaActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Collects the two required parts: an ApplicationComponent and a ZalroviaModule. Instances are
   * single-use; build() reads the fields as they stand at that moment.
   */
  public static final class Builder {
    /**
     * Stays null until applicationComponent() is called; build() refuses to continue while it is
     * null.
     */
    private ApplicationComponent applicationComponent;

    /**
     * Stays null until zalroviaModule() is called. The same instance is passed to all three module
     * factories in initialize.
     */
    private ZalroviaModule zalroviaModule;

    private Builder() {}

    /**
     * Both required parts are checked here, so initialize never reads a null from the builder. The
     * module is checked first, so when both are missing the error names ZalroviaModule.
     */
    public ZalroviaComponent build() {
      // This check and the next only trigger when a setter was never called, since both setters
      // already reject a null argument.
      if (zalroviaModule == null) {
        throw new IllegalStateException(ZalroviaModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      // Passes the whole builder, and initialize reads both fields from it before the constructor
      // returns.
      return new DaggerZalroviaComponent(this);
    }

    /**
     * Rejects null immediately with a NullPointerException instead of storing it. Calling this
     * again replaces the module used by any later build().
     */
    public Builder zalroviaModule(ZalroviaModule zalroviaModule) {
      this.zalroviaModule = Preconditions.checkNotNull(zalroviaModule);
      return this;
    }

    @Deprecated
    public Builder patientTrackingModule(PatientTrackingModule patientTrackingModule) {
      Preconditions.checkNotNull(patientTrackingModule);
      return this;
    }

    @Deprecated
    public Builder sensorDiscoveryModule(SensorDiscoveryModule sensorDiscoveryModule) {
      Preconditions.checkNotNull(sensorDiscoveryModule);
      return this;
    }

    /**
     * Like zalroviaModule(), this fails fast on null. A component that is already built keeps the
     * value its wrappers copied, even if this setter is called again afterwards.
     */
    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
