/*
 * Asks the Taldera command center to set the device's GID and name, and holds an optional view
 * that package code can attach and detach.
 */
package com.lanritor.zalrovia.infrastructure.network.taldera;

import com.taldera.sdk.commands.GTCommand;
import com.taldera.sdk.commands.GTCommandCenter;
import com.taldera.sdk.commands.GTError;
import com.taldera.sdk.interfaces.GTErrorListener;
import com.taldera.sdk.responses.GTResponse;
import com.taldera.sdk.types.GTDataTypes;
import com.taldera.sdk.user.UserDataStore;

public class TalderaGIdSetter {
  private final UserDataStore userDataStore = UserDataStore.getInstance();
  private final GTCommandCenter gtCommandCenter = GTCommandCenter.getInstance();
  /**
   * Null until attachView runs and null again after detachView; sendSetGidCommand does not read
   * it.
   */
  private SetGidView view;

  void attachView(SetGidView view) {
    this.view = view;
  }

  void detachView() {
    view = null;
  }

  /**
   * The outcome is not returned; it is delivered to the response listener or the error listener
   * passed with the command.
   */
  public void sendSetGidCommand(final String gidName, long gid) {
    gtCommandCenter.setTaldeRaGID(gid, gidName, new GTCommand.GTCommandResponseListener() {
      @Override
      public void onResponse(GTResponse response) {
        response.getResponseCode();
        GTDataTypes.GTCommandResponseCode code = GTDataTypes.GTCommandResponseCode.POSITIVE;
      }
    }, new GTErrorListener() {
      @Override
      public void onError(GTError error) {
      }
    });
  }

  /**
   * Callbacks a screen implements to show a GID with its name, or to show that there is none.
   */
  interface SetGidView {
    void showUserInfo(String gidName, long gid);

    void showEmptyUserInfo();
  }
}
