/*
 * Gives the team lead screen its data and actions: each method builds one command or query, hands
 * it to the matching handler and returns that handler's Single for the caller to subscribe to.
 * getPatients is the only method that reshapes a result: it chooses the query flag from the show
 * type, then filters by patient type. Lists passed to the add and remove commands are first copied
 * into new ArrayLists. The five subjects carry view events such as selection and lifecycle, and
 * each is handed out as it is, so whoever gets one can both push events into it and subscribe to
 * it.
 */
package com.lanritor.zalrovia.presentation.teamlead

import zalrovia.batman.dd1380library.id.PatientId
import zalrovia.batman.patientlibrary.PatientModel

import com.lanritor.zalrovia.domain.entity.MY_PATIENT
import com.lanritor.zalrovia.domain.entity.NETWORK_PATIENT
import com.lanritor.zalrovia.domain.identity.PlatformId
import com.lanritor.zalrovia.domain.interactor.command.PrintReceiptCommandHandler
import com.lanritor.zalrovia.domain.interactor.command.platform.AddPatientsToPlatformCommand
import com.lanritor.zalrovia.domain.interactor.command.platform.AddPatientsToPlatformCommandHandler
import com.lanritor.zalrovia.domain.interactor.command.platform.CreatePlatformCommand
import com.lanritor.zalrovia.domain.interactor.command.platform.CreatePlatformCommandHandler
import com.lanritor.zalrovia.domain.interactor.command.platform.DeletePlatformsCommand
import com.lanritor.zalrovia.domain.interactor.command.platform.DeletePlatformsCommandHandler
import com.lanritor.zalrovia.domain.interactor.command.platform.RemovePatientsFromPlatformsCommand
import com.lanritor.zalrovia.domain.interactor.command.platform.RemovePatientsFromPlatformsCommandHandler
import com.lanritor.zalrovia.domain.interactor.command.platform.UpdatePatientPlatformRankCommand
import com.lanritor.zalrovia.domain.interactor.command.platform.UpdatePatientPlatformRankCommandHandler
import com.lanritor.zalrovia.domain.interactor.command.platform.UpdatePlatformCommand
import com.lanritor.zalrovia.domain.interactor.command.platform.UpdatePlatformCommandHandler
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO
import com.lanritor.zalrovia.domain.interactor.query.GetPlatformsQuery
import com.lanritor.zalrovia.domain.interactor.query.GetPlatformsQueryHandler
import com.lanritor.zalrovia.domain.interactor.query.patient.CreatePatientQuery
import com.lanritor.zalrovia.domain.interactor.query.patient.CreatePatientQueryHandler
import com.lanritor.zalrovia.domain.interactor.query.patient.GetTrackedPatientsQuery
import com.lanritor.zalrovia.domain.interactor.query.patient.GetTrackedPatientsQueryHandler
import com.lanritor.zalrovia.domain.models.PlatformModel
import com.lanritor.zalrovia.presentation.Optional
import com.lanritor.zalrovia.presentation.tracking.TrackedPatientView

import io.reactivex.Single
import io.reactivex.subjects.PublishSubject

/**
 * Team lead (CASEVAC) screen logic: platforms and the patients on them, through the platform
 * command handlers. The patient list can be narrowed to this device's or the network's patients;
 * platforms are always listed whole.
 */
class TeamLeadViewModel(
        private val getPlatformsQueryHandler: GetPlatformsQueryHandler,
        private val createPlatformCommandHandler: CreatePlatformCommandHandler,
        private val deletePlatformsCommandHandler: DeletePlatformsCommandHandler,
        private val updatePlatformCommandHandler: UpdatePlatformCommandHandler,
        private val getTrackedPatientsQueryHandler: GetTrackedPatientsQueryHandler,
        private val addPatientsToPlatformCommandHandler: AddPatientsToPlatformCommandHandler,
        private val removePatientsFromPlatformsCommandHandler: RemovePatientsFromPlatformsCommandHandler,
        private val createPatientQueryHandler: CreatePatientQueryHandler,
        private val printReceiptCommandHandler: PrintReceiptCommandHandler,
        private val patientTrackingIO: PatientTrackingIO,
        private val updatePatientPlatformRankCommandHandler: UpdatePatientPlatformRankCommandHandler) {

    /**
     * PublishSubject keeps no history: a subscriber receives only events pushed after it
     * subscribes, so an event sent before anything listens is lost.
     */
    private val selectedPatientSubject = PublishSubject.create<TrackedPatientView>()
    private val longSelectedPlatformSubject = PublishSubject.create<TrackedPatientView>()
    private val viewCreatedSubject = PublishSubject.create<String>()
    private val viewAttachedSubject = PublishSubject.create<Optional<Any>>()
    private val viewDetachedSubject = PublishSubject.create<Optional<Any>>()

    /**
     * Each accessor returns the subject itself rather than an Observable of it, so callers can
     * call onNext as well as subscribe.
     */
    fun selectedPatient(): PublishSubject<TrackedPatientView> = selectedPatientSubject

    fun longSelectedPlatform(): PublishSubject<TrackedPatientView> = longSelectedPlatformSubject

    fun viewCreated(): PublishSubject<String> = viewCreatedSubject

    fun viewAttached(): PublishSubject<Optional<Any>> = viewAttachedSubject

    fun viewDetached(): PublishSubject<Optional<Any>> = viewDetachedSubject

    /**
     * The tracked patients of the chosen kind, oldest first, in a list the caller may change.
     */
    fun getPatients(showType: TeamLeadView.Show_Type): Single<List<PatientModel>> =
            getTrackedPatientsQueryHandler.query(GetTrackedPatientsQuery(showType != TeamLeadView.Show_Type.LOCAL_PATIENTS))
                    .map { patients ->
                        ArrayList(patients.filter {
                            // The query flag above is false only for LOCAL_PATIENTS, and this
                            // filter then decides what is kept. For example, LOCAL_PATIENTS
                            // queries with false and keeps only MY_PATIENT entries, while
                            // NETWORK_PATIENTS queries with true and keeps only NETWORK_PATIENT
                            // ones. As the lambda's result, this when must cover every Show_Type,
                            // so a new constant will not compile until it gets a branch here.
                            when (showType) {
                                TeamLeadView.Show_Type.LOCAL_PATIENTS -> it.type == MY_PATIENT
                                TeamLeadView.Show_Type.NETWORK_PATIENTS -> it.type == NETWORK_PATIENT
                                // Keeps every entry whatever its type, including any type other
                                // than MY_PATIENT and NETWORK_PATIENT.
                                TeamLeadView.Show_Type.ALL_PATIENTS -> true
                            }
                        })
                    }

    /**
     * Every platform with all its patients, whatever the show type, so that a platform saved back
     * keeps patients that are not listed.
     */
    fun getPlatforms(showType: TeamLeadView.Show_Type): Single<List<PlatformModel>> =
            getPlatformsQueryHandler.query(GetPlatformsQuery())

    /**
     * CreatePlatformCommand is built with no arguments, so what the new platform starts with is up
     * to its handler.
     */
    fun addPlatform(): Single<Unit> = createPlatformCommandHandler.execute(CreatePlatformCommand())

    /**
     * Sends the given model as it stands, so the handler receives every field of it, patients
     * included.
     */
    fun update(platform: PlatformModel): Single<Unit> =
            updatePlatformCommandHandler.execute(UpdatePlatformCommand(platform))

    /**
     * The delete command takes a list, so the single platform is wrapped in a one-element list.
     */
    fun delete(platform: PlatformModel): Single<Unit> =
            deletePlatformsCommandHandler.execute(DeletePlatformsCommand(listOf(platform)))

    /**
     * Yields only the new patient's PatientId, not its data.
     */
    fun createPatient(): Single<PatientId> = createPatientQueryHandler.query(CreatePatientQuery())

    /**
     * The patients are copied, so the caller may clear its selection afterwards.
     */
    fun addPatientsToPlatform(platformId: PlatformId, patients: List<PatientModel>): Single<Unit> =
            addPatientsToPlatformCommandHandler.execute(AddPatientsToPlatformCommand(platformId, ArrayList(patients)))

    /**
     * No platform id is given: the command receives only the patients, copied into a new list as
     * in addPatientsToPlatform.
     */
    fun removePatientsFromPlatform(patients: List<PatientModel>): Single<Unit> =
            removePatientsFromPlatformsCommandHandler.execute(RemovePatientsFromPlatformsCommand(ArrayList(patients)))

    /**
     * Passes the caller's command through unchanged, so the caller supplies every field of the
     * rank change.
     */
    fun updatePatientRank(command: UpdatePatientPlatformRankCommand): Single<Unit> =
            updatePatientPlatformRankCommandHandler.execute(command)
}
