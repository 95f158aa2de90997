/*
 * Builds what a MedTimerView needs by collecting a ZalroviaModule and an ApplicationComponent in
 * the Builder, checking them in build(), and wiring providers in initialize(). Eight providers
 * forward to an ApplicationComponent accessor and throw if it returns null. The navigation
 * provider comes from a ZalroviaModule factory that is fed the ShareDialog provider. inject() then
 * applies one members injector that holds all nine providers.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.command.treatments.AddCustomReminderCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.treatments.UpdateReminderDescriptionCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.treatments.UpdateReminderTimeCommandHandler;
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.domain.interactor.query.GetRemindersForPatientQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetTrackedPatientsQueryHandler;
import com.lanritor.zalrovia.presentation.ZalroviaNavigation;
import com.lanritor.zalrovia.presentation.SchedulerProvider;
import com.lanritor.zalrovia.presentation.dialogs.ShareDialog;
import com.lanritor.zalrovia.presentation.medtimer.MedTimerView;
import com.lanritor.zalrovia.presentation.medtimer.MedTimerView_MembersInjector;
import com.lanritor.zalrovia.presentation.medtimer.ReminderNotificationService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Connects a MedTimerView to services taken from the ApplicationComponent and to navigation built
 * from ZalroviaModule. Instances are only made through builder(). None of the providers backed by
 * ApplicationComponent keep a value, so each get() goes back to the parent.
 */
public final class DaggerMedTimerComponent implements MedTimerComponent {
    /**
     * Each provider field is assigned exactly once, inside initialize(), and only read afterwards;
     * none is replaced during the component's life.
     */
    private Provider<PatientTrackingIO> patientTrackingIOProvider;
    private Provider<ShareDialog> shareDialogProvider;
    private Provider<ZalroviaNavigation> provideZalroviaNavigationProvider;
    private Provider<AddCustomReminderCommandHandler> generateAddCustomReminderCommandHandlerProvider;
    private Provider<UpdateReminderTimeCommandHandler> generateUpdateReminderTimeCommandHandlerProvider;
    private Provider<UpdateReminderDescriptionCommandHandler> generateReminderDescpriptionCommandHandlerProvider;
    private Provider<GetRemindersForPatientQueryHandler> genereteRemindersForPatientQueryhandlerProvider;
    private Provider<GetTrackedPatientsQueryHandler> getTrackedPatientQueryHandlerProvider;
    private Provider<ReminderNotificationService> generateReminderNotificationServiceProvider;
    private Provider<SchedulerProvider> schedulerProvider;
    /**
     * Created last in initialize() because its factory call takes all nine provider fields, which
     * must already hold their providers at that moment.
     */
    private MembersInjector<MedTimerView> medTimerViewMembersInjector;

    /**
     * Reached only from Builder.build() after both required inputs passed their null checks, so
     * initialize() never reads a null module or parent component from the builder.
     */
    private DaggerMedTimerComponent(Builder builder) {
        initialize(builder);
    }

    /**
     * Returns a new Builder whose fields all start as null, so each required input must be set
     * before build() succeeds.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Every call reuses the single injector made in initialize(), so all views injected through
     * one component draw from the same provider objects.
     */
    @Override
    public void inject(MedTimerView medTimerView) {
        medTimerViewMembersInjector.injectMembers(medTimerView);
    }

    private void initialize(final Builder builder) {
        this.patientTrackingIOProvider = new Factory<PatientTrackingIO>() {
            // Copies the parent reference when this factory is created, so setting a different
            // applicationComponent on the same builder later does not affect this component.
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public PatientTrackingIO get() {
                // If the parent accessor returns null, checkNotNull throws a NullPointerException
                // carrying this message, so a null PatientTrackingIO is never handed on.
                return Preconditions.checkNotNull(
                        applicationComponent.patientTrackingIO(), "Cannot return null from a non-@Nullable component method");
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
        // Unlike the other dependencies, navigation is made by the ZalroviaModule kept in the
        // builder, using the ShareDialog provider above as its input; no DoubleCheck wraps it
        // here, so this component adds no caching of its own.
        this.provideZalroviaNavigationProvider =
                ZalroviaModule_ProvideZalroviaNavigationFactory.create(builder.zalroviaModule, shareDialogProvider);
        // Same pattern as the providers above: capture the parent, call its accessor on each
        // get(), and reject a null result with a NullPointerException.
        this.generateAddCustomReminderCommandHandlerProvider = new Factory<AddCustomReminderCommandHandler>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public AddCustomReminderCommandHandler get() {
                return Preconditions.checkNotNull(
                        applicationComponent.generateAddCustomReminderCommandHandler(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.generateUpdateReminderTimeCommandHandlerProvider = new Factory<UpdateReminderTimeCommandHandler>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public UpdateReminderTimeCommandHandler get() {
                return Preconditions.checkNotNull(
                        applicationComponent.generateUpdateReminderTimeCommandHandler(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.generateReminderDescpriptionCommandHandlerProvider =
                new Factory<UpdateReminderDescriptionCommandHandler>() {
                    private final ApplicationComponent applicationComponent = builder.applicationComponent;

                    @Override
                    public UpdateReminderDescriptionCommandHandler get() {
                        return Preconditions.checkNotNull(
                                applicationComponent.generateReminderDescpriptionCommandHandler(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        this.genereteRemindersForPatientQueryhandlerProvider = new Factory<GetRemindersForPatientQueryHandler>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public GetRemindersForPatientQueryHandler get() {
                return Preconditions.checkNotNull(
                        applicationComponent.genereteRemindersForPatientQueryhandler(),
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
        this.generateReminderNotificationServiceProvider = new Factory<ReminderNotificationService>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public ReminderNotificationService get() {
                return Preconditions.checkNotNull(
                        applicationComponent.generateReminderNotificationService(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // Despite its name, this field is the Provider that fetches a SchedulerProvider from the
        // parent, not a SchedulerProvider itself.
        this.schedulerProvider = new Factory<SchedulerProvider>() {
            private final ApplicationComponent applicationComponent = builder.applicationComponent;

            @Override
            public SchedulerProvider get() {
                return Preconditions.checkNotNull(
                        applicationComponent.schedulerProvider(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // Gathers the nine providers into one injector; it has to come after every assignment
        // above, since it receives the field values as they stand at this point.
        this.medTimerViewMembersInjector = MedTimerView_MembersInjector.create(
                patientTrackingIOProvider,
                provideZalroviaNavigationProvider,
                generateAddCustomReminderCommandHandlerProvider,
                generateUpdateReminderTimeCommandHandlerProvider,
                generateReminderDescpriptionCommandHandlerProvider,
                genereteRemindersForPatientQueryhandlerProvider,
                getTrackedPatientQueryHandlerProvider,
                generateReminderNotificationServiceProvider,
                schedulerProvider);
    }

    /**
     * Mutable holder for the component inputs; each setter returns the builder itself so calls can
     * be chained before build().
     */
    public static final class Builder {
        private ZalroviaModule zalroviaModule;
        private ApplicationComponent applicationComponent;

        private Builder() {
        }

        /**
         * Checks zalroviaModule before applicationComponent. For example,
         * builder().applicationComponent(app).build() throws an IllegalStateException naming
         * ZalroviaModule, because only the parent was set.
         */
        public MedTimerComponent build() {
            if (zalroviaModule == null) {
                throw new IllegalStateException(ZalroviaModule.class.getCanonicalName() + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerMedTimerComponent(this);
        }

        /**
         * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
         */
        @Deprecated
        public Builder medTimerModule(MedTimerModule medTimerModule) {
            // Even though the module is discarded, a null argument still fails here with a
            // NullPointerException.
            Preconditions.checkNotNull(medTimerModule);
            return this;
        }

        public Builder zalroviaModule(ZalroviaModule zalroviaModule) {
            // Null is rejected at once with a NullPointerException, so a missing module can only
            // reach build() when this setter was never called; a second call replaces the first
            // value.
            this.zalroviaModule = Preconditions.checkNotNull(zalroviaModule);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            // Same null rule as zalroviaModule(); the stored reference is what every forwarding
            // provider copies in initialize().
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }
}
