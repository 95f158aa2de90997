/*
 * Fills the four @Inject fields of AltitudePatientTrackingView from Dagger Providers.
 * injectMembers calls get() on each provider and assigns the result straight to the field, which
 * works because those fields are package-private and this class sits in the same package. The
 * static inject methods each set a single field from one provider.
 */
package com.lanritor.zalrovia.presentation.tracking.altitudechamber;

import com.lanritor.zalrovia.presentation.SchedulerProvider;
import com.lanritor.zalrovia.presentation.tutorial.TutorialShower;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AltitudePatientTrackingView_MembersInjector implements MembersInjector<AltitudePatientTrackingView> {
	private final Provider<AltitudePatientTrackingViewModel> altitudeViewModelProvider;

	private final Provider<AltitudeIO> ioProvider;

	private final Provider<SchedulerProvider> schedulerProvider;

	private final Provider<TutorialShower> tutorialShowerProvider;

	public AltitudePatientTrackingView_MembersInjector(Provider<AltitudePatientTrackingViewModel> altitudeViewModelProvider,
			Provider<AltitudeIO> ioProvider,
			Provider<SchedulerProvider> schedulerProvider,
			Provider<TutorialShower> tutorialShowerProvider) {
		this.altitudeViewModelProvider = altitudeViewModelProvider;
		this.ioProvider = ioProvider;
		this.schedulerProvider = schedulerProvider;
		this.tutorialShowerProvider = tutorialShowerProvider;
	}

	/**
	 * Static factory that passes its four providers to the constructor unchanged.
	 */
	public static MembersInjector<AltitudePatientTrackingView> create(
			Provider<AltitudePatientTrackingViewModel> altitudeViewModelProvider,
			Provider<AltitudeIO> ioProvider,
			Provider<SchedulerProvider> schedulerProvider,
			Provider<TutorialShower> tutorialShowerProvider) {
		return new AltitudePatientTrackingView_MembersInjector(altitudeViewModelProvider, ioProvider, schedulerProvider, tutorialShowerProvider);
	}

	@Override
	public void injectMembers(AltitudePatientTrackingView instance) {
		// A null instance is rejected with a descriptive NullPointerException before any provider
		// is called.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// Each provider's get() runs once per injectMembers call. Whether it returns a shared or a
		// new object depends on the component's bindings.
		instance.altitudeViewModel = altitudeViewModelProvider.get();
		instance.altitudeIo = ioProvider.get();
		instance.schedulerProvider = schedulerProvider.get();
		instance.tutorialShower = tutorialShowerProvider.get();
	}

	/**
	 * Unlike injectMembers, the static helpers have no null check, so a null instance throws a
	 * plain NullPointerException on assignment.
	 */
	public static void injectAltitudeViewModel(AltitudePatientTrackingView instance,
			Provider<AltitudePatientTrackingViewModel> altitudeViewModelProvider) {
		instance.altitudeViewModel = altitudeViewModelProvider.get();
	}

	public static void injectIo(AltitudePatientTrackingView instance, Provider<AltitudeIO> ioProvider) {
		instance.altitudeIo = ioProvider.get();
	}

	public static void injectSchedulerProvider(AltitudePatientTrackingView instance,
			Provider<SchedulerProvider> schedulerProvider) {
		instance.schedulerProvider = schedulerProvider.get();
	}

	public static void injectTutorialShower(AltitudePatientTrackingView instance,
			Provider<TutorialShower> tutorialShowerProvider) {
		instance.tutorialShower = tutorialShowerProvider.get();
	}
}
