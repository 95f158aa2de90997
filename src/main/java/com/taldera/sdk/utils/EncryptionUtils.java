package com.taldera.sdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypt/Decrypt internal data using keys
 */

public class EncryptionUtils {
    private static byte[] salt;
    private static byte[] key;

    /**
     * AES Encrypts data using a KDF key derived from the package name and a stored salt
     *
     * @param context used to get salt
     * @param data    unencrypted data
     * @return encrypted data
     */
    public static byte[] encryptData(Context context, byte[] data) {
        byte[] encryptedData = null;
        if (data != null) {
            try {
                if (key == null) {
                    key = deriveKeyForPackage(context, context.getPackageName());
                }
                encryptedData = aesEncrypt(key, data);
            } catch (Exception ex) {
                Log.w("Encryption", ex.toString());
            }
        }
        return encryptedData;
    }

    /**
     * AES Decrypts data using a KDF key derived from the package name and a stored salt
     *
     * @param context used to get salt
     * @param data    encrypted data
     * @return decrypted data
     */
    public static byte[] decryptData(Context context, byte[] data) {
        byte[] decryptedData = null;
        if (context != null) {
            try {
                if (key == null) {
                    key = deriveKeyForPackage(context, context.getPackageName());
                }
                decryptedData = aesDecrypt(key, data);
            } catch (Exception ex) {
                Log.w("Encryption", ex.toString());
            }
        }
        return decryptedData;
    }

    /**
     * Loads salt from TaldeRa internal storage or creates one if one doesn't yet exists
     *
     * @param context application's context
     * @return KDF key derived from the specified secret and salt.
     */
    private static byte[] deriveKeyForPackage(Context context, String secret) {
        salt = loadSalt(context);
        if (salt == null) {
            return createNewKey(context, secret);
        } else {
            return pbkdf2Key(secret, salt);
        }
    }

    /**
     * Creates and returns a KDF key
     *
     * @param secret  string to be used as a seed.
     * @param context application's context.
     * @return KDF key
     */
    @SuppressLint("TrulyRandom")
    private static byte[] createNewKey(Context context, String secret) {
        salt = new byte[16];
        SecureRandom r = new SecureRandom();
        r.nextBytes(salt);
        saveSalt(context);
        return pbkdf2Key(secret, salt);
    }

    /**
     * Returns a KDF key derived from the specified secret and salt.
     *
     * @param secret String to be used as a seed.
     * @param salt   Bytes to be used as a seed.
     * @return PBKDF2WithHmacSHA1 key
     */
    private static byte[] pbkdf2Key(String secret, byte[] salt) {
        byte[] pbkdf2 = null;
        try {
            PBEKeySpec pbkdf2spec = new PBEKeySpec(secret.toCharArray(), salt, 1000, 128);
            SecretKeyFactory f = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            pbkdf2 = f.generateSecret(pbkdf2spec).getEncoded();
        } catch (Exception ex) {
            Log.w("Encryption", ex.toString());
        }
        return pbkdf2;
    }

    /**
     * Saves current salt to shared preferences.
     */
    private static void saveSalt(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.taldera.taldera.encryption", 0);
        if (prefs != null && salt != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("ABKXALCC1FB2", Base64.encodeToString(salt, Base64.DEFAULT));
            editor.commit();
        }
    }

    /**
     * Load salt from shared preferences
     *
     * @param context application's context
     * @return salt
     */
    private static byte[] loadSalt(Context context) {
        if (salt == null) {
            SharedPreferences prefs = context.getSharedPreferences("com.taldera.taldera.encryption", 0);
            if (prefs != null) {
                String saltStr = prefs.getString("ABKXALCC1FB2", null);
                if (saltStr != null) {
                    salt = Base64.decode(saltStr, Base64.DEFAULT);
                }
            }
        }
        return salt;
    }

    /**
     * AES CBC Encryption
     *
     * @param key  encryption key
     * @param data data to be encrypted
     * @return encrypted data
     */
    private static byte[] aesEncrypt(byte[] key, byte[] data) {
        SecretKeySpec secret = new SecretKeySpec(key, "AES");
        byte[] cipherText = null;
        try {
            // Create a non-randomized "IV" to use for setup {@link AlgorithmParameterSpec}
            byte[] sixteenZeroes = new byte[16];
            IvParameterSpec ivParams = new IvParameterSpec(sixteenZeroes);

            // Initialize a Cipher for encryption.
            Cipher cipher = null;

            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secret, ivParams);

            // Encrypt the message.
            cipherText = cipher.doFinal(data);
        } catch (Exception ex) {
            Log.w("Encryption", ex.toString());
        }

        return cipherText;
    }

    /**
     * AES CBC Decryption
     *
     * @param key  Encryption key
     * @param data Encrypted Data
     * @return decode data
     */
    private static byte[] aesDecrypt(byte[] key, byte[] data) {
        SecretKeySpec secret = new SecretKeySpec(key, "AES");
        byte[] clearText = null;
        try {
            // Create a non-randomized "IV" to use for setup {@link AlgorithmParameterSpec}
            byte[] sixteenZeroes = new byte[16];
            IvParameterSpec ivParams = new IvParameterSpec(sixteenZeroes);

            // Initialize a Cipher for decryption.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secret, ivParams);

            // Decrypt the message.
            clearText = cipher.doFinal(data);
        } catch (Exception ex) {
            Log.w("Encryption", ex.toString());
        }
        return clearText;
    }
}
