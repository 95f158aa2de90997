/*
 * Displays and edits the info section of one patient's DD1380 document. Each user edit is written
 * into the in-memory `info` or `ahltaT` object and then turned into a DD1380EditCommand. On
 * attach, the view loads the document by patient id and fills the widgets with setFields. It then
 * wires the allergy toggles and merges every field stream in bindToFieldChanges, so each command
 * passes through ExecuteEditCommandFunction. The allergy toggles and the date picker feed
 * PublishSubjects that the merge subscribes to. Network-update notifications for the same docId
 * reload the document and redraw the fields, and every field subscription is released on detach.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.Toast
import android.widget.ToggleButton

import zalrovia.batman.dd1380library.dd1380.AhltaT
import zalrovia.batman.dd1380library.dd1380.DD1380Document
import zalrovia.batman.dd1380library.dd1380.DD1380Info
import zalrovia.batman.dd1380library.dd1380.DOB_DISPLAY_FORMAT
import zalrovia.batman.dd1380library.dd1380.valueobject.AllergySelection
import zalrovia.batman.dd1380library.dd1380.valueobject.BattleRosterNumber
import zalrovia.batman.dd1380library.dd1380.valueobject.BloodType
import zalrovia.batman.dd1380library.dd1380.valueobject.DocumentService
import zalrovia.batman.dd1380library.dd1380.valueobject.Gender
import zalrovia.batman.dd1380library.dd1380.valueobject.InfoDocumentationTime
import zalrovia.batman.dd1380library.dd1380.valueobject.SocialSecurity
import zalrovia.batman.dd1380library.id.DD1380DocumentId
import zalrovia.batman.dd1380library.id.PatientId
import zalrovia.batman.exportlibrary.ZalroviaUtil
import zalrovia.batman.patientlibrary.PatientModel

import camera.batman.dd1380commandslibrary.command.ChangeAhltaTDOBCommand
import camera.batman.dd1380commandslibrary.command.ChangeAhltaTDODIDCommand
import camera.batman.dd1380commandslibrary.command.ChangeAllergyCommand
import camera.batman.dd1380commandslibrary.command.ChangeBattleRosterNumberCommand
import camera.batman.dd1380commandslibrary.command.ChangeBloodTypeCommand
import camera.batman.dd1380commandslibrary.command.ChangeDateCommand
import camera.batman.dd1380commandslibrary.command.ChangeGenderCommand
import camera.batman.dd1380commandslibrary.command.ChangeLastFourCommand
import camera.batman.dd1380commandslibrary.command.ChangeNameCommand
import camera.batman.dd1380commandslibrary.command.ChangeOtherAllergyCommand
import camera.batman.dd1380commandslibrary.command.ChangeServiceCommand
import camera.batman.dd1380commandslibrary.command.ChangeTimeCommand
import camera.batman.dd1380commandslibrary.command.ChangeUnitCommand
import camera.batman.dd1380commandslibrary.command.DD1380EditCommand

import com.lanritor.zalrovia.R
import com.lanritor.zalrovia.di.ZalroviaApplication
import com.lanritor.zalrovia.domain.interactor.command.ToggleTriagePatientCommandHandler
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.EditDD1380CommandHandler
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.LogDocumentEventCommandHandler
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.SendDD1380CommandHandler
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.UpdateAhltaTCommandHandler
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.UpdateDD1380InfoCommandHandler
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQuery
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQueryHandler
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientQuery
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientQueryHandler
import com.lanritor.zalrovia.domain.notification.DocUpdatedFromNetworkNotification
import com.lanritor.zalrovia.domain.notification.onNotificationPublished
import com.lanritor.zalrovia.presentation.createDD1380Component
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaIO
import com.lanritor.zalrovia.presentation.misc.Dialogs
import com.lanritor.zalrovia.presentation.tracking.tray.sensorconfiguration.PATIENT_ID_ARGS
import com.lanritor.zalrovia.view.misc.EditTextPopUpKeyboard
import com.bluelinelabs.conductor.Controller
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

import javax.inject.Inject

/**
 * Conductor controller built from a Bundle that must carry a PatientId under PATIENT_ID_ARGS. Its
 * injected handlers are only filled in onCreateView, so nothing that uses them can run before the
 * view is created.
 */
class DD1380InfoView(args: Bundle) : Controller(args) {

    @Inject
    lateinit var sendDD1380CommandHandler: SendDD1380CommandHandler

    @Inject
    lateinit var updateAhltaTCommandHandler: UpdateAhltaTCommandHandler

    @Inject
    lateinit var logDocumentEventCommandHandler: LogDocumentEventCommandHandler

    @Inject
    lateinit var getDocumentQueryHandler: GetDD1380DocumentQueryHandler

    @Inject
    lateinit var getPatientQueryHandler: GetPatientQueryHandler

    @Inject
    lateinit var updateDD1380InfoHandler: UpdateDD1380InfoCommandHandler

    @Inject
    lateinit var toggleTriagePatientCommandHandler: ToggleTriagePatientCommandHandler

    @Inject
    lateinit var zalroviaIO: ZalroviaIO

    @Inject
    lateinit var editDD1380CommandHandler: EditDD1380CommandHandler

    /**
     * Assigned only when the document query emits. The notification filter checks isInitialized
     * before comparing against it, and every command built later reads it at emission time.
     */
    lateinit var docId: DD1380DocumentId
    /**
     * Read from the constructor arguments. The cast requires the Bundle entry to be a PatientId.
     */
    private var patientId: PatientId = args.getSerializable(PATIENT_ID_ARGS) as PatientId

    private lateinit var patient: PatientModel
    /**
     * Mutable working copy of the document info. Every field stream writes into it before building
     * its command, and several commands read their payload back from it instead of from the
     * emitted value.
     */
    lateinit var info: DD1380Info
    lateinit var ahltaT: AhltaT
    /**
     * Assigned in onAttach and disposed in onDetach, so each attach creates a fresh notification
     * subscription.
     */
    private lateinit var notificationDisp: Disposable
    /**
     * Holds the document query, the patient query, the allergy listeners and the merged field
     * stream. clear() in onDetach disposes them but keeps the container usable for the next
     * attach.
     */
    private val fieldDisposables = CompositeDisposable()

    /**
     * Bridge from dateChanged to timeChanged: each picked date pushes its time string here, so
     * timeChanged never emits on its own.
     */
    private var timeSubject: PublishSubject<String> = PublishSubject.create()
    private var textBackButtonSubject: PublishSubject<String> = PublishSubject.create()

    /**
     * Starts at construction time, so a network update within the first 10 seconds after the view
     * is created shows no toast.
     */
    private var lastToastTime: Date = Date()

    /**
     * The four allergy subjects are fed by setAllergyListener, setOtherAllergyListener and
     * resetAllergies, and are exposed to the merge through the *Changed getters. PublishSubject
     * does not replay, so a command pushed before the merge subscribes is lost.
     */
    private val allergyOneUpdate: PublishSubject<DD1380EditCommand> = PublishSubject.create()
    private val allergyTwoUpdate: PublishSubject<DD1380EditCommand> = PublishSubject.create()
    private val allergyThreeUpdate: PublishSubject<DD1380EditCommand> = PublishSubject.create()
    private val otherAllergyUpdate: PublishSubject<DD1380EditCommand> = PublishSubject.create()

    /**
     * Injection happens here, after inflating, because onAttach immediately uses the query and
     * command handlers.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = inflater.inflate(R.layout.fragment_dd1380_info, container, false)
        createDD1380Component(
            (activity!!.application as ZalroviaApplication).applicationComponent,
            router
        ).inject(this)

        return view
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        // Loads the document and caches its info, AhltaT and id before anything else. setFields
        // reads `ahltaT` from the field, so it must be assigned first. The listeners and the merge
        // are built inside this callback so every stream can rely on `info` and `docId` being set.
        fieldDisposables.add(getDocumentQueryHandler.query(GetDD1380DocumentQuery(patientId)).subscribe { doc: DD1380Document ->
            this.info = doc.info
            this.ahltaT = doc.ahltaT
            this.docId = doc.id
            setFields(doc.info)

            // The tag strings passed here must match the `when` branches in setAllergyListener. In
            // the second `when`, any tag other than "ALLERGY 1" or "ALLERGY 2" is treated as slot
            // 3.
            val allergyOneToggle = view.findViewById<ToggleButton>(R.id.toggleAllergy1)
            setAllergyListener(allergyOneToggle, "ALLERGY 1")

            val allergyTwoToggle = view.findViewById<ToggleButton>(R.id.toggleAllergy2)
            setAllergyListener(allergyTwoToggle, "ALLERGY 2")

            val allergyThreeToggle = view.findViewById<ToggleButton>(R.id.toggleAllergy3)
            setAllergyListener(allergyThreeToggle, "ALLERGY 3")

            // These listeners subscribe before bindToFieldChanges. That is harmless because their
            // subjects only emit on later clicks, by which time the merge is subscribed.
            setOtherAllergyListener()
            bindToFieldChanges()
        })

        fieldDisposables.add(getPatientQueryHandler.query(GetPatientQuery(patientId)).subscribe { patient: PatientModel ->
            this.patient = patient
        })

        // Keeps only notifications that pass DocUpdatedNotificationFilter and carry this view's
        // docId. Each match triggers a fresh document query.
        notificationDisp = onNotificationPublished.filter(DocUpdatedNotificationFilter)
            .filter { d -> this::docId.isInitialized && (d as DocUpdatedFromNetworkNotification).docId == docId }
            .flatMap {
                // The reload queries by patientId, the same key used on attach, even though the
                // match was made on docId.
                getDocumentQueryHandler.query(GetDD1380DocumentQuery(patientId)).toObservable()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe { document ->
                this.info = document.info
                // The reload replaces `info` and `ahltaT` wholesale, discarding any in-memory
                // edits that have not yet round-tripped.
                this.ahltaT = document.ahltaT
                setFields(document.info)
                // Throttles the toast to one per 10 seconds. For example, with a toast at 0 s, an
                // update at 4 s redraws silently, while one at 12 s shows the toast and resets the
                // clock.
                val intervalSinceLast = Date().time - lastToastTime.time

                if (intervalSinceLast > 10000) {
                    Toast.makeText(activity, "Documentation updated from network.", Toast.LENGTH_SHORT).show()
                    lastToastTime = Date()
                }
            }
    }

    override fun onDetach(view: View) {
        super.onDetach(view)

        // clear() rather than dispose(), so onAttach can add new subscriptions to the same
        // container after a reattach.
        fieldDisposables.clear()

        if (!notificationDisp.isDisposed) {
            notificationDisp.dispose()
        }
    }


    /**
     * Like every field stream, this looks up the view with `view!!`, so it may only be built while
     * attached, which bindToFieldChanges guarantees.
     */
    private fun nameChanged(): Observable<DD1380EditCommand> {
        val textView = view!!.findViewById<EditTextPopUpKeyboard>(R.id.name)

        // info is updated on every emission, but the 500 ms debounce sends only the last name in a
        // burst.
        return onTextChanged(textView)
            .doOnNext { name -> info.name = name }
            .debounce(500, TimeUnit.MILLISECONDS)
            .map { name -> ChangeNameCommand(name, docId) }
    }

    /**
     * Same shape as nameChanged: `info` is updated per emission, and only the last value in a 500
     * ms burst becomes a command.
     */
    private fun battleRosterNumberChanged(): Observable<DD1380EditCommand> {
        val textView = view!!.findViewById<EditTextPopUpKeyboard>(R.id.battle_roster_number)

        return onTextChanged(textView)
            .doOnNext { brn -> info.battleRosterNumber = BattleRosterNumber(brn) }
            .debounce(500, TimeUnit.MILLISECONDS)
            .map { brn -> ChangeBattleRosterNumberCommand(brn, docId) }
    }

    /**
     * A click parses the current stored date and time as the dialog's starting value. The picked
     * Date relabels the button and replaces `info.timeInfo`. It is then mapped by
     * DateToInfoTimeMapper, whose time part goes to timeSubject and whose date part becomes a
     * ChangeDateCommand.
     */
    private fun dateChanged(): Observable<DD1380EditCommand> {
        val dateButton = view!!.findViewById<Button>(R.id.date)

        return RxView.clicks(dateButton)
            .map { _ -> getDateFromString(info.timeInfo.date, info.timeInfo.time) }
            .flatMap { oldDate -> Dialogs.showSelectDateTime(activity, oldDate) }
            .doOnNext { updatedDate ->
                val format = SimpleDateFormat("MMM dd, HH:mm")
                // Display uses a "MMM dd, HH:mm" pattern, while storage goes through
                // InfoDocumentationTime. The two formats differ.
                view!!.findViewById<Button>(R.id.date).text = format.format(updatedDate)
            }
            .doOnNext { d -> info.timeInfo = InfoDocumentationTime(d) }
            .map(DateToInfoTimeMapper)
            .doOnNext { timeString -> timeSubject.onNext(timeString.time) }
            .map { infoDocumentationTime -> ChangeDateCommand(infoDocumentationTime.date, docId) }
    }

    /**
     * Rebuilds timeInfo from the stored date plus the new time string. dateChanged has already set
     * timeInfo, so the date part is unchanged.
     */
    private fun timeChanged(): Observable<DD1380EditCommand> {
        return timeSubject
            .doOnNext { time -> info.timeInfo = InfoDocumentationTime(info.timeInfo.date, time) }
            .map { time -> ChangeTimeCommand(time, docId) }
    }

    /**
     * Opens the number pad seeded with the current last-four value. The button shows the raw
     * dialog string, while the command reads the value back through SocialSecurity.
     */
    private fun lastFourChanged(): Observable<DD1380EditCommand> {
        val lastFourButton = view!!.findViewById<Button>(R.id.last_four)

        return RxView.clicks(lastFourButton)
            .flatMap { Dialogs.showNumPadNoSlash(activity, info.ss.lastFour, "SSN", 9) }
            .doOnNext { lastFour: String ->
                val button = view!!.findViewById<Button>(R.id.last_four)
                button.text = lastFour
                info.ss = SocialSecurity(lastFour)
            }
            .map { ChangeLastFourCommand(info.ss.lastFour, docId) }
    }

    /**
     * The button shows the raw dialog string, but `info` and the command use the parsed BloodType.
     * setFields later shows "BLOOD TYPE" when the stored value is UNKNOWN.
     */
    private fun bloodTypeChanged(): Observable<DD1380EditCommand> {
        val bloodTypeButton = view!!.findViewById<Button>(R.id.blood_type)

        return RxView.clicks(bloodTypeButton)
            .flatMap { _ -> Dialogs.showBloodTypesDialog(activity, info.bloodType) }
            .doOnNext { bloodTypeString -> view!!.findViewById<Button>(R.id.blood_type).text = bloodTypeString }
            .map { it -> BloodType.fromString(it) }
            .doOnNext { i -> info.bloodType = i }
            .map { bloodType -> ChangeBloodTypeCommand(info.bloodType, docId) }

    }

    /**
     * Mutual exclusion between the two gender radio buttons is done by hand: each click unchecks
     * the other button. setFields sets both from `info.gender` on reload.
     */
    private fun genderMaleClicks(): Observable<DD1380EditCommand> {
        val genderMale = view!!.findViewById<RadioButton>(R.id.toggleMale)

        return RxView.clicks(genderMale)
            .doOnNext { info.gender = Gender.MALE }
            .doOnNext { view!!.findViewById<RadioButton>(R.id.toggleFemale).isChecked = false }
            .map { ChangeGenderCommand(Gender.MALE, docId) }
    }

    private fun genderFemaleClicks(): Observable<DD1380EditCommand> {
        val genderFemale = view!!.findViewById<RadioButton>(R.id.toggleFemale)

        return RxView.clicks(genderFemale)
            .doOnNext { info.gender = Gender.FEMALE }
            .doOnNext { view!!.findViewById<RadioButton>(R.id.toggleMale).isChecked = false }
            .map { ChangeGenderCommand(Gender.FEMALE, docId) }
    }

    /**
     * Takes the unit from the widget text, not from the emitted string. Both come from the same
     * EditText, so they match.
     */
    private fun unitChanged(): Observable<DD1380EditCommand> {
        val unit = view!!.findViewById<EditTextPopUpKeyboard>(R.id.unit)
        return onTextChanged(unit)
            .doOnNext { info.unit = view!!.findViewById<EditTextPopUpKeyboard>(R.id.unit).text.toString() }
            .debounce(500, TimeUnit.MILLISECONDS)
            .map { ChangeUnitCommand(info.unit, docId) }
    }

    /**
     * The dialog's string is parsed into DocumentService for `info` and the command, while the
     * button shows the string itself. The keyboard is hidden because a text field may still hold
     * focus.
     */
    private fun serviceClicked(): Observable<DD1380EditCommand> {
        val service = view!!.findViewById<Button>(R.id.service)

        return RxView.clicks(service)
            .flatMap { Dialogs.showServiceDialog(activity) }
            .doOnNext { name -> info.service = DocumentService.fromString(name) }
            .doOnNext { ZalroviaUtil.hideKeyboard(activity, view) }
            .doOnNext { serviceName -> view!!.findViewById<Button>(R.id.service).text = serviceName }
            .map { ChangeServiceCommand(info.service, docId) }
    }

    /**
     * The four allergy getters only expose their subjects to the merge. The actual logic lives in
     * setAllergyListener, setOtherAllergyListener and resetAllergies.
     */
    private fun allergyOneChanged(): Observable<DD1380EditCommand> {
        return allergyOneUpdate
    }

    private fun allergyTwoChanged(): Observable<DD1380EditCommand> {
        return allergyTwoUpdate
    }

    private fun allergyThreeChanged(): Observable<DD1380EditCommand> {
        return allergyThreeUpdate
    }

    private fun otherAllergyChanged(): Observable<DD1380EditCommand> {
        return otherAllergyUpdate
    }

    /**
     * Each click runs AllergyButtonClickFunction for this toggle, relabels the toggle with the
     * chosen name and stores the selection in the slot named by `tag`. The map then reconciles the
     * "other allergy" toggle and pushes commands into the subjects. It returns nothing, so the
     * empty subscribe() only keeps the chain alive.
     */
    private fun setAllergyListener(toggleButton: ToggleButton, tag: String) {
        fieldDisposables.add(RxView.clicks(toggleButton)
            .flatMap(AllergyButtonClickFunction(this, toggleButton, tag))
            .doOnNext { allergyOption -> setToggleButtonText(toggleButton, allergyOption.name) }
            .doOnNext { allergySelection ->
                when (tag) {
                    "ALLERGY 1" -> info.allergyOne = allergySelection
                    "ALLERGY 2" -> info.allergyTwo = allergySelection
                    "ALLERGY 3" -> info.allergyThree = allergySelection
                }
            }
            .map {
                // A selected allergy and a checked other-allergy toggle are mutually exclusive.
                // For example, if the other-allergy toggle is checked ("NKDA") and the user picks
                // allergy 1, the toggle is unchecked, otherAllergy is cleared and its command is
                // sent before the allergy-1 command.
                if ((info.allergyOne.selected
                            || info.allergyTwo.selected
                            || info.allergyThree.selected)
                    && view!!.findViewById<ToggleButton>(R.id.other_allergy).isChecked
                ) {
                    view!!.findViewById<ToggleButton>(R.id.other_allergy).isChecked = false
                    info.otherAllergy = ""
                    otherAllergyUpdate.onNext(ChangeOtherAllergyCommand(info.otherAllergy, docId))
                } else if ((info.allergyOne.selected || info.allergyTwo.selected || info.allergyThree.selected).not()
                    && view!!.findViewById<ToggleButton>(R.id.other_allergy).isChecked.not()
                ) {
                    resetAllergies()
                    otherAllergyUpdate.onNext(ChangeOtherAllergyCommand(info.otherAllergy, docId))
                }

                // Pushes the slot's command after the other-allergy command, so the merge always
                // sees the other-allergy change first.
                when (tag) {
                    "ALLERGY 1" -> allergyOneUpdate.onNext(
                        ChangeAllergyCommand(
                            info.allergyOne.name,
                            docId,
                            info.allergyOne.selected,
                            1
                        )
                    )
                    "ALLERGY 2" -> allergyTwoUpdate.onNext(
                        ChangeAllergyCommand(
                            info.allergyTwo.name,
                            docId,
                            info.allergyTwo.selected,
                            2
                        )
                    )
                    else -> allergyThreeUpdate.onNext(
                        ChangeAllergyCommand(
                            info.allergyThree.name,
                            docId,
                            info.allergyThree.selected,
                            3
                        )
                    )
                }
            }
            .subscribe())
    }

    /**
     * The toggle's text is copied into otherAllergy first. If the click left the toggle checked,
     * resetAllergies then overwrites it with "NKDA" and clears every slot. If unchecked, it is
     * emptied. Either way, one other-allergy command follows.
     */
    private fun setOtherAllergyListener() {
        val toggle = view!!.findViewById<ToggleButton>(R.id.other_allergy)
        fieldDisposables.add(RxView.clicks(toggle)
            .doOnNext { info.otherAllergy = view!!.findViewById<ToggleButton>(R.id.other_allergy).text.toString() }
            .map {
                if (view!!.findViewById<ToggleButton>(R.id.other_allergy).isChecked)
                    resetAllergies()
                else
                    info.otherAllergy = ""

                otherAllergyUpdate.onNext(ChangeOtherAllergyCommand(info.otherAllergy, docId))
            }
            .subscribe())
    }

    /**
     * Sets the no-known-allergy state: the other-allergy toggle is on with "NKDA", all three slots
     * are unchecked with their default labels and emptied. One command per slot is sent so the
     * stored document matches the screen.
     */
    private fun resetAllergies() {
        view!!.findViewById<ToggleButton>(R.id.other_allergy).isChecked = true
        info.otherAllergy = "NKDA"

        view!!.findViewById<ToggleButton>(R.id.toggleAllergy1).isChecked = false
        view!!.findViewById<ToggleButton>(R.id.toggleAllergy1).text = "ALLERGY 1"
        view!!.findViewById<ToggleButton>(R.id.toggleAllergy2).isChecked = false
        view!!.findViewById<ToggleButton>(R.id.toggleAllergy2).text = "ALLERGY 2"
        view!!.findViewById<ToggleButton>(R.id.toggleAllergy3).isChecked = false
        view!!.findViewById<ToggleButton>(R.id.toggleAllergy3).text = "ALLERGY 3"
        info.allergyOne = AllergySelection("", false)
        info.allergyTwo = AllergySelection("", false)
        info.allergyThree = AllergySelection("", false)
        allergyOneUpdate.onNext(ChangeAllergyCommand(info.allergyOne.name, docId, info.allergyOne.selected, 1))
        allergyTwoUpdate.onNext(ChangeAllergyCommand(info.allergyTwo.name, docId, info.allergyTwo.selected, 2))
        allergyThreeUpdate.onNext(ChangeAllergyCommand(info.allergyThree.name, docId, info.allergyThree.selected, 3))
    }

    /**
     * The dialog opens at whatever NowDateMapper produces, not at the stored DOB. The picked date
     * is shown with DOB_DISPLAY_FORMAT and stored on `ahltaT`, not `info`.
     */
    private fun dobButtonClicks(): Observable<DD1380EditCommand> {
        val dobButton = view!!.findViewById<Button>(R.id.dob_button)
        return RxView.clicks(dobButton)
            .map(NowDateMapper)
            .flatMap { dod -> Dialogs.showSelectDate(activity, dod) }
            .doOnNext {
                val dobText = DOB_DISPLAY_FORMAT.format(it)
                view!!.findViewById<Button>(R.id.dob_button).text = ("DOB: $dobText")
                ahltaT.dob = it
            }
            .map { dob -> ChangeAhltaTDOBCommand(dob, docId) }
    }

    /**
     * Only a 10-character entry is accepted. For example, a 9-digit entry triggers performClick,
     * which reopens the dialog, shows an error toast and is dropped by the filter below, so no
     * command is sent.
     */
    private fun dodIdButtonClicks(): Observable<DD1380EditCommand> {
        val dodIdButton = view!!.findViewById<Button>(R.id.dod_id_button)

        return RxView.clicks(dodIdButton)
            .flatMap { _ -> Dialogs.showNumPadNoSlash(activity, ahltaT.dodId ?: "", "DoD ID", 10) }
            .doOnNext {
                if (it.length == 10) {
                    view!!.findViewById<Button>(R.id.dod_id_button).text = ("DoD ID: $it")
                    ahltaT.dodId = it

                } else {
                    view!!.findViewById<Button>(R.id.dod_id_button).performClick()
                    Toast.makeText(
                        applicationContext,
                        "Error: DoD id must be 10 characters long.",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            .filter { it.length == 10 }
            .map { ChangeAhltaTDODIDCommand(it, docId) }
    }

    /**
     * Pushes a DD1380Info into the widgets without emitting commands, since the text streams only
     * fire on editor actions or back presses and the other streams only fire on clicks. It reads
     * the `ahltaT` field rather than a parameter, so that field must already be assigned.
     */
    fun setFields(info: DD1380Info) {
        view!!.findViewById<EditTextPopUpKeyboard>(R.id.name).setText(info.name)
        view!!.findViewById<EditTextPopUpKeyboard>(R.id.battle_roster_number).setText(info.battleRosterNumber.number)

        view!!.findViewById<Button>(R.id.last_four).text = info.ss.lastFour
        // UNKNOWN shows the placeholder label, so an unset blood type is never displayed as a
        // value.
        view!!.findViewById<Button>(R.id.blood_type).text =
            if (info.bloodType == BloodType.UNKNOWN) "BLOOD TYPE" else info.bloodType.type


        view!!.findViewById<RadioButton>(R.id.toggleMale).isChecked = info.gender == Gender.MALE
        view!!.findViewById<RadioButton>(R.id.toggleFemale).isChecked = info.gender == Gender.FEMALE

        // Display pattern only. The stored date and time strings are parsed with the different
        // pattern in getDateFromString.
        val format = SimpleDateFormat("MMM dd, HH:mm")
        view!!.findViewById<Button>(R.id.date).text =
            format.format(getDateFromString(info.timeInfo.date, info.timeInfo.time))

        // An UNKNOWN service leaves the button blank.
        view!!.findViewById<Button>(R.id.service).text =
            if (info.service == DocumentService.UNKNOWN) "" else info.service.type

        view!!.findViewById<EditTextPopUpKeyboard>(R.id.unit).setText(info.unit)

        // Allergy slots with an empty name keep their current label here.
        view!!.findViewById<ToggleButton>(R.id.toggleAllergy1).isChecked = info.allergyOne.selected
        if (info.allergyOne.name != "") {
            updateToggleButton(view!!.findViewById(R.id.toggleAllergy1), info.allergyOne.name, info.allergyOne.selected)
        }

        view!!.findViewById<ToggleButton>(R.id.toggleAllergy2).isChecked = info.allergyTwo.selected
        if (info.allergyTwo.name != "") {
            updateToggleButton(view!!.findViewById(R.id.toggleAllergy2), info.allergyTwo.name, info.allergyTwo.selected)
        }

        view!!.findViewById<ToggleButton>(R.id.toggleAllergy3).isChecked = info.allergyThree.selected
        if (info.allergyThree.name != "") {
            updateToggleButton(
                view!!.findViewById(R.id.toggleAllergy3),
                info.allergyThree.name,
                info.allergyThree.selected
            )
        }

        // Any non-empty otherAllergy, such as "NKDA", checks the toggle. An empty string unchecks
        // it.
        view!!.findViewById<ToggleButton>(R.id.other_allergy).isChecked = info.otherAllergy.isNotEmpty()
        // DOB and DoD ID labels are only replaced when a value exists, so a null leaves the
        // layout's default text.
        if (ahltaT.dob != null) {
            val dobText = DOB_DISPLAY_FORMAT.format(ahltaT.dob)
            view!!.findViewById<Button>(R.id.dob_button).text = "DOB: $dobText"
        }

        if (ahltaT.dodId != null) {
            view!!.findViewById<Button>(R.id.dod_id_button).text = "DoD ID: ${ahltaT.dodId}"
        }
    }

    /**
     * Every field source is merged into one stream, and each resulting command is passed to
     * ExecuteEditCommandFunction. A new field needs its observable added to this list.
     */
    private fun bindToFieldChanges() {
        // Merging means an edit from any field reaches ExecuteEditCommandFunction in the order it
        // happened. The subjects and timeSubject are included so commands pushed from listeners
        // and the date picker flow through the same path.
        fieldDisposables.add(Observable.merge(
            listOf(
                nameChanged(),
                battleRosterNumberChanged(),
                dateChanged(),
                timeChanged(),
                lastFourChanged(),
                bloodTypeChanged(),
                genderMaleClicks(),
                genderFemaleClicks(),
                unitChanged(),
                serviceClicked(),
                otherAllergyChanged(),
                allergyOneChanged(),
                allergyTwoChanged(),
                allergyThreeChanged(),
                onRosterButtonClicked(),
                dobButtonClicks(),
                dodIdButtonClicks()
            )
        )
            .flatMap(ExecuteEditCommandFunction(this))
            .subscribe())
    }

    /**
     * Unlike the other fields, the roster click is handed entirely to RosterButtonClicksFunction,
     * which must itself produce the resulting commands.
     */
    private fun onRosterButtonClicked(): Observable<DD1380EditCommand> {
        val button = view!!.findViewById<RelativeLayout>(R.id.roster_button)

        return RxView.clicks(button)
            .flatMap(RosterButtonClicksFunction(this))
    }

    /**
     * An empty name falls back to the toggle's tag, which must be a String set on the widget. The
     * same text is set as textOn and textOff, so the label does not change when the checked state
     * flips.
     */
    private fun setToggleButtonText(toggleButton: ToggleButton, text: String) {
        if (text != "") {
            toggleButton.text = text
            toggleButton.textOn = text
            toggleButton.textOff = text
        } else {
            toggleButton.text = toggleButton.tag as String
            toggleButton.textOn = toggleButton.tag as String
            toggleButton.textOff = toggleButton.tag as String

        }
    }

    /**
     * Same labelling as setToggleButtonText, then applies the checked state last, so the label is
     * in place before the state is set.
     */
    private fun updateToggleButton(toggleButton: ToggleButton, text: String, checked: Boolean) {
        if (text != "") {
            toggleButton.text = text
            toggleButton.textOn = text
            toggleButton.textOff = text
        } else {
            toggleButton.text = toggleButton.tag as String
            toggleButton.textOn = toggleButton.tag as String
            toggleButton.textOff = toggleButton.tag as String

        }

        toggleButton.isChecked = checked
    }

    /**
     * Emits the full current text only on an editor action or the back event from
     * BackPressedSubscriber, not per keystroke. The keyboard is hidden before each emission.
     */
    private fun onTextChanged(textView: EditTextPopUpKeyboard): Observable<String> {
        return Observable.merge(
            RxTextView.editorActionEvents(textView),
            Observable.create(BackPressedSubscriber(textView))
        )
            .doOnNext { _ -> ZalroviaUtil.hideKeyboard(activity, textView) }
            .map { textView.text.toString() }
    }

    /**
     * Date and time are joined as "date, time" and parsed with "MM-dd-yyyy, HH:mm". So `date` must
     * be in MM-dd-yyyy form and `time` in HH:mm form. A ParseException shows an "ERROR" toast.
     */
    private fun getDateFromString(date: String, time: String): Date {
        val format = SimpleDateFormat("MM-dd-yyyy, HH:mm")
        var dateObject: Date? = null
        try {
            dateObject = format.parse("$date, $time")
        } catch (e: ParseException) {
            Toast.makeText(activity, "ERROR", Toast.LENGTH_SHORT).show()
        }

        return dateObject!!
    }
}
