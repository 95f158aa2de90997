package com.taldera.sdk.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Base64;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * General utility class for common functions used across the application
 *
 */
public class Utils
{
    /**
     * Milliseconds per minute
     */
    public static final long MILLISECONDS_PER_MINUTE = 60 * 1000;
    /**
     * Milliseconds per second
     */
    public static final long MILLISECONDS_PER_SECOND = 1000;
    /**
     * Milliseconds per hour
     */
    public static final long MILLISECONDS_PER_HOUR   = 60 * MILLISECONDS_PER_MINUTE;
    /**
     * Milliseconds per day
     */
    public static final long MILLISECONDS_PER_DAY    = 24 * MILLISECONDS_PER_HOUR;

    /**
     * Number of bytes in a megabyte
     */
    public static final int BYTES_PER_MB = 1048576;

    /**
     * Safely copy a range of bytes from an array of bytes
     *
     * @param original byte[] to copy data from
     * @param from     start index, inclusive
     * @param to       end index, exclusive
     * @return Subset of bytes copied from the original
     */
    @NonNull
    public static byte[] safeCopyOfRange(byte[] original, int from, int to)
    {
        byte[] empty = new byte[0];
        // Never returns null. An invalid range gives an empty array, including a zero-length range
        // at the end (length 4, from 4, to 4).
        if (from >= original.length || to > original.length)
        {
            return empty;
        }
        try
        {
            // A negative from or from > to makes copyOfRange throw; that is caught below and the
            // result is an empty array.
            return Arrays.copyOfRange(original, from, to);
        }
        catch (Exception e)
        {
            Log.w("Utils", e);
        }
        return empty;
    }

    /**
     * Safely extract a buffer from an array of bytes.
     *
     * @param data    data to extract from
     * @param offset  offset into the data array
     * @param subSize length of the data to extract in bytes
     * @return a subset of the original data
     */
    @NonNull
    public static byte[] safeSubData(byte[] data, int offset, int subSize)
    {
        // Example: 10 bytes, offset 8, subSize 4 needs 12 bytes, so the result is an empty array.
        if (data.length >= (offset + subSize))
        {
            return safeCopyOfRange(data, offset, offset + subSize);
        }

        return new byte[0];
    }

    /**
     * Sends a local broadcast
     *
     * @param context The application context
     * @param action  The broadcast to send
     */
    public static void sendLocalBroadcast(Context context, String action)
    {
        // Delivered only to receivers registered through LocalBroadcastManager in this process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
    }

    /**
     * Register for a local broadcast
     *
     * @param context  The application context
     * @param receiver The receiver to register
     * @param action   The action you want to register for
     */
    public static void registerForLocalBroadcast(Context context, BroadcastReceiver receiver, String action)
    {
        try
        {
            // Registration failures are only logged.
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(action));
        }
        catch (Exception e)
        {
            Log.w("Utils", e);
        }
    }

    /**
     * Unregister an end point from receiving messages.
     *
     * @param context  The application context
     * @param receiver The end point
     */
    public static void unregisterForLocalBroadcast(Context context, BroadcastReceiver receiver)
    {
        try
        {
            // Failures, for example an unregistered receiver, are only logged.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        }
        catch (Exception e)
        {
            Log.w("Utils", e);
        }
    }

    /**
     * Check to see if two arrays of bytes contain the same data.  This compares the order and
     * contents of the array, as well as their size.
     *
     * @param a first array of bytes
     * @param b second array of bytes
     * @return true if the two arrays contain the same data, or false if they are not the same
     */
    @SuppressWarnings("unused")
    public static boolean containsSameData(byte[] a, byte[] b)
    {
        boolean isSame = false;
        // Arrays of different lengths are never equal. Two empty arrays are equal.
        if (a.length == b.length)
        {
            isSame = true;
            for (int i = 0; i < a.length; i++)
            {
                isSame = (a[i] == b[i]);
                if (!isSame)
                {
                    break;
                }
            }
        }

        return isSame;
    }

    /**
     * Convert bytes to a hex string
     */
    @SuppressWarnings("unused")
    public static String bytesToHexString(byte[] bytes)
    {
        if (bytes == null)
        {
            return "";
        }

        // Uppercase, two characters per byte; a null input returns "".
        final char[] hexArray = "0123456789ABCDEF".toCharArray();
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++)
        {
            // Masked to unsigned, so {0x0A, -1} becomes "0AFF".
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Convert a hex string to a byte array
     */
    @SuppressWarnings("unused")
    public static byte[] hexStringToByteArray(String s)
    {
        int len = s.length();
        byte[] data = new byte[len / 2];
        // Each pair of digits becomes one byte, and either case is accepted: "0aFF" → {0x0A,
        // (byte) 0xFF}.
        for (int i = 0; i < len; i += 2)
        {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i + 1), 16));
        }
        return data;
    }

    public static byte[][] splitDataIntoChunks(@NonNull byte[] data, int chunksize)
    {
        // Example: 10 bytes with chunksize 4 gives k = 3 chunks of 4, 4 and 2 bytes. Empty data
        // gives no chunks.
        final int k = (int) Math.ceil(data.length / (double) chunksize);

        // The preallocated inner arrays are replaced by copies, so the last chunk is shorter
        // rather than zero-padded.
        byte[][] split_data = new byte[k][chunksize];

        for (int p = 0, z = 0, t = 0; p < split_data.length; p++)
        {
            if (p + 1 == split_data.length)
            {
                // The last chunk takes whatever remains: from 1 up to chunksize bytes.
                split_data[p] = Arrays.copyOfRange(data, z, data.length);
                continue;
            }

            t += chunksize;
            split_data[p] = Arrays.copyOfRange(data, z, t);
            z = t;
        }

        return split_data;
    }

    public static String base64EncodeString(String s)
    {
        // Base64.DEFAULT wraps lines at 76 characters and appends a trailing newline.
        return new String(Base64.encode(s.getBytes(), Base64.DEFAULT));
    }

    public static String base64DecodeString(String s)
    {
        return new String(Base64.decode(s, Base64.DEFAULT));
    }

    /**
     * Check to see if the current Thread is the main UI thread
     */
    public static boolean isUIThread()
    {
        // Threads without a Looper have a null myLooper and return false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Generate a SHA256 hash
     *
     * @param data the data that should be hashed
     * @return hashed data
     */
    public static byte[] sha256Hash(byte[] data)
    {
        try
        {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(data);
            // Always 32 bytes. Null is returned only when SHA-256 is unavailable.
            return md.digest();
        }
        catch (NoSuchAlgorithmException e)
        {
            Log.w("Utils", e);
        }
        return null;
    }
}
