package com.taldera.sdk.utils;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * Constant and handy functions for managing endianess
 */

public class EndianUtils {
    /**
     * Biggest integer that can be represented with only 1 byte
     */
    public static final int MAX_INT_ONE_BYTE = 255;
    /**
     * Biggest integer that can be represented with only 2 bytes
     */
    public static final int MAX_INT_TWO_BYTES = 65535;
    /**
     * Max integer that can be represented with only 3 bytes
     */
    public static final int MAX_INT_THREE_BYTES = 16777215;
    /**
     * Byte length of an integer
     */
    public static final int INT_BYTE_LEN = 4;
    /**
     * Byte length of a short
     */
    public static final int SHORT_BYTE_LEN = 2;
    /**
     * Byte length of a long
     */
    public static final int LONG_BYTE_LEN = 8;
    /**
     * Byte length of a double
     */
    public static final int DOUBLE_BYTE_LEN = 8;

    /**
     * Converts a double to a big endian byte array
     *
     * @param value double to be converted
     * @return big endian byte array
     */
    public static byte[] doubleToBigEndianBytes(double value) {
        ByteOrder byteOrder = ByteOrder.nativeOrder();
        byte[] bytes;
        if (byteOrder == ByteOrder.LITTLE_ENDIAN) {
            ByteBuffer buffer = ByteBuffer.allocate(Double.SIZE / 8);
            buffer.order(ByteOrder.BIG_ENDIAN).putDouble(value);
            bytes = buffer.array();

        } else {
            ByteBuffer buffer = ByteBuffer.allocate(Double.SIZE / 8);
            buffer.putDouble(value);
            bytes = buffer.array();
        }
        return bytes;
    }

    /**
     * Converts a long to a big endian byte array
     *
     * @param value long to be converted
     * @return big endian byte array
     */
    public static byte[] longToBigEndianBytes(long value) {
        ByteOrder byteOrder = ByteOrder.nativeOrder();
        byte[] bytes;
        if (byteOrder == ByteOrder.LITTLE_ENDIAN) {
            ByteBuffer buffer = ByteBuffer.allocate(Long.SIZE / 8);
            buffer.order(ByteOrder.BIG_ENDIAN).putLong(value);
            bytes = buffer.array();

        } else {
            ByteBuffer buffer = ByteBuffer.allocate(Long.SIZE / 8);
            buffer.putLong(value);
            bytes = buffer.array();
        }
        return bytes;
    }

    /**
     * Converts an integer to a big endian byte array
     *
     * @param value integer to be converted
     * @return big endian byte array
     */
    public static byte[] integerToBigEndianBytes(int value) {
        ByteOrder byteOrder = ByteOrder.nativeOrder();
        byte[] bytes;
        ByteBuffer.allocate(Integer.SIZE / 8).putInt(value);
        if (byteOrder == ByteOrder.LITTLE_ENDIAN) {
            ByteBuffer buffer = ByteBuffer.allocate(Integer.SIZE / 8);
            buffer.order(ByteOrder.BIG_ENDIAN).putInt(value);
            bytes = buffer.array();
        } else {
            ByteBuffer buffer = ByteBuffer.allocate(Integer.SIZE / 8);
            buffer.putInt(value);
            bytes = buffer.array();
        }
        return bytes;
    }

    /**
     * Converts an integer to a big endian byte array
     *
     * @param value        integer to be converted
     * @param byteToReturn number of bytes to return
     * @return big endian byte array
     */
    public static byte[] integerToBigEndianBytes(int value, int byteToReturn) {
        if (byteToReturn > INT_BYTE_LEN) {
            byteToReturn = INT_BYTE_LEN;
        }
        byte[] bytes = integerToBigEndianBytes(value);
        return Arrays.copyOfRange(bytes, bytes.length - byteToReturn, bytes.length);
    }

    /**
     * Converts a short to a big endian byte array
     *
     * @param value short to be converted
     * @return big endian byte array
     */
    public static byte[] shortToBigEndianBytes(short value) {
        ByteOrder byteOrder = ByteOrder.nativeOrder();
        byte[] bytes;
        if (byteOrder == ByteOrder.LITTLE_ENDIAN) {
            ByteBuffer buffer = ByteBuffer.allocate(Short.SIZE / 8);
            buffer.order(ByteOrder.BIG_ENDIAN).putShort(value);
            bytes = buffer.array();
        } else {
            ByteBuffer buffer = ByteBuffer.allocate(Short.SIZE / 8);
            buffer.putShort(value);
            bytes = buffer.array();
        }
        return bytes;
    }

    /**
     * Converts a boolean to a single byte
     *
     * @param value boolean to be converted
     * @return 1 for true, 0 for false
     */
    public static byte boolToBigEndian(boolean value) {
        return value ? (byte) 0x1 : (byte) 0x0;
    }


    /**
     * Convert byte array to integer
     *
     * @param bytes array of bytes
     * @return integer
     */
    public static int bytesToInteger(byte[] bytes) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(INT_BYTE_LEN);
        int count = bytes.length;
        try {
            for (int i = count; i < INT_BYTE_LEN; i++) {
                outputStream.write(new byte[1]);
            }
            outputStream.write(bytes);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        ByteBuffer byteBuffer = ByteBuffer.wrap(outputStream.toByteArray());
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
        return byteBuffer.getInt();
    }

    /**
     * Converts a byte to Integer
     *
     * @param bt byte to convert
     * @return unsigned integer value of the byte
     */
    public static int byteToInteger(byte bt) {
        ByteBuffer buffer = ByteBuffer.allocate(INT_BYTE_LEN);
        buffer.put((byte) 0x0);
        buffer.put((byte) 0x0);
        buffer.put((byte) 0x0);
        buffer.put(bt);
        return bytesToInteger(buffer.array());
    }

    /**
     * Convert byte array to short
     *
     * @param bytes array of bytes
     * @return short
     */
    public static short bytesToShort(byte[] bytes) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(SHORT_BYTE_LEN);
        int count = bytes.length;
        try {
            for (int i = count; i < SHORT_BYTE_LEN; i++) {
                outputStream.write(new byte[1]);
            }
            outputStream.write(bytes);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        ByteBuffer byteBuffer = ByteBuffer.wrap(outputStream.toByteArray());
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
        return byteBuffer.getShort();
    }

    /**
     * Convert byte array to long
     *
     * @param bytes array of bytes
     * @return long
     */
    public static long bytesToLong(byte[] bytes) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(LONG_BYTE_LEN);
        int count = bytes.length;
        try {
            for (int i = count; i < LONG_BYTE_LEN; i++) {
                outputStream.write(new byte[1]);
            }
            outputStream.write(bytes);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        ByteBuffer byteBuffer = ByteBuffer.wrap(outputStream.toByteArray());
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
        return byteBuffer.getLong();
    }

    /**
     * Convert byte array to double
     *
     * @param bytes array of bytes
     * @return double
     */
    public static double bytesToDouble(byte[] bytes) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(DOUBLE_BYTE_LEN);
        int count = bytes.length;
        try {
            for (int i = count; i < DOUBLE_BYTE_LEN; i++) {
                outputStream.write(new byte[1]);
            }
            outputStream.write(bytes);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        ByteBuffer byteBuffer = ByteBuffer.wrap(outputStream.toByteArray());
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
        return byteBuffer.getDouble();
    }

    /**
     * Convert byte array to boolean
     *
     * @param bytes array of bytes
     * @return boolean
     */
    public static boolean bytesToBoolean(byte[] bytes) {
        if (bytes != null && bytes.length == 1) {
            return bytes[0] != 0;
        }
        return false;
    }

    /**
     * Returns minimum bytes required to represent integer
     *
     * @param value integer value
     * @return minimum bytes required to represent integer
     */
    public static int integerMinByteCount(int value) {
        int len = 0;
        int absValue = Math.abs(value);
        if (value < 0) {
            len = INT_BYTE_LEN;
        } else if (absValue <= MAX_INT_ONE_BYTE) {
            len = 1;
        } else if (absValue <= MAX_INT_TWO_BYTES) {
            len = 2;
        } else if (absValue <= MAX_INT_THREE_BYTES) {
            len = 3;
        } else {
            len = 4;
        }
        return len;
    }
}
