/*
 * Prints a bitmap on a Bluetooth printer through the StarIO library, and checks whether that
 * printer's port can be opened. printImageFromBitmap turns the image into ESC/POS bytes with
 * StarBitmap and passes that one buffer to sendCommand. sendCommand opens the port, reads the
 * printer status before and after writing, and releases the port whether it succeeds or fails.
 * Both public methods use the same fixed port name and settings, so they reach the same device.
 */
package zalrovia.batman.exportlibrary.share;

import android.content.Context;
import android.graphics.Bitmap;

import com.starmicronics.stario.StarIOPort;
import com.starmicronics.stario.StarIOPortException;
import com.starmicronics.stario.StarPrinterStatus;

import java.util.ArrayList;
import java.util.List;

public class StarPortablePrintHelper {

    public static void printImageFromBitmap(Context context, Bitmap image, int paperWidth, boolean compressionEnable, boolean pageModeEnable) throws StarIOPortException {
        // The port name and settings are repeated in checkBluetoothPrinterExists; if only one copy
        // is changed, the check and the print reach different ports.
        String portName     = "BT:Star Micronics";
        String portSettings = "portable;escpos";

        ArrayList<byte[]> commandsToPrint = new ArrayList<>();

        StarBitmap starbitmap = new StarBitmap(image, false, paperWidth);
        try {
            commandsToPrint.add(starbitmap.getImageEscPosDataForPrinting(compressionEnable, pageModeEnable));

            sendCommand(context, portName, portSettings, commandsToPrint);
        }
        catch (StarIOPortException e) {
            // Port errors, including the cover, paper and offline errors raised in sendCommand,
            // reach the caller unchanged.
            throw e;
        }
    }

    /**
     * Returns false only when getPort throws. A null port and an opened port both give true, and
     * an opened port is released before the method returns.
     */
    public static boolean checkBluetoothPrinterExists(Context context) {
        String portName     = "BT:Star Micronics";
        String portSettings = "portable;escpos";
        StarIOPort port = null;

        try {
            port = StarIOPort.getPort(portName, portSettings, 20000, context);

            if(port == null) {
                return true;
            }
        } catch (StarIOPortException e) {
            e.printStackTrace();
            return false;
        } finally {
            if(port != null) {
                try {
                    StarIOPort.releasePort(port);
                } catch (StarIOPortException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * Opens the port with a 20-second timeout and waits 500 ms. It then writes between
     * beginCheckedBlock and endCheckedBlock so the status is read before and after printing.
     * Returns true on success and throws StarIOPortException on any failure.
     */
    private static boolean sendCommand(Context context, String portName, String portSettings, ArrayList<byte[]> byteList) throws StarIOPortException {
        StarIOPort port = null;
        try {
            port = StarIOPort.getPort(portName, portSettings, 20000, context);

            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
            }

            StarPrinterStatus status = port.beginCheckedBlock();

            if (true == status.offline) {
                throw new StarIOPortException("A printer is offline");
            }

            byte[] commandToSendToPrinter = convertFromListByteArrayTobyteArray(byteList);
            port.writePort(commandToSendToPrinter, 0, commandToSendToPrinter.length);

            port.setEndCheckedBlockTimeoutMillis(30000);// Change the timeout time of endCheckedBlock method.
            status = port.endCheckedBlock();

            // Only the first condition that holds is reported: an open cover hides empty paper,
            // and both hide offline.
            if (true == status.coverOpen) {
                throw new StarIOPortException("Printer cover is open");
            } else if (true == status.receiptPaperEmpty) {
                throw new StarIOPortException("Receipt paper is empty");
            } else if (true == status.offline) {
                throw new StarIOPortException("Printer is offline");
            }

            return true;
        }
        catch (StarIOPortException e) {
            throw e;
        }
        finally {
            // The port is released on success and on every exception; an exception from
            // releasePort replaces any exception already thrown.
            if (port != null) {
                try {
                    StarIOPort.releasePort(port);
                }
                catch (StarIOPortException e) {
                    throw e;
                }
            }
        }
    }

    /**
     * Joins the buffers in list order in two passes: first it sums their lengths, then it copies
     * each one at the running offset. For buffers of 3 and 5 bytes the result has 8 bytes, and the
     * second buffer starts at index 3. An empty list gives a zero-length array.
     */
    private static byte[] convertFromListByteArrayTobyteArray(List<byte[]> ByteArray) {
        int dataLength = 0;
        for (int i = 0; i < ByteArray.size(); i++) {
            dataLength += ByteArray.get(i).length;
        }

        int distPosition = 0;
        byte[] byteArray = new byte[dataLength];
        for (int i = 0; i < ByteArray.size(); i++) {
            System.arraycopy(ByteArray.get(i), 0, byteArray, distPosition, ByteArray.get(i).length);
            distPosition += ByteArray.get(i).length;
        }

        return byteArray;
    }
}
