/*
 * Checks that a GTDataRateLimiter lets five send-message commands through and reports the sixth as
 * over the limit. After that, a send-message command with queuePriority 1 and a plain GTCommand
 * both still pass. The SDK is first given its token and the refusal is swallowed, as
 * TestRadio.startSdk() does.
 */
package com.taldera.sdk.commands;

import com.taldera.sdk.TaldeRa;
import com.taldera.sdk.exceptions.GTInvalidAppTokenException;
import com.taldera.sdk.gids.GTGid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GTDataRateLimiterTest
{
    @Test
    public void theSixthMessageInAMinuteIsHeldButResendsAndOtherCommandsPass() throws Exception
    {
        try
        {
            TaldeRa.setApplicationToken(RuntimeEnvironment.getApplication(), "YOUR_TALDERA_APP_TOKEN");
        }
        catch (GTInvalidAppTokenException expected)
        {
        }
        GTDataRateLimiter limiter = new GTDataRateLimiter();
        limiter.initialize();
        GTGid gid = GTGid.initWithBase(1111111111L);

        // Each call counts as one message against the limit, so the sixth call below is the first
        // refused.
        for (int i = 0; i < 5; i++)
        {
            assertFalse(limiter.isRateLimitExceeded(new GTSendMessageCommand(new byte[1], gid, null, null, false)));
        }
        assertTrue(limiter.isRateLimitExceeded(new GTSendMessageCommand(new byte[1], gid, null, null, false)));

        GTSendMessageCommand resend = new GTSendMessageCommand(new byte[1], gid, null, null, false);
        // Only queuePriority differs from the refused command above, yet this one passes.
        resend.queuePriority = 1;
        assertFalse(limiter.isRateLimitExceeded(resend));
        assertFalse(limiter.isRateLimitExceeded(new GTCommand()));
    }
}
