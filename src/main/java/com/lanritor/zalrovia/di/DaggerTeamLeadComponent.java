/*
 * Assembles the team lead screen's dependency graph from a parent ApplicationComponent plus a
 * TeamLeadModule and a ZalroviaModule, and injects TeamLeadView and MedCardCasevac with it.
 * Builder collects the three inputs, build() checks them and calls the private constructor, which
 * runs initialize exactly once. initialize creates one Provider per dependency. Most of these
 * forward to a parent component method and turn a null result into a NullPointerException. Only
 * the view model provider is cached, through DoubleCheck. The two inject methods hand their target
 * to a members injector built from these providers, so inject works only on a component returned
 * by build().
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.command.PrintReceiptCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.platform.AddPatientsToPlatformCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.platform.CreatePlatformCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.platform.DeletePlatformsCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.platform.RemovePatientsFromPlatformsCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.platform.UpdatePatientPlatformRankCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.platform.UpdatePlatformCommandHandler;
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.domain.interactor.query.GetPlatformsQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.CreatePatientQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetTrackedPatientsQueryHandler;
import com.lanritor.zalrovia.infrastructure.network.CasevacSharing;
import com.lanritor.zalrovia.presentation.ZalroviaNavigation;
import com.lanritor.zalrovia.presentation.SchedulerProvider;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaIO;
import com.lanritor.zalrovia.presentation.dialogs.ShareDialog;
import com.lanritor.zalrovia.presentation.medcard.missioncard.MedCardCasevac;
import com.lanritor.zalrovia.presentation.medcard.missioncard.MedCardCasevac_MembersInjector;
import com.lanritor.zalrovia.presentation.teamlead.TeamLeadView;
import com.lanritor.zalrovia.presentation.teamlead.TeamLeadViewModel;
import com.lanritor.zalrovia.presentation.teamlead.TeamLeadView_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Every field is assigned once inside initialize and only read afterwards, by other providers or
 * by the two inject methods.
 */
public final class DaggerTeamLeadComponent implements TeamLeadComponent {
  /**
   * This field and the ten provider fields after it, down to the rank handler, are the eleven
   * arguments given to TeamLeadModule_ProvideTeamLeadViewModelFactory.create, in the same order as
   * they are declared.
   */
  private Provider<GetPlatformsQueryHandler> generateGetPlatformsQueryHandlerProvider;

  private Provider<CreatePlatformCommandHandler> generateCreatePlatformCommandHandlerProvider;

  private Provider<DeletePlatformsCommandHandler> generateDeletePlatformsCommandHandlerProvider;

  private Provider<UpdatePlatformCommandHandler> generateUpdatePlatformCommandHandlerProvider;

  private Provider<GetTrackedPatientsQueryHandler> getTrackedPatientQueryHandlerProvider;

  private Provider<AddPatientsToPlatformCommandHandler>
      generateAddPatientsToPlatformCommandHandlerProvider;

  private Provider<RemovePatientsFromPlatformsCommandHandler>
      generateRemovePatientsFromPlatformCommandHandlerProvider;

  private Provider<CreatePatientQueryHandler> createPatientCommandHandlerProvider;

  private Provider<PrintReceiptCommandHandler> generatePrinterReceiptCommandHandlerProvider;

  /**
   * The same Provider instance feeds both the view model factory and the TeamLeadView members
   * injector.
   */
  private Provider<PatientTrackingIO> patientTrackingIOProvider;

  private Provider<UpdatePatientPlatformRankCommandHandler>
      generateUpdatePatientPlatformRankCommandHandlerProvider;

  /**
   * The DoubleCheck wrapper makes get() build the view model once per component and return that
   * instance afterwards, whereas the forwarding providers call the parent method again on every
   * get().
   */
  private Provider<TeamLeadViewModel> provideTeamLeadViewModelProvider;

  private Provider<ZalroviaIO> zalroviaIOProvider;

  private Provider<ShareDialog> shareDialogProvider;

  /**
   * This provider is not wrapped in DoubleCheck here; each get() goes through the ZalroviaModule
   * factory, which reads shareDialogProvider.
   */
  private Provider<ZalroviaNavigation> provideZalroviaNavigationProvider;

  /**
   * Only the TeamLeadView members injector reads this provider.
   */
  private Provider<SchedulerProvider> schedulerProvider;

  /**
   * Built from five providers: view model, ZalroviaIO, PatientTrackingIO, navigation and
   * scheduler.
   */
  private MembersInjector<TeamLeadView> teamLeadViewMembersInjector;

  /**
   * Only the MedCardCasevac members injector reads this provider.
   */
  private Provider<CasevacSharing> generateCasevacSharingProvider;

  private MembersInjector<MedCardCasevac> medCardCasevacMembersInjector;

  /**
   * Reached only through Builder.build(), after all three required builder fields have been
   * checked as non-null, so initialize can read them without further checks.
   */
  private DaggerTeamLeadComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * The returned Builder is empty; teamLeadModule, zalroviaModule and applicationComponent must
   * each be set before build() succeeds.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters: a provider field must be set before a later factory reads it. For
   * example, shareDialogProvider must precede provideZalroviaNavigationProvider, and
   * zalroviaIOProvider must precede both members injectors. A field read too early would be passed
   * on as null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Each anonymous Factory copies builder.applicationComponent into its own final field when it
    // is created, so setting a different parent on the Builder after build() does not change this
    // component.
    this.generateGetPlatformsQueryHandlerProvider =
        new Factory<GetPlatformsQueryHandler>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public GetPlatformsQueryHandler get() {
            GetPlatformsQueryHandler provided =
                applicationComponent.generateGetPlatformsQueryHandler();
            // A null from the parent surfaces here, when get() runs during injection or view model
            // creation, not when build() runs.
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    this.generateCreatePlatformCommandHandlerProvider =
        new Factory<CreatePlatformCommandHandler>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public CreatePlatformCommandHandler get() {
            CreatePlatformCommandHandler provided =
                applicationComponent.generateCreatePlatformCommandHandler();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    this.generateDeletePlatformsCommandHandlerProvider =
        new Factory<DeletePlatformsCommandHandler>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public DeletePlatformsCommandHandler get() {
            DeletePlatformsCommandHandler provided =
                applicationComponent.generateDeletePlatformsCommandHandler();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    this.generateUpdatePlatformCommandHandlerProvider =
        new Factory<UpdatePlatformCommandHandler>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public UpdatePlatformCommandHandler get() {
            UpdatePlatformCommandHandler provided =
                applicationComponent.generateUpdatePlatformCommandHandler();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    this.getTrackedPatientQueryHandlerProvider =
        new Factory<GetTrackedPatientsQueryHandler>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public GetTrackedPatientsQueryHandler get() {
            GetTrackedPatientsQueryHandler provided =
                applicationComponent.getTrackedPatientQueryHandler();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    this.generateAddPatientsToPlatformCommandHandlerProvider =
        new Factory<AddPatientsToPlatformCommandHandler>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public AddPatientsToPlatformCommandHandler get() {
            AddPatientsToPlatformCommandHandler provided =
                applicationComponent.generateAddPatientsToPlatformCommandHandler();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    this.generateRemovePatientsFromPlatformCommandHandlerProvider =
        new Factory<RemovePatientsFromPlatformsCommandHandler>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public RemovePatientsFromPlatformsCommandHandler get() {
            RemovePatientsFromPlatformsCommandHandler provided =
                applicationComponent.generateRemovePatientsFromPlatformCommandHandler();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    this.createPatientCommandHandlerProvider =
        new Factory<CreatePatientQueryHandler>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public CreatePatientQueryHandler get() {
            CreatePatientQueryHandler provided =
                applicationComponent.createPatientCommandHandler();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    this.generatePrinterReceiptCommandHandlerProvider =
        new Factory<PrintReceiptCommandHandler>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public PrintReceiptCommandHandler get() {
            PrintReceiptCommandHandler provided =
                applicationComponent.generatePrinterReceiptCommandHandler();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // The parent's patientTrackingIO() is called on every get(), once for the view model and once
    // for each TeamLeadView injection.
    this.patientTrackingIOProvider =
        new Factory<PatientTrackingIO>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public PatientTrackingIO get() {
            PatientTrackingIO provided = applicationComponent.patientTrackingIO();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    this.generateUpdatePatientPlatformRankCommandHandlerProvider =
        new Factory<UpdatePatientPlatformRankCommandHandler>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public UpdatePatientPlatformRankCommandHandler get() {
            UpdatePatientPlatformRankCommandHandler provided =
                applicationComponent.generateUpdatePatientPlatformRankCommandHandler();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // Every provider passed here is assigned above, so create receives non-null references, and
    // builder.teamLeadModule was checked in build().
    this.provideTeamLeadViewModelProvider =
        DoubleCheck.provider(
            TeamLeadModule_ProvideTeamLeadViewModelFactory.create(
                builder.teamLeadModule,
                generateGetPlatformsQueryHandlerProvider,
                generateCreatePlatformCommandHandlerProvider,
                generateDeletePlatformsCommandHandlerProvider,
                generateUpdatePlatformCommandHandlerProvider,
                getTrackedPatientQueryHandlerProvider,
                generateAddPatientsToPlatformCommandHandlerProvider,
                generateRemovePatientsFromPlatformCommandHandlerProvider,
                createPatientCommandHandlerProvider,
                generatePrinterReceiptCommandHandlerProvider,
                patientTrackingIOProvider,
                generateUpdatePatientPlatformRankCommandHandlerProvider));

    // Shared by both members injectors below, so TeamLeadView and MedCardCasevac draw ZalroviaIO
    // from the same parent lookup.
    this.zalroviaIOProvider =
        new Factory<ZalroviaIO>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public ZalroviaIO get() {
            ZalroviaIO provided = applicationComponent.zalroviaIO();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    this.shareDialogProvider =
        new Factory<ShareDialog>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public ShareDialog get() {
            ShareDialog provided = applicationComponent.shareDialog();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // builder.zalroviaModule is non-null because build() checked it, and shareDialogProvider was
    // assigned just above.
    this.provideZalroviaNavigationProvider =
        ZalroviaModule_ProvideZalroviaNavigationFactory.create(
            builder.zalroviaModule, shareDialogProvider);

    this.schedulerProvider =
        new Factory<SchedulerProvider>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public SchedulerProvider get() {
            SchedulerProvider provided = applicationComponent.schedulerProvider();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // Every provider passed here is already assigned at this point; the injector uses them when
    // inject(TeamLeadView) is called.
    this.teamLeadViewMembersInjector =
        TeamLeadView_MembersInjector.create(
            provideTeamLeadViewModelProvider,
            zalroviaIOProvider,
            patientTrackingIOProvider,
            provideZalroviaNavigationProvider,
            schedulerProvider);

    // Assigned after the TeamLeadView injector, which does not read it; only the MedCardCasevac
    // injector below uses it.
    this.generateCasevacSharingProvider =
        new Factory<CasevacSharing>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public CasevacSharing get() {
            CasevacSharing provided = applicationComponent.generateCasevacSharing();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // MedCardCasevac gets ZalroviaIO and CasevacSharing only, with no view model or navigation.
    this.medCardCasevacMembersInjector =
        MedCardCasevac_MembersInjector.create(zalroviaIOProvider, generateCasevacSharingProvider);
  }

  /**
   * Injecting the same view twice runs the injector again; it receives the same cached view model
   * but fresh values from the forwarding providers.
   */
  @Override
  public void inject(TeamLeadView teamLeadView) {
    teamLeadViewMembersInjector.injectMembers(teamLeadView);
  }

  /**
   * Each call asks the parent again for ZalroviaIO and CasevacSharing through the forwarding
   * providers.
   */
  @Override
  public void inject(MedCardCasevac medCardCasevac) {
    medCardCasevacMembersInjector.injectMembers(medCardCasevac);
  }

  /**
   * The setters reject null immediately through Preconditions.checkNotNull, so a null argument
   * fails at the setter call rather than in build().
   */
  public static final class Builder {
    private TeamLeadModule teamLeadModule;

    private ZalroviaModule zalroviaModule;

    /**
     * Read by every forwarding Factory during initialize; each Factory keeps its own reference to
     * it.
     */
    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Checks in the order teamLeadModule, zalroviaModule, applicationComponent and reports only the
     * first missing one. Calling build() again makes a new component with its own view model
     * cache.
     */
    public TeamLeadComponent build() {
      if (teamLeadModule == null) {
        throw new IllegalStateException(
            TeamLeadModule.class.getCanonicalName() + " must be set");
      }
      if (zalroviaModule == null) {
        throw new IllegalStateException(
            ZalroviaModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      // The builder is read only during construction, so it can be changed and reused afterwards
      // without affecting this component.
      return new DaggerTeamLeadComponent(this);
    }

    /**
     * A second call replaces the earlier module; this method returns the same Builder so calls can
     * be chained.
     */
    public Builder zalroviaModule(ZalroviaModule zalroviaModule) {
      this.zalroviaModule = Preconditions.checkNotNull(zalroviaModule);
      return this;
    }

    public Builder teamLeadModule(TeamLeadModule teamLeadModule) {
      this.teamLeadModule = Preconditions.checkNotNull(teamLeadModule);
      return this;
    }

    /** @deprecated This module is declared, but an instance is not used in the component. */
    @Deprecated
    public Builder sensorDiscoveryModule(SensorDiscoveryModule sensorDiscoveryModule) {
      // The argument is not stored, but a null still throws here.
      Preconditions.checkNotNull(sensorDiscoveryModule);
      return this;
    }

    /**
     * The parent component's methods supply every forwarding provider in initialize.
     */
    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
