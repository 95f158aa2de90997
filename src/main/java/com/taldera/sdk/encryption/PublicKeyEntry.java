/*
 * Pairs a public key with the userHasMyPublicKey flag and converts both to and from JSON under the
 * keys kPublicKey and kUserHasMyPublicKey.
 */
package com.taldera.sdk.encryption;

import android.util.Log;

import com.taldera.sdk.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class PublicKeyEntry {
    public byte[] publicKey;
    public boolean userHasMyPublicKey;

    public PublicKeyEntry(byte[] publicKey, boolean userHasMyPublicKey) {
        this.publicKey = publicKey;
        this.userHasMyPublicKey = userHasMyPublicKey;
    }

    public PublicKeyEntry(JSONObject json) {
        if (json != null) {
            // A missing kPublicKey leaves publicKey null and a missing flag reads as false. A null
            // json leaves both fields at those defaults.
            String publicKeyString = json.optString("kPublicKey", null);
            userHasMyPublicKey = json.optBoolean("kUserHasMyPublicKey");

            if (publicKeyString != null) {
                publicKey = Utils.hexStringToByteArray(publicKeyString);
            }
        }
    }

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("kPublicKey", Utils.bytesToHexString(publicKey));
            json.put("kUserHasMyPublicKey", userHasMyPublicKey);
        } catch (JSONException e) {
            Log.w("PublicKeyEntry", e);
        }

        return json;
    }
}
