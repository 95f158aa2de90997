/*
 * Shows a DD1380 document's medications in three tables (analgesic, antibiotic, other), each with
 * a header, a RecyclerView list and an add button. onCreateView injects the dependencies, loads
 * the document and patient for the patient id taken from the constructor arguments, and wires each
 * add button to its own listener. onAttach subscribes to published notifications: a network update
 * for the same document id, or an event passing MedCreatedFilter, triggers updateTable, which
 * re-queries the document and hands it to MedsDocumentConsumer. onDetach disposes both
 * subscriptions, so each attach starts them afresh.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import zalrovia.batman.dd1380library.dd1380.DD1380Med
import zalrovia.batman.dd1380library.id.DD1380DocumentId
import zalrovia.batman.dd1380library.id.PatientId
import zalrovia.batman.patientlibrary.PatientModel

import camera.batman.dd1380commandslibrary.command.util.MedList

import com.lanritor.zalrovia.R
import com.lanritor.zalrovia.di.ZalroviaApplication
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.EditDD1380CommandHandler
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.SendDD1380CommandHandler
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQuery
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQueryHandler
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetTreatmentByIdQueryHandler
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientQuery
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientQueryHandler
import com.lanritor.zalrovia.domain.notification.DocUpdatedFromNetworkNotification
import com.lanritor.zalrovia.domain.notification.onNotificationPublished
import com.lanritor.zalrovia.presentation.createDD1380Component
import com.lanritor.zalrovia.presentation.documentation.dd1380.medsdialog.DD1380MedPickerDialog
import com.lanritor.zalrovia.presentation.tracking.tray.sensorconfiguration.PATIENT_ID_ARGS
import com.bluelinelabs.conductor.Controller

import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers


import java.util.Date

import javax.inject.Inject

class DD1380MedsView : Controller {
    private val ANTIBIOTICS_TABLE = 1
    private var ANALGESIC_TABLE = 0
    private lateinit var notificationDisp: Disposable
    private var medNotificationDisp: Disposable? = null
    /**
     * Starts at construction time, so no network-update toast can appear in the first 10 seconds
     * after the controller is created.
     */
    private var lastToastTime: Date = Date()

    /**
     * Set only when the first document query delivers; the network filter checks isInitialized so
     * notifications arriving earlier are dropped rather than throwing.
     */
    internal lateinit var docId: DD1380DocumentId

    internal lateinit var med: DD1380Med
    internal lateinit var thisView: View
    private lateinit var patient: PatientModel
    var analgesicListAdapter: TreatmentListAdapter? = null
    var antibioticListAdapter: TreatmentListAdapter? = null
    var otherListAdapter: TreatmentListAdapter? = null
    /**
     * Assigned in the constructor and used for every document and patient query.
     */
    private var patientId: PatientId

    @Inject lateinit var getDocumentQueryHandler: GetDD1380DocumentQueryHandler

    @Inject lateinit var sendDD1380CommandHandler: SendDD1380CommandHandler
    @Inject lateinit var editDD1380CommandHandler: EditDD1380CommandHandler

    @Inject lateinit var getPatientQueryHandler: GetPatientQueryHandler

    @Inject lateinit var getTreatmentByIdQueryHandler: GetTreatmentByIdQueryHandler
    @Inject lateinit var medList: MedList
    @Inject lateinit var medPickerDialog: DD1380MedPickerDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup) : View{
        val view = inflater.inflate(R.layout.fragment_dd1380_meds, container, false)

        // Requires the controller to be attached to an activity; injection must finish before any
        // handler below is used.
        val injector = activity!!.application as ZalroviaApplication
        createDD1380Component(injector.applicationComponent, router).inject(this)

        thisView = view
        // Stores the document's med and id, then calls updateTable, which queries the same
        // document again.
        getDocumentQueryHandler.query(GetDD1380DocumentQuery(patientId))
                .subscribe { doc ->
                    med = doc.med
                    docId = doc.id
                    updateTable()
                }

        // Only fills the patient field.
        getPatientQueryHandler.query(GetPatientQuery(patientId))
                .subscribe({ pat ->
                    patient = pat
                })

        view.analgesics_table.med_type_header.text = "ANALGESIC"
        view.antibiotics_table.med_type_header.text = "ANTIBIOTIC"
        view.other_table.med_type_header.text = "OTHER"


        // Each listener receives this controller and the root view.
        thisView.analgesics_table.add_med_button.setOnClickListener(AnalgesicButtonListener(this, view))
        thisView.antibiotics_table.add_med_button.setOnClickListener(AntibioticButtonListener(this, view))
        thisView.other_table.add_med_button.setOnClickListener(OtherButtonListener(this, view))



        return view
    }

    /**
     * The arguments must hold a PatientId under PATIENT_ID_ARGS, otherwise the cast throws.
     */
    constructor(args: Bundle) : super(args) {
        patientId = args.getSerializable(PATIENT_ID_ARGS) as PatientId
    }

    override fun onAttach(view: View) {
        super.onAttach(view)

        // Keeps only DocUpdatedFromNetworkNotification events whose docId matches this document,
        // then swaps each for a fresh document query.
        notificationDisp = onNotificationPublished

                .filter { it is DocUpdatedFromNetworkNotification }
                .filter { it -> this::docId.isInitialized && (it as DocUpdatedFromNetworkNotification).docId == docId }
                .flatMap {
                    val query = getDocumentQueryHandler.query(GetDD1380DocumentQuery(patientId))
                    // flatMap needs an Observable, so the query result is converted.
                    query.toObservable()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe { doc ->
                    med = doc.med
                    // Every matching network update refreshes the tables, even when no toast is
                    // shown.
                    updateTable()
                    // Show the network-update toast at most once every 10 seconds
                    if (Date().time - lastToastTime.time > 10 * 1000) {
                        Toast.makeText(activity, "Documentation updated from network.", Toast.LENGTH_SHORT).show()
                        // The timestamp moves only when a toast is shown: with the last toast at 0
                        // s, updates at 4 s and 8 s are silent and one at 12 s shows a toast and
                        // resets the clock.
                        lastToastTime = Date()
                    }
                }

        // Refreshes the tables for any notification accepted by MedCreatedFilter.
        medNotificationDisp = onNotificationPublished
                .filter(MedCreatedFilter)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe{ not ->
                    updateTable()
                }

        // Layout managers are recreated on each attach.
        view.antibiotics_table.treatment_list.layoutManager = LinearLayoutManager(activity!!)
        view.analgesics_table.treatment_list.layoutManager = LinearLayoutManager(activity!!)
        view.other_table.treatment_list.layoutManager = LinearLayoutManager(activity!!)

        // Scrolls each list to its last item; the adapters must be non-null here because of !!.
        // Math.max keeps an empty list at 0: size 0 gives -1, clamped to 0, while size 5 gives 4.
        view.analgesics_table.treatment_list.layoutManager!!.scrollToPosition(Math.max(0, ((analgesicListAdapter)!!.treatments.size - 1)))
        view.antibiotics_table.treatment_list.layoutManager!!.scrollToPosition(Math.max(0, ((antibioticListAdapter)!!.treatments.size - 1)))
        view.other_table.treatment_list.layoutManager!!.scrollToPosition(Math.max(0, ((otherListAdapter)!!.treatments.size - 1)))
    }

    override fun onDetach(view: View) {
        super.onDetach(view)

        // notificationDisp is lateinit and set in onAttach, so onDetach depends on onAttach having
        // run first.
        if (!notificationDisp.isDisposed) {
            notificationDisp.dispose()
        }

        // Nullable, so a missing subscription is simply skipped.
        medNotificationDisp?.run {
            if (!this.isDisposed) {
                this.dispose()
            }
        }
    }

    private fun updateTable() {
        // Every refresh queries the document again instead of reusing the one just received, and
        // MedsDocumentConsumer applies the result.
        getDocumentQueryHandler.query(GetDD1380DocumentQuery(patientId))
                .subscribe(MedsDocumentConsumer(this))
    }

}

// The views of fragment_dd1380_meds, looked up by id (these were Kotlin synthetic properties).
private val View.analgesics_table: View get() = findViewById(R.id.analgesics_table)
private val View.antibiotics_table: View get() = findViewById(R.id.antibiotics_table)
private val View.other_table: View get() = findViewById(R.id.other_table)
/**
 * Looked up on each table's view, so every table finds its own header, list and button instead of
 * the first match in the whole layout.
 */
private val View.med_type_header: android.widget.TextView get() = findViewById(R.id.med_type_header)
private val View.treatment_list: android.support.v7.widget.RecyclerView get() = findViewById(R.id.treatment_list)
private val View.add_med_button: View get() = findViewById(R.id.add_med_button)
