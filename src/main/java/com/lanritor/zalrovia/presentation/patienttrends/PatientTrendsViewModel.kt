/*
 * Drives a patient trends screen by loading the patient's trend model through a query handler and
 * pushing each result into renderPatient, which the screen observes. onStart must run first,
 * because it sets the view and the patient id that the graph selectors, onGraph and the quadrant
 * dialog read. onStart also opens the master graph and keeps listening for vital-logged
 * notifications for that patient, re-querying trends on each one. Graph selections only forward
 * the stored id to the router, while the threshold actions read and write the patient's own
 * thresholds using the id taken from the view. onDestroyView ends the notification listening.
 */
package com.lanritor.zalrovia.presentation.patienttrends

import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380VitalsRow
import zalrovia.batman.dd1380library.id.PatientId
import zalrovia.batman.patientlibrary.VitalThresholds
import zalrovia.batman.patientlibrary.createAdultThresholds
import zalrovia.batman.patientlibrary.createPedThresholds

import com.lanritor.zalrovia.domain.interactor.command.patient.UpdatePatientThresholdsCommand
import com.lanritor.zalrovia.domain.interactor.command.patient.UpdatePatientThresholdsCommandHandler
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQuery
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQueryHandler
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientQuery
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientQueryHandler
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientTrendsQuery
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientTrendsQueryHandler
import com.lanritor.zalrovia.domain.notification.Notification
import com.lanritor.zalrovia.domain.notification.PatientTrendsVitalLoggedNotification
import com.lanritor.zalrovia.domain.notification.onNotificationPublished
import com.lanritor.zalrovia.presentation.Optional
import com.lanritor.zalrovia.presentation.SchedulerProvider
import com.lanritor.zalrovia.presentation.dialogs.showMasterQuadrantDialog

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

class PatientTrendsViewModel(private val getPatientTrendsQueryHandler: GetPatientTrendsQueryHandler,
                             private val getPatientQueryHandler: GetPatientQueryHandler,
                             private val updatePatientThresholdsCommandHandler: UpdatePatientThresholdsCommandHandler,
                             private val router: PatientTrendsRouter,
                             private val scheduler: SchedulerProvider,
                             private val patientTrackingIO: PatientTrackingIO,
                             private val getDD1380DocumentQueryHandler: GetDD1380DocumentQueryHandler) {

    /**
     * Set only by onStart, so reading it before then throws UninitializedPropertyAccessException;
     * onGraph and every graph selector depend on that call having happened.
     */
    private lateinit var patientId: PatientId
    private lateinit var view: PatientTrendsView
    /**
     * A hot subject with no replay, so a trends model emitted before anything subscribes to
     * renderPatient is not delivered to later subscribers.
     */
    private val renderPatientSubject = PublishSubject.create<PatientTrendsModel>()
    private val showThresholdsSubject = PublishSubject.create<VitalThresholds>()
    val renderPatient : Observable<PatientTrendsModel> = renderPatientSubject

    private val disposables : CompositeDisposable = CompositeDisposable()

    fun onStart(view: PatientTrendsView, patientId: PatientId) {
        this.view = view
        this.patientId = patientId
        // Initial load; its result goes into the same subject as the later notification-driven
        // refreshes.
        getPatientTrendsQueryHandler
                .query(GetPatientTrendsQuery(patientId))
                .subscribe({renderPatientSubject.onNext(it)})
        this.patientId = patientId
        router.showMasterGraphView(patientId)
        // Narrows the global notification stream to vital-logged notifications whose patientId
        // equals this screen's patient, then re-runs the trends query for each one. A vital logged
        // for patient A therefore refreshes only A's screen. This is the only subscription held in
        // disposables.
        disposables.add(
                onNotificationPublished
                        .compose(trendsLoggedNotification())
                        .filter({it.patientId == patientId})
                        .flatMap({getPatientTrendsQueryHandler.query(GetPatientTrendsQuery(it.patientId)).toObservable()})
                        .observeOn(scheduler.uiThread)
                        .subscribeOn(scheduler.uiThread)
                        .subscribe({renderPatientSubject.onNext(it)})
        )
    }

    fun onDestroyView() {
        // A disposed CompositeDisposable also disposes anything added to it afterwards, so this
        // instance cannot resume listening by calling onStart again.
        disposables.dispose()
    }

    fun getMasterGraphQuadrantTypes(): MasterGraphQuadrantTypes = patientTrackingIO.masterGraphQuadrantTypes

    /**
     * Re-queries trends on demand using the id stored by onStart, emitting through the same
     * subject.
     */
    fun onGraph() {
        getPatientTrendsQueryHandler
                .query(GetPatientTrendsQuery(patientId))
                .subscribe({renderPatientSubject.onNext(it)})
    }

    fun onSelectMasterGraph() {
        router.showMasterGraphView(patientId)
    }

    /**
     * Each trends selector passes one named flag as true and leaves the others at the router's
     * defaults; the master and ECG choices use their own router calls instead.
     */
    fun onSelectHRGraph() {
        router.showTrendsGraphView(patientId, isShowHrGraph = true)
    }

    fun onSelectSPO2Graph() {
        router.showTrendsGraphView(patientId, isShowSpo2Graph = true)
    }

    fun onSelectECGGraph() {
        router.showEcgDataView(patientId)
    }

    fun onSelectBpGraph() {
        router.showTrendsGraphView(patientId, isShowBpGraph = true)
    }

    fun onSelectEtco2Graph() {
        router.showTrendsGraphView(patientId, isShowEtco2Graph = true)
    }

    fun onSelectTempGraph() {
        router.showTrendsGraphView(patientId, isShowTempGraph = true)
    }

    fun onSelectIBP() {
        router.showTrendsGraphView(patientId, isShowIbpGraph = true)
    }

    fun onSelectPainScale() {
        router.showTrendsGraphView(patientId, isShowPainScaleGraph = true)
    }

    fun onSelectResp() {
        router.showTrendsGraphView(patientId, showRespGraph = true)
    }

    /**
     * Needs the view to have an activity, because the !! throws NullPointerException when it has
     * none.
     */
    fun showMasterQuadrantDialog(): Observable<Optional<Any>> = showMasterQuadrantDialog(view.activity!!,patientTrackingIO)

    /**
     * Reads the id from the view rather than the stored field, then hands the screen the patient's
     * own thresholds together with freshly built adult and pediatric defaults.
     */
    fun onSelectThresholds() {
        getPatientQueryHandler.query(GetPatientQuery(view.patientId))
                .subscribe({ patient ->
                    val personalThresholds = patient.vitalThresholds
                    val pedThresholds = createPedThresholds()
                    val adultThresholds = createAdultThresholds()
                    view.showThresholds(personalThresholds, adultThresholds, pedThresholds)
                })
    }

    /**
     * Persists the edited thresholds for the view's patient; the completion of the command is
     * subscribed to but not otherwise observed.
     */
    fun onThresholdsChanged(vitalThresholds: VitalThresholds) {
        updatePatientThresholdsCommandHandler
                .execute(UpdatePatientThresholdsCommand(view.patientId, vitalThresholds))
                .subscribe()
    }

    /**
     * Returns only the signs-and-symptoms rows of the patient's DD1380 document; the query runs
     * when the caller subscribes to the Single.
     */
    fun getDD1380Vitals(patientId: PatientId): Single<List<DD1380VitalsRow>> =
            getDD1380DocumentQueryHandler.query(GetDD1380DocumentQuery(patientId)).map { it.signsAndSymptoms.rows }

    // Keeps only vital-logged notifications from the notification stream
    private fun trendsLoggedNotification() : ObservableTransformer<Notification, PatientTrendsVitalLoggedNotification> =
        ObservableTransformer {   notification ->
            notification
                    .filter { it is PatientTrendsVitalLoggedNotification }
                    .map { it as PatientTrendsVitalLoggedNotification }
        }

}
