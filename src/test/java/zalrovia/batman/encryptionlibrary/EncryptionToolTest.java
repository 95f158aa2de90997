/*
 * Checks that EncryptionTool returns exactly what it encrypted, both for a string and for a byte
 * file sent in chunks. It also checks that a wrong key, a cut ciphertext or a too-short input does
 * not decrypt to the plain data.
 */
package zalrovia.batman.encryptionlibrary;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class EncryptionToolTest {

    private final EncryptionTool tool = new EncryptionTool();

    @Test
    public void messagesAndChunkedFilesDecryptToWhatWasEncrypted() {
        // Chars 0 to 255. The decrypt check decodes with ISO_8859_1, one byte to one char, so it
        // passes only if each char came back as the byte of the same value.
        char[] chars = new char[256];
        for (int i = 0; i < chars.length; i++) chars[i] = (char) i;
        String message = new String(chars);

        byte[] first = tool.encryptWithIV("REPLACE_WITH_KEY", message);
        assertFalse(Arrays.equals(first, tool.encryptWithIV("REPLACE_WITH_KEY", message)));
        assertEquals(message, new String(tool.decryptWithIV("REPLACE_WITH_KEY", first), StandardCharsets.ISO_8859_1));

        // A file sent in chunks and put back together with concat, as the image transfer does.
        byte[] file = new byte[25000];
        for (int i = 0; i < file.length; i++) file[i] = (byte) (i * 31);
        byte[] sent = tool.encryptBytesWithIV("A_LONGER_KEY_THAN_16_BYTES", file);
        byte[] received = new byte[0];
        // concat gets the whole remaining tail plus a count of at most 10000, so the final compare
        // holds only if it appends just that count. With 25,040 sent bytes, say, the chunks are
        // 10000, 10000 and 5040.
        for (int start = 0; start < sent.length; start += 10000) {
            received = EncryptionTool.concat(received, Arrays.copyOfRange(sent, start, sent.length), Math.min(10000, sent.length - start));
        }
        assertArrayEquals(file, tool.decryptFromBytesWithIV("A_LONGER_KEY_THAN_16_BYTES", received));
    }

    @Test
    public void wrongKeyOrGarbledInputDoesNotDecrypt() {
        byte[] plain = "patient record".getBytes(StandardCharsets.ISO_8859_1);
        byte[] encrypted = tool.encryptBytesWithIV("REPLACE_WITH_KEY", plain);

        assertFalse(Arrays.equals(plain, tool.decryptWithIV("NETWORK_KEY_HERE", encrypted)));
        // A ciphertext missing its last byte must give an empty array rather than an exception,
        // and so must the five-byte input below.
        assertEquals(0, tool.decryptWithIV("REPLACE_WITH_KEY", Arrays.copyOf(encrypted, encrypted.length - 1)).length);
        assertEquals(0, tool.decryptWithIV("REPLACE_WITH_KEY", "short".getBytes(StandardCharsets.ISO_8859_1)).length);
    }
}
