/*
 * Takes each incoming mesh message from the radio SDK once startListening has registered this
 * listener, and dispatches on the content. Group-creation data sets the group GID on the groups
 * broadcaster. Any other text is decrypted with the shared key and routed by its first character
 * to the network user repository, the patient service or the patient parser. Unknown tags and
 * empty messages are dropped.
 */
package com.lanritor.zalrovia.infrastructure.network.taldera;

import android.util.Log;

import zalrovia.batman.dd1380library.dd1380.DD1380Document;
import zalrovia.batman.encryptionlibrary.EncryptionTool;
import zalrovia.batman.exportlibrary.Pair;
import zalrovia.batman.patientlibrary.PatientModel;

import camera.batman.dd1380commandslibrary.command.util.MedList;

import com.lanritor.zalrovia.domain.notification.NetworkUsersChangedNotification;
import com.lanritor.zalrovia.domain.notification.NotificationPublisherKt;
import com.lanritor.zalrovia.domain.repository.NetworkUserRepository;
import com.lanritor.zalrovia.domain.service.PatientService;
import com.lanritor.zalrovia.domain.valueobject.NetworkUser;
import com.lanritor.zalrovia.infrastructure.network.PatientParser;
import com.taldera.sdk.commands.GTCommandCenter;
import com.taldera.sdk.exceptions.GTDataMissingException;
import com.taldera.sdk.interfaces.GTMessageDataListener;
import com.taldera.sdk.messages.GTBaseMessageData;
import com.taldera.sdk.messages.GTGroupCreationMessageData;
import com.taldera.sdk.messages.GTMessageData;
import com.taldera.sdk.responses.GTDataDeserializer;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * Receives the mesh radio's messages: a user's existence ("I<gid>,<callsign>"), a heartbeat of
 * 50-byte patient snapshots ("H..."), patient messages ("2...") and group invitations.
 */
public class TalderaListener implements GTMessageDataListener {
  private static final Charset LATIN1 = Charset.forName("ISO-8859-1");
  private static final int SNAPSHOT_SIZE = 50;

  private final PatientParser patientParser;
  private final MedList medList;
  private final PatientService patientService;
  private final NetworkUserRepository networkUserRepository;
  private final TalderaGroupsBroadcaster talderaGroupsBroadcaster;
  private final EncryptionTool encryptionTool;

  public TalderaListener(PatientParser patientParser,
                         MedList medList,
                         PatientService patientService,
                         NetworkUserRepository networkUserRepository,
                         TalderaGroupsBroadcaster talderaGroupsBroadcaster,
                         EncryptionTool encryptionTool) {
    this.patientParser = patientParser;
    this.medList = medList;
    this.patientService = patientService;
    this.networkUserRepository = networkUserRepository;
    this.talderaGroupsBroadcaster = talderaGroupsBroadcaster;
    this.encryptionTool = encryptionTool;
  }

  public void startListening() {
    GTCommandCenter.getInstance().setMessageDataListener(this);
  }

  @Override
  public void onIncomingMessageData(GTMessageData incomingMessageData) {
    try {
      GTBaseMessageData messageData =
          GTDataDeserializer.parseIncomingMessageData(incomingMessageData.getDataToProcess(), incomingMessageData);
      if (messageData instanceof GTGroupCreationMessageData) {
        talderaGroupsBroadcaster.setGroupGID(((GTGroupCreationMessageData) messageData).getGroupGID());
      } else if (messageData != null && messageData.getText() != null) {
        // ISO-8859-1 maps each char to exactly one byte and back, so the text turns into the exact
        // encrypted bytes, and the decrypted bytes turn back into a string, without loss.
        byte[] decrypted = encryptionTool.decryptWithIV(TalderaBroadcaster.TALDERA_KEY, messageData.getText().getBytes(LATIN1));
        handleMessage(new String(decrypted, LATIN1), incomingMessageData.getSenderGID());
      }
    } catch (GTDataMissingException e) {
      Log.w("TalderaListener", e);
    }
  }

  void handleMessage(String message, long senderGid) {
    if (message.isEmpty()) {
      return;
    }
    // The empty check above must come first, since charAt(0) would throw on an empty string; a
    // one-character message gives an empty payload.
    String payload = message.substring(1);
    switch (message.charAt(0)) {
      case 'I':
        // A limit of 2 keeps commas in the callsign: "42,Alpha,1" gives GID 42 and callsign
        // "Alpha,1". A payload without a comma is dropped.
        String[] parts = payload.split(",", 2);
        if (parts.length == 2) {
          long gid;
          try {
            gid = Long.parseLong(parts[0]);
          } catch (NumberFormatException e) {
            Log.w("TalderaListener", e);
            break;
          }
          networkUserRepository.addUser(new NetworkUser(null, parts[1], gid, true, false));
          // One notification is published after each added user.
          NotificationPublisherKt.publishNotification(new NetworkUsersChangedNotification());
        }
        break;
      case 'H':
        byte[] bytes = payload.getBytes(LATIN1);
        // Only whole 50-byte snapshots are read: a 120-byte payload yields bytes 0 to 49 and 50 to
        // 99, and the last 20 bytes are ignored.
        for (int start = 0; start + SNAPSHOT_SIZE <= bytes.length; start += SNAPSHOT_SIZE) {
          Pair<PatientModel, DD1380Document> snapshot =
              MinimalPatientSnapshot.from(Arrays.copyOfRange(bytes, start, start + SNAPSHOT_SIZE), medList.getNameList());
          // Known ids are updated in place and new ids are created, so a repeated heartbeat does
          // not duplicate patients.
          if (patientService.doesPatientExist(snapshot.item1.getId())) {
            patientService.update(snapshot.item1, snapshot.item2);
          } else {
            patientService.create(snapshot.item1, snapshot.item2, false);
          }
        }
        break;
      case '2':
        // Everything after the tag goes to the parser.
        patientParser.parseMessage(payload, null);
        break;
      default:
        break;
    }
  }
}
