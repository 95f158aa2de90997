package com.taldera.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

/**
 * Custom SharedPreferences class meant to store sensitive information in an encrypted manner.
 *
 */
public class SecurePreferences
{

    /**
     * Encrypts and stores a plain String value.
     *
     * @param context used to get the SharedPreferences instance and perform encryptData
     * @param name    the key for the preference
     * @param value   the value to encrypt and store
     */
    @SuppressWarnings("unused")
    public static void putString(Context context, String name, String value)
    {
        try
        {
            // Every value lives in this one private file. getString and removeKey must use the
            // same name to see it.
            SharedPreferences shared = context.getSharedPreferences("com.taldera.taldera.secure.prefs", Context.MODE_PRIVATE);
            // A null name or null value silently stores nothing.
            if (shared != null && (name != null) && (value != null))
            {
                //encrypt and save encoded string
                String encryptedAndEncodedValue = Base64.encodeToString(EncryptionUtils.encryptData(context, value.getBytes()), Base64.DEFAULT);
                SharedPreferences.Editor editor = shared.edit();
                editor.putString(name, encryptedAndEncodedValue);
                // commit writes synchronously, so this blocks until the value is on disk.
                editor.commit();
            }
        }
        catch (Exception e)
        {
            // Any failure in encryption or storage is only logged, and the caller cannot tell that
            // nothing was stored.
            Log.w("SecurePreferences", e.toString());
        }
    }

    /**
     * Loads and decrypts a plain String value.
     *
     * @param context used to get the SharedPreferences instance and perform decryptData
     * @param name    the key for the preference
     */
    @SuppressWarnings("WeakerAccess")
    public static String getString(Context context, String name)
    {
        // There is no try block here, so exceptions from Base64.decode or decryptData reach the
        // caller, unlike in putString.
        SharedPreferences shared = context.getSharedPreferences("com.taldera.taldera.secure.prefs", Context.MODE_PRIVATE);
        if (shared != null)
        {
            String encryptedAndEncodedValue = shared.getString(name, null);
            if (encryptedAndEncodedValue != null)
            {
                byte[] unencryptedBytes = EncryptionUtils.decryptData(context, Base64.decode(encryptedAndEncodedValue, Base64.DEFAULT));
                if (unencryptedBytes != null)
                {
                    return new String(unencryptedBytes);
                }
            }
        }
        // Returned when the key is absent or decryptData yields null.
        return null;
    }

    /**
     * Encrypts and stores a byte array value.
     * Convenience method that just converts bytes to String and call {@link #putString(Context, String, String)}
     *
     * @param context used to perform encryptData
     * @param name    the key for the preference
     * @param value   the value to encrypt and store
     */
    @SuppressWarnings("unused")
    public static void putBytes(Context context, String name, byte[] value)
    {
        // The bytes are Base64 text before putString encrypts them and Base64 encodes again.
        // getBytes must undo this inner layer.
        SecurePreferences.putString(context, name, Base64.encodeToString(value, Base64.DEFAULT));
    }

    /**
     * Loads and decrypts a byte array value.
     * Convenience method that just converts String to bytes after calling {@link #getString(Context, String)}
     *
     * @param context used to perform decryptData
     * @param name    the key for the preference
     */
    @SuppressWarnings("unused")
    public static byte[] getBytes(Context context, String name)
    {
        String value = SecurePreferences.getString(context, name);
        if (value != null)
        {

            // Removes the inner Base64 layer added by putBytes.
            return Base64.decode(value, Base64.DEFAULT);
        }
        return null;
    }

    /**
     * Delete a value based on the key
     *
     * @param context used to get the SharedPreferences instance
     * @param name    the key for the preference
     */
    @SuppressWarnings("unused")
    public static void removeKey(Context context, String name)
    {
        try
        {
            SharedPreferences shared = context.getSharedPreferences("com.taldera.taldera.secure.prefs", Context.MODE_PRIVATE);
            // A null name removes nothing.
            if (shared != null && (name != null))
            {
                SharedPreferences.Editor editor = shared.edit();
                editor.remove(name);
                editor.commit();
            }
        }
        catch (Exception e)
        {
            Log.w("SecurePreferences", e.toString());
        }
    }
}
