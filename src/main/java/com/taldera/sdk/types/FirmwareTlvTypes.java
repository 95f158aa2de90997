/*
 * Type codes for the TLV records exchanged with the firmware over Bluetooth, one int per record
 * kind. The values are not contiguous and jump from 0x0C to 0x1D.
 */
package com.taldera.sdk.types;

public class FirmwareTlvTypes {

  /**
   * Every value here lies between 0x01 and 0x7F, so a signed Java byte read from a packet can be
   * compared with these directly, with no & 0xFF mask.
   */
  public static final int BLUETOOTH_TLV_TYPE_PUBLIC_KEY = 0x02;
  public static final int BLUETOOTH_TLV_TYPE_PUBLIC_KEY_HASH = 0x04;
  public static final int BLUETOOTH_TLV_TYPE_MSG_PAYLOAD = 0x05;
  public static final int BLUETOOTH_TLV_TYPE_MSG_HEADER = 0x06;
  public static final int BLUETOOTH_TLV_TYPE_KEY_EXCHANGE_FAILED = 0x07;
  public static final int BLUETOOTH_TLV_TYPE_TIMESTAMP_STRING = 0x08;
  public static final int BLUETOOTH_TLV_TYPE_TIMESTAMP_DATA = 0x09;
  public static final int BLUETOOTH_TLV_TYPE_EMERGENCY_MESSAGE = 0x0A;
  public static final int BLUETOOTH_TLV_TYPE_EMERGENCY_BEACON = 0x0B;
  public static final int BLUETOOTH_TLV_TYPE_GET_RUNTIME_PROPERTY = 0x0C;
  public static final int BLUETOOTH_TLV_TYPE_POWER_LEVEL = 0x1D;
  public static final int BLUETOOTH_TLV_TYPE_BUSY_RESPONSE = 0x1E;
  public static final int BLUETOOTH_TLV_TYPE_GEO_REGION = 0x1F;
  public static final int BLUETOOTH_TLV_TYPE_MESH_HOP_COUNT = 0x20;
  public static final int BLUETOOTH_TLV_TYPE_MESH_ACK = 0x21;
  public static final int BLUETOOTH_TLV_TYPE_SET_HOP_COUNT_MAX = 0x22;
}
