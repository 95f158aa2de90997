/*
 * Decodes incoming platform messages and turns each one into a domain command. parseMessage reads
 * a one-digit command type, passes the rest of the text to that command's fromData, runs the
 * matching handler and publishes a TeamLeadUpdatedNetworkNotification when the handler emits. A
 * full update instead carries a comma-separated snapshot of platforms. fullUpdatePlatform compares
 * the snapshot's announced count with the stored platforms and deletes them first when the
 * snapshot has more. parseFullHelper then recreates each platform record with a create command
 * followed by an update command.
 */
package com.lanritor.zalrovia.infrastructure.network

import zalrovia.batman.dd1380library.id.PatientId
import zalrovia.batman.patientlibrary.PatientModel

import com.lanritor.zalrovia.domain.identity.PlatformId
import com.lanritor.zalrovia.domain.interactor.command.platform.AddPatientsToPlatformCommand
import com.lanritor.zalrovia.domain.interactor.command.platform.AddPatientsToPlatformCommandHandler
import com.lanritor.zalrovia.domain.interactor.command.platform.ChangePlatformNameCommand
import com.lanritor.zalrovia.domain.interactor.command.platform.ChangePlatformNameCommandHandler
import com.lanritor.zalrovia.domain.interactor.command.platform.CreatePlatformCommand
import com.lanritor.zalrovia.domain.interactor.command.platform.CreatePlatformCommandHandler
import com.lanritor.zalrovia.domain.interactor.command.platform.DeletePlatformsCommand
import com.lanritor.zalrovia.domain.interactor.command.platform.DeletePlatformsCommandHandler
import com.lanritor.zalrovia.domain.interactor.command.platform.PlatformCommandType
import com.lanritor.zalrovia.domain.interactor.command.platform.RemovePatientsFromPlatformsCommand
import com.lanritor.zalrovia.domain.interactor.command.platform.RemovePatientsFromPlatformsCommandHandler
import com.lanritor.zalrovia.domain.interactor.command.platform.UpdatePatientPlatformRankCommand
import com.lanritor.zalrovia.domain.interactor.command.platform.UpdatePatientPlatformRankCommandHandler
import com.lanritor.zalrovia.domain.interactor.command.platform.UpdatePlatformCommand
import com.lanritor.zalrovia.domain.interactor.command.platform.UpdatePlatformCommandHandler
import com.lanritor.zalrovia.domain.interactor.query.GetPlatformsQuery
import com.lanritor.zalrovia.domain.interactor.query.GetPlatformsQueryHandler
import com.lanritor.zalrovia.domain.models.PlatformModel
import com.lanritor.zalrovia.domain.notification.TeamLeadUpdatedNetworkNotification
import com.lanritor.zalrovia.domain.notification.publishNotification

import io.reactivex.Observable
import io.reactivex.ObservableSource

/**
 * Holds one handler per command type. The create and update handlers are also reused by full
 * updates, and the platforms query is used only by full updates.
 */
class PlatformParser(
    private val addPatientsToPlatformCommandHandler: AddPatientsToPlatformCommandHandler,
    private val changePlatformNameCommandHandler: ChangePlatformNameCommandHandler,
    private val createPlatformCommandHandler: CreatePlatformCommandHandler,
    private val deletePlatformsCommandHandler: DeletePlatformsCommandHandler,
    private val removePatientsFromPlatformsCommandHandler: RemovePatientsFromPlatformsCommandHandler,
    private val updatePlatformCommandHandler: UpdatePlatformCommandHandler,
    private val updatePatientPlatformRankCommandHandler: UpdatePatientPlatformRankCommandHandler,
    private val getPlatformsQueryHandler: GetPlatformsQueryHandler
) {

    /**
     * Message layout is a type digit followed by a payload whose format belongs to the chosen
     * command's fromData.
     */
    fun parseMessage(message: String) {
        // An empty message, or one whose first character is not a digit, is dropped silently.
        // Because only one character is read, only enum ordinals 0 to 9 can be reached.
        val typeIndex = message.firstOrNull()?.toString()?.toIntOrNull() ?: return
        // The digit is an ordinal into PlatformCommandType.values(), so reordering that enum
        // changes the wire meaning. Out-of-range digits are dropped.
        val type = PlatformCommandType.values().getOrNull(typeIndex) ?: return
        // For example, "3abc" selects the type at ordinal 3 and passes "abc" on as the payload.
        val inputData = message.substring(1)

        // Every single-command branch publishes the notification only from the handler's success
        // emission.
        when (type) {
            PlatformCommandType.ADD_PATIENTS_TO_PLATFORM ->
                addPatientsToPlatformCommandHandler
                    .execute(AddPatientsToPlatformCommand.fromData(inputData))
                    .subscribe { publishNotification(TeamLeadUpdatedNetworkNotification()) }
            PlatformCommandType.CHANGE_PLATFORM_NAME ->
                changePlatformNameCommandHandler
                    .execute(ChangePlatformNameCommand.fromData(inputData))
                    .subscribe { publishNotification(TeamLeadUpdatedNetworkNotification()) }
            PlatformCommandType.CREATE_PLATFORM ->
                createPlatformCommandHandler
                    .execute(CreatePlatformCommand.fromData(inputData))
                    .subscribe { publishNotification(TeamLeadUpdatedNetworkNotification()) }
            PlatformCommandType.DELETE_PLATFORMS ->
                deletePlatformsCommandHandler
                    .execute(DeletePlatformsCommand.fromData(inputData))
                    .subscribe { publishNotification(TeamLeadUpdatedNetworkNotification()) }
            PlatformCommandType.REMOVE_PATIENTS_FROM_PLATFROM ->
                removePatientsFromPlatformsCommandHandler
                    .execute(RemovePatientsFromPlatformsCommand.fromData(inputData))
                    .subscribe { publishNotification(TeamLeadUpdatedNetworkNotification()) }
            PlatformCommandType.UPDATE_PLATFORM_COMMAND ->
                updatePlatformCommandHandler
                    .execute(UpdatePlatformCommand.fromData(inputData))
                    .subscribe { publishNotification(TeamLeadUpdatedNetworkNotification()) }
            PlatformCommandType.UPDATE_RANK_COMMAND ->
                updatePatientPlatformRankCommandHandler
                    .execute(UpdatePatientPlatformRankCommand.fromData(inputData))
                    .subscribe { publishNotification(TeamLeadUpdatedNetworkNotification()) }
            // A full update does not go through fromData; it parses the comma-separated payload
            // itself.
            PlatformCommandType.FULL_UPDATE ->
                fullUpdatePlatform(inputData)
            else -> {
            }
        }
    }

    /**
     * Field 1 is the announced platform count, and platform records start at field 2. Field 0 is
     * not read.
     */
    fun fullUpdatePlatform(data: String) {
        val split = data.split(",")
        // Fewer than two fields means there is no count to compare against, so nothing is changed.
        if (split.size < 2) {
            return
        }
        // The stored platforms decide what happens next. If the query is empty, the snapshot is
        // applied at once; otherwise it is applied only after deleting the stored list.
        getPlatformsQueryHandler
            .query(GetPlatformsQuery())
            .toObservable()
            .switchIfEmpty(ObservableSource<List<PlatformModel>> {
                // No stored platforms: parse directly; nothing is emitted downstream
                parseFullHelper(split)
                Observable.just(Unit)
            })
            .filter { Integer.parseInt(split[1]) > it.size }
            .flatMap {
                // The whole stored list is deleted before the snapshot is applied, so platforms
                // are replaced rather than merged.
                deletePlatformsCommandHandler
                    .execute(DeletePlatformsCommand(it))
                    .toObservable()
            }
            .subscribe { parseFullHelper(split) }
    }

    private fun parseFullHelper(split: List<String>) {
        // Each record is id, group name, team lead, start date, patient count, then that many
        // patient ids.
        var startIndex = 2
        var patientsCount = 0
        while (startIndex < split.size) {
            // Stops when the record's count field would lie past the end of the split.
            if (startIndex + 4 >= split.size) {
                break
            }
            // Platform ID
            val id = split[startIndex]
            // Group Name
            val groupName = split[startIndex + 1]
            // Team Lead
            val teamLead = split[startIndex + 2]
            // Start Date
            val startDate = java.lang.Long.parseLong(split[startIndex + 3])
            // Index of the number of patients
            val peopleCount = startIndex + 4
            patientsCount = Integer.parseInt(split[peopleCount])
            // Stops when the count is negative or larger than the fields left. With 9 fields and
            // the count at index 6, at most 9 - 6 - 1 = 2 ids fit.
            if (patientsCount < 0 || patientsCount > split.size - peopleCount - 1) {
                break
            }
            // Patient IDs follow the count
            val patientIDs = mutableListOf<PatientModel>()
            for (i in 0 until patientsCount) {
                val patientId = split[peopleCount + 1 + i]
                patientIDs.add(PatientModel(PatientId(patientId)))
            }
            val platform = PlatformModel(
                PlatformId(id),
                groupName,
                teamLead,
                patientIDs,
                startDate
            )
            // The platform is created by id first, and the full model is applied only after the
            // create emits.
            createPlatformCommandHandler
                .execute(CreatePlatformCommand(PlatformId(id)))
                .flatMap {
                    updatePlatformCommandHandler
                        .execute(UpdatePlatformCommand(platform))
                }
                .subscribe()
            // Skips the five fixed fields plus the ids. In the 9-field example: 2 + 5 + 2 = 9,
            // which ends the loop.
            startIndex += 5 + patientsCount
        }
        // Published once after the loop, even when no record was parsed.
        publishNotification(TeamLeadUpdatedNetworkNotification())
    }
}
