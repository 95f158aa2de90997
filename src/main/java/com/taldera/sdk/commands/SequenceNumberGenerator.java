package com.taldera.sdk.commands;

/**
 * Numbers commands (one byte on the wire, 1 to 255) and log events.
 */
public class SequenceNumberGenerator
{
    private static int sequenceNumber = 0;
    private static int logNumber = 0;

    private SequenceNumberGenerator()
    {
    }

    public static synchronized int newSequenceNumber()
    {
        sequenceNumber = sequenceNumber % 255 + 1;
        return sequenceNumber;
    }

    public static synchronized int newLogNumber()
    {
        return ++logNumber;
    }
}
