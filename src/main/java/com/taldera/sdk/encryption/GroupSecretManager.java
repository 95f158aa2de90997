/*
 * Keeps a 32-byte secret per group in memory, keyed by the decimal group id and held as a hex
 * string, and mirrors the whole map to the file group_keys.json. Every change rewrites the file by
 * serialising the map to JSON, encrypting it with EncryptionUtils and Base64-encoding it, and
 * loadSecretData reverses those steps. The map starts empty, so lookups return null until loading
 * completes, and a save made before then writes only what is in memory.
 */
package com.taldera.sdk.encryption;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.taldera.sdk.GTEventNotifier;
import com.taldera.sdk.utils.EncryptionUtils;
import com.taldera.sdk.utils.FileUtils;
import com.taldera.sdk.utils.Utils;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupSecretManager {

    private Map<String, String> groupSecrets;

    private static class InstanceHolder {
        private static final GroupSecretManager INSTANCE = new GroupSecretManager();
    }

    public static GroupSecretManager getInstance() {
        return GroupSecretManager.InstanceHolder.INSTANCE;
    }

    private GroupSecretManager() {
        groupSecrets = new HashMap</* groupId */String, /* secret */String>();
    }

    public void loadSecretData(final Context context, final FileListener fileListener) {

        FileUtils.loadFile(context, "group_keys.json", new FileUtils.LoadFromFileListener() {

            @Override
            public void didLoadFileData(String data) {

                // An absent or empty file leaves the map untouched. Decrypted entries are merged
                // with put, which overwrites matching groups but keeps entries added earlier.
                if (data != null && !data.equals("")) {
                    try {
                        byte[] encryptedBytes = Base64.decode(data, Base64.DEFAULT);
                        byte[] decryptedBytes = EncryptionUtils.decryptData(context, encryptedBytes);

                        if (decryptedBytes != null) {
                            String jsonString = new String(decryptedBytes);

                            JSONObject keysJSON = new JSONObject(jsonString);
                            Iterator<String> iterator = keysJSON.keys();
                            while (iterator.hasNext()) {
                                String groupId = iterator.next();
                                String secret = keysJSON.getString(groupId);
                                groupSecrets.put(groupId, secret);
                            }
                        }
                    } catch (JSONException e) {
                        Log.w("GroupSecretManager", e);
                    }
                }

                // The listener fires after empty data, failed decryption or malformed JSON, as
                // well as after a successful load.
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

            String encodedSecrets = Base64.encodeToString(encryptedBytes, Base64.DEFAULT);
            FileUtils.writeToFile(context, "group_keys.json", encodedSecrets, new FileUtils.WriteToFileListener() {
                @Override
                public void didWriteToDisk(boolean success) {
                    Log.d("GroupSecretManager", "Saved to Disk: " + success);
                }
            });
        } catch (JSONException e) {
            Log.w("GroupSecretManager", e);
        }
    }

    public byte[] createAndSaveSecretForGroup(Context context, long groupId) {
        // Any existing secret for the group is replaced by a fresh random one, and the file is
        // rewritten.
        byte[] secret = generateRandomSecret();
        saveSecretForGroup(context, groupId, secret);

        GTEventNotifier.getInstance().log("CREATED GROUP SECRET");

        return secret;
    }

    public void saveSecretForGroup(Context context, long groupId, byte[] bytes) {
        String groupIdString = Long.toString(groupId);
        // A 32-byte secret becomes a 64-character hex string, which getSecretForGroup decodes back
        // with hexStringToByteArray.
        String secretString = Utils.bytesToHexString(bytes);
        groupSecrets.put(groupIdString, secretString);

        saveToDisk(context);
    }

    public byte[] getSecretForGroup(long groupId) {
        String groupIdString = Long.toString(groupId);
        // Returns null for a group with no stored secret.
        String secretString = groupSecrets.get(groupIdString);
        byte[] secret = null;

        if (secretString != null) {
            secret = Utils.hexStringToByteArray(secretString);
        }

        return secret;
    }

    public void clearGroupSecrets(Context context) {
        // Replacing the map and then saving writes an empty JSON object, which erases every
        // group's secret from disk.
        this.groupSecrets = new HashMap<String, String>();
        saveToDisk(context);
    }

    private JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        for (Map.Entry<String, String> entry : groupSecrets.entrySet()) {
            json.put(entry.getKey(), entry.getValue());
        }

        return json;
    }

    /**
     * A single SecureRandom is shared by every call to generateRandomSecret.
     */
    private final static SecureRandom random = new SecureRandom();

    private static byte[] generateRandomSecret() {
        byte[] bytes = new byte[32];
        random.nextBytes(bytes);
        return bytes;
    }
}
