/*
 * Connects the main activity to the domain layer. UI actions call methods here, which wrap their
 * arguments in command or query objects, pass them to injected handlers and subscribe to the Rx
 * results; brightness and recording changes are pushed back to the view. onStart must run first,
 * because it supplies the activity that every view update and toast uses. The patient-save methods
 * chain handler calls with flatMap, so each step starts only after the previous one emits, and an
 * error skips the remaining steps. Several methods share the same brightness thresholds to map a
 * level to an icon index from 0 to 4.
 */
package com.lanritor.zalrovia.presentation.zalrovia

import android.os.Handler
import android.widget.Toast

import zalrovia.batman.dd1380library.dd1380.DD1380Document
import zalrovia.batman.dd1380library.id.PatientId
import zalrovia.batman.patientlibrary.PatientModel

import camera.batman.dd1380commandslibrary.command.DD1380EditCommand

import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.UpdateDD1380Command
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.UpdateDD1380CommandHandler
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.UpdateDD1380WithCommandsCommand
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.UpdateDD1380WithCommandsCommandHandler
import com.lanritor.zalrovia.domain.interactor.command.patient.ArchiveAllCommand
import com.lanritor.zalrovia.domain.interactor.command.patient.ArchiveAllCommandHandler
import com.lanritor.zalrovia.domain.interactor.command.patient.CreatePatientFromExistingCommand
import com.lanritor.zalrovia.domain.interactor.command.patient.CreatePatientFromExistingCommandHandler
import com.lanritor.zalrovia.domain.interactor.command.patient.CreatePatientWithCommandsCommand
import com.lanritor.zalrovia.domain.interactor.command.patient.CreatePatientWithCommandsCommandHandler
import com.lanritor.zalrovia.domain.interactor.command.patient.DeletePatientsCommand
import com.lanritor.zalrovia.domain.interactor.command.patient.DeletePatientsCommandHandler
import com.lanritor.zalrovia.domain.interactor.command.patient.UpdatePatientCommand
import com.lanritor.zalrovia.domain.interactor.command.patient.UpdatePatientCommandHandler
import com.lanritor.zalrovia.domain.interactor.command.sensor.DisconnectAllSensorsCommand
import com.lanritor.zalrovia.domain.interactor.command.sensor.DisconnectAllSensorsCommandHandler
import com.lanritor.zalrovia.domain.interactor.old.ZalroviaAudioRecorder
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQuery
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQueryHandler
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientQuery
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientQueryHandler
import com.lanritor.zalrovia.domain.interactor.query.patient.GetTrackedPatientsQuery
import com.lanritor.zalrovia.domain.interactor.query.patient.GetTrackedPatientsQueryHandler
import com.lanritor.zalrovia.domain.service.BatWatchService
import com.lanritor.zalrovia.domain.service.LocationService
import com.lanritor.zalrovia.presentation.ZalroviaNavigation

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import java.util.concurrent.TimeUnit

/**
 * All collaborators are passed in through the constructor; only brightnessHelper is a var, so it
 * can be replaced after construction.
 */
class ZalroviaViewModel(
    var brightnessHelper: BrightnessHelper,
    val archiveAllCommandHandler: ArchiveAllCommandHandler,
    val disconnectAllSensorsCommandHandler: DisconnectAllSensorsCommandHandler,
    val createPatientFromExistingCommandHandler: CreatePatientFromExistingCommandHandler,
    val createPatientWithCommandsCommandHandler: CreatePatientWithCommandsCommandHandler,
    val updatePatientCommandHandler: UpdatePatientCommandHandler,
    val updateDD1380CommandHandler: UpdateDD1380CommandHandler,
    val updateDD1380WithCommandsCommandHandler: UpdateDD1380WithCommandsCommandHandler,
    val getDD1380DocumentQueryHandler: GetDD1380DocumentQueryHandler,
    val patientTrackingIO: PatientTrackingIO,
    val trackedPatientsQueryHandler: GetTrackedPatientsQueryHandler,
    val getPatientQueryHandler: GetPatientQueryHandler,
    val zalroviaNavigation: ZalroviaNavigation,
    val batWatchService: BatWatchService,
    val locationService: LocationService,
    val deletePatientsCommandHandler: DeletePatientsCommandHandler,
    val zalroviaAudioRecorder: ZalroviaAudioRecorder) {


    var isShowRecordingStarted = true
    /**
     * Set by onStart; reading it earlier throws, because it is lateinit.
     */
    lateinit var view: ZalroviaActivity
    /**
     * Stays null until onStart binds it to the activity's main looper.
     */
    var handler: Handler? = null
    lateinit var wifiConnectionInterval: Observable<Long>

    init {
        // Emits 0 immediately, then an increasing count every 5000 ms, but only while something is
        // subscribed.
        wifiConnectionInterval = Observable.interval(0, 5000, TimeUnit.MILLISECONDS)

        // Subscribed once at construction, not per onStart. The toast needs view, so it relies on
        // onStart having already set it.
        zalroviaAudioRecorder.alertStopRecording()
                .subscribe {
                    Toast.makeText(view, "Recording Stopped", Toast.LENGTH_SHORT).show()
                }

    }

    /**
     * Each subscription made here is added to the caller's CompositeDisposable, so the caller ends
     * them by disposing it.
     */
    fun onStart(view: ZalroviaActivity, disposables: CompositeDisposable) {
        this.view = view
        handler = Handler(view.mainLooper)

        zalroviaAudioRecorder.onRecordingStatusupdated()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
                .addTo(disposables)


        // Debounce lets a toggle through only after 300 ms with no newer one, so a burst of watch
        // presses becomes one toggle. The emitted isMicOn value is ignored, and the recorder flips
        // its own state.
        batWatchService.onWatchVoiceRecordingToggle()
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {isMicOn ->
                            zalroviaAudioRecorder.toggleRecording(null)
                            // Runs on the main thread because of observeOn, so the icon refresh
                            // can touch views.
                            view.updateRecordingIconAndBackground()
                        }
                )
                .addTo(disposables)



    }

    fun getPatient(patientId: PatientId): Single<PatientModel> {
        return getPatientQueryHandler.query(GetPatientQuery(patientId))
    }

    fun onSelectBrightness() {
        // Moves to the next step after the current level, then setBrightness snaps that step to a
        // bucket and updates the icon.
        setBrightness(cycleBrightness(brightnessHelper.get()))
    }

    /**
     * Reads the flag once, when this is called, and emits it as a single item; later changes are
     * not emitted.
     */
    fun onShowEnableTeamLeadDialog(): Observable<Boolean> {
        return Observable.just(patientTrackingIO.isShowDialogAgain)
    }

    fun onOpenPatientDirectory() {
        zalroviaNavigation.openFileDirectory(patientTrackingIO.patientDirectoryIntent)
    }

    fun onOpenVoiceDirectory() {
        zalroviaNavigation.openFileDirectory(patientTrackingIO.voiceDirectoryIntent)
    }

    /**
     * Requires onStart to have set view.
     */
    fun onSelectQuit() = view.showQuitWindow()

    /**
     * Fire-and-forget: the subscription is not kept, so completion and errors are not reported to
     * the caller.
     */
    fun createPatientFromExisting(patientModel: PatientModel, dd1380Document: DD1380Document) {
        createPatientFromExistingCommandHandler
                .execute(CreatePatientFromExistingCommand(patientModel, dd1380Document))
                .subscribe()
    }

    fun createPatientWithCommandsFromExisting(patientModel: PatientModel, commands: List<DD1380EditCommand>) {
        createPatientWithCommandsCommandHandler
                .execute(CreatePatientWithCommandsCommand(patientModel, commands))
                .subscribe()
    }

    /**
     * The existing record is deleted first. Only after that emits is the patient created again
     * from the commands, so the new record does not coexist with the old one.
     */
    fun overwritePatientDocumentation(patientModel: PatientModel, commands: List<DD1380EditCommand>) {
        deletePatientsCommandHandler.execute(DeletePatientsCommand(listOf(patientModel.id)))
                .flatMap { _ ->
                    createPatientWithCommandsCommandHandler.execute(
                            CreatePatientWithCommandsCommand(patientModel, commands, false))
                }
                .subscribe()
    }

    /**
     * The chain runs in order: update the patient, load its stored document, save the incoming
     * document under the stored id, then update the patient again.
     */
    fun updateExistingPatient(patientModel: PatientModel, dd1380Document: DD1380Document) {
        updatePatientCommandHandler
                .execute(UpdatePatientCommand(patientModel))
                .flatMap {
                    // The stored document is looked up by patient id, to find the id the update
                    // must target.
                    getDD1380DocumentQueryHandler.query(GetDD1380DocumentQuery(patientModel.id))
                }
                .flatMap { document ->
                    dd1380Document.id = document.id

                    // The incoming document was given the stored id just above, so this overwrites
                    // the existing document instead of adding one.
                    updateDD1380CommandHandler
                            .execute(
                                    UpdateDD1380Command(dd1380Document))
                            .flatMap { _ ->
                                updatePatientCommandHandler.execute(UpdatePatientCommand(patientModel))
                            }

                }
                .subscribe()
    }

    /**
     * Same chain as updateExistingPatient, but it applies edit commands to the stored document
     * instead of replacing the whole document.
     */
    fun updateExistingPatientWithCommands(patientModel: PatientModel, commands: List<DD1380EditCommand>) {
        updatePatientCommandHandler
                .execute(UpdatePatientCommand(patientModel))
                .flatMap {
                    getDD1380DocumentQueryHandler.query(GetDD1380DocumentQuery(patientModel.id))
                }
                .flatMap { document ->
                    commands.forEach { it.documentId = document.id }

                    // Each command was stamped with the stored document id just above, and that id
                    // is also passed alongside the list.
                    updateDD1380WithCommandsCommandHandler
                            .execute(
                                    UpdateDD1380WithCommandsCommand(commands, document.id))
                }
                .subscribe()
    }

    /**
     * The result is subscribed but not observed, so UI code gets no signal when disconnection
     * finishes.
     */
    fun quitConfirmed() {
        disconnectAllSensorsCommandHandler.execute(DisconnectAllSensorsCommand())
                .subscribe()
    }

    fun onSelectArchiveAll() {
        archiveAllCommandHandler
                .execute(ArchiveAllCommand())
                .subscribe()
    }

    /**
     * Same toggle as the watch path in onStart, but runs directly on the calling thread.
     */
    fun onSelectVoiceRecording() {
        zalroviaAudioRecorder.toggleRecording(null)
        view.updateRecordingIconAndBackground()


    }

    fun isRecording(): Boolean {
        return zalroviaAudioRecorder.isRecording()
    }



    /**
     * Snaps any value to one of five stored levels, checking from the top down so the first match
     * wins. For example, a value at or above BRIGHTNESS_33 but below BRIGHTNESS_66 stores
     * BRIGHTNESS_33 and shows icon 2.
     */
    private fun setBrightness(brightness: Int) {
        // Only an exact BRIGHTNESS_100 selects icon 0; any other value at or above BRIGHTNESS_66
        // falls to icon 1.
        when {
            brightness == BrightnessVolume.BRIGHTNESS_100 -> {
                brightnessHelper.set(BrightnessVolume.BRIGHTNESS_100)
                view.updateBrightnessIcon(0)
            }
            brightness >= BrightnessVolume.BRIGHTNESS_66 -> {
                brightnessHelper.set(BrightnessVolume.BRIGHTNESS_66)
                view.updateBrightnessIcon(1)
            }
            brightness >= BrightnessVolume.BRIGHTNESS_33 -> {
                brightnessHelper.set(BrightnessVolume.BRIGHTNESS_33)
                view.updateBrightnessIcon(2)
            }
            brightness >= BrightnessVolume.BRIGHTNESS_10 -> {
                brightnessHelper.set(BrightnessVolume.BRIGHTNESS_10)
                view.updateBrightnessIcon(3)
            }
            else -> {
                brightnessHelper.set(BrightnessVolume.BRIGHTNESS_0)
                view.updateBrightnessIcon(4)
            }
        }
    }

    /**
     * Sets the brightness to the given value and updates the icon to match
     * @param brightness The brightness value to set
     */
    fun setBrightnessDirect(brightness: Int) {
        when {
            brightness == BrightnessVolume.BRIGHTNESS_100 -> {
                view.updateBrightnessIcon(0)
            }
            brightness >= BrightnessVolume.BRIGHTNESS_66 -> {
                view.updateBrightnessIcon(1)
            }
            brightness >= BrightnessVolume.BRIGHTNESS_33 -> {
                view.updateBrightnessIcon(2)
            }
            brightness >= BrightnessVolume.BRIGHTNESS_10 -> {
                view.updateBrightnessIcon(3)
            }
            else -> {
                view.updateBrightnessIcon(4)
            }
        }
        // Unlike setBrightness, the raw value is stored unchanged; only the icon is bucketed.
        brightnessHelper.set(brightness)
    }

    /**
     * Get current brightness level
     * @return Current brightness value
     */
    fun getBrightnessDirect(): Int {
        return brightnessHelper.get()
    }

    /**
     * Get current brightness as icon index for UI sync
     * @return Icon index (0=100, 1=66 and up, 2=33 and up, 3=10 and up, 4=below 10)
     */
    fun getCurrentBrightnessIconState(): Int {
        // Uses the same thresholds as setBrightness, so a level stored by either setter maps back
        // to the icon it displayed.
        val level = brightnessHelper.get()
        return when {
            level == BrightnessVolume.BRIGHTNESS_100 -> 0
            level >= BrightnessVolume.BRIGHTNESS_66 -> 1
            level >= BrightnessVolume.BRIGHTNESS_33 -> 2
            level >= BrightnessVolume.BRIGHTNESS_10 -> 3
            else -> 4
        }
    }

    /**
     * Advances one step and wraps from BRIGHTNESS_100 to BRIGHTNESS_0. The bands are half-open, so
     * exactly BRIGHTNESS_33 is in the third band and returns BRIGHTNESS_66.
     */
    fun cycleBrightness(currentBrightness: Int): Int {
        return when {
            currentBrightness == BrightnessVolume.BRIGHTNESS_100 -> BrightnessVolume.BRIGHTNESS_0
            currentBrightness in BrightnessVolume.BRIGHTNESS_0 until BrightnessVolume.BRIGHTNESS_10 -> BrightnessVolume.BRIGHTNESS_10
            currentBrightness in BrightnessVolume.BRIGHTNESS_10 until BrightnessVolume.BRIGHTNESS_33 -> BrightnessVolume.BRIGHTNESS_33
            currentBrightness in BrightnessVolume.BRIGHTNESS_33 until BrightnessVolume.BRIGHTNESS_66 -> BrightnessVolume.BRIGHTNESS_66
            // Reached only by a value below BRIGHTNESS_66 that matched none of the bands above;
            // such a value returns -1.
            currentBrightness < BrightnessVolume.BRIGHTNESS_66 -> -1
            else -> BrightnessVolume.BRIGHTNESS_100
        }
    }

    /**
     * Queries tracked patients with the flag set to true. The navigation and toast inside map run
     * again on every subscription to the returned Single.
     */
    fun showMedTimerView(): Single<Boolean> {

        return trackedPatientsQueryHandler.query(
                GetTrackedPatientsQuery(true))
                .map {
                    // The result is true only when at least one patient was returned, and only
                    // then does navigation happen.
                    if (it.size > 0) {
                        zalroviaNavigation.showMedTimerView()

                        true
                    } else {
                        // The toast needs view from onStart.
                        Toast.makeText(view, "You must have at least 1 patient to use the Medical Timer", Toast.LENGTH_SHORT).show()
                        false
                    }
                }
    }
}
