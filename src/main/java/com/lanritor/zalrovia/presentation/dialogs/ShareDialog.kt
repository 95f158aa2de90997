/*
 * Builds and runs the patient sharing dialog: it lists the patient's stored documents, recordings,
 * pictures, vitals and QR code as checkboxes, then packs the checked files into one
 * ACTION_SEND_MULTIPLE chooser. show() reads each document directory, builds the rows, and wires
 * the Share button, which reads the checkbox state into the share flags and lists that addFiles
 * then consumes. An AHLTA-T button checks the DD1380 document for SSN last four, DOB and DoD ID.
 * If any is missing it opens an entry dialog that turns the changes into edit commands before
 * sending. Otherwise sendToAhltaT writes the ETCCC XML to external storage, offers it to a viewer,
 * and streams it on a background thread.
 */
package com.lanritor.zalrovia.presentation.dialogs

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.support.v4.content.FileProvider
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Toast
import android.widget.ToggleButton

import zalrovia.batman.dd1380library.dd1380.AhltaT
import zalrovia.batman.dd1380library.dd1380.DD1380Document
import zalrovia.batman.dd1380library.dd1380.DOB_DISPLAY_FORMAT
import zalrovia.batman.dd1380library.dd1380.DOB_SEND_FORMAT
import zalrovia.batman.dd1380library.dd1380.valueobject.SocialSecurity
import zalrovia.batman.dd1380library.id.PatientId

import camera.batman.dd1380commandslibrary.command.ChangeAhltaTDOBCommand
import camera.batman.dd1380commandslibrary.command.ChangeAhltaTDODIDCommand
import camera.batman.dd1380commandslibrary.command.ChangeLastFourCommand
import camera.batman.dd1380commandslibrary.command.DD1380EditCommand

import com.lanritor.zalrovia.R
import com.lanritor.zalrovia.domain.entity.Patient
import com.lanritor.zalrovia.domain.interactor.EtcccXmlFormat
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.EditDD1380CommandHandler
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.SendDD1380CommandHandler
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.UpdateAhltaTCommandHandler
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO
import com.lanritor.zalrovia.domain.interactor.query.GeneratePatientQRCodeQuery
import com.lanritor.zalrovia.domain.interactor.query.GeneratePatientQRCodeQueryHandler
import com.lanritor.zalrovia.domain.repository.DD1380DocumentRepository
import com.lanritor.zalrovia.domain.repository.PatientRepository
import com.lanritor.zalrovia.domain.repository.VitalRepository
import com.lanritor.zalrovia.infrastructure.share.ahltat.Client
import com.lanritor.zalrovia.presentation.SchedulerProvider
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaActivity
import com.lanritor.zalrovia.presentation.misc.Dialogs
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.PrintWriter
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Holds per-call sharing state in its fields, so one instance should drive only one open dialog at
 * a time; show() resets that state through clearLists() on every call.
 */
class ShareDialog(val patientRepository: PatientRepository, val patientTrackingIO: PatientTrackingIO,
                  val dd1380DocumentRepository: DD1380DocumentRepository,  val schedulerProvider: SchedulerProvider,
                  val vitalRepository: VitalRepository, val generatePatientQRCodeQueryHandler: GeneratePatientQRCodeQueryHandler,  val editDD1380CommandHandler: EditDD1380CommandHandler,
                  val updateAhltaTCommandHandler: UpdateAhltaTCommandHandler,
                  val sendDD1380CommandHandler: SendDD1380CommandHandler) {

    /**
     * Used to identify which checkbox was checked and which document/recording/picture to include
     * lists
     */
    private var shareDD1380 = false
    private var shareSF600 = false
    private var shareMACE = false
    private var shareBurn = false
    /**
     * Suffix removed from recording file names for display, so "left_arm_audio.3gp" is shown as
     * "left_arm".
     */
    private val AUDIO_FILE_NAME = "audio.3gp"

    /*
    These lists of Booleans and LinearLayouts correlate a shareXXXX Boolean value to the checkbox
    for each recording or picture row.
     */
    private var recordingNames: ArrayList<String> = arrayListOf()
    /**
     * Parallel lists: index i of shareRecording, recordingNames and recordingRows all describe the
     * i-th file of the recordings directory listing, and addFiles relies on that order to pick
     * files by index.
     */
    private var shareRecording: ArrayList<Boolean> = arrayListOf()
    private var recordingRows: ArrayList<LinearLayout> = arrayListOf()

    private var pictureNames: ArrayList<String> = arrayListOf()
    private var sharePicture: ArrayList<Boolean> = arrayListOf()
    private var pictureRows: ArrayList<LinearLayout> = arrayListOf()

    /**
     * Set by show() and read later by sendToAhltaT for the XML file name, so show() must run
     * before any AHLTA-T send.
     */
    lateinit var patient: Patient

    fun show(patientId: PatientId, context: Activity) {
        // The patient is reloaded on every show, so the dialog reflects the repository at open
        // time, not a cached copy.
        patient = patientRepository.patient(patientId)
        val patientName = patient.name.localName
        val inflater = LayoutInflater.from(context)
        // Must run before any row is built, because buildDocumentationSharingList appends to these
        // lists and stale entries would shift the indexes addFiles uses.
        clearLists()
        val sharingView = inflater.inflate(R.layout.other_sharing_dialog_view, null, false) as ScrollView
        // label the sharing row for each document type
        val dd1380View = sharingView.findViewById<LinearLayout>(R.id.dd1380_sharing_row)
        dd1380View.findViewById<CheckBox>(R.id.share_checkbox).text = "DD1380"
        sharingView.findViewById<View>(R.id.dd1380_qr_share_divider)

        val qrCodeView = sharingView.findViewById<LinearLayout>(R.id.qr_sharing_row)
        qrCodeView.findViewById<CheckBox>(R.id.share_checkbox).text = "QR Code"
        sharingView.findViewById<View>(R.id.qr_sf600_share_divider)

        val sf600View = sharingView.findViewById<LinearLayout>(R.id.sf600_sharing_row)
        sf600View.findViewById<CheckBox>(R.id.share_checkbox).text = "SF600"
        sharingView.findViewById<View>(R.id.sf600_mace_share_divider)

        val maceView = sharingView.findViewById<LinearLayout>(R.id.mace_sharing_row)
        maceView.findViewById<CheckBox>(R.id.share_checkbox).text = "MACE"
        sharingView.findViewById<View>(R.id.mace_burn_share_divider)

        val burnView = sharingView.findViewById<LinearLayout>(R.id.burn_sharing_row)
        burnView.findViewById<CheckBox>(R.id.share_checkbox).text = "Burn Flow Sheet"
        sharingView.findViewById<View>(R.id.burn_recordings_share_divider)

        val recordingsView = sharingView.findViewById<LinearLayout>(R.id.recordings_sharing_row)
        recordingsView.findViewById<CheckBox>(R.id.share_checkbox).text = "Recordings"
        val recordingsPicturesDivider = sharingView.findViewById<View>(R.id.recordings_pictures_share_divider)

        val pictureView = sharingView.findViewById<LinearLayout>(R.id.pictures_sharing_row)
        pictureView.findViewById<CheckBox>(R.id.share_checkbox).text = "Pictures"
        val vitalsDivider = sharingView.findViewById<View>(R.id.pictures_vitals_share_divider)

        val shareVitalsCheckbox = sharingView.findViewById<CheckBox>(R.id.share_vitals_checkbox)

        val patientIdUnique = patient.id.unique
        val patientCreated = patient.id.created
        // File.listFiles() returns null when the directory does not exist or cannot be read, so
        // each of these arrays can be null as well as empty.
        val listOfDD1380File = File(patientTrackingIO.getPatientDD1380DocumentDirectory(patientIdUnique,
                patientCreated)).listFiles()
        val listOfSF600 = File(patientTrackingIO.getPatientSF600DocumentDirectory(patientIdUnique,
                patientCreated)).listFiles()
        val listOfMACE = File(patientTrackingIO.getPatientMACEDocumentDirectory(patientIdUnique,
                patientCreated)).listFiles()
        val listOfBurn = File(patientTrackingIO.getPatientSOSTBurnSheetDocumentDirectory(
                patientIdUnique, patientCreated)).listFiles()
        val listOfRecordings = File(patientTrackingIO.getPatientRecordingsDirectory(patientIdUnique,
                patientCreated)).listFiles()
        val listOfPictures = File(patientTrackingIO.getPatientPicturesDirectory(patientIdUnique,
                patientCreated)).listFiles()

        // if there's nothing to share - let user know by making view translucent and not clickable
        if (listOfDD1380File == null || listOfDD1380File.isEmpty()) {
            dd1380View.alpha = 0.4f
            dd1380View.findViewById<CheckBox>(R.id.share_checkbox).isClickable = false
        }
        if (listOfSF600== null || listOfSF600.isEmpty()) {
            sf600View.alpha = 0.4f
            sf600View.findViewById<CheckBox>(R.id.share_checkbox).isClickable = false
        }

        if (listOfMACE == null || listOfMACE.isEmpty()) {
            maceView.alpha = 0.5f
            maceView.findViewById<CheckBox>(R.id.share_checkbox).isClickable = false
        }

        if (listOfBurn == null || listOfBurn.isEmpty()) {
            burnView.alpha = 0.5f
            burnView.findViewById<CheckBox>(R.id.share_checkbox).isClickable = false
        }
        // Only a null listing dims the row here; an existing but empty directory reaches
        // buildDocumentationSharingList, which hides the whole row instead.
        if (listOfRecordings != null) {
            val recordingFiles = ArrayList<String>()
            for (recording in listOfRecordings) {
                // Names are derived from the same array later passed to addFiles, so row i and
                // file i stay aligned.
                recordingFiles.add(recording.name.replace("_" + AUDIO_FILE_NAME, ""))
            }
            buildDocumentationSharingList(inflater, recordingFiles, recordingsView, vitalsDivider, recordingRows,
                    shareRecording, recordingNames)
        } else {
            recordingsView.alpha = 0.4f
            recordingsView.findViewById<CheckBox>(R.id.share_checkbox).isClickable = false
        }

        if (listOfPictures != null) {
            val pictureFiles = ArrayList<String>()
            for (picture in listOfPictures) {
                pictureFiles.add(picture.name)
            }
            buildDocumentationSharingList(inflater, pictureFiles, pictureView, recordingsPicturesDivider, pictureRows,
                    sharePicture, pictureNames)
        } else {
            pictureView.alpha = 0.4f
            pictureView.findViewById<CheckBox>(R.id.share_checkbox).isClickable = false
        }
        // check if there are vitals to share and show vitals checkbox
        val vitalsForPatient = vitalRepository.vitalsByPatient(patient.id)
        // The checkbox only becomes visible when at least one vital exists; otherwise it stays in
        // its layout state, dimmed and unclickable.
        if (vitalsForPatient != null && vitalsForPatient.size != 0) {
            shareVitalsCheckbox.visibility = View.VISIBLE
        } else {
            shareVitalsCheckbox.alpha = 0.4f
            shareVitalsCheckbox.isClickable = false
        }

        val sharingDialog = AlertDialog.Builder(context)
                .setTitle("Sharing - $patientName").setView(sharingView)
                    .setNegativeButton("Cancel") { _, _ -> }
                    .setPositiveButton("Share") { _, _ ->
                        val shareFiles = Intent(Intent.ACTION_SEND_MULTIPLE)
                        // The vitals CSV is written before the QR decision, so both branches share
                        // the same file and it exists even if QR generation later fails.
                        var vitalsFile: File? = null
                        if (shareVitalsCheckbox.isChecked) {
                            vitalsFile = generateVitalsLog(patient)
                        }
                        // The flags are read at click time, not tracked live, so addFiles sees the
                        // final state of each document checkbox.
                        shareDD1380 = dd1380View.findViewById<CheckBox>(R.id.share_checkbox).isChecked
                        shareSF600 = sf600View.findViewById<CheckBox>(R.id.share_checkbox).isChecked
                        shareMACE = maceView.findViewById<CheckBox>(R.id.share_checkbox).isChecked
                        shareBurn = burnView.findViewById<CheckBox>(R.id.share_checkbox).isChecked
                        // The QR path is asynchronous: the files are only gathered after the
                        // bitmap arrives, so the chooser opens from the subscriber rather than
                        // from this click handler.
                        if (qrCodeView.findViewById<CheckBox>(R.id.share_checkbox).isChecked) {
                            (context as ZalroviaActivity).showProgressDialog("Preparing Files...")
                            generatePatientQRCodeQueryHandler
                                    .query(GeneratePatientQRCodeQuery(patient.id, patientTrackingIO.callsign))
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.newThread())
                                    .subscribe({ bitmaps: List<Bitmap> ->
                                        context.hideProgressDialog()
                                        // Only the first bitmap of the query result is saved;
                                        // createQRCodeFile returns null on an I/O error, and
                                        // addFiles then simply leaves the QR code out.
                                        val qrCodeFile = createQRCodeFile(
                                                bitmaps[0],
                                                patientIdUnique,
                                                patient.name.localName,
                                                context
                                        )
                                        // Gets the same arrays captured when the dialog opened, so
                                        // files added to the directories after show() are not
                                        // included.
                                        val hasFilesToShare = addFiles(shareFiles, listOfDD1380File,
                                                listOfSF600,
                                                listOfMACE,
                                                listOfBurn,
                                                listOfRecordings,
                                                listOfPictures,
                                                vitalsFile,
                                                qrCodeFile)
                                        if (hasFilesToShare) {
                                            // The chooser is started only when at least one URI
                                            // was added; with nothing checked, pressing Share just
                                            // closes the dialog.
                                            shareFiles.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
                                            val shareIntent = Intent.createChooser(shareFiles, "Share Files")
                                            context.startActivity(shareIntent)
                                        }
                                    }, { _ ->
                                        context.hideProgressDialog()
                                        Toast.makeText(context, "Failed to create QR Code", Toast.LENGTH_SHORT).show()
                                    })
                        } else {
                            // Same gathering as the QR branch, with no QR file, run synchronously
                            // on the main thread.
                            val hasFilesToShare = addFiles(shareFiles, listOfDD1380File,
                                    listOfSF600,
                                    listOfMACE,
                                    listOfBurn,
                                    listOfRecordings,
                                    listOfPictures,
                                    vitalsFile,
                                    null)
                            if (hasFilesToShare) {
                                shareFiles.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
                                val shareIntent = Intent.createChooser(shareFiles, "Share Files")
                                context.startActivity(shareIntent)
                            }
                        }
                    }.create()
            sharingView.findViewById<Button>(R.id.ahlta_t_button).setOnClickListener {
                // The document is fetched when the button is pressed, so edits made since the
                // dialog opened are taken into account.
                val document = dd1380DocumentRepository.documentByPatient(patient.id)

                // An empty last four, a null DOB, or a null or empty DoD ID routes to the entry
                // dialog; all three must be present to send directly.
                if (document.info.ss.lastFour.isEmpty() || document.ahltaT.dob == null ||
                        document.ahltaT.dodId == null || document.ahltaT.dodId!!.isEmpty()) {
                    // The entry dialog sends the updated document itself once its edit commands
                    // complete.
                    showAhltaTEmptyFieldsDialog(document, document.ahltaT, context)
                } else {
                    sendToAhltaT(document, document.ahltaT, context)
                }
            }
        sharingDialog.show()
    }

    fun showAhltaTEmptyFieldsDialog(dd1380document: DD1380Document, ahltaT: AhltaT, context: Activity) {

        val outFormat = DOB_DISPLAY_FORMAT
        val dobAndIdView =  LayoutInflater.from(context).inflate(R.layout.ahlta_t_dob_and_id_dialog, null)

        val dobButton = dobAndIdView.findViewById<Button>(com.lanritor.zalrovia.R.id.dob_button)
        val dodIdButton = dobAndIdView.findViewById<Button>(com.lanritor.zalrovia.R.id.dod_id_button)
        val ssnButton = dobAndIdView.findViewById<Button>(R.id.ssn_button)

        // A separate AhltaT is built so the original keeps its values for the change comparisons
        // made when the user confirms.
        val newAhltaT = AhltaT(ahltaT.dob, ahltaT.dodId)
        // Replaced with a copy on each SSN entry, so the original document stays unchanged for the
        // comparison against ssnButton's text.
        var newDD1380Document = dd1380document

        // Each click opens a numeric pad seeded with the current value; doOnNext stores the entry
        // and shows it on the button, which the confirm check later reads.
        RxView.clicks(ssnButton)
                .flatMap { _ -> Dialogs.showNumPadNoSlash(context, newDD1380Document.info.ss.lastFour, "SSN", 9) }
                .doOnNext {
                    newDD1380Document = newDD1380Document.copy(info = newDD1380Document.info.copy(ss = SocialSecurity(it)))
                    ssnButton.text = it
                }
                .subscribe()

        RxView.clicks(dodIdButton)
                .flatMap { _ -> Dialogs.showNumPadNoSlash(context, newAhltaT.dodId, "DoD ID", 10) }
                .doOnNext {
                    // Mutates the copy directly, so the stored value survives repeated edits and
                    // is read back when the commands are built.
                    newAhltaT.dodId = it
                    dodIdButton.text = it
                }
                .subscribe()

        RxView.clicks(dobButton)
                .flatMap { Dialogs.showSelectDate(context, Date()) }
                .doOnNext {
                    newAhltaT.dob = it
                    dobButton.text = outFormat.format(it)
                }
                .subscribe()

        // Prefills the buttons with existing values so the empty-text check only flags fields that
        // are still missing.
        if (ahltaT.dob != null) {
            dobButton.text = outFormat.format(ahltaT.dob)
        }

        if (ahltaT.dodId != null && ahltaT.dodId!!.isNotEmpty()) {
            dodIdButton.text = ahltaT.dodId
        }

        if (dd1380document.info.ss.lastFour.isNotEmpty()) {
            ssnButton.text = dd1380document.info.ss.lastFour
        }

        // A null positive listener is passed here and replaced in the show listener below, so the
        // dialog is not dismissed automatically while fields are still empty.
        val alertDialog = AlertDialog.Builder(context).setTitle("One or More Fields Not Entered")
                .setPositiveButton("Update and Send to AHLTA-T", null)
                .setNegativeButton("Cancel", null)
                .setView(dobAndIdView).create()

        // The button exists only after the dialog is shown, which is why the click handler is
        // attached inside OnShowListener.
        alertDialog.setOnShowListener { _ ->
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { _ ->

                if (ssnButton.text.isEmpty() || dobButton.text.isEmpty() || dodIdButton.text.isEmpty()) {
                    Toast.makeText(context, "All 3 fields must be filled", Toast.LENGTH_SHORT).show()
                } else {
                    //Update all changes...
                    val listOfCommands = mutableListOf<DD1380EditCommand>()

                    // Commands are built only for changed fields; for example, if only the DoD ID
                    // was entered, the list holds one ChangeAhltaTDODIDCommand.
                    if (ssnButton.text.toString() != dd1380document.info.ss.lastFour) {
                        listOfCommands.add(ChangeLastFourCommand(ssnButton.text.toString(), dd1380document.id, Date()))
                    }

                    // Comparing getTime() values makes null versus null equal and compares Dates
                    // by instant; the non-null assertion holds because the DOB button text is only
                    // set after a date is picked or when one already existed.
                    if (ahltaT.dob?.time != newAhltaT.dob?.time) {
                        listOfCommands.add(ChangeAhltaTDOBCommand(newAhltaT.dob!!, dd1380document.id))
                    }

                    if (ahltaT.dodId != newAhltaT.dodId) {
                        listOfCommands.add(ChangeAhltaTDODIDCommand(newAhltaT.dodId!!, dd1380document.id))
                    }

                    // Each command is executed by the edit handler and then by the send handler;
                    // if the list is empty, fromIterable completes at once and the document is
                    // sent without any edits.
                    Observable.fromIterable(listOfCommands)
                            .flatMap { command -> editDD1380CommandHandler.execute(command).toObservable()
                                    .flatMap { sendDD1380CommandHandler.execute(command).toObservable()}
                            }
                            .subscribe({ }, { _ ->
                                Toast.makeText(context, "Failed to update record", Toast.LENGTH_SHORT).show()
                            }, {
                                // Runs only in onComplete, so a failed command shows the toast and
                                // leaves the dialog open without sending.
                                sendToAhltaT(newDD1380Document, newAhltaT, context)
                                alertDialog.dismiss()
                            })
                }
            }
        }
        alertDialog.show()
    }

    fun sendToAhltaT(dd1380document: DD1380Document, ahltaTDocument: AhltaT, context: Activity) {
        val etcccXml = EtcccXmlFormat.makeEtcccXml(dd1380document, ahltaTDocument)
        val outFormat = DOB_SEND_FORMAT
        val root = Environment.getExternalStorageDirectory()

        // The file lands in a Zalrovia folder at the root of external storage, named from the
        // patient name and the current time in DOB_SEND_FORMAT.
        val file = File(root, "Zalrovia/CHCSII_ZALROVIA_${patient.name.name}_${outFormat.format(Date())}.xml")

        // The stream is opened here and closed inside writeFile; the folder must already exist or
        // this constructor throws FileNotFoundException.
        val fileos = FileOutputStream(file)
        writeFile(fileos, etcccXml)

        // The written XML is offered to a viewer before the network send starts, so both use the
        // same file.
        openFile(file, context.application)

        // The streaming call runs on a new plain thread, keeping network I/O off the main thread
        // where Android forbids it; nothing waits on or reports its result.
        val runnable = Runnable {
            Client.streamTestFile(
                            "http://${patientTrackingIO.ahltatAddress}:${patientTrackingIO.ahltatPort}/catchersmittstream/submitfilestream",
                            file)
        }

        val thread = Thread(runnable)
        thread.start()
    }

    /**
     * Writes the whole string as bytes in the platform default charset and closes the stream;
     * write errors are only logged, so the caller carries on either way.
     */
    fun writeFile(fileos: FileOutputStream, xmlStr: String?) {
        val bytes = xmlStr!!.toByteArray()
        try {
            fileos.write(bytes)
            fileos.close()
        } catch (e: Exception) {
            Log.e("create_ahlta_T", e.message)
        }
    }

    /**
     * Opens the given file in any app that handles text/xml, using the Application context, which
     * is why a NEW_TASK flag is required.
     */
    fun openFile(toOpen: File, application: Application) {
        //Get the Uri of the file just written
        var uri: Uri = Uri.fromFile(toOpen)

        //If the android build is Nougat or above, getting a shareable Uri requires the use of FileProvider
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(application,
                    application.packageName + ".provider",
                    toOpen)
        }

        //This is an Intent that is used to 'Open' an XML file
        val intent = Intent(Intent.ACTION_VIEW)

        intent.setDataAndType(uri, "text/xml")
        // Grants the receiving viewer read access to the content URI for this intent.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val chooser = Intent.createChooser(intent, "Open XML")
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // Starting from the Application context works only because the chooser carries
        // FLAG_ACTIVITY_NEW_TASK.
        application.startActivity(chooser)
    }

    /**
     * Resets the values in the lists that are used in the AlertDialog to what each checkbox is
     * representing. Makes it possible to reuse the lists in the alert dialog if this UI element
     * is called multiple times in the same sequence of activities
     */
    private fun clearLists() {
        shareDD1380 = false
        shareSF600 = false
        shareMACE = false
        shareBurn = false
        // Fresh lists are created rather than cleared, so listeners attached during an earlier
        // show() keep writing to their own old lists.
        recordingNames = arrayListOf()
        shareRecording = arrayListOf()
        recordingRows = arrayListOf()
        pictureNames = arrayListOf()
        sharePicture = arrayListOf()
        pictureRows = arrayListOf()
    }

    /**
     * Creates and stores the QR code in a file so that it can be passed along
     * with the other files
     *
     * @param bm :Bitmap The bitmap representation of the QR code needed to create image file
     * @param patientId :String ID of patient to share
     * @param patientLocalName :String Name of the patient used in file naming
     */
    internal fun createQRCodeFile(bm: Bitmap, patientId: String, patientLocalName: String, context: Activity): File? {
        val shareQRCodeIntent = Intent(Intent.ACTION_SEND)
        shareQRCodeIntent.type = "image/jpeg"

        val bytes = ByteArrayOutputStream()
        // Quality 100 is the highest JPEG setting; the whole image is held in memory before it is
        // written to disk.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, bytes) // converting object to 'bytes'

        //Define the path of the file to get from internal storage
        val filePath = (Environment.getExternalStorageDirectory().toString() + "/" + "Zalrovia/" +
                "Patient Data/" + "/" + SimpleDateFormat("MM-dd-yyyy").format(Date()) + "/" +
                patientId.substring(patientId.length - 4, patientId.length) + "/" +
                patientLocalName + "_QR.jpg")

        // The path is external storage, then Zalrovia/Patient Data/, then today's MM-dd-yyyy date,
        // then the last four characters of patientId, then <name>_QR.jpg; for patientId "A1B2C3D4"
        // that folder is "C3D4". An ID shorter than four characters makes substring throw.
        val qrCodeFile = File(filePath)
        try {
            val parent = qrCodeFile.parentFile
            // Creates the date and ID folders as needed; mkdirs does nothing if they already
            // exist.
            parent!!.mkdirs()

            // createNewFile returns false for an existing file, and the stream below then
            // overwrites it, so the same day and patient always reuse one QR image path.
            qrCodeFile.createNewFile()
            val fo = FileOutputStream(qrCodeFile)
            fo.write(bytes.toByteArray())
            fo.close()

            //Return the QR code file so it can be added to the sharing intent
            return qrCodeFile
        } catch (e: IOException) {
            e.printStackTrace()
            Toast.makeText(context, "Failed to create QR Code", Toast.LENGTH_SHORT).show()
        }
        // Reached only after an IOException, with the toast already shown; callers treat null as
        // "no QR file".
        return null
    }

    /**
     * Used to create a CSV of vital data usable in spreadsheet programs
     *
     * @param patient: Patient Patient object that has list of vitals stored
     */
    internal fun generateVitalsLog(patient: Patient): File {
        val vitals = patient.vitals
        // The CSV goes under the patient's own directory, unlike the QR image, which is stored in
        // a dated folder.
        val vitalsFilePath = patientTrackingIO.getPatientDirectory(patient.id.unique, patient.id.created)
        // vitals logs are named callsign_<last four of patient ID>_vitals.csv in the Documents folder
        val vitalsFile = File(vitalsFilePath, "Documents/${patientTrackingIO.callsign}_${patient.id.unique.substring(patient.id.unique.length - 4, patient.id.unique.length)}_vitals.csv")
        // Creates the Documents folder if it is missing, so the PrintWriter below can create the
        // file.
        val parent = vitalsFile.parentFile
        parent!!.mkdirs()

        // Second-resolution timestamps sort as text in time order.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

        try {
            val writer = PrintWriter(vitalsFile)
            writer.println("Time," + "Heart Rate,"
                        + "Oxygen Saturation," + "Respiration Rate,"
                        + "Systolic Blood Pressure," + "Diastolic Blood Pressure")

            // Rows come from the vital repository, one per stored vital, in the order the
            // repository returns them; each row follows the header's six columns.
            for (vital in vitalRepository.vitalsByPatient(patient.id)) {
                writer.println(dateFormat.format(vital.timestamp) + "," +
                      vital.hr + "," +
                      vital.spo2 + "," +
                      vital.resp + "," +
                      vital.bps + "," +
                      vital.bpd
                )
            }

            writer.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }

        // The File is returned even when FileNotFoundException was caught, so callers receive a
        // path whether or not the write succeeded.
        return vitalsFile
    }

    /**
     * This function adds all the files that the user checked as uris and passes them along
     * to a singular intent class. The flags determine whether files will be added to this intent
     *
     * @param listOfDD1380 :Array<File> list of DD1380 files to share, can be null
     * @param listOfSF600 :Array<File> list of SF600 files to share, can be null
     * @param listOfMACE :Array<File> list of MACE files to share, can be null
     * @param listOfBurn :Array<File> list of Burn files to share, can be null
     * @param listOfRecordings :Array<File> list of recording files to share, can be null
     * @param listOfPictures :Array<File> list of pictures to share, can be null
     * @param vitalsFile :File csv of vitals created using the vitals table
     * @param qrCodeFile :File image file of patient qr code
     */
    internal fun addFiles(fileIntent: Intent,
                          listOfDD1380: Array<File>?,
                          listOfSF600: Array<File>?,
                          listOfMACE: Array<File>?,
                          listOfBurn: Array<File>?,
                          listOfRecordings: Array<File>?,
                          listOfPictures: Array<File>?,
                          vitalsFile: File?,
                          qrCodeFile: File?): Boolean {
        val files = ArrayList<Uri>()
        var filesExistToShare = false

        // The share flags can only be true when the checkbox was clickable, which show() allows
        // only for a non-empty array, so the non-null assertion and the last index hold.
        if (shareDD1380) {
            files.add(Uri.fromFile(listOfDD1380!![listOfDD1380.size - 1]))
            filesExistToShare = true
        } // last DD1380 file listed

        if (shareSF600) {
            files.add(Uri.fromFile(listOfSF600!![listOfSF600.size - 1]))
            filesExistToShare = true
        } // last SF600 file listed

        if (shareMACE) {
            files.add(Uri.fromFile(listOfMACE!![listOfMACE.size - 1]))
            filesExistToShare = true
        } // last MACE file listed

        if (shareBurn) {
            // Unlike the other document types, the Burn sheet uses the first entry of its listing.
            files.add(Uri.fromFile(listOfBurn!![0]))
            filesExistToShare = true
        } // first Burn file listed

        // The index j walks shareRecording in step with listOfRecordings; for two recordings with
        // only the second checked, only listOfRecordings[1] is added.
        var j = 0
        for (shareBoolean in shareRecording) {
            if (shareBoolean) {
                files.add(Uri.fromFile(listOfRecordings!![j]))
                filesExistToShare = true
            }
            j++
        }

        j = 0
        for (shareBoolean in sharePicture) {
            if (shareBoolean) {
                files.add(Uri.fromFile(listOfPictures!![j]))
                filesExistToShare = true
            }
            j++
        }

        // Vitals and QR files are added whenever they exist, since the caller only creates them
        // when their boxes were checked.
        if (vitalsFile != null) {
            files.add(Uri.fromFile(vitalsFile))
            filesExistToShare = true
        }

        if (qrCodeFile != null) {
            files.add(Uri.fromFile(qrCodeFile))
            filesExistToShare = true
        }

        // A wildcard type lets one intent carry documents, audio, images and CSV together.
        fileIntent.type = "*/*" // set file type that is intended to be shared
        // add all sharable files to intent
        // this lets sending intent know all the uris that should be sent
        fileIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files)

        return filesExistToShare
    }

    /**
     * Adds one checkbox row per file name under parentView and records each name and its checked
     * state in the given lists at the same index. It then wires parentView's show-all toggle and
     * select-all checkbox to those rows. An empty name list hides the whole section.
     */
    fun buildDocumentationSharingList(inflater: LayoutInflater, filenameArray: ArrayList<String>,
                                      parentView: LinearLayout, dividerView: View, documentRows: ArrayList<LinearLayout>,
                                      checkedList: ArrayList<Boolean>, filenameList: ArrayList<String>) {
        if (filenameArray.size != 0) {
            for (filename in filenameArray) {

                // Each row reuses the sharing_row layout, so its checkbox has the same
                // share_checkbox ID as the section header; the header is found from parentView
                // because rows are added after the header lookup order.
                val rowView = inflater.inflate(R.layout.sharing_row, null, false) as LinearLayout
                val rowCheckBox = rowView.findViewById<CheckBox>(R.id.share_checkbox)

                rowCheckBox.setText(filename)
                filenameList.add(filename) // add filename to list to set Booleans correctly
                checkedList.add(false) // always start with an unchecked box

                // With duplicate names, indexOf finds the first match, so every row with that name
                // writes to the same entry.
                rowCheckBox.setOnCheckedChangeListener { _, _ ->
                    // set respective sharing Boolean to correct value based on User input
                    checkedList[filenameList.indexOf(rowCheckBox.text.toString())] = rowCheckBox.isChecked

                    // Unchecking any single row clears the section's select-all box; checking a
                    // row leaves it unchanged.
                    if (!rowCheckBox.isChecked) {
                        parentView.findViewById<CheckBox>(R.id.share_checkbox).isChecked = false
                    }
                }

                documentRows.add(rowView) // documentRows will be used by the Show All toggle button
                parentView.addView(rowView)
            }
            // The divider is shown only for a section that has at least one row.
            dividerView.visibility = View.VISIBLE
        } else {
            // An empty listing hides the section header, its toggle and its select-all checkbox
            // together.
            parentView.visibility = View.GONE
        }
        val showAllToggle: ToggleButton
        showAllToggle = parentView.findViewById(R.id.show_all_for_sharing)
        // The toggle shows or hides every row of this section; rows are added visible, so they
        // only disappear after the toggle is switched off.
        showAllToggle.setOnCheckedChangeListener { compoundButton, _ ->
            if (compoundButton.isChecked) {
                for (row in documentRows) {
                    row.visibility = View.VISIBLE
                }
            } else {
                for (row in documentRows) {
                    row.visibility = View.GONE
                }
            }
        }
        val selectAllCheckbox = parentView.findViewById<CheckBox>(R.id.share_checkbox)
        // An OnClickListener is used instead of a checked-change listener, so when a row clears
        // this box in code the other rows keep their checks; only a user tap checks or unchecks
        // all rows.
        selectAllCheckbox.setOnClickListener {
            if (selectAllCheckbox.isChecked) {
                for (row in documentRows) {
                    row.findViewById<CheckBox>(R.id.share_checkbox).isChecked = true
                }
            } else {
                for (row in documentRows) {
                    row.findViewById<CheckBox>(R.id.share_checkbox).isChecked = false
                }
            }
        }
    }
}
