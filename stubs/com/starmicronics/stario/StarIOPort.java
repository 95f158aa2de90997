// Stand-in for the StarIO printer SDK (com.starmicronics.stario), which no registry serves.
// It stands for the Star Micronics Bluetooth printer itself: a port opens for any "BT:" name, the
// printer reports itself online with paper and a closed cover, and the bytes written to it are
// kept per port name so that what would have been printed can be read back.
package com.starmicronics.stario;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

public class StarIOPort {

    private static final Map<String, ByteArrayOutputStream> printed = new HashMap<>();

    private final String portName;
    private boolean open = true;
    private int endCheckedBlockTimeoutMillis;

    private StarIOPort(String portName) {
        this.portName = portName;
    }

    public static synchronized StarIOPort getPort(String portName, String portSettings, int timeoutMillis, Context context)
            throws StarIOPortException {
        if (portName == null || !portName.startsWith("BT:")) {
            throw new StarIOPortException("Cannot find port " + portName);
        }
        return new StarIOPort(portName);
    }

    public static synchronized void releasePort(StarIOPort port) throws StarIOPortException {
        port.open = false;
    }

    public StarPrinterStatus beginCheckedBlock() throws StarIOPortException {
        checkOpen();
        return new StarPrinterStatus();
    }

    public void writePort(byte[] data, int offset, int size) throws StarIOPortException {
        checkOpen();
        synchronized (StarIOPort.class) {
            ByteArrayOutputStream out = printed.get(portName);
            if (out == null) {
                out = new ByteArrayOutputStream();
                printed.put(portName, out);
            }
            out.write(data, offset, size);
        }
    }

    public void setEndCheckedBlockTimeoutMillis(int timeoutMillis) {
        endCheckedBlockTimeoutMillis = timeoutMillis;
    }

    public StarPrinterStatus endCheckedBlock() throws StarIOPortException {
        checkOpen();
        return new StarPrinterStatus();
    }

    /**
     * All bytes written so far to the printer at this port name (read-back of the stand-in).
     */
    public static synchronized byte[] printedBytes(String portName) {
        ByteArrayOutputStream out = printed.get(portName);
        return out == null ? new byte[0] : out.toByteArray();
    }

    private void checkOpen() throws StarIOPortException {
        if (!open) {
            throw new StarIOPortException("Port " + portName + " is released");
        }
    }
}
