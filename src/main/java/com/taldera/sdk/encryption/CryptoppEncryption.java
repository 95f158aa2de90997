/*
 * Encrypts and decrypts byte arrays with a symmetric keystream. applyKeystream splits the data
 * into 32-byte chunks, builds one HMAC-SHA256 block per chunk from the key, sequence number, nonce
 * and phases, and XORs that block with the chunk. Because XOR undoes itself, encryptData and
 * decryptData run the same routine. Decryption therefore only recovers the data when the caller
 * passes exactly the key, sequence number, nonce and starting phase used to encrypt.
 */
package com.taldera.sdk.encryption;

import android.util.Log;

import com.taldera.sdk.utils.EndianUtils;
import com.taldera.sdk.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

class CryptoppEncryption {
    public static byte[] encryptData(
            byte[] unencryptedData,
            byte[] keyBytes,
            long sequenceNumber,
            byte[] nonceBytes,
            short messagePhase) {
        return applyKeystream(unencryptedData, keyBytes, sequenceNumber, nonceBytes, messagePhase);
    }

    /**
     * Takes the nonce before the key, the reverse of encryptData, so callers must pass arguments
     * in this order even though both methods reach the same routine.
     */
    public static byte[] decryptData(
            byte[] encryptedData,
            byte[] nonceBytes,
            byte[] keyBytes,
            long sequenceNumber,
            short messagePhase) {
        return applyKeystream(encryptedData, keyBytes, sequenceNumber, nonceBytes, messagePhase);
    }

    private static byte[] applyKeystream(
            byte[] outData,
            byte[] keyBytes,
            long sequenceNumber,
            byte[] nonceBytes,
            short messagePhase) {
        // The output is sized to the input, so ciphertext and plaintext have equal length and an
        // empty input yields an empty array.
        ByteBuffer outBuffer = ByteBuffer.allocate(outData.length);

        // Split the input data into 32 byte chunks and calculate a stream by running
        // HMAC-SHA256(key, key || sequenceNumber || nonce || messagePhase || currentMessagePhase || counterSeed),
        // where currentMessagePhase grows by one per chunk.
        // We XOR this stream with the incoming data to get the corresponding encrypted/decrypted
        // bytes, appending each successive result to outBuffer.
        short currentMessagePhase = messagePhase;
        byte[][] dataSplitBy32Bytes = Utils.splitDataIntoChunks(outData, 32);
        for (int i = 0; i < dataSplitBy32Bytes.length; i++) {

            byte[] chunk = dataSplitBy32Bytes[i];

            // Only currentMessagePhase changes between chunks, and the counter seed is the same 28
            // bytes on every call. With a starting phase of 5, three chunks use phases 5, 6 and 7,
            // while the messagePhase field stays 5 in every block.
            byte[] hmacInitializationData = buildHmacInput(
                    keyBytes,
                    sequenceNumber,
                    nonceBytes,
                    messagePhase,
                    currentMessagePhase,
                    createCounterSeed()
            );
            byte[] hmac256Data = hmacSha256(keyBytes, hmacInitializationData);

            // The HMAC output is 32 bytes, so indexing it by j relies on no chunk being longer
            // than 32 bytes.
            for (int j = 0; j < chunk.length; j++) {
                byte outByte = chunk[j];
                byte hmac256Byte = hmac256Data[j];
                byte hmac256Xor = (byte) (outByte ^ hmac256Byte);
                outBuffer.put(hmac256Xor);
            }

            // Short arithmetic wraps, so a phase of 32767 is followed by -32768.
            currentMessagePhase++;
        }

        return outBuffer.array();
    }

    /**
     * Returns the 32-byte HMAC-SHA256 tag of data under key, or logs and returns null if the Mac
     * cannot be created or initialised.
     */
    private static byte[] hmacSha256(byte[] key, byte[] data) {
        byte[] hmac256 = null;
        try {
            Mac hmacSHA = Mac.getInstance("HmacSHA256");
            SecretKeySpec keySpec = new SecretKeySpec(key, "HmacSHA256");
            hmacSHA.init(keySpec);
            hmac256 = hmacSHA.doFinal(data);
        } catch (Exception e) {
            Log.w("CryptoppEncryption", e);
        }

        return hmac256;
    }

    /**
     * Concatenates the fields in a fixed order, and changing the order or any field width changes
     * every keystream byte. With a 32-byte key and a 12-byte nonce the input is 32 + 8 + 12 + 2 +
     * 2 + 28 = 84 bytes.
     */
    private static byte[] buildHmacInput(byte[] keyBytes, long sequenceNumber, byte[] nonceBytes,
                                         short messagePhase, short currentMessagePhase, byte[] counterSeed) {

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        try {
            outputStream.write(keyBytes);
            outputStream.write(EndianUtils.longToBigEndianBytes(sequenceNumber));
            outputStream.write(nonceBytes);
            outputStream.write(EndianUtils.shortToBigEndianBytes(messagePhase));
            outputStream.write(EndianUtils.shortToBigEndianBytes(currentMessagePhase));
            outputStream.write(counterSeed);
        } catch (IOException e) {
            Log.w("CryptoppEncryption", e);
        }

        return outputStream.toByteArray();
    }

    private static byte[] createCounterSeed() {
        // Create 28 bytes counting up from 0 to 27.

        int byteCount = 28;
        ByteBuffer byteBuffer = ByteBuffer.allocate(byteCount);

        int index = 0;
        while (byteBuffer.limit() != byteBuffer.position()) {
            byte newByte = (byte) index;
            byteBuffer.put(newByte);
            index += 1;
        }

        return byteBuffer.array();
    }
}
