/*
 * Keeps a bounded, process-wide list of packet ids already handled so that a repeat can be
 * spotted, and keeps it across runs as a JSON array that is encrypted, Base64-encoded and written
 * to PacketVerification.json. load() creates the list at once and fills it from the file on a
 * background thread. addVerifiedPacketId() trims the list, appends the id and calls save(), which
 * snapshots the list and writes it on a single-thread executor. Every access to the list goes
 * through the class lock, and load() must run before the other methods because the list is null
 * until then.
 */
package com.taldera.sdk.responses;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.taldera.sdk.TaldeRa;
import com.taldera.sdk.utils.EncryptionUtils;
import com.taldera.sdk.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;

/**
 * The class that handles duplicate packet verification.
 */

public class PacketVerifier {

    /**
     * Oldest ids sit at index 0 and the newest at the end; trimming depends on that order.
     */
    private static List<String> verifiedPacketIds;

    /**
     * One worker thread, so saves reach the file in the order they were queued and never overlap.
     */
    private static final ExecutorService saveExecutor = Executors.newSingleThreadExecutor();

    public static synchronized void load() {

        if (verifiedPacketIds == null) {

            // Created before the file is read so callers can check and add ids at once; a second
            // call sees a non-null list and does nothing.
            verifiedPacketIds = new ArrayList<>();

            (new Thread(new Runnable() {

                @Override
                public void run() {

                    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

                    final Context context = TaldeRa.getContext();

                    String encryptedPacketIdJSON = FileUtils.loadFileSynchronously(context, "PacketVerification.json");

                    if (encryptedPacketIdJSON == null || encryptedPacketIdJSON.equals("")) {

                        Log.d("PacketVerifier", "No data to load for PacketIdVerification");
                        return;
                    }

                    try {

                        byte[] decodedPacketIdJSON = Base64.decode(encryptedPacketIdJSON, Base64.DEFAULT);
                        byte[] decryptedPacketIdJSON = EncryptionUtils.decryptData(context, decodedPacketIdJSON);

                        String jsonString = new String(decryptedPacketIdJSON);
                        JSONArray jsonArray = new JSONArray(jsonString);
                        List<String> loadedPacketIds = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {

                            String packetId = jsonArray.getString(i);
                            loadedPacketIds.add(packetId);
                        }

                        // Saved ids are older than any added meanwhile, so they go first.
                        synchronized (PacketVerifier.class) {
                            verifiedPacketIds.addAll(0, loadedPacketIds);
                            Log.d("PacketVerifier", "Successfully Loaded PacketIdVerification Data: " + verifiedPacketIds.size());
                        }
                    } catch (Exception e) {
                        // On any decode, decrypt or parse failure the saved ids are dropped, and
                        // the list keeps only what was added in memory.
                        Log.w("PacketVerifier", e);
                    }
                }
            })).start();
        }
    }

    public static synchronized void save() {

        // Serialised under the lock, so the worker gets a snapshot that later adds cannot change.
        final byte[] packetIdJSONArray = (new JSONArray(verifiedPacketIds)).toString().getBytes();

        saveExecutor.execute(new Runnable() {

            @Override
            public void run() {

                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

                final byte[] encryptedPacketIdJSON = EncryptionUtils.encryptData(TaldeRa.getContext(), packetIdJSONArray);
                final String encodedPacketIdJSON = Base64.encodeToString(encryptedPacketIdJSON, Base64.DEFAULT);
                boolean success = FileUtils.writeToFileSynchronously(TaldeRa.getContext(), "PacketVerification.json", encodedPacketIdJSON);

                Log.d("PacketVerifier", "Saved PacketIdVerification to disk: " + success);
            }
        });
    }

    public static synchronized void addVerifiedPacketId(String packetId) {

        trimVerifiedPacketIds();
        verifiedPacketIds.add(packetId);
        save();
    }

    public static synchronized boolean isDuplicatePacketId(String packetId) {

        if (packetId == null) {

            return true; // A null packet id is treated as a duplicate.
        }

        // Linear scan, which stays cheap because trimming keeps the list near 130 entries or
        // fewer.
        return verifiedPacketIds.contains(packetId);
    }

    private static void trimVerifiedPacketIds() {

        int maxSize = 128;

        // Drop the oldest half of the ids once the list grows past the limit.
        if (verifiedPacketIds.size() > maxSize) {

            // With the limit of 128 the list can reach 129 entries; the next add removes 64 (129 /
            // 2), leaving 65, and the new id makes 66.
            int removeCount = verifiedPacketIds.size() / 2;

            for (int i = 0; i < removeCount; i++) {

                verifiedPacketIds.remove(0);
            }
        }
    }
}
