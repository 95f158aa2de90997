/*
 * Drives an archive screen that lists archived patients grouped by the day they were created, and
 * turns the screen's actions into queries, commands and navigation. Query handlers return reactive
 * streams, transform groups their patient models into header items, and the result is pushed to
 * view.updateHeaders. Deletions and executive reports run their command first and then re-read the
 * archive, so the list is redrawn from the store. Most other actions log an analytics button event
 * and then delegate to navigation, io, the PDF generators or the audio recorder. onStart must run
 * first because it sets the view that every other method uses.
 */
package com.lanritor.zalrovia.presentation.patientarchive

import zalrovia.batman.dd1380library.id.PatientId

import com.lanritor.zalrovia.domain.datastore.ExecReportDataStore
import com.lanritor.zalrovia.domain.interactor.command.GenerateDocumentationCommand
import com.lanritor.zalrovia.domain.interactor.command.GenerateDocumentationCommandHandler
import com.lanritor.zalrovia.domain.interactor.command.PrintReceiptCommand
import com.lanritor.zalrovia.domain.interactor.command.PrintReceiptCommandHandler
import com.lanritor.zalrovia.domain.interactor.command.documentation.GenerateDD1380PDFCommand
import com.lanritor.zalrovia.domain.interactor.command.documentation.GenerateDD1380PDFCommandHandler
import com.lanritor.zalrovia.domain.interactor.command.documentation.GenerateSF600PDFCommand
import com.lanritor.zalrovia.domain.interactor.command.documentation.GenerateSF600PDFCommandHandler
import com.lanritor.zalrovia.domain.interactor.command.patient.DeletePatientsCommand
import com.lanritor.zalrovia.domain.interactor.command.patient.DeletePatientsCommandHandler
import com.lanritor.zalrovia.domain.interactor.old.ZalroviaAudioRecorder
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQuery
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQueryHandler
import com.lanritor.zalrovia.domain.interactor.query.patient.GetArchivedPatientsQuery
import com.lanritor.zalrovia.domain.interactor.query.patient.GetArchivedPatientsQueryHandler
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientQuery
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientQueryHandler
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientTrendsQuery
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientTrendsQueryHandler
import com.lanritor.zalrovia.domain.models.ArchivedPatientModel
import com.lanritor.zalrovia.domain.valueobject.DD1380DocumentType
import com.lanritor.zalrovia.presentation.ZalroviaNavigation
import com.lanritor.zalrovia.presentation.analytics.FirebaseZalroviaAnalytics
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaActivity
import com.lanritor.zalrovia.presentation.dialogs.DocumentType

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Date

class PatientArchiveViewModel(private val archivedPatientsQueryHandler: GetArchivedPatientsQueryHandler,
                              private val deletePatientsCommandHandler: DeletePatientsCommandHandler,
                              private val getPatientQueryHandler: GetPatientQueryHandler,
                              private val getPatientTrendsQueryHandler: GetPatientTrendsQueryHandler,
                              private val generateDocumentationCommandHandler: GenerateDocumentationCommandHandler,
                              private val navigation: ZalroviaNavigation,
                              private val firebaseZalroviaAnalytics: FirebaseZalroviaAnalytics,
                              private val io: PatientTrackingIO,
                              private val printReceiptCommandHandler: PrintReceiptCommandHandler,
                              private val generateDD1380PDFCommandHandler: GenerateDD1380PDFCommandHandler,
                              private val generateSF600PDFCommandHandler: GenerateSF600PDFCommandHandler,
                              private val zalroviaAudioRecorder: ZalroviaAudioRecorder,
                              private val execReportDataStore: ExecReportDataStore,
                              private val execReportGenerator: ExecReportGenerator,
                              private val getDD1380DocumentQueryHandler: GetDD1380DocumentQueryHandler) {
    /**
     * Set only by onStart; calling any method that touches view before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var view : PatientArchiveView

    fun onStart(view: PatientArchiveView) {
        this.view = view

        // No scheduler is set here, so updateHeaders runs on whatever thread the handler emits on.
        archivedPatientsQueryHandler.query(GetArchivedPatientsQuery())
                .map { transform(it) }
                .subscribe { this.view.updateHeaders(it) }

    }

    fun onSelectDeleteDay(header: PatientArchiveHeaderItem) {
        view.showDeletepatientsForDayConfirmation(header)
    }

    fun deleteDayConfirmed(header: PatientArchiveHeaderItem) {
        firebaseZalroviaAnalytics.logButton("Archive_Delete_Day_Event")

        // Collects the ids of every patient under the header, so a single command deletes the
        // whole day; a header with no children sends an empty list.
        val ids = header.childrenItems.map { it.id }

        // flatMap starts the re-query only after the delete emits, so the refreshed list cannot
        // still contain the deleted patients.
        deletePatientsCommandHandler.execute(DeletePatientsCommand(ids))
                .flatMap { archivedPatientsQueryHandler.query(GetArchivedPatientsQuery()) }
                .map { transform(it) }
                .subscribe { view.updateHeaders(it) }
    }

    fun onSelectDeletePatient(item: PatientArchiveItem) {
        view.showDeletepatientConfirmation(item)
    }

    fun deletePatientConfirmed(item: PatientArchiveItem) {
        firebaseZalroviaAnalytics.logButton("Archive_Delete_Patient_Event")

        // A one-element list reuses the same bulk delete command as deleting a day.
        val ids = listOf(item.id)

        deletePatientsCommandHandler.execute(DeletePatientsCommand(ids))
                .flatMap { archivedPatientsQueryHandler.query(GetArchivedPatientsQuery()) }
                .map { transform(it) }
                .subscribe { view.updateHeaders(it) }
    }

    fun onSelectTrends(patientId: PatientId) {
        firebaseZalroviaAnalytics.logButton("Archive_show_Trends_Event")

        // Trends and the DD1380 document are fetched in sequence, because the decision below needs
        // both results.
        getPatientTrendsQueryHandler.query(GetPatientTrendsQuery(patientId))
                .subscribe {
                    getDD1380DocumentQueryHandler.query(GetDD1380DocumentQuery(patientId))
                        .subscribe { doc ->
                            if(it.vitals.isEmpty() && doc.signsAndSymptoms.vitalCount <= 0) {
                                view.showNoVitalsError()
                            } else {
                                navigation.showPatientTrendsView(patientId)
                            }
                    }
                }
    }

    fun onSelectMic(patientId: PatientId) {
        firebaseZalroviaAnalytics.logButton("Archive_Mic_Event")

        // The recorder needs the full patient model rather than the id, so the patient is loaded
        // before recording is toggled.
        getPatientQueryHandler.query(GetPatientQuery(patientId))
                .subscribe {
                    zalroviaAudioRecorder.toggleRecording(it)

                    // Called after the toggle so the view can read the new state through
                    // isRecording and getRecordingPatientId.
                    view.updateVoiceRecording()
                }
    }

    fun isRecording(): Boolean {
        return zalroviaAudioRecorder.isRecording()
    }

    fun getRecordingPatientId(): String {
        return zalroviaAudioRecorder.getRecordingPatientId()
    }

    fun onSelectDD1380(patientId: PatientId) {
        firebaseZalroviaAnalytics.logButton("Archive_Selected_DD1380_Event")

        // Opens the documentation view on its MOI section.
        navigation.showPatientDocumentationView(patientId, DD1380DocumentType.MOI)
    }

    fun onSelectPdf(patientId: PatientId) {
        firebaseZalroviaAnalytics.logButton("Archive_Selected_PDFs_Event")

        // These presence flags decide which documents the dialog offers; note that showPDFs takes
        // them in the order mace, then SOST.
        val hasSOST = io.hasSOSTDocument(patientId)
        val hasMace = io.hasMaceDocument(patientId)

        view.showPDFs(hasMace, hasSOST, patientId)
    }

    /**
     * DD1380 and SF600 PDFs are generated again before they are shown, so they reflect current
     * data, while BURN and MACE files are shown as they are. Any other type does nothing.
     */
    fun onDocumentSelected(documentType: DocumentType, patientId: PatientId) {
        when (documentType) {
            DocumentType.DD1380 -> {
                generateDD1380PDFCommandHandler.execute(GenerateDD1380PDFCommand(patientId))
                        .subscribe({io.showDD1380PDF(patientId)})
            }

            DocumentType.SF600 -> {
                generateSF600PDFCommandHandler.execute(GenerateSF600PDFCommand(patientId))
                        .subscribe({io.showSF600PDF(patientId)})
            }
            DocumentType.BURN -> io.showBurnPDF(patientId)
            DocumentType.MACE -> io.showMacePDF(patientId)
            else -> {}
        }
    }

    fun onSelectPrint(patientId: PatientId) {
        firebaseZalroviaAnalytics.logButton("Archive_Selected_Print_Event")

        val hasSOST = io.hasSOSTDocument(patientId)
        val hasMace = io.hasMaceDocument(patientId)

        // The dialog emits the user's choice in a wrapper whose get() is cast to DocumentType.
        // That choice and io.callsign form the print command, and errors are only printed.
        view.showPdfConfirmationDialog(hasMace, hasSOST)
                .flatMap {  printReceiptCommandHandler.execute(PrintReceiptCommand(patientId,
                        io.callsign, it.get() as DocumentType ))  }
                .subscribe({ }, { it.printStackTrace() })
    }

    fun onSelectGallery(patientId: PatientId) {
        firebaseZalroviaAnalytics.logButton("Archive_Selected_Gallery_Event")

        // Navigation needs the patient model, so it is loaded before the images view opens.
        getPatientQueryHandler.query(GetPatientQuery((patientId)))
                .subscribe { patient -> navigation.showPatientImages(patient)  }
    }

    fun onSelectShare(patientId: PatientId) {
        firebaseZalroviaAnalytics.logButton("Archive_Selected_Share_Patient_Event")
        (view.activity as ZalroviaActivity).showProgressDialog("Generating Files")
        // subscribeOn moves the generation onto a new thread, while observeOn brings the dialog
        // and navigation callbacks back to the main thread, where UI calls belong.
        generateDocumentationCommandHandler.execute(GenerateDocumentationCommand(patientId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .doOnSuccess { (view.activity as ZalroviaActivity).hideProgressDialog() }
                .subscribe { navigation.showShareView(patientId, view.activity as ZalroviaActivity) }
    }

    /**
     * Only asks the view for its report options; the report itself runs when the view calls
     * onGenerateReport.
     */
    fun onSelectExecutive() {
        view.execReportAlert()
    }

    /**
     * groupBy keeps keys in the order they first appear, so headers follow the input order, and
     * patients keep their input order within a header. For example, two patients from one day
     * followed by one from the next day give two headers, with two items and one item.
     */
    fun transform(patients: List<ArchivedPatientModel>): List<PatientArchiveHeaderItem> {
        // This formatter uses the default locale and time zone. A new one is made on each call, so
        // no instance is shared between threads.
        val dateFormat = SimpleDateFormat("MM-dd-yyyy")

        return patients.groupBy { dateFormat.format(it.id.created) }
                .map { (date, patients) ->
                    PatientArchiveHeaderItem(date, patients.map { (id, name, documentation, sent) ->
                        val patientTimeDateFormat = SimpleDateFormat("HH:mm:ss")
                        // Each item shows only the 24-hour time, because its header already
                        // carries the day.
                        val patTime = patientTimeDateFormat.format(id.created)

                        PatientArchiveItem(
                                id,
                                name,
                                documentation,
                                patTime,
                                sent)
                    })
                }
    }

    fun onGenerateReport(startDateText : String,
                         endDateText : String,
                         finalDate1:Date,
                         finalDate2:Date,
                         params : ExecReportParams,
                         isSaveCSV : Boolean,
                         isPrint : Boolean,
                         isZip : Boolean,
                         isDelete : Boolean,
                         isAF579 : Boolean,
                         drugsToGenerate : List<String>) {

        // All of the user's choices pass straight to the generator, and view.activity!! throws if
        // the view has no activity attached.
        execReportGenerator.postProcess(
                startDateText,
                endDateText,
                finalDate1,
                finalDate2,
                view.activity!!,
                params,
                isSaveCSV,
                isPrint,
                isZip,
                isDelete,
                isAF579,
                drugsToGenerate)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Once the generator emits, the progress dialog is closed and the archive is
                    // read again, so the list matches the store after the report run.
                    view.hideProgressDialog()
                    archivedPatientsQueryHandler.query(GetArchivedPatientsQuery())
                            .map { transform(it) }
                            .subscribe { view.updateHeaders(it) }
                }
    }
}
