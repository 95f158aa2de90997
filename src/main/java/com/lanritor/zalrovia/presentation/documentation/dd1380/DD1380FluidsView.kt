/*
 * Shows one patient's DD1380 document as two treatment tables, one for fluids and one for blood
 * products, inside a Conductor controller. onCreateView builds and injects a DD1380 component from
 * the application component and the parent router. It then queries the document and patient by the
 * patient id in the arguments, and labels both table headers. onAttach subscribes to published
 * notifications, sets up both lists and their add buttons, and fills the tables through
 * updateTable; onDetach disposes those subscriptions. onCreateView must run before onAttach,
 * because the injected handlers and thisView are set there.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import zalrovia.batman.dd1380library.dd1380.DD1380Treatments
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
import com.lanritor.zalrovia.domain.notification.MedCreatedNotification
import com.lanritor.zalrovia.domain.notification.onNotificationPublished
import com.lanritor.zalrovia.presentation.createDD1380Component
import com.lanritor.zalrovia.presentation.documentation.dd1380.medsdialog.DD1380MedPickerDialog
import com.lanritor.zalrovia.presentation.tracking.tray.sensorconfiguration.PATIENT_ID_ARGS
import com.bluelinelabs.conductor.Controller

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.Date

import javax.inject.Inject

class DD1380FluidsView(args : Bundle) : Controller(args) {

    @Inject
    lateinit var medPickerDialog: DD1380MedPickerDialog

    @Inject
    lateinit var medList: MedList

    @Inject
    lateinit var getDocumentQueryHandler: GetDD1380DocumentQueryHandler

    @Inject
    lateinit var getTreatmentByIdQueryHandler: GetTreatmentByIdQueryHandler

    @Inject
    lateinit var getPatientQueryHandler: GetPatientQueryHandler

    @Inject
    lateinit var sendDD1380CommandHandler: SendDD1380CommandHandler

    @Inject
    lateinit var editDD1380CommandHandler: EditDD1380CommandHandler

    lateinit var fluidListAdapter : TreatmentListAdapter
    lateinit var bloodProductListAdapter: TreatmentListAdapter

    lateinit private var patient: PatientModel
    lateinit var docId : DD1380DocumentId
    lateinit var treatments : DD1380Treatments
    lateinit var thisView: View

    private var FLUIDS_TABLE: Int = 0

    private val patientId = (args.getSerializable(PATIENT_ID_ARGS)) as PatientId

    private lateinit var notificationDisp: Disposable
    private var medNotificationDisp: Disposable? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = inflater.inflate(R.layout.fragment_dd1380_fluids, container, false)
        // Both non-null assertions throw unless the controller has an activity and sits under a
        // parent controller.
        val applicationComponent = (activity!!.application as ZalroviaApplication).applicationComponent
        val router = parentController!!.router

        val dd1380Component = createDD1380Component(applicationComponent,router)
        // Injection has to come before any handler use below, because the handlers are lateinit.
        dd1380Component.inject(this)

        // Kept so onAttach can reach the add buttons through the inflated view.
        thisView = view

        val docFactory = getDocumentQueryHandler.query(GetDD1380DocumentQuery(patientId))

        // docId and treatments are set only when this query emits, which is why the onAttach
        // filter checks that docId is initialized.
        docFactory.subscribe { doc ->
            this.docId = doc.id
            this.treatments = doc.treatments
        }

        getPatientQueryHandler.query(GetPatientQuery(patientId))
                .subscribe { patient ->
                    this.patient = patient
                }

        val fluidsView = view.findViewById<View>(R.id.fluids_table)
        val fhHeader = fluidsView.findViewById<TextView>(R.id.med_type_header)
        fhHeader.text = "FLUID"

        val bloodProductsView = view.findViewById<View>(R.id.blood_product_table)
        val medHeader = bloodProductsView.findViewById<TextView>(R.id.med_type_header)
        medHeader.text = "BLOOD PRODUCT"

        return view
    }

    /**
     * Starts at construction time, so an update 4000 ms after creation gives 4000 > 10000, false,
     * and shows no toast; one at 12000 ms shows it and resets the clock.
     */
    private var lastToastTime : Date = Date()
    override fun onAttach(view: View) {
        super.onAttach(view)

        // The type filter runs first, so the cast in the second filter cannot fail; only updates
        // for this document's id pass.
        notificationDisp = onNotificationPublished
                .filter { d -> d is DocUpdatedFromNetworkNotification }
                .filter { d -> this::docId.isInitialized && (d as DocUpdatedFromNetworkNotification).docId == docId }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    updateTable()
                    // Show the network-update toast at most once every 10 seconds
                    if (Date().time - lastToastTime.time > 10000) {
                        Toast.makeText(activity, "Documentation updated from network.", Toast.LENGTH_SHORT).show()
                        lastToastTime = Date()
                    }
                }

        // Not filtered by document, so a med created for any document refreshes these tables.
        medNotificationDisp = onNotificationPublished
                .filter { d -> d is MedCreatedNotification }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe { notification: Any -> updateTable() }

        // Both tables reuse the same inner ids, so each list is found through its own table view
        // first.
        val fluidsList = view.findViewById<View>(R.id.fluids_table).findViewById<RecyclerView>(R.id.treatment_list)
        fluidsList.layoutManager = LinearLayoutManager(activity!!)

        val bloodProdList = view.findViewById<View>(R.id.blood_product_table).findViewById<RecyclerView>(R.id.treatment_list)
        bloodProdList.layoutManager = LinearLayoutManager(activity!!)

        // Each listener gets this controller and the attached view.
        thisView.findViewById<View>(R.id.fluids_table).findViewById<Button>(R.id.add_med_button).setOnClickListener(FluidsClickListener(this, view))
        thisView.findViewById<View>(R.id.blood_product_table).findViewById<Button>(R.id.add_med_button).setOnClickListener(BloodProductClickListener(this, view))

        // Refills the tables on every attach, not only when a notification arrives.
        updateTable()
    }

    override fun onDetach(view: View) {
        super.onDetach(view)
        // notificationDisp is lateinit and assigned only in onAttach, so this assumes onAttach ran
        // first.
        if (!notificationDisp.isDisposed) {
            notificationDisp.dispose()
        }
        // Disposes only when the subscription exists and is still live; a null one counts as
        // false.
        if (medNotificationDisp?.isDisposed?.not() ?: false) {
            medNotificationDisp?.dispose()
        }
    }

    private fun updateTable() {
        // Each refresh re-queries the whole document and passes the result, with this controller,
        // to TreatmentsUpdateConsumer; no Disposable is kept for it.
        getDocumentQueryHandler.query(GetDD1380DocumentQuery(patientId))
                .subscribe(TreatmentsUpdateConsumer(this))
    }
}
