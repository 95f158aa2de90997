/*
 * Sends encrypted text over a Taldera connection in three ways: one message per repository user
 * marked as Taldera, one to the stored direct user id, or one shout to everyone via the shout GID.
 * Each path encrypts the text with the shared key and carries the bytes as an ISO-8859-1 string.
 * It then returns without sending unless a current user exists and the device connection is up.
 * Every Message that is created is also appended to the messages list. sendUserMessage builds an
 * identity broadcast from the current GID and the tracking callsign.
 */
package com.lanritor.zalrovia.infrastructure.network.taldera;

import zalrovia.batman.encryptionlibrary.EncryptionTool;

import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.domain.repository.NetworkUserRepository;
import com.lanritor.zalrovia.domain.valueobject.NetworkUser;
import com.taldera.sdk.bluetooth.GTConnectionManager;
import com.taldera.sdk.gids.GIDManager;
import com.taldera.sdk.user.User;
import com.taldera.sdk.user.UserDataStore;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class TalderaBroadcaster {
  // The key that the mesh senders encrypt with and TalderaListener decrypts with
  static final String TALDERA_KEY = "YOUR_16_BYTE_KEY";
  private final List<Message> messages = new ArrayList<>();
  private final SendMessageHelper sendMessageHelper = new SendMessageHelper();
  private final UserDataStore userDataStore = UserDataStore.getInstance();
  private final GTConnectionManager gtConnectionManager = GTConnectionManager.getInstance();
  private final EncryptionTool encryptionTool;
  private final PatientTrackingIO trackingIO;
  private final NetworkUserRepository networkUserRepository;
  /**
   * Starts at zero and changes only through setDirectUserId; sendDirectMessage addresses whatever
   * value is stored, including zero.
   */
  private long directUserId;

  public TalderaBroadcaster(EncryptionTool encryptionTool,
                            PatientTrackingIO trackingIO,
                            NetworkUserRepository networkUserRepository) {
    this.encryptionTool = encryptionTool;
    this.trackingIO = trackingIO;
    this.networkUserRepository = networkUserRepository;
    this.directUserId = 0;
  }

  public long getDirectUserId() {
    return directUserId;
  }

  public void setDirectUserId(long directUserId) {
    this.directUserId = directUserId;
  }

  public void sendGroupMessage(String message) {
    byte[] encryptedMessage = encryptionTool.encryptWithIV(TALDERA_KEY, message);

    // ISO-8859-1 maps each byte value 0 to 255 to exactly one char, so the ciphertext bytes
    // survive the conversion to String unchanged.
    String encryptedMessageString = new String(encryptedMessage, Charset.forName("ISO-8859-1"));

    final User currentUser = userDataStore.getCurrentUser();
    // Encryption happens before this guard, so it runs even when nothing ends up being sent.
    if (currentUser == null || !gtConnectionManager.isConnected()) {
      return;
    }

    for (NetworkUser user : networkUserRepository.getUsers()) {
      // Only Taldera users are addressed; with none in the repository the loop sends nothing.
      if (!user.isTaldera()) {
        continue;
      }

      Message messageObject =
          Message.createReadyToSendMessage(currentUser.getGID(), user.getId(),
              encryptedMessageString);
      messages.add(messageObject);
      sendMessageHelper.sendMessage(messageObject, false, new SendMessageHelper.SendMessageListener() {
        @Override
        public void onMessageResponseReceived() {
        }
      });
    }
  }

  public void sendDirectMessage(String message) {
    byte[] encryptedMessage = encryptionTool.encryptWithIV(TALDERA_KEY, message);

    String encryptedMessageString = new String(encryptedMessage, Charset.forName("ISO-8859-1"));

    final User currentUser = userDataStore.getCurrentUser();
    if (currentUser == null || !gtConnectionManager.isConnected()) {
      return;
    }

    Message messageObject =
        Message.createReadyToSendMessage(currentUser.getGID(), directUserId, encryptedMessageString);
    messages.add(messageObject);
    sendMessageHelper.sendMessage(messageObject, false, new SendMessageHelper.SendMessageListener() {
      @Override
      public void onMessageResponseReceived() {
      }
    });
  }

  public void sendBroadcastMessage(String message) {
    byte[] encryptedMessage = encryptionTool.encryptWithIV(TALDERA_KEY, message);

    String encryptedMessageString = new String(encryptedMessage, Charset.forName("ISO-8859-1"));

    final User currentUser = userDataStore.getCurrentUser();

    if (currentUser == null) {
      return;
    }

    // Only the broadcast path drops an empty ciphertext; the group and direct paths send it.
    if (encryptedMessageString.isEmpty()) {
      return;
    }

    if (!gtConnectionManager.isConnected()) {
      return;
    }

    Message messageObject =
        Message.createReadyToSendMessage(currentUser.getGID(), GIDManager.SHOUT_GID,
            encryptedMessageString);
    messages.add(messageObject);
    sendMessageHelper.sendBroadcastMessage(messageObject, new SendMessageHelper.SendMessageListener() {
      @Override
      public void onMessageResponseReceived() {
      }
    });
  }

  public void sendUserMessage() {
    final User currentUser = userDataStore.getCurrentUser();
    if (currentUser == null) {
      return;
    }
    // The payload is "I", then the GID, a comma and the callsign; for example, GID 42 and callsign
    // Alpha give "I42,Alpha", which is then encrypted and shouted by sendBroadcastMessage.
    sendBroadcastMessage("I" + currentUser.getGID() + "," + trackingIO.getCallsign());
  }

  void detachView() {
  }
}
