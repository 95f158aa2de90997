/*
 * Hosts the main screen. Once permissions are settled, it attaches a Conductor router to the main
 * frame, injects its dependencies, binds the background service and subscribes to the shared
 * notification stream, turning each notification type into a dialog, a toast or an action. Setup
 * is split by lifetime: subscriptions made in initialize live in onCreateDisposables until
 * onDestroy, while onResume subscribes to the view model, watch and wifi streams in
 * onResumeDisposables, which onPause disposes. A null router means initialize has not run yet. The
 * toolbar items are looked up in onCreateOptionsMenu and follow the io visibility settings; a long
 * press on any of them opens a settings dialog that rebuilds the menu.
 */
package com.lanritor.zalrovia.presentation.zalrovia

import android.annotation.TargetApi
import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.provider.Settings
import android.support.v4.content.FileProvider
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.webkit.MimeTypeMap
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import zalrovia.batman.dd1380library.dd1380.DD1380Document
import zalrovia.batman.dd1380library.id.PatientId
import zalrovia.batman.patientlibrary.PatientModel
import camera.batman.dd1380commandslibrary.command.DD1380EditCommand
import com.lanritor.zalrovia.BuildConfig
import com.lanritor.zalrovia.R
import com.lanritor.zalrovia.di.ZalroviaApplication
import com.lanritor.zalrovia.di.ZalroviaModule
import com.lanritor.zalrovia.di.DaggerZalroviaComponent
import com.lanritor.zalrovia.di.PatientTrackingModule
import com.lanritor.zalrovia.domain.entity.Patient
import com.lanritor.zalrovia.domain.entity.geotag.GeoTagDecision
import com.lanritor.zalrovia.domain.interactor.command.documentation.RequestDocumentUpdateCommand
import com.lanritor.zalrovia.domain.interactor.command.documentation.RequestDocumentUpdateCommandHandler
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.EditDD1380CommandHandler
import com.lanritor.zalrovia.domain.interactor.command.patient.CreatePatientFromBytesCommand
import com.lanritor.zalrovia.domain.interactor.command.patient.CreatePatientFromBytesCommandHandler
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO
import com.lanritor.zalrovia.domain.interactor.query.sensor.FoundWirelessPrinterNotification
import com.lanritor.zalrovia.domain.notification.HomeScreenLayoutChangedNotification
import com.lanritor.zalrovia.domain.notification.MakeToastNotification
import com.lanritor.zalrovia.domain.notification.Notification
import com.lanritor.zalrovia.domain.notification.OutOfSyncCommandNotification
import com.lanritor.zalrovia.domain.notification.onNotificationPublished
import com.lanritor.zalrovia.domain.notification.publishNotification
import com.lanritor.zalrovia.domain.notification.patient.CommandBasedPatientAlreadyExistsNotification
import com.lanritor.zalrovia.domain.notification.patient.PatientAlreadyExistsNotification
import com.lanritor.zalrovia.domain.service.BatWatchService
import com.lanritor.zalrovia.domain.valueobject.Casevac
import com.lanritor.zalrovia.infrastructure.network.NetworkSenderType
import com.lanritor.zalrovia.infrastructure.nfc.NfcListener
import com.lanritor.zalrovia.infrastructure.share.QRCodeCamera
import com.lanritor.zalrovia.presentation.ZalroviaNavigation
import com.lanritor.zalrovia.presentation.SchedulerProvider
import com.lanritor.zalrovia.presentation.analytics.AnalyticsIO
import com.lanritor.zalrovia.presentation.analytics.ControllerChangeListener
import com.lanritor.zalrovia.presentation.dialogs.showChangeBrightnessDialog
import com.lanritor.zalrovia.presentation.dialogs.showToolbarSettingsDialog
import com.lanritor.zalrovia.presentation.misc.BluetoothUtil
import com.lanritor.zalrovia.presentation.misc.DoubleClickListener
import com.lanritor.zalrovia.presentation.tracking.PatientTrackingView
import com.lanritor.zalrovia.presentation.tracking.altitudechamber.AltitudePatientTrackingView
import com.bluelinelabs.conductor.Conductor
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.crashlytics.android.Crashlytics
import io.fabric.sdk.android.Fabric
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import io.underdark.transport.Link
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Request code that onActivityResult checks before opening the returned file in a viewer app.
 */
val FILE_CHOOSER_CODE = 6575

class ZalroviaActivity : Activity() {

    /**
     * Source of the settings flags (toolbar visibility, auto-merge, auto-switch wifi, layout,
     * orientation, training mode); also saves received rosters and platforms.
     */
    @Inject lateinit var io: ZalroviaIO
    /**
     * Shows the NFC med dialog after back presses and blackout, and turns it off while the
     * blackout overlay is up.
     */
    @Inject lateinit var patientTrackingIO: PatientTrackingIO
    /**
     * Started in onResume and stopped in onPause. pauseOthers and restartOthers bracket the
     * one-shot read in handleNFCChoice.
     */
    @Inject lateinit var nfcListener: NfcListener
    @Inject lateinit var qrCamera: QRCodeCamera
    @Inject lateinit var requestDocumentUpdateCommandHandler: RequestDocumentUpdateCommandHandler
    /**
     * Gives patient lookup and update, brightness, recording state, menu actions and the
     * resume-time streams fed into onResumeDisposables.
     */
    @Inject lateinit var viewModel: ZalroviaViewModel
    /**
     * Added to the router in initialize. Its current screen name tags touch analytics, and its
     * last change time is used in the exit log.
     */
    @Inject lateinit var controllerChangeListener: ControllerChangeListener
    @Inject lateinit var createPatientFromBytesCommandHandler: CreatePatientFromBytesCommandHandler
    @Inject lateinit var editDD1380CommandHandler: EditDD1380CommandHandler

    @Inject lateinit var schedulerProvider: SchedulerProvider
    @Inject lateinit var zalroviaNavigation: ZalroviaNavigation
    @Inject lateinit var batWatchService: BatWatchService

    /**
     * Request codes compared in onRequestPermissionsResult; checkPermissions itself sends only
     * REQUEST_ALL.
     */
    private val REQUEST_WRITE_STORAGE = 112
    private val REQUEST_COARSE_LOCATION = 113
    private val REQUEST_WRITE_EXTERNAL_STORAGE = 113;
    private val REQUEST_CAMERA = 114

    private val REQUEST_AUDIO = 115

    private val REQUEST_ALL = 116


    /**
     * Log tags for storage permission messages and for the callsign.
     */
    private val WRITE_EXTERNAL_STORAGE = "write external storage"
    private val CALLSIGN = "callsign"

    /**
     * Read on each wifi tick to get the SSID of the connected network.
     */
    private var manager: WifiManager? = null
    /**
     * Wifi status icon in the action bar. It is activated when the connected network matches the
     * saved SSID and hidden when auto switching is off.
     */
    private var wifiConnectedView: ImageView? = null

    /**
     * Both are null until initialize creates them; onResumeDisposables is replaced with a fresh
     * composite after each pause.
     */
    private var onCreateDisposables: CompositeDisposable? = null
    private var onResumeDisposables: CompositeDisposable? = null

    /**
     * Set while a roster or casevac prompt is open; only its Accept or Reject button clears it, so
     * other kinds of dismissal leave it set.
     */
    internal var promptShowing = false

    /**
     * True while the pair-based overwrite prompt is open; onSaveInstanceState stores it as
     * request_qr when that dialog is the one in showingDialog.
     */
    internal var isQRDialog = false
    /**
     * Checked by the out-of-sync subscription, so a second notification does not open another
     * dialog on top of the first.
     */
    private var isInOutOfSyncDialog = false

    /**
     * The roster, casevac, archive-all or pair-overwrite dialog that is currently up. Each of
     * these sets it to null when it closes, and onDestroy dismisses whatever is still here.
     */
    internal var showingDialog: AlertDialog? = null
    /**
     * The one progress dialog tracked at a time; hideProgressDialog sets it back to null.
     */
    internal var progressDialog: ProgressDialog? = null

    /**
     * Set only by initialize. onResume, onPause, onCreateOptionsMenu and the permission callback
     * all test it for null to know whether setup has happened.
     */
    private var router: Router? = null


    /**
     * Kept so that initialize, which may run later from the permission callback, can still restore
     * the router's state.
     */
    private var latestSavedInstanceState: Bundle? = null

    /**
     * Menu items found in onCreateOptionsMenu. They are null until the menu is first built and are
     * replaced each time invalidateOptionsMenu rebuilds it.
     */
    private var layoutChangeItem: MenuItem? = null
    private var brightnessItem: MenuItem? = null
    private var audioItem: MenuItem? = null
    private var archiveItem: MenuItem? = null
    private var medcardItem: MenuItem? = null
    private var medTimerItem: MenuItem? = null
    private var nfcMedItem: MenuItem? = null
    private var batWatchConnectionItem: MenuItem? = null
    private var atakItem: MenuItem? = null
    private var lumifyItem: MenuItem? = null
    private var teamLeadItem: MenuItem? = null
    /**
     * Recording state as last read from the view model in updateRecordingIconAndBackground.
     */
    private var isRecording: Boolean = false
    /**
     * Items that can show a selected background. selectedMenuIndex indexes into this array: 0
     * medCards, 1 nfcMeds, 2 medTimer, 3 team_lead, 4 patient_archive.
     */
    private val menuIds = intArrayOf(R.id.medCards, R.id.nfcMeds, R.id.medTimer, R.id.team_lead, R.id.patient_archive)
    /**
     * -1 means no item is highlighted; it is reset on every menu click and on the back press that
     * returns to the root.
     */
    private var selectedMenuIndex = -1

    // The filters and casts that pick each notification type out of the shared stream, and the
    // dialog listeners that need no action of their own.
    private val patientExistsFilter = PatientAlreadyExistsPredicate
    private val patientExistsMapper = PatientAlreadyExistsCast
    private val commandPatientExistsFilter = CommandBasedPatientAlreadyExistsPredicate
    private val commandPatientExistsMapper = CommandBasedPatientAlreadyExistsCast
    private val outOfSyncFilter = OutOfSyncCommandPredicate
    private val outOfSyncMapper = OutOfSyncCommandCast
    private val printerFilter = FoundWirelessPrinterPredicate
    private val printerMapper = FoundWirelessPrinterCast
    private val rosterFilter = ReceivedRosterPredicate
    private val rosterMapper = ReceivedRosterCast
    private val casevacFilter = ReceivedCasevacPredicate
    private val casevacMapper = ReceivedCasevacCast
    private val toastFilter = MakeToastPredicate
    private val toastMapper = MakeToastCast
    private val nfcSuccessFilter = ShowNfcSuccessFlashPredicate
    /**
     * Lets only a confirmed (true) quit result through in showQuitWindow.
     */
    private val quitFilter = QuitWindowPredicate
    private val cancelListener = EmptyClickListenerOne
    private val dismissListener = NoOpDismissListener
    private val pairCreateListener = EmptyClickListenerOne
    private val pairOverwriteListener = EmptyClickListenerTwo

    /**
     * Command-based conflict: loads the existing patient by id, and OverwritePatientConsumer
     * builds the four-way prompt when the model arrives.
     */
    fun promptOverwritePatientDocumentation(patientId: PatientId, commands: List<DD1380EditCommand>) {
        viewModel.getPatient(patientId)
            .subscribe(OverwritePatientConsumer(this, commands))
    }

    /**
     * Two-way prompt for a whole received document whose patient already exists. Cancel only
     * closes it, and Create New Patient opens the rename dialog of ChooseNewNameClickListener.
     */
    fun promptOverwritePatientDocumentation(
        patientModel: PatientModel,
        dd1380Document: DD1380Document
    ) {

        val dialog = AlertDialog.Builder(this)
        dialog.setTitle("Warning: Patient Already Exists")
        dialog.setMessage(patientModel.name.localName + " already exists on this device. Would you like to overwrite existing documentation for this patient or create a new patient with a different ID?")

        dialog.setNegativeButton("Cancel", cancelListener)

        dialog.setPositiveButton("Create New Patient", ChooseNewNameClickListener(this, patientModel, dd1380Document))
        // Overwrite sends a copy of the patient with hasNewDocumentation = true, together with the
        // received document.
        dialog.setNeutralButton("Overwrite Existing Documentation") { di, i ->
            viewModel.updateExistingPatient(
                patientModel.copy(
                    hasNewDocumentation = true
                ), dd1380Document)
        }

        dialog.setOnDismissListener(dismissListener)
        dialog.show()

    }

    /**
     * Bound to ZalroviaService in initialize with BIND_AUTO_CREATE, so the service is created if
     * it is not already running.
     */
    private val connection = ZalroviaServiceConnection(this)

    /**
     * Confirm is handled by OutOfSyncDialogClickListener, which is given the inflated view so it can
     * read the chosen option. "Request over network" starts checked. isInOutOfSyncDialog stays
     * true until the dialog is dismissed.
     */
    fun showOutOfSyncMessage(
        dd1380Command: DD1380EditCommand,
        patient: Patient,
        type: NetworkSenderType,
        sender: Link?,
        senderIp: String?
    ) {
        val factory = LayoutInflater.from(this)
        val view = factory.inflate(R.layout.out_of_sync_dialog, null)
        val message = view.findViewById(com.lanritor.zalrovia.R.id.message) as TextView
        message.text = patient.name.localName + " is out of sync with the network.\nWhat would you like to do?"
        val requestOverNetwork = view.findViewById(R.id.request_over_network) as RadioButton
        requestOverNetwork.isChecked = true
        val dialog = AlertDialog.Builder(this).setTitle("Patient Out Of Sync")
            .setView(view)
            .setPositiveButton(
                "Confirm",
                OutOfSyncDialogClickListener(this, view, dd1380Command, type, sender, senderIp)
            )
            .setNegativeButton("Ignore", null)

        dialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(di: DialogInterface) {
                isInOutOfSyncDialog = false
            }
        })
        dialog.show()
        isInOutOfSyncDialog = true
    }

    /**
     * Pauses the other NFC consumers and waits for a single tag read. The first read restarts the
     * other consumers, closes the dialog and builds a patient from the read string. Cancelling the
     * dialog also restarts the other consumers and drops the pending read.
     */
    fun handleNFCChoice() {
        nfcListener.pauseOthers()

        // Declared before the dialog so that the cancel listener, which is built first, can
        // dispose the read subscription that is assigned further down.
        var patientDisposable: Disposable? = null

        val nfcDialog = AlertDialog.Builder(this).setTitle("Scan NFC")
            .setMessage("Scan the patient's NFC")
            .setOnCancelListener(object : DialogInterface.OnCancelListener {
                override fun onCancel(di: DialogInterface) {
                    nfcListener.restartOthers()
                    patientDisposable?.dispose()
                }
            })
            .setNeutralButton("Cancel", null)
            .show()

        // take(1) ends the read after the first tag, so later reads do not reach this consumer.
        patientDisposable = nfcListener.onNfcRead().take(1).subscribe(object : Consumer<String> {
            override fun accept(patient: String) {
                nfcListener.restartOthers()
                nfcDialog.dismiss()
                patientDisposable?.dispose()
                // substring(1) drops the first character before the text becomes bytes; for
                // example, "xABC" becomes the UTF-8 bytes of "ABC", UTF-8 being Kotlin's default
                // for toByteArray.
                createPatientFromBytesCommandHandler.execute(CreatePatientFromBytesCommand(patient.substring(1).toByteArray(), true)).subscribe()
            }
        })
    }

    /**
     * Asks the application to end this activity through mustDie, then logs the app screen exit
     * with the current time and the difference between the last controller change time and now. An
     * IOException from logging is printed and swallowed, so shutdown still completes.
     */
    fun shutdown() {
        ZalroviaApplication.instance.get()!!.mustDie(this)
        try {
            AnalyticsIO.logScreenExit("App", System.currentTimeMillis(),
                controllerChangeListener.lastControllerChange - System.currentTimeMillis())
        } catch (ioe: IOException) {
            ioe.printStackTrace()
        }
    }

    /**
     * Initialization waits for permissions: initialize runs here only when checkPermissions made
     * no request, otherwise it runs from onRequestPermissionsResult once every requested
     * permission is granted or denied for good, so injected fields are not set until then.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS)
        latestSavedInstanceState = savedInstanceState
        setContentView(R.layout.main_activity);
        // Crash reporting is started only in the release flavor.
        if (BuildConfig.FLAVOR == "release")
            Fabric.with(this, Crashlytics())

        if(!checkPermissions()){
            initialize(latestSavedInstanceState)
        }

    }

    /**
     * Builds everything that depends on permissions; it may run long after onCreate, from the
     * permission callback. Order matters here: the router must exist before the Dagger component
     * is built, because ZalroviaModule and PatientTrackingModule receive it, and injection must
     * finish before io, nfcListener or the notification subscriptions are used.
     */
    fun initialize(savedInstanceState: Bundle?){
        val mainFrame = findViewById(R.id.main_frame) as FrameLayout

        // If initialize runs again while both composites are still live, their subscriptions are
        // disposed before the fresh composites replace them.
        if (onCreateDisposables != null
            && onResumeDisposables != null) {
            if (onCreateDisposables?.isDisposed == false
                && onResumeDisposables?.isDisposed == false){
                onCreateDisposables?.dispose()
                onResumeDisposables?.dispose()
            }
        }
        onCreateDisposables = CompositeDisposable()
        onResumeDisposables = CompositeDisposable()
        // attachRouter restores the controller backstack from savedInstanceState when there is
        // one.
        router = Conductor.attachRouter(this, mainFrame, savedInstanceState)

        val app = application as ZalroviaApplication
        // Tells the application that this activity has started and that the user counts as logged
        // in.
        app.setZalroviaActivityHasStarted(true)
        app.setIsLoggedIn(true)

        DaggerZalroviaComponent.builder()
            .applicationComponent(app.applicationComponent)
            .zalroviaModule(ZalroviaModule(router))
            .patientTrackingModule(PatientTrackingModule(router, this))
            .build()
            .inject(this)

        manager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val layout = LinearLayout(this)
        layout.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        wifiConnectedView = ImageView(this)
        wifiConnectedView!!.setImageDrawable(resources.getDrawable(R.drawable.redgreen_wifi))

        // The icon is 64 by 64 raw pixels, not density-scaled units.
        val layoutParams = LinearLayout.LayoutParams(64, 64)
        layout.addView(wifiConnectedView, layoutParams)

        // Requires the theme to provide an action bar; the !! throws if it does not.
        actionBar!!.setDisplayShowCustomEnabled(true)
        actionBar!!.setCustomView(layout)

        // With auto-switch on, asks io to join the configured network every time initialize runs.
        if (io.isAutoSwitchWifi) io.connectToSpecifiedNetwork()

        router!!.addChangeListener(controllerChangeListener)


        // The binding lives with the activity; connection holds the callbacks for it.
        bindService(Intent(this, ZalroviaService::class.java), connection, Context.BIND_AUTO_CREATE)


        // Handles the NFC intent that launched the activity; later intents arrive through
        // onNewIntent.
        if (intent != null) {
            nfcListener.handleIntent(intent)
        }

      // Each subscription below filters the shared notification stream down to one type and casts
      // to it. Subscriptions that touch views observe on the UI thread. Those added to
      // onCreateDisposables last until onDestroy.
      onNotificationPublished
            .filter(patientExistsFilter)
            .map(patientExistsMapper)
            .observeOn(schedulerProvider.uiThread)
            .subscribeOn(schedulerProvider.uiThread)
            .subscribe(object: Consumer<PatientAlreadyExistsNotification>{
                override fun accept(notification: PatientAlreadyExistsNotification) {
                    // A whole-document conflict opens the two-way prompt directly.
                    promptOverwritePatientDocumentation(notification.patient, notification.document)
                }
            })
            .addTo(onCreateDisposables!!)


        onNotificationPublished
            .filter(commandPatientExistsFilter)
            .map(commandPatientExistsMapper)
            .observeOn(schedulerProvider.uiThread)
            .subscribeOn(schedulerProvider.uiThread)
            .subscribe(object: Consumer<CommandBasedPatientAlreadyExistsNotification>{
                override fun accept(notification: CommandBasedPatientAlreadyExistsNotification) {
                    // A command-based conflict opens the four-way prompt once the patient has
                    // loaded.
                    promptOverwritePatientDocumentation(notification.patientId, notification.commands)
                }
            })
            .addTo(onCreateDisposables!!)

        onNotificationPublished
            .filter(outOfSyncFilter)
            .map(outOfSyncMapper)
            .observeOn(schedulerProvider.uiThread)
            .subscribeOn(schedulerProvider.uiThread)
            .subscribe(object: Consumer<OutOfSyncCommandNotification>{
                override fun accept(notification: OutOfSyncCommandNotification ) {
                    // With auto-merge on, the update is requested from the sender at once and no
                    // dialog is shown. Otherwise a dialog opens unless one is already showing, and
                    // in that case the notification is dropped.
                    if (io.isAutoMerge) {
                        requestDocumentUpdateCommandHandler.execute(
                            RequestDocumentUpdateCommand(
                                notification.command.documentId,
                                notification.type,
                                notification.sender,
                                notification.senderIp
                            )
                        ).subscribe()
                    } else if (!isInOutOfSyncDialog) {
                        showOutOfSyncMessage(
                            notification.command,
                            notification.patient,
                            notification.type,
                            notification.sender,
                            notification.senderIp
                        )
                        // The toast names the command type of the failed edit and is shown
                        // together with the dialog.
                        Toast.makeText(
                            this@ZalroviaActivity,
                            "Error receiving " + notification.command.type.name,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            })
            .addTo(onCreateDisposables!!)


        onNotificationPublished
            .filter(printerFilter)
            .map(printerMapper)
            .observeOn(schedulerProvider.uiThread)
            .subscribeOn(schedulerProvider.uiThread)
            .subscribe(object: Consumer<FoundWirelessPrinterNotification>{
                override fun accept(it: FoundWirelessPrinterNotification) {
                    // Unpairs every bonded device whose name contains the fixed substring before
                    // bonding with the printer that was found, so the new printer takes the place
                    // of earlier matches.
                    val bta = BluetoothAdapter.getDefaultAdapter()
                    for (i in bta.bondedDevices){
                        if (i.name.contains("Star"))    unpairDevice(i)
                    }
                    // getRemoteDevice needs a valid hardware address string in the form
                    // "00:11:22:33:AA:BB".
                    val printer = bta.getRemoteDevice(it.address)
                    Toast.makeText(this@ZalroviaActivity, "Connecting to Printer...", Toast.LENGTH_LONG).show()
                    // createBond starts pairing in the background and returns at once; the toast
                    // above is the only feedback given here.
                    printer.createBond()
                }
            })
            .addTo(onCreateDisposables!!)

        // No scheduler is set here or in the casevac subscription, so RosterNotificationConsumer
        // and CasevacNotificationConsumer run on the publishing thread and post to the UI thread.
        onNotificationPublished
            .filter(rosterFilter)
            .map(rosterMapper)
            .subscribe(RosterNotificationConsumer(this))
            .addTo(onCreateDisposables!!)


        onNotificationPublished
            .filter(casevacFilter)
            .map(casevacMapper)
            .subscribe(CasevacNotificationConsumer(this))
            .addTo(onCreateDisposables!!)

        // Shows each requested message as a short toast on the UI thread.
        onNotificationPublished
            .filter(toastFilter)
            .map(toastMapper)
            .subscribeOn(schedulerProvider.uiThread)
            .observeOn(schedulerProvider.uiThread)
            .subscribe(object: Consumer<MakeToastNotification>{
                override fun accept(it: MakeToastNotification) {
                    Toast.makeText(this@ZalroviaActivity, it.message, Toast.LENGTH_SHORT).show()
                }
            })

        // The notification itself is passed on without a cast, because only the success image view
        // is touched.
        onNotificationPublished
            .filter(nfcSuccessFilter)
            .subscribeOn(schedulerProvider.uiThread)
            .observeOn(schedulerProvider.uiThread)
            .subscribe(object: Consumer<Notification>{
                override fun accept(it: Notification) {
                    findViewById<View>(R.id.nfc_success_image).apply {
                        visibility = View.VISIBLE
                    }.let {
                        // The NFC success image is shown, and after 300 ms HideSuccessImageConsumer
                        // receives the same view.
                        Observable.timer(300, TimeUnit.MILLISECONDS)
                            .subscribeOn(schedulerProvider.uiThread)
                            .observeOn(schedulerProvider.uiThread)
                            .subscribe(HideSuccessImageConsumer(it))
                    }
                }
            })

    }

    /**
     * NFC intents delivered to the running activity go to the same handler as the launch intent.
     */
    override fun onNewIntent(intent: Intent) {
        nfcListener.handleIntent(intent)
    }

    /**
     * Maps the view model's icon state to a sun icon: 0 gives sun100, 1 sun66, 2 sun33, 3 sun10,
     * and any other value, for example -1 or 7, gives sun0. brightnessItem must already exist, so
     * call this only after onCreateOptionsMenu.
     */
    fun updateBrightnessIcon(drawIndex: Int) {
        var drawable: Drawable
        when (drawIndex) {
            0 -> drawable = resources.getDrawable(R.drawable.sun100)
            1 -> drawable = resources.getDrawable(R.drawable.sun66)
            2 -> drawable = resources.getDrawable(R.drawable.sun33)
            3 -> drawable = resources.getDrawable(R.drawable.sun10)
            else -> drawable = resources.getDrawable(R.drawable.sun0)
        }
        brightnessItem!!.icon = drawable
    }


    // Method to check for all permissions
    private fun checkPermissions(): Boolean{
        // Collects whichever of storage, camera, audio and coarse location is not yet granted and
        // requests them together under REQUEST_ALL. Returns true when a request was made, so
        // initialize must wait for the callback. Returns false when everything is granted or the
        // API is below 23, where permissions are granted at install time.
        var permissionsToRequest: ArrayList<String> = ArrayList()

        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
            ) {
                Log.v(WRITE_EXTERNAL_STORAGE, "Permission is granted")
            } else {
                Log.v(WRITE_EXTERNAL_STORAGE, "Permission is revoked")
                permissionsToRequest.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            if (checkSelfPermission(android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                Log.v("camera", "Permission is granted")
            } else {
                Log.v("camera", "Permission is revoked")
                permissionsToRequest.add(android.Manifest.permission.CAMERA)
            }
            if (checkSelfPermission(android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                Log.v("audio", "Permission is granted")
            } else {
                Log.v("audio", "Permission is revoked")
                permissionsToRequest.add(android.Manifest.permission.RECORD_AUDIO)
            }
            if (checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                Log.v("location", "Permission is granted")
            } else {
                Log.v("location", "Permission is revoked")
                permissionsToRequest.add(android.Manifest.permission.ACCESS_COARSE_LOCATION)
            }

            // For example, if camera and audio are missing, a single request with two entries is
            // made.
            if (!permissionsToRequest.isEmpty()) {
                var permissionsToRequestArray = permissionsToRequest.toTypedArray()
                requestPermissions(permissionsToRequestArray, REQUEST_ALL)
                return true
            } else {
                return  false
            }

        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v(WRITE_EXTERNAL_STORAGE, "Permission is granted")
            return false
        }
    }

    /**
     * An empty permissions array means the request was interrupted before the user answered, so
     * nothing is done.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if(permissions.size == 0){
            return
        }

        // The single-permission codes each look at the first result and show a warning toast when
        // it is denied.
        if (requestCode == REQUEST_WRITE_STORAGE) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                return
            } else {
                Toast.makeText(this, "The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission.", Toast.LENGTH_LONG).show()
            }

        } else if (requestCode == REQUEST_WRITE_EXTERNAL_STORAGE) {

            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.v(WRITE_EXTERNAL_STORAGE, "Permission: " + permissions[0] + "was " + grantResults[0])
            } else {
                Toast.makeText(this, "The app was not allowed to write to your external storage. Hence, it cannot function properly. Please consider granting it this permission.", Toast.LENGTH_LONG).show()
            }
        } else if (requestCode == REQUEST_CAMERA) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.v("camera", "Permission: " + permissions[0] + "was " + grantResults[0])
            } else {
                Toast.makeText(this, "The app was not allowed to use the camera. Hence, it cannot function properly. Please consider granting it this permission.", Toast.LENGTH_LONG).show()
            }
        } else if (requestCode == REQUEST_AUDIO) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.v("audio", "Permission: " + permissions[0] + "was " + grantResults[0])
            } else {
                Toast.makeText(this, "The app was not allowed to use the audio. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show()
            }
        } else if(requestCode == REQUEST_ALL){
            // Rechecks all four permissions. If any is still missing, the request is made again
            // while the user can still be asked for a denied one; initialize runs once nothing is
            // left to request, or once what is left is denied for good (no prompt would show).
            // The answers to updateRecordingIconAndBackground's later requests, which come after
            // initialize has run (router set), change nothing.
            if (router == null && (permissions.none { shouldShowRequestPermissionRationale(it) } || !checkPermissions()))
                // Worked cases: if everything was granted, no permission needs a rationale, so
                // initialize runs at once. If only camera was asked and denied with "don't ask
                // again", its rationale is false too, so initialize runs without camera access. If
                // it was denied once, the request is made again.
                initialize(latestSavedInstanceState)
        }
    }


    /**
     * Nothing is shown until the result is subscribed; Observable.create runs the
     * GeoTagPatientEmitter once for each subscriber.
     */
    fun showGeoTagPatientSection(patientList: List<Pair<PatientModel, GeoTagDecision>>)
            : Observable<List<Pair<PatientModel, GeoTagDecision>>>{
        return Observable.create(GeoTagPatientEmitter(this, patientList))
    }

    /**
     * Sets a root controller only when the backstack is empty: the altitude chamber tracking view
     * when that mode is on, otherwise the standard one. A backstack restored from saved state is
     * left as it is. Called on every resume, so later resumes change nothing.
     */
    private fun setRouterRoot() {
        if (router!!.backstackSize == 0) {
            if (io.isAltitudeChamber) {
                router!!.setRoot(RouterTransaction.with(AltitudePatientTrackingView()))
                router!!.popToRoot()
            } else {
                router!!.setRoot(RouterTransaction.with(PatientTrackingView()))
                router!!.popToRoot()
            }
        }
    }

    /**
     * The router gets the back press first. Only when it has nothing to pop does the default
     * handling run, which finishes the activity. After that, fullscreen is always turned off and
     * the NFC med dialog is requested.
     */
    override fun onBackPressed() {
        if (!router!!.handleBack()) {
            super.onBackPressed()
        }

        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)

        // A backstack size of 1 means only the root tracking view remains, so no menu item stays
        // highlighted.
        if (router!!.backstackSize == 1) {
            selectedMenuIndex = -1
            invalidateOptionsMenu()
        }

        patientTrackingIO.showNfcMedDialog()
    }

    /**
     * request_qr is true only when a tracked dialog is up and it is the pair-based overwrite
     * prompt.
     */
    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        if (outState != null) {
            if (showingDialog != null && isQRDialog) {
                outState.putBoolean("request_qr", true)
            } else {
                outState.putBoolean("request_qr", false)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Before initialize has run (permissions still asked for) there is nothing to stop.
        if (router == null) return
        nfcListener.stop(this)
        // What onResume subscribes to (the view model's streams, the watch and the wifi check)
        // lives only between resume and pause; onResume subscribes again in a new composite.
        if (onResumeDisposables?.isDisposed == false) onResumeDisposables!!.dispose()
    }


    override fun onResume() {
        super.onResume()
        // Before initialize has run nothing is injected; once the permissions are granted (or
        // denied for good), initialize runs and the activity is resumed again.
        if (router == null) return
        nfcListener.start(this)
        // A disposed CompositeDisposable disposes anything added to it right away, so a fresh one
        // is needed after onPause has disposed the old one.
        if (onResumeDisposables!!.isDisposed) onResumeDisposables = CompositeDisposable()
        // The view model gets this resume's composite, so onPause can end whatever it subscribes.
        viewModel.onStart(this, onResumeDisposables!!)
        // Also rechecks permissions, which may send a new request.
        updateRecordingIconAndBackground()

        BluetoothUtil.checkBluetoothEnabled(this)
            .subscribe()


        // The filter drops connection updates until the menu has created the watch item; the icon
        // changes only while the toolbar setting shows that item.
        batWatchService.onConnectionEstablished()
                .filter{ batWatchConnectionItem != null }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe{
                    connectionEstablished ->
                    if(io.isToolbarShowBatWatchConnetion) {
                        if (connectionEstablished)  batWatchConnectionItem!!.icon =
                                resources.getDrawable(R.drawable.watch_connection_up)
                        else                        batWatchConnectionItem!!.icon =
                                resources.getDrawable(R.drawable.watch_connection_down)
                    }


                }
                .addTo(onResumeDisposables!!)

        // On each tick, the wifi icon is shown and refreshed when auto switching is on, and hidden
        // when it is off.
        viewModel.wifiConnectionInterval
                .observeOn(schedulerProvider.uiThread)
                .subscribeOn(schedulerProvider.uiThread)
                .subscribe {
                    val settings = PreferenceManager.getDefaultSharedPreferences(this)
                    val auto_switch = settings.getBoolean("auto_switch_network", false)
                    if (auto_switch) {
                        wifiConnectedView!!.visibility = View.VISIBLE
                        val info = manager!!.connectionInfo
                        val ssid = info.ssid
                        // WifiInfo.getSSID wraps names that decode as UTF-8 in double quotes, so a
                        // saved ssid Net1 is compared as "\"Net1\"".
                        val matches = "\"" + settings.getString("ssid", "") + "\"" == ssid
                        wifiConnectedView!!.isActivated = matches
                    } else {
                        wifiConnectedView!!.visibility = View.GONE
                    }
                }
                .addTo(onResumeDisposables!!)

        // Menu items exist only after the first onCreateOptionsMenu, so each is null-checked. This
        // reapplies any visibility settings that changed while the activity was paused.
        if(batWatchConnectionItem != null)
            batWatchConnectionItem!!.isVisible = io.isToolbarShowBatWatchConnetion
        if(audioItem != null)
            audioItem!!.isVisible = io.isToolbarShowAudio
        if(medcardItem != null)
            medcardItem!!.isVisible = io.isToolbarShowMedcard
        if(medTimerItem != null)
            medTimerItem!!.isVisible= io.isToolbarShowMedTimer
        if(nfcMedItem != null)
            nfcMedItem!!.isVisible = io.isToolbarShowNfcMeds
        if(archiveItem != null)
            archiveItem!!.isVisible = io.isToolbarShowArchive
        if(atakItem != null)
            atakItem!!.isVisible = io.isToolbarShowAtak
        if(lumifyItem != null)
            lumifyItem!!.isVisible = io.isToolbarShowLumify
        if(brightnessItem != null)
            brightnessItem!!.isVisible  = io.isToolbarShowBrightness
        if(teamLeadItem != null)
            teamLeadItem!!.isVisible    = io.isToolbarShowTeamLead

        if (onResumeDisposables == null || onResumeDisposables!!.isDisposed){
            io.onShowToolbarBatWatchConnectionStatus()
                .subscribe{showToolbarBatWatchConnectionStatus(it)}
                .addTo(onResumeDisposables!!)

            io.onShowToolbarAudioRecording()
                .subscribe{showToolbarAudioRecording(it)}
                .addTo(onResumeDisposables!!)

            io.onShowToolbarMedcards()
                .subscribe{showToolbarMedCards(it)}
                .addTo(onResumeDisposables!!)

            io.onShowToolbarMedTimer()
                .subscribe{showToolbarMedTimer(it)}
                .addTo(onResumeDisposables!!)

            io.onShowToolbarNfcMeds()
                .subscribe{showToolbarNfcMeds(it)}
                .addTo(onResumeDisposables!!)

            io.onShowToolbarPatientArchive()
                .subscribe{showToolbarPatientArchive(it)}
                .addTo(onResumeDisposables!!)

            io.onShowToolbarAtak()
                .subscribe{showToolbarAtak(it)}
                .addTo(onResumeDisposables!!)

            io.onShowToolbarLumify()
                .subscribe{showToolbarLumify(it)}
                .addTo(onResumeDisposables!!)

            io.onShowToolbarBrightness()
                .subscribe{showToolbarBrightness(it)}
                .addTo(onResumeDisposables!!)

            io.onShowToolbarTeamLead()
                .subscribe{showToolbarTeamLead(it)}
                .addTo(onResumeDisposables!!)
        }


        // Orientation follows the landscape setting on each resume: normal or reverse landscape,
        // never portrait.
        if (io.isNormalLandscapeMode)
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        else
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE

        setRouterRoot()

        // Uses a single location fix to compare GPS time with the device clock. A
        // SecurityException, raised when location permission is missing, is printed and then
        // skipped.
        try {
            val service = getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val criteria = Criteria()
            service.requestSingleUpdate(criteria, object : LocationListener {
                override fun onLocationChanged(location: Location) {
                    val gps = location.getTime()
                    val d = Date()
                    d.setTime(gps)
                    val sdf = SimpleDateFormat("MMM d yyyy HH:mm:ss");
                    Log.e("TIME CHECK", gps.toString() + ", " + Date().time + ", " + (Date().time - gps))
                    // A gap of more than 300000 ms shows a warning. For example, a device clock 6
                    // minutes ahead gives 360000 > 300000, so the dialog appears; a 4-minute gap
                    // gives 240000 and no dialog.
                    if (Math.abs(Date().time - gps) > 300000) {
                        AlertDialog.Builder(this@ZalroviaActivity)
                                .setTitle("Time Difference")
                                .setMessage("GPS timeInfo is " + sdf.format(d) + "\nYour timeInfo is " + sdf.format(Date()))
                                .setPositiveButton("Close", null)
                                .show()
                    }

                }

                override fun onStatusChanged(s: String, i: Int, bundle: Bundle) {
                }


                override fun onProviderEnabled(s: String) {
                }


                override fun onProviderDisabled(s: String) {
                }
            }, Looper.getMainLooper())
        } catch (sec: SecurityException) {
            sec.printStackTrace()
        }

        // The framework's action bar container is found by its id name, and a long press on it
        // opens the toolbar settings dialog; returning false leaves the long click unconsumed.
        val root = this.window.decorView.findViewById<ViewGroup>(
                resources.getIdentifier("action_bar_container", "id", "android"))
        root.setOnLongClickListener(object: View.OnLongClickListener{
            override fun onLongClick(v: View?): Boolean {
                showMenuOptionsDialog()
                return false
            }
        })
    }

    override fun onStop() {
        super.onStop()
        Log.d("Masimo", "ZalroviaActivity onStop")
    }

    /**
     * Closes any tracked prompt so its window does not outlive the activity, then ends the
     * notification subscriptions made in initialize.
     */
    override fun onDestroy() {
        if (showingDialog != null) {
            showingDialog!!.dismiss()
        }
        showingDialog = null

        if (onCreateDisposables?.isDisposed == false)
            onCreateDisposables!!.dispose()
        super.onDestroy()
    }

    /**
     * Returning true keeps the menu displayed.
     */
    public override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        super.onPrepareOptionsMenu(menu)
        return true
    }

    /**
     * Runs again after every invalidateOptionsMenu, so the items are looked up afresh and the
     * selection highlight is redrawn on each call.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        // No menu before initialize has run; the router it attaches has the menu built again.
        if (router == null) return false
        actionBar!!.setHomeButtonEnabled(true)
        actionBar!!.setDisplayHomeAsUpEnabled(false)

        menuInflater.inflate(R.menu.main_menu, menu)

        layoutChangeItem = menu.findItem(R.id.change_layout)
        batWatchConnectionItem = menu.findItem(R.id.batWatchConnection)
        brightnessItem = menu.findItem(R.id.brightness)
        audioItem = menu.findItem(R.id.voiceNotes)
        archiveItem= menu.findItem(R.id.patient_archive)
        medcardItem= menu.findItem(R.id.medCards)
        medTimerItem= menu.findItem(R.id.medTimer)
        nfcMedItem= menu.findItem(R.id.nfcMeds)
        atakItem= menu.findItem(R.id.atak)
        lumifyItem =  menu.findItem(R.id.lumify)
        teamLeadItem = menu.findItem(R.id.team_lead)

        // The items must be found before this point, because the long-press setup and the
        // showToolbar calls below dereference them with !!.
        setupLongClickListener()
        updateRecordingIconAndBackground()
        updateBrightnessIcon(viewModel.getCurrentBrightnessIconState())

        showToolbarBatWatchConnectionStatus(io.isToolbarShowBatWatchConnetion)
        showToolbarAudioRecording(io.isToolbarShowAudio)
        showToolbarMedCards(io.isToolbarShowMedcard)
        showToolbarNfcMeds(io.isToolbarShowNfcMeds)
        showToolbarMedTimer(io.isToolbarShowMedTimer)
        showToolbarPatientArchive(io.isToolbarShowArchive)
        showToolbarAtak(io.isToolbarShowAtak)
        showToolbarLumify(io.isToolbarShowLumify)
        showToolbarBrightness(io.isToolbarShowBrightness)
        showToolbarTeamLead(io.isToolbarShowTeamLead)

        // The title names the layout the toggle switches to: a linear home screen offers "Grid
        // Layout", and any other offers "Column Layout".
        if (io.isHomescreenLayoutLinear)
            layoutChangeItem!!.setTitle("Grid Layout")
        else
            layoutChangeItem!!.setTitle("Column Layout")

        //This provides us that multistate button for the selected items
        for (i in menuIds) {
            // Clears any highlight left over from before the rebuild.
            val tempView = findViewById<View>(i)
            if(tempView != null) {
                tempView.setBackgroundColor(resources.getColor(android.R.color.transparent))
            }
        }

        // Posted to run 100 ms later on the main thread, where the view is looked up at that time;
        // a missing or hidden view gets no highlight. For example, selectedMenuIndex 4 highlights
        // R.id.patient_archive.
        val handler = Handler()
        handler.postDelayed({
            if (selectedMenuIndex != -1) {
                val view = findViewById<View>(menuIds[selectedMenuIndex])
                if (view != null && view.visibility == View.VISIBLE) {
                    view.setBackgroundDrawable(
                        resources.getDrawable(
                            R.drawable.function_bar_button_selected
                        )
                    )
                }
            }
        }, 100)

        return true
    }

    /**
     * All ten toolbar items get the same long-press action, which opens the toolbar settings
     * dialog; the layout toggle item is not among them.
     */
    private fun setupLongClickListener(){
        addMenuLongClickListener(batWatchConnectionItem, View.OnLongClickListener {
            showMenuOptionsDialog()
            false
        })

        addMenuLongClickListener(brightnessItem, View.OnLongClickListener {
            showMenuOptionsDialog()
            false
        })

        addMenuLongClickListener(audioItem, View.OnLongClickListener {
            showMenuOptionsDialog()
            false
        })

        addMenuLongClickListener(archiveItem, View.OnLongClickListener {
            showMenuOptionsDialog()
            false
        })

        addMenuLongClickListener(medcardItem, View.OnLongClickListener {
            showMenuOptionsDialog()
            false
        })

        addMenuLongClickListener(medTimerItem, View.OnLongClickListener {
            showMenuOptionsDialog()
            false
        })

        addMenuLongClickListener(nfcMedItem, View.OnLongClickListener {
            showMenuOptionsDialog()
            false
        })
        addMenuLongClickListener(atakItem, View.OnLongClickListener {
            showMenuOptionsDialog()
            false
        })

        addMenuLongClickListener(lumifyItem, View.OnLongClickListener {
            showMenuOptionsDialog()
            false
        })

        addMenuLongClickListener(teamLeadItem, View.OnLongClickListener {
            showMenuOptionsDialog()
            false
        })
    }

    /**
     * Rebuilds the menu each time the settings dialog emits, so changed visibility flags take
     * effect.
     */
    private fun showMenuOptionsDialog() {
        showToolbarSettingsDialog(this, io)
            .subscribe{invalidateOptionsMenu()}
    }

    /**
     * Hides the soft keyboard and clears the selection first. Items that set selectedMenuIndex
     * then invalidate the menu so the highlight is redrawn. Branches that return true consume the
     * click, and the others fall through to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(findViewById<View>(android.R.id.content).rootView.windowToken, 0)
        selectedMenuIndex = -1

        val settings = PreferenceManager.getDefaultSharedPreferences(this)
        when (item.itemId) {
            // The home button pops back to the root controller.
            android.R.id.home -> {
                router!!.popToRoot()
                invalidateOptionsMenu()
                return true
            }
            R.id.help -> {
                zalroviaNavigation.showHelpView()
                invalidateOptionsMenu()
            }
            R.id.medTimer -> {
                // The highlight is set only when the view model reports that the timer view was
                // shown; index 2 is R.id.medTimer in menuIds.
                viewModel.showMedTimerView().subscribe(object : Consumer<Boolean> {
                    override fun accept(show: Boolean) {
                        if (show) {
                            selectedMenuIndex = 2
                            invalidateOptionsMenu()
                        }
                    }
                })

                return true
            }
            R.id.sensor_discovery -> {
                zalroviaNavigation.showSensorDiscovery()
                invalidateOptionsMenu()
            }
            R.id.batWatchConnection -> {
                batWatchService.loadDevicesAndTryLaunchingBatWatch()
                return true
            }
            R.id.voiceNotes -> {
                viewModel.onSelectVoiceRecording()
                // The watch is sent a message only when the stored flag for its package is set.
                if(settings.getBoolean("garmin_package_installed", false))
                    batWatchService.sendMessageToWatch()
                return true
            }
            R.id.patient_archive -> {
                zalroviaNavigation.showPatientArchiveView()
                // Indexes match menuIds: archive 4, med cards 0, team lead 3, NFC meds 1.
                selectedMenuIndex = 4
                invalidateOptionsMenu()
            }
            R.id.archive_all -> {
                promptStopMonitoring()
                invalidateOptionsMenu()
                return true
            }
            R.id.settings -> {
                zalroviaNavigation.showSettingsView()
                invalidateOptionsMenu()
                return true
            }
            R.id.change_layout -> {
                io.changeHomescreenLayout()
                publishNotification(HomeScreenLayoutChangedNotification())
                invalidateOptionsMenu()
                return true
            }
            R.id.medCards -> {
                zalroviaNavigation.showMedCardsView()
                selectedMenuIndex = 0
                invalidateOptionsMenu()
                return true
            }
            R.id.team_lead -> {
                zalroviaNavigation.showTeamLeadView(false)
                selectedMenuIndex = 3
                invalidateOptionsMenu()
                return true
            }
            R.id.nfcMeds -> {
                zalroviaNavigation.showNfcMedsView()
                selectedMenuIndex = 1
                invalidateOptionsMenu()
                return true
            }
            R.id.quit -> {
                viewModel.onSelectQuit()
            }
            R.id.brightness -> {
                checkPermissionsAndChangeBrightness()
            }
            R.id.atak -> {
                showAtak()
            }
            R.id.lumify -> showLumify()
        }
        return super.onOptionsItemSelected(item)
    }


    fun updateRecordingIconAndBackground() {
        checkPermissions()     // Recheck if all the permissions were granted
        isRecording = viewModel.isRecording()
        if (audioItem != null) {
            if (isRecording) {
                audioItem!!.setIcon(R.drawable.ic_mic_off_white_36dp)
                if(viewModel.isShowRecordingStarted) {
                    Toast.makeText(this, "Recording Started", Toast.LENGTH_SHORT).show()
                    viewModel.isShowRecordingStarted = false
                }
            } else {
                if (io.isTrainingMode) {
                    audioItem!!.setIcon(R.drawable.ic_mic_white_36dp)
                    Toast.makeText(this, "Recording Stopped", Toast.LENGTH_SHORT).show()
                    viewModel.isShowRecordingStarted = true
                } else {
                    audioItem!!.setIcon(R.drawable.ic_mic_white_36dp)
                    viewModel.isShowRecordingStarted = true
                }
            }
        }


        if (getActionBar() != null) {
            if (isRecording) {
                getActionBar()!!.setIcon(resources.getDrawable(R.drawable.ic_launcher_recording))
                getActionBar()!!.setBackgroundDrawable(resources.getDrawable(R.drawable.dark_red_action_bar))
            } else {
                if (io.isTrainingMode) {
                    getActionBar()!!.setIcon(resources.getDrawable(R.drawable.ic_launcher))
                    getActionBar()!!.setBackgroundDrawable(resources.getDrawable(R.drawable.dark_green_action_bar))
                } else {
                    getActionBar()!!.setIcon(resources.getDrawable(R.drawable.ic_launcher))
                    getActionBar()!!.setBackgroundDrawable(resources.getDrawable(R.drawable.ab_transparent_dark_holo))
                }
            }
        }
    }

    /**
     * Changing system brightness needs the write-settings grant on API 23 and above; without it,
     * the user is sent to the settings screen instead. A value from the dialog of zero or more is
     * applied, and a negative one, for example -1, starts the blackout overlay.
     */
    private fun checkPermissionsAndChangeBrightness() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (Settings.System.canWrite(this)) {
                showChangeBrightnessDialog(this, viewModel.getBrightnessDirect()).subscribe { brightness ->
                    if (brightness >= 0) {
                        viewModel.setBrightnessDirect(brightness)
                    } else {
                        blackout()
                    }
                }
            } else {
                // Launch Settings, so user can toggle the switch on
                showSettingsMessageDialog()
            }
        } else {
            // The ACTION_MANAGE_WRITE_SETTINGS is not required for API < M , hence
            // proceed as before
            showChangeBrightnessDialog(this, viewModel.getBrightnessDirect()).subscribe { brightness ->
                if (brightness >= 0) {
                    viewModel.setBrightnessDirect(brightness)
                } else {
                    blackout()
                }
            }
        }
    }

    /**
     * The action string equals Settings.ACTION_MANAGE_WRITE_SETTINGS, the system screen where the
     * user can allow the app to modify system settings.
     */
    fun showSettingsMessageDialog() {
        AlertDialog.Builder(this)
            .setTitle("Allow Settings")
            .setMessage("You need to enable Settings permissions for Zalrovia")
            .setPositiveButton(android.R.string.ok) { dialog, which ->
                //Yes button clicked
                val intent = Intent()
                intent.action = "android.settings.action.MANAGE_WRITE_SETTINGS"
                this@ZalroviaActivity.startActivity(intent)
            }
            .create()
            .show()
    }

    /**
     * State kept between blackout and removeBlackout: the overlay window, plus the system UI flags
     * and brightness to restore.
     */
    var popupWindow: PopupWindow = PopupWindow()
    var oldOptions: Int = 0
    var oldBrightness: Int = 0
    /**
     * Saves the UI flags and current brightness, sets brightness to BRIGHTNESS_0 and covers the
     * whole screen with a black popup. showNfcMedDialog is called before
     * setShowNfcMedDialog(false), and removeBlackout sets the flag back to true.
     */
    fun blackout() {
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        val decorView = window.decorView
        patientTrackingIO.showNfcMedDialog()
        patientTrackingIO.setShowNfcMedDialog(false)
        oldOptions = decorView.systemUiVisibility
        oldBrightness = viewModel.getBrightnessDirect()
        viewModel.setBrightnessDirect(BrightnessVolume.BRIGHTNESS_0)
        val view = View(this)
        view.setBackgroundColor(Color.BLACK)
        // The last argument makes the popup not focusable, so key events still go to the activity
        // window.
        popupWindow = PopupWindow(view, metrics.widthPixels, metrics.heightPixels, false)
        popupWindow.showAtLocation(findViewById<View>(android.R.id.content), Gravity.BOTTOM, 0, 0)
        // Single taps are ignored; only a double tap restores the screen.
        view.setOnClickListener(object : DoubleClickListener() {
            override fun onSingleClick(v: View?) {}

            override fun onDoubleClick(v: View?) {
                removeBlackout()
            }
        })
    }

    /**
     * Undoes blackout: restores the saved UI flags, closes the overlay, restores the saved
     * brightness and allows the NFC med dialog again.
     */
    fun removeBlackout() {
        val decorView = window.decorView
        decorView.systemUiVisibility = oldOptions
        popupWindow.dismiss()
        viewModel.setBrightnessDirect(oldBrightness)
        patientTrackingIO.setShowNfcMedDialog(true)
    }

    /**
     * Acts only on a true result from the quit dialog. It tells the view model, finishes this
     * activity and those below it with the same affinity, and then ends the process with
     * System.exit(0).
     */
    fun showQuitWindow() {
        ZalroviaQuitDialog(this)
                .showForZalroviaView()
                .filter(quitFilter)
                .subscribe {
                    viewModel.quitConfirmed()
                    finishAffinity()
                    System.exit(0)
                }
    }

    /**
     * Launches an external app's main activity by its component name; that app must be installed,
     * or startActivity throws ActivityNotFoundException.
     */
    fun showAtak() {
        val launchIntent = Intent("android.intent.action.MAIN")
        launchIntent.setComponent(ComponentName.unflattenFromString("com.atakmap.app/com.atakmap.app.ATAKActivity"))
        startActivity(launchIntent)
    }

    /**
     * Launches another external app by its package and class name, with the same requirement that
     * it be installed.
     */
    fun showLumify() {
        val launchIntent = Intent()
        launchIntent.setClassName("com.philips.hc.ultrasound.lumify", "philips.ultrasound.main.SplashScreenActivity")
        startActivity(launchIntent)
    }

    /**
     * Each showToolbar method sets the visibility of one item. The item must already have been
     * found by onCreateOptionsMenu, because the !! throws on null.
     */
    fun showToolbarBatWatchConnectionStatus(on: Boolean) {
        batWatchConnectionItem!!.isVisible = on
    }
    fun showToolbarAudioRecording(on: Boolean){
        audioItem!!.isVisible = on
    }

    fun showToolbarMedCards(on: Boolean) {
            medcardItem!!.isVisible = on
    }

    fun showToolbarMedTimer(on: Boolean){
        medTimerItem!!.isVisible= on
    }

    fun showToolbarNfcMeds(on: Boolean){
            nfcMedItem!!.isVisible = on
    }

    fun showToolbarPatientArchive(on: Boolean){
        archiveItem!!.isVisible = on
    }

    fun showToolbarAtak(on: Boolean){
        atakItem!!.isVisible = on
    }

    fun showToolbarLumify(on: Boolean) {
        lumifyItem!!.isVisible = on
    }

    fun showToolbarBrightness(on: Boolean) {
                brightnessItem!!.isVisible  = on
    }

    fun showToolbarTeamLead(on: Boolean){
        teamLeadItem!!.isVisible    = on
    }

    /**
     * Offers a received roster, and Accept saves it through io. Both buttons clear promptShowing
     * and showingDialog; other dismissals, such as back or an outside tap, clear only
     * showingDialog.
     */
    fun promptAcceptRoster(roster: List<Array<String>>) {
        promptShowing = true
        val dialog = AlertDialog.Builder(this)
        dialog.setTitle("Roster Received")
        dialog.setMessage("You have received a roster from the network. What would you like to do?")

        dialog.setPositiveButton("Accept") { di, i ->
            io.saveRoster(roster)
            di.dismiss()
            promptShowing = false
            showingDialog = null
        }
        dialog.setNegativeButton("Reject") { di, i ->
            di.dismiss()
            promptShowing = false
            showingDialog = null
        }

        dialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(di: DialogInterface) {
                showingDialog = null
            }
        })

        // Created before it is shown so that showingDialog holds it and onDestroy can dismiss it.
        showingDialog = dialog.create()
        showingDialog!!.show()
    }

    /**
     * Same flow as promptAcceptRoster, but Accept saves the casevac platforms through
     * io.savePlatforms.
     */
    fun promptAcceptCasevac(casevac: List<Casevac>) {
        promptShowing = true
        val dialog = AlertDialog.Builder(this)
        dialog.setTitle("Casevac Platforms Received")
        dialog.setMessage("You have received a casevac platforms from the network. What would you like to do?")

        dialog.setPositiveButton("Accept") { di, i ->
            io.savePlatforms(casevac)
            di.dismiss()
            promptShowing = false
            showingDialog = null
        }
        dialog.setNegativeButton("Reject") { di, i ->
            di.dismiss()
            promptShowing = false
            showingDialog = null
        }

        dialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(di: DialogInterface) {
                showingDialog = null
            }
        })

        showingDialog = dialog.create()
        showingDialog!!.show()
    }

    /**
     * Three-way prompt whose message has no patient name. isQRDialog is true while it is open,
     * which onSaveInstanceState records; Cancel and every dismissal clear both isQRDialog and
     * showingDialog.
     */
    fun promptOverwritePatientDocumentation(pair: zalrovia.batman.exportlibrary.Pair<Array<String>, DD1380Document>) {
        val dialog = AlertDialog.Builder(this)
        dialog.setTitle("Warning: Patient Already Exists")
        dialog.setMessage("A patient with this ID already exists on this device. Would you like to overwrite existing documentation for this patient or create a new patient with a different ID?")

        dialog.setNegativeButton("Cancel") { di, i ->
            di.dismiss()
            showingDialog = null
            this.isQRDialog = false
        }

        dialog.setPositiveButton("Create New Patient", pairCreateListener)
        dialog.setNeutralButton("Overwrite Existing Documentation", pairOverwriteListener)

        dialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(di: DialogInterface) {
                showingDialog = null
                this@ZalroviaActivity.isQRDialog = false
            }
        })

        isQRDialog = true
        showingDialog = dialog.create()
        showingDialog!!.show()
    }

    /**
     * Logs every touch to analytics with the screen height, width and current screen name, then
     * passes the event on to the normal dispatch. An IOException from logging is printed and
     * swallowed.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        try {
            val dm = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(dm)
            val height = dm.heightPixels
            val width = dm.widthPixels
            var currentScreen = controllerChangeListener.currentScreenName
            if (currentScreen.contains("@"))
                // A name containing "@" is cut down to the simple class name:
                // "a.b.PatientTrackingView@1f2e" has its last dot at index 3 and "@" at 23, giving
                // "PatientTrackingView".
                currentScreen = currentScreen.substring(currentScreen.lastIndexOf(".") + 1, currentScreen.lastIndexOf("@"))
            AnalyticsIO.logTouchEvent(ev, currentScreen, height, width)
        } catch (ioe: IOException) {
            ioe.printStackTrace()
        }

        super.dispatchTouchEvent(ev)
        return false
    }

    /**
     * Confirms archiving all patients; only Yes calls onSelectArchiveAll. The dialog is tracked in
     * showingDialog so onDestroy can close it.
     */
    private fun promptStopMonitoring() {
        val dialog = AlertDialog.Builder(this)
        dialog.setTitle("Archive All Patients")
        dialog.setMessage("Are you sure you would like to archive all patients?")

        dialog.setNegativeButton("No") { di, i ->
            di.dismiss()
            showingDialog = null
        }

        dialog.setPositiveButton("Yes") { di, i ->
            viewModel.onSelectArchiveAll()
            di.dismiss()
            showingDialog = null
        }

        dialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(di: DialogInterface) {
                showingDialog = null
            }
        })
        showingDialog = dialog.create()
        showingDialog!!.show()
    }

    /**
     * Shows an indeterminate progress dialog that cannot be cancelled. Each call creates a new
     * dialog and overwrites the reference, so each call should be paired with hideProgressDialog
     * before the next one.
     */
    fun showProgressDialog(text: String) {
        progressDialog = ProgressDialog(this)
        progressDialog!!.isIndeterminate = true
        progressDialog!!.setMessage(text)
        progressDialog!!.setCancelable(false)
        progressDialog!!.show()
    }

    /**
     * Does nothing when no progress dialog exists. Otherwise it dismisses the dialog and clears
     * the reference.
     */
    fun hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog!!.hide()
            progressDialog!!.dismiss()
            progressDialog = null
        }
    }

    /**
     * Null items are skipped. An item with no actionView is looked up by its item id after the
     * next layout of the decor view, and the layout listener removes itself after that one run
     * whether or not the view was found. Items with an actionView get the listener directly.
     */
    private fun addMenuLongClickListener(item: MenuItem?, onLongClickListener: View.OnLongClickListener){
        if(item != null) {
            val actionView = item.actionView
            if(actionView == null){
                val id = item.itemId
                this.window.decorView.addOnLayoutChangeListener(object: View.OnLayoutChangeListener{
                    override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int,
                                                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        val v = findViewById<View>(id)
                        if(v != null) {
                            v.setOnLongClickListener(onLongClickListener)
                        }
                        this@ZalroviaActivity.window.decorView.removeOnLayoutChangeListener(this)
                    }
                })
            } else {
                actionView.setOnLongClickListener(onLongClickListener)
            }
        }
    }

    /**
     * For FILE_CHOOSER_CODE with RESULT_OK, opens the chosen file in an app that can view it. data
     * and its Uri must be present, or the !! throws. A missing viewer only shows a toast.
     */
    @TargetApi(Build.VERSION_CODES.M)
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == FILE_CHOOSER_CODE && resultCode == Activity.RESULT_OK) {
            val mime = MimeTypeMap.getSingleton()
            var uri = data!!.data!!
            // From API 24, file URIs may not be passed to other apps, so the path is wrapped in a
            // content URI from the app's FileProvider with the authority package name plus
            // ".provider".
            if (Build.VERSION.SDK_INT >= 24) {
                uri = FileProvider.getUriForFile(this,
                        getPackageName() + ".provider",
                        File(uri.path))
            }
            val file = uri.path

            val intent = Intent(Intent.ACTION_VIEW)

            // The MIME type comes from the text after the last dot; for example, "notes.pdf" gives
            // "pdf" and then application/pdf.
            intent.setDataAndType(uri, mime.getMimeTypeFromExtension(file.substring(file.lastIndexOf(".") + 1)))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(this, "No handler for this type of file.", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * removeBond is not a public BluetoothDevice method, so it is called by reflection; any
     * failure is logged and rethrown to the caller.
     */
    private fun unpairDevice(device: BluetoothDevice){
        try {
            val m = device.javaClass
                .getMethod("removeBond")
            m.invoke(device)
        } catch (e: Exception) {
            Log.e("UNPAIR ERROR", e.message)
            throw e
        }
    }
}
