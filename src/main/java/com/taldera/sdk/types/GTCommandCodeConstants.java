/*
 * Two-character hex strings for the one-byte command codes written to the device and for the codes
 * of its positive and negative replies, grouped by kind. The three blocks line up by command: for
 * most commands the positive reply is the command code plus 0x40 and the failure is the command
 * code plus 0xC0, so echo 00 answers 40 or C0.
 */
package com.taldera.sdk.types;

public class GTCommandCodeConstants {

  // Positive Responses
  public static final String gtEchoResponseCode = "40";
  /**
   * Letters are uppercase, so a code built from received bytes must use the same case for
   * String.equals to match.
   */
  public static final String gtSetGIDResponseCode = "41";
  public static final String gtSetPublicKeyResponseCode = "42";
  public static final String gtSendMessageResponseCode = "43";
  public static final String gtGetSystemInfoResponseCode = "44";
  public static final String gtGetMessageResponseCode = "46";
  public static final String gtDeleteLastMessageResponseCode = "47";
  public static final String gtInitiateNewFirmwareWriteResponseCode = "48";
  public static final String gtWriteFirmwareDataResponseCode = "49";
  public static final String gtFinalizeFirmwareResponseCode = "4A";
  public static final String gtResetTalderaResponseCode = "4B";
  public static final String gtDisconnectTalderaResponseCode = "4C";
  public static final String gtDeleteGIDResponseCode = "4D";
  public static final String gtSetAppTokenResponseCode = "50";
  /**
   * Store date/time keeps the +0x40 rule (16 to 56), but its failure code is D5 rather than D6.
   */
  public static final String gtStoreDateTimeResponseCode = "56";
  /**
   * Hard reset breaks both rules: command 19 answers 58 or D7. Read codes from this table rather
   * than computing them from the command.
   */
  public static final String gtHardResetResponseCode = "58";
  public static final String gtSetConfigPropertyResponseCode = "5B";
  public static final String gtSetRuntimePropertyResponseCode = "5C";
  public static final String gtGetRuntimePropertyResponseCode = "5D";
  public static final String gtGetBluetoothDebugValuesResponseCode = "5F";
  public static final String gtResetBluetoothDebugValuesResponseCode = "60";
  public static final String gtSetGeoRegionResponseCode = "61";
  public static final String gtGetGeoRegionResponseCode = "62";
  public static final String gtGetTrxRssiResponseCode = "63";
  public static final String gtGetTrxRssiListenResponseCode = "64";

  // Negative Responses
  public static final String gtEchoFailureCode = "C0";
  /**
   * Failure codes run from C0 to E4 and positive codes from 40 to 64, so no failure code collides
   * with a positive one.
   */
  public static final String gtSetGIDFailureCode = "C1";
  public static final String gtSetPublicKeyFailureCode = "C2";
  public static final String gtSendMessageFailureCode = "C3";
  public static final String gtGetSystemInfoFailureCode = "C4";
  public static final String gtGetMessageFailureCode = "C6";
  public static final String gtDeleteLastMessageFailureCode = "C7";
  public static final String gtInitiateNewFirmwareFailureCode = "C8";
  public static final String gtWriteFirmwareDataFailureCode = "C9";
  public static final String gtFinalizeFirmwareFailureCode = "CA";
  public static final String gtResetTalderaFailureCode = "CB";
  public static final String gtDisconnectTalderaFailureCode = "CC";
  public static final String gtDeleteGIDFailureCode = "CD";
  public static final String gtSetAppTokenFailureCode = "D0";
  public static final String gtStoreDateTimeFailureCode = "D5";
  /**
   * D7, not D9, is the hard reset failure; a handler that assumes the 0xC0 offset would miss it.
   */
  public static final String gtHardResetFailureCode = "D7";
  public static final String gtSetConfigPropertyFailureCode = "DB";
  public static final String gtSetRuntimePropertyFailureCode = "DC";
  public static final String gtGetRuntimePropertyFailureCode = "DD";
  public static final String gtGetBluetoothDebugValuesFailureCode = "DF";
  public static final String gtResetBluetoothDebugValuesFailureCode = "E0";
  public static final String gtSetGeoRegionFailureCode = "E1";
  public static final String gtGetGeoRegionFailureCode = "E2";
  public static final String gtGetTrxRssiFailureCode = "E3";
  public static final String gtGetTrxRssiListenFailureCode = "E4";

  // Command Codes (Writes)
  public static final String gtEchoCommandCode = "00";
  /**
   * Command codes span 00 to 24; adding 0x40 or 0xC0 gives the matching entries in the two blocks
   * above, apart from the exceptions noted there.
   */
  public static final String gtSetGIDCommandCode = "01";
  public static final String gtSetPublicKeyCommandCode = "02";
  public static final String gtSendMessageCommandCode = "03";
  public static final String gtGetSystemInfoCommandCode = "04";
  public static final String gtGetMessageCommandCode = "06";
  public static final String gtDeleteLastMessageCommandCode = "07";
  public static final String gtInitiateNewFirmwareWriteCommandCode = "08";
  public static final String gtWriteFirmwareDataCommandCode = "09";
  public static final String gtFinalizeFirmwareCommandCode = "0A";
  public static final String gtResetTalderaCommandCode = "0B";
  public static final String gtDisconnectTalderaCommandCode = "0C";
  public static final String gtDeleteGIDCommandCode = "0D";
  public static final String gtSetAppTokenCommandCode = "10";
  public static final String gtStoreDateTimeCommandCode = "16";
  public static final String gtHardResetCommandCode = "19";
  public static final String gtSetConfigPropertyCommandCode = "1B";
  public static final String gtSetRuntimePropertyCommandCode = "1C";
  public static final String gtGetRuntimePropertyCommandCode = "1D";
  public static final String gtGetBluetoothDebugValuesCommandCode = "1F";
  public static final String gtResetBluetoothDebugValuesCommandCode = "20";
  public static final String gtSetGeoRegionCommandCode = "21";
  public static final String gtGetGeoRegionCommandCode = "22";
  public static final String gtGetTrxRssiCommandCode = "23";
  public static final String gtGetTrxRssiListenCommandCode = "24";
}
