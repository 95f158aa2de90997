/*
 * Drives the administrative drawer for one patient: it loads the patient's summary into the
 * drawer, reports whether a location fix is available, and turns drawer actions into command or
 * query handler calls. Most actions first look the patient up through getPatientQueryHandler, then
 * either open a dialog on the view or run a command. Many finished actions end in doneWithAdmin,
 * which closes the drawer and refreshes the patient list in PatientTrackingViewModel. onStart must
 * run before any method that reads view, because it is the only place view is assigned.
 */
package com.lanritor.zalrovia.presentation.tracking.tray.admin

import zalrovia.batman.dd1380library.dd1380.valueobject.Evac
import zalrovia.batman.dd1380library.id.PatientId
import zalrovia.batman.patientlibrary.Triage
import zalrovia.batman.patientlibrary.VitalThresholds

import camera.batman.dd1380commandslibrary.command.ChangeEvacCommand

import com.lanritor.zalrovia.domain.interactor.command.GenerateDocumentationCommand
import com.lanritor.zalrovia.domain.interactor.command.GenerateDocumentationCommandHandler
import com.lanritor.zalrovia.domain.interactor.command.PrintReceiptCommand
import com.lanritor.zalrovia.domain.interactor.command.PrintReceiptCommandHandler
import com.lanritor.zalrovia.domain.interactor.command.RenameImageCommand
import com.lanritor.zalrovia.domain.interactor.command.RenameImageCommandHandler
import com.lanritor.zalrovia.domain.interactor.command.TakePhotoCommand
import com.lanritor.zalrovia.domain.interactor.command.TakePhotoCommandHandler
import com.lanritor.zalrovia.domain.interactor.command.ToggleTriagePatientCommand
import com.lanritor.zalrovia.domain.interactor.command.ToggleTriagePatientCommandHandler
import com.lanritor.zalrovia.domain.interactor.command.documentation.GenerateDD1380PDFCommand
import com.lanritor.zalrovia.domain.interactor.command.documentation.GenerateDD1380PDFCommandHandler
import com.lanritor.zalrovia.domain.interactor.command.documentation.GenerateSF600PDFCommand
import com.lanritor.zalrovia.domain.interactor.command.documentation.GenerateSF600PDFCommandHandler
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.EditDD1380CommandHandler
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.SendDD1380CommandHandler
import com.lanritor.zalrovia.domain.interactor.command.patient.ArchivePatientCommand
import com.lanritor.zalrovia.domain.interactor.command.patient.ArchivePatientCommandHandler
import com.lanritor.zalrovia.domain.interactor.command.patient.GeoTagPatientCommand
import com.lanritor.zalrovia.domain.interactor.command.patient.RenamePatientCommand
import com.lanritor.zalrovia.domain.interactor.command.patient.RenamePatientCommandHandler
import com.lanritor.zalrovia.domain.interactor.command.patient.UpdatePatientCommandHandler
import com.lanritor.zalrovia.domain.interactor.command.patient.UpdatePatientThresholdsCommand
import com.lanritor.zalrovia.domain.interactor.command.patient.UpdatePatientThresholdsCommandHandler
import com.lanritor.zalrovia.domain.interactor.old.ZalroviaAudioRecorder
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQuery
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQueryHandler
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientQuery
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientQueryHandler
import com.lanritor.zalrovia.domain.service.LocationService
import com.lanritor.zalrovia.domain.valueobject.MicStatus
import com.lanritor.zalrovia.domain.valueobject.Recording
import com.lanritor.zalrovia.presentation.ZalroviaNavigation
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaActivity
import com.lanritor.zalrovia.presentation.dialogs.DocumentType
import com.lanritor.zalrovia.presentation.dialogs.showGeoTagDialog
import com.lanritor.zalrovia.presentation.tracking.PatientTrackingViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Date

/**
 * Every collaborator is injected; the class itself keeps only the bound view and the location
 * subscription.
 */
class AdminDrawerViewModel(private val patientTrackingViewModel: PatientTrackingViewModel,
                           private val getPatientQueryHandler: GetPatientQueryHandler,
                           private val toggleTriagePatientCommandHandler: ToggleTriagePatientCommandHandler,
                           private val archivePatientCommandHandler: ArchivePatientCommandHandler,
                           private val renamePatientCommandHandler: RenamePatientCommandHandler,
                           private val generateDocumentationCommandHandler: GenerateDocumentationCommandHandler,
                           private val takePhotoCommandHandler: TakePhotoCommandHandler,
                           private val io: PatientTrackingIO,
                           private val navigation: ZalroviaNavigation,
                           private val updatePatientThresholdsCommandHandler: UpdatePatientThresholdsCommandHandler,
                           private val generateDD1380PDFCommandHandler: GenerateDD1380PDFCommandHandler,
                           private val generateSF600PDFCommandHandler: GenerateSF600PDFCommandHandler,
                           private val printReceiptCommandHandler: PrintReceiptCommandHandler,
                           private val renameImageCommandHandler: RenameImageCommandHandler,
                           private val zalroviaAudioRecorder: ZalroviaAudioRecorder,
                           private val updatePatientCommandHandler: UpdatePatientCommandHandler,
                           private val editDD1380CommandHandler: EditDD1380CommandHandler,
                           private val sendDD1380CommandHandler: SendDD1380CommandHandler,
                           private val getDocumentQueryHandler : GetDD1380DocumentQueryHandler,
                           private val locationService: LocationService) {

    // Methods such as onArchive or onViewPDF read view.patientId, so calling them before onStart
    // throws UninitializedPropertyAccessException.
    private lateinit var view: AdminDrawerView

    // Holds the live location stream subscription so that a later onStart can cancel it before
    // subscribing again.
    private var locationDisposable: Disposable? = null

    // Binds the view, renders the drawer model once from the patient, and then keeps the location
    // indicator updated for as long as the subscription lives.
    fun onStart(view: AdminDrawerView) {
        this.view = view
        getPatientQueryHandler.query(GetPatientQuery(view.patientId)).subscribe { patient ->
            val shortenedUniqueID = patient.id.unique.takeLast(4)
            val name = "${patient.name.name} - ($shortenedUniqueID)"
            val hasPictures = io.hasPictures(view.patientId)
            // The drawer always opens showing no recording and a disabled mic, whatever the
            // recorder is doing at that moment.
            val recording = Recording(isRecording = false, micStatus = MicStatus.DISABLED)
            val hasMACEDocument = io.hasMaceDocument(view.patientId)
            val hasSOSTDocument = io.hasSOSTDocument(view.patientId)
            view.renderAdmin(AdminDrawerModel(name,
                                              patient.triage,
                                              hasPictures,
                                              recording,
                                              hasMACEDocument,
                                              hasSOSTDocument))
        }

        // Cancels any earlier subscription first, so repeated onStart calls do not stack location
        // listeners.
        locationDisposable?.dispose()
        // Delivery is moved to the main thread before the view is touched; only whether the
        // location is empty reaches the view, not the coordinates.
        locationDisposable = locationService.onLocationChanged().observeOn(AndroidSchedulers.mainThread()).subscribe { location ->
            if (location.isEmpty()) {
                view.onLocationReceived(false)
            }
            else {
                view.onLocationReceived(true)
            }
        }
    }

    // Toggles triage, then loads the patient's DD1380 document, sets its evacuation category from
    // the new triage, edits the document and then sends it. The drawer closes and the list scrolls
    // to the patient only after the whole chain succeeds.
    fun onTriage(command: ToggleTriagePatientCommand) {
        toggleTriagePatientCommandHandler.execute(command)
                .flatMap {
                    getDocumentQueryHandler.query(GetDD1380DocumentQuery(command.patientId))
                }
                .map { document ->
                    var evacCommand = ChangeEvacCommand(Evac.UNKNOWN,document.id)
                    // The command starts as Evac.UNKNOWN and keeps that value for any triage not
                    // matched below; for example, Triage(1) leaves it UNKNOWN.
                    val triage = command.triage

                    // map the triage level to an evacuation priority
                    when(triage) {
                        // Cases are matched by equality against Triage instances: 2 gives
                        // PRIORITY, 3 gives URGENT, 0 gives ROUTINE and -1 gives EXPECTANT.
                        Triage(2) -> { evacCommand = ChangeEvacCommand(Evac.PRIORITY,document.id)}
                        Triage(3) -> { evacCommand = ChangeEvacCommand(Evac.URGENT,document.id)}
                        Triage(0) -> { evacCommand = ChangeEvacCommand(Evac.ROUTINE,document.id)}
                        Triage(-1) -> { evacCommand = ChangeEvacCommand(Evac.EXPECTANT,document.id)}
                    }
                    // The same evacCommand is passed to both the edit handler and the send
                    // handler, and the edit result is not used.
                    evacCommand

                }.flatMap { evacCommand ->
                    editDD1380CommandHandler.execute(evacCommand).flatMap { document ->
                        sendDD1380CommandHandler.execute(evacCommand)
                    }
                }
                .subscribe {
                    doneWithAdmin()
                    patientTrackingViewModel.scrollToPatient(command.patientId)
                }
    }

    // Only asks the view to confirm; the archive itself runs in onArchiveSuccess after the user
    // agrees.
    fun onArchive() {
        getPatientQueryHandler.query(GetPatientQuery(view.patientId)).subscribe { patient ->
            view.showArchiveConfirmation(patient.name.localName)
        }
    }

    fun onArchiveSuccess(command: ArchivePatientCommand) {
        archivePatientCommandHandler.execute(command).subscribe {
            doneWithAdmin()
        }
    }

    // Opens the rename dialog with the current name; the change is applied in onRenameSuccess.
    fun onRename() {
        getPatientQueryHandler.query(GetPatientQuery(view.patientId)).subscribe { patient ->
            view.showRename(patient.name)
        }
    }

    fun onRenameSuccess(command: RenamePatientCommand) {
        renamePatientCommandHandler.execute(command).subscribe {
            doneWithAdmin()
        }
    }

    // Both flags are read from io synchronously, so the view is told which PDFs exist at the
    // moment of the call.
    fun onViewPDF() {
        val hasSOSTPdf = io.hasSOSTDocument(view.patientId)
        view.showPDFs(io.hasMaceDocument(view.patientId), hasSOSTPdf)
    }

    // Shows a blocking progress dialog and hides it on both success and error. Only success opens
    // the share view. The view's activity is assumed to be a ZalroviaActivity, and the cast throws
    // otherwise.
    fun onShare(command: GenerateDocumentationCommand) {
        (view.activity as ZalroviaActivity).showProgressDialog("Generating Files")

        generateDocumentationCommandHandler
                .execute(command)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .doOnSuccess {
                    (view.activity as ZalroviaActivity).hideProgressDialog()
                }
                .subscribe({
                    // Runs on the main thread because of the observeOn above.
                    navigation.showShareView(view.patientId, view.activity as ZalroviaActivity)
                }, {
                    (view.activity as ZalroviaActivity).hideProgressDialog()
                })
    }

    // The dialog offers document types based on whether MACE and SOST files exist for the patient;
    // the selected type is printed with the callsign from io.
    fun onPrint(patientId: PatientId) {
        val hasSOSTPdfs = io.hasSOSTDocument(patientId)
        view.showPdfConfirmationDialog(io.hasMaceDocument(patientId), hasSOSTPdfs).flatMap { option ->
            val docType = option.get() as DocumentType
            printReceiptCommandHandler.execute(
                    PrintReceiptCommand(patientId, io.getCallsign(), docType))
        }.subscribe({ }, { it.printStackTrace() })

    }

    fun onViewPictures(patientId: PatientId) {
        getPatientQueryHandler.query(GetPatientQuery(patientId)).subscribe { patient ->
            navigation.showPatientImages(patient)
        }
    }

    fun onCamera(command: TakePhotoCommand) {
        val simpleTimeFormat = SimpleDateFormat("HH:mm:ss")
        // The default name is the capture time plus ".jpg"; for example, 14:05:09 gives
        // "14:05:09.jpg".
        val defaultName = simpleTimeFormat.format(Date()) + ".jpg"

        // After the photo, the user may rename it. The pair's second value must be true to
        // proceed, and its first value is the new name. If the user declines, the Maybe completes
        // empty, toSingle signals an error, and the empty error handler swallows it, so nothing is
        // renamed.
        takePhotoCommandHandler.execute(command)
                .flatMap { view.showImageRename(defaultName) }
                .filter { it.second }
                .map { it.first }
                .doOnSuccess { newName ->
                    getPatientQueryHandler.query(GetPatientQuery(command.patientId))
                            .subscribe { patient ->
                                io.renamePicture(patient.id.unique, patient.id.created, defaultName, newName)
                            }
                }
                .toSingle()
                .flatMap {newName -> // .toSingle() needed b/c filter turns the chain into a Maybe
                    renameImageCommandHandler.execute(RenameImageCommand(command.patientId,
                                                                         defaultName.replace(".jpg", ""),
                                                                         newName.replace(".jpg", "")))
                }
                .subscribe({ }, { })
    }

    // Passes the patient's own thresholds together with the adult and pediatric defaults from io,
    // so the view can offer both presets.
    fun onThresholds() {
        getPatientQueryHandler.query(GetPatientQuery(view.patientId)).subscribe { patient ->
            val vitalsThresholds = patient.vitalThresholds
            val pedThresholds = io.getPedThresholds()
            val adultThresholds = io.getAdultThresholds()
            view.showThresholds(vitalsThresholds, adultThresholds, pedThresholds)
        }
    }

    // The result is not observed, and the drawer stays open.
    fun onThresholdsChanged(vitalThresholds: VitalThresholds) {
        updatePatientThresholdsCommandHandler.execute(UpdatePatientThresholdsCommand(
                view.patientId, vitalThresholds)).subscribe()
    }

    // Prefills the geotag dialog with the latest known fix. If there is none, latitude and
    // longitude stay blank.
    fun onSelectGeoTag() {
        getPatientQueryHandler.query(GetPatientQuery(view.patientId)).subscribe { patient ->

            var latitude = ""
            var longitude = ""
            val lastLocation = locationService.getLatestLocation()
            lastLocation?.let {
                latitude = it.latitude.toString()
                longitude = it.longitude.toString()
            }

            val decision = showGeoTagDialog(view.activity!!, patient.name, latitude, longitude)
            // The location is checked again when the user decides, so a confirmation made while no
            // fix exists is dropped without updating the patient.
            decision.filter { locationService.getLatestLocation() != null }.doOnSuccess {
                updatePatientCommandHandler.execute(GeoTagPatientCommand(it, patient)).subscribe()
            }.subscribe()
        }
    }


    // The recorder decides whether this starts or stops a recording; the view only refreshes its
    // icon afterwards.
    fun onSelectVoiceRecording(patientId: PatientId) {
        getPatientQueryHandler.query(GetPatientQuery(patientId)).subscribe { patient ->
            zalroviaAudioRecorder.toggleRecording(patient)
            view.updateRecordingIcon()
        }
    }

    fun openPatientDirectory(patientId: PatientId) {
        val dirIntent = io.getPatientDirectoryIntent(patientId)
        navigation.openFileDirectory(dirIntent)
    }

    // DD1380 and SF600 are regenerated before display, and the drawer closes once generation
    // succeeds. BURN and MACE show the existing file at once.
    fun onDocumentSelected(documentType: DocumentType) {
        when (documentType) {

            DocumentType.DD1380 -> {
                generateDD1380PDFCommandHandler.execute(GenerateDD1380PDFCommand(view.patientId)).subscribe {
                    io.showDD1380PDF(view.patientId)
                    doneWithAdmin()
                }
            }
            DocumentType.SF600 -> {
                generateSF600PDFCommandHandler.execute(GenerateSF600PDFCommand(view.patientId)).subscribe {
                    io.showSF600PDF(view.patientId)
                    doneWithAdmin()
                }
            }

            DocumentType.BURN -> {

                io.showBurnPDF(view.patientId)
                doneWithAdmin()
            }

            DocumentType.MACE -> {
                io.showMacePDF(view.patientId)
                doneWithAdmin()
            }
        }
    }

    // Closes the drawer first, then tells the tracking view model that the patient changed so the
    // list reloads.
    private fun doneWithAdmin() {
        patientTrackingViewModel.onCloseAdminDrawer()
        patientTrackingViewModel.onPatientChanged()
    }

}
