/*
 * Runs the team-lead screen, where patients are sorted onto casevac platforms. onCreateView builds
 * and injects a Dagger component, wires the two adapters, the buttons and the toggles to the view
 * model through RxJava streams, and then calls refreshView. refreshView reloads patients and
 * platforms for currentShowType and hands them to the adapters. Selection events from both
 * adapters fill the shared selectedPatients list, which is cleared after patients are assigned or
 * moved. onAttach and onDetach send lifecycle signals to the view model, and onDestroyView
 * disposes the network subscription and unbinds the views.
 */
package com.lanritor.zalrovia.presentation.teamlead;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import zalrovia.batman.dd1380library.id.PatientId;
import zalrovia.batman.patientlibrary.PatientModel;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.di.ZalroviaModule;
import com.lanritor.zalrovia.di.DaggerTeamLeadComponent;
import com.lanritor.zalrovia.di.TeamLeadComponent;
import com.lanritor.zalrovia.di.TeamLeadModule;
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.domain.models.PlatformModel;
import com.lanritor.zalrovia.domain.notification.NotificationPublisherKt;
import com.lanritor.zalrovia.domain.notification.TeamLeadUpdatedNetworkNotification;
import com.lanritor.zalrovia.domain.valueobject.Casevac;
import com.lanritor.zalrovia.presentation.ZalroviaNavigation;
import com.lanritor.zalrovia.presentation.Optional;
import com.lanritor.zalrovia.presentation.SchedulerProvider;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaIO;
import com.lanritor.zalrovia.presentation.dialogs.ShowReminderTimeDialogKt;
import com.lanritor.zalrovia.presentation.misc.Dialogs;
import com.lanritor.zalrovia.presentation.tracking.TrackedPatientView;
import com.bluelinelabs.conductor.Controller;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import kotlin.Unit;

/**
 * Conductor controller; its injected fields are only usable after component.inject runs inside
 * onCreateView.
 */
public class TeamLeadView extends Controller {
	
	@Inject SchedulerProvider schedulerProvider;
	@Inject PatientTrackingIO patientTrackingIO;
	@Inject ZalroviaNavigation navigation;
	@Inject ZalroviaIO zalroviaIO;
	@Inject TeamLeadViewModel viewModel;

	@BindView(R.id.new_platform_button) ImageButton newPlatformButton;
	@BindView(R.id.new_patient_button) ImageButton newPatientButton;
	@BindView(R.id.add_patients_to_repository_button) ImageButton addPatientsToRepositoryButton;
	@BindView(R.id.platforms_recycler_view) RecyclerView platformsRecyclerView;
	@BindView(R.id.patients_recycler_holder) FrameLayout patientsRecyclerHolder;
	@BindView(com.lanritor.zalrovia.R.id.patients_recycler_view)RecyclerView patientsRecyclerView;
    @BindView(R.id.patients_container) LinearLayout patientsContainer;
	@BindView(com.lanritor.zalrovia.R.id.buttons_container)LinearLayout buttonsContainer;
	@BindView(R.id.empty_platforms)TextView emptyPlatformsTextView;
	@BindView(R.id.delete_mode)ImageButton deleteModeButton;
	@BindView(R.id.toggle_local)ToggleButton toggleLocal;
	@BindView(R.id.toggle_network)ToggleButton toggleNetwork;

	/**
	 * Patients not on any platform; refreshView fills it from getPatients and then strips out
	 * every patient already held by a platform.
	 */
	List<PatientModel> patients = new ArrayList<>();
	List<PlatformModel> platforms = new ArrayList<>();
	/**
	 * Patients picked in either adapter. The same list object is handed to the platforms adapter's
	 * constructor, and it is cleared after each move to a platform or to the repository.
	 */
	List<PatientModel> selectedPatients = new ArrayList<>();
	/**
	 * Exposed to subscribers through onPlatformsRecieved as a plain Observable.
	 */
	PublishSubject<List<PlatformModel>> platformsRecieved = PublishSubject.create();
	Disposable networkDisposable;
	private Unbinder unbinder;
	private TeamLeadPatientAdapter patientAdapter;
	private TeamLeadPlatformsAdapter platformsAdapter;
	/**
	 * Every getPatients and getPlatforms call passes this value, so the toggles decide what both
	 * lists show.
	 */
	private Show_Type currentShowType = Show_Type.ALL_PATIENTS;

	public enum Show_Type {
		ALL_PATIENTS,NETWORK_PATIENTS,LOCAL_PATIENTS
	}

	public Observable<List<PlatformModel>> onPlatformsRecieved(){
		return platformsRecieved;
	}

	@Override protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
		View view = inflater.inflate(R.layout.team_lead_fragment, container, false);

		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// With no stored callsign the default is an empty string, so the subtitle reads "-
		// CASEVAC".
		String callsign = sharedPreferences.getString("callsign", "");
		getActivity().getActionBar().setSubtitle(callsign + "- CASEVAC");
		unbinder = ButterKnife.bind(this, view);

		ZalroviaApplication application = (ZalroviaApplication) getActivity().getApplication();
		// Both modules receive this controller's router, so navigation from either one acts on the
		// same router.
		TeamLeadComponent component = DaggerTeamLeadComponent.builder()
			.applicationComponent(application.getApplicationComponent())
			.teamLeadModule(new TeamLeadModule(getRouter())).zalroviaModule(new ZalroviaModule(getRouter())).build();

		// The component is stored on the application before injection, and injection must happen
		// before viewModel, zalroviaIO or schedulerProvider are touched.
		application.setTeamLeadComponent(component);
		component.inject(this);

		// These callsigns become the choices in the rename dialog opened when a platform name is
		// clicked.
		List<Casevac> casevacPlatforms = zalroviaIO.getCasevacPlatforms();
		List<String> list = new ArrayList<>();
		for (Casevac casevacPlatform : casevacPlatforms) {
			list.add(casevacPlatform.getCallsign());
		}

		platformsAdapter = new TeamLeadPlatformsAdapter(getActivity(),selectedPatients);

		Observable<TrackedPatientView> trackedPatientViewObservable = platformsAdapter.selectedPatient();
		// Forwards taps on a tracked patient inside a platform to the view model's subject.
		trackedPatientViewObservable.subscribe(viewModel.selectedPatient()::onNext);

		trackedPatientViewObservable = platformsAdapter.longSelectedPatient();
		// Long taps go to longSelectedPlatform, not to a patient subject.
		trackedPatientViewObservable.subscribe(viewModel.longSelectedPlatform()::onNext);

		// Rename builds a new PlatformModel that copies every field except the name, saves it,
		// reloads the platforms and redraws only the platforms adapter, leaving the patient list
		// untouched.
		platformsAdapter.onPlatformNameClicked().subscribe(platformModel -> {
            Dialogs.showChoosePlatformDialog(getActivity(), list).subscribe(newName -> {
                PlatformModel pm = new PlatformModel(platformModel.getId(), newName, platformModel.getInOrOut(), platformModel.getPatients(), platformModel.getOutTime());
                viewModel.update(pm)
                        .flatMap(ignored -> viewModel.getPlatforms(currentShowType))
                        .subscribe(platformModels -> {
                            platforms = platformModels;
                            platformsAdapter.setPlatforms(platforms);
                            platformsAdapter.notifyDataSetChanged();
                        });
            });
        });

		platformsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
		platformsRecyclerView.setAdapter(platformsAdapter);

		patientAdapter = new TeamLeadPatientAdapter(getActivity());
		patientsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
		patientsRecyclerView.setAdapter(patientAdapter);

		// Both toggles start unchecked, which matches the ALL_PATIENTS default of currentShowType.
		toggleLocal.setChecked(false);
		toggleNetwork.setChecked(false);

		refreshView();

		// Listens for NetworkSharing to make updates
		if (networkDisposable == null || networkDisposable.isDisposed()) {
            // sample(2, SECONDS) passes on at most one notification per two-second window, the
            // latest one. A burst of network updates therefore gives one toast and one refresh
            // instead of many.
            networkDisposable = NotificationPublisherKt.getOnNotificationPublished()
                    .filter(notification -> {
                        return notification instanceof TeamLeadUpdatedNetworkNotification;
                    })
                    .sample(2, TimeUnit.SECONDS)
                    .observeOn(schedulerProvider.getUIThread())
                    .subscribeOn(schedulerProvider.getUIThread())
                    .doOnNext(ignored -> Toast.makeText(getActivity(), "Team Lead update from NetworkSharing", Toast.LENGTH_SHORT).show())
                    .subscribe(notification -> refreshView());
        }

		// Adds a platform, fetches the platforms, refreshes, then scrolls to the last item. With 3
		// platforms it scrolls to index 2, and with 0 it skips scrolling.
		RxView.clicks(newPlatformButton)
			.flatMap(new Function<Object, Observable<Unit>>() {
				@Override public Observable<Unit> apply(Object o) throws Exception {
					return viewModel.addPlatform().toObservable();
				}
			}).flatMap(new Function<Unit, Observable<List<PlatformModel>>>() {
				@Override
				public Observable<List<PlatformModel>> apply(Unit unit) throws Exception {
					return viewModel.getPlatforms(currentShowType).toObservable();
				}
			}).subscribe(
				new Consumer<List<PlatformModel>>() {
					@Override public void accept(List<PlatformModel> platformModels) throws Exception {
						if (platforms.size() != 0) {
							emptyPlatformsTextView.setVisibility(View.GONE);
						}
						refreshView();
						int size = platformsAdapter.getItemCount();
						if (size != 0) {
							platformsRecyclerView.smoothScrollToPosition(size - 1);
						}
					}
				});

		//create patient button
		RxView.clicks(newPatientButton).subscribe(new Consumer<Object>() {
			@Override public void accept(Object o) throws Exception {
				// The new patient appears only after refreshView reloads the patient list.
				viewModel.createPatient().subscribe(new Consumer<PatientId>() {
					@Override public void accept(PatientId patientId) throws Exception {
						refreshView();
					}
				});
			}
		});

		RxView.clicks(deleteModeButton).subscribe(ignored -> {
          // Flips delete mode on the adapter; the button's activated state mirrors the new mode.
          platformsAdapter.setDeleteMode(!platformsAdapter.isDeleteMode());
          deleteModeButton.setActivated(platformsAdapter.isDeleteMode());
        });

		if (toggleLocal != null) {
			// The two toggles are mutually exclusive. Clicking one unchecks the other, and
			// unchecking either returns to ALL_PATIENTS. Example: Local checked gives
			// LOCAL_PATIENTS; clicking Network unchecks Local and gives NETWORK_PATIENTS.
			RxView.clicks(toggleLocal).subscribe(o -> {
				toggleNetwork.setChecked(false);
				if (toggleLocal.isChecked()) {
                    currentShowType = Show_Type.LOCAL_PATIENTS;
                } else {
                    currentShowType = Show_Type.ALL_PATIENTS;
                }
				refreshView();
			});
			RxView.clicks(toggleNetwork).subscribe(o -> {
				toggleLocal.setChecked(false);
				if (toggleNetwork.isChecked()){
                    currentShowType = Show_Type.NETWORK_PATIENTS;
                }
				else
                    currentShowType = Show_Type.ALL_PATIENTS;
				refreshView();
			});
		}

		// Sends one empty string to viewCreated. The args are read but mapped away.
		Observable.just(getArgs())
			.map(args -> "")
			.doOnNext(callsign1 -> viewModel.viewCreated().onNext(callsign1))
			.subscribe();

		RxView.clicks(addPatientsToRepositoryButton).subscribe(ignored -> {
          // Pushes the current selectedPatients list into the patient adapter's
          // patientsListClicked subject.
          patientAdapter.patientsListClicked.onNext(selectedPatients);
        });

		patientAdapter.onPatientSelected().doOnNext(patientModel -> {
          // List.add keeps duplicates, so one patient selected twice is stored twice; remove in
          // the deselect handlers drops one occurrence.
          selectedPatients.add(patientModel);
        })
			.subscribe();

		patientAdapter.onPatientDeselected().doOnNext(patientModel -> {
          selectedPatients.remove(patientModel);
        })
			.subscribe();

		platformsAdapter.onPatientSelected().doOnNext(patientModel -> {

          selectedPatients.add(patientModel);
        })
			.subscribe();

		// Each rank change becomes a view model update; the patient list is not refreshed
		// afterwards.
		platformsAdapter.onPatientRankChanged().flatMap(command -> viewModel.updatePatientRank(command).toObservable()).subscribe();

		platformsAdapter.onPatientDeselected().doOnNext(patientModel -> {
          selectedPatients.remove(patientModel);
        }).subscribe();

		patientAdapter.onPatientsListClicked().doOnNext(listOfPatientsClicked -> {
			// removeSelectedPatients copies selectedPatients, so it must run before clear or
			// nothing would be removed.
			removeSelectedPatients();
			selectedPatients.clear();
			refreshView();
		}).subscribe();

		platformsAdapter.onPlatformClicked().doOnNext(platformClicked -> {
            // Moving to a platform takes the selected patients off their current spots, assigns
            // them to the clicked platform's id, then clears the selection and reloads.
            removeSelectedPatients();
            viewModel.addPatientsToPlatform(platformClicked.getId(), selectedPatients).subscribe();
			selectedPatients.clear();
			refreshView();

		}).subscribe();

		// Name edits made inside the adapter are saved directly, without a refresh.
		platformsAdapter.onPlatformNameChanged().flatMap(platformModel -> viewModel.update(platformModel).toObservable()).subscribe();

		platformsAdapter.onPlatformOutClicked().flatMap(platformModel -> {
			// Marking a platform OUT also sets outTime to -1, the value the timer handler treats
			// as having no reminder.
			PlatformModel model = new PlatformModel(platformModel.getId(), platformModel.getName(), "OUT", platformModel.getPatients(), -1L);
			return viewModel.update(model).toObservable();
		}).subscribe(ignored -> refreshView());

		platformsAdapter.onPlatformInClicked().flatMap(platformModel -> {
            // Marking a platform IN keeps its existing outTime.
            PlatformModel model = new PlatformModel(platformModel.getId(), platformModel.getName(), "IN", platformModel.getPatients(), platformModel.getOutTime());
            return viewModel.update(model).toObservable();
        }).subscribe(ignored -> refreshView());

		platformsAdapter.onDeleteButtonClicked().flatMap(platformModel -> {
			if (platformModel.getPatients() != null) {
				// The platform's patients are copied first, so that removing them from the adapter
				// cannot change the list being iterated. They are then dropped from the selection
				// before the platform is deleted.
				ArrayList<PatientModel> patientModels = new ArrayList<>(platformModel.getPatients());
				removePatients(patientModels);
				for (PatientModel patientModel : patientModels) {
					if (selectedPatients.contains(patientModel)) {
						selectedPatients.remove(patientModel);
					}
				}
			}
			return viewModel.delete(platformModel).toObservable();
		}).subscribe(ignored -> refreshView());

		platformsAdapter.onTimeToOutClicked().flatMap(platformModel -> {
			// An outTime other than -1 means a reminder is set, so this click clears it.
			if (platformModel.getOutTime() != -1L) {
                PlatformModel newPlatformModel = new PlatformModel(platformModel.getId(), platformModel.getName(), platformModel.getInOrOut(), platformModel.getPatients(), -1L);
                return viewModel.update(newPlatformModel).flatMap(ignored -> viewModel.getPlatforms(currentShowType)).toObservable();
            } else {
                // The dialog's value is added to the current time in milliseconds. Example: a
                // result of 600000 sets outTime ten minutes from now.
                return ShowReminderTimeDialogKt.showReminderTimeDialog(getActivity(), "CASEVAC in...").toObservable().flatMap(aLong -> {
                    PlatformModel newPlatformModel = new PlatformModel(platformModel.getId(), platformModel.getName(), platformModel.getInOrOut(), platformModel.getPatients(), new Date().getTime()+aLong);
                    return viewModel.update(newPlatformModel).flatMap(ignored -> viewModel.getPlatforms(currentShowType)).toObservable();
                });
            }
		}).subscribe(platformModels -> {
            // Only the platforms adapter is redrawn here, and refreshView is not called.
            platforms = platformModels;
            platformsAdapter.setPlatforms(platforms);
            platformsAdapter.notifyDataSetChanged();
        });

		return view;
	}

	@Override public boolean handleBack() {
		return super.handleBack();
	}

	@Override protected void onAttach(View view) {
		// Optional.Empty is sent because these lifecycle signals carry no data.
		viewModel.viewAttached().onNext(Optional.Empty);
	}

	@Override protected void onDetach(View view) {
		viewModel.viewDetached().onNext(Optional.Empty);
	}

	/**
	 * GONE, not INVISIBLE, so a hidden view takes no layout space.
	 */
	private void showVisibility(View view, boolean show) {
		if (show) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
	}

	private void logPatients() {
		// Builds the selected names separated by spaces, for example "Ann Bo ", and shows them in
		// a long toast.
		String logString = "";
		for (PatientModel selectedPatient : selectedPatients) {
			logString += selectedPatient.getName() + " ";
		}
		Toast.makeText(getApplicationContext(), logString, Toast.LENGTH_LONG).show();
	}

	private void removeSelectedPatients() {
		// Iterates over a copy, so changes to selectedPatients during the loop do not affect it.
		// The view model is then asked to take the same patients off any platform.
		ArrayList<PatientModel> patientsClone = new ArrayList<>(selectedPatients);

		for (PatientModel patientModel : patientsClone) {
			patientAdapter.removePatient(patientModel);
		}

		patientAdapter.notifyDataSetChanged();

		viewModel.removePatientsFromPlatform(patientsClone).subscribe();
	}

	private void removePatients(List<PatientModel> patientsClone) {
		// Copies the argument before iterating, so the caller's list is not walked while
		// platformsAdapter.removePatient runs.
		patientsClone = new ArrayList<>(patientsClone);
		for (PatientModel patientModel : patientsClone) {
			platformsAdapter.removePatient(patientModel);
		}
	}

	private void refreshView() {
		// Clears the per-platform patient adapters and the patient selection state before
		// reloading.
		platformsAdapter.patientAdapters.clear();
		patientAdapter.clearSelectedPatients();

		// Patients are loaded first and platforms second, so patients on a platform can be removed
		// from the unassigned list. Example: patients A, B and C with B on a platform show A and
		// C.
		viewModel.getPatients(currentShowType).flatMap(patientList -> {
			patients = patientList;
			return viewModel.getPlatforms(currentShowType);
		}).subscribe(platforms -> {
            TeamLeadView.this.platforms = platforms;
            // The empty-platforms label shows only when the loaded list has no platforms.
            showVisibility(emptyPlatformsTextView, this.platforms.size() == 0);
            for (PlatformModel platform : platforms) {
                if (platform.getPatients() != null) {
                    patients.removeAll(platform.getPatients());
                }
            }
            patientAdapter.setPatients(patients, selectedPatients);
            platformsAdapter.setPlatforms(TeamLeadView.this.platforms);
        });

		// Initialize platform for UI
		platforms = new ArrayList<>();
		platformsAdapter.setPlatforms(platforms);

		// Load the platforms for the current show type.
		viewModel.getPlatforms(currentShowType).subscribe(new Consumer<List<PlatformModel>>() {
			@Override
			public void accept(List<PlatformModel> platformModels) throws Exception {
				platforms = platformModels;
				if (platforms.size() != 0) {
					emptyPlatformsTextView.setVisibility(View.GONE);
				}
				platformsAdapter.setPlatforms(platforms);
			}
		});

		// Reattaching both adapters and notifying them redraws the screen with the current data.
		platformsRecyclerView.setAdapter(platformsAdapter);
		patientsRecyclerView.setAdapter(patientAdapter);
		platformsAdapter.notifyPatientsChanged();
		platformsAdapter.notifyDataSetChanged();

	}

	@Override protected void onDestroyView(@NonNull View view) {
		super.onDestroyView(view);
		// Disposing and nulling the subscription lets the null check in the next onCreateView
		// subscribe again.
		networkDisposable.dispose();
		networkDisposable = null;
		if (unbinder != null) {
			unbinder.unbind();
			unbinder = null;
		}
	}
}
