/*
 * Builds and wires the object graph for the medical card list, its pictures, the file image viewer
 * and the NFC card builder. The Builder takes an ApplicationComponent, which is required, and a
 * MedCardListModule, which gets a default if unset. initialize() turns these into providers and
 * four members injectors that the inject overloads use to fill their targets' fields. No provider
 * here is wrapped in DoubleCheck, so every request calls the application component or the module
 * again; this component itself shares no cached instances between the views it injects.
 */
package com.lanritor.zalrovia.di;

import android.content.Context;

import camera.batman.dd1380commandslibrary.command.util.MedList;

import com.lanritor.zalrovia.domain.interactor.old.ZalroviaCamera;
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.domain.interactor.query.sensor.GetSensorOwnershipsQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.sensor.GetSensorQueryHandler;
import com.lanritor.zalrovia.infrastructure.nfc.NfcListener;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaIO;
import com.lanritor.zalrovia.presentation.medcard.MedCardFileImageViewer;
import com.lanritor.zalrovia.presentation.medcard.MedCardFileImageViewer_MembersInjector;
import com.lanritor.zalrovia.presentation.medcard.MedCardIO;
import com.lanritor.zalrovia.presentation.medcard.MedCardListView;
import com.lanritor.zalrovia.presentation.medcard.MedCardListViewModel;
import com.lanritor.zalrovia.presentation.medcard.MedCardListView_MembersInjector;
import com.lanritor.zalrovia.presentation.medcard.medreference.MedCardPictures;
import com.lanritor.zalrovia.presentation.medcard.medreference.MedCardPictures_MembersInjector;
import com.lanritor.zalrovia.presentation.medcard.missioncard.MedCardNfcBuilder;
import com.lanritor.zalrovia.presentation.medcard.missioncard.MedCardNfcBuilder_MembersInjector;
import com.lanritor.zalrovia.presentation.tutorial.TutorialShower;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMedCardListComponent implements MedCardListComponent {

	/**
	 * Used only by the MedCardIO factory.
	 */
	private Provider<Context> contextProvider;

	private Provider<MedCardIO> providesMedCardIOProvider;

	private Provider<ZalroviaCamera> zalroviaCameraProvider;

	/**
	 * Not cached: each get() calls the module with freshly requested camera and MedCardIO values.
	 */
	private Provider<MedCardListViewModel> provideMedCardViewModelProvider;

	private Provider<PatientTrackingIO> patientTrackingIOProvider;

	private Provider<TutorialShower> tutorialShowerProvider;

	private MembersInjector<MedCardListView> medCardListViewMembersInjector;

	private Provider<ZalroviaIO> zalroviaIOProvider;

	private MembersInjector<MedCardPictures> medCardPicturesMembersInjector;

	private MembersInjector<MedCardFileImageViewer> medCardFileImageViewerMembersInjector;

	private Provider<NfcListener> nfcListenerProvider;

	private Provider<GetSensorOwnershipsQueryHandler> generateGetSensorOwnershipsQueryHandlerProvider;

	private Provider<GetSensorQueryHandler> generateGetSsensorQueryHandlerProvider;

	private Provider<MedList> generateMedListProvider;

	private MembersInjector<MedCardNfcBuilder> medCardNfcBuilderMembersInjector;

	private DaggerMedCardListComponent(Builder builder) {
		initialize(builder);
	}

	public static Builder builder() {
		return new Builder();
	}

	/**
	 * Providers are assigned before they are passed on, because each create call receives the
	 * field's current value; a reordered assignment would hand null to its consumers.
	 */
	private void initialize(final Builder builder) {

		// Captures the application component once; each get() calls it again and turns a null
		// result into a NullPointerException with the message below.
		this.zalroviaCameraProvider = new Factory<ZalroviaCamera>() {
			private final ApplicationComponent applicationComponent = builder.applicationComponent;

			@Override
			public ZalroviaCamera get() {
				return Preconditions.checkNotNull(applicationComponent.zalroviaCamera(),
												  "Cannot return null from a non-@Nullable component method");
			}
		};

		this.contextProvider = new Factory<Context>() {
			private final ApplicationComponent applicationComponent = builder.applicationComponent;

			@Override
			public Context get() {
				return Preconditions.checkNotNull(applicationComponent.context(),
												  "Cannot return null from a non-@Nullable component method");
			}
		};

		// This provider feeds three consumers: the view model factory, the list view injector and
		// the file image viewer injector. Each of their requests calls the module method
		// separately.
		this.providesMedCardIOProvider =
				MedCardListModule_ProvidesMedCardIOFactory.create(builder.medCardListModule, contextProvider);

		this.provideMedCardViewModelProvider =
				MedCardListModule_ProvideMedCardViewModelFactory.create(builder.medCardListModule,
																		zalroviaCameraProvider,
																		providesMedCardIOProvider);

		this.patientTrackingIOProvider = new Factory<PatientTrackingIO>() {
			private final ApplicationComponent applicationComponent = builder.applicationComponent;

			@Override
			public PatientTrackingIO get() {
				return Preconditions.checkNotNull(applicationComponent.patientTrackingIO(),
												  "Cannot return null from a non-@Nullable component method");
			}
		};

		this.tutorialShowerProvider = new Factory<TutorialShower>() {
			private final ApplicationComponent applicationComponent = builder.applicationComponent;

			@Override
			public TutorialShower get() {
				return Preconditions.checkNotNull(applicationComponent.tutorialShower(),
												  "Cannot return null from a non-@Nullable component method");
			}
		};

		// Besides the view model, the list view receives patient tracking, tutorial and MedCardIO
		// providers; the last is the same uncached provider the view model was built from.
		this.medCardListViewMembersInjector = MedCardListView_MembersInjector.create(provideMedCardViewModelProvider,
																					 patientTrackingIOProvider,
																					 tutorialShowerProvider,
																					 providesMedCardIOProvider);

		this.zalroviaIOProvider = new Factory<ZalroviaIO>() {
			private final ApplicationComponent applicationComponent = builder.applicationComponent;

			@Override
			public ZalroviaIO get() {
				return Preconditions.checkNotNull(applicationComponent.zalroviaIO(),
												  "Cannot return null from a non-@Nullable component method");
			}
		};

		// Shares the view model and patient tracking providers with the list view, and adds the
		// ZalroviaIO provider.
		this.medCardPicturesMembersInjector = MedCardPictures_MembersInjector.create(provideMedCardViewModelProvider,
																					 patientTrackingIOProvider,
																					 zalroviaIOProvider);

		// Needs no view model, only MedCardIO and patient tracking.
		this.medCardFileImageViewerMembersInjector = MedCardFileImageViewer_MembersInjector.create(
				providesMedCardIOProvider,
				patientTrackingIOProvider);

		this.nfcListenerProvider = new Factory<NfcListener>() {
			private final ApplicationComponent applicationComponent = builder.applicationComponent;

			@Override
			public NfcListener get() {
				return Preconditions.checkNotNull(applicationComponent.nfcListener(),
												  "Cannot return null from a non-@Nullable component method");
			}
		};

		this.generateGetSensorOwnershipsQueryHandlerProvider = new Factory<GetSensorOwnershipsQueryHandler>() {
			private final ApplicationComponent applicationComponent = builder.applicationComponent;

			@Override
			public GetSensorOwnershipsQueryHandler get() {
				return Preconditions.checkNotNull(applicationComponent.generateGetSensorOwnershipsQueryHandler(),
												  "Cannot return null from a non-@Nullable component method");
			}
		};

		this.generateGetSsensorQueryHandlerProvider = new Factory<GetSensorQueryHandler>() {
			private final ApplicationComponent applicationComponent = builder.applicationComponent;

			@Override
			public GetSensorQueryHandler get() {
				return Preconditions.checkNotNull(applicationComponent.generateGetSsensorQueryHandler(),
												  "Cannot return null from a non-@Nullable component method");
			}
		};

		this.generateMedListProvider = new Factory<MedList>() {
			private final ApplicationComponent applicationComponent = builder.applicationComponent;

			@Override
			public MedList get() {
				return Preconditions.checkNotNull(applicationComponent.generateMedList(),
												  "Cannot return null from a non-@Nullable component method");
			}
		};

		// All five dependencies come from the application component; this injector uses nothing
		// from MedCardListModule.
		this.medCardNfcBuilderMembersInjector = MedCardNfcBuilder_MembersInjector.create(nfcListenerProvider,
																						 zalroviaIOProvider,
																						 generateGetSensorOwnershipsQueryHandlerProvider,
																						 generateGetSsensorQueryHandlerProvider,
																						 generateMedListProvider);
	}

	/**
	 * Delegates to the injector built in initialize(); repeated calls inject again.
	 */
	@Override
	public void inject(MedCardListView view) {
		medCardListViewMembersInjector.injectMembers(view);
	}

	@Override
	public void inject(MedCardPictures pictures) {
		medCardPicturesMembersInjector.injectMembers(pictures);
	}

	@Override
	public void inject(MedCardFileImageViewer viewer) {
		medCardFileImageViewerMembersInjector.injectMembers(viewer);
	}

	@Override
	public void inject(MedCardNfcBuilder builder) {
		medCardNfcBuilderMembersInjector.injectMembers(builder);
	}

	public static final class Builder {
		private MedCardListModule medCardListModule;
		private ApplicationComponent applicationComponent;

		private Builder() {
		}

		/**
		 * Example: builder().applicationComponent(app).build() succeeds with a default-constructed
		 * module, while builder().build() throws IllegalStateException naming
		 * ApplicationComponent.
		 */
		public MedCardListComponent build() {
			if (medCardListModule == null) {
				this.medCardListModule = new MedCardListModule();
			}
			if (applicationComponent == null) {
				throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
			}
			return new DaggerMedCardListComponent(this);
		}

		public Builder medCardListModule(MedCardListModule medCardListModule) {
			// A null module is rejected here with NullPointerException rather than silently
			// replaced by the default in build().
			this.medCardListModule = Preconditions.checkNotNull(medCardListModule);
			return this;
		}

		public Builder applicationComponent(ApplicationComponent applicationComponent) {
			// Rejects null at once; leaving the application component unset fails only later, in
			// build().
			this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
			return this;
		}
	}
}
