/*
 * Checked exception that carries only the message it is given.
 */
package com.taldera.sdk.exceptions;

public class GTDataMissingException extends Exception
{
    public GTDataMissingException(String message)
    {
        super(message);
    }
}
