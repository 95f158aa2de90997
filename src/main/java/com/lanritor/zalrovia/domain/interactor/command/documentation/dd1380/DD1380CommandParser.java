/*
 * Decodes one compact DD1380 edit command received as a latin1 string and checks it against the
 * locally stored document. If the check passes, the command is applied; if it fails, the mismatch
 * is reported. parseCommand splits the header into type, document UUID, hash and time, then builds
 * the command. testDocHash replays that command on the stored document and compares the resulting
 * hash with the one that was sent. handleTriageUpdate turns evac changes into a patient triage
 * toggle and is also used by DD1380FullUpdateParser.
 */
package com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380;

import android.util.Log;

import zalrovia.batman.dd1380library.dd1380.DD1380Document;
import zalrovia.batman.dd1380library.id.DD1380DocumentId;
import zalrovia.batman.dd1380library.id.PatientId;
import zalrovia.batman.exportlibrary.qr.QRMapperHelper;
import zalrovia.batman.patientlibrary.Triage;

import camera.batman.dd1380commandslibrary.command.ChangeEvacCommand;
import camera.batman.dd1380commandslibrary.command.DD1380CommandsKt;
import camera.batman.dd1380commandslibrary.command.DD1380EditCommand;
import camera.batman.dd1380commandslibrary.command.DD1380EditCommandType;
import camera.batman.dd1380commandslibrary.command.GetUpdatedDD1380FromCommand;
import camera.batman.dd1380commandslibrary.command.util.MedList;
import camera.batman.dd1380commandslibrary.command.util.UuidUtil;

import com.lanritor.zalrovia.domain.datastore.DD1380DocumentDataStore;
import com.lanritor.zalrovia.domain.entity.Patient;
import com.lanritor.zalrovia.domain.interactor.command.ToggleTriagePatientCommand;
import com.lanritor.zalrovia.domain.interactor.command.ToggleTriagePatientCommandHandler;
import com.lanritor.zalrovia.domain.notification.DocUpdatedFromNetworkNotification;
import com.lanritor.zalrovia.domain.notification.NotificationPublisherKt;
import com.lanritor.zalrovia.domain.notification.patient.PatientChangedNotification;
import com.lanritor.zalrovia.domain.repository.PatientRepository;

import java.nio.charset.Charset;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class DD1380CommandParser {
    DD1380DocumentDataStore documentDataStore;
    PatientRepository patientRepository;
    EditDD1380CommandHandler editDD1380CommandHandler;
    DocumentMD5Mapper documentMD5Mapper;
    GetUpdatedDD1380FromCommand getUpdatedDD1380FromCommand;
    ToggleTriagePatientCommandHandler toggleTriagePatientCommandHandler;
    MedList medList;

    public DD1380CommandParser(DD1380DocumentDataStore documentDataStore, EditDD1380CommandHandler editDD1380CommandHandler, DocumentMD5Mapper documentMD5Mapper, PatientRepository patientRepository, GetUpdatedDD1380FromCommand getUpdatedDD1380FromCommand, MedList medList, ToggleTriagePatientCommandHandler toggleTriagePatientCommandHandler) {
        this.documentDataStore = documentDataStore;
        this.editDD1380CommandHandler = editDD1380CommandHandler;
        this.documentMD5Mapper = documentMD5Mapper;
        this.patientRepository = patientRepository;
        this.getUpdatedDD1380FromCommand = getUpdatedDD1380FromCommand;
        this.medList = medList;
        this.toggleTriagePatientCommandHandler = toggleTriagePatientCommandHandler;
    }

    /**
     * Expects 1 type char, 16 UUID chars, 16 hash chars and 5 time chars, followed by the command
     * payload, so any message shorter than 38 chars is dropped silently. The listener is only
     * called when the hash check fails and the patient exists.
     */
    public void parseCommand(String message, OnIncorrectHashListener onIncorrectHashListener) {
        if (message == null || message.length() < 1 + 16 + 16 + 5) {
            return;
        }
        Log.e("MESSAGE", message);
        byte[] commandBytes = message.getBytes(Charset.forName("latin1"));
        char commandType1 = message.charAt(0);

        int startIndex = 1;
        int endIndex = startIndex + 16;
        // Chars 1–16 hold the raw UUID bytes; latin1 maps each char from 0 to 255 back to one
        // byte, which gives the 16 bytes the UUID conversion reads.
        String uuidString = message.substring(startIndex, endIndex);
        byte[] uuidBytes = uuidString.getBytes(Charset.forName("latin1"));
        UUID documentUUID = UuidUtil.getUUIDFromBytes(uuidBytes);
        DD1380DocumentId documentId = new DD1380DocumentId(documentUUID.toString(), new Date(), 0);

        // Commands for documents not held locally are ignored before the rest of the header is
        // read.
        if (!documentDataStore.documentExists(documentId)) {
            return;
        }

        startIndex += 16;
        endIndex = startIndex + 16;
        // Chars 17–32 hold the sender's hash of the document after this command was applied;
        // testDocHash compares against it.
        String md5hash = message.substring(startIndex, endIndex);

        startIndex += 16;
        endIndex = startIndex + 5;
        String hourMinuteString = message.substring(startIndex, endIndex);
        byte[] hourMinuteBytes = hourMinuteString.getBytes(Charset.forName("latin1"));
        // Chars 33–37 are decoded from offset 0, and only the second element of the returned tuple
        // is used, as the timestamp for the command's date.
        long hourMinuteTimeStamp = QRMapperHelper.dateTimeFromBytes(hourMinuteBytes, 0).item2;

        startIndex += 5;
        endIndex = startIndex;

        String actualCommand = message.substring(endIndex);
        // When the type char's value is at least the number of edit command types, the char is
        // kept at the front of the payload. Otherwise only the text after the 38-char header is
        // passed on. For example, type char 0 with payload "xyz" gives finalCommand "xyz".
        String finalCommand = message.charAt(0) >= DD1380EditCommandType.values().length ? message.charAt(0) + actualCommand : actualCommand;

        List<String> nameList = medList.getNameList();
        DD1380EditCommand command = DD1380CommandsKt.commandFromData(finalCommand, commandType1, documentId, new Date(hourMinuteTimeStamp), nameList);

        // This runs before the hash check and independently of it, so an evac change updates
        // triage even when the hash does not match.
        if (command.getType() == DD1380EditCommandType.CHANGE_EVAC_COMMAND) {
            handleTriageUpdate((ChangeEvacCommand) command);
        }

        if (testDocHash(command, documentId, md5hash)) {
            Log.e("RIGHT MD5", "YAY!");
            if (command != null) {
                // The patient flag and both notifications happen only inside the subscriber, after
                // the edit handler emits its result.
                editDD1380CommandHandler.execute(command).subscribe(aBoolean -> {
                    PatientId patientId = documentDataStore.patientIdForDoc(command.getDocumentId());
                    Patient patient = patientRepository.patient(patientId);
                    patient.setHasNewDocumentation(true);
                    patientRepository.update(patient);
                    NotificationPublisherKt.publishNotification(new PatientChangedNotification(false, null));
                    NotificationPublisherKt.publishNotification(new DocUpdatedFromNetworkNotification(documentId));
                });
            }
        } else {
            Log.e("WRONG MD5", "ERROR!");
            // On a mismatch the command is not executed. The listener gets the decoded command and
            // its patient so the caller can react.
            PatientId patientId = documentDataStore.patientIdForDoc(command.getDocumentId());
            if (!patientRepository.checkIfPatientExists(patientId))
                return;
            onIncorrectHashListener.onIncorrectHash(command, patientRepository.patient(patientId));
        }
    }

    /**
     * Maps the evac category to a numeric triage level: URGENT 3, PRIORITY 2, UNKNOWN 1, ROUTINE
     * 0, EXPECTANT -1. Any other value keeps the default Triage(). The toggle command is
     * subscribed with no handlers, so its outcome is not observed here.
     */
    public void handleTriageUpdate(ChangeEvacCommand command) {
        Triage triage = new Triage();
        PatientId patientId = documentDataStore.patientIdForDoc(command.getDocumentId());
        switch (command.getEvac()) {
            case URGENT:
                triage = new Triage(3);
                break;
            case PRIORITY:
                triage = new Triage(2);
                break;
            case ROUTINE:
                triage = new Triage(0);
                break;
            case EXPECTANT:
                triage = new Triage(-1);
                break;
            case UNKNOWN:
                triage = new Triage(1);
                break;
        }
        toggleTriagePatientCommandHandler.execute(new ToggleTriagePatientCommand(patientId, triage)).subscribe();
    }

    /**
     * Applies the command to the stored document and hashes the first element of the result. The
     * hash bytes become a latin1 string so they can be compared char for char with the 16 hash
     * chars taken from the message.
     */
    public boolean testDocHash(DD1380EditCommand command, DD1380DocumentId documentId, String msgMD5) {
        DD1380Document oldDocument = documentDataStore.getDocument(documentId);
        DD1380Document currentDocument = getUpdatedDD1380FromCommand.getDD1380(command, oldDocument).getFirst();
        byte[] newMd5Hash = documentMD5Mapper.generateHash(currentDocument);
        String md5String = new String(newMd5Hash, Charset.forName("latin1"));
        Log.e("Sent MD5", msgMD5);
        Log.e("New MD5", md5String);
        return md5String.equals(msgMD5);
    }

    /**
     * Callback for commands whose resulting document hash differs from the one the sender
     * computed.
     */
    public interface OnIncorrectHashListener {
        void onIncorrectHash(DD1380EditCommand command, Patient patient);
    }
}
