/*
 * Checked exception holding just the caller's message text.
 */
package com.taldera.sdk.exceptions;

public class GTFirmwareFileDataException extends Exception
{
    public GTFirmwareFileDataException(String message)
    {
        super(message);
    }
}
