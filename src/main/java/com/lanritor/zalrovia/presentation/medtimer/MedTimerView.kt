/*
 * Shows a medication timer screen as a Conductor controller, with a patient list and the selected
 * patient's reminder list. onCreateView injects dependencies and sets the action bar. Each
 * onAttach runs setup, which loads patients, wires the adapters and subscribes to the click and
 * adapter streams, and onDetach clears those subscriptions. Every user edit in the merged streams
 * ends by re-querying reminders for currentPatientId and pushing them into the treatment adapter.
 */
package com.lanritor.zalrovia.presentation.medtimer

import android.preference.PreferenceManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import zalrovia.batman.dd1380library.id.PatientId
import com.lanritor.zalrovia.R
import com.lanritor.zalrovia.di.ZalroviaApplication
import com.lanritor.zalrovia.domain.interactor.command.treatments.AddCustomReminderCommand
import com.lanritor.zalrovia.domain.interactor.command.treatments.AddCustomReminderCommandHandler
import com.lanritor.zalrovia.domain.interactor.command.treatments.UpdateReminderDescriptionCommand
import com.lanritor.zalrovia.domain.interactor.command.treatments.UpdateReminderDescriptionCommandHandler
import com.lanritor.zalrovia.domain.interactor.command.treatments.UpdateReminderTimeCommandHandler
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO
import com.lanritor.zalrovia.domain.interactor.query.GetRemindersForPatientQuery
import com.lanritor.zalrovia.domain.interactor.query.GetRemindersForPatientQueryHandler
import com.lanritor.zalrovia.domain.interactor.query.patient.GetTrackedPatientsQuery
import com.lanritor.zalrovia.domain.interactor.query.patient.GetTrackedPatientsQueryHandler
import com.lanritor.zalrovia.domain.valueobject.DD1380DocumentType
import com.lanritor.zalrovia.presentation.ZalroviaNavigation
import com.lanritor.zalrovia.presentation.SchedulerProvider
import com.lanritor.zalrovia.presentation.createMedTimerComponent
import com.bluelinelabs.conductor.Controller
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class MedTimerView : Controller() {
    @Inject
    lateinit var zalroviaNavigation: ZalroviaNavigation
    @Inject
    lateinit var schedulerProvider: SchedulerProvider
    @Inject
    lateinit var getPatientsHandler: GetTrackedPatientsQueryHandler
    @Inject
    lateinit var updateReminderDescriptionCommandHandler: UpdateReminderDescriptionCommandHandler
    @Inject
    lateinit var addCustomReminderCommandHandler: AddCustomReminderCommandHandler
    @Inject
    lateinit var updateReminderTimeCommandHandler: UpdateReminderTimeCommandHandler
    @Inject
    lateinit var getRemindersForPatientHandler: GetRemindersForPatientQueryHandler
    @Inject
    lateinit var reminderNotifcationService: ReminderNotificationService
    @Inject
    lateinit var io: PatientTrackingIO

    /**
     * Both adapters stay null until setup creates them, and the stream methods below dereference
     * them with !!.
     */
    private var treatmentAdapter: TreatmentAdapter? = null
    private var patientAdapter: PatientAdapter? = null
    private var selectedPatientIndex: Int = 0
    private val disposables = CompositeDisposable()
    /**
     * Stays uninitialized until a patient list arrives or a patient is picked, so click streams
     * check isInitialized before using it.
     */
    lateinit var currentPatientId: PatientId

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = inflater.inflate(R.layout.med_timer, container, false)

        // Injection has to happen here, before onAttach calls setup, because setup reads every
        // lateinit injected field.
        val application = activity!!.application as ZalroviaApplication
        val applicationComponent = application.applicationComponent
        createMedTimerComponent(applicationComponent, router).inject(this)

        // Resize the layout when the soft keyboard is shown
        activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // getString returns a nullable String, hence the !! below, and a missing "callsign" yields
        // "", giving the subtitle "- MedTimer".
        val callSign = PreferenceManager.getDefaultSharedPreferences(activity).getString("callsign", "")
        val actionBar = activity!!.actionBar!!
        actionBar.subtitle = callSign!! + "- MedTimer"

        return view
    }

    override fun onAttach(view: View) {
        super.onAttach(view)

        setup(view)
    }

    override fun onDetach(view: View) {
        // clear() disposes the subscriptions but keeps the container usable, so the next onAttach
        // can add a fresh set through setup.
        disposables.clear()
        super.onDetach(view)
    }

    fun setup(view: View) {
        view.findViewById<RecyclerView>(R.id.treatment_list).layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        view.findViewById<RecyclerView>(R.id.patient_list).layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)


        // Passes the stored show-all setting into the patient query.
        val showAllPatients = io.isShowAllPatients
        disposables.add(getPatientsHandler.query(GetTrackedPatientsQuery(showAllPatients))
                .subscribe { patients ->
                    if (patients.isNotEmpty()) currentPatientId = patients.first().id
                    patientAdapter = PatientAdapter(activity, patients)
                    if (patients.isNotEmpty()) patientAdapter!!.setSelectedPatient(patients.first().name.localName)
                    view.findViewById<RecyclerView>(R.id.patient_list).adapter = patientAdapter
                })

        // Clicks made before any patient id is set are dropped, and otherwise they open the MED
        // documentation for the current patient.
        disposables.add(RxView.clicks(view.findViewById<Button>(R.id.dd1380_button)).filter { ::currentPatientId.isInitialized }.subscribe { zalroviaNavigation.showPatientDocumentationView(currentPatientId, DD1380DocumentType.MED) })

        treatmentAdapter = TreatmentAdapter(activity)
        view.findViewById<RecyclerView>(R.id.treatment_list).adapter = treatmentAdapter

        // Loads reminders only if a patient id is already set when this line runs, and otherwise
        // the list stays empty until a merged change in bindToFieldChanges triggers a reload.
        if (::currentPatientId.isInitialized) disposables.add(getRemindersForPatientHandler.query(GetRemindersForPatientQuery(currentPatientId)).toObservable().subscribe { reminderModel -> treatmentAdapter!!.setTreatments(reminderModel) })

        // Must run after both adapters are assigned above, because onPatientSelected and
        // onTimerToggle read them with !!.
        bindToFieldChanges()

        // Refresh the reminder list whenever a notification is created
        disposables.add(reminderNotifcationService.onCreateNotification
                .subscribeOn(schedulerProvider.getUIThread())
                .observeOn(schedulerProvider.getUIThread())
                .subscribe { treatmentAdapter!!.notifyDataSetChanged() })
    }

    /**
     * Each click opens the description editor with empty text, and the entered description becomes
     * a custom reminder for the current patient's unique value.
     */
    fun onAddCustomReminder(): Observable<Unit> = RxView.clicks(view!!.findViewById<Button>(R.id.add_custom_button))
            .filter { ::currentPatientId.isInitialized }
            .flatMap { showEditDescriptionView("") }
            .flatMap { description -> addCustomReminderCommandHandler
                    .execute(AddCustomReminderCommand(currentPatientId.unique, description))
                    .toObservable() }

    /**
     * Highlights the picked patient and makes it current before emitting Unit, so the reload in
     * bindToFieldChanges queries the newly selected patient.
     */
    fun onPatientSelected(): Observable<Unit> = patientAdapter!!.onPatientSelected()
            .doOnNext { patient -> patientAdapter!!.setSelectedPatient(patient.name.localName) }
            .doOnNext { patientModel -> currentPatientId = patientModel.id }
            .map { Unit }


    /**
     * Delegates each toggle event to OnTimerToggleFunction, given this controller.
     */
    fun onTimerToggle(): Observable<Unit> = treatmentAdapter!!.onTimerToggle().flatMap(OnTimerToggleFunction(this))


    /**
     * Prompts with the reminder's current text, pairs the reminder id with the edited text, then
     * runs the update command for that pair.
     */
    fun onDescriptionChange(): Observable<Unit> = treatmentAdapter!!.onDescriptionChange()
            .flatMap { reminder -> showEditDescriptionView(reminder.description).map { reminder.id to it } }
            .flatMap { (id, newDescription) ->
                updateReminderDescriptionCommandHandler
                        .execute(UpdateReminderDescriptionCommand(id, newDescription))
                        .toObservable()
            }

    // Reloads the current patient's reminders after any change on the screen
    private fun bindToFieldChanges() {

        // All four sources are mapped to Unit so they can merge, and each emission re-queries the
        // current patient's reminders and replaces the adapter's contents.
        disposables.add(Observable.merge(listOf(onAddCustomReminder(), onPatientSelected(), onTimerToggle(), onDescriptionChange()))
                .flatMap { getRemindersForPatientHandler.query(GetRemindersForPatientQuery(currentPatientId)).toObservable() }
                .subscribe { reminderModel -> treatmentAdapter!!.setTreatments(reminderModel) })

    }

    /**
     * Observable.create runs the ShowEditDescriptionSubscribe logic once for each subscriber, so
     * every flatMap above opens its own editor for that event.
     */
    fun showEditDescriptionView(description: String): Observable<String> {
        return Observable.create(ShowEditDescriptionSubscribe(this, description))
    }
}
