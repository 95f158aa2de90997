/*
 * Keeps the GID of the one Taldera group the device is in and sends encrypted messages to that
 * group. createGroup asks the command center to build a group from the given users' ids and stores
 * the GID it returns. Member replies arrive through the listener methods, and a positive reply
 * marks that user as in the group and publishes a change notification. A GID of zero means no
 * group, so sending is skipped and isCurrentInGroup reports false. leaveGroup resets the GID and
 * clears the in-group flag of each repository user.
 */
package com.lanritor.zalrovia.infrastructure.network.taldera;

import zalrovia.batman.encryptionlibrary.EncryptionTool;

import com.lanritor.zalrovia.domain.notification.GroupStatusChangedNotification;
import com.lanritor.zalrovia.domain.notification.NetworkUsersChangedNotification;
import com.lanritor.zalrovia.domain.notification.NotificationPublisherKt;
import com.lanritor.zalrovia.domain.repository.NetworkUserRepository;
import com.lanritor.zalrovia.domain.valueobject.NetworkUser;
import com.taldera.sdk.bluetooth.GTConnectionManager;
import com.taldera.sdk.commands.GTCommandCenter;
import com.taldera.sdk.commands.GTError;
import com.taldera.sdk.exceptions.GTDataMissingException;
import com.taldera.sdk.responses.GTResponse;
import com.taldera.sdk.types.GTDataTypes;
import com.taldera.sdk.user.User;
import com.taldera.sdk.user.UserDataStore;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class TalderaGroupsBroadcaster implements GTCommandCenter.GTGroupInviteResponseListener, GTCommandCenter.GTGroupInviteErrorListener {
  private GTCommandCenter gtCommandCenter = GTCommandCenter.getInstance();
  private UserDataStore userDataStore = UserDataStore.getInstance();
  private GTConnectionManager gtConnectionManager = GTConnectionManager.getInstance();
  private SendMessageHelper sendMessageHelper = new SendMessageHelper();
  private EncryptionTool encryptionTool;
  private NetworkUserRepository networkUserRepository;
  /**
   * Zero means "not in a group"; the field starts at zero.
   */
  private long groupGID;
  private boolean isGroupDetected;

  public TalderaGroupsBroadcaster(EncryptionTool encryptionTool, NetworkUserRepository networkUserRepository) {
    this.encryptionTool = encryptionTool;
    this.networkUserRepository = networkUserRepository;
  }

  public void sendGroupMessage(String message) {
    // Uses TalderaBroadcaster's key, and the bytes become an ISO-8859-1 string for the same
    // byte-preserving reason.
    byte[] encryptedMessage = encryptionTool.encryptWithIV(TalderaBroadcaster.TALDERA_KEY, message);

    String encryptedMessageString = new String(encryptedMessage, Charset.forName("ISO-8859-1"));

    final User currentUser = userDataStore.getCurrentUser();
    if (currentUser == null || !gtConnectionManager.isConnected()) {
      return;
    }

    // A message goes out only once a group GID is set; unlike TalderaBroadcaster, sent messages
    // are not kept in a list.
    if (groupGID == 0) {
      return;
    }

    Message messageObject =
        Message.createReadyToSendMessage(currentUser.getGID(), groupGID, encryptedMessageString);
    sendMessageHelper.sendMessage(messageObject, false, new SendMessageHelper.SendMessageListener() {
      @Override
      public void onMessageResponseReceived() {
      }
    });
  }

  public void setGroupGID(long gid) {
    groupGID = gid;
    // The notification carries the new state, so setGroupGID(0) announces that the device is no
    // longer in a group.
    NotificationPublisherKt.publishNotification(new GroupStatusChangedNotification(isCurrentInGroup()));
  }

  public long getGroupGID() {
    return groupGID;
  }

  public boolean isCurrentInGroup() {
    return groupGID != 0;
  }

  public void createGroup(List<NetworkUser> users) {

    List<Long> publicGIDs = getIdsList(users);

    try {
      // The command center returns the new group GID directly, while this object receives the
      // per-member replies and errors; if GTDataMissingException is thrown, groupGID keeps its
      // previous value.
      groupGID = gtCommandCenter.createGroupWithGIDs(publicGIDs, this, this);
      isGroupDetected = determineGroupCreationState();
    } catch (GTDataMissingException e) {
    }
  }

  public void leaveGroup() {
    // Writing the field directly publishes no GroupStatusChangedNotification; only the
    // users-changed notification below goes out.
    groupGID = 0;
    userDataStore.getCurrentUser().getGroupGIDs();
    for (NetworkUser user : networkUserRepository.getUsers()) {
      user.setInGroup(false);
    }
    NotificationPublisherKt.publishNotification(new NetworkUsersChangedNotification());
  }

  public void sendIndividualGroupInvite(long gid) {
    // The id list covers every repository user, with no isTaldera filter.
    List<Long> idsToInvite = getIdsList(networkUserRepository.getUsers());
    try {
      gtCommandCenter.sendIndividualGroupInvite(groupGID, idsToInvite, gid,
          this, this);
    } catch (GTDataMissingException e) {
    }
  }

  /**
   * Returns true when the current user reports at least one group GID, and false when there is no
   * current user.
   */
  private boolean determineGroupCreationState() {
    User currentUser = userDataStore.getCurrentUser();

    boolean isInGroup = false;
    // Only if the currentUser isn't null, should we do this.
    if (currentUser != null) {
      if (currentUser.getGroupGIDs().size() > 0) {
        isInGroup = true;
      }
    }
    return isInGroup;
  }

  private List<Long> getIdsList(List<NetworkUser> users) {
    List<Long> publicGIDs = new ArrayList<>();
    for (NetworkUser user : users) {
      publicGIDs.add(user.getId());
    }
    return publicGIDs;
  }

  @Override
  public void onError(GTError error, long groupId) {
  }

  @Override
  public void onMemberResponse(GTResponse response, long gidOfMember) {
    // Non-positive replies leave the repository and notifications untouched.
    if (response.getResponseCode() == GTDataTypes.GTCommandResponseCode.POSITIVE) {
      networkUserRepository.setUserInGroup(gidOfMember, true);
      NotificationPublisherKt.publishNotification(new NetworkUsersChangedNotification());
    }
  }
}
