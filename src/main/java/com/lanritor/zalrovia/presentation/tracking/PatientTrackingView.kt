/*
 * Runs the patient tracking home screen as a Conductor controller. The screen has a
 * sideways-scrolling list or grid of patient cards, a header strip of vital columns, and a
 * right-hand drawer with admin and sensor pages for one patient. onCreateView injects dependencies
 * and then wires the adapter, buttons, drawer and NFC streams. onAttach either ends the demo or
 * starts the view model, and onDetach stops it. User events flow from the adapter and buttons into
 * the view model, which drives the screen back through the public show, render and scroll methods.
 */
package com.lanritor.zalrovia.presentation.tracking

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.preference.PreferenceManager
import android.provider.MediaStore
import android.support.design.widget.TabLayout
import android.support.v4.content.res.ResourcesCompat
import android.support.v4.view.ViewPager
import android.support.v4.widget.DrawerLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.Toast

import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Treatment
import zalrovia.batman.dd1380library.id.PatientId

import com.lanritor.zalrovia.R
import com.lanritor.zalrovia.di.ZalroviaApplication
import com.lanritor.zalrovia.di.ZalroviaModule
import com.lanritor.zalrovia.di.DaggerPatientTrackingComponent
import com.lanritor.zalrovia.di.PatientTrackingModule
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO
import com.lanritor.zalrovia.domain.notification.Notification
import com.lanritor.zalrovia.domain.notification.onNotificationPublished
import com.lanritor.zalrovia.domain.repository.NetworkUserRepository
import com.lanritor.zalrovia.domain.service.NotificationBuilder
import com.lanritor.zalrovia.infrastructure.network.taldera.TalderaBroadcaster
import com.lanritor.zalrovia.infrastructure.network.taldera.TalderaGroupsBroadcaster
import com.lanritor.zalrovia.infrastructure.network.taldera.PermissionsUtils
import com.lanritor.zalrovia.infrastructure.nfc.NfcListener
import com.lanritor.zalrovia.presentation.AlertMessage
import com.lanritor.zalrovia.presentation.tracking.tray.admin.AdminDrawerView
import com.lanritor.zalrovia.presentation.tracking.tray.admin.createAdminDrawerBundle
import com.lanritor.zalrovia.presentation.tracking.tray.sensorconfiguration.SensorConfigurationView
import com.lanritor.zalrovia.presentation.tracking.tray.sensorconfiguration.createSensorConfigurationBundle
import com.lanritor.zalrovia.presentation.ZalroviaNavigation
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaIO
import com.lanritor.zalrovia.presentation.dialogs.showNoticesRowDialog
import com.lanritor.zalrovia.presentation.dialogs.showCondensedTrackedVitalsHeaderSettingsDialog
import com.lanritor.zalrovia.presentation.dialogs.showTrackedVitalsHeaderSettingsDialog
import com.lanritor.zalrovia.presentation.documentation.dd1380.medsdialog.DD1380MedPickerDialog
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.support.RouterPagerAdapter
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable

import javax.inject.Inject

class PatientTrackingView : Controller() {

    @Inject lateinit var io: PatientTrackingIO
    @Inject lateinit var nfcListner: NfcListener
    @Inject lateinit var vm: PatientTrackingViewModel
    @Inject lateinit var zalroviaNavigation: ZalroviaNavigation
    @Inject lateinit var permissionUtils: PermissionsUtils
    @Inject lateinit var talderaBroadcaster: TalderaBroadcaster
    @Inject lateinit var notificationBuilder: NotificationBuilder
    @Inject lateinit var networkUserRepository: NetworkUserRepository
    @Inject lateinit var talderaGroupsBroadcaster: TalderaGroupsBroadcaster
    @Inject lateinit var medPickerDialog: DD1380MedPickerDialog
    @Inject lateinit var zalroviaIO: ZalroviaIO
    /**
     * Built once in initialize and never replaced. The same adapter survives layout switches; only
     * its layout manager and tap subscriptions change.
     */
    private lateinit var adapter: PatientTrackingAdapter

    /**
     * Hold the name and card tap subscriptions for the current layout mode. setupAdapterLayout
     * disposes and replaces them on each switch.
     */
    private var adapterPatientNameClicked: Disposable? = null
    private var adapterPatientClicked: Disposable? = null

    /**
     * Long-lived stream subscriptions. initialize subscribes only when a field is null or
     * disposed, and onDestroyView disposes all five.
     */
    private var patientDisposable: Disposable? = null
    private var medDisposable: Disposable? = null
    private var sensorDisposable: Disposable? = null
    private var rosterDisposable: Disposable? = null
    private var layoutDisposable: Disposable? = null

    /**
     * Request code that onActivityResult matches to recognise the result of startImagePicker.
     */
    private val SELECT_IMAGE_CODE = 1234
    /**
     * Tab titles returned by the drawer pager's getPageTitle, for page 1 here and page 0 below.
     */
    val SENSOR_CONFIG_TAB_NAME = "Sensors"
    private val QR_CODE_TAB_NAME = "QR CODE"
    val ADMIN_TAB_NAME = "Admin"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = inflater.inflate(R.layout.patients_fragment, container, false)
        // Injection has to come before initialize, which reads vm, io, zalroviaIO and nfcListner
        // straight away.
        di()
        initialize(view)
        return view
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        // When the demo has ended, the view model is never started. The dialog is shown, and
        // dismissing it in any way finishes the hosting activity.
        if (checkKillTime()) {
            AlertDialog.Builder(activity)
                    .setTitle("Demo Over")
                    .setMessage("Your ZALROVIA demo has expired. Thank you for trying it out.\n\n" +
                            resources!!.getString(R.string.zalrovia_poc))
                    .setPositiveButton("OK", null)
                    .setOnDismissListener { activity!!.finish() }
                    .show()
            return
        }
        // Paired with vm.onDestroy in onDetach. The networking icon is refreshed on every attach.
        vm.onStart(this)
        setNetworkingButton()
    }

    /**
     * A stored kill time of -1 is treated as unset and replaced by the current time plus
     * 604,800,000 ms, so the first run starts the countdown. Example: a first call at time 1,000
     * stores 604,801,000, and a later call at 604,801,001 finds that time passed, sets the
     * demo-over flag and returns true. The result comes from isDemoOver rather than from the
     * comparison, so a flag already stored ends the demo even when the time check passes.
     */
    private fun checkKillTime(): Boolean {
        var killTime = zalroviaIO.getKillTime()
        if (killTime != null && killTime == -1L) {
            zalroviaIO.setKillTime(System.currentTimeMillis() + 604800000L)
        }
        if (zalroviaIO.getKillTime()!! < System.currentTimeMillis()) {
            zalroviaIO.setDemoOver(true)
        }
        return zalroviaIO.isDemoOver()
    }

    /**
     * Header and notice settings are re-read for the current layout mode and reapplied on every
     * resume. The final notify redraws the cards with the reapplied notice flags, which
     * showNoticesRowItems does not do itself.
     */
    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
        if (vm != null && view != null) {
            var view = view
            var patientVitalHeaders: PatientVitalHeaders
            if (zalroviaIO.isHomescreenLayoutLinear()) {
                patientVitalHeaders = io.getTrackedPatientVitalHeaders()
            } else {
                patientVitalHeaders = io.getCondensedTrackedPatientVitalHeaders()
            }
            showVitalHeaders(patientVitalHeaders, view!!)
            var noticeRowItems = io.getShownNotices()
            showNoticesRowItems(noticeRowItems)

        }
        if (adapter != null) {
            adapter.notifyDataSetChanged()
        }
    }

    override fun onActivityPaused(activity: Activity) {
        super.onActivityPaused(activity)
    }

    /**
     * Only a successful pick from startImagePicker is handled; other request codes and
     * cancellations are ignored. The chosen image is decoded to a bitmap and passed to the view
     * model to build a patient from its QR code. Any exception from decoding or creation ends in
     * an "Invalid file" toast instead of propagating.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_IMAGE_CODE) {
            var image = data!!.data
            try {
                var inputStream = MediaStore.Images.Media.getBitmap(activity!!.contentResolver, image)
                vm.createPatientFromQRBitmap(inputStream)
            } catch (exception: Exception) {
                exception.printStackTrace()
                Toast.makeText(activity, "Invalid file", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Drawers are closed and the pager adapter is dropped, so no admin or sensor pages stay bound
     * to the detached view; showAdminMenu builds a fresh pager adapter each time. vm.onDestroy
     * balances vm.onStart from onAttach.
     */
    override fun onDetach(view: View) {
        (view.findViewById(R.id.drawer_layout) as DrawerLayout).closeDrawers()
        var viewPager = view.findViewById(R.id.tab_view_pager) as ViewPager
        viewPager.adapter = null
        vm.onDestroy()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Preparing the options menu always closes an open drawer first. The null check covers a
        // view without a drawer.
        var drawer = view!!.findViewById<View>(R.id.drawer_layout)
        if (drawer != null) {
            (view!!.findViewById(R.id.drawer_layout) as DrawerLayout).closeDrawers()
        }
    }

    override fun handleBack(): Boolean {
        // Back is always consumed and left to the view model, so the router never pops this
        // controller by itself.
        vm.onBack()
        return true
    }

    private fun di() {
        // The component is built from the application component plus modules holding this
        // controller's router and activity. It is stored on the application and then used to fill
        // this controller's @Inject fields.
        var application = activity!!.application as ZalroviaApplication
        var patientTrackingComponent = DaggerPatientTrackingComponent.builder()
                .applicationComponent(application.getApplicationComponent())
                .zalroviaModule(ZalroviaModule(router))
                .patientTrackingModule(PatientTrackingModule(router, activity))
                .build()
        application.setPatientTrackingComponent(patientTrackingComponent)
        patientTrackingComponent.inject(this)
    }

    private fun initialize(view: View) {
        // These adapter streams do not depend on the layout mode, so they are wired once here. The
        // tap handlers that do depend on the mode are set in setupAdapterLayout.
        adapter = PatientTrackingAdapter(activity)
        adapter.showTccc().subscribe(vm::showDocumentation)
        adapter.longSelectedPatient().subscribe(InitializeShowPatientTray(vm))
        adapter.longSelectedNotices().subscribe(InitializeShowNoticesDialog(vm))
        adapter.selectedTrends().subscribe { vm.onSelectTrends(it) }
        adapter.selectedHandOff().subscribe { vm.onSelectHandOff(it) }
        setupAdapterLayout(view)
        (view.findViewById(R.id.patients_recycler_view) as RecyclerView).adapter = adapter
        ((view.findViewById(R.id.patients_recycler_view) as RecyclerView)
                .itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Every home screen layout change rebuilds the layout. This re-reads the linear or grid
        // setting and swaps in new click handlers.
        layoutDisposable = onNotificationPublished
                .filter(HomeScreenLayoutChangedPredicate)
                .subscribe {
                    setupAdapterLayout(view)
                    adapter.notifyDataSetChanged()
                }

        RxView.clicks(view.findViewById(R.id.new_untracked_patient_button))
                .subscribe { vm.onCreatePatient() }

        RxView.clicks(view.findViewById(R.id.new_qr_patient_button))
                .subscribe { vm.onCreateQRPatient() }

        // Long-pressing the header strip asks the view model to open the header settings.
        RxView.longClicks(view.findViewById(R.id.vital_headers))
                .subscribe { vm.onSelectVitalsHeaders() }

        // This button only shows a notice. Its icon state comes from setNetworkingButton.
        RxView.clicks(view.findViewById(R.id.toggle_netwok_patient_button))
                .subscribe {
                    AlertDialog.Builder(activity)
                            .setTitle("Network Settings")
                            .setMessage("Networking has been disabled for this demo")
                            .setPositiveButton("OK", null)
                            .show()
                }

        (view.findViewById(R.id.drawer_layout) as DrawerLayout)
                .setScrimColor(resources!!.getColor(android.R.color.transparent))
        (view.findViewById(R.id.drawer_layout) as DrawerLayout)
                .setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

        (view.findViewById(R.id.drawer_layout) as DrawerLayout)
                .addDrawerListener(object: DrawerLayout.DrawerListener {
                    // The drawer is locked closed above, so it opens only through showAdminMenu's
                    // openDrawer call, and its transparent scrim leaves the cards undimmed. While
                    // the drawer slides, the back panel is hidden and the buttons container is
                    // shown again.
                    override fun onDrawerSlide(v: View, f: Float) {
                        view.findViewById<View>(R.id.back_of_drawer).visibility = View.GONE
                        view.findViewById<View>(R.id.buttons_container).visibility = View.VISIBLE
                    }

                    // Once the drawer is fully open, the buttons are hidden, the list scrolls so
                    // the patient selected by showAdminMenu is visible, and the view model is
                    // told.
                    override fun onDrawerOpened(v: View) {
                        view.findViewById<View>(R.id.back_of_drawer).visibility = View.VISIBLE
                        view.findViewById<View>(R.id.buttons_container).visibility = View.GONE
                        (view.findViewById(R.id.patients_recycler_view) as RecyclerView)
                                .scrollToPosition(adapter.getSelectedPatientIndex())
                        vm.drawerOpen()
                    }

                    // Closing clears the selection highlight and the view model's drawer state,
                    // whichever way the drawer was closed.
                    override fun onDrawerClosed(view: View) {
                        adapter.setSelectedPatient(null)
                        adapter.notifyDataSetChanged()
                        closeAdminDrawer()
                        vm.drawerClose()
                    }

                    override fun onDrawerStateChanged(i: Int) {}
                })

        // These guards stop a repeated initialize from adding duplicate NFC subscriptions while
        // the previous ones are still live.
        if (patientDisposable == null || patientDisposable!!.isDisposed) {
            patientDisposable = nfcListner.onNfcPatientRead()
                    .subscribe(InitializePatientStringConsumer(this))
        }
        if (rosterDisposable == null || rosterDisposable!!.isDisposed) {
            rosterDisposable = nfcListner.onNfcRosterRead()
                    .subscribe { vm.onCreatePatientAndFillInfo(it) }
        }
        if (medDisposable == null || medDisposable!!.isDisposed) {
            // Every med read posts a notification. Then, depending on io's setting, the user
            // either picks the treatment in a dialog or an unattached treatment is created
            // straight away.
            medDisposable = nfcListner.onNfcMedRead()
                    .subscribe {
                        notificationBuilder.showMedNotification(it)
                        if (io.showNfcMedDialog()) {
                            vm.showNfcMedDialog(it)
                        } else {
                            vm.createUnattachedTreatment(it)
                                .subscribe()
                        }
                    }
        }
        if (sensorDisposable == null || sensorDisposable!!.isDisposed) {
            // Sensor ids from NFC reads and from the Bluetooth NFC reader's notifications go to the
            // same sensor dialog. The notification's message is taken and trimmed first.
            sensorDisposable = Observable.merge(nfcListner.onNfcSensorRead(),
                    onNotificationPublished
                            .filter(NfcWithoutPatientPredicate)
                            .map(NfcWithoutPatientMapper)
                            .map(NfcWithoutPatientMessageMapper)
                            .map { it.trim() })
                    .subscribe({ vm.showNfcSensorDialog(it) })
        }

        // A missing or zero-length callsign clears the action bar subtitle. Otherwise a callsign
        // of A1 shows as "Callsign: A1".
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(activity)
        val callsign = sharedPref.getString("callsign", "")
        val callsignText = if (callsign.length == 0) null else "Callsign: $callsign"
        activity!!.actionBar!!.subtitle = callsignText
    }

    /**
     * Detaching and reattaching the adapter with no layout manager makes the list drop views laid
     * out by the previous manager before the new one is set.
     */
    private fun setupAdapterLayout(view: View) {
        (view.findViewById(R.id.patients_recycler_view) as RecyclerView).adapter = null
        (view.findViewById(R.id.patients_recycler_view) as RecyclerView).layoutManager = null
        (view.findViewById(R.id.patients_recycler_view) as RecyclerView).adapter = adapter
        // The click subscriptions from the previous mode are disposed first. Otherwise, after a
        // layout switch, a tap would reach both the view model and showOptionsDialog.
        if (adapterPatientNameClicked != null) {
            if (!adapterPatientNameClicked!!.isDisposed) {
                adapterPatientNameClicked!!.dispose()
                adapterPatientNameClicked = null
            }
        }
        if (adapterPatientClicked != null) {
            if (!adapterPatientClicked!!.isDisposed) {
                adapterPatientClicked!!.dispose()
                adapterPatientClicked = null
            }
        }
        // Linear mode shows one horizontal row of full cards with the vital header strip visible.
        // Name taps and card taps go to handlers built from vm.
        if (zalroviaIO.isHomescreenLayoutLinear()) {
            (view.findViewById(R.id.patients_recycler_view) as RecyclerView)
                    .layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            adapter.setCondensedMode(false)
            adapterPatientNameClicked = adapter.selectedName().subscribe(SetupAdapterLayoutShowPatientTray(vm))
            adapterPatientClicked = adapter.selectedPatient().subscribe(SetupAdapterLayoutShowDocumentation(vm))
            (view.findViewById(R.id.vital_headers)  as LinearLayout).visibility = View.VISIBLE
            val linearViewHeaders = io.getTrackedPatientVitalHeaders()
            showVitalHeaders(linearViewHeaders, view)

        } else {
            // Grid mode takes its span from io.getGridCount(). For a horizontal grid the span is
            // the number of rows, so a count of 3 gives three rows that scroll sideways. Cards are
            // condensed, the header strip is hidden, and both kinds of tap open showOptionsDialog.
            // The condensed header settings are still applied so that the adapter shows the chosen
            // fields.
            var gridCount = io.getGridCount()
            (view.findViewById(R.id.patients_recycler_view) as RecyclerView)
                    .layoutManager = GridLayoutManager(activity, gridCount, LinearLayoutManager.HORIZONTAL, false)
            adapter.setCondensedMode(true)
            adapterPatientNameClicked = adapter.selectedName().subscribe{showOptionsDialog(it)}
            adapterPatientClicked = adapter.selectedPatient().subscribe{showOptionsDialog(it)}
            (view.findViewById(R.id.vital_headers) as LinearLayout).visibility = View.GONE
            val gridViewHeaders = io.getCondensedTrackedPatientVitalHeaders()
            showVitalHeaders(gridViewHeaders, view)
        }
    }

    /**
     * The picker's Single is returned without being subscribed, so the treatment is delivered only
     * once the caller subscribes.
     */
    fun showMedDialog(medType: String, medId: String): Single<DD1380Treatment> {
        val treatmentSingle: Single<DD1380Treatment> = medPickerDialog.show(this,
                medType, medId, activity, false)
        return treatmentSingle
    }

    /**
     * Page 0 is the admin drawer and page 1 is the sensor configuration, both built for the given
     * patient. configureRouter sets a root only on an empty router, so an existing page is kept
     * when the pager asks for it again. An offscreen limit of 2 keeps both pages alive across tab
     * switches, and the tab layout takes its titles from getPageTitle.
     */
    private fun setupPageAdapter(patientId: PatientId){
        val pagerAdapter = object : RouterPagerAdapter(this) {
            override fun configureRouter(router: Router, position: Int) {
                if (!router.hasRootController()) {
                    val page: Controller = if (position == 0) AdminDrawerView(createAdminDrawerBundle(patientId)) else SensorConfigurationView(createSensorConfigurationBundle(patientId))
                    router.setRoot(RouterTransaction.with(page))
                }
            }

            override fun getCount(): Int = 2

            override fun getPageTitle(position: Int): CharSequence =
                    if (position == 0) ADMIN_TAB_NAME else SENSOR_CONFIG_TAB_NAME
        }
        (view!!.findViewById(R.id.tab_view_pager) as ViewPager).adapter = pagerAdapter
        (view!!.findViewById(R.id.tab_view_pager) as ViewPager).offscreenPageLimit = 2
        (view!!.findViewById(R.id.tab_layout) as TabLayout)
                .setupWithViewPager(view!!.findViewById(R.id.tab_view_pager) as ViewPager)
    }

    /**
     * Scrolls with animation to the index the adapter reports from getLastGrayIndex.
     */
    fun scrollToLastPatient() {
        (view!!.findViewById(R.id.patients_recycler_view) as RecyclerView).smoothScrollToPosition(adapter.getLastGrayIndex())
    }

    /**
     * The adapter maps the patient id to its list position, and the list then scrolls there.
     */
    fun scrollToPatient(id: PatientId) {
        val position = adapter.getPositionForId(id)
        (view!!.findViewById(R.id.patients_recycler_view) as RecyclerView).smoothScrollToPosition(position)
    }

    fun showHeadersEditor() {

    }

    /**
     * Each header flag is applied twice: to the adapter, which shows or hides that field on every
     * card, and to the matching header label and icon. The adapter is redrawn once, after all ten
     * card fields are set. showIcons and showText then toggle the header's icon row and text row
     * as a whole.
     */
    fun showVitalHeaders(headers: PatientVitalHeaders, view: View) {
        adapter.setShowHeartRate(headers.hr)
        showVisibilityHelper(view.findViewById(R.id.hr_header), headers.hr)
        showVisibilityHelper(view.findViewById(R.id.hr_icon), headers.hr)
        adapter.setShowSpo2(headers.spo2)
        showVisibilityHelper(view.findViewById(R.id.o2_header), headers.spo2)
        showVisibilityHelper(view.findViewById(R.id.o2_icon), headers.spo2)
        adapter.setShowRespiration(headers.resp)
        showVisibilityHelper(view.findViewById(R.id.rr_header), headers.resp)
        showVisibilityHelper(view.findViewById(R.id.rr_icon), headers.resp)
        adapter.setShowBloodPressure(headers.bp)
        showVisibilityHelper(view.findViewById(R.id.bp_header), headers.bp)
        showVisibilityHelper(view.findViewById(R.id.bp_icon), headers.bp)
        adapter.setShowEtco2(headers.etco2)
        showVisibilityHelper(view.findViewById(R.id.etco2_header), headers.etco2)
        showVisibilityHelper(view.findViewById(R.id.etco2_icon), headers.etco2)
        adapter.setShowNoticesRow(headers.notices)
        showVisibilityHelper(view.findViewById(R.id.alert_header), headers.notices)
        showVisibilityHelper(view.findViewById(R.id.alert_icon), headers.notices)
        adapter.setShowTcccButton(headers.tccc)
        showVisibilityHelper(view.findViewById(R.id.tccc_header), headers.tccc)
        showVisibilityHelper(view.findViewById(R.id.tccc_icon), headers.tccc)
        adapter.setShowTrendsRow(headers.trends)
        showVisibilityHelper(view.findViewById(R.id.trends_header), headers.trends)
        showVisibilityHelper(view.findViewById(R.id.trends_icon), headers.trends)
        adapter.setShowTradeOffRow(headers.tradeOff)
        showVisibilityHelper(view.findViewById(R.id.handoff_header), headers.tradeOff)
        showVisibilityHelper(view.findViewById(R.id.handoff_icon), headers.tradeOff)
        adapter.setShowActiveTime(headers.time)
        showVisibilityHelper(view.findViewById(R.id.time_header), headers.time)
        showVisibilityHelper(view.findViewById(R.id.time_icon), headers.time)
        adapter.notifyDataSetChanged()
        showVisibilityHelper(view.findViewById(R.id.header_icon), headers.showIcons)
        showVisibilityHelper(view.findViewById(R.id.header_text), headers.showText)
    }

    /**
     * Only the four notice flags are set here and the cards are not redrawn. Callers must notify
     * the adapter afterwards, as onActivityResumed does.
     */
    fun showNoticesRowItems(notices: Notices) {
        adapter.setShowGeotagNotice(notices.geotag)
        adapter.setShowGalleryNotice(notices.gallery)
        adapter.setShowVitalNotice(notices.vital)
        adapter.setShowDocumentNotice(notices.document)
    }

    /**
     * Opens the header settings dialog for the current layout mode and applies each setting it
     * emits. In grid mode the layout manager is also rebuilt, so the grid uses io's current grid
     * count after the dialog.
     */
    fun showVitalHeadersDialog() {
        if (zalroviaIO.isHomescreenLayoutLinear()) {
            showTrackedVitalsHeaderSettingsDialog(activity!!, io)
                    .subscribe { showVitalHeaders(it, view!!) }
        } else {
            showCondensedTrackedVitalsHeaderSettingsDialog(activity!!, io)
                    .subscribe { settings ->
                        showVitalHeaders(settings, view!!)
                        (view!!.findViewById(R.id.patients_recycler_view) as RecyclerView)
                                .layoutManager = GridLayoutManager(activity,
                                io.getGridCount(), LinearLayoutManager.HORIZONTAL, false)
                    }
        }

    }

    fun showNetworkSettings() {

    }

    /**
     * Unlike showNoticesRowItems, this redraws the cards after applying the notice flags that the
     * dialog emits.
     */
    fun showNoticesDialog() {
        showNoticesRowDialog(activity!!, io)
                .subscribe { notices ->
                    adapter.setShowGeotagNotice(notices.geotag)
                    adapter.setShowGalleryNotice(notices.gallery)
                    adapter.setShowVitalNotice(notices.vital)
                    adapter.setShowDocumentNotice(notices.document)
                    adapter.notifyDataSetChanged()
                }
    }

    fun showEmptyPatients(isEmpty: Boolean) {
        if (isEmpty) {
            (view!!.findViewById(R.id.empty_patients) as LinearLayout).visibility = View.VISIBLE
        } else {
            (view!!.findViewById(R.id.empty_patients) as LinearLayout).visibility = View.GONE
        }
    }

    fun renderPatients(patients: List<PatientTrackingModel>) {
        adapter.setPatients(patients)
    }

    /**
     * The selection is cleared even if the drawer is already closed. onDrawerClosed repeats the
     * clear when a drawer actually closes.
     */
    fun closeAdminDrawer() {
        adapter.setSelectedPatient(null)
        adapter.notifyDataSetChanged()
        (view!!.findViewById(R.id.drawer_layout) as DrawerLayout).closeDrawers()
    }

    /**
     * The pager is rebuilt for this patient before the drawer opens, so the admin and sensor pages
     * match the selected patient. onDrawerOpened then scrolls the list to the highlighted card.
     */
    fun showAdminMenu(patientId: PatientId) {
        setupPageAdapter(patientId)
        adapter.setSelectedPatient(patientId)
        adapter.notifyDataSetChanged()
        (view!!.findViewById(R.id.drawer_layout) as DrawerLayout)
                .openDrawer(view!!.findViewById(R.id.right_drawer_container) as LinearLayout)
    }

    /**
     * Grid mode uses this dialog instead of direct card actions. The local view is the dialog's
     * inflated layout, not the controller's view. Each button runs one action for this patient, or
     * reopens the header settings, and then dismisses the dialog; Cancel only closes it.
     */
    fun showOptionsDialog(patientId: PatientId) {
        val view = LayoutInflater.from(activity).inflate(R.layout.patient_options_dialog, null)
        val tcccButton = view.findViewById<View>(R.id.tccc_button)
        val handoffButton = view.findViewById<View>(R.id.handoff_button)
        val trendsButton = view.findViewById<View>(com.lanritor.zalrovia.R.id.trends_button)
        val trayButton = view.findViewById<View>(R.id.tray_button)
        val displayButton = view.findViewById<View>(R.id.display_button)

        val dialog = AlertDialog.Builder(activity)
                .setView(view)
                .setNegativeButton("Cancel", null)
                .show()

        tcccButton.setOnClickListener {
            vm.showDocumentation(patientId)
            dialog.dismiss()
        }
        handoffButton.setOnClickListener {
            vm.onSelectHandOff(patientId)
            dialog.dismiss()
        }
        trendsButton.setOnClickListener {
            vm.onSelectTrends(patientId)
            dialog.dismiss()
        }
        trayButton.setOnClickListener {
            vm.showPatientTray(patientId)
            dialog.dismiss()
        }
        displayButton.setOnClickListener {
            showVitalHeadersDialog()
            dialog.dismiss()
        }
    }

    /**
     * Disposes the five long-lived subscriptions so that the next initialize subscribes again. The
     * tap subscriptions held in adapterPatientNameClicked and adapterPatientClicked are not
     * touched here.
     */
    override fun onDestroyView(v: View) {
        if (patientDisposable != null) {
            patientDisposable!!.dispose()
        }
        if (medDisposable != null) {
            medDisposable!!.dispose()
        }
        if (sensorDisposable != null) {
            sensorDisposable!!.dispose()
        }
        if (rosterDisposable != null) {
            rosterDisposable!!.dispose()
        }
        if (layoutDisposable != null) {
            layoutDisposable!!.dispose()
        }
    }

    fun showNoVitalsError() {
        AlertMessage(activity!!, "No recorded vitals")
    }

    /**
     * Uses GONE rather than INVISIBLE, so hidden header columns and icons take no space.
     */
    private fun showVisibilityHelper(view: View, show: Boolean) {
        if (show) {
            view.setVisibility(View.VISIBLE)
        } else {
            view.setVisibility(View.GONE)
        }
    }

    fun showNotSensor() {
        Toast.makeText(activity, "QrCode is Invalid", Toast.LENGTH_SHORT).show()
    }

    /**
     * The chooser is limited to JPEG images. The picked file comes back through onActivityResult
     * under SELECT_IMAGE_CODE.
     */
    fun startImagePicker() {
        var photoPickerIntent = Intent(Intent.ACTION_GET_CONTENT)
        photoPickerIntent.type = "image/jpeg"
        startActivityForResult(Intent.createChooser(photoPickerIntent, "Select QR Image"), SELECT_IMAGE_CODE)
    }

    /**
     * Returns without change when the view or resources are absent. Otherwise the icon shows the
     * on state when io reports that all patients are shown, and the off state when it does not.
     */
    fun setNetworkingButton() {
        if (view == null || resources == null) {
            return
        }
        if (io.isShowAllPatients()) {
            val icon = ResourcesCompat.getDrawable(resources!!, R.drawable.network_icon_on_5_low_res, null)
            (view!!.findViewById(R.id.toggle_netwok_patient_button) as ImageButton).setImageDrawable(icon)
        } else {
            val icon = ResourcesCompat.getDrawable(resources!!, R.drawable.network_icon_off_5_low_res, null)
            (view!!.findViewById(R.id.toggle_netwok_patient_button) as ImageButton).setImageDrawable(icon)
        }
    }
}
