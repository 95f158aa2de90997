package com.taldera.sdk.utils;

public class HashUtils
{
    private HashUtils()
    {
    }

    /**
     * Hashes to 2 bytes
     *
     * @param key the key to be hashed
     * @return big endian array of bytes
     */
    public static byte[] hash16(byte[] key)
    {
        int hash16 = 0;
        long seed = 0xAA;

        for (int i = 0; i < key.length; i++)
        {
            int bi = key[i];
            // Treats the byte as unsigned, so -1 becomes 255.
            if (key[i] < 0)
            {
                bi = bi + 0x100;
            }

            // seed stays below 0x7FFFFFFF and bi ≤ 255, so the product fits in a long. The
            // subtraction and mask keep only the low 32 bits.
            long next_seed = 48271L * (seed + bi) + 1;
            if (next_seed >= 0x100000000L)
            {
                next_seed -= 0x100000000L;
            }
            seed = next_seed & 0xFFFFFFFFL;
            seed = seed % 0x7FFFFFFF;
            hash16 ^= seed;
        }

        // fold the upper 16 bits into the lower 16 bits
        int hi16 = hash16 & 0xFFFF0000;
        hash16 ^= hi16 >> 16;

        // An empty key skips the loop and hashes to {0x00, 0x00}.
        return EndianUtils.shortToBigEndianBytes((short) (hash16 & 0xFFFF));
    }
}
