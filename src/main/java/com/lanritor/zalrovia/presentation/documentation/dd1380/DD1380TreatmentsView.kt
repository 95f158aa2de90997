/*
 * Shows one patient's treatment section of a DD1380 document as toggle buttons and turns each tap,
 * long press or dialog result into an edit command. onCreateView loads the document once, fills
 * the buttons through setFields, and then calls bindToFieldChanges, which merges every per-button
 * stream into one subscription that hands each command to TreatmentsEditCommandFunction. The
 * per-button streams and setFields share the mutable treatments and med copies, so the screen
 * shows local changes before any command is processed. While attached, network update
 * notifications for the same document reload it and redraw the buttons.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton

import zalrovia.batman.dd1380library.dd1380.DD1380Med
import zalrovia.batman.dd1380library.dd1380.DD1380Treatments
import zalrovia.batman.dd1380library.dd1380.valueobject.EyeShield
import zalrovia.batman.dd1380library.dd1380.valueobject.Splint
import zalrovia.batman.dd1380library.id.DD1380DocumentId
import zalrovia.batman.dd1380library.id.PatientId
import zalrovia.batman.patientlibrary.PatientModel

import camera.batman.dd1380commandslibrary.command.ChangeCRICCommand
import camera.batman.dd1380commandslibrary.command.ChangeChestSealCommand
import camera.batman.dd1380commandslibrary.command.ChangeChestTubeCommand
import camera.batman.dd1380commandslibrary.command.ChangeCombatPillPackCommand
import camera.batman.dd1380commandslibrary.command.ChangeETTubeCommand
import camera.batman.dd1380commandslibrary.command.ChangeExtremityCommand
import camera.batman.dd1380commandslibrary.command.ChangeEyeShieldCommand
import camera.batman.dd1380commandslibrary.command.ChangeFingerThor
import camera.batman.dd1380commandslibrary.command.ChangeHemostaticCommand
import camera.batman.dd1380commandslibrary.command.ChangeHypothermiaCommand
import camera.batman.dd1380commandslibrary.command.ChangeIntactCommand
import camera.batman.dd1380commandslibrary.command.ChangeJunctionalCommand
import camera.batman.dd1380commandslibrary.command.ChangeNPACommand
import camera.batman.dd1380commandslibrary.command.ChangeNeedleDCommand
import camera.batman.dd1380commandslibrary.command.ChangeNotesCommand
import camera.batman.dd1380commandslibrary.command.ChangeO2Command
import camera.batman.dd1380commandslibrary.command.ChangeOtherDressingCommand
import camera.batman.dd1380commandslibrary.command.ChangePressureCommand
import camera.batman.dd1380commandslibrary.command.ChangeSGACommand
import camera.batman.dd1380commandslibrary.command.ChangeSplintCommand
import camera.batman.dd1380commandslibrary.command.ChangeTruncalCommand
import camera.batman.dd1380commandslibrary.command.DD1380EditCommand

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
import com.lanritor.zalrovia.domain.notification.onNotificationPublished
import com.lanritor.zalrovia.presentation.createDD1380Component
import com.lanritor.zalrovia.presentation.dialogs.showCombatPillPackDeleteSure
import com.lanritor.zalrovia.presentation.dialogs.showEyeShieldDialog
import com.lanritor.zalrovia.presentation.dialogs.showSplintDialog
import com.lanritor.zalrovia.presentation.documentation.dd1380.medsdialog.DD1380MedPickerDialog
import com.lanritor.zalrovia.presentation.tracking.tray.sensorconfiguration.PATIENT_ID_ARGS
import com.bluelinelabs.conductor.Controller
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.Date

import javax.inject.Inject

/**
 * Conductor controller. It expects its args Bundle to hold a serializable PatientId under
 * PATIENT_ID_ARGS.
 */
class DD1380TreatmentsView(args: Bundle) : Controller(args) {

    /**
     * The cast throws if the key is missing or holds another type, so the controller cannot be
     * built without a patient id.
     */
    private var patientId: PatientId = args.getSerializable(PATIENT_ID_ARGS) as PatientId

    private lateinit var patient: PatientModel
    /**
     * Set only by the first document load in onCreateView. Every command reads it, and onAttach
     * checks isInitialized before comparing notification ids, so notifications that arrive before
     * that load are dropped.
     */
    private lateinit var docId: DD1380DocumentId

    @Inject
    lateinit var getDocumentQueryHandler: GetDD1380DocumentQueryHandler

    @Inject
    lateinit var getPatientQueryHandler: GetPatientQueryHandler

    @Inject
    lateinit var getTreatmentByIdQueryHandler: GetTreatmentByIdQueryHandler

    @Inject
    lateinit var editDD1380CommandHandler: EditDD1380CommandHandler

    @Inject
    lateinit var sendDD1380CommandHandler: SendDD1380CommandHandler

    @Inject
    lateinit var medPickerDialog: DD1380MedPickerDialog

    private var FLUIDS_TABLE = 0

    /**
     * Created in each onAttach and disposed in onDetach, so it is replaced on every attach.
     */
    private lateinit var notificationDisp: Disposable
    /**
     * Starts at construction time, so no network toast can appear in the first 10 seconds after
     * the controller is created.
     */
    private var lastToastTime: Date = Date()

    /**
     * Root of the inflated layout. Every findViewById in the stream methods and in setFields goes
     * through it, so it must be assigned before any of them runs.
     */
    private lateinit var thisView: View
    /**
     * Local working copy of the document's treatments. Click handlers change its counters and
     * flags in place, and a network reload replaces it as a whole.
     */
    private lateinit var treatments: DD1380Treatments
    /**
     * Medication part of the same document. setFields reads it, so it must be set before the first
     * setFields call.
     */
    private lateinit var med: DD1380Med

    /**
     * Inflates the layout, injects dependencies, then starts the document and patient queries. The
     * order matters: the injected handlers are lateinit and would throw if used before
     * component.inject.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val rootView = inflater.inflate(R.layout.fragment_dd1380_treatments, container, false)

        // Both activity and parentController are forced with !!, so this controller needs an
        // attached activity and a parent controller when its view is created.
        val appComponent = (activity!!.application as ZalroviaApplication).applicationComponent
        val component = createDD1380Component(appComponent, parentController!!.router)

        // Fills the @Inject fields through the DD1380 component built from the application
        // component and the parent's router.
        component.inject(this)

        thisView = rootView

        // The lambda assigns docId, treatments and med before setFields and bindToFieldChanges
        // run. Those methods dereference all three lateinit fields, so moving the assignments
        // after them would throw.
        getDocumentQueryHandler.query(GetDD1380DocumentQuery(patientId))
                .subscribe { dd1380 ->
                    docId = dd1380.id
                    treatments = dd1380.treatments
                    med = dd1380.med
                    setFields(dd1380.treatments)
                    // Binding happens only after the first load, so the stream methods never see
                    // an uninitialized docId or treatments. Each load that reaches this lambda
                    // adds another full set of bindings.
                    bindToFieldChanges()
                }

        // Stores the patient model when the query emits. This subscription is independent of the
        // document query above.
        getPatientQueryHandler.query(GetPatientQuery(patientId))
                .subscribe { patient -> this.patient = patient }
        return rootView
    }

    override fun onAttach(view: View) {
        super.onAttach(view)

        // Listens to the global notification stream while the view is attached and redraws this
        // screen when the same document changes remotely.
        notificationDisp = onNotificationPublished
                .filter { it is DocUpdatedFromNetworkNotification }
                .filter { d -> this::docId.isInitialized && (d as DocUpdatedFromNetworkNotification).docId == docId }
                .flatMap { getDocumentQueryHandler.query(GetDD1380DocumentQuery(patientId)).toObservable() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe { doc ->
                    treatments = doc.treatments
                    med = doc.med
                    setFields(doc.treatments)
                    // Limits the toast to once per 10,000 ms. For example, with the last toast at
                    // t=0, updates at t=4 s and t=9 s redraw silently, and an update at t=12 s
                    // shows a toast and moves lastToastTime to 12 s.
                    if (Date().time - lastToastTime.time > 10000) {
                        Toast.makeText(activity, "Documentation updated from network.", Toast.LENGTH_SHORT).show()
                        lastToastTime = Date()
                    }
                }
    }

    override fun onDetach(view: View) {
        super.onDetach(view)

        // Dispose only if still live. onAttach always runs before onDetach, so the lateinit is set
        // by this point.
        if (!notificationDisp.isDisposed) {
            notificationDisp.dispose()
        }
    }

    /**
     * Tap adds one to the extremity tourniquet count and redraws. The flatMap emits an empty
     * string, which becomes the last argument of ChangeExtremityCommand(true, docId, Date(), r).
     * The junctional and truncal streams follow the same pattern.
     */
    private fun extremityChanged(): Observable<DD1380EditCommand> {
        return RxView.clicks(thisView.findViewById(R.id.toggleExtremity))
                .flatMap {
                    // Changes the counter in place. setFields then re-checks the toggle because
                    // the count is above zero, undoing the uncheck the tap itself caused on an
                    // already checked button. For example, a count of 1 becomes 2, and the button
                    // stays checked with its text showing x2.
                    treatments.tourniquetTreatment.extremity += 1
                    setFields(treatments)
                    Observable.just("")
                }
                .map { r ->
                    ChangeExtremityCommand(true, docId, Date(), r)
                }
    }

    /**
     * Long press removes one. The filter drops presses at zero, so the count never goes negative
     * and no false command is sent. For example, a count of 1 becomes 0, setFields unchecks the
     * toggle, and ChangeExtremityCommand(false, docId) is emitted.
     */
    private fun extremityLongHold(): Observable<DD1380EditCommand> {
        return RxView.longClicks(thisView.findViewById(R.id.toggleExtremity))
                .filter { treatments.tourniquetTreatment.extremity > 0 }
                .doOnNext { treatments.tourniquetTreatment.extremity-- }.doOnNext { setFields(treatments) }
                .map { ChangeExtremityCommand(false, docId) }
    }

    /**
     * Same as extremityChanged but for the junctional count and ChangeJunctionalCommand.
     */
    private fun junctionalChanged(): Observable<DD1380EditCommand> {
        return RxView.clicks(thisView.findViewById(R.id.toggleJunctional))
                .flatMap {
                    treatments.tourniquetTreatment.junctional += 1
                    setFields(treatments)
                    Observable.just("")
                }
                .map { r ->
                    ChangeJunctionalCommand(true, docId, Date(), r)
                }
    }

    /**
     * Same as extremityLongHold but for the junctional count. Presses at zero are filtered out.
     */
    private fun junctionalLongHold(): Observable<DD1380EditCommand> {
        return RxView.longClicks(thisView.findViewById(R.id.toggleJunctional))
                .filter { treatments.tourniquetTreatment.junctional > 0 }
                .doOnNext { treatments.tourniquetTreatment.junctional-- }.doOnNext { setFields(treatments) }
                .map { ChangeJunctionalCommand(false, docId) }
    }

    /**
     * Same as extremityChanged but for the truncal count and ChangeTruncalCommand.
     */
    private fun truncalChanged(): Observable<DD1380EditCommand> {
        return RxView.clicks(thisView.findViewById(R.id.toggleTruncal))
                .flatMap {
                    treatments.tourniquetTreatment.truncal += 1
                    setFields(treatments)
                    Observable.just("")
                }
                .map { r ->
                    ChangeTruncalCommand(true, docId, Date(), r)
                }
    }

    /**
     * Same as extremityLongHold but for the truncal count.
     */
    private fun truncalLongHold(): Observable<DD1380EditCommand> {
        return RxView.longClicks(thisView.findViewById(R.id.toggleTruncal))
                .filter { treatments.tourniquetTreatment.truncal > 0 }
                .doOnNext { treatments.tourniquetTreatment.truncal-- }.doOnNext { setFields(treatments) }
                .map { ChangeTruncalCommand(false, docId) }
    }

    /**
     * Dressing counters use the same increment and redraw steps as the tourniquet ones, but their
     * commands take only the direction flag and docId, with no timestamp. The pressure, other,
     * needle decompression, finger thoracostomy, chest tube and chest seal streams all follow this
     * pattern with their own counters.
     */
    private fun hemostaticChanged(): Observable<DD1380EditCommand> {
        return RxView.clicks(thisView.findViewById(R.id.toggleHemostatic))
                .doOnNext { treatments.dressing.hemostatic += 1 }.doOnNext { setFields(treatments) }
                .map { ChangeHemostaticCommand(true, docId) }
    }

    /**
     * Decrement counterpart for hemostatic dressings. The filter stops it at zero.
     */
    private fun hemostaticLongHold(): Observable<DD1380EditCommand> {
        return RxView.longClicks(thisView.findViewById(R.id.toggleHemostatic))
                .filter { treatments.dressing.hemostatic > 0 }
                .doOnNext { treatments.dressing.hemostatic-- }.doOnNext { setFields(treatments) }
                .map { ChangeHemostaticCommand(false, docId) }
    }

    private fun pressureChanged(): Observable<DD1380EditCommand> {
        return RxView.clicks(thisView.findViewById(R.id.togglePressure))
                .doOnNext { treatments.dressing.pressure += 1 }.doOnNext { setFields(treatments) }.map { ChangePressureCommand(true, docId) }
    }

    private fun pressureLongHold(): Observable<DD1380EditCommand> {
        return RxView.longClicks(thisView.findViewById(R.id.togglePressure))
                .filter { treatments.dressing.pressure > 0 }
                .doOnNext { treatments.dressing.pressure-- }.doOnNext { setFields(treatments) }.map { ChangePressureCommand(false, docId) }
    }

    private fun otherChanged(): Observable<DD1380EditCommand> {
        return RxView.clicks(thisView.findViewById(R.id.toggleOther))
                .doOnNext { treatments.dressing.other += 1 }.doOnNext { setFields(treatments) }.map { ChangeOtherDressingCommand(true, docId) }
    }

    private fun otherLongHold(): Observable<DD1380EditCommand> {
        return RxView.longClicks(thisView.findViewById(R.id.toggleOther))
                .filter { treatments.dressing.other > 0 }
                .doOnNext { treatments.dressing.other-- }.doOnNext { setFields(treatments) }.map { ChangeOtherDressingCommand(false, docId) }
    }

    /**
     * The ToggleButton has already flipped its checked state when the click is delivered, so
     * isChecked here is the new value. That value is stored in treatments and sent as the command.
     * These yes/no streams do not call setFields, because the button already shows the right
     * state.
     */
    private fun intactChanged(): Observable<DD1380EditCommand> {
        return RxView.clicks(thisView.findViewById(R.id.toggleIntact))
                .map { thisView.findViewById<ToggleButton>(R.id.toggleIntact).isChecked }
                .doOnNext { b -> treatments.incision.intact = b }
                .map { v -> ChangeIntactCommand(v, docId) }
    }

    /**
     * Same on/off pattern as intactChanged, for the NPA flag.
     */
    private fun npaChanged(): Observable<DD1380EditCommand> {
        return RxView.clicks(thisView.findViewById(R.id.toggleNPA))
                .map { thisView.findViewById<ToggleButton>(R.id.toggleNPA).isChecked }
                .doOnNext { b -> treatments.incision.npa = b }
                .map { v -> ChangeNPACommand(v, docId) }
    }

    /**
     * Same on/off pattern, for the CRIC flag.
     */
    private fun cricChanged(): Observable<DD1380EditCommand> {
        return RxView.clicks(thisView.findViewById(R.id.toggleCRIC))
                .map { thisView.findViewById<ToggleButton>(R.id.toggleCRIC).isChecked }
                .doOnNext { b -> treatments.incision.cric = b }
                .map { v -> ChangeCRICCommand(v, docId) }
    }

    /**
     * Same on/off pattern, for the ET tube flag.
     */
    private fun etTubeChanged(): Observable<DD1380EditCommand> {
        return RxView.clicks(thisView.findViewById(R.id.toggleETTube))
                .map { thisView.findViewById<ToggleButton>(R.id.toggleETTube).isChecked }
                .doOnNext { b -> treatments.incision.ettube = b }
                .map { v -> ChangeETTubeCommand(v, docId) }
    }

    /**
     * Same on/off pattern, for the SGA flag.
     */
    private fun sgaChanged(): Observable<DD1380EditCommand> {
        return RxView.clicks(thisView.findViewById(R.id.toggleSGA))
                .map { thisView.findViewById<ToggleButton>(R.id.toggleSGA).isChecked }
                .doOnNext { b -> treatments.incision.sga = b }
                .map { v -> ChangeSGACommand(v, docId) }
    }

    /**
     * Same on/off pattern, but the flag lives in treatments.needle.
     */
    private fun o2Changed(): Observable<DD1380EditCommand> {
        return RxView.clicks(thisView.findViewById(R.id.toggleO2))
                .map { thisView.findViewById<ToggleButton>(R.id.toggleO2).isChecked }
                .doOnNext { b -> treatments.needle.o2 = b }
                .map { v -> ChangeO2Command(v, docId) }
    }

    private fun needleDChanged(): Observable<DD1380EditCommand> {
        return RxView.clicks(thisView.findViewById(R.id.toggleNeedleD))
                .doOnNext { treatments.needle.needleD += 1 }.doOnNext { setFields(treatments) }.map { ChangeNeedleDCommand(true, docId) }
    }

    private fun needleDlongHold(): Observable<DD1380EditCommand> {
        return RxView.longClicks(thisView.findViewById(R.id.toggleNeedleD))
                .filter { treatments.needle.needleD > 0 }
                .doOnNext { treatments.needle.needleD-- }.doOnNext { setFields(treatments) }.map { ChangeNeedleDCommand(false, docId) }
    }

    private fun fingerThorChanged(): Observable<DD1380EditCommand> {
        return RxView.clicks(thisView.findViewById(R.id.toggleFingerThor))
                .doOnNext { treatments.needle.fingerThor += 1 }.doOnNext { setFields(treatments) }.map { ChangeFingerThor(true, docId) }
    }

    private fun fingerThorlongHold(): Observable<DD1380EditCommand> {
        return RxView.longClicks(thisView.findViewById(R.id.toggleFingerThor))
                .filter { treatments.needle.fingerThor > 0 }
                .doOnNext { treatments.needle.fingerThor-- }.doOnNext { setFields(treatments) }.map { ChangeFingerThor(false, docId) }
    }

    private fun chestTubeChanged(): Observable<DD1380EditCommand> {
        return RxView.clicks(thisView.findViewById(R.id.toggleChestTube))
                .doOnNext { treatments.needle.chestTube += 1 }.doOnNext { setFields(treatments) }.map { ChangeChestTubeCommand(true, docId) }
    }

    private fun chestTubeLongHold(): Observable<DD1380EditCommand> {
        return RxView.longClicks(thisView.findViewById(R.id.toggleChestTube))
                .filter { treatments.needle.chestTube > 0 }
                .doOnNext { treatments.needle.chestTube-- }.doOnNext { setFields(treatments) }.map { ChangeChestTubeCommand(false, docId) }
    }

    private fun chestSealChanged(): Observable<DD1380EditCommand> {
        return RxView.clicks(thisView.findViewById(R.id.toggleChestSeal))
                .doOnNext { treatments.needle.chestSeal += 1 }.doOnNext { setFields(treatments) }.map { ChangeChestSealCommand(true, docId) }
    }

    private fun chestSealLongHold(): Observable<DD1380EditCommand> {
        return RxView.longClicks(thisView.findViewById(R.id.toggleChestSeal))
                .filter { treatments.needle.chestSeal > 0 }
                .doOnNext { treatments.needle.chestSeal-- }.doOnNext { setFields(treatments) }.map { ChangeChestSealCommand(false, docId) }
    }

    /**
     * Unchecking asks for confirmation, and checking goes straight through. If the dialog answers
     * false, the button is put back to checked and the filter ends that event, so neither med nor
     * a command changes. If the answer is true, med and the command both take the button's current
     * checked state.
     */
    private fun combatPackChanged(): Observable<DD1380EditCommand> {
        return RxView.clicks(thisView.findViewById(R.id.combat_pill_pack))
                .map { thisView.findViewById<ToggleButton>(R.id.combat_pill_pack).isChecked }
                .flatMap {
                    // False here means the tap just unchecked the button, so the removal is
                    // confirmed through showCombatPillPackDeleteSure, which needs a non-null
                    // activity.
                    if (!it) {
                        return@flatMap showCombatPillPackDeleteSure(activity!!).toObservable()
                    } else {
                        return@flatMap Observable.just(true)
                    }
                }
                .doOnNext { r ->
                    if (!r) {
                        // Restores the checked look after a declined removal. The next filter then
                        // drops the false value.
                        thisView.findViewById<ToggleButton>(R.id.combat_pill_pack).isChecked = true
                    }
                }
                .filter({ r -> r })
                .doOnNext { med.description.combatPillPack = (thisView.findViewById<ToggleButton>(R.id.combat_pill_pack)).isChecked }
                .map({ r -> ChangeCombatPillPackCommand((thisView.findViewById<ToggleButton>(R.id.combat_pill_pack)).isChecked, docId) })
    }

    /**
     * Checking opens the eye shield dialog and uses its result. Unchecking sends a
     * default-constructed EyeShield. If the dialog stream fails, doOnError unchecks the button,
     * and the error reaches the merged stream in bindToFieldChanges, where retry resubscribes. The
     * command's first argument is true when either eye is set, and the last argument carries the
     * right-eye flag.
     */
    private fun eyeShieldChanged(): Observable<DD1380EditCommand> {
        return RxView.clicks(thisView.findViewById(R.id.eye_shield))
                .map { thisView.findViewById<ToggleButton>(R.id.eye_shield).isChecked }
                .flatMap { isChecked ->
                    if (isChecked) {
                        return@flatMap showEyeShieldDialog(activity!!).toObservable()
                    } else {
                        return@flatMap Observable.just(EyeShield())
                    }
                }
                .doOnError { thisView.findViewById<ToggleButton>(R.id.eye_shield).isChecked = false }
                .doOnNext { r -> med.description.eyeShield = r }
                .map { r -> ChangeEyeShieldCommand(r.leftEyeShield.or(r.rightEyeShield), docId, r.rightEyeShield) }
    }

    /**
     * Same flow as eyeShieldChanged. A checked button opens showSplintDialog, and an unchecked one
     * sends a default Splint. The command takes the splint flag and the splint pulse value from
     * whichever Splint was emitted.
     */
    private fun splintChanged(): Observable<DD1380EditCommand> {
        return RxView.clicks(thisView.findViewById(R.id.splint))
                .map { thisView.findViewById<ToggleButton>(R.id.splint).isChecked }
                .flatMap { isChecked ->
                    if (isChecked) {
                        return@flatMap showSplintDialog(activity!!).toObservable()
                    } else {
                        return@flatMap Observable.just(Splint())
                    }
                }
                .doOnError { thisView.findViewById<ToggleButton>(R.id.splint).isChecked = false }
                .doOnNext { r -> med.description.splint = r }
                .map { r -> ChangeSplintCommand(r.splint, docId, r.splintPulse) }
    }

    /**
     * Plain on/off stream that writes the new checked state to med.description.hypothermia.
     */
    private fun hypothermiaChanged(): Observable<DD1380EditCommand> {
        return RxView.clicks(thisView.findViewById(R.id.hypothermia))
                .map { thisView.findViewById<ToggleButton>(R.id.hypothermia).isChecked }
                .doOnNext { r -> med.description.hypothermia = r }
                .map { r -> ChangeHypothermiaCommand(r, docId) }
    }

    /**
     * Each tap opens a fresh notes dialog seeded with the button's current label. A saved value
     * updates med, then the button text, then becomes a ChangeNotesCommand. Nothing is emitted
     * when the user cancels.
     */
    private fun notesClicked(): Observable<DD1380EditCommand> {
        return RxView.clicks(thisView.findViewById(R.id.notes))
                .flatMap { r -> promptNotesChange(thisView.findViewById<Button>(R.id.notes).text.toString()) }
                .doOnNext { r -> med.description.notes = r }
                .doOnNext { r -> thisView.findViewById<Button>(R.id.notes).text = r }
                .map { r -> ChangeNotesCommand(r, docId) }
    }

    /**
     * Builds the dialog only when the returned Observable is subscribed, so every subscription
     * shows its own dialog. Save emits the edited text once. The emitter is never completed.
     */
    fun promptNotesChange(text: String): Observable<String> {
        return Observable.create<String>({ emitter ->
            val alertLayout = View.inflate(activity, R.layout.event_editor, null)
            val edit = alertLayout.findViewById<EditText>(R.id.event_edit_text)
            edit.setText(text)

            // Show dialog for changing value
            val builder = AlertDialog.Builder(activity)
            builder.setTitle("Edit Notes")

            // Reads the EditText when Save is pressed, so the emitted value includes the user's
            // edits, not the text passed in.
            builder.setPositiveButton("Save") { _, _ -> emitter.onNext(edit.text.toString()) }
            // Cancel only dismisses, so the emitter never fires and notesClicked produces no
            // command.
            builder.setNeutralButton("Cancel") { dialog, _ -> dialog.dismiss() }
            builder.setView(alertLayout)
            builder.create().show()
        })
    }

    private fun getTextString(textView: TextView): Observable<String> {
        return RxTextView
                .afterTextChangeEvents(textView)
                .map { it.view().text.toString() }
    }

    /**
     * Redraws every button from the given treatments and from the med field. Counter buttons are
     * checked when their count is above zero, and flag buttons mirror their booleans. Callers must
     * have set med first, since the tail of this method reads it.
     */
    private fun setFields(treatments: DD1380Treatments) {
        thisView.findViewById<ToggleButton>(R.id.toggleExtremity).isChecked = treatments.tourniquetTreatment.extremity > 0
        thisView.findViewById<ToggleButton>(R.id.toggleJunctional).isChecked = treatments.tourniquetTreatment.junctional > 0
        thisView.findViewById<ToggleButton>(R.id.toggleTruncal).isChecked = treatments.tourniquetTreatment.truncal > 0
        thisView.findViewById<ToggleButton>(R.id.toggleHemostatic).isChecked = treatments.dressing.hemostatic > 0
        thisView.findViewById<ToggleButton>(R.id.togglePressure).isChecked = treatments.dressing.pressure > 0
        thisView.findViewById<ToggleButton>(R.id.toggleOther).isChecked = treatments.dressing.other > 0
        thisView.findViewById<ToggleButton>(R.id.toggleIntact).isChecked = treatments.incision.intact
        thisView.findViewById<ToggleButton>(R.id.toggleNPA).isChecked = treatments.incision.npa
        thisView.findViewById<ToggleButton>(R.id.toggleCRIC).isChecked = treatments.incision.cric
        thisView.findViewById<ToggleButton>(R.id.toggleETTube).isChecked = treatments.incision.ettube
        thisView.findViewById<ToggleButton>(R.id.toggleSGA).isChecked = treatments.incision.sga
        thisView.findViewById<ToggleButton>(R.id.toggleO2).isChecked = treatments.needle.o2
        thisView.findViewById<ToggleButton>(R.id.toggleNeedleD).isChecked = treatments.needle.needleD > 0
        thisView.findViewById<ToggleButton>(R.id.toggleFingerThor).isChecked = treatments.needle.fingerThor > 0
        thisView.findViewById<ToggleButton>(R.id.toggleChestTube).isChecked = treatments.needle.chestTube > 0
        thisView.findViewById<ToggleButton>(R.id.toggleChestSeal).isChecked = treatments.needle.chestSeal > 0

        // For each checked counter button, textOn becomes textOff plus " x" and the count. For
        // example, textOff "TQ" with a count of 3 gives "TQ x3". text is assigned directly because
        // changing textOn after isChecked was set does not refresh what the button shows.
        val junctionalToggle = thisView.findViewById<ToggleButton>(R.id.toggleJunctional)
        if (junctionalToggle.isChecked) {
            junctionalToggle.textOn = thisView.findViewById<ToggleButton>(R.id.toggleJunctional).textOff.toString() + " x" + treatments.tourniquetTreatment.junctional
            junctionalToggle.text = thisView.findViewById<ToggleButton>(R.id.toggleJunctional).textOn
        }
        val truncalToggle = thisView.findViewById<ToggleButton>(R.id.toggleTruncal)
        if (truncalToggle.isChecked) {
            truncalToggle.textOn = thisView.findViewById<ToggleButton>(R.id.toggleTruncal).textOff.toString() + " x" + treatments.tourniquetTreatment.truncal
            truncalToggle.text = thisView.findViewById<ToggleButton>(R.id.toggleTruncal).textOn
        }
        val needleToggle = thisView.findViewById<ToggleButton>(R.id.toggleNeedleD)
        if (needleToggle.isChecked) {
            needleToggle.textOn = thisView.findViewById<ToggleButton>(R.id.toggleNeedleD).textOff.toString() + " x" + treatments.needle.needleD
            needleToggle.text = thisView.findViewById<ToggleButton>(R.id.toggleNeedleD).textOn
        }

        val thorToggle = thisView.findViewById<ToggleButton>(R.id.toggleFingerThor)
        if (thorToggle.isChecked) {
            thorToggle.textOn = thisView.findViewById<ToggleButton>(R.id.toggleFingerThor).textOff.toString() + " x" + treatments.needle.fingerThor
            thorToggle.text = thisView.findViewById<ToggleButton>(R.id.toggleFingerThor).textOn
        }
        val chestTubeToggle = thisView.findViewById<ToggleButton>(R.id.toggleChestTube)
        if (chestTubeToggle.isChecked) {
            chestTubeToggle.textOn = thisView.findViewById<ToggleButton>(R.id.toggleChestTube).textOff.toString() + " x" + treatments.needle.chestTube
            chestTubeToggle.text = thisView.findViewById<ToggleButton>(R.id.toggleChestTube).textOn
        }
        val chestSealToggle = thisView.findViewById<ToggleButton>(R.id.toggleChestSeal)
        if (chestSealToggle.isChecked) {
            chestSealToggle.textOn = thisView.findViewById<ToggleButton>(R.id.toggleChestSeal).textOff.toString() + " x" + treatments.needle.chestSeal
            chestSealToggle.text = thisView.findViewById<ToggleButton>(R.id.toggleChestSeal).textOn
        }

        val extremityToggle = thisView.findViewById<ToggleButton>(R.id.toggleExtremity)
        if (extremityToggle.isChecked) {
            extremityToggle.textOn = thisView.findViewById<ToggleButton>(R.id.toggleExtremity).textOff.toString() + " x" + treatments.tourniquetTreatment.extremity
            extremityToggle.text = thisView.findViewById<ToggleButton>(R.id.toggleExtremity).textOn
        }

        val hemostaticToggle = thisView.findViewById<ToggleButton>(R.id.toggleHemostatic)
        if (hemostaticToggle.isChecked) {
            hemostaticToggle.textOn = thisView.findViewById<ToggleButton>(R.id.toggleHemostatic).textOff.toString() + " x" + treatments.dressing.hemostatic
            hemostaticToggle.text = thisView.findViewById<ToggleButton>(R.id.toggleHemostatic).textOn
        }

        val pressureToggle = thisView.findViewById<ToggleButton>(R.id.togglePressure)
        if (pressureToggle.isChecked) {
            pressureToggle.textOn = thisView.findViewById<ToggleButton>(R.id.togglePressure).textOff.toString() + " x" + treatments.dressing.pressure
            pressureToggle.text = thisView.findViewById<ToggleButton>(R.id.togglePressure).textOn
        }

        val otherToggle = thisView.findViewById<ToggleButton>(R.id.toggleOther)
        if (otherToggle.isChecked) {
            otherToggle.textOn = thisView.findViewById<ToggleButton>(R.id.toggleOther).textOff.toString() + " x" + treatments.dressing.other
            otherToggle.text = thisView.findViewById<ToggleButton>(R.id.toggleOther).textOn
        }

        // The med section is always taken from the field, not from a parameter, so it reflects the
        // last load or local edit.
        thisView.findViewById<ToggleButton>(R.id.combat_pill_pack).isChecked = med.description.combatPillPack

        // The single eye shield button is checked when either the left or the right shield is set.
        thisView.findViewById<ToggleButton>(R.id.eye_shield).isChecked = (med.description.eyeShield.leftEyeShield || med.description.eyeShield.rightEyeShield)

        thisView.findViewById<ToggleButton>(R.id.splint).isChecked = med.description.splint.splint

        thisView.findViewById<ToggleButton>(R.id.hypothermia).isChecked = med.description.hypothermia

        // Shows the notes text on the button itself, which is also where notesClicked reads the
        // text that seeds its dialog.
        thisView.findViewById<Button>(R.id.notes).text = med!!.description.notes

    }

    /**
     * Merges every click, long-press and dialog stream into one pipeline feeding the edit handler.
     * retry resubscribes the whole merged set after an error, such as one raised by a dialog or
     * by the handler, so one failed prompt or command does not end the other bindings. Errors are
     * printed before retry resubscribes.
     */
    private fun bindToFieldChanges() {
        // Every stream method reads thisView, treatments, med and docId, so this may only run
        // after the first document load. Each command is flat-mapped through
        // TreatmentsEditCommandFunction, which gets this controller as its argument.
        Observable.merge(listOf(extremityChanged(), extremityLongHold(), junctionalChanged(), junctionalLongHold(),
                truncalChanged(), truncalLongHold(), hemostaticChanged(), hemostaticLongHold(), pressureChanged(),
                pressureLongHold(), otherChanged(), otherLongHold(), intactChanged(), npaChanged(), cricChanged(),
                etTubeChanged(), sgaChanged(), o2Changed(), needleDChanged(), needleDlongHold(), fingerThorChanged(),
                fingerThorlongHold(), chestTubeChanged(), chestTubeLongHold(), chestSealChanged(),
                chestSealLongHold(), combatPackChanged(), eyeShieldChanged(), splintChanged(), hypothermiaChanged(),
                notesClicked()))
                .flatMap(TreatmentsEditCommandFunction(this))
                .doOnError { e -> e.printStackTrace() }
                .retry()
                .subscribe({ }, { e -> e.printStackTrace() })
    }

}
