/*
 * Runs the patient archive screen as a Conductor controller: an expandable list of archived
 * patients grouped under day headers, a search field that filters it, and an executive report
 * dialog. Each click stream from the adapter goes to the injected view model. The view model then
 * drives the screen through the public methods here, such as updateHeaders, showPDFs and the
 * confirmation and progress helpers. Injection in onCreateView must come before the adapter and
 * view model are used. onAttach starts the view model and reinstalls the search listener that
 * onDetach removes.
 */
package com.lanritor.zalrovia.presentation.patientarchive

import android.app.AlertDialog
import android.app.SearchManager
import android.content.Context
import android.graphics.Color
import android.preference.PreferenceManager
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.ExpandableListView
import android.widget.LinearLayout
import android.widget.SearchView
import android.widget.TextView

import zalrovia.batman.dd1380library.id.PatientId

import camera.batman.dd1380commandslibrary.command.util.MedList

import com.lanritor.zalrovia.R
import com.lanritor.zalrovia.di.ZalroviaApplication
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO
import com.lanritor.zalrovia.presentation.AlertMessage
import com.lanritor.zalrovia.presentation.Optional
import zalrovia.batman.exportlibrary.Pair
import com.lanritor.zalrovia.presentation.createPatientArchiveComponent
import com.lanritor.zalrovia.presentation.analytics.FirebaseZalroviaAnalytics
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaActivity
import com.lanritor.zalrovia.presentation.dialogs.DocumentType
import com.lanritor.zalrovia.presentation.dialogs.showMultiSelectReferenceSearchDialog
import com.lanritor.zalrovia.presentation.dialogs.showPDFDialog
import com.lanritor.zalrovia.presentation.misc.Dialogs
import com.lanritor.zalrovia.presentation.tutorial.TutorialShower
import com.bluelinelabs.conductor.Controller

import io.reactivex.Single

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import javax.inject.Inject

class PatientArchiveView : Controller() {

    /**
     * Built in onCreateView, so updateHeaders and updateVoiceRecording must not be called before
     * the view has been created.
     */
    private lateinit var patientsListAdapter: PatientArchiveListAdapter
    @Inject lateinit var firebaseZalroviaAnalytics: FirebaseZalroviaAnalytics
    @Inject lateinit var medList: MedList
    @Inject lateinit var patientTrackingIO: PatientTrackingIO
    @Inject lateinit var tutorialShower: TutorialShower
    @Inject lateinit var vm: PatientArchiveViewModel
    private var execReportGenerator: ExecReportGenerator? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {

        val view = inflater.inflate(R.layout.patient_archive_fragment, container, false)

        // If no callsign is stored, the default is the empty string, so the subtitle reads "-
        // Patient Archive".
        val callsign = PreferenceManager.getDefaultSharedPreferences(activity).getString("callsign", "")
        activity!!.actionBar!!.subtitle = "$callsign- " + "Patient Archive"

        // Fills every @Inject field. It must run before the adapter is built, because the adapter
        // takes patientTrackingIO and the subscriptions below call into vm.
        createPatientArchiveComponent((activity!!.application as ZalroviaApplication).applicationComponent,
                activity!!, router)
                .inject(this)

        patientsListAdapter = PatientArchiveListAdapter(applicationContext, patientTrackingIO)
        // Each adapter stream is forwarded to one view model handler. Most pass only the item's
        // id, while delete-day, delete-patient and print pass the whole object.
        patientsListAdapter.selectedDeleteDay().subscribe({ vm.onSelectDeleteDay(it)})
        patientsListAdapter.didLongSelectPatient().subscribe({ vm.onSelectDeletePatient(it)})
        patientsListAdapter.selectedMic().subscribe({ vm.onSelectMic(it.id)})
        patientsListAdapter.selectedDD1380().subscribe({ vm.onSelectDD1380(it.id)})
        patientsListAdapter.selectedTrends().subscribe({ vm.onSelectTrends(it.id)})
        patientsListAdapter.selectedPDFs().subscribe({ vm.onSelectPdf(it.id)})
        patientsListAdapter.selectedPrint().subscribe({vm.onSelectPrint(it)})
        patientsListAdapter.selectedGallery().subscribe({vm.onSelectGallery(it.id)})
        patientsListAdapter.shareArchivePatient().subscribe({vm.onSelectShare(it.id)})

        val metrics = DisplayMetrics()
        val wm = activity!!.windowManager
        wm.defaultDisplay.getMetrics(metrics)

        // The adapter is attached to the list here and the search field starts unfocused.
        view.findViewById<ExpandableListView>(R.id.patient_archive_listview).setAdapter(patientsListAdapter)
        view.findViewById<SearchView>(R.id.search).clearFocus()

        initializeSearchView(view)

        view.findViewById<Button>(R.id.exec_button).setOnClickListener { vm.onSelectExecutive() }

        // Switches the adapter between showing local names and the other identifier form. The view
        // model is not involved.
        view.findViewById<Button>(R.id.id_toggle_button).setOnClickListener { patientsListAdapter.toggleShowLocalName() }

        // The tutorial is only shown when it is new to the user, as the call name states. The
        // decision is made inside TutorialShower.
        tutorialShower.showPatientArchiveTutorialIfNew(activity)

        return view
    }

    /**
     * Passes this controller to the view model on every attach. It then installs a fresh search
     * listener, because onDetach cleared the old one, and refreshes the recording marker in the
     * list.
     */
    override fun onAttach(view: View) {
        super.onAttach(view)
        vm.onStart(this)
        initializeSearchView(view)
        updateVoiceRecording()
    }

    /**
     * Drops the query listener so a detached view no longer filters the adapter.
     */
    override fun onDetach(view: View) {
        super.onDetach(view)
        view.findViewById<SearchView>(R.id.search).setOnQueryTextListener(null)
    }

    fun updateHeaders(headers: List<PatientArchiveHeaderItem>) {
        patientsListAdapter.setHeaders(headers)
    }

    // ****************************************************************************************************************************************************
    //
    // internals
    //
    // ****************************************************************************************************************************************************

    private fun initializeSearchView(view: View) {
        // Links the SearchView to the activity's searchable configuration, whitens its text, and
        // filters the archive on every keystroke as well as on submit.
        val activity = activity!!
        val searchManager = activity.getSystemService(Context.SEARCH_SERVICE) as SearchManager
        view.findViewById<SearchView>(R.id.search).setSearchableInfo(searchManager.getSearchableInfo(activity.componentName))
        changeSearchViewTextColor(view.findViewById(R.id.search))
        view.findViewById<SearchView>(R.id.search).setOnQueryTextListener(object : SearchView.OnQueryTextListener {

            // Returning false leaves the SearchView free to run its default submit action after
            // the filter is applied.
            override fun onQueryTextSubmit(newString: String): Boolean {
                patientsListAdapter.filterArchive(newString)
                // Focus is released after submit so the field stops taking input. Plain text
                // changes keep focus.
                view.findViewById<SearchView>(R.id.search).clearFocus()
                return false
            }

            override fun onQueryTextChange(newString: String): Boolean {
                patientsListAdapter.filterArchive(newString)
                return false
            }
        })
    }

    /**
     * Walks the view tree depth first and makes every TextView it reaches white, which reaches the
     * SearchView's inner text field. A null view or any view that is neither a TextView nor a
     * ViewGroup is ignored. A TextView ends its own branch, and a ViewGroup recurses into each
     * child in index order.
     */
    private fun changeSearchViewTextColor(view: View?) {
        if (view != null) {
            if (view is TextView) {
                view.setTextColor(Color.WHITE)
                return
            } else if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    val child = view.getChildAt(i)
                    changeSearchViewTextColor(child)
                }
            }

        }
    }


    // ****************************************************************************************************************************************************
    // PDFs
    // ****************************************************************************************************************************************************

    fun showPDFs(maceDocument: Boolean, burnDocument: Boolean, patientId: PatientId) {
        // An empty Optional, for example when the dialog is cancelled, is filtered out, so the
        // get()!! that follows only sees a present document type.
        showPDFDialog(activity!!, maceDocument, burnDocument, "Open Pdf")
                .filter({ !it.isEmpty() })
                .map({ it.get()!! })
                .subscribe({ vm.onDocumentSelected(it, patientId) })
    }

    /**
     * Returns the dialog's Single without subscribing to it, so the caller decides what to do with
     * the chosen type or an empty result.
     */
    fun showPdfConfirmationDialog(maceDocument: Boolean, burnDocument: Boolean): Single<Optional<DocumentType>> {
        return showPDFDialog(activity!!, maceDocument, burnDocument, "Print Receipt")
    }


    // ****************************************************************************************************************************************************
    // Exec Report Stuff
    // ****************************************************************************************************************************************************


    fun execReportAlert() {
        // params is one mutable object shared by the checkbox listeners, setupDateButtons and the
        // Process handler. Each of them writes to or reads from the same instance for as long as
        // the dialog is open.
        val params = ExecReportParams()
        val builder = AlertDialog.Builder(activity!!)
        val inflater = activity!!.layoutInflater
        val dialogView = inflater.inflate(R.layout.executive_report_alert, null)

        val startDateButton = dialogView.findViewById<Button>(R.id.start_date_button)
        val endDateButton = dialogView.findViewById<Button>(R.id.end_date_button)
        val medsCheckBox = dialogView.findViewById<CheckBox>(R.id.meds_check_box)
        val eventsCheckBox = dialogView.findViewById<CheckBox>(R.id.events_check_box)
        val consumablesCheckBox = dialogView.findViewById<CheckBox>(R.id.consumables_check_box)
        val hasZipDataCheckBox = dialogView.findViewById<CheckBox>(R.id.zip_data_check_box)
        val archivePatientsCheckBox = dialogView.findViewById<CheckBox>(R.id.archive_patients_check_box)
        val csvCheckBox = dialogView.findViewById<CheckBox>(R.id.save_report_check_box)
        val printCsvCheckBox = dialogView.findViewById<CheckBox>(R.id.print_report_check_box)
        val showAF579 = dialogView.findViewById<CheckBox>(R.id.af579)
        val af579Container = dialogView.findViewById<LinearLayout>(R.id.container)
        val csvReportPreferences = dialogView.findViewById<LinearLayout>(R.id.csv_preferences_holder)
        val medRecyclerView = dialogView.findViewById<RecyclerView>(R.id.medList)

        // The CSV preferences section is only visible while the save-report box is checked.
        csvCheckBox.setOnCheckedChangeListener { _, _ ->
            if (csvCheckBox.isChecked) {
                csvReportPreferences.visibility = View.VISIBLE
            } else {
                csvReportPreferences.visibility = View.GONE
            }
        }

        // The AF579 med picker area is shown only while its checkbox is checked.
        showAF579.setOnCheckedChangeListener { _, _ ->
            if (showAF579.isChecked) {
                af579Container.visibility = View.VISIBLE
            } else {
                af579Container.visibility = View.GONE
            }
        }

        // Backing list of the AF579 adapter. It is changed in place, so every change must be
        // followed by notifyDataSetChanged.
        val medsToShow = ArrayList<String>()

        val af579MedAdapter = AF579MedAdapter(activity!!, medsToShow)
        af579MedAdapter.setItemClickListener(object: AF579MedAdapter.ItemClickListener {
            override fun onItemClicked(position: Int) {
                // Offers the med names with duplicates removed. toSet drops repeats, and toList
                // keeps the set's iteration order.
                showMultiSelectReferenceSearchDialog(activity!!, medList.nameList.toSet().toList())
                        .subscribe{
                            // A name already in the list is not added again, but the toast still
                            // appears for it.
                            if (!medsToShow.contains(it)) {
                                medsToShow.add(it)
                            }
                            android.widget.Toast.makeText(activity!!, it, android.widget.Toast.LENGTH_SHORT).show()
                            af579MedAdapter.notifyDataSetChanged()

                            medRecyclerView.visibility = View.VISIBLE
                            // Once at least one med is chosen, the grid replaces the choose
                            // button.
                            dialogView.findViewById<Button>(R.id.choose_meds).visibility = View.INVISIBLE
                        }
            }

            override fun onItemLongClicked(position: Int) {
                // position is the clicked row's adapter index. Removing the last entry hides the
                // grid and brings back the choose button.
                medsToShow.removeAt(position)
                af579MedAdapter.notifyDataSetChanged()

                if (medsToShow.isEmpty()) {
                    medRecyclerView.visibility = View.INVISIBLE

                    dialogView.findViewById<Button>(R.id.choose_meds).visibility = View.VISIBLE
                }
            }
        })

        // The same selection flow as the item click, used before any med has been chosen.
        dialogView.findViewById<Button>(R.id.choose_meds).setOnClickListener {
            showMultiSelectReferenceSearchDialog(activity!!, medList.nameList.toSet().toList())
                    .subscribe{
                        if (!medsToShow.contains(it)) {
                            medsToShow.add(it)
                        }
                        android.widget.Toast.makeText(activity!!, it, android.widget.Toast.LENGTH_SHORT).show()
                        af579MedAdapter.notifyDataSetChanged()

                        medRecyclerView.visibility = View.VISIBLE
                        dialogView.findViewById<Button>(R.id.choose_meds).visibility = View.INVISIBLE
                    }
        }


        // Meds are laid out three per row, scrolling vertically.
        medRecyclerView.layoutManager = GridLayoutManager(activity!!, 3, GridLayoutManager.VERTICAL, false)
        medRecyclerView.adapter = af579MedAdapter


        builder.setNegativeButton("Cancel") { dialogInterface, _ -> dialogInterface.dismiss() }

        // Validates in a fixed order: a start date must have been picked, then both button texts
        // must parse, then the end date must not precede the start date. Only after all three
        // passes does it generate the report.
        builder.setPositiveButton("Process") { dialogInterface, _ ->

            val simpleDateFormat = SimpleDateFormat("MM-dd-yyyy")

            var startDate: Date? = null
            var endDate: Date? = null

            val startDateString = startDateButton.text.toString()
            val endDateString = endDateButton.text.toString()

            // Checks the start date that the picker stored in params, not the button text, so a
            // label left untouched on the button fails here.
            if (params.startDate == "") {

                android.widget.Toast.makeText(activity, "Could not process: Please select a date.", android.widget.Toast.LENGTH_SHORT).show()

            } else {

                // If one of the two parses throws, the later one never runs, so at least one date
                // stays null and the check below reports an invalid date.
                try {
                    startDate = simpleDateFormat.parse(startDateString)
                    endDate = simpleDateFormat.parse(endDateString)
                } catch (e: ParseException) {
                    Log.e("Exec Report", "invalid date")
                }

                if (startDate == null || endDate == null) {
                    android.widget.Toast.makeText(activity, "Report not generated: invalid date.", android.widget.Toast.LENGTH_SHORT).show()
                } else if (endDate.before(startDate)) {
                    android.widget.Toast.makeText(activity, "Report not generated: end date cannot be before start date.", android.widget.Toast.LENGTH_SHORT).show()
                } else {
                    // The progress dialog opens before the branch. Within this method only the No
                    // button of the delete confirmation closes it again.
                    showProgressDialog("Processing...")

                    // Copies the selection so that later edits to medsToShow do not change what
                    // the report receives.
                    val medsToKeep = ArrayList(medsToShow)

                    if (archivePatientsCheckBox.isChecked) {
                        val archiveConfirmationBuilder = AlertDialog.Builder(activity)
                        archiveConfirmationBuilder.setTitle("Delete Patients")
                        archiveConfirmationBuilder.setMessage("Are you sure you want to delete all patient data from $startDateString to $endDateString?")
                        archiveConfirmationBuilder.setNegativeButton("No") { dialog, _ ->
                            hideProgressDialog()
                            dialog.dismiss()
                        }

                        // Copies to vals so the inner lambda captures non-null Dates. The captured
                        // vars cannot be smart cast inside it.
                        val finalStartDate = startDate
                        val finalEndDate = endDate

                        // Report generation with archiving enabled happens only after this
                        // explicit Yes.
                        archiveConfirmationBuilder.setPositiveButton("Yes") { _, _ ->

                            vm.onGenerateReport(startDateString, endDateString, finalStartDate, finalEndDate, params, csvCheckBox.isChecked, printCsvCheckBox.isChecked && printCsvCheckBox.isChecked, hasZipDataCheckBox.isChecked, archivePatientsCheckBox.isChecked, showAF579.isChecked, medsToKeep)

                        }

                        archiveConfirmationBuilder.create().show()
                    } else {
                        vm.onGenerateReport(startDateString, endDateString, startDate, endDate, params, csvCheckBox.isChecked, printCsvCheckBox.isChecked && printCsvCheckBox.isChecked, hasZipDataCheckBox.isChecked, archivePatientsCheckBox.isChecked, showAF579.isChecked, medsToKeep)
                    }
                }
            }

            // The main dialog closes in every case, including after a validation toast, so the
            // user must reopen it to try again.
            dialogInterface.dismiss()
        }

        // Wires the date pickers to the same params instance that the Process handler reads.
        setupDateButtons(dialogView, params)

        // The report flags follow the checkboxes only when one is clicked. Until then, params
        // keeps whatever ExecReportParams starts with.
        medsCheckBox.setOnClickListener {
            if (medsCheckBox.isChecked) {
                params.isMeds = true
            } else {
                params.isMeds = false
            }
        }

        eventsCheckBox.setOnClickListener {
            if (eventsCheckBox.isChecked) {
                params.isEvents = true
            } else {
                params.isEvents = false
            }
        }

        consumablesCheckBox.setOnClickListener {
            if (consumablesCheckBox.isChecked) {
                params.isConsumables = true
            } else {
                params.isConsumables = false
            }
        }


        builder.setView(dialogView)
        builder.create().show()
    }

    /**
     * Each picker opens on today's date and checks the chosen value against the other button's
     * current text. If that text does not parse, for example while it still shows its layout
     * label, the ParseException path copies the chosen date into both buttons and both params
     * fields. The first pick therefore sets a one-day range.
     */
    fun setupDateButtons(dialogView: View, params: ExecReportParams) {
        val startDateButton = dialogView.findViewById<View>(R.id.start_date_button) as Button
        val endDateButton = dialogView.findViewById<View>(R.id.end_date_button) as Button

        startDateButton.setOnClickListener {
            Dialogs.showDateSpinner(activity!!,
                    Calendar.getInstance().get(Calendar.YEAR),
                    Calendar.getInstance().get(Calendar.MONTH),
                    Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).subscribe { date ->
                val sdf = SimpleDateFormat("MM-dd-yyyy")
                try {
                    val sDate = sdf.parse(date)
                    val eDate = sdf.parse(endDateButton.text.toString())

                    // A start date equal to the end date passes, because after is strict.
                    if (sDate.after(eDate)) {
                        android.widget.Toast.makeText(activity, "Start date cannot be after end date.", android.widget.Toast.LENGTH_SHORT).show()
                    } else {
                        params.startDate = date
                        startDateButton.text = date
                    }
                } catch (e: ParseException) {
                    params.startDate = date
                    params.endDate = date
                    startDateButton.text = date
                    endDateButton.text = date
                }
            }
        }

        // Mirrors the start picker. Here the chosen value is checked against the start button's
        // text.
        endDateButton.setOnClickListener {
            Dialogs.showDateSpinner(activity!!,
                    Calendar.getInstance().get(Calendar.YEAR),
                    Calendar.getInstance().get(Calendar.MONTH),
                    Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).subscribe { date ->
                val sdf = SimpleDateFormat("MM-dd-yyyy")
                try {
                    val eDate = sdf.parse(date)
                    val sDate = sdf.parse(startDateButton.text.toString())
                    // An end date equal to the start date is accepted, since before is strict.
                    if (eDate.before(sDate)) {
                        android.widget.Toast.makeText(activity, "End date cannot be before start date.", android.widget.Toast.LENGTH_SHORT).show()
                    } else {
                        params.endDate = date
                        endDateButton.text = date
                    }
                } catch (e: ParseException) {
                    params.startDate = date
                    params.endDate = date
                    startDateButton.text = date
                    endDateButton.text = date
                }
            }
        }
    }


    /**
     * While recording, the adapter gets the recording patient's id, or "-1" when that id is null
     * or empty. When not recording, the adapter's recordingId is left unchanged. The list is
     * redrawn either way, and the activity updates its recording icon.
     */
    fun updateVoiceRecording() {
        if (vm.isRecording()) {
            val recordingId = vm.getRecordingPatientId()
            if (recordingId != null && recordingId != "") {
                patientsListAdapter.recordingId = recordingId
            } else {
                patientsListAdapter.recordingId = "-1"
            }
        }
        patientsListAdapter.notifyDataSetChanged()
        (activity as ZalroviaActivity).updateRecordingIconAndBackground()
    }

    // ****************************************************************************************************************************************************
    // Executive Report Helpers
    // ****************************************************************************************************************************************************

    fun createAndReturnCheckBoxGroup(value: String, addTo: LinearLayout): Pair<CheckBox, TextView> {
        // Builds a horizontal row with a label taking three quarters of the width and a checkbox
        // taking the remaining quarter. It appends the row to addTo and returns both widgets.
        // Spacing in dp is converted to pixels with density and rounded, so at density 2.0 the top
        // padding is 7 * 2.0 + 0.5 = 14.5, truncated to 14 px.
        val scale = resources!!.displayMetrics.density
        val ll = LinearLayout(activity)
        ll.orientation = LinearLayout.HORIZONTAL
        ll.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        val padding = (7 * scale + 0.5f).toInt()
        ll.setPadding(0, padding, 0, 0)

        val qText = TextView(activity)
        qText.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 3f)
        qText.gravity = Gravity.LEFT
        val qPadding = (20 * scale + 0.5f).toInt()
        qText.setPadding(qPadding, 0, 0, 0)
        qText.text = value
        qText.textSize = 13f

        val checkBox = CheckBox(activity)
        checkBox.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
        checkBox.gravity = Gravity.CENTER
        checkBox.isChecked = false


        ll.addView(qText)
        ll.addView(checkBox)
        addTo.addView(ll)

        return Pair(checkBox, qText)
    }

    /**
     * Delegates to the host activity, which must be a ZalroviaActivity or the cast throws.
     */
    fun showProgressDialog(text: String) {
        (activity as ZalroviaActivity).showProgressDialog(text)
    }

    /**
     * Shows a plain "No recorded vitals" alert to the user.
     */
    fun showNoVitalsError(){
        AlertMessage(activity!!, "No recorded vitals")
    }

    /**
     * Yes passes the whole header to the view model for deletion. No only hides the soft keyboard,
     * using the search field's window token.
     */
    fun showDeletepatientsForDayConfirmation(header: PatientArchiveHeaderItem) {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle("Are You Sure?")
        builder.setMessage("Do you want to delete all patients for ${header.date}?")

        builder.setPositiveButton("Yes") { _, _ ->
            vm.deleteDayConfirmed(header)
        }

        builder.setNegativeButton("No") { _, _ ->
            val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view!!.findViewById<SearchView>(R.id.search).windowToken, 0)
        }

        builder.create().show()
    }

    /**
     * Names the patient by local name in the prompt. Yes hands the item to the view model, and No
     * hides the keyboard.
     */
    fun showDeletepatientConfirmation(item: PatientArchiveItem) {
        val builder = AlertDialog.Builder(activity)


        builder.setTitle("Are You Sure?")
        builder.setMessage("Do you want to delete " + item.name.localName + "?")

        builder.setPositiveButton("Yes") { _, _ -> vm.deletePatientConfirmed(item) }

        builder.setNegativeButton("No") { _, _
            ->

            val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view!!.findViewById<SearchView>(R.id.search).windowToken, 0)
        }

        builder.create().show()
    }

    /**
     * Closes the progress dialog opened by showProgressDialog, again through the ZalroviaActivity
     * cast.
     */
    fun hideProgressDialog() {
        (activity as ZalroviaActivity).hideProgressDialog()
    }

}
