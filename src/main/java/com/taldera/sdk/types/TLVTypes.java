/*
 * Int type codes for the TLV records that make up a message body: message type, sender initials,
 * text, location fields, group data, file transfer, relay fields, and, at the top of the byte
 * range, encryption info, public key data and extender jackets.
 */
package com.taldera.sdk.types;

/**
 * The TLV types used in taldeRa messages.
 *
 *
 ******************************************************/
public class TLVTypes {

    /**
     * Each code fits in one byte. Codes below 0x80 compare equal to a signed Java byte as they
     * are, but 0xFB to 0xFF read back as -5 to -1 and need & 0xFF before comparing.
     */
    public static final int TLV_TYPE_MESSAGE_TYPE               = 0x01;
    public static final int TLV_TYPE_SENDER_INITIALS            = 0x03;
    public static final int TLV_TYPE_TEXT                       = 0x04;
    public static final int TLV_TYPE_REQUEST_GID                = 0x05;
    public static final int TLV_TYPE_LOCATION_MESSAGE_DATA      = 0x06;
    public static final int TLV_TYPE_LOCATION_NAME              = 0x07;
    public static final int TLV_TYPE_LOCATION_LATITUDE          = 0x08;
    public static final int TLV_TYPE_LOCATION_LONGITUDE         = 0x09;
    public static final int TLV_TYPE_LOCATION_TYPE              = 0x0A;
    public static final int TLV_TYPE_GROUP_GID                  = 0x0B;
    public static final int TLV_TYPE_GROUP_MEMBER_LIST          = 0x0C;
    public static final int TLV_TYPE_GROUP_SHARED_SECRET        = 0x0D;
    public static final int TLV_TYPE_FILE_TRANSFER_NAME         = 0x0E;
    public static final int TLV_TYPE_FILE_TRANSFER_SIZE         = 0x0F;
    public static final int TLV_TYPE_FILE_TRANSFER_UUID         = 0x10;
    public static final int TLV_TYPE_FILE_TRANSFER_STATUS       = 0x11;
    public static final int TLV_TYPE_FILE_TRANSFER_DATA         = 0x12;
    public static final int TLV_TYPE_LOCATION_GPS_TIMESTAMP     = 0x13;
    public static final int TLV_TYPE_NET_RELAY_UUID             = 0x15;
    public static final int TLV_TYPE_NET_RELAY_PHONE_NUMBER     = 0x16;
    public static final int TLV_TYPE_NET_RELAY_MESSAGE          = 0x17;

    //Encryption info type
    public static final int TLV_TYPE_ENCRYPTION_INFO            = 0xFB;

    //Public Key data
    public static final int TLV_TYPE_PUBLIC_KEY_DATA            = 0xFC;

    // Extender jacket types
    public static final int TLV_TYPE_EXTENDER_JACKET_2B         = 0xFD;
    /**
     * The three extender types are consecutive, 0xFD to 0xFF, at the very top of the one-byte
     * range.
     */
    public static final int TLV_TYPE_EXTENDER_JACKET_3B         = 0xFE;
    public static final int TLV_TYPE_EXTENDER_JACKET_4B         = 0xFF;
}
