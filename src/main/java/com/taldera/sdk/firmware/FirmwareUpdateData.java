/*
 * Pairs a firmware version with its raw bytes; the constructor stores both references as given and
 * the getters return them.
 */
package com.taldera.sdk.firmware;

class FirmwareUpdateData
{
    private GTFirmwareVersion version;
    private byte[] data;

    public FirmwareUpdateData(GTFirmwareVersion versionData, byte[] firmwareData)
    {
        this.version = versionData;
        this.data = firmwareData;
    }

    public GTFirmwareVersion getVersion()
    {
        return this.version;
    }

    public byte[] getData()
    {
        return this.data;
    }
}
