/*
 * Remembers, for each receiver GID, the maximum hop count for the next outgoing message, based on
 * how many hops the last delivery took.
 */
package com.taldera.sdk;

import android.util.LongSparseArray;

public class MeshHopRecorder
{
    private static final LongSparseArray<Integer> hopCounts = new LongSparseArray<>();

    private MeshHopRecorder()
    {
    }

    public static int getHopCountForOutgoingMessage(long receiverGid)
    {
        return hopCounts.get(receiverGid, 1);
    }

    public static void receivedHopResponse(long receiverGid, int deliveredWithHopCount)
    {
        int hopCount;

        // A delivery that took 0 or 1 hops keeps the limit at 1, and any other count, such as 2,
        // raises it to 3. Unknown GIDs default to 1.
        if (deliveredWithHopCount == 0 || deliveredWithHopCount == 1)
        {
            hopCount = 1;
        }
        else
        {
            hopCount = 3;
        }

        hopCounts.put(receiverGid, hopCount);
    }
}
