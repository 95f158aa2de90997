/*
 * Supplies a MedTimerView with its collaborators by copying one instance from each of nine
 * providers into the view's fields. The providers are captured once, through the constructor or
 * the static create factory, and are then reused for every injectMembers call. Each call asks
 * every provider again, so whether two views share an object depends on how each provider is
 * scoped, not on this class. The fields it writes cover patient tracking input and output,
 * navigation, reminder command and query handlers, the reminder notification service and the
 * scheduler provider.
 */
package com.lanritor.zalrovia.presentation.medtimer;

import com.lanritor.zalrovia.domain.interactor.command.treatments.AddCustomReminderCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.treatments.UpdateReminderDescriptionCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.treatments.UpdateReminderTimeCommandHandler;
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.domain.interactor.query.GetRemindersForPatientQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetTrackedPatientsQueryHandler;
import com.lanritor.zalrovia.presentation.ZalroviaNavigation;
import com.lanritor.zalrovia.presentation.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MedTimerView_MembersInjector implements MembersInjector<MedTimerView> {
    /**
     * One provider for each injected field of the view; they are kept final so that every
     * injection reads from the same sources.
     */
    private final Provider<PatientTrackingIO> ioProvider;
    private final Provider<ZalroviaNavigation> zalroviaNavigationProvider;
    private final Provider<AddCustomReminderCommandHandler> addCustomReminderCommandHandlerProvider;
    private final Provider<UpdateReminderTimeCommandHandler> updateReminderTimeCommandHandlerProvider;
    private final Provider<UpdateReminderDescriptionCommandHandler> updateReminderDescriptionCommandHandlerProvider;
    private final Provider<GetRemindersForPatientQueryHandler> getRemindersForPatientHandlerProvider;
    private final Provider<GetTrackedPatientsQueryHandler> getPatientsHandlerProvider;
    private final Provider<ReminderNotificationService> reminderNotifcationServiceProvider;
    private final Provider<SchedulerProvider> schedulerProvider;

    /**
     * Stores the providers as passed; none is checked for null here, so a null provider only fails
     * when injectMembers calls get on it.
     */
    public MedTimerView_MembersInjector(Provider<PatientTrackingIO> ioProvider,
                                        Provider<ZalroviaNavigation> zalroviaNavigationProvider,
                                        Provider<AddCustomReminderCommandHandler> addCustomReminderCommandHandlerProvider,
                                        Provider<UpdateReminderTimeCommandHandler> updateReminderTimeCommandHandlerProvider,
                                        Provider<UpdateReminderDescriptionCommandHandler> updateReminderDescriptionCommandHandlerProvider,
                                        Provider<GetRemindersForPatientQueryHandler> getRemindersForPatientHandlerProvider,
                                        Provider<GetTrackedPatientsQueryHandler> getPatientsHandlerProvider,
                                        Provider<ReminderNotificationService> reminderNotifcationServiceProvider,
                                        Provider<SchedulerProvider> schedulerProvider) {
        this.ioProvider = ioProvider;
        this.zalroviaNavigationProvider = zalroviaNavigationProvider;
        this.addCustomReminderCommandHandlerProvider = addCustomReminderCommandHandlerProvider;
        this.updateReminderTimeCommandHandlerProvider = updateReminderTimeCommandHandlerProvider;
        this.updateReminderDescriptionCommandHandlerProvider = updateReminderDescriptionCommandHandlerProvider;
        this.getRemindersForPatientHandlerProvider = getRemindersForPatientHandlerProvider;
        this.getPatientsHandlerProvider = getPatientsHandlerProvider;
        this.reminderNotifcationServiceProvider = reminderNotifcationServiceProvider;
        this.schedulerProvider = schedulerProvider;
    }

    /**
     * Factory that does nothing beyond the constructor; the arguments must keep this order,
     * because each one is matched to its field by position.
     */
    public static MembersInjector<MedTimerView> create(Provider<PatientTrackingIO> ioProvider,
                                                       Provider<ZalroviaNavigation> zalroviaNavigationProvider,
                                                       Provider<AddCustomReminderCommandHandler> addCustomReminderCommandHandlerProvider,
                                                       Provider<UpdateReminderTimeCommandHandler> updateReminderTimeCommandHandlerProvider,
                                                       Provider<UpdateReminderDescriptionCommandHandler> updateReminderDescriptionCommandHandlerProvider,
                                                       Provider<GetRemindersForPatientQueryHandler> getRemindersForPatientHandlerProvider,
                                                       Provider<GetTrackedPatientsQueryHandler> getPatientsHandlerProvider,
                                                       Provider<ReminderNotificationService> reminderNotifcationServiceProvider,
                                                       Provider<SchedulerProvider> schedulerProvider) {
        return new MedTimerView_MembersInjector(ioProvider, zalroviaNavigationProvider, addCustomReminderCommandHandlerProvider,
                updateReminderTimeCommandHandlerProvider, updateReminderDescriptionCommandHandlerProvider, getRemindersForPatientHandlerProvider,
                getPatientsHandlerProvider, reminderNotifcationServiceProvider, schedulerProvider);
    }

    /**
     * Fills the view's fields by direct assignment, so the target fields must be visible from this
     * package and cannot be private.
     */
    @Override
    public void injectMembers(MedTimerView instance) {
        // Fails fast on a null view before any provider is queried, so no provider is called and
        // no object is created for a call that cannot succeed.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each get call may yield a new or a shared object depending on the provider's scope; the
        // assignments run in field order, so if a provider throws, the fields before it are
        // already set and the fields after it are left unset.
        instance.io = ioProvider.get();
        instance.zalroviaNavigation = zalroviaNavigationProvider.get();
        instance.addCustomReminderCommandHandler = addCustomReminderCommandHandlerProvider.get();
        instance.updateReminderTimeCommandHandler = updateReminderTimeCommandHandlerProvider.get();
        instance.updateReminderDescriptionCommandHandler = updateReminderDescriptionCommandHandlerProvider.get();
        instance.getRemindersForPatientHandler = getRemindersForPatientHandlerProvider.get();
        instance.getPatientsHandler = getPatientsHandlerProvider.get();
        instance.reminderNotifcationService = reminderNotifcationServiceProvider.get();
        instance.schedulerProvider = schedulerProvider.get();
    }
}
