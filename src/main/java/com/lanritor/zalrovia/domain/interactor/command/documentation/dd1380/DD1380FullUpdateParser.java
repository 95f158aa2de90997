/*
 * Handles a full resync of one DD1380 document. parseMessage reads a type char and a 16-char
 * document UUID. A REQUEST carries the sender's document hash; if it differs from the local hash,
 * every stored command for the document is sent back through RequestReceivedListener. A RESPONSE
 * carries a command list, which handleFullUpdateCommands merges with the locally stored commands
 * and replays onto a blank document. During replay, evac changes go through the injected
 * DD1380CommandParser for triage, and afterwards the patient is flagged and notifications are
 * published.
 */
package com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380;

import zalrovia.batman.dd1380library.dd1380.DD1380Document;
import zalrovia.batman.dd1380library.dd1380.DD1380Events;
import zalrovia.batman.dd1380library.dd1380.DD1380Info;
import zalrovia.batman.dd1380library.dd1380.DD1380MechanismOfInjury;
import zalrovia.batman.dd1380library.dd1380.DD1380Med;
import zalrovia.batman.dd1380library.dd1380.DD1380SignsAndSymptoms;
import zalrovia.batman.dd1380library.dd1380.DD1380Treatments;
import zalrovia.batman.dd1380library.id.DD1380DocumentId;
import zalrovia.batman.dd1380library.id.PatientId;

import camera.batman.dd1380commandslibrary.command.ChangeEvacCommand;
import camera.batman.dd1380commandslibrary.command.DD1380CommandsKt;
import camera.batman.dd1380commandslibrary.command.DD1380EditCommand;
import camera.batman.dd1380commandslibrary.command.DD1380EditCommandType;
import camera.batman.dd1380commandslibrary.command.GetUpdatedDD1380FromCommand;
import camera.batman.dd1380commandslibrary.command.QrCommandMapper;
import camera.batman.dd1380commandslibrary.command.util.MedList;
import camera.batman.dd1380commandslibrary.command.util.UuidUtil;

import com.lanritor.zalrovia.domain.datastore.DD1380DocumentDataStore;
import com.lanritor.zalrovia.domain.datastore.db.CommandDBDataStore;
import com.lanritor.zalrovia.domain.entity.Patient;
import com.lanritor.zalrovia.domain.notification.DocUpdatedFromNetworkNotification;
import com.lanritor.zalrovia.domain.notification.NotificationPublisherKt;
import com.lanritor.zalrovia.domain.notification.patient.PatientChangedNotification;
import com.lanritor.zalrovia.domain.repository.PatientRepository;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class DD1380FullUpdateParser {
    CommandDBDataStore commandDBDataStore;
    PatientRepository patientRepository;
    QrCommandMapper qrCommandMapper;
    EditDD1380CommandHandler editDD1380CommandHandler;
    DD1380DocumentDataStore documentDataStore;
    GetUpdatedDD1380FromCommand getUpdatedDD1380FromCommand;
    MedList medList;
    DocumentMD5Mapper documentMD5Mapper;
    DD1380CommandParser dd1380CommandParser;

    public DD1380FullUpdateParser(DD1380DocumentDataStore documentDataStore, EditDD1380CommandHandler editDD1380CommandHandler, CommandDBDataStore commandDBDataStore, PatientRepository patientRepository, GetUpdatedDD1380FromCommand getUpdatedDD1380FromCommand, MedList medList, QrCommandMapper qrCommandMapper, DocumentMD5Mapper documentMD5Mapper, DD1380CommandParser dd1380CommandParser) {
        this.documentDataStore = documentDataStore;
        this.editDD1380CommandHandler = editDD1380CommandHandler;
        this.commandDBDataStore = commandDBDataStore;
        this.patientRepository = patientRepository;
        this.getUpdatedDD1380FromCommand = getUpdatedDD1380FromCommand;
        this.medList = medList;
        this.qrCommandMapper = qrCommandMapper;
        this.documentMD5Mapper = documentMD5Mapper;
        this.dd1380CommandParser = dd1380CommandParser;
    }

    /**
     * Needs at least a type char and 16 UUID chars; the remainder from index 17 on may be empty. A
     * type char whose value is not a valid ordinal of DD1380FullUpdateCommandType is dropped.
     */
    public void parseMessage(String s, RequestReceivedListener requestReceivedListener) {
        if (s == null || s.length() < 17) {
            return;
        }
        DD1380FullUpdateCommandType[] commandTypes = DD1380FullUpdateCommandType.values();
        if (s.charAt(0) >= commandTypes.length) {
            return;
        }
        // The char's numeric value is used directly as the enum ordinal, so char 0 selects the
        // first constant.
        DD1380FullUpdateCommandType commandType = commandTypes[s.charAt(0)];
        String uuidString = s.substring(1, 17);
        byte[] uuidBytes = uuidString.getBytes(Charset.forName("latin1"));
        UUID documentUUID = UuidUtil.getUUIDFromBytes(uuidBytes);
        DD1380DocumentId documentId = new DD1380DocumentId(documentUUID.toString(), new Date(), 0);
        switch (commandType) {
            case REQUEST: {
                // A request is ignored when there is no listener or the document is unknown. Equal
                // hashes mean both sides already agree, so nothing is sent back.
                if (requestReceivedListener != null && documentDataStore.documentExists(documentId)) {
                    DD1380Document oldDocument = documentDataStore.getDocument(documentId);
                    byte[] newMd5Hash = documentMD5Mapper.generateHash(oldDocument);
                    String md5String = new String(newMd5Hash, Charset.forName("latin1"));
                    String md5HashReceived = s.substring(17);
                    if (!md5String.equals(md5HashReceived)) {
                        // The reply includes every command stored for the document, not only the
                        // ones the requester lacks; the receiving side removes duplicates when
                        // merging.
                        List<DD1380EditCommand> commands = commandDBDataStore.commandsByDocId(documentId);
                        DD1380FullUpdateResponse dd1380FullUpdateResponse = new DD1380FullUpdateResponse(documentId, commands);
                        String message = DD1380FullUpdateCommandsKt.generateFullUpdateCommandString(dd1380FullUpdateResponse);
                        requestReceivedListener.onRequestReceived(message);
                    }
                }
            }
            break;
            case RESPONSE: {
                // Unlike REQUEST, this branch does not check documentExists first;
                // handleFullUpdateCommands relies on the data store resolving the patient and
                // document for this id.
                String commandString = s.substring(17);
                List<DD1380EditCommand> commands = qrCommandMapper.parseMultiCommandString(commandString, documentId);
                handleFullUpdateCommands(commands, documentId);
            }
        }
    }

    /**
     * Rebuilds the document from the union of local and received commands. removeAll changes the
     * received list in place, so callers should not reuse it afterwards. The HashSet drops
     * duplicates using the commands' equals and hashCode. The union is then reduced by
     * minimizeCommands and sorted by the commands' natural ordering before replay.
     */
    public void handleFullUpdateCommands(List<DD1380EditCommand> receivedCommands, DD1380DocumentId documentId) {
        PatientId patientId = documentDataStore.patientIdForDoc(documentId);
        DD1380Document currentDocument = documentDataStore.documentByPatientId(patientId);
        // Existing commands are looked up by the id of the document found for the patient.
        List<DD1380EditCommand> existingCommands = commandDBDataStore.commandsByDocId(currentDocument.getId());
        List<DD1380EditCommand> commands = new ArrayList<>();
        Set<DD1380EditCommand> commandSet = new HashSet<>();
        receivedCommands.removeAll(existingCommands);
        for (DD1380EditCommand c : existingCommands) {
            commandSet.add(c);
        }
        for (DD1380EditCommand c : receivedCommands) {
            commandSet.add(c);
        }
        commands.addAll(commandSet);
        commands = DD1380CommandsKt.minimizeCommands(commands);
        Collections.sort(commands);
        // Only the current document's time info carries over into the rebuilt document. It is
        // copied before the remove below, which would otherwise lose it.
        DD1380Info info = new DD1380Info();
        info.setTimeInfo(currentDocument.getInfo().getTimeInfo());
        // Removing the document and then adding a blank one means the merged commands are replayed
        // from an empty state rather than on top of old data.
        documentDataStore.remove(documentId);
        documentDataStore.add(new DD1380Document(documentId, patientId, info, new DD1380MechanismOfInjury(), new DD1380SignsAndSymptoms(), new DD1380Treatments(), new DD1380Med(), new DD1380Events()));
        for (DD1380EditCommand c : commands) {
            // Each command is executed by subscribing without handlers; evac commands additionally
            // update the patient's triage.
            editDD1380CommandHandler.execute(c).subscribe();
            if (c.getType() == DD1380EditCommandType.CHANGE_EVAC_COMMAND) {
                dd1380CommandParser.handleTriageUpdate((ChangeEvacCommand) c);
            }
        }

        // After the replay, the patient is marked as having new documentation and listeners are
        // notified, as in a single-command update.
        Patient patient = patientRepository.patient(patientId);
        patient.setHasNewDocumentation(true);
        patientRepository.update(patient);
        NotificationPublisherKt.publishNotification(new PatientChangedNotification(false, null));
        NotificationPublisherKt.publishNotification(new DocUpdatedFromNetworkNotification(documentId));
    }

    /**
     * Starts from a blank document for the given ids. The pair returned by getDD1380 is discarded,
     * so the returned document reflects only changes made to the instance passed in.
     */
    public DD1380Document buildDocFromCommands(List<DD1380EditCommand> commandList, DD1380DocumentId docId, PatientId patientId) {
        DD1380Document document = new DD1380Document(docId, patientId, new DD1380Info(), new DD1380MechanismOfInjury(), new DD1380SignsAndSymptoms(), new DD1380Treatments(), new DD1380Med(), new DD1380Events());
        for (DD1380EditCommand command : commandList) {
            getUpdatedDD1380FromCommand.getDD1380(command, document);
        }
        return document;

    }

    /**
     * Receives the serialized full-update response to send back to the device that made the
     * request.
     */
    public interface RequestReceivedListener {
        void onRequestReceived(String message);
    }
}
