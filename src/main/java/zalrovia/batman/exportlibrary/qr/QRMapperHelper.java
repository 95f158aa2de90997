/*
 * Static helpers for the QR byte format: Latin-1 text to and from byte lists, comma-terminated
 * string reading, big-endian int and two-byte length codecs, hex id conversion, a five-byte
 * timestamp codec, and string-to-string zlib and GZIP compression. Every String here carries
 * binary data through ISO-8859-1, which maps each byte 0–255 to one char and back. compress must
 * be paired with decompress, and zipString with unzipString, since they use different formats.
 */
package zalrovia.batman.exportlibrary.qr;

import zalrovia.batman.exportlibrary.Pair;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.Inflater;

public class QRMapperHelper {


    /**** Byte Array Helpers ****/
    public static void addStringToByteList(String string, List<Byte> byteList) throws UnsupportedEncodingException {
        // Only characters U+0000–U+00FF have a one-byte Latin-1 form, so other text does not
        // round-trip.
        byte[] bytes = string.getBytes("ISO-8859-1");
        for (final byte b : bytes) {
            byteList.add(b);
        }

    }


    public static byte[] byteListToArray(List<Byte> byteList) {
        byte[] result = new byte[byteList.size()];
        for(int index = 0; index < result.length; index++) {
            result[index] = byteList.get(index);
        }

        return result;
    }

    /**
     * Returns the index of the terminating comma, or the array length when none is found, with the
     * text before it; the comma is not consumed, so callers add 1 to move on. Starting on a comma
     * yields an empty string.
     */
    public static Pair<Integer,String> getStringStartingAtIndex(byte[] byteList, Integer index) throws UnsupportedEncodingException {
        List<Byte> stringByteList = new ArrayList<Byte>();
        while (index < byteList.length && (char) byteList[index] != ',') {
            stringByteList.add(byteList[index]);
            index++;
        }
        byte[] stringByteArray = byteListToArray(stringByteList);
        return new Pair<>(index, new String(stringByteArray, "ISO-8859-1"));
    }

    /*** Int Helpers ****/
    public static List<Byte> intToBytes(int value, int length) {
        // Left-pads the four big-endian bytes with zeros up to length; a length below 4 still
        // yields all four bytes. Example: intToBytes(258, 6) gives 0, 0, 0, 0, 1, 2.
        byte[] bytes = ByteBuffer.allocate(4).putInt(value).array();
        List<Byte> result = new ArrayList<Byte>();
        while (bytes.length + result.size() < length) {
            result.add((byte)0);
        }
        for (final byte b : bytes) {
            result.add(b);
        }
        return result;
    }

    public static int bytesToInt(byte[] bytes) {
        // Reads the first four bytes big-endian; fewer than four throws BufferUnderflowException.
        return ByteBuffer.wrap(bytes).getInt();
    }

    public static List<Byte> formatId(String id) {
        // Input must be hex digits and hyphens, with an even number of digits; each pair becomes
        // one byte, high digit first. Example: "0a-ff" gives 0x0A and 0xFF (-1).
        String strippedId = id.replace("-", "");

        List<Byte> result = new ArrayList<Byte>();
        for(int index = 0; index < strippedId.length(); index += 2) {
            byte resultByte = (byte)((Character.digit(strippedId.charAt(index), 16) << 4) + Character.digit(strippedId.charAt(index + 1), 16));
            result.add(resultByte);
        }

        return result;
    }

    public static String getIdFromBytes(byte[] bytes) {
        StringBuilder result = new StringBuilder();

        for (int i = 0; i < bytes.length; i++) {
            // %02X formats a Byte as unsigned, so -1 gives FF.
            result.append(String.format("%02X", bytes[i]));
        }

        String unformattedResult = result.toString();
        // Needs at least 16 bytes (32 hex digits) and ignores any beyond that. Groups them
        // 8-4-4-4-12 and lowercases the result, which inverts formatId for ids in that layout.
        String finalResult = unformattedResult
                .substring(0,8) + "-" +
                unformattedResult.substring(8,12) + "-" +
                unformattedResult.substring(12,16) + "-" +
                unformattedResult.substring(16,20) + "-" +
                unformattedResult.substring(20,32);
        return finalResult.toLowerCase();
    }


    public static byte[] concat(byte[] first, byte[] second) {
        int firstLength = first.length;
        int secondLength = second.length;
        byte[] result = new byte[firstLength + secondLength];
        System.arraycopy(first, 0, result, 0, firstLength);
        System.arraycopy(second, 0, result, firstLength, secondLength);
        return result;
    }


    /****DataTime Helpers*/

    /*
    Counts from Jan 1, 2017:
    returns 4 bytes of seconds + 1 byte of 1/256 second fractions
    */
    public static List<Byte> dateTimeToBytes(long longTime) {
           // The fraction is truncated: 999 ms gives 255744 / 1000 = 255, which decodes to 255 *
           // 1000 / 256 = 996 ms.
           long dateStart = 1483228800000L; // Jan 1, 2017
           longTime -= dateStart;
           int seconds = (int)(longTime / 1000);
           int millis = (int)(longTime % 1000);
           ByteBuffer buffer = ByteBuffer.allocate(5);
           buffer.putInt(seconds);
           buffer.put((byte) ((millis * 256)/1000));
           byte[] timeBytes = buffer.array();

           List<Byte> result = new ArrayList<>();
           for (int index = 0; index < 5; index++) {
               result.add(timeBytes[index]);
           }

           return result;
    }

    public static Pair<Integer, Long> dateTimeFromBytes( byte[] byteArray, Integer index ) {
        // Throws IndexOutOfBoundsException if fewer than five bytes remain at index. Returns the
        // index just past the timestamp and the epoch milliseconds.
        ByteBuffer buffer = ByteBuffer.wrap(byteArray, index, 5);
        long seconds = buffer.getInt();
        seconds = seconds * 1000;
        long millis = (buffer.get() + 256) % 256;
        millis = millis * 1000;
        millis = millis / 256;
        millis += 1483228800000L;
        Date date = new Date(seconds + millis);
        return new Pair<>(index + 5, date.getTime());
    }

    /* Length Helpers for QR encoding */

    public static String getByteStringFromLength(int length) throws  UnsupportedEncodingException {
        // Values 0 to 65535 round-trip; for example, 300 gives bytes 1 and 44, and
        // getLengthFromBytes returns 1 * 256 + 44.
        byte first = (byte)(length / 256);
        byte second = (byte)(length % 256);
        byte[] bytes = { first, second };
        return new String(bytes, "ISO-8859-1");
    }

    public static int getLengthFromBytes(String bytesString) throws UnsupportedEncodingException {
        byte[] bytes = bytesString.getBytes("ISO-8859-1");
        int first = (bytes[0] + 256) % 256;
        int second = (bytes[1] + 256) % 256;
        return (first * 256) + second;
    }

    public static String compress(String data) throws UnsupportedEncodingException {

        byte[] byteData = data.getBytes("ISO-8859-1");
        byte[] output = new byte[10000];

        // Default Deflater output is zlib-wrapped, which matches the default Inflater in
        // decompress; end() frees the native zlib state.
        Deflater compresser = new Deflater(Deflater.BEST_COMPRESSION);
        compresser.setInput(byteData);
        compresser.finish();
        int compressedDataLength = compresser.deflate(output);
        compresser.end();

        byte[] result = Arrays.copyOfRange(output, 0, compressedDataLength);
        return new String(result, "ISO-8859-1");
    }

    public static String decompress(String data) throws DataFormatException, IOException {
        byte[] byteData = data.getBytes("ISO-8859-1");
        Inflater decompresser = new Inflater();
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(10000);
        try {
            decompresser.setInput(byteData);
            byte[] buffer = new byte[10000];
            // Stops at stream end, or early when nothing is inflated and more input or a preset
            // dictionary is needed, returning what was produced so far; corrupt data throws
            // DataFormatException, and end() in finally still runs.
            while (!decompresser.finished()) {
                int length = decompresser.inflate(buffer);
                if (length == 0 && (decompresser.needsInput() || decompresser.needsDictionary())) {
                    break;
                }
                outputStream.write(buffer, 0, length);
            }
        } finally {
            decompresser.end();
        }
        outputStream.close();

        // Get the decompressed data
        byte[] decompressedData = outputStream.toByteArray();
        return new String(decompressedData, "ISO-8859-1");
    }


    public static String unzipString(String data) throws IOException {

        byte[] zipData = data.getBytes("ISO-8859-1");
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        ByteArrayInputStream byteIn = new ByteArrayInputStream(zipData);
        // The constructor reads the GZIP header, so non-GZIP input throws here.
        GZIPInputStream gzipIn = new GZIPInputStream(byteIn);
        byte[] buf = new byte[1024];
        int num;

        while (-1 != (num = gzipIn.read(buf))) {
            outputStream.write(buf, 0, num);
            outputStream.flush();
        }


        gzipIn.close();
        byteIn.close();
        return new String(outputStream.toByteArray(), "ISO-8859-1");
    }

    public static String zipString(String data) throws IOException {
        byte[] unZipData = data.getBytes("ISO-8859-1");

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        ByteArrayInputStream byteIn = new ByteArrayInputStream( unZipData );
        GZIPOutputStream gzipOut = new GZIPOutputStream( outputStream );

        byte[] buf = new byte[4096];
        int num;

        while (-1 != (num = byteIn.read(buf) )) {
            gzipOut.write( buf, 0, num );
            gzipOut.flush();
        }

        // close() finishes the GZIP stream by writing the remaining data and trailer, so it must
        // come before toByteArray.
        gzipOut.close();
        outputStream.close();

        return new String(outputStream.toByteArray(), "ISO-8859-1");
    }



}
