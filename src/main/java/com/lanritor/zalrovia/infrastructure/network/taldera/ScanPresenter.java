/*
 * Runs a Bluetooth LE scan for a mesh radio, connects to the first match, and closes the view's
 * progress dialog and timeout when the SDK broadcasts an established connection. Calls follow an
 * order: onCreate registers the receiver, attachView supplies the view, a mode setter picks a
 * previous or a new radio, and onScanForMesh starts the scan. The mode flag, the scanner and the
 * view are shared by the scan callback, the receiver and the lifecycle methods.
 */
package com.lanritor.zalrovia.infrastructure.network.taldera;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import com.taldera.sdk.GTNotificationCodes;
import com.taldera.sdk.TaldeRa;
import com.taldera.sdk.bluetooth.GTConnectionManager;

/**
 * Scans over Bluetooth LE for a mesh radio (the one connected last, or any new one) and connects to
 * it, keeping its view's progress and timeout in step.
 */
public class ScanPresenter {

  public interface ScanView {
    void showScanningInProgressDialog();

    void dismissScanningProgressDialog();

    void startTimeoutCountdown();

    void stopTimeoutCountdown();

    void showScanningTimeoutDialog();
  }

  private static final String PREVIOUS_TALDERA_ADDRESS = "previous_taldera_address";

  private final PermissionsUtils permissionsUtils;
  private final GTConnectionManager connectionManager = GTConnectionManager.getInstance();
  private ScanView view;
  private boolean connectToPrevious;
  private BluetoothLeScanner scanner;

  private final ScanCallback scanCallback = new ScanCallback() {
    @Override
    public void onScanResult(int callbackType, ScanResult result) {
      BluetoothDevice device = result.getDevice();
      String name = device.getName();
      // In previous mode, a device matches only if its address equals the stored one; with nothing
      // stored, the lookup gives null and no device matches. In new mode, the name check ignores
      // case, and a nameless device never matches.
      boolean wanted = connectToPrevious
          ? device.getAddress().equals(preferences().getString(PREVIOUS_TALDERA_ADDRESS, null))
          : name != null && name.toLowerCase().contains("taldera");
      if (wanted) {
        // Stopping the scan first means at most one connect per scan; the matched address is then
        // saved, so a later previous-mode scan can find the same radio.
        scanner.stopScan(this);
        preferences().edit().putString(PREVIOUS_TALDERA_ADDRESS, device.getAddress()).apply();
        connectionManager.connect(device);
      }
    }
  };

  private final BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Any connection-established broadcast ends the wait; with no view attached, it is ignored.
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
    if (scanner != null) {
      scanner.stopScan(scanCallback);
    }
    // The receiver is unregistered only while a view is still attached, so a second detachView
    // skips it.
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
    // Without a view or location permission, the scan is skipped silently, as it is below when
    // Bluetooth is missing or off; no dialog or countdown starts.
    if (view == null || !permissionsUtils.hasLocationPermission()) {
      return;
    }
    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    if (adapter == null || !adapter.isEnabled()) {
      return;
    }
    view.showScanningInProgressDialog();
    view.startTimeoutCountdown();
    scanner = adapter.getBluetoothLeScanner();
    scanner.startScan(scanCallback);
  }

  private android.content.SharedPreferences preferences() {
    return PreferenceManager.getDefaultSharedPreferences(TaldeRa.getContext());
  }

  public void disconnectTaldera() {
    connectionManager.disconnect();
  }
}
