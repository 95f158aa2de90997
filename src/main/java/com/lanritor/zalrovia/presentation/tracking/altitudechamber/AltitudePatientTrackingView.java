/*
 * Conductor controller for the altitude-chamber tracking screen. onCreateView inflates the layout,
 * binds the views, builds a Dagger PatientTrackingComponent, hands it to the application, injects
 * this controller, and then signals the view model that the view is attached. onAttach shows a
 * tutorial if it is new and subscribes to altitude updates for display. onDetach disposes that
 * subscription, and onDestroyView releases the view bindings. Injection in onCreateView must come
 * before altitudeViewModel is first used, both later in that method and in onAttach.
 */
package com.lanritor.zalrovia.presentation.tracking.altitudechamber;

import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import zalrovia.batman.dd1380library.id.PatientId;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.di.DaggerPatientTrackingComponent;
import com.lanritor.zalrovia.di.PatientTrackingComponent;
import com.lanritor.zalrovia.di.PatientTrackingModule;
import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.di.ZalroviaModule;
import com.lanritor.zalrovia.presentation.Optional;
import com.lanritor.zalrovia.presentation.SchedulerProvider;
import com.lanritor.zalrovia.presentation.tutorial.TutorialShower;
import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.support.RouterPagerAdapter;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import javax.inject.Inject;

public class AltitudePatientTrackingView extends Controller {
	@BindView(com.lanritor.zalrovia.R.id.tab_view_pager)
	ViewPager trayViewPager;
	@BindView(com.lanritor.zalrovia.R.id.tab_layout)
	TabLayout trayLayout;
	@BindView(com.lanritor.zalrovia.R.id.patients_recycler_view)
	RecyclerView patientsRecyclerView;
	@BindView(com.lanritor.zalrovia.R.id.empty_patients)
	TextView emptyPatientsTextView;
	@BindView(R.id.altitude_value)
	TextView altitudeValueTextView;
	@BindView(com.lanritor.zalrovia.R.id.drawer_layout)
	DrawerLayout drawerLayout;
	@BindView(com.lanritor.zalrovia.R.id.right_drawer_container)
	LinearLayout drawerContainerLayout;
	@BindView(R.id.child_frame_container)
	LinearLayout drawerChildContainer;

	@Inject
	AltitudePatientTrackingViewModel altitudeViewModel;

	@Inject
	SchedulerProvider schedulerProvider;

	@Inject
	AltitudeIO altitudeIo;

	private final String ADMIN_TAB_NAME = "Admin";
	private final String SENSOR_CONFIG_TAB_NAME = "Sensors";
	private AltitudePatientTrackingAdapter altitudePatientTrackingAdapter;
	private Disposable altitudeDisposable;
	private PublishSubject<String> selectedTabSubject = PublishSubject.create();
	private Unbinder unbinder;

	@Inject
	TutorialShower tutorialShower;

	@NonNull
	@Override
	protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
		final View rootView = inflater.inflate(R.layout.altitude_patients_fragment, container, false);

		// Binding comes first, so drawerLayout and the other @BindView fields are set before the
		// listener below uses them.
		unbinder = ButterKnife.bind(this, rootView);
		ZalroviaApplication application = (ZalroviaApplication) getActivity().getApplication();
		// A new component is built on every view creation, using this controller's router and
		// activity.
		PatientTrackingComponent patientTrackingComponent = DaggerPatientTrackingComponent.builder()
				.applicationComponent(application.getApplicationComponent())
				.zalroviaModule(new ZalroviaModule(getRouter()))
				.patientTrackingModule(new PatientTrackingModule(getRouter(), getActivity()))
				.build();
		application.setPatientTrackingComponent(patientTrackingComponent);
		patientTrackingComponent.inject(this);

		drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {

			}

			@Override
			public void onDrawerOpened(View drawerView) {

			}

			@Override
			public void onDrawerClosed(View drawerView) {
			}

			@Override
			public void onDrawerStateChanged(int newState) {

			}
		});
		// A PublishSubject delivers only to current subscribers, so this signal reaches only
		// observers already subscribed to the view model.
		altitudeViewModel.onViewAttahced().onNext(Optional.Empty);
		return rootView;
	}

	/**
	 * Builds a two-page adapter, with Admin at position 0 and Sensors at position 1, and links the
	 * tab strip to the pager.
	 */
	private void setupPageAdapter(PatientId patientId, int tab) {

		RouterPagerAdapter routerPagerAdapter = new RouterPagerAdapter(this) {


			@Override
			public void configureRouter(@NonNull Router router, int position) {
				router.hasRootController();
			}

			@Override
			public int getCount() {
				return 2;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return position == 0 ? ADMIN_TAB_NAME : SENSOR_CONFIG_TAB_NAME;
			}
		};
		trayViewPager.setAdapter(routerPagerAdapter);
		trayLayout.setupWithViewPager(trayViewPager);
	}

	@Override
	protected void onAttach(@NonNull View view) {
		tutorialShower.showCombindedFunctionBarVitalsTrackingTutorialIfNew(getActivity());
		// Example: an update of 1200.0f shows "Altitude: 1200.0ft". This subscription is disposed
		// in onDetach, and made again on the next attach.
		altitudeDisposable = altitudeViewModel.onAltitudeUpdate().doOnNext(altitude -> {
			altitudeValueTextView.setText("Altitude: " + altitude + "ft");
		}).subscribe();
	}

	/**
	 * Returning true consumes every back press, so the router never pops this controller on back.
	 */
	@Override
	public boolean handleBack() {
		return true;
	}

	@Override
	protected void onDetach(@NonNull View view) {
		// Relies on onAttach having run first, because altitudeDisposable is assigned only there.
		altitudeDisposable.dispose();
	}

	@Override
	protected void onDestroyView(@NonNull View view) {
		super.onDestroyView(view);
		// The null check makes a repeated call harmless, since unbinding twice throws.
		if (unbinder != null) {
			unbinder.unbind();
			unbinder = null;
		}
	}

	/**
	 * Hides with INVISIBLE rather than GONE, so the view keeps its space in the layout.
	 */
	private void showVisibility(View view, boolean show) {
		if (show) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.INVISIBLE);
		}
	}

}
