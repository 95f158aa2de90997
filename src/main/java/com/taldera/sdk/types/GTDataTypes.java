/*
 * Maps between wire values and SDK enums: message-type strings to GTMessageDataType, and one-byte
 * GID data to GTGIDType and back. The message-type strings are decimal numbers kept as text and
 * matched with String.equals, so "05" would not match "5". The enum's own int values use a
 * separate numbering from the wire strings; for example, wire "5" maps to GROUP_CREATE, whose
 * value is 6.
 */
package com.taldera.sdk.types;

import com.taldera.sdk.utils.Utils;

public class GTDataTypes {

  // Sending message/request types inside the TLVs
  public static final String kMessageTypeTextAndLocation = "1";
  public static final String kMessageTypeLocationRequestOnly = "3";
  public static final String kMessageTypeLocationRequestAndText = "4";
  public static final String kMessageTypeSetGroupGID = "5";
  public static final String kMessageTypeLogOnTextOnly = "6";
  public static final String kMessageTypePingTextOnly = "7";
  public static final String kMessageTypeFirmwarePublicKeyResponse = "8";
  public static final String kMessageTypeUserPublicKeyResponse = "9";
  public static final String kMessageTypePublicKeyRequest = "10";
  public static final String kMessageTypeFileTransfer = "11";
  public static final String kMessageTypeNetRelayRequest = "12";
  public static final String kMessageTypeNetRelaySuccessResponse = "13";
  public static final String kMessageTypeMeshPublicKeyRequest = "14";
  public static final String kMessageTypeMeshPublicKeyResponse = "15";

  // Location only and text only messages
  public static final String kMessageTypeLocationOnly = "2";
  public static final String kMessageTypeTextOnly = "0";

  /**
   * A null messageType throws NullPointerException. Anything unmatched, including "0", "1" and
   * "2", falls through to TEXT_MESSAGE, so text-only, text-and-location and location-only messages
   * share one type.
   */
  public static GTMessageDataType getMessageDataType(String messageType) {

    if (messageType.equals(GTDataTypes.kMessageTypeSetGroupGID)) {

      return GTMessageDataType.GROUP_CREATE;

    } else if (messageType.equals(GTDataTypes.kMessageTypeLocationRequestOnly) ||
        messageType.equals(GTDataTypes.kMessageTypeLocationRequestAndText)) {

      return GTMessageDataType.LOCATION_REQUEST_MESSAGE;

    } else if (messageType.equals(GTDataTypes.kMessageTypeLogOnTextOnly)) {

      return GTMessageDataType.LOG_ON_MESSAGE;

    } else if (messageType.equals(GTDataTypes.kMessageTypePingTextOnly)) {

      return GTMessageDataType.PING_MESSAGE;

    } else if (messageType.equals(GTDataTypes.kMessageTypeFirmwarePublicKeyResponse)) {

      return GTMessageDataType.NEW_FIRMWARE_PUBLIC_KEY;

    } else if (messageType.equals(GTDataTypes.kMessageTypeUserPublicKeyResponse)) {

      return GTMessageDataType.NEW_USER_PUBLIC_KEY;

    } else if (messageType.equals(GTDataTypes.kMessageTypePublicKeyRequest)) {

      return GTMessageDataType.PUBLIC_KEY_REQUEST;

    } else if (messageType.equals(GTDataTypes.kMessageTypeFileTransfer)) {

      return GTMessageDataType.FILE_DATA;

    } else if (messageType.equals(GTDataTypes.kMessageTypeNetRelayRequest)) {

      return GTMessageDataType.NET_RELAY;

    } else if (messageType.equals(GTDataTypes.kMessageTypeNetRelaySuccessResponse)) {

      // The relay request (12) and its success response (13) both map to NET_RELAY, so the
      // returned type alone cannot tell them apart.
      return GTMessageDataType.NET_RELAY;
    } else if (messageType.equals(GTDataTypes.kMessageTypeMeshPublicKeyRequest)) {

      return GTMessageDataType.MESH_KEY_EXCHANGE_REQUEST;
    } else if (messageType.equals(GTDataTypes.kMessageTypeMeshPublicKeyResponse)) {

      return GTMessageDataType.MESH_KEY_EXCHANGE_RESPONSE;

    } else {

      return GTMessageDataType.TEXT_MESSAGE;
    }
  }

  /**
   * Turns the bytes into hex and compares the result with "01", "02" and "03". Only a single byte
   * holding one of those values matches; anything else, including empty or longer data, yields
   * ONE_TO_ONE_GID. The codes are all digits, so hex letter case has no effect.
   */
  public static GTGIDType getGIDTypeFromData(byte[] data) {

    String hexString = Utils.bytesToHexString(data);

    if (GTGIDType.GROUP_GID.getValue().equals(hexString)) {

      return GTGIDType.GROUP_GID;

    } else if (GTGIDType.SHOUT_GID.getValue().equals(hexString)) {

      return GTGIDType.SHOUT_GID;

    } else if (GTGIDType.EMERGENCY_GID.getValue().equals(hexString)) {

      return GTGIDType.EMERGENCY_GID;
    }

    return GTGIDType.ONE_TO_ONE_GID;
  }

  /**
   * Reverses getGIDTypeFromData for one byte: ONE_TO_ONE_GID gives {0x00}, EMERGENCY_GID gives
   * {0x03}, and null gives null rather than an empty array.
   */
  public static byte[] getDataFromGIDType(GTGIDType gidType) {

    byte data[] = null;

    if (gidType == null) {

      return data;
    }

    byte[] typeData = Utils.hexStringToByteArray(gidType.getValue());
    data = new byte[] {
        typeData[0]
    };

    return data;
  }

  public enum GTGIDType {
    /**
     * Each value is a two-digit hex string for one byte, read by both conversion methods above.
     */
    ONE_TO_ONE_GID("00"), GROUP_GID("01"), SHOUT_GID("02"), EMERGENCY_GID("03");

    private final String value;

    GTGIDType(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }
  }

  public enum GTCommandResponseCode {
    POSITIVE, NEGATIVE, ERROR
  }

  public enum GTMessageDataType {

    /**
     * No constant has the value 1, so getEnumForValue(1) returns null.
     */
    TEXT_MESSAGE(0),
    LOCATION_REQUEST_MESSAGE(2),
    LOG_ON_MESSAGE(3),
    PING_MESSAGE(4),
    NEW_FIRMWARE_PUBLIC_KEY(5),
    GROUP_CREATE(6),
    PUBLIC_KEY_REQUEST(7),
    NEW_USER_PUBLIC_KEY(8),
    FILE_DATA(9),
    NET_RELAY(10),
    MESH_KEY_EXCHANGE_REQUEST(11),
    MESH_KEY_EXCHANGE_RESPONSE(12),
    ;

    private final int value;

    GTMessageDataType(int value) {
      this.value = value;
    }

    public int getValue() {
      return value;
    }

    /**
     * Searches the constants in order and returns null for any value with no match, so callers
     * must check the result.
     */
    public static GTMessageDataType getEnumForValue(int value) {
      for (GTMessageDataType type : GTMessageDataType.values()) {
        if (type.getValue() == value) {
          return type;
        }
      }
      return null;
    }
  }
}
