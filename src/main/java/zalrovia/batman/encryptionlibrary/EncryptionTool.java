package zalrovia.batman.encryptionlibrary;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC with a fresh random IV per message. The output is the 16 IV bytes followed by the
 * ciphertext; the decrypt methods read that same layout back. The key text is used as a 16 byte
 * AES key (padded with zeros or cut to 16 bytes).
 */
public class EncryptionTool {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;
    private static final Charset LATIN1 = Charset.forName("ISO-8859-1");

    private final SecureRandom random = new SecureRandom();

    /**
     * Encrypts a message whose chars are bytes (ISO-8859-1), as the zipped QR strings and the
     * network messages are.
     */
    public byte[] encryptWithIV(String key, String message) {
        return encryptBytesWithIV(key, message.getBytes(LATIN1));
    }

    public byte[] encryptBytesWithIV(String key, byte[] bytes) {
        byte[] iv = new byte[IV_LENGTH];
        random.nextBytes(iv);
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new IvParameterSpec(iv));
            byte[] cipherText = cipher.doFinal(bytes);
            return concat(iv, cipherText, cipherText.length);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns an empty array when the bytes are not a message encrypted with this key (too short,
     * garbled or another key), so that callers drop them.
     */
    public byte[] decryptWithIV(String key, byte[] bytes) {
        if (bytes.length < 2 * IV_LENGTH) {
            return new byte[0];
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, secretKey(key), new IvParameterSpec(bytes, 0, IV_LENGTH));
            return cipher.doFinal(bytes, IV_LENGTH, bytes.length - IV_LENGTH);
        } catch (GeneralSecurityException e) {
            return new byte[0];
        }
    }

    public byte[] decryptFromBytesWithIV(String key, byte[] bytes) {
        return decryptWithIV(key, bytes);
    }

    /**
     * The first array followed by the first length bytes of the second.
     */
    public static byte[] concat(byte[] first, byte[] second, int length) {
        byte[] result = Arrays.copyOf(first, first.length + length);
        System.arraycopy(second, 0, result, first.length, length);
        return result;
    }

    private static SecretKeySpec secretKey(String key) {
        return new SecretKeySpec(Arrays.copyOf(key.getBytes(LATIN1), 16), "AES");
    }
}
