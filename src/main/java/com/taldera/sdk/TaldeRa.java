/*
 * Static entry point that holds SDK-wide state: the application Context, the debug flag, a
 * main-thread Handler, and the application token with its verifier. setApplicationToken must run
 * before any code that reads this state. For example, GTEventNotifier posts through
 * getUiThreadHandler, and tokenIsVerified and hasSuperToken read the token. setApplicationToken
 * loads key data, starts listeners, runs verification and loads stored tables, and only then
 * checks the token. An invalid token therefore throws after all of that setup has already
 * happened.
 */
package com.taldera.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.taldera.sdk.commands.GTResetHelper;
import com.taldera.sdk.commands.GTStoreDateTimeEmergencyManager;
import com.taldera.sdk.encryption.EncryptionCounterManager;
import com.taldera.sdk.encryption.FileListener;
import com.taldera.sdk.encryption.GroupSecretManager;
import com.taldera.sdk.encryption.PublicKeyManager;
import com.taldera.sdk.exceptions.GTInvalidAppTokenException;
import com.taldera.sdk.gids.GTGid;
import com.taldera.sdk.group.acks.GroupMembershipTable;
import com.taldera.sdk.responses.PacketVerifier;
import com.taldera.sdk.utils.PRNGFixes;

public class TaldeRa
{
    private static ApplicationToken applicationToken;
    private static TokenVerifier tokenVerifier;

    private static Context context;
    private static boolean debugMode;

    private static Handler uiThreadHandler;

    private TaldeRa()
    {
    }

    /**
     * Get the application context
     *
     * @return The application context
     */
    public static Context getContext()
    {
        return context;
    }

    /**
     * Check if we are in debug mode
     *
     * @return true if in debug
     */
    public static boolean isInDebugMode()
    {
        return debugMode;
    }

    /**
     * Has the app token been verified
     *
     * @return true if it is verified
     */
    public static boolean tokenIsVerified()
    {
        // Throws NullPointerException if setApplicationToken has not run, because applicationToken
        // is still null.
        return applicationToken.isValid() && tokenVerifier.isVerified();
    }

    /**
     * Is this a super token
     *
     * @return true if super
     */
    public static boolean hasSuperToken()
    {
        return applicationToken.isSuperToken();
    }

    /**
     * Set the application token
     *
     * @param context the application context
     * @param token   the app token to set
     * @throws GTInvalidAppTokenException if the token is incorrect
     */
    public static void setApplicationToken(Context context, String token) throws GTInvalidAppTokenException
    {
        // Stores the application Context rather than the Context passed in, so the stored
        // reference lasts as long as the app.
        TaldeRa.context = context.getApplicationContext();
        // Every call resets debug mode to false.
        debugMode = false;

        // The Handler is bound to the main looper, so runnables posted through it run on the UI
        // thread from any caller.
        uiThreadHandler = new Handler(Looper.getMainLooper());

        applicationToken = new ApplicationToken(token);

        tokenVerifier = new TokenVerifier(applicationToken);

        // loadKeyData reads the context field, so it must come after the assignment above.
        loadKeyData();

        PRNGFixes.apply();

        GTResetHelper.startListening();
        tokenVerifier.verify();
        GTGid.setApplicationTokenData(applicationToken.getTokenData());
        GTStoreDateTimeEmergencyManager.getInstance().startListening();

        // Load GroupTable Data from Disk
        GroupMembershipTable.getInstance().loadGroupTableFromDisk();
        EncryptionCounterManager.getInstance().load();

        PacketVerifier.load();

        // The validity check comes last, so the state set above stays in place even when this
        // throws.
        if (!applicationToken.isValid())
        {
            throw new GTInvalidAppTokenException("Application Token was Invalid");
        }
        else if (!tokenVerifier.isVerified())
        {
            throw new GTInvalidAppTokenException("Application Token was Invalid after Verification");
        }
    }

    private static void loadKeyData()
    {
        // The listeners only log a line when loading completes.
        PublicKeyManager.getInstance().loadPublicKeyData(context, new FileListener()
        {
            @Override
            public void didLoadData()
            {
                GTEventNotifier.getInstance().log("Finished Loading Public Keys");
            }
        });

        GroupSecretManager.getInstance().loadSecretData(context, new FileListener()
        {
            @Override
            public void didLoadData()
            {
                GTEventNotifier.getInstance().log("Finished Loading Group Secrets");
            }
        });
    }

    public static Handler getUiThreadHandler()
    {
        return uiThreadHandler;
    }

    public static void runOnUiThread(Runnable runnable)
    {
        // Both posting helpers throw NullPointerException before setApplicationToken, because the
        // handler is still null.
        uiThreadHandler.post(runnable);
    }

    public static void runOnUiThreadWithDelay(Runnable runnable, long delayMillis)
    {
        uiThreadHandler.postDelayed(runnable, delayMillis);
    }

    public static String getApplicationBuildId() {
        // Returns a fixed string and does not read the Context.
        return "com.taldera.sdk";
    }
}
