/*
 * Drives the mechanism-of-injury screen of a patient's DD1380 document. It loads the document,
 * shows its injury flags, evac category, body drawing and tourniquet counts in the controls, and
 * turns user actions into DD1380EditCommand objects. Control streams are merged in
 * bindToFieldChanges and passed through EditCommandFunction, while tourniquet removal and clearing
 * run their own edit-then-send chains. The canvas label list is the record of tourniquets; the
 * limb counts in moi.touniquetBody are kept in step by mapping a stroke's last point to a body
 * bounding box. Injection happens in onCreateView, streams are built when the document arrives in
 * onAttach, and onDetach drops them.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton

import zalrovia.batman.dd1380library.ColorSpinnerAdapter
import zalrovia.batman.dd1380library.dd1380.DD1380Document
import zalrovia.batman.dd1380library.dd1380.DD1380Info
import zalrovia.batman.dd1380library.dd1380.DD1380MechanismOfInjury
import zalrovia.batman.dd1380library.dd1380.valueobject.Evac
import zalrovia.batman.dd1380library.dd1380.valueobject.SimplePoint
import zalrovia.batman.dd1380library.id.DD1380DocumentId
import zalrovia.batman.dd1380library.id.PatientId
import zalrovia.batman.exportlibrary.valueobject.DD1380InjuryBoundingBox
import zalrovia.batman.patientlibrary.PatientModel
import zalrovia.batman.patientlibrary.Triage

import camera.batman.dd1380commandslibrary.command.AddOtherTqCommand
import camera.batman.dd1380commandslibrary.command.ChangeBluntMoiCommand
import camera.batman.dd1380commandslibrary.command.ChangeBurnMoiCommand
import camera.batman.dd1380commandslibrary.command.ChangeDrawViewCommand
import camera.batman.dd1380commandslibrary.command.ChangeEvacCommand
import camera.batman.dd1380commandslibrary.command.ChangeGswMoiCommand
import camera.batman.dd1380commandslibrary.command.ChangePenetratingCommand
import camera.batman.dd1380commandslibrary.command.ChangeTqLocationCommand
import camera.batman.dd1380commandslibrary.command.ChangedK9BodyType
import camera.batman.dd1380commandslibrary.command.ClearDrawViewCommand
import camera.batman.dd1380commandslibrary.command.DD1380EditCommand
import camera.batman.dd1380commandslibrary.command.RemoveDrawPointCommand
import camera.batman.dd1380commandslibrary.command.UndoDrawViewCommand

import com.lanritor.zalrovia.R
import com.lanritor.zalrovia.di.ZalroviaApplication
import com.lanritor.zalrovia.domain.interactor.command.SaveOtherMoiListCommandHandler
import com.lanritor.zalrovia.domain.interactor.command.ToggleTriagePatientCommand
import com.lanritor.zalrovia.domain.interactor.command.ToggleTriagePatientCommandHandler
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.EditDD1380CommandHandler
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.LogDocumentEventCommandHandler
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.SendDD1380CommandHandler
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.UpdateDD1380MoiCommandHandler
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO
import com.lanritor.zalrovia.domain.interactor.query.GetOtherMoisQuery
import com.lanritor.zalrovia.domain.interactor.query.GetOtherMoisQueryHandler
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQuery
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQueryHandler
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientQuery
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientQueryHandler
import com.lanritor.zalrovia.domain.notification.DocUpdatedFromNetworkNotification
import com.lanritor.zalrovia.domain.notification.onNotificationPublished
import com.lanritor.zalrovia.presentation.createDD1380Component
import com.lanritor.zalrovia.presentation.tracking.tray.sensorconfiguration.PATIENT_ID_ARGS
import com.bluelinelabs.conductor.Controller
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.util.ArrayList
import java.util.Date

import javax.inject.Inject


/**
 * Every access to a control goes through view!!, which throws when Conductor holds no view for
 * this controller. The control subscriptions are made in onAttach and dropped in onDetach.
 */
class DD1380MechanismOfInjuryView(args: Bundle) : Controller(args) {


    /**
     * Read once when the controller is constructed. The cast throws if the Bundle has no PatientId
     * under PATIENT_ID_ARGS. The document, patient and triage calls all key on it.
     */
    private var patientId: PatientId = args.getSerializable(PATIENT_ID_ARGS) as PatientId
    /**
     * Replaced as a whole on the first load and on each network update. The tourniquet methods
     * also change its touniquetBody counts in place, so the next command carries the running
     * total.
     */
    internal lateinit var moi: DD1380MechanismOfInjury
    private lateinit var info: DD1380Info
    /**
     * Set only by the first document load. The edit streams are built right after it is set, in
     * the same callback, and each command reads it when the command is created.
     */
    internal lateinit var docId: DD1380DocumentId
    /**
     * Holds a list copy of the GetOtherMoisQuery result. It stays uninitialized until that query
     * delivers, and reading it earlier throws.
     */
    lateinit var otherMois: List<String>
    private lateinit var patient: PatientModel

    /**
     * Assigned in onAttach and disposed in onDetach. Because it is lateinit, onDetach relies on
     * onAttach having run first.
     */
    private lateinit var notificationDisp: Disposable
    /**
     * clear() in onDetach disposes the subscriptions it holds but leaves the composite usable, so
     * the next onAttach can add fresh ones. dispose() would make it reject later additions.
     */
    private val fieldDisposables = CompositeDisposable()

    /**
     * The handlers below are filled by inject(this) in onCreateView. Conductor runs onCreateView
     * before onAttach, which is where they are first used.
     */
    @Inject
    lateinit var updateDD1380MoiHandler: UpdateDD1380MoiCommandHandler

    @Inject
    lateinit var editDD1380CommandHandler: EditDD1380CommandHandler

    @Inject
    lateinit var getPatientQueryHandler : GetPatientQueryHandler

    @Inject
    lateinit var getDocumentQueryHandler: GetDD1380DocumentQueryHandler

    @Inject
    lateinit var toggleTriagePatientCommandHandler: ToggleTriagePatientCommandHandler

    @Inject
    lateinit var saveOtherMoiListCommandHandler: SaveOtherMoiListCommandHandler

    @Inject
    lateinit var patientTrackingIO: PatientTrackingIO

    @Inject
    lateinit var sendDD1380CommandHandler: SendDD1380CommandHandler

    @Inject
    lateinit var logDocumentEventCommandHandler: LogDocumentEventCommandHandler

    @Inject
    lateinit var getOtherMoisQueryHandler: GetOtherMoisQueryHandler

    /**
     * Created once by bindTogglesToColor and kept across detach and attach, so the other-MOI list
     * keeps its items. setFields updates their checked state by name.
     */
    var adapter: OtherMoiListAdapter? = null
    /**
     * Starts at construction time, so no toast shows for a network update within 10 s of
     * construction. For example, with updates 4 s and 12 s after the last toast, only the 12 s one
     * shows a toast, and it resets this time.
     */
    private var lastToastTime = Date()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = inflater.inflate(R.layout.fragment_dd1380_mech_of_injury, container, false)

        // activity!! and parentController!! throw unless this controller is hosted as a child of
        // another controller. The parent's router is handed to the DD1380 component.
        createDD1380Component((activity!!.application as ZalroviaApplication).applicationComponent, parentController!!.router).inject(this)

        return view
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        // The three queries are subscribed independently, so their callbacks may arrive in any
        // order. Only the document callback wires the controls: toggle colors first, then edit
        // streams, then field values.
        getDocumentQueryHandler.query(GetDD1380DocumentQuery(patientId))
                .subscribe { doc: DD1380Document ->
                    moi = doc.moi
                    info = doc.info
                    docId = doc.id
                    // This must run before setFields. Setting isChecked there fires the
                    // ToggleColorListener, so backgrounds match the loaded flags. RxView.clicks
                    // does not see changes made in code, so loading emits no edit commands.
                    bindTogglesToColor()
                    bindToFieldChanges()
                    setFields(doc)
                }

        getOtherMoisQueryHandler.query(GetOtherMoisQuery()).subscribe { otherMois ->
            this.otherMois = otherMois.toList()
        }

        getPatientQueryHandler.query(GetPatientQuery(patientId)).subscribe { patient ->
            this.patient = patient
        }


        // The spinner gets the same 14-entry list that getColorSpinnerItems builds on each call.
        // Positions index into that list, so its order must keep TQ at the index 12 that the TQ
        // button selects.
        view.injury_color_spinner.adapter = ColorSpinnerAdapter(activity, getColorSpinnerItems())
        view.injury_color_spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, textView: View?, position: Int, id: Long) {
                // Each selection rebuilds the list and passes the chosen entry's color and text to
                // the canvas. The TQ button text is then refreshed from the current label count.
                view.drawCanvas.setColor(getColorSpinnerItems()[position].color)
                view.drawCanvas.setLabel(getColorSpinnerItems()[position].text)
                setTourniquetText(tqCount)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

        // The drawer open and close listeners take the root view rather than this controller.
        view.add_other_moi.setOnClickListener(ShowDrawerClickListener(view))
        view.less_button.setOnClickListener(ShowButtonsClickListener(view))

        // Reloads the document by patientId whenever a network notification for this docId
        // arrives. The cast below runs only on items that passed DocUpdatedPredicate.
        notificationDisp = onNotificationPublished
                .filter(DocUpdatedPredicate)
                .filter { d ->
                    val not = d as DocUpdatedFromNetworkNotification
                    // docId is lateinit and is set only by the document query in onAttach, so a
                    // notification before that query delivers is skipped.
                    this::docId.isInitialized && not.docId.equals(docId)
                }
                .flatMap { getDocumentQueryHandler.query(GetDD1380DocumentQuery(patientId)).toObservable() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // A network update replaces moi and info, while docId keeps its value from
                    // the first load.
                    moi = it.moi
                    info = it.info
                    setFields(it)
                    // Toasts are limited to one per 10 s, measured in milliseconds from
                    // lastToastTime. The fields are refreshed on every update whether or not a
                    // toast shows.
                    if ((Date().time - lastToastTime.time) > 10 * 1000) {
                        Toast.makeText(activity, "Documentation updated from network.", Toast.LENGTH_SHORT).show()
                        lastToastTime = Date()
                    }
                }
        // Runs on each attach, after the document query has been subscribed. It turns freeform
        // drawing off on the canvas and in patientTrackingIO.
        bindDrawViewButtons()
    }

    override fun onDetach(view: View) {
        super.onDetach(view)
        // The network-update, edit, canvas and click subscriptions are disposed here.
        if (!notificationDisp.isDisposed) notificationDisp.dispose()
        fieldDisposables.clear()
    }

    /**
     * Sets up background colors for the four main injury toggles and attaches the other-MOI list.
     * The eight entries all start unchecked. Their names are the keys setFields passes to
     * setChecked, so renaming an entry means changing both places.
     */
    private fun bindTogglesToColor() {
        bindToggleToColor(view!!.toggleBlunt, R.drawable.blunt_button_bg)
        bindToggleToColor(view!!.toggleBurn, R.drawable.burn_button_bg)
        bindToggleToColor(view!!.toggleGsw, R.drawable.gsw_button_bg)
        bindToggleToColor(view!!.togglePenet, R.drawable.penet_button_bg)
        // The layout manager is set on every call, but the adapter is built only on the first.
        view!!.other_moi_list.layoutManager = LinearLayoutManager(activity)
        if (adapter == null) {
            val mois = ArrayList<OtherMoiListAdapter.OtherMoi>()
            mois.add(OtherMoiListAdapter.OtherMoi("ARTILLERY", false, R.drawable.artillery_button_bg))
            mois.add(OtherMoiListAdapter.OtherMoi("FALL", false, R.drawable.fall_button_bg))
            mois.add(OtherMoiListAdapter.OtherMoi("GRENADE", false, R.drawable.grenade_button_bg))
            mois.add(OtherMoiListAdapter.OtherMoi("LANDMINE", false, R.drawable.landmine_button_bg))
            mois.add(OtherMoiListAdapter.OtherMoi("MVC", false, R.drawable.mvc_button_bg))
            mois.add(OtherMoiListAdapter.OtherMoi("RPG", false, R.drawable.rpg_button_bg))
            mois.add(OtherMoiListAdapter.OtherMoi("IED", false, R.drawable.ied_button_bg))
            mois.add(OtherMoiListAdapter.OtherMoi("OTHER", false, R.drawable.other_button_bg))
            adapter = OtherMoiListAdapter(activity, mois)
            adapter!!.setOtherMoiToggledListener(OtherMoiListener(this))
        }
        view!!.other_moi_list.adapter = adapter

    }

    private fun bluntChanged(): Observable<DD1380EditCommand> {
        // A ToggleButton flips its state before click listeners run, so isChecked here is already
        // the new state. Long clicks take a separate path through BluntUncheckedMapper.
        val clickChanges = RxView.clicks(view!!.toggleBlunt).map { view!!.toggleBlunt.isChecked }.flatMap(BluntCheckedMapper(this))
        val longClickResets = RxView.longClicks(view!!.toggleBlunt).flatMap(BluntUncheckedMapper(this))

        // Clicks and long clicks feed one output. Either path yields a ChangeBluntMoiCommand built
        // with the docId current when the value is emitted.
        return Observable.merge(clickChanges, longClickResets)
                .map { ChangeBluntMoiCommand(it, docId) }
    }

    /**
     * Swaps the body image at once, before the command reaches EditCommandFunction. Unchecked
     * shows the human model and checked shows the K9 body, the same choice setFields makes from
     * drawing.k9body.
     */
    private fun k9bodyChanged(): Observable<DD1380EditCommand> {
        return RxView.clicks(view!!.body_image_toggle).map { view!!.body_image_toggle.isChecked }
                .doOnNext { isChecked ->
                    if (!view!!.body_image_toggle.isChecked) view!!.bodyImage.setImageResource(R.drawable.tccc_model)
                    else view!!.bodyImage.setImageResource(R.drawable.k9_tccc_body)
                }
                .map { ChangedK9BodyType(it, docId) }
    }

    /**
     * Same shape as bluntChanged. The values from clicks and long clicks pass through the burn
     * mappers and become ChangeBurnMoiCommand.
     */
    private fun burnChanged(): Observable<DD1380EditCommand> {
        val clickChanges = RxView.clicks(view!!.toggleBurn).map { view!!.toggleBurn.isChecked }.flatMap(BurnChangedMapper(this))
        val longClickResets = RxView.longClicks(view!!.toggleBurn).flatMap(BurnResetMapper(this))

        return Observable.merge(clickChanges, longClickResets)
                .map { ChangeBurnMoiCommand(it, docId) }
    }

    /**
     * Same shape as bluntChanged. The values from clicks and long clicks pass through the GSW
     * mappers and become ChangeGswMoiCommand.
     */
    private fun gswChanged(): Observable<DD1380EditCommand> {
        val clickChanges = RxView.clicks(view!!.toggleGsw).map { view!!.toggleGsw.isChecked }.flatMap(GswChangedMapper(this))
        val longClickResets = RxView.longClicks(view!!.toggleGsw).flatMap(GswResetMapper(this))

        return Observable.merge(clickChanges, longClickResets)
                .map { ChangeGswMoiCommand(it, docId) }
    }

    /**
     * Long clicks go through PenetratingChangedFunction. The merged values become
     * ChangePenetratingCommand.
     */
    private fun penetratingChanged(): Observable<DD1380EditCommand> {
        val clickChanges = RxView.clicks(view!!.togglePenet).map { view!!.togglePenet.isChecked }.flatMap(PenetratingChangedMapper(this))
        val longClickResets = RxView.longClicks(view!!.togglePenet).flatMap(PenetratingChangedFunction(this))

        return Observable.merge(clickChanges, longClickResets)
                .map { ChangePenetratingCommand(it, docId) }
    }

    private fun setupTqClickListeners() {
        // Both subscriptions go into fieldDisposables, so they end with the other edit streams on
        // detach.
        fieldDisposables.add(RxView.clicks(view!!.tq_button)
                .subscribe {
                    // The button is set checked even before any TQ is drawn. setTourniquetText
                    // then shows "TQ" while the count is 0.
                    view!!.tq_button.isChecked = true
                    // 12 is the TQ entry of the color spinner
                    view!!.injury_color_spinner.setSelection(12)
                    setTourniquetText(tqCount)
                })

        // A long click starts the confirmed removal of the newest TQ stroke.
        fieldDisposables.add(RxView.longClicks(view!!.tq_button)
                .subscribe {
                    removeLastTq()
                })
    }

    /**
     * Searches labelList from the end, so with labels [TQ, GSW, TQ] index 2 is chosen. With no TQ
     * label nothing happens and no dialog appears. The index is taken when the dialog is built and
     * used as it stands when Yes is tapped.
     */
    private fun removeLastTq() {
        var tqToRemove = -1
        // Find last tq
        for (i in (view!!.drawCanvas.labelList.size - 1) downTo 0) {
            if (view!!.drawCanvas.labelList.get(i) == "TQ") {
                tqToRemove = i
                break
            }
        }
        if (tqToRemove != -1) {

            // The location in the message comes from the stroke's last point. removeTqFromIndex
            // and changeDrawView use that same point.
            val last = view!!.drawCanvas.pointListList[tqToRemove].last()
            val location = getTqLocation(last)

            val dialog = AlertDialog.Builder(activity)
            dialog.setMessage("Are you sure you want to remove $location TQ?")
            dialog.setTitle("Confirm Remove TQ")
            dialog.setPositiveButton("Yes", DialogInterface.OnClickListener { dialogInterface, i ->
                removeTqFromIndex(tqToRemove)
            })
            dialog.setNegativeButton("No", RemoveTqCancelListener)
            val alertDialog = dialog.create()
            alertDialog.show()
        }
    }

    private fun changeDrawView(): Observable<DD1380EditCommand> {
        // Each canvas update is treated as a finished stroke at the end of the canvas lists, so
        // the command carries the last point list and the last color. When that stroke's label is
        // TQ, a second command follows with its limb location. One update can therefore emit two
        // commands, the drawing command first.
        return view!!.drawCanvas.onUpdateCanvas()
                .flatMap {
                    val cmd = ChangeDrawViewCommand(view!!.drawCanvas.pointListList.get(view!!.drawCanvas.pointListList.size - 1),
                            view!!.drawCanvas.colorList.get(view!!.drawCanvas.colorList.size - 1),
                            docId)
                    if (view!!.drawCanvas.labelList.last() == "TQ") {
                        val lastPoint = view!!.drawCanvas.pointListList.last().last()
                        return@flatMap Observable.just(cmd, determineTQLocation(lastPoint))
                    } else return@flatMap Observable.just(cmd)
                }

    }

    /**
     * Walks the boxes in getAllBoxes order and stops at the first one that contains the point. If
     * that box names an arm or leg part, that limb's count goes up by one and the new total goes
     * into ChangeTqLocationCommand. For example, a point in the Right Wrist box with
     * tqRightArm.count 1 gives key right_arm and newCount 2.
     */
    private fun determineTQLocation(lastPoint: SimplePoint): DD1380EditCommand {
        for (box: DD1380InjuryBoundingBox in
        DD1380InjuryBoundingBox.getAllBoxes()) {
            if (box.contains(lastPoint)) {
                // These are substring checks tried top to bottom, so the first listed name found
                // in the box text decides the limb.
                when {
                    box.text.contains("Right Lower Arm") -> {
                        // The count is written back into moi before the command is built. The
                        // command's newCount and the in-memory document then agree, and a second
                        // TQ on the same limb counts on from the new value.
                        moi.touniquetBody.tqRightArm = moi.touniquetBody.tqRightArm.copy(count =
                        moi.touniquetBody.tqRightArm.count + 1)
                        return ChangeTqLocationCommand(
                                tq = true,
                                key = "right_arm",
                                other = "Unknown",
                                newCount = moi.touniquetBody.tqRightArm.count,
                                timeAdded = Date().time,
                                docId = docId)
                    }
                    box.text.contains("Right Upper Arm") -> {
                        moi.touniquetBody.tqRightArm = moi.touniquetBody.tqRightArm.copy(count =
                        moi.touniquetBody.tqRightArm.count + 1)
                        return ChangeTqLocationCommand(
                                tq = true,
                                key = "right_arm",
                                other = "Unknown",
                                newCount = moi.touniquetBody.tqRightArm.count,
                                timeAdded = Date().time,
                                docId = docId)
                    }
                    box.text.contains("Right Wrist") -> {
                        moi.touniquetBody.tqRightArm = moi.touniquetBody.tqRightArm.copy(count =
                        moi.touniquetBody.tqRightArm.count + 1)
                        return ChangeTqLocationCommand(
                                tq = true,
                                key = "right_arm",
                                other = "Unknown",
                                newCount = moi.touniquetBody.tqRightArm.count,
                                timeAdded = Date().time,
                                docId = docId)
                    }
                    box.text.contains("Right Hand") -> {
                        moi.touniquetBody.tqRightArm = moi.touniquetBody.tqRightArm.copy(count =
                        moi.touniquetBody.tqRightArm.count + 1)
                        return ChangeTqLocationCommand(
                                tq = true,
                                key = "right_arm",
                                other = "Unknown",
                                newCount = moi.touniquetBody.tqRightArm.count,
                                timeAdded = Date().time,
                                docId = docId)
                    }
                    box.text.contains("Right Shoulder") -> {
                        moi.touniquetBody.tqRightArm = moi.touniquetBody.tqRightArm.copy(count =
                        moi.touniquetBody.tqRightArm.count + 1)
                        return ChangeTqLocationCommand(
                                tq = true,
                                key = "right_arm",
                                other = "Unknown",
                                newCount = moi.touniquetBody.tqRightArm.count,
                                timeAdded = Date().time,
                                docId = docId)
                    }
                    box.text.contains("Left Lower Arm") -> {
                        moi.touniquetBody.tqLeftArm = moi.touniquetBody.tqLeftArm.copy(count =
                        moi.touniquetBody.tqLeftArm.count + 1)
                        return ChangeTqLocationCommand(
                                tq = true,
                                key = "left_arm",
                                other = "Unknown",
                                newCount = moi.touniquetBody.tqLeftArm.count,
                                timeAdded = Date().time,
                                docId = docId)
                    }
                    box.text.contains("Left Upper Arm") -> {
                        moi.touniquetBody.tqLeftArm = moi.touniquetBody.tqLeftArm.copy(count =
                        moi.touniquetBody.tqLeftArm.count + 1)
                        return ChangeTqLocationCommand(
                                tq = true,
                                key = "left_arm",
                                other = "Unknown",
                                newCount = moi.touniquetBody.tqLeftArm.count,
                                timeAdded = Date().time,
                                docId = docId)
                    }
                    box.text.contains("Left Wrist") -> {
                        moi.touniquetBody.tqLeftArm = moi.touniquetBody.tqLeftArm.copy(count =
                        moi.touniquetBody.tqLeftArm.count + 1)
                        return ChangeTqLocationCommand(
                                tq = true,
                                key = "left_arm",
                                other = "Unknown",
                                newCount = moi.touniquetBody.tqLeftArm.count,
                                timeAdded = Date().time,
                                docId = docId)
                    }
                    box.text.contains("Left Hand") -> {
                        moi.touniquetBody.tqLeftArm = moi.touniquetBody.tqLeftArm.copy(count =
                        moi.touniquetBody.tqLeftArm.count + 1)
                        return ChangeTqLocationCommand(
                                tq = true,
                                key = "left_arm",
                                other = "Unknown",
                                newCount = moi.touniquetBody.tqLeftArm.count,
                                timeAdded = Date().time,
                                docId = docId)
                    }
                    box.text.contains("Left Shoulder") -> {
                        moi.touniquetBody.tqLeftArm = moi.touniquetBody.tqLeftArm.copy(count =
                        moi.touniquetBody.tqLeftArm.count + 1)
                        return ChangeTqLocationCommand(
                                tq = true,
                                key = "left_arm",
                                other = "Unknown",
                                newCount = moi.touniquetBody.tqLeftArm.count,
                                timeAdded = Date().time,
                                docId = docId)
                    }
                    box.text.contains("Right Lower Leg") -> {
                        moi.touniquetBody.tqRightLeg = moi.touniquetBody.tqRightLeg.copy(count =
                        moi.touniquetBody.tqRightLeg.count + 1)
                        return ChangeTqLocationCommand(
                                tq = true,
                                key = "right_leg",
                                other = "Unknown",
                                newCount = moi.touniquetBody.tqRightLeg.count,
                                timeAdded = Date().time,
                                docId = docId)
                    }
                    box.text.contains("Right Upper Leg") -> {
                        moi.touniquetBody.tqRightLeg = moi.touniquetBody.tqRightLeg.copy(count =
                        moi.touniquetBody.tqRightLeg.count + 1)
                        return ChangeTqLocationCommand(
                                tq = true,
                                key = "right_leg",
                                other = "Unknown",
                                newCount = moi.touniquetBody.tqRightLeg.count,
                                timeAdded = Date().time,
                                docId = docId)
                    }
                    box.text.contains("Right Hip") -> {
                        moi.touniquetBody.tqRightLeg = moi.touniquetBody.tqRightLeg.copy(count =
                        moi.touniquetBody.tqRightLeg.count + 1)
                        return ChangeTqLocationCommand(
                                tq = true,
                                key = "right_leg",
                                other = "Unknown",
                                newCount = moi.touniquetBody.tqRightLeg.count,
                                timeAdded = Date().time,
                                docId = docId)
                    }
                    box.text.contains("Right Foot") -> {
                        moi.touniquetBody.tqRightLeg = moi.touniquetBody.tqRightLeg.copy(count =
                        moi.touniquetBody.tqRightLeg.count + 1)
                        return ChangeTqLocationCommand(
                                tq = true,
                                key = "right_leg",
                                other = "Unknown",
                                newCount = moi.touniquetBody.tqRightLeg.count,
                                timeAdded = Date().time,
                                docId = docId)
                    }
                    box.text.contains("Right Ankle") -> {
                        moi.touniquetBody.tqRightLeg = moi.touniquetBody.tqRightLeg.copy(count =
                        moi.touniquetBody.tqRightLeg.count + 1)
                        return ChangeTqLocationCommand(
                                tq = true,
                                key = "right_leg",
                                other = "Unknown",
                                newCount = moi.touniquetBody.tqRightLeg.count,
                                timeAdded = Date().time,
                                docId = docId)
                    }
                    box.text.contains("Right Knee") -> {
                        moi.touniquetBody.tqRightLeg = moi.touniquetBody.tqRightLeg.copy(count =
                        moi.touniquetBody.tqRightLeg.count + 1)
                        return ChangeTqLocationCommand(
                                tq = true,
                                key = "right_leg",
                                other = "Unknown",
                                newCount = moi.touniquetBody.tqRightLeg.count,
                                timeAdded = Date().time,
                                docId = docId)
                    }
                    box.text.contains("Left Lower Leg") -> {
                        moi.touniquetBody.tqLeftLeg = moi.touniquetBody.tqLeftLeg.copy(count =
                        moi.touniquetBody.tqLeftLeg.count + 1)
                        return ChangeTqLocationCommand(
                                tq = true,
                                key = "left_leg",
                                other = "Unknown",
                                newCount = moi.touniquetBody.tqLeftLeg.count,
                                timeAdded = Date().time,
                                docId = docId)
                    }
                    box.text.contains("Left Upper Leg") -> {
                        moi.touniquetBody.tqLeftLeg = moi.touniquetBody.tqLeftLeg.copy(count =
                        moi.touniquetBody.tqLeftLeg.count + 1)
                        return ChangeTqLocationCommand(
                                tq = true,
                                key = "left_leg",
                                other = "Unknown",
                                newCount = moi.touniquetBody.tqLeftLeg.count,
                                timeAdded = Date().time,
                                docId = docId)
                    }
                    box.text.contains("Left Hip") -> {
                        moi.touniquetBody.tqLeftLeg = moi.touniquetBody.tqLeftLeg.copy(count =
                        moi.touniquetBody.tqLeftLeg.count + 1)
                        return ChangeTqLocationCommand(
                                tq = true,
                                key = "left_leg",
                                other = "Unknown",
                                newCount = moi.touniquetBody.tqLeftLeg.count,
                                timeAdded = Date().time,
                                docId = docId)
                    }
                    box.text.contains("Left Foot") -> {
                        moi.touniquetBody.tqLeftLeg = moi.touniquetBody.tqLeftLeg.copy(count =
                        moi.touniquetBody.tqLeftLeg.count + 1)
                        return ChangeTqLocationCommand(
                                tq = true,
                                key = "left_leg",
                                other = "Unknown",
                                newCount = moi.touniquetBody.tqLeftLeg.count,
                                timeAdded = Date().time,
                                docId = docId)
                    }
                    box.text.contains("Left Ankle") -> {
                        moi.touniquetBody.tqLeftLeg = moi.touniquetBody.tqLeftLeg.copy(count =
                        moi.touniquetBody.tqLeftLeg.count + 1)
                        return ChangeTqLocationCommand(
                                tq = true,
                                key = "left_leg",
                                other = "Unknown",
                                newCount = moi.touniquetBody.tqLeftLeg.count,
                                timeAdded = Date().time,
                                docId = docId)
                    }
                    box.text.contains("Left Knee") -> {
                        moi.touniquetBody.tqLeftLeg = moi.touniquetBody.tqLeftLeg.copy(count =
                        moi.touniquetBody.tqLeftLeg.count + 1)
                        return ChangeTqLocationCommand(
                                tq = true,
                                key = "left_leg",
                                other = "Unknown",
                                newCount = moi.touniquetBody.tqLeftLeg.count,
                                timeAdded = Date().time,
                                docId = docId)
                    }
                    else -> {
                        // A containing box without a limb name ends the search here. getTqLocation
                        // instead moves on to the next box.
                        return AddOtherTqCommand(
                                tq = true,
                                timeAdded = Date().time,
                                docId = docId
                        )
                    }
                }
            }
        }
        // Reached when no box contains the point.
        return AddOtherTqCommand(
                tq = true,
                timeAdded = Date().time,
                docId = docId
        )
    }

    private fun onRemoveTq(): Unit {
        // What the canvas emits on remove-at-index goes to RemoveTqConsumer. The subscription is
        // held in fieldDisposables like the other streams.
        fieldDisposables.add(view!!.drawCanvas.onRemoveAtIndex()
                .subscribe(RemoveTqConsumer(this)))

    }

    /**
     * Removes the stroke at index from the three canvas lists and uses the removed stroke's last
     * point to choose which limb count to lower. Two edit-then-send chains follow: the limb
     * change, then RemoveDrawPointCommand. For example, with labels [TQ, TQ] and index 1 on the
     * left leg, tqLeftLeg.count goes from 2 to 1, tqCount becomes 1 and the button reads "TQ x1".
     */
    fun removeTqFromIndex(index: Int): Unit {

        // Labels, colors and point lists are parallel by index, so all three removals happen
        // together.
        view!!.drawCanvas.getLabelList().removeAt(index)
        view!!.drawCanvas.getColorList().removeAt(index)
        val point = view!!.drawCanvas.getPointListList().removeAt(index).last()
        val location = getTqLocation(point)
        var cmd: DD1380EditCommand? = null

        // getTqLocation returns only these five strings, so one branch always sets cmd.
        when (location) {
            "Right Arm" -> {
                moi.touniquetBody.tqRightArm = moi.touniquetBody.tqRightArm.copy(count =
                    moi.touniquetBody.tqRightArm.count - 1)
                cmd = ChangeTqLocationCommand(
                        tq = false,
                        key = "right_arm",
                        other = "Unknown",
                        newCount = moi.touniquetBody.tqRightArm.count,
                        timeAdded = Date().time,
                        docId = docId)
            }
            "Left Arm" -> {
                moi.touniquetBody.tqLeftArm = moi.touniquetBody.tqLeftArm.copy(count =
                    moi.touniquetBody.tqLeftArm.count - 1)
                cmd = ChangeTqLocationCommand(
                        tq = false,
                        key = "left_arm",
                        other = "Unknown",
                        newCount = moi.touniquetBody.tqLeftArm.count,
                        timeAdded = Date().time,
                        docId = docId)

            }
            "Right Leg" ->  {
                moi.touniquetBody.tqRightLeg = moi.touniquetBody.tqRightLeg.copy(count =
                    moi.touniquetBody.tqRightLeg.count - 1)
                cmd = ChangeTqLocationCommand(
                        tq = false,
                        key = "right_leg",
                        other = "Unknown",
                        newCount = moi.touniquetBody.tqRightLeg.count,
                        timeAdded = Date().time,
                        docId = docId)
            }
            "Left Leg" -> {
                moi.touniquetBody.tqLeftLeg = moi.touniquetBody.tqLeftLeg.copy(count =
                    moi.touniquetBody.tqLeftLeg.count - 1)
                cmd = ChangeTqLocationCommand(
                        tq = false,
                        key = "left_leg",
                        other = "Unknown",
                        newCount = moi.touniquetBody.tqLeftLeg.count,
                        timeAdded = Date().time,
                        docId = docId)
            }
            "Other" -> {
                cmd = AddOtherTqCommand(
                        tq = false,
                        timeAdded = Date().time,
                        docId = docId
                )
            }
        }

        if (cmd != null) {
            // The send is chained after the edit through flatMap and runs for what the edit emits.
            editDD1380CommandHandler.execute(cmd).toObservable().flatMap {
                sendDD1380CommandHandler.execute(cmd).toObservable()
            }.subscribe()
        }




        // tqCount is recounted from labelList after the removal above. setTourniquetText does not
        // uncheck the button at zero, so that is done here.
        if (tqCount == 0) {
            view!!.tq_button.isChecked = false
        }

        setTourniquetText(tqCount)
        // Both invalidations redraw the canvas without the removed stroke.
        view!!.drawCanvas.postInvalidate()
        view!!.drawCanvas.rootView.invalidate()

        // Built after the local lists are updated and sent as its own edit-then-send chain. It
        // carries the index the stroke had before removal.
        val removePointCommand = RemoveDrawPointCommand(docId, index, Date())

        editDD1380CommandHandler.execute(removePointCommand)
                .toObservable()
                .flatMap { sendDD1380CommandHandler.execute(removePointCommand).toObservable() }
                .subscribe()
    }

    /**
     * Maps a point to Right Arm, Left Arm, Right Leg, Left Leg or Other. It uses the same box
     * names as determineTQLocation but changes no counts. For example, a point in the Left Knee
     * box gives Left Leg, and a point outside every limb box gives Other.
     */
    fun getTqLocation(point: SimplePoint): String {
        for (box: DD1380InjuryBoundingBox in
        DD1380InjuryBoundingBox.getAllBoxes()) {
            if (box.contains(point)) {
                // A box whose text names no limb is skipped and the search goes on
                when {
                    box.text.contains("Right Lower Arm") -> {
                        return "Right Arm"
                    }
                    box.text.contains("Right Upper Arm") -> {
                        return "Right Arm"
                    }
                    box.text.contains("Right Wrist") -> {
                        return "Right Arm"
                    }
                    box.text.contains("Right Hand") -> {
                        return "Right Arm"
                    }
                    box.text.contains("Right Shoulder") -> {
                        return "Right Arm"
                    }
                    box.text.contains("Left Lower Arm") -> {
                        return "Left Arm"
                    }
                    box.text.contains("Left Upper Arm") -> {
                        return "Left Arm"
                    }
                    box.text.contains("Left Wrist") -> {
                        return "Left Arm"
                    }
                    box.text.contains("Left Hand") -> {
                        return "Left Arm"
                    }
                    box.text.contains("Left Shoulder") -> {
                        return "Left Arm"
                    }
                    box.text.contains("Right Lower Leg") -> {
                        return "Right Leg"
                    }
                    box.text.contains("Right Upper Leg") -> {
                        return "Right Leg"
                    }
                    box.text.contains("Right Hip") -> {
                        return "Right Leg"
                    }
                    box.text.contains("Right Foot") -> {
                        return "Right Leg"
                    }
                    box.text.contains("Right Ankle") -> {
                        return "Right Leg"
                    }
                    box.text.contains("Right Knee") -> {
                        return "Right Leg"
                    }
                    box.text.contains("Left Lower Leg") -> {
                        return "Left Leg"
                    }
                    box.text.contains("Left Upper Leg") -> {
                        return "Left Leg"
                    }
                    box.text.contains("Left Hip") -> {
                        return "Left Leg"
                    }
                    box.text.contains("Left Foot") -> {
                        return "Left Leg"
                    }
                    box.text.contains("Left Ankle") -> {
                        return "Left Leg"
                    }
                    box.text.contains("Left Knee") -> {
                        return "Left Leg"
                    }
                }
            }
        }
        return "Other"
    }

    /**
     * For a count of 3 the button becomes checked and reads "TQ x3". At 0 only the text resets to
     * "TQ", and the checked state is left to the caller.
     */
    private fun setTourniquetText(count: Int) {
        if (count != 0) {
            view!!.tq_button.isChecked = true
            view!!.tq_button.text = "TQ x${count}"
        } else {
            view!!.tq_button.text = "TQ"
        }
    }

    /**
     * A click sets info.evac to URGENT, or to UNKNOWN if it was already URGENT, and also clears
     * the radio group in that case. For example, PRIORITY becomes URGENT, and URGENT becomes
     * UNKNOWN. info changes in doOnNext before map reads it, so ChangeEvacCommand carries the new
     * value.
     */
    private fun urgentEvacClicks(): Observable<DD1380EditCommand> {
        return RxView.clicks(view!!.toggleUrgent).map { view!!.toggleUrgent.isChecked }.doOnNext {
            if (info.evac != Evac.URGENT) {
                info.evac = Evac.URGENT
            } else {
                info.evac = Evac.UNKNOWN
                view!!.radioGroup.clearCheck()
            }
        }.doOnNext {
            // The Triage(3) toggle is sent on every click, whether the category was set or
            // cleared. It is subscribed on its own, so the evac command does not wait for it.
            toggleTriagePatientCommandHandler.execute(ToggleTriagePatientCommand(patientId, Triage(3))).subscribe()
        }.map { ChangeEvacCommand(evac = info.evac, docId = docId) }
    }

    /**
     * Flips PRIORITY and UNKNOWN the same way urgentEvacClicks does. Here the evac command comes
     * through flatMap on what the Triage(2) toggle emits, so it waits for that result and is
     * emitted once per item it emits.
     */
    private fun priorityEvacClicks(): Observable<DD1380EditCommand> {
        return RxView.clicks(view!!.togglePriority).doOnNext {
            if (info.evac != Evac.PRIORITY) {
                info.evac = Evac.PRIORITY

            } else {
                info.evac = Evac.UNKNOWN
                view!!.radioGroup.clearCheck()
            }
        }.flatMap { toggleTriagePatientCommandHandler.execute(ToggleTriagePatientCommand(patientId, Triage(2))).toObservable() }.map {
            ChangeEvacCommand(evac = info.evac, docId = docId)
        }
    }

    /**
     * Flips ROUTINE and UNKNOWN like priorityEvacClicks, with Triage(0). For example, ROUTINE
     * tapped again becomes UNKNOWN with the radio group cleared.
     */
    private fun routineEvacClicks(): Observable<DD1380EditCommand> {
        return RxView.clicks(view!!.toggleRoutine).map { view!!.toggleRoutine.isChecked }.doOnNext {
            if (info.evac != Evac.ROUTINE) {
                info.evac = Evac.ROUTINE

            } else {
                info.evac = Evac.UNKNOWN
                view!!.radioGroup.clearCheck()
            }
        }.flatMap { toggleTriagePatientCommandHandler.execute(ToggleTriagePatientCommand(patientId, Triage(0))).toObservable() }.map {
            ChangeEvacCommand(evac = info.evac, docId = docId)
        }
    }

    private fun clearDrawView(): Observable<DD1380EditCommand> {
        // On a canvas clear, the four limb counts are zeroed and sent before ClearDrawViewCommand
        // is emitted. removeAllTq returns Unit, which the second map ignores.
        return view!!.drawCanvas.onClearCanvas()
                .map { removeAllTq() }
                .map { ClearDrawViewCommand(docId) }
    }

    private fun onUndoDraw(): Observable<DD1380EditCommand> {
        // After an undo the TQ button text is refreshed from the canvas labels, then
        // UndoDrawViewCommand is emitted.
        return view!!.drawCanvas.onUndoDraw().map { setTourniquetText(tqCount) }.map { UndoDrawViewCommand(docId) }
    }

    /**
     * Sets the four limb counts to 0 in moi and sends one ChangeTqLocationCommand with newCount 0
     * for each limb key. Each of the four edit-then-send chains is subscribed on its own, so they
     * do not wait on one another.
     */
    private fun removeAllTq() {
        moi.touniquetBody.tqRightArm = moi.touniquetBody.tqRightArm.copy(count = 0)
        moi.touniquetBody.tqLeftArm = moi.touniquetBody.tqLeftArm.copy(count = 0)
        moi.touniquetBody.tqRightLeg = moi.touniquetBody.tqRightLeg.copy(count = 0)
        moi.touniquetBody.tqLeftLeg = moi.touniquetBody.tqLeftLeg.copy(count = 0)

        val removeRightArm = ChangeTqLocationCommand(
                tq = false,
                key = "right_arm",
                other = "Unknown",
                newCount = 0,
                timeAdded = Date().time,
                docId = docId)
        val removeLeftArm = ChangeTqLocationCommand(
                tq = false,
                key = "left_arm",
                other = "Unknown",
                newCount = 0,
                timeAdded = Date().time,
                docId = docId)
        val removeRightLeg = ChangeTqLocationCommand(
                tq = false,
                key = "right_leg",
                other = "Unknown",
                newCount = 0,
                timeAdded = Date().time,
                docId = docId)
        val removeLeftLeg = ChangeTqLocationCommand(
                tq = false,
                key = "left_leg",
                other = "Unknown",
                newCount = 0,
                timeAdded = Date().time,
                docId = docId)

        editDD1380CommandHandler.execute(removeRightArm).toObservable()
                .flatMap { sendDD1380CommandHandler.execute(removeRightArm).toObservable() }.subscribe()
        editDD1380CommandHandler.execute(removeLeftArm).toObservable()
                .flatMap { sendDD1380CommandHandler.execute(removeLeftArm).toObservable() }.subscribe()
        editDD1380CommandHandler.execute(removeRightLeg).toObservable()
                .flatMap { sendDD1380CommandHandler.execute(removeRightLeg).toObservable() }.subscribe()
        editDD1380CommandHandler.execute(removeLeftLeg).toObservable()
                .flatMap { sendDD1380CommandHandler.execute(removeLeftLeg).toObservable() }.subscribe()
    }

    /**
     * These are plain click listeners, not streams, so they are not in fieldDisposables. Setting
     * them again on a later attach replaces the earlier ones.
     */
    fun bindDrawViewButtons() {
        view!!.undo_button.setOnClickListener {
            view!!.drawCanvas.undo()
            view!!.drawCanvas.invalidate()

        }
        view!!.toggle_label_button.setOnClickListener {
            // The label setting is saved in patientTrackingIO. setFields reads it on every load,
            // so it lasts across document reloads.
            view!!.drawCanvas.setShowLabels(!view!!.drawCanvas.isShowLabels)
            patientTrackingIO.setShowDrawViewLabels(view!!.drawCanvas.isShowLabels)
            view!!.drawCanvas.invalidate()
        }

        view!!.clear_button.setOnClickListener(ClearDrawingsClickListener(this))

        // Freeform is turned off on each attach, both on the canvas and in patientTrackingIO.
        // setFields copies that stored setting to the canvas and the draw_type switch.
        view!!.drawCanvas.setFreeformDraw(false)
        patientTrackingIO.setDrawFreeform(false)


    }

    /**
     * Copies a whole document into the controls. It serves the first load and every network
     * update, so it overwrites every shown value. The drawing lists go to the canvas before
     * tqCount is read, because tqCount counts the canvas labels and would otherwise give the old
     * count.
     */
    private fun setFields(doc: DD1380Document) {

        val newMoi = doc.moi
        val v = view!!
        v.toggle_label_button.isChecked = patientTrackingIO.isShowDrawViewLabels
        v.draw_type.isChecked = patientTrackingIO.isDrawFreeform

        v.toggleBlunt.isChecked = newMoi.injury.blunt
        v.toggleBurn.isChecked = newMoi.injury.burn
        v.toggleGsw.isChecked = newMoi.injury.gsw
        v.togglePenet.isChecked = newMoi.injury.penetrating

        // The group is cleared first, then each evac toggle is set from doc.info.evac. UNKNOWN
        // leaves all three unchecked.
        v.radioGroup.clearCheck()
        v.toggleUrgent.isChecked = doc.info.evac == Evac.URGENT
        v.togglePriority.isChecked = doc.info.evac == Evac.PRIORITY
        v.toggleRoutine.isChecked = doc.info.evac == Evac.ROUTINE

        v.drawCanvas.setPointShapeList(newMoi.drawing.shapes)
        v.drawCanvas.setColorList(newMoi.drawing.colorList)
        v.drawCanvas.setLabelList(newMoi.drawing.labelList)

        val tqCount: Int = this.tqCount
        v.tq_button.isChecked = tqCount > 0
        setTourniquetText(tqCount)

        v.drawCanvas.isShowLabels = patientTrackingIO.isShowDrawViewLabels

        v.drawCanvas.freeformDraw = patientTrackingIO.isDrawFreeform

        v.body_image_toggle.isChecked = newMoi.drawing.k9body

        if (!newMoi.drawing.k9body) {
            v.bodyImage.setImageResource(R.drawable.tccc_model)
        } else {
            v.bodyImage.setImageResource(R.drawable.k9_tccc_body)
        }

        // The keys are the entry names from bindTogglesToColor. notifyDataSetChanged then redraws
        // the list with the new states.
        if (adapter != null) {
            adapter!!.setChecked("ARTILLERY", newMoi.injury.artillery)
            adapter!!.setChecked("FALL", newMoi.injury.fall)
            adapter!!.setChecked("GRENADE", newMoi.injury.grenade)
            adapter!!.setChecked("LANDMINE", newMoi.injury.landmine)
            adapter!!.setChecked("MVC", newMoi.injury.mvc)
            adapter!!.setChecked("RPG", newMoi.injury.rpg)
            adapter!!.setChecked("IED", newMoi.injury.ied)
            adapter!!.setChecked("OTHER", newMoi.injury.other)
            adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Builds 11 edit streams from the current view and merges them into one subscription in
     * fieldDisposables. After each result of EditCommandFunction the TQ button text is refreshed.
     * The TQ button and canvas-removal subscriptions are added afterwards. It is called on each
     * document load in onAttach, so each attach gets new subscriptions after detach cleared the
     * old ones.
     */
    private fun bindToFieldChanges() {

        val changes = listOf(bluntChanged(),
                burnChanged(),
                gswChanged(),
                penetratingChanged(),
                urgentEvacClicks(),
                priorityEvacClicks(),
                routineEvacClicks(),
                changeDrawView(),
                clearDrawView(),
                onUndoDraw(),
                k9bodyChanged())

        // All edit streams are merged, so each command passes through EditCommandFunction
        // whichever control produced it.
        fieldDisposables.add(Observable.merge(changes)
                .flatMap(EditCommandFunction(this))
                .subscribe {
                    setTourniquetText(tqCount)
                })

        setupTqClickListeners()
        onRemoveTq()
    }


    /**
     * Counted fresh on each read from the canvas labels; for example, labels [NOTES, TQ, GSW, TQ]
     * give 2. It is the total the button shows and is separate from the per-limb counts in moi.
     */
    private val tqCount: Int
        get() {
            var i = 0
            for (s in view!!.drawCanvas.labelList) {
                if (s == "TQ") i++
            }
            return i
        }

    /**
     * Emits on each after-text-change event of the given view, mapped by TextStringMapper.
     */
    private fun getTextString(textView: TextView): Observable<String> = RxTextView.afterTextChangeEvents(textView).map(TextStringMapper)

    /**
     * Builds a new list of 14 entries on each call. Order matters: the spinner listener indexes
     * this list by position, and the TQ button selects index 12, the TQ entry.
     */
    private fun getColorSpinnerItems(): List<ColorSpinnerAdapter.ColorSpinnerItem> {
        var items = ArrayList<ColorSpinnerAdapter.ColorSpinnerItem>()
        items.add(ColorSpinnerAdapter.ColorSpinnerItem("NOTES", Color.RED))
        items.add(ColorSpinnerAdapter.ColorSpinnerItem("ARTY", Color.BLACK))
        items.add(ColorSpinnerAdapter.ColorSpinnerItem("BLUNT", Color.parseColor("#E0E000")))
        items.add(ColorSpinnerAdapter.ColorSpinnerItem("BURN", Color.BLUE))
        items.add(ColorSpinnerAdapter.ColorSpinnerItem("FALL", Color.parseColor("#00D000")))
        items.add(ColorSpinnerAdapter.ColorSpinnerItem("GREN", Color.parseColor("#FFA500")))
        items.add(ColorSpinnerAdapter.ColorSpinnerItem("GSW", Color.parseColor("#E000E0")))
        items.add(ColorSpinnerAdapter.ColorSpinnerItem("MINE", Color.parseColor("#00E0E0")))
        items.add(ColorSpinnerAdapter.ColorSpinnerItem("MVC", Color.parseColor("#654321")))
        items.add(ColorSpinnerAdapter.ColorSpinnerItem("RPG", Color.DKGRAY))
        items.add(ColorSpinnerAdapter.ColorSpinnerItem("IED", Color.parseColor("#600000")))
        items.add(ColorSpinnerAdapter.ColorSpinnerItem("PENET", Color.parseColor("#006000")))
        items.add(ColorSpinnerAdapter.ColorSpinnerItem("TQ", Color.parseColor("#000080")))
        items.add(ColorSpinnerAdapter.ColorSpinnerItem("OTHER", Color.parseColor("#800080")))
        return items
    }

    /**
     * Sets the background now from the current state. It also installs ToggleColorListener with
     * the same drawable for later state changes, including those made by setFields.
     */
    private fun bindToggleToColor(t: ToggleButton, resId: Int) {
        t.setOnCheckedChangeListener(ToggleColorListener(t, resId))
        if (t.isChecked) {
            t.setBackgroundResource(resId)
        } else {
            t.setBackgroundResource(R.drawable.dd1380_clickable_button)
        }
    }
}

// The views of fragment_dd1380_mech_of_injury, looked up by id (these were Kotlin synthetic properties).
private val View.injury_color_spinner: android.widget.Spinner get() = findViewById(R.id.injury_color_spinner)
/**
 * Each of these getters calls findViewById on every access, so every view!! read of a control is a
 * new lookup in the view tree.
 */
private val View.add_other_moi: View get() = findViewById(R.id.add_other_moi)
private val View.less_button: View get() = findViewById(R.id.less_button)
private val View.other_moi_list: android.support.v7.widget.RecyclerView get() = findViewById(R.id.other_moi_list)
private val View.body_image_toggle: android.widget.CompoundButton get() = findViewById(R.id.body_image_toggle)
private val View.tq_button: android.widget.ToggleButton get() = findViewById(R.id.tq_button)
private val View.undo_button: View get() = findViewById(R.id.undo_button)
private val View.toggle_label_button: android.widget.CompoundButton get() = findViewById(R.id.toggle_label_button)
private val View.clear_button: View get() = findViewById(R.id.clear_button)
private val View.draw_type: android.widget.CompoundButton get() = findViewById(R.id.draw_type)
private val View.bodyImage: android.widget.ImageView get() = findViewById(R.id.bodyImage)
/**
 * The four injury toggles are written by setFields and read by the click streams, which read their
 * state after the click.
 */
private val View.toggleBlunt: android.widget.ToggleButton get() = findViewById(R.id.toggleBlunt)
private val View.toggleBurn: android.widget.ToggleButton get() = findViewById(R.id.toggleBurn)
private val View.toggleGsw: android.widget.ToggleButton get() = findViewById(R.id.toggleGsw)
private val View.togglePenet: android.widget.ToggleButton get() = findViewById(R.id.togglePenet)
/**
 * The canvas whose labelList, colorList and pointListList are parallel by index. The tourniquet
 * counting and removal above depend on that.
 */
private val View.drawCanvas: zalrovia.batman.exportlibrary.share.DrawView get() = findViewById(R.id.drawCanvas)
/**
 * The evac handlers call clearCheck on this group when a category is turned off, and setFields
 * clears it before setting the evac toggles.
 */
private val View.radioGroup: android.widget.RadioGroup get() = findViewById(R.id.radioGroup)
private val View.toggleUrgent: android.widget.CompoundButton get() = findViewById(R.id.toggleUrgent)
private val View.togglePriority: android.widget.CompoundButton get() = findViewById(R.id.togglePriority)
private val View.toggleRoutine: android.widget.CompoundButton get() = findViewById(R.id.toggleRoutine)
