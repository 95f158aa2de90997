/*
 * Checked exception whose only content is its message.
 */
package com.taldera.sdk.exceptions;

public class GTInvalidAppTokenException extends Exception
{
    public GTInvalidAppTokenException(String message)
    {
        super(message);
    }
}
