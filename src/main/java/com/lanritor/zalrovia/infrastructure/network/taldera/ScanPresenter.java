package com.lanritor.zalrovia.infrastructure.network.taldera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.taldera.sdk.GTNotificationCodes;
import com.taldera.sdk.TaldeRa;
import com.taldera.sdk.bluetooth.GTConnectionManager;

/**
 * Scans for a mesh radio and connects to it, keeping its view's progress and timeout in step.
 */
public class ScanPresenter {

  public interface ScanView {
    void showScanningInProgressDialog();

    void dismissScanningProgressDialog();

    void startTimeoutCountdown();

    void stopTimeoutCountdown();

    void showScanningTimeoutDialog();
  }

  private final PermissionsUtils permissionsUtils;
  private final GTConnectionManager connectionManager = GTConnectionManager.getInstance();
  private ScanView view;
  private boolean connectToPrevious;

  private final BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (view != null) {
        view.stopTimeoutCountdown();
        view.dismissScanningProgressDialog();
      }
    }
  };

  public ScanPresenter(PermissionsUtils permissionsUtils) {
    this.permissionsUtils = permissionsUtils;
  }

  public void attachView(ScanView view) {
    this.view = view;
  }

  public void detachView() {
    if (view != null && TaldeRa.getContext() != null) {
      LocalBroadcastManager.getInstance(TaldeRa.getContext()).unregisterReceiver(connectionReceiver);
    }
    view = null;
  }

  public void onCreate() {
    if (TaldeRa.getContext() != null) {
      LocalBroadcastManager.getInstance(TaldeRa.getContext())
          .registerReceiver(connectionReceiver, new IntentFilter(GTNotificationCodes.GTCONNECTION_ESTABLISHED));
    }
  }

  public void onScanForPreviousTaldera() {
    connectToPrevious = true;
  }

  public void onScanForNewTaldera() {
    connectToPrevious = false;
  }

  public void onScanForMesh() {
    if (view == null || !permissionsUtils.hasLocationPermission()) {
      return;
    }
    view.showScanningInProgressDialog();
    view.startTimeoutCountdown();
    connectionManager.scanAndConnect(connectToPrevious);
  }

  public void disconnectTaldera() {
    connectionManager.disconnect();
  }
}
