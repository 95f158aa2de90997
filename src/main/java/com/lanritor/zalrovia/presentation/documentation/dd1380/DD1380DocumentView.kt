/*
 * Hosts a patient's DD1380 documentation screen as a Conductor controller that swaps seven section
 * sub-controllers inside a child router, one per toggle button. When the view is created it
 * injects dependencies, clears the patient's new-documentation flag and puts the patient's name
 * and location in the action bar subtitle. On attach it shows the section held in currentView and
 * routes NFC med, sensor and roster reads to this patient, and it disposes those subscriptions on
 * detach. patientId and currentView come from the bundle built by createDD1380DocumentViewBundle
 * and are saved and restored with instance state. Each show method builds a fresh sub-controller
 * and hands it to showView, which leaves only one section in the child backstack.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ToggleButton
import zalrovia.batman.dd1380library.id.PatientId
import camera.batman.dd1380commandslibrary.command.util.MedList
import com.lanritor.zalrovia.R
import com.lanritor.zalrovia.di.ZalroviaApplication
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.EditDD1380CommandHandler
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.SendDD1380CommandHandler
import com.lanritor.zalrovia.domain.interactor.command.sensor.AttachSensorToPatientCommandHandler
import com.lanritor.zalrovia.domain.interactor.command.treatments.AttachTreatmentCommandHandler
import com.lanritor.zalrovia.domain.interactor.command.treatments.UpdateTreatmentCommandHandler
import com.lanritor.zalrovia.domain.interactor.query.dd1380.CreateUnattachedTreatmentQueryHandler
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQuery
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQueryHandler
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetTreatmentByIdQueryHandler
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientQuery
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientQueryHandler
import com.lanritor.zalrovia.domain.interactor.query.sensor.CreateSensorFromBytesQueryHandler
import com.lanritor.zalrovia.domain.notification.patient.PatientChangedNotification
import com.lanritor.zalrovia.domain.notification.publishNotification
import com.lanritor.zalrovia.domain.repository.PatientRepository
import com.lanritor.zalrovia.domain.service.NotificationBuilder
import com.lanritor.zalrovia.domain.valueobject.DD1380DocumentType
import com.lanritor.zalrovia.infrastructure.nfc.NfcListener
import com.lanritor.zalrovia.infrastructure.nfc.NfcMessageHandlers
import com.lanritor.zalrovia.presentation.createDD1380Component
import com.lanritor.zalrovia.presentation.documentation.dd1380.medsdialog.DD1380MedPickerDialog
import com.lanritor.zalrovia.presentation.tracking.tray.sensorconfiguration.PATIENT_ID_ARGS
import com.lanritor.zalrovia.view.misc.LinearLayoutWithTouchIntercept
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

class DD1380DocumentView
    (
    args: Bundle
) : Controller(args) {

    // Every @Inject field below is lateinit and stays unset until inject(this) runs in
    // onCreateView, so reading one earlier throws UninitializedPropertyAccessException.
    @Inject
    lateinit var getDocumentQueryHandler: GetDD1380DocumentQueryHandler
    @Inject
    lateinit var getTreatmentByIdQueryHandler: GetTreatmentByIdQueryHandler
    @Inject
    lateinit var getPatientQueryHandler: GetPatientQueryHandler
    @Inject
    lateinit var createUnattachedTreatmentCommandHandler: CreateUnattachedTreatmentQueryHandler
    @Inject
    lateinit var createSensorFromBytesQueryHandler: CreateSensorFromBytesQueryHandler
    @Inject
    lateinit var editDD1380CommandHandler: EditDD1380CommandHandler
    @Inject
    lateinit var sendDD1380CommandHandler: SendDD1380CommandHandler
    @Inject
    lateinit var updateTreatmentCommandHandler: UpdateTreatmentCommandHandler
    @Inject
    lateinit var attachTreatmentCommandHandler: AttachTreatmentCommandHandler
    @Inject
    lateinit var attachSensorToPatientCommandHandler: AttachSensorToPatientCommandHandler

    @Inject
    lateinit var nfcListener: NfcListener
    @Inject
    lateinit var nfcMessageHandlers: NfcMessageHandlers
    @Inject
    lateinit var notificationBuilder: NotificationBuilder
    @Inject
    lateinit var patientRepository: PatientRepository

    private val nfcMedScanned = PublishSubject.create<Boolean>()
    // Exposes the subject only as an Observable, so callers can subscribe but cannot emit through
    // this method.
    fun onNfcMedScanned(): Observable<Boolean> {
        return nfcMedScanned
    }

    @Inject
    lateinit var medList: MedList
    @Inject
    lateinit var medPickerDialog: DD1380MedPickerDialog

    // Assigned in onAttach and read in onDetach, so onAttach must run first or onDetach throws on
    // the uninitialized lateinit.
    private lateinit var nfcMedDisposable: Disposable
    private lateinit var nfcSensorDisposable: Disposable
    private lateinit var nfcRosterDisposable: Disposable

    // The cast throws if the args bundle has no PatientId under PATIENT_ID_ARGS.
    var patientId: PatientId = args.getSerializable(PATIENT_ID_ARGS) as PatientId
    // Parsed from the enum name stored by createDD1380DocumentViewBundle; a missing key fails at
    // !! and an unknown name makes valueOf throw IllegalArgumentException. The show methods update
    // it, and onAttach reads it to pick the section to display.
    var currentView = DD1380DocumentType.valueOf(args.getString(DD1380_DOCUMENT_TYPE_ARGS)!!)

    // The seven toggle buttons that showView unchecks before checking the one for the chosen
    // section.
    private lateinit var navigationButtons: List<ToggleButton>

    // Child router bound to the layout container; the section sub-controllers live only in its
    // backstack.
    private lateinit var nestedRouter: Router

    var currentNestedController: Controller? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = inflater.inflate(R.layout.fragment_dd1380, container, false)
        // Injection must come before the query handlers and repository below are used.
        createDD1380Component((activity!!.application as ZalroviaApplication).applicationComponent, router)
            .inject(this)
        activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        val viewContainer = view.findViewById<LinearLayoutWithTouchIntercept>(R.id.dd1380FragmentLayout)
        // The child router has to exist before onAttach calls a show method, because showView
        // reads its backstack.
        nestedRouter = getChildRouter(viewContainer)

        navigationButtons = listOf(
            view.findViewById<ToggleButton>(R.id.info_toggle_button),
            view.findViewById<ToggleButton>(R.id.mi_toggle_button),
            view.findViewById<ToggleButton>(R.id.meds_toggle_button),
            view.findViewById<ToggleButton>(R.id.s_toggle_button),
            view.findViewById<ToggleButton>(R.id.t_toggle_button),
            view.findViewById<ToggleButton>(R.id.events_toggle_button),
            view.findViewById<ToggleButton>(R.id.fluids_toggle_button)
        )

        // Click handlers are bound only when the document query emits, so until then tapping a
        // toggle does not switch sections.
        getDocumentQueryHandler.query(GetDD1380DocumentQuery(patientId))
            .subscribe {
                bindNavigationButtons(view)
            }

        // Opening the screen clears hasNewDocumentation, writes the patient back and publishes
        // PatientChangedNotification(false) so other listeners see the change.
        val patient = patientRepository.patient(patientId)
        patient.hasNewDocumentation = false
        patientRepository.update(patient)
        publishNotification(PatientChangedNotification(false))

        getPatientQueryHandler.query(GetPatientQuery(patientId))
            .subscribe {
                // If either coordinate is exactly 0.0 no location is shown; otherwise x=12.34567,
                // y=45.6 gives " @ 12.3457, 45.6000". String.format uses the default locale, so
                // the decimal separator follows the device settings.
                val location = if (it.geoTag.location.x == 0.0 || it.geoTag.location.y == 0.0) ""
                else String.format(" @ %.4f, %.4f", it.geoTag.location.x, it.geoTag.location.y)

                val actionBar = activity!!.actionBar
                actionBar.subtitle = it.name.localName + location
            }

        return view
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        // The when covers all seven document types, reopening the section that was current when
        // the view was saved or created.
        when (currentView) {
            DD1380DocumentType.INFO -> showInfo()
            DD1380DocumentType.MOI -> showMoi()
            DD1380DocumentType.TREATMENTS -> showTreatments()
            DD1380DocumentType.SIGNS_AND_SYMPTOMS -> showSymptoms()
            DD1380DocumentType.FLUIDS -> showFluids()
            DD1380DocumentType.MED -> showMed()
            DD1380DocumentType.EVENTS -> showEvents()
        }

        // A scanned med tag first raises a notification, then is handed to the handler together
        // with this screen's patientId.
        nfcMedDisposable = nfcListener.onNfcMedRead()
            .subscribe { nfcMedMessage ->
                notificationBuilder.showMedNotification(nfcMedMessage)
                nfcMessageHandlers.handleNfcMedReadToPatient(nfcMedMessage, patientId)
            }

        // Sensor and roster reads are likewise attached to the patient currently shown.
        nfcSensorDisposable = nfcListener.onNfcSensorRead()
            .subscribe { nfcMessageHandlers.handleNfcSensorReadToPatient(it, patientId) }

        nfcRosterDisposable = nfcListener.onNfcRosterRead()
            .subscribe { nfcMessageHandlers.handleNfcRosterReadToPatient(it, patientId) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Saved under the same keys the constructor reads, so onRestoreInstanceState can parse
        // them back the same way.
        outState.putSerializable(PATIENT_ID_ARGS, patientId)
        outState.putString(DD1380_DOCUMENT_TYPE_ARGS, currentView.name)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        patientId = savedInstanceState.getSerializable(PATIENT_ID_ARGS) as PatientId
        // Restores the section so that the next onAttach reopens it.
        currentView = DD1380DocumentType.valueOf(savedInstanceState.getString(DD1380_DOCUMENT_TYPE_ARGS)!!)
    }

    // Each show method follows the same pattern: it builds a new sub-controller whose bundle
    // carries only the patient id, passes it to showView with its toggle and its enum name as tag,
    // then records that type in currentView. view!! throws if this runs while the controller has
    // no view.
    private fun showInfo() {
        val infoView = DD1380InfoView(createDD1380DocumentSubViewBundle(patientId))
        showView(infoView, view!!.findViewById(R.id.info_toggle_button), DD1380DocumentType.INFO.name)
        currentView = DD1380DocumentType.INFO
    }

    private fun showMoi() {
        val mechanismOfInjuryView = DD1380MechanismOfInjuryView(createDD1380DocumentSubViewBundle(patientId))
        showView(mechanismOfInjuryView, view!!.findViewById(R.id.mi_toggle_button), DD1380DocumentType.MOI.name)
        currentView = DD1380DocumentType.MOI
    }

    private fun showSymptoms() {
        val symptomsView = DD1380SignsAndSymptomsView(createDD1380DocumentSubViewBundle(patientId))
        showView(symptomsView, view!!.findViewById(R.id.s_toggle_button), DD1380DocumentType.SIGNS_AND_SYMPTOMS.name)
        currentView = DD1380DocumentType.SIGNS_AND_SYMPTOMS
    }

    private fun showTreatments() {
        val treatmentsList = DD1380TreatmentsView(createDD1380DocumentSubViewBundle(patientId))
        showView(treatmentsList, view!!.findViewById(R.id.t_toggle_button), DD1380DocumentType.TREATMENTS.name)
        currentView = DD1380DocumentType.TREATMENTS
    }

    private fun showEvents() {
        val eventsView = DD1380EventListView(createDD1380DocumentSubViewBundle(patientId))
        showView(eventsView, view!!.findViewById(R.id.events_toggle_button), DD1380DocumentType.EVENTS.name)
        currentView = DD1380DocumentType.EVENTS
    }

    private fun showMed() {
        val medsView = DD1380MedsView(createDD1380DocumentSubViewBundle(patientId))
        showView(medsView, view!!.findViewById(R.id.meds_toggle_button), DD1380DocumentType.MED.name)
        currentView = DD1380DocumentType.MED
    }

    private fun showFluids() {
        val fluidsView = DD1380FluidsView(createDD1380DocumentSubViewBundle(patientId))
        showView(fluidsView, view!!.findViewById(R.id.fluids_toggle_button), DD1380DocumentType.FLUIDS.name)
        currentView = DD1380DocumentType.FLUIDS
    }

    // Each toggle's clicks open its own section. The returned subscriptions are not stored, so
    // onDetach does not dispose them.
    private fun bindNavigationButtons(view: View) {
        RxView.clicks(view.findViewById<ToggleButton>(R.id.info_toggle_button))
            .subscribe { showInfo() }

        RxView.clicks(view.findViewById<ToggleButton>(R.id.mi_toggle_button))
            .subscribe { showMoi() }

        RxView.clicks(view.findViewById<ToggleButton>(R.id.s_toggle_button))
            .subscribe { showSymptoms() }

        RxView.clicks(view.findViewById<ToggleButton>(R.id.t_toggle_button))
            .subscribe { showTreatments() }

        RxView.clicks(view.findViewById<ToggleButton>(R.id.events_toggle_button))
            .subscribe { showEvents() }

        RxView.clicks(view.findViewById<ToggleButton>(R.id.meds_toggle_button))
            .subscribe { showMed() }

        RxView.clicks(view.findViewById<ToggleButton>(R.id.fluids_toggle_button))
            .subscribe { showFluids() }
    }

    // Trace: an empty backstack gets the new controller pushed with its tag, and the method
    // returns. With [INFO] on the stack, tapping MOI pushes MOI to give [INFO, MOI], then pops
    // backstack[0] to leave [MOI]. Tapping MOI again matches the top tag, so nothing is pushed or
    // popped.
    private fun showView(view: Controller, toggleButton: ToggleButton, tag: String) {
        // Clears every toggle first so that only the chosen section's button ends up checked.
        for (button in navigationButtons) {
            button.isChecked = false
        }

        toggleButton.isChecked = true

        if (nestedRouter.backstackSize == 0) {
            nestedRouter.pushController(RouterTransaction.with(view)
                .tag(tag))

            return
        }

        // The last entry in the backstack is the visible section, and its tag is the
        // DD1380DocumentType name it was pushed with.
        val currentTopController = nestedRouter.backstack[nestedRouter.backstackSize - 1]

        if (currentTopController.tag() != tag) {
            nestedRouter.pushController(RouterTransaction.with(view)
                .tag(tag))

            // Drop the previous sub-view so only the new one stays in the backstack
            nestedRouter.popController(nestedRouter.backstack[0].controller())
        }

        currentNestedController = view
        // Applies adjust-pan again after each section switch, matching the mode set in
        // onCreateView.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    // Disposes the NFC subscriptions from onAttach so scans made after leaving the screen are no
    // longer routed to this patient. The isDisposed checks skip any that are already disposed.
    override fun onDetach(view: View) {
        super.onDetach(view)
        if (!nfcMedDisposable.isDisposed)
            nfcMedDisposable.dispose()

        if (!nfcSensorDisposable.isDisposed)
            nfcSensorDisposable.dispose()

        if (!nfcRosterDisposable.isDisposed)
            nfcRosterDisposable.dispose()
    }
}

/**
 * Bundle key for the section name, shared by the constructor, the instance-state methods and
 * createDD1380DocumentViewBundle.
 */
val DD1380_DOCUMENT_TYPE_ARGS = "dd1380_document_type"

/**
 * Builds the args this controller's constructor reads. The section is stored as its enum name so
 * that DD1380DocumentType.valueOf can turn it back into the type.
 */
fun createDD1380DocumentViewBundle(patientId: PatientId, showView: DD1380DocumentType): Bundle {
    return Bundle().apply {
        putSerializable(PATIENT_ID_ARGS, patientId)
        putString(DD1380_DOCUMENT_TYPE_ARGS, showView.name)
    }
}

/**
 * Sub-section controllers get only the patient id, under the same PATIENT_ID_ARGS key.
 */
fun createDD1380DocumentSubViewBundle(patientId: PatientId): Bundle {
    return Bundle().apply {
        putSerializable(PATIENT_ID_ARGS, patientId)
    }
}
