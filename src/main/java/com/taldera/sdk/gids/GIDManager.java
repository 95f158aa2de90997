/*
 * Builds numeric GIDs from the current time plus a random two-digit suffix, and sorts a GID into
 * group, shout, emergency or one-to-one, checking the current user's groups before the two fixed
 * broadcast numbers.
 */
package com.taldera.sdk.gids;

import com.taldera.sdk.types.GTDataTypes;
import com.taldera.sdk.user.User;
import com.taldera.sdk.user.UserDataStore;
import com.taldera.sdk.utils.GTConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class GIDManager
{
    public static final long SHOUT_GID = 1111111111L;
    public static final long EMERGENCY_GID = 9999999999L;

    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyMMddhhmmssSS", Locale.US);

    public static long generateRandomizedGroupGID()
    {
        return generateGID(GTConfig.maxGIDLength(), new Date());
    }

    public static long generateRandomizedPersonalGID()
    {
        return generateGID(GTConfig.maxGIDLength(), new Date());
    }

    /**
     * Keeps the last length-1 digits of the time string plus suffix and puts a 9 in front, so the
     * result has exactly length digits. For example, with length 10 a 16-character string gives
     * startIndex 7 and keeps its last 9 digits. Both public callers pass the maximum length, so
     * they never get the zero return.
     */
    private static long generateGID(int length, Date date)
    {
        if (length > GTConfig.maxGIDLength())
        {
            return 0;
        }

        String dateID = DATE_FORMAT.format(date);
        int randomSuffix = randomInt(10, 99);
        String randomID = String.format(Locale.US, "%s%d", dateID, randomSuffix);

        int startIndex = randomID.length() - length + 1;

        randomID = "9" + randomID.substring(startIndex, randomID.length());

        return Long.parseLong(randomID);
    }

    private static int randomInt(int min, int max)
    {
        Random rand = new Random();
        return rand.nextInt((max - min) + 1) + min;
    }

    /**
     * Group membership is checked first, so a user's group whose number equals a broadcast number
     * is reported as a group.
     */
    public static GTDataTypes.GTGIDType gidTypeForGID(long gid)
    {
        User user = UserDataStore.getInstance().getCurrentUser();
        if (user != null && (user.hasGroupGID(gid) || user.hasMulticastGroupGID(gid)))
        {
            return GTDataTypes.GTGIDType.GROUP_GID;
        }

        if (gid == SHOUT_GID)
        {
            return GTDataTypes.GTGIDType.SHOUT_GID;
        }

        if (gid == EMERGENCY_GID) {
            return GTDataTypes.GTGIDType.EMERGENCY_GID;
        }

        return GTDataTypes.GTGIDType.ONE_TO_ONE_GID;
    }
}
