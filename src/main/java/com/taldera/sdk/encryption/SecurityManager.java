/*
 * Creates this device's secp384r1 key pair, stores it in SecurePreferences and hands out its
 * bytes. The pair is generated lazily the first time either key is requested.
 */
package com.taldera.sdk.encryption;

import android.content.Context;
import android.util.Log;

import com.taldera.sdk.utils.SecurePreferences;

public class SecurityManager {

    /**
     * 49 bytes is the size of the compressed secp384r1 point produced by
     * ECDHLibrary.generateKeyPair.
     */
    public static int PUBLIC_KEY_LENGTH = 49;

    public static void generatePersonalKeyPair(Context context) {
        try {
            GTKeyPair keyPair = ECDHLibrary.generateKeyPair();

            // Pairs rejected by isValidKeyPair are regenerated until one passes. Any exception is
            // logged and leaves the stored keys unchanged.
            while (!keyPair.isValidKeyPair()) {
                keyPair = ECDHLibrary.generateKeyPair();
            }

            // Clearing every group's userHasMyPublicKey flag before storing records that no one
            // holds the new public key yet.
            PublicKeyManager.getInstance().didResetMyPublicKey(context);

            SecurePreferences.putBytes(context, "com.taldera.chat.publickey", keyPair.publicKey);
            SecurePreferences.putBytes(context, "com.taldera.chat.privatekey", keyPair.privateKey);
        } catch (Exception e) {
            Log.w("SecurityManager", e);
        }
    }

    public static byte[] dataForPersonalPublicKey(Context context) {
        byte[] data = SecurePreferences.getBytes(context, "com.taldera.chat.publickey");

        if (data == null) {
            generatePersonalKeyPair(context);
            data = SecurePreferences.getBytes(context, "com.taldera.chat.publickey");
        }

        return data;
    }

    public static byte[] dataForPersonalPrivateKey(Context context) {
        byte[] data = SecurePreferences.getBytes(context, "com.taldera.chat.privatekey");

        if (data == null) {
            generatePersonalKeyPair(context);
            data = SecurePreferences.getBytes(context, "com.taldera.chat.privatekey");
        }

        return data;
    }
}
