/*
 * Attaches a stored treatment to a patient's DD1380 document and then records it twice: as an edit
 * command queued on DD1380CommandSource and as a document event in DD1380EventDataStore. The
 * patient id is resolved to a document id through the document repository, and the treatment is
 * read back. MedList maps the treatment's name to a code, and that code decides between a standard
 * and a custom med command. The chosen command's eventString becomes the event message, so the
 * command must be settled before the event is built.
 */
package com.lanritor.zalrovia.domain.interactor.command.treatments

import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Event
import zalrovia.batman.dd1380library.id.DD1380DocumentEventId

import camera.batman.dd1380commandslibrary.command.DD1380EditCommand
import camera.batman.dd1380commandslibrary.command.LogCustomMedTreatmentCommand
import camera.batman.dd1380commandslibrary.command.LogDocumentEventCommand
import camera.batman.dd1380commandslibrary.command.LogMedTreatmentCommand
import camera.batman.dd1380commandslibrary.command.util.MedList

import com.lanritor.zalrovia.domain.datastore.DD1380EventDataStore
import com.lanritor.zalrovia.domain.datastore.DD1380TreatmentDataStore
import com.lanritor.zalrovia.domain.interactor.command.CommandHandler
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.DD1380CommandSource
import com.lanritor.zalrovia.domain.repository.DD1380DocumentRepository

import io.reactivex.Single

import java.util.Date

class AttachTreatmentCommandHandler(private val treatmentDataStore: DD1380TreatmentDataStore,
                                    private val documentRepository: DD1380DocumentRepository,
                                    private val dD1380EventDataStore: DD1380EventDataStore,
                                    private val commandSource: DD1380CommandSource,
                                    private val medList: MedList)
    : CommandHandler<AttachTreatmentCommand> {

    override fun execute(command: AttachTreatmentCommand): Single<Unit> {
        return Single.fromCallable {
            treatmentDataStore.attachTreatment(command.treatmentId, documentRepository
                    .documentByPatient(command.patientId).id)

            // This is read after attaching. The commands below take their docId and time from this
            // record, not from the document id looked up above.
            val treatment = treatmentDataStore.getTreatmentById(command.treatmentId)

            var treatmentCommand: DD1380EditCommand = LogMedTreatmentCommand(
                    treatment = treatment, code = medList.getNumberFromName(treatment.name),
                    docId = treatment.docId, time = treatment.time)

            // getNumberFromName is asked again with the same name. A Short.MAX_VALUE result
            // replaces the standard command built above with a custom one that carries no code.
            if (medList.getNumberFromName(treatment.name) == Short.MAX_VALUE) {
                //If the user reported a custom med treatment
                treatmentCommand = LogCustomMedTreatmentCommand(
                        treatment = treatment,
                        docId = treatment.docId, time = treatment.time
                )
            }

            // The event id joins treatment.id.unique with the current Date and 0. Attaching the
            // same treatment twice therefore gives ids that share the unique part but are built
            // with different Dates.
            val event = buildEventWithId(treatment.id.unique,
                    LogDocumentEventCommand(documentId = treatment.docId,
                            message = treatmentCommand.eventString,
                            timestamp = treatment.time))

            // The command is queued before the event is stored. If addCommand throws, the callable
            // stops, no event is written, and the Single errors.
            commandSource.addCommand(treatmentCommand)
            if (event != null)
                dD1380EventDataStore.addEvent(event)
        }
    }

    /**
     * Always returns an event whose id is the given unique id, the current time and 0, with its
     * time shown.
     */
    private fun buildEventWithId(uniqueId: String, documentEventCommand: LogDocumentEventCommand): DD1380Event? {
        return DD1380Event(id = DD1380DocumentEventId(uniqueId, Date(), 0), documentId = documentEventCommand.documentId,
                message = documentEventCommand.message, timestamp = documentEventCommand.timestamp, showTime = true)
    }
}
