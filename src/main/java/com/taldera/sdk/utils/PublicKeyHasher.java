/*
 * Produces three-byte public key hashes: a position byte followed by two adjacent bytes taken from
 * the key. Each group ID keeps its own position in keyCounters, so repeated calls for the same ID
 * step backwards through the key and wrap to the end once the pair would pass the key's start.
 * Without a usable key the result is three zero bytes, and skipHash gives a marker whose first
 * byte is built from 0xFF.
 */
package com.taldera.sdk.utils;

import android.util.Log;
import android.util.LongSparseArray;

import com.taldera.sdk.encryption.PublicKeyEntry;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PublicKeyHasher
{
    public static final int KEY_HASH_BYTE_SIZE = 2;

    /**
     * Steps through 0 to 47 on each emptyHash call, going back to 0 after 47.
     */
    private static int hashCounter = 0;

    /**
     * Next hash position for each group ID; an ID not yet stored reads as 0.
     */
    private static final LongSparseArray<Integer> keyCounters = new LongSparseArray<>();

    public static byte[] skipHash()
    {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try
        {
            os.write(EndianUtils.integerToBigEndianBytes(0xFF, 1));
            os.write(0x00);
            os.write(0x00);
        }
        catch (IOException e)
        {
            Log.w("PublicKeyHasher", e);
        }

        return os.toByteArray();
    }

    public static byte[] emptyHash()
    {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        os.write(0x00);
        os.write(0x00);
        os.write(0x00);

        hashCounter++;
        if (hashCounter > 47)
        {
            hashCounter = 0;
        }

        return os.toByteArray();
    }

    public static byte[] hashPublicKey(long gid, PublicKeyEntry publicKeyEntry)
    {
        // Only a key the user already holds from us is hashed; a null entry or any other entry
        // gets the zero hash.
        if (publicKeyEntry != null && publicKeyEntry.userHasMyPublicKey)
        {
            return hashPublicKey(gid, publicKeyEntry.publicKey);
        }
        else
        {
            return emptyHash();
        }
    }

    public static byte[] hashPublicKey(long gid, byte[] publicKey)
    {
        if (publicKey == null)
        {
            return emptyHash();
        }
        else
        {
            int counter = keyCounters.get(gid, 0);
            // The largest valid position is the key length minus 2, which leaves room for two
            // bytes; for a 4-byte key the positions run 0, 1, 2, then back to 0.
            if (counter > publicKey.length - KEY_HASH_BYTE_SIZE)
            {
                counter = 0;
            }
            byte[] hash = buildHash(counter, publicKey);
            counter++;
            keyCounters.put(gid, counter);
            return hash;
        }
    }

    private static byte[] buildHash(int counter, byte[] publicKey)
    {
        int publicKeyLength = publicKey.length;
        if (counter > publicKeyLength - KEY_HASH_BYTE_SIZE)
        {
            counter = 0;
        }

        // The position counts from the key's end: with length 4 and counter 0 the bytes at indexes
        // 2 and 3 are used, and with counter 2 the bytes at indexes 0 and 1.
        int finalIndex = publicKeyLength - 1 - counter;
        byte keyByteOne = publicKey[finalIndex];
        byte keyByteTwo = publicKey[finalIndex - 1];

        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try
        {
            os.write(EndianUtils.integerToBigEndianBytes(counter, 1));
            // The lower-index byte is written first, so the pair keeps the key's own byte order.
            os.write(keyByteTwo);
            os.write(keyByteOne);
        }
        catch (IOException e)
        {
            Log.w("PublicKeyHasher", e);
        }

        return os.toByteArray();
    }

}
