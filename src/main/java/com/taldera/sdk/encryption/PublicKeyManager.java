/*
 * Keeps a public key entry per group, keyed by the decimal group id, and mirrors the whole map to
 * the file public_keys.json, encrypted with EncryptionUtils and Base64-encoded. loadPublicKeyData
 * fills the map from that file. The add and state methods change entries and then rewrite the
 * file. didResetMyPublicKey clears every entry's flag after SecurityManager creates a new personal
 * key pair.
 */
package com.taldera.sdk.encryption;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.taldera.sdk.utils.EncryptionUtils;
import com.taldera.sdk.utils.FileUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PublicKeyManager {

    private Map<String, PublicKeyEntry> publicKeyEntries;

    private static class InstanceHolder {
        private static final PublicKeyManager INSTANCE = new PublicKeyManager();
    }

    public static PublicKeyManager getInstance() {
        return PublicKeyManager.InstanceHolder.INSTANCE;
    }

    private PublicKeyManager() {
        publicKeyEntries = new HashMap<String, PublicKeyEntry>();
    }

    public void loadPublicKeyData(final Context context, final FileListener fileListener) {

        FileUtils.loadFile(context, "public_keys.json", new FileUtils.LoadFromFileListener() {

            @Override
            public void didLoadFileData(String data) {

                // An absent or empty file leaves the map unchanged. Loaded entries are merged with
                // put, which replaces entries for the same group and keeps the others.
                if (data != null && !data.equals("")) {
                    try {
                        byte[] encryptedBytes = Base64.decode(data, Base64.DEFAULT);
                        byte[] decryptedBytes = EncryptionUtils.decryptData(context, encryptedBytes);

                        // When decryption yields null, the listener is still called before
                        // returning, so callers waiting on the load are released.
                        if (decryptedBytes == null) {
                            Log.w("PublicKeyManager", "Decrypted Data for Public Key was null");
                            if (fileListener != null) {
                                fileListener.didLoadData();
                            }
                            return;
                        }

                        String jsonString = new String(decryptedBytes);

                        JSONObject keysJSON = new JSONObject(jsonString);
                        Iterator<String> iterator = keysJSON.keys();
                        while (iterator.hasNext()) {
                            String groupId = iterator.next();
                            // Each value must be a JSON object. A non-object value throws
                            // JSONException, and the remaining keys are then not loaded.
                            JSONObject publicKeyEntryJson = keysJSON.getJSONObject(groupId);
                            publicKeyEntries.put(groupId, new PublicKeyEntry(publicKeyEntryJson));
                        }
                    } catch (JSONException e) {
                        Log.w("PublicKeyManager", e);
                    }
                }

                if (fileListener != null) {
                    fileListener.didLoadData();
                }
            }
        });
    }

    private void saveToDisk(Context context) {
        try {
            // Each save serialises the entire map, so the file is replaced by the current
            // in-memory state; the write result is only logged.
            byte[] keysJSONBytes = toJson().toString().getBytes();
            byte[] encryptedBytes = EncryptionUtils.encryptData(context, keysJSONBytes);
            String encodedKeys = Base64.encodeToString(encryptedBytes, Base64.DEFAULT);
            FileUtils.writeToFile(context, "public_keys.json", encodedKeys, new FileUtils.WriteToFileListener() {
                @Override
                public void didWriteToDisk(boolean success) {
                    Log.d("PublicKeyManager", "Saved to Disk: " + success);
                }
            });
        } catch (JSONException e) {
            Log.w("PublicKeyManager", e);
        }
    }

    /**
     * Only updates a group that already has an entry, keeping its key and setting the flag. For an
     * unknown group nothing changes and nothing is written.
     */
    public void setPublicKeyState(Context context, long groupId, boolean hasMyPublicKey) {
        String groupIdString = Long.toString(groupId);

        //Check to see if we have a public key for this groupId
        PublicKeyEntry entry = publicKeyEntries.get(groupIdString);
        if (entry != null) {
            addPublicKey(context, groupId, entry.publicKey, hasMyPublicKey);
        }
    }

    /**
     * Keeps the flag of an existing entry, so replacing a group's key does not reset whether that
     * user has our key. A new group starts with the flag false.
     */
    public void addPublicKey(Context context, long groupId, byte[] publicKey) {
        String groupIdString = Long.toString(groupId);

        //Check to see if we have a public key for this groupId
        PublicKeyEntry entry = publicKeyEntries.get(groupIdString);
        boolean userHasMyPublicKey = false;
        if (entry != null) {
            userHasMyPublicKey = entry.userHasMyPublicKey;
        }

        addPublicKey(context, groupId, publicKey, userHasMyPublicKey);
    }

    public void addPublicKey(Context context, long groupId, byte[] publicKey, boolean hasMyPublicKey) {
        String groupIdString = Long.toString(groupId);
        //Check to see if we have a public key for this groupId
        PublicKeyEntry entry = publicKeyEntries.get(groupIdString);

        // Existing entries are changed in place rather than replaced, so a PublicKeyEntry returned
        // earlier by getPublicKeyEntry sees the new values.
        if (entry == null) {
            publicKeyEntries.put(groupIdString, new PublicKeyEntry(publicKey, hasMyPublicKey));
        } else {
            entry.publicKey = publicKey;
            entry.userHasMyPublicKey = hasMyPublicKey;
        }

        saveToDisk(context);
    }

    /**
     * Returns the live entry object, or null for an unknown group. Changes made to that object are
     * not saved until another method calls saveToDisk.
     */
    public PublicKeyEntry getPublicKeyEntry(long groupId) {
        String groupIdString = Long.toString(groupId);
        return publicKeyEntries.get(groupIdString);
    }

    private JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        for (Map.Entry<String, PublicKeyEntry> entry : publicKeyEntries.entrySet()) {
            json.put(entry.getKey(), entry.getValue().toJSONObject());
        }

        return json;
    }

    /**
     * Sets the flag to false on every entry and saves once, leaving the keys themselves unchanged.
     */
    public void didResetMyPublicKey(Context context) {
        for (Map.Entry<String, PublicKeyEntry> entry : publicKeyEntries.entrySet()) {
            entry.getValue().userHasMyPublicKey = false;
        }

        saveToDisk(context);
    }
}
