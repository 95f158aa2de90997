package com.taldera.sdk.packets;

import com.taldera.sdk.utils.Utils;

/**
 * One Bluetooth write: a slice of a command's frame.
 */
public class GTPacket
{
    public byte[] data;
    public boolean successfullySent;

    public GTPacket(byte[] data)
    {
        this.data = data;
    }

    @Override
    public String toString()
    {
        return Utils.bytesToHexString(data) + " ";
    }
}
