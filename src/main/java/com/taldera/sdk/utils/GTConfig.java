package com.taldera.sdk.utils;

import com.taldera.sdk.bluetooth.GTConnectionManager;

/**
 * TaldeRa Configuration class
 */
public class GTConfig
{
    /**
     * Minimum time out in milliseconds for sending a regular message to the device
     *
     * @return time in milliseconds
     */
    public static long sendMessageTimeout()
    {
        // Non-MESH devices get 14000 ms; MESH devices get half that.
        long timeout = 14000; // 14 seconds
        if (GTConnectionManager.getInstance().getDeviceType() == GTConnectionManager.GTDeviceType.MESH)
        {
            timeout = 7000; // 7 seconds
        }

        return timeout;
    }

    /**
     * Timeout for firmware upgrade messages
     *
     * @return timeout in milliseconds (40 seconds)
     */
    public static long firmwareUpdateCommandTimeoutMilliseconds()
    {
        return 40000; // 40 seconds
    }

    /**
     * Timeout for the firmware restart
     *
     * @return timeout in milliseconds (300 seconds)
     */
    public static long firmwareRebootTimeoutMilliseconds()
    {
        return 300000; // 300 seconds
    }

    public static long normalCommandTimeoutMilliseconds()
    {
        // Same value as the non-MESH sendMessageTimeout.
        return 14000;//14 seconds
    }

    public static long resetCommandTimeoutMilliseconds()
    {
        return 0;
    }

    /**
     * Generates an approximate mesh message timeout in milliseconds
     *
     * @param hops    The number of hops intended for the packet
     * @param retries The number of retries that the ACKs should be processed with
     * @return The number of milliseconds before timeout
     */
    public static long getMeshMessageTimeoutMilliseconds(int hops, int retries)
    {
        // The base depends on hops: 1 → 3000 ms, 2 → 10000 ms, anything else (including 3 and 0) →
        // 14000 ms. Each retry then adds 120 ms. Examples: hops 1, retries 3 → 3360 ms; hops 3,
        // retries 2 → 14240 ms.
        long timeout = 14 * 1000; // default 14 seconds
        switch (hops)
        {
            case 1:
                timeout = 3 * 1000;  // 1 hop  3 seconds
                break;
            case 2:
                timeout = 10 * 1000; // 2 hops 10 seconds
                break;

            default: // keep the default timeout
                break;
        }

        // add on time to repeat ack packets
        if (hops != 0)
        {
            // Negative retries would reduce the timeout below the base.
            timeout += 120 * retries; // factor in re-tries
        }

        return timeout;
    }

    /**
     * Minimum number of hops to send a mesh message
     */
    public static final int MIN_HOP_COUNT = 1;

    /**
     * Maximum number of hop a mesh message may travel
     */
    public static final int MAX_HOP_COUNT = 3;

    /**
     * @return The max payload limit for packets
     */
    public static int packetDataPayloadByteLimit()
    {
        // Non-MESH devices allow 236 bytes per packet; MESH devices allow one byte fewer.
        int payloadLength = 236;
        if (GTConnectionManager.getInstance().getDeviceType() == GTConnectionManager.GTDeviceType.MESH)
        {
            payloadLength = 235;
        }

        return payloadLength;
    }

    /**
     * Maximum number of messages a user can send per minute.
     */
    public static int maxMessagesSentPerMinute()
    {
        return 5;
    }

    /**
     * Broadcast GID byte length
     *
     * @return length in bytes
     */
    public static int broadcastGIDByteLength()
    {
        return 3;
    }

    /**
     * Private GID byte length
     *
     * @return length in bytes
     */
    public static int privateGIDByteLength()
    {
        return 9;
    }

    /**
     * Max GID length of broadcast, private or identity GID.
     *
     * @return length in bytes
     */
    public static int maxGIDLength()
    {
        return 14;
    }

    /**
     * Max payload size in bytes of a firmware data packet
     */
    public static int firmwarePacketDataPayloadByteLimit()
    {
        return 250;
    }

    /**
     * Whether or not developers should manually store the last received date time info.
     *
     * @return {boolean} if developer should manually store the last received date time.
     */
    public static boolean isStoreDateTimeEnabled()
    {
        return true;
    }

    /**
     * Should log encryption phases.
     */
    public static boolean shouldLogEncryptionInfo()
    {
        return false;
    }

    /**
     * Minimum Tlv size in bytes
     */
    public static int minTlvSize()
    {
        return 3;
    }
}
