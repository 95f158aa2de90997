/*
 * Keeps a sliding one-minute window of send timestamps. Each check drops entries a minute old or
 * more, and a send is refused once the window holds the configured maximum. initialize must run
 * before the first check, because the list starts as null.
 */
package com.taldera.sdk.commands;

import com.taldera.sdk.utils.GTConfig;
import com.taldera.sdk.utils.Utils;

import java.util.LinkedList;

/**
 * Holds outgoing messages to {@link GTConfig#maxMessagesSentPerMinute()} in any minute. Key exchange
 * requests and resends of a message already counted are not counted.
 */
class GTDataRateLimiter
{
    private LinkedList<Long> sendTimes;

    public void initialize()
    {
        sendTimes = new LinkedList<>();
    }

    public synchronized boolean isRateLimitExceeded(GTCommand command)
    {
        if (!(command instanceof GTSendMessageCommand))
        {
            return false;
        }

        GTSendMessageCommand sendMessageCommand = (GTSendMessageCommand) command;
        if (sendMessageCommand.isKeyExchangeRequest() || command.queuePriority > 0 || command.sendAttempts > 0)
        {
            return false;
        }

        long now = System.currentTimeMillis();
        // For example, with a limit of 10, ten sends at t=0 make an eleventh at t=59s exceed the
        // limit, while one at t=60s passes because the t=0 entries drop out.
        while (!sendTimes.isEmpty() && now - sendTimes.getFirst() >= Utils.MILLISECONDS_PER_MINUTE)
        {
            sendTimes.removeFirst();
        }

        if (sendTimes.size() >= GTConfig.maxMessagesSentPerMinute())
        {
            return true;
        }

        // A refused send is not recorded, so it does not lengthen the window.
        sendTimes.add(now);
        return false;
    }
}
