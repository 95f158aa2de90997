/*
 * Decodes a system-info reply from fixed byte offsets into battery level, device mode, firmware
 * version, network id, an active flag, a ten-character serial number and two status bytes, and
 * records the time it was parsed. Most fields are set only when their slice has its full length,
 * so a short reply leaves them at their defaults (false, 0 or null) instead of failing.
 */
package com.taldera.sdk.responses;

import android.util.Log;

import com.taldera.sdk.firmware.GTFirmwareVersion;
import com.taldera.sdk.utils.BatteryLevelParser;
import com.taldera.sdk.utils.EndianUtils;
import com.taldera.sdk.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Locale;

public class SystemInfoResponseData {

  private boolean isActive;
  private long deviceMode;
  private GTFirmwareVersion firmwareVersion;
  private long networkId;
  private long batteryLevel;
  private Date dateInfoCreated;
  private String taldeRaSerialNumber;

  private int statusByte1;
  private int statusByte2;

  public SystemInfoResponseData(byte[] systemInfoData) {

    // Parse time, not a time reported by the device.
    this.dateInfoCreated = new Date();

    // GO TENNA ACTIVE STATUS:
    byte[] isActiveData = Utils.safeSubData(systemInfoData, 12, 1);
    // True only when byte 12 is exactly 0x01; any other value gives false.
    this.isActive = Utils.containsSameData(isActiveData, Utils.hexStringToByteArray("01"));

    // GO TENNA STATUS:
    byte[] deviceModeData = Utils.safeSubData(systemInfoData, 4, 2);
    if (deviceModeData.length == 2) {
      // Big-endian, and the short cast sign-extends: bytes FF FE give -2, not 65534.
      deviceMode = (short) (deviceModeData[0] << 8 | (deviceModeData[1] & 0xFF));
    }

    // GO TENNA FIRMWARE:
    byte[] versionData = Utils.safeSubData(systemInfoData, 7, 3);
    if (versionData.length == 3) {
      int major = EndianUtils.byteToInteger(versionData[0]);
      int minor = EndianUtils.byteToInteger(versionData[1]);
      int patch = EndianUtils.byteToInteger(versionData[2]);
      firmwareVersion = new GTFirmwareVersion(major, minor, patch);
    }

    // GO TENNA NETWORK GID:
    byte[] networkIdData = Utils.safeSubData(systemInfoData, 10, 2);
    if(networkIdData.length == 2) {
      // Same big-endian signed decode as the device mode, so ids above 0x7FFF come out negative.
      networkId = (short)(networkIdData[0] << 8 | (networkIdData[1] & 0xFF));
    }

    // GO TENNA CHARGE LEVEL:
    byte[] batteryLevelData = Utils.safeSubData(systemInfoData, 2, 2);
    if(batteryLevelData.length == 2) {
      batteryLevel = EndianUtils.bytesToLong(batteryLevelData);
    }

    // GO TENNA SERIAL NUMBER:
    byte[] serialNumberData = Utils.safeSubData(systemInfoData, 13, 10);
    try {
      // Every Java platform must support US-ASCII, so the catch is not expected to run; if it did,
      // the serial would stay null.
      taldeRaSerialNumber = new String(serialNumberData, "US-ASCII");
    } catch (UnsupportedEncodingException e) {
      Log.w(this.getClass().getSimpleName(), e);
    }

    // GO TENNA STATUS BYTES:
    byte[] statusBytes = Utils.safeSubData(systemInfoData, 23, 2);
    if (statusBytes.length == 2) {
      // Stored as signed bytes, so 0x80 to 0xFF read as -128 to -1.
      statusByte1 = statusBytes[0];
      statusByte2 = statusBytes[1];
    }
  }

  public Date getDateInfoCreated() {
    return dateInfoCreated;
  }

  public GTFirmwareVersion getFirmwareVersion() {
    return firmwareVersion;
  }

  public long getBatteryLevel() {
    return batteryLevel;
  }

  public int getBatteryLevelAsPercentage() {
    return BatteryLevelParser.batteryLevelAsPercentage(batteryLevel);
  }

  public String getTaldeRaSerialNumber() {
    return taldeRaSerialNumber;
  }

  @Override
  public String toString() {

    String firmwareVersionString;

    // Null when the version slice was shorter than three bytes.
    if (firmwareVersion == null) {
      firmwareVersionString = "NONE";
    } else {
      firmwareVersionString = firmwareVersion.toString();
    }

    return String.format(Locale.US,
            "BATTERY LEVEL: %d\nSERIAL NUMBER: %s\nFIRMWARE VERSION: %s",
            getBatteryLevelAsPercentage(),
            taldeRaSerialNumber,
            firmwareVersionString);
  }
}
