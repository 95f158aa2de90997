package com.taldera.sdk.encryption;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

// NB: SparseArray is a light-weight map that uses less memory than a Hashmap.
// However, supposedly it is slower when it is used with a large number of items.
// We are doing a cleanup on each new add so the number will not stay very large.
// This also allows us to do ordered iterations of the list if need be.
public class ResendIdTracker {

    private static final ResendIdTracker INSTANCE = new ResendIdTracker();

    private final SparseArray<EncryptionInfoHeader> entriesByResendId;

    public static ResendIdTracker getInstance() {
        return INSTANCE;
    }

    private ResendIdTracker() {
        entriesByResendId = new SparseArray<>();
    }

    public void addResendIdAndHeader(int resendId, EncryptionInfoHeader header) {
        synchronized (entriesByResendId) {
            entriesByResendId.put(resendId, header);
        }

        // Clean up any expired entries.
        removeExpired();
    }

    public EncryptionInfoHeader getEncryptionInfoHeaderForResendId(int resendId) {
        synchronized (entriesByResendId) {
            return entriesByResendId.get(resendId);
        }
    }

    public boolean hasResendId(int resendId) {
        synchronized (entriesByResendId) {
            return entriesByResendId.get(resendId) != null;
        }
    }

    private void removeExpired() {
        synchronized (entriesByResendId) {
            // Creating new list so we don't change array while we iterate
            List<Integer> toRemove = new ArrayList<Integer>();

            for (int i = 0; i < entriesByResendId.size(); i++) {
                int key = entriesByResendId.keyAt(i);
                EncryptionInfoHeader header = entriesByResendId.get(key);
                // Entries expire five minutes after their timestamp.
                if (header.getTimestampInMilliseconds() + 300000L < System.currentTimeMillis()) {
                    toRemove.add(key);
                }
            }

            for (int key : toRemove) {
                entriesByResendId.remove(key);
            }
        }
    }

}
