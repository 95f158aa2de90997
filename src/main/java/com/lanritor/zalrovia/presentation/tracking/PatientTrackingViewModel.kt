/*
 * Drives the tracked-patient list screen, turning screen actions and app-wide notifications into
 * command and query handler chains and pushing the results back to a PatientTrackingView. onStart
 * stores the view, shows the vital headers and notices, loads the tracked patients, and subscribes
 * to patient-change and vital-change notifications; each notification re-queries the patients and
 * re-renders the rows through transform. Other entry points (creating patients, QR scans, NFC
 * medication and sensor messages, drawer open and close) start their own subscriptions, which are
 * not added to the shared disposables. onStart must run before any method that touches view, and
 * before onDestroy, because view and disposables are lateinit and are only set there.
 */
package com.lanritor.zalrovia.presentation.tracking

import android.graphics.Bitmap
import android.widget.Toast

import zalrovia.batman.dd1380library.dd1380.DD1380Document
import zalrovia.batman.dd1380library.id.PatientId
import zalrovia.batman.patientlibrary.PatientModel

import camera.batman.dd1380commandslibrary.command.LogMedTreatmentCommand
import camera.batman.dd1380commandslibrary.command.UpdateInfoFromRosterCommand
import camera.batman.dd1380commandslibrary.command.util.MedList

import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.EditDD1380CommandHandler
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.SendDD1380CommandHandler
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.UpdateDD1380Command
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.UpdateDD1380CommandHandler
import com.lanritor.zalrovia.domain.interactor.command.patient.CreatePatientFromBytesCommand
import com.lanritor.zalrovia.domain.interactor.command.patient.CreatePatientFromBytesCommandHandler
import com.lanritor.zalrovia.domain.interactor.command.patient.CreatePatientFromExistingCommand
import com.lanritor.zalrovia.domain.interactor.command.patient.CreatePatientFromExistingCommandHandler
import com.lanritor.zalrovia.domain.interactor.command.patient.UpdatePatientCommand
import com.lanritor.zalrovia.domain.interactor.command.patient.UpdatePatientCommandHandler
import com.lanritor.zalrovia.domain.interactor.command.sensor.AttachSensorToPatientCommand
import com.lanritor.zalrovia.domain.interactor.command.sensor.AttachSensorToPatientCommandHandler
import com.lanritor.zalrovia.domain.interactor.command.sensor.SensorScanCommandHandler
import com.lanritor.zalrovia.domain.interactor.command.sensor.StartSensorScanCommand
import com.lanritor.zalrovia.domain.interactor.command.sensor.StopSensorScanCommand
import com.lanritor.zalrovia.domain.interactor.command.treatments.AttachTreatmentCommand
import com.lanritor.zalrovia.domain.interactor.command.treatments.AttachTreatmentCommandHandler
import com.lanritor.zalrovia.domain.interactor.command.treatments.UpdateTreatmentCommand
import com.lanritor.zalrovia.domain.interactor.command.treatments.UpdateTreatmentCommandHandler
import com.lanritor.zalrovia.domain.interactor.old.ISchedulerProvider
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO
import com.lanritor.zalrovia.domain.interactor.query.dd1380.CreateUnattachedTreatmentQuery
import com.lanritor.zalrovia.domain.interactor.query.dd1380.CreateUnattachedTreatmentQueryHandler
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQuery
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQueryHandler
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetTreatmentByIdQuery
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetTreatmentByIdQueryHandler
import com.lanritor.zalrovia.domain.interactor.query.patient.CreatePatientQuery
import com.lanritor.zalrovia.domain.interactor.query.patient.CreatePatientQueryHandler
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientQuery
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientQueryHandler
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientTrendsQuery
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientTrendsQueryHandler
import com.lanritor.zalrovia.domain.interactor.query.patient.GetTrackedPatientsQuery
import com.lanritor.zalrovia.domain.interactor.query.patient.GetTrackedPatientsQueryHandler
import com.lanritor.zalrovia.domain.interactor.query.sensor.CreateSensorFromBytesQuery
import com.lanritor.zalrovia.domain.interactor.query.sensor.CreateSensorFromBytesQueryHandler
import com.lanritor.zalrovia.domain.notification.VitalChangedNotification
import com.lanritor.zalrovia.domain.notification.onNotificationPublished
import com.lanritor.zalrovia.domain.notification.patient.PatientChangedNotification
import com.lanritor.zalrovia.domain.valueobject.DD1380DocumentType
import com.lanritor.zalrovia.infrastructure.share.QRBytesFromBitmap
import com.lanritor.zalrovia.infrastructure.share.QRCodeCamera
import com.lanritor.zalrovia.presentation.ZalroviaNavigation
import com.lanritor.zalrovia.presentation.analytics.FirebaseZalroviaAnalytics
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaIO
import com.lanritor.zalrovia.presentation.dialogs.createQRPatientDialog
import com.lanritor.zalrovia.presentation.valueobjects.PatientActiveTime
import com.lanritor.zalrovia.presentation.valueobjects.PatientVitalsDescription

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Takes every handler and service through its constructor. Some are public vals, so other code
 * holding this object can reach them directly as well as through its methods.
 */
class PatientTrackingViewModel(
    val navigation: ZalroviaNavigation,
    private val schedulerProvider: ISchedulerProvider,
    val getPatientsQueryHandler: GetTrackedPatientsQueryHandler,
    private val createPatientHandler: CreatePatientQueryHandler,
    private val getPatientTrendsQueryHandler: GetPatientTrendsQueryHandler,
    val getDD1380DocumentQueryHandler: GetDD1380DocumentQueryHandler,
    private val getPatientQueryHandler: GetPatientQueryHandler,
    private val createSensorFromBytesQueryHandler: CreateSensorFromBytesQueryHandler,
    private val attachSensorToPatientCommandHandler: AttachSensorToPatientCommandHandler,
    private val createPatientFromBytesCommandHandler: CreatePatientFromBytesCommandHandler,
    private val createPatientFromExistingCommandHandler: CreatePatientFromExistingCommandHandler,
    private val createUnattachedTreatmentCommandHandler : CreateUnattachedTreatmentQueryHandler,
    val attachTreatmentCommandHandler : AttachTreatmentCommandHandler,
    private val updatePatientCommandHandler: UpdatePatientCommandHandler,
    private val updateDD1380CommandHandler: UpdateDD1380CommandHandler,
    val updateTreatmentCommandHandler : UpdateTreatmentCommandHandler,
    val getTreatmentByIdQueryHandler : GetTreatmentByIdQueryHandler,
    val editDD1380CommandHandler: EditDD1380CommandHandler,
    val sendDD1380CommandHandler : SendDD1380CommandHandler,
    private val qrBytesFromBitmap: QRBytesFromBitmap,
    private val io: PatientTrackingIO,
    private val zalroviaIO: ZalroviaIO,
    val qrCamera: QRCodeCamera,
    private val firebaseZalroviaAnalytics: FirebaseZalroviaAnalytics,
    private val sensorScanCommandHandler : SensorScanCommandHandler,
    val medList : MedList
) {
    // Set in onStart after the first patient query. Only the two notification subscriptions are
    // added to it, so onDestroy stops only those. Calling onDestroy before onStart throws because
    // the property is not yet initialised.
    lateinit var disposables: CompositeDisposable

    // Assigned in onStart. Every method that shows something, opens a dialog or makes a Toast
    // reads it, so all of them require onStart to have run first.
    lateinit var view: PatientTrackingView

    // Renders the static parts of the screen first, then starts the initial load, and only then
    // opens the notification subscriptions.
    fun onStart(view: PatientTrackingView) {
        this.view = view

        // The headers come in a full or a condensed list, depending on the home screen layout
        // setting. view.view!! throws if the view has no inflated view yet.
        if(zalroviaIO.isHomescreenLayoutLinear()){
            this.view.showVitalHeaders(io.getTrackedPatientVitalHeaders(), view.view!!)
        } else {
            this.view.showVitalHeaders(io.getCondensedTrackedPatientVitalHeaders(), view.view!!)
        }
        this.view.showNoticesRowItems(io.getShownNotices())

        // The first load uses the same show-all setting as updatePatients, so both paths render
        // the same set of patients.
        val query = GetTrackedPatientsQuery(io.isShowAllPatients)
        getPatientsQueryHandler
            .query(query)
            .subscribe({ renderPatients(it) })

        disposables = CompositeDisposable()

        // Filters the shared notification stream down to patient changes. It passes isNewPatient
        // through, so only a newly added patient can trigger the scroll to the end of the list.
        onNotificationPublished
            .filter { it is PatientChangedNotification }
            .map { it as PatientChangedNotification }
            .observeOn(schedulerProvider.uiThread)
            .subscribeOn(schedulerProvider.uiThread)
            .subscribe {
                updatePatients(it.isNewPatient)
            }
            .addTo(disposables)

        // sample lets through at most the latest vital notification in each 1.5 second window. For
        // example, ten vital updates arriving within one window cause one updatePatients(false),
        // not ten re-queries and renders.
        onNotificationPublished
            .filter { it is VitalChangedNotification }
            .map { it as VitalChangedNotification }
            .sample(1500, TimeUnit.MILLISECONDS)
            .observeOn(schedulerProvider.uiThread)
            .subscribeOn(schedulerProvider.uiThread)
            .subscribe {
                updatePatients(false)
            }
            .addTo(disposables)
    }

    fun createPatientFromExisting(patientModel: PatientModel, dd1380Document: DD1380Document){
        // Fire and forget: the result and any error are ignored here.
        createPatientFromExistingCommandHandler.execute(CreatePatientFromExistingCommand(patientModel, dd1380Document)).subscribe()
    }

    fun updateExistingPatient(patientModel: PatientModel, dd1380Document: DD1380Document){
        val update1 = updatePatientCommandHandler.execute(UpdatePatientCommand(patientModel))
        // Runs the document update only after the patient update emits. If the patient update
        // fails, the document update is never executed.
        val update2 = update1.flatMap { updateDD1380CommandHandler.execute(UpdateDD1380Command(dd1380Document)) }
        update2.subscribe()
    }

    fun onDestroy(){
        // Disposing stops both notification subscriptions, so the screen no longer re-queries
        // patients after it is destroyed.
        if(!disposables.isDisposed){
            disposables.dispose()
        }
    }

    // The analytics event is logged only when the create query succeeds. A failed query logs
    // nothing.
    fun onCreatePatient(){
        createPatientHandler
            .query(CreatePatientQuery())
            .observeOn(schedulerProvider.uiThread)
            .subscribeOn(schedulerProvider.uiThread)
            .subscribe {
                firebaseZalroviaAnalytics.logButton("Add_New_Untracked_Patient")
            }
    }

    // Creates a patient, loads that patient's DD1380 document, and builds one roster command from
    // rosterString with the document's id and the current time. The same command is first applied
    // with the edit handler and then passed to the send handler. A failure at any step skips the
    // rest, including the analytics log.
    fun onCreatePatientAndFillInfo(rosterString: String){
        createPatientHandler
            .query(CreatePatientQuery())
            .flatMap{
                getDD1380DocumentQueryHandler.query(GetDD1380DocumentQuery(it))
            }
            .map {
                UpdateInfoFromRosterCommand(rosterString, it.id, Date())
            }
            .flatMap { command ->
                editDD1380CommandHandler.execute(command)
                    .flatMap {
                        sendDD1380CommandHandler.execute(command)
                    }
            }
            .observeOn(schedulerProvider.uiThread)
            .subscribeOn(schedulerProvider.uiThread)
            .subscribe {
                firebaseZalroviaAnalytics.logButton("Add_New_Untracked_Patient")
            }
    }

    fun onCreateQRPatient() {
        firebaseZalroviaAnalytics.logButton("Add_new_patient_QR_Code");

        // The dialog emits a choice. true scans with the camera and feeds each scanned byte array
        // into createQRPatientFromByteString; false hands off to the view's image picker.
        createQRPatientDialog(view.activity!!)
            .subscribe {startCamera ->
                if(startCamera){
                    qrCamera.camera(false)
                        .flatMap { createQRPatientFromByteString(it).toObservable() }
                        .subscribe()
                } else {
                    view.startImagePicker()
                }
            }
    }

    fun createPatientFromQRBitmap(bitmap: Bitmap){
        // Decodes the bitmap and starts patient creation as a side effect on success. it!! throws
        // if the decoder emits null bytes.
        qrBytesFromBitmap
            .getBytes(bitmap)
            .doOnSuccess { createQRPatientFromByteString(it!!).subscribe() }
            .subscribe()
    }

    //if prefix and suffix are there then its ok
    fun createQRPatientFromByteString(bytes: ByteArray) : Single<Unit> {
        // The text check runs on the decoded string, but the original bytes are what is passed on.
        // Because both checks can match the same three characters, a payload of exactly "***" also
        // passes.
        val decoded = String(bytes)
        if(decoded.startsWith("***") && decoded.endsWith("***")){
            return createPatientFromBytesCommandHandler.execute(
                CreatePatientFromBytesCommand(bytes))
        } else {
            // An invalid code shows a Toast and completes with Unit instead of an error, so the
            // camera and bitmap chains that subscribe still finish normally.
            Toast.makeText(view.applicationContext, "Invalid QR Code", Toast.LENGTH_SHORT).show()
            return Single.just(Unit);
        }
    }

    fun showDocumentation(patientId: PatientId) {
        // Always opens the MOI section of the patient's documentation.
        navigation.showPatientDocumentationView(patientId, DD1380DocumentType.MOI)
    }

    fun drawerOpen(){
        // Opening the admin drawer starts a sensor scan and closing it stops the scan, so the scan
        // is meant to run only while the drawer is open.
        sensorScanCommandHandler.execute(StartSensorScanCommand()).subscribe()
    }

    fun drawerClose(){
        sensorScanCommandHandler.execute(StopSensorScanCommand()).subscribe()
    }

    fun onSelectTrends(patientId: PatientId) {
        // Navigates to trends if either source has data: the document's signs-and-symptoms rows or
        // the patient's recorded vitals. The no-vitals error shows only when both are empty. For
        // example, zero vitals but one symptoms row still opens trends.
        getPatientTrendsQueryHandler
            .query(GetPatientTrendsQuery(patientId))
            .subscribe { patient ->
                getDD1380DocumentQueryHandler
                    .query(GetDD1380DocumentQuery(patientId))
                    .map { it.signsAndSymptoms.rows }
                    .subscribe { vitals ->
                        if (vitals.isEmpty() && patient.vitals.isEmpty()) {
                            view.showNoVitalsError()
                        } else {
                            navigation.showPatientTrendsView(patientId)
                        }
                    }
            }
    }

    fun onSelectHandOff(patientId: PatientId) {
        // Loads the full patient model because the hand-off screen takes the model, not just its
        // id.
        getPatientQueryHandler
            .query(GetPatientQuery(patientId))
            .subscribe {  patient ->
                navigation.showPatientHandOffView(patient)
        }
    }

    fun showPatientTray(patientId: PatientId) {
        firebaseZalroviaAnalytics.logButton("Open_Up_Patient_Tray")
        view.showAdminMenu(patientId)
    }

    fun onToggleNetwork() {
        firebaseZalroviaAnalytics.logButton("Toggle_Network_Patients")
        view.showNetworkSettings()
    }

    fun showNoticesDialog(patientId: PatientId){
        view.showNoticesDialog()
    }

    fun onCloseAdminDrawer(){
        view.closeAdminDrawer()
    }

    fun onBack() {
        view.closeAdminDrawer()
    }

    fun onPatientChanged() {
        // Re-queries without the new-patient flag, so the list never scrolls from this path.
        updatePatients(false)
    }

    fun onSelectVitalsHeaders(){
        firebaseZalroviaAnalytics.logButton("Tracked_Patients_Long_Hold_Vitals_Settings")
        view.showVitalHeadersDialog()
    }

    fun showNfcMedDialog(nfcMedMessage : String){
        // The NFC message must have at least two comma-separated fields: field 0 is the type or
        // route and field 1 the drug name shown in the dialog. The patients come from the query's
        // default arguments, not from the show-all setting.
        getPatientsQueryHandler.query(GetTrackedPatientsQuery()).subscribe {
            var patientOptional : Single<PatientId> = com.lanritor.zalrovia.presentation.dialogs.showNfcMedDialog(view.activity!!, nfcMedMessage.split(",")[1], it)
            // With no tracked patients, the dialog result is replaced by an empty id, which sends
            // control to the unattached-treatment branch below.
            if(it.size == 0){
                patientOptional = Single.just(PatientId(""))
            }

            // With exactly one tracked patient, no choice is needed. The treatment is created,
            // attached to that patient, reloaded, and logged to the patient's document with the
            // medication number that medList gives for its name.
            if(it.size == 1) {
                Single.just(it.get(0).id).flatMap { patientId ->
                    createUnattachedTreatment(nfcMedMessage).flatMap { treatmentId ->
                        attachTreatmentCommandHandler.execute(AttachTreatmentCommand(treatmentId, patientId)).flatMap {
                            getTreatmentByIdQueryHandler.query(GetTreatmentByIdQuery(treatmentId)).flatMap {
                                val med = medList.getNumberFromName(it.name)
                                sendDD1380CommandHandler.execute(LogMedTreatmentCommand(it,med, it.docId, it.time))
                            }
                        }
                    }
                }.subscribe()
            } else {
                // Two or more patients: the dialog picks one. An empty id from the dialog keeps
                // the treatment unattached. Otherwise the user edits the treatment in the med
                // dialog, and the edits are saved before it is attached, reloaded and logged, so
                // the log reflects the edited treatment.
                patientOptional.subscribe { patientId ->
                    if(patientId.unique == ""){
                        createUnattachedTreatment(nfcMedMessage).subscribe()
                    } else {
                        val type = nfcMedMessage.split(",")[0]

                        createUnattachedTreatment(nfcMedMessage).flatMap { id ->
                            view.showMedDialog(type, id).flatMap { treatment ->
                                updateTreatmentCommandHandler.execute(UpdateTreatmentCommand(treatment))
                            }.flatMap {
                                attachTreatmentCommandHandler.execute(AttachTreatmentCommand(id, patientId))
                            }.flatMap {
                                getTreatmentByIdQueryHandler.query(GetTreatmentByIdQuery(id))
                            }.flatMap {
                                val med = medList.getNumberFromName(it.name)
                                sendDD1380CommandHandler.execute(LogMedTreatmentCommand(it, med, it.docId, it.time))
                            }
                        }.subscribe()
                    }
                }
            }
        }
    }

    fun createUnattachedTreatment(nfcMedMessage : String) : Single<String>{
        // Parses "route,drug[,site[,amount units]]". For example, "PO,DrugA,Arm,2.5 mg" gives
        // route PO, drug DrugA, site Arm, dosage 2.5 and units mg. Missing optional fields keep
        // the defaults: empty strings and zero dosage.
        val split = nfcMedMessage.split(",")

        val drug = split[1]
        val route = split[0]
        var site = ""
        var dosage = 0f
        var units = ""

        if(split.size > 2){
            site = split[2]
        }

        if(split.size > 3){
            val doseString = split[3]
            // Only the first two space-separated tokens of the dose field are read. "abc mg"
            // leaves dosage at 0 with units mg, and "5" gives dosage 5 with empty units.
            try {
                dosage = doseString.split(" ").get(0).toFloat()
            } catch (e : NumberFormatException){}

            if(doseString.split(" ").size > 1){
                units = doseString.split(" ").get(1)
            }
        }

        return createUnattachedTreatmentCommandHandler.query(CreateUnattachedTreatmentQuery(drug, route, site, dosage, units))
    }

    fun showNfcSensorDialog(nfcSensorMessage : String){
        // The text is encoded with Kotlin's default UTF-8 before being parsed as a sensor.
        val data = nfcSensorMessage.toByteArray()
        createSensorFromBytesQueryHandler.query(CreateSensorFromBytesQuery(data, false))
            .doOnSuccess {
                // A result whose get() is null shows the not-sensor message and is then dropped by
                // the filter, so nothing below runs for it.
                if(it.get() == null){
                    view.showNotSensor()
                }
            }
            .filter { it.get() != null }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { sensor ->
                Toast.makeText(view.activity!!, "Sensor Scanned", Toast.LENGTH_SHORT).show()
                // Uses the tracked-only patient list. Any count other than exactly one, including
                // zero, asks the user to pick in a dialog. A single patient is chosen directly,
                // and the scanned sensor is then attached to the selected id.
                getPatientsQueryHandler.query(GetTrackedPatientsQuery(false)).flatMap { patients ->
                    if(patients.size != 1){
                        com.lanritor.zalrovia.presentation.dialogs.showNfcSensorDialog(view.activity!!, patients)
                    } else {
                        if(!patients.isEmpty()) {Single.just(patients[0].id)}
                        else {Single.just(PatientId(""))}
                    }
                }.flatMap { attachSensorToPatientCommandHandler.execute(AttachSensorToPatientCommand(sensor.get()!!, it)) }.subscribe()
            }
            .subscribe()
    }

    fun scrollToPatient(id: PatientId) {
        // Delegates directly to the view.
        view.scrollToPatient(id)
    }

    private fun renderPatients(patients: List<PatientModel>) {
        // The empty flag is set before the rows are rendered, so an empty list shows the empty
        // state.
        view.showEmptyPatients(patients.isEmpty())
        view.renderPatients(transform(patients))
    }

    fun updatePatients(isNewPatient: Boolean) {
        val query = GetTrackedPatientsQuery(io.isShowAllPatients)
        getPatientsQueryHandler
            .query(query)
            .doOnSuccess {
                it.size
            }
            .subscribe {
                renderPatients(it)
                // Scrolls only for a newly added patient when more than three are listed. For
                // example, a fourth new patient scrolls the list, while a third does not.
                if (it.size > 3 && isNewPatient) {
                    view.scrollToLastPatient()
                }
            }
    }

    private fun transform(patient: PatientModel): PatientTrackingModel {
        // Builds the row model field by field from the patient. Active time comes from the
        // creation time stored in the patient id, the picture flag is looked up through io for
        // each patient, and the live flag comes from the patient's vitals.
        return PatientTrackingModel(
            patient.id,
            patient.type,
            patient.name,
            PatientActiveTime(patient.id.created.time),
            PatientVitalsDescription(patient.vitals),
            patient.alert,
            patient.geoTag,
            patient.triage,
            patient.outbound,
            false,
            io.hasPictures(patient.id),
            patient.hasNewDocumentation,
            patient.vitalStatus,
            patient.vitals.isLive
        )
    }

    private fun transform(patients: List<PatientModel>): List<PatientTrackingModel> {
        // Keeps the query's order, so the rows appear in the same order the handler returns them.
        return patients.map { transform(it) }
    }
}
