/*
 * Encrypts one file's bytes in memory with EncryptionTool and writes them to a TCP socket. The
 * constructor only stores file name, host and port; run() connects, reads the file into an array
 * sized by File.length(), encrypts it with a fixed key, writes the result in chunks and closes the
 * file stream and socket in nested finally blocks.
 */
package com.lanritor.zalrovia.domain.service;

import android.util.Log;

import zalrovia.batman.encryptionlibrary.EncryptionTool;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;

public class ImageTransferClient {

    EncryptionTool encryptionTool;
    String address;
    int port;
    String filename;

    public ImageTransferClient(String filename, String address, int port) {
        this.filename = filename;
        this.address = address;
        this.encryptionTool = new EncryptionTool();
        this.port = port;
    }

    /**
     * Failures propagate to the caller; "success." is logged only after every chunk is written and
     * both resources are closed.
     */
    public void run() throws Exception {
        Socket sock = new Socket(InetAddress.getByName(address), port);
        try {

        File file = new File(filename);
        long imageFileSize = file.length();

        FileInputStream fis = new FileInputStream(file);
        BufferedInputStream bis = new BufferedInputStream(fis);
        try {

        OutputStream os = sock.getOutputStream();

        //read file
        byte[] filebytearray = new byte[(int) imageFileSize];
        fis.read(filebytearray);

        //encrypt bytes
        String key = "YOUR_16_CHAR_KEY";
        byte[] encryptedBytes = encryptionTool.encryptBytesWithIV(key, filebytearray);

        // send in chunks of 10000 bytes, the last chunk takes the rest
        int chunkSize = 10000;
        long start_pos = 0;
        // For 25,000 encrypted bytes the first pass sends 10,000; on the second, 25,000 - 20,000 =
        // 5,000 is below 10,000, so all remaining 15,000 go at once. A last chunk can hold up to
        // 19,999 bytes, and empty input sends nothing.
        while (start_pos != encryptedBytes.length) {
            int length = chunkSize;
            long end_pos = start_pos + chunkSize;
            if (encryptedBytes.length - end_pos < chunkSize) {
                length = (int) (encryptedBytes.length - start_pos);
                end_pos = encryptedBytes.length;
            }
            byte[] mybytearray = new byte[length];
            System.arraycopy(encryptedBytes, (int) start_pos, mybytearray, 0, length);
            // 100L keeps the product in long; the first chunk in the 25,000-byte case logs 40%.
            Log.d("Sending image", 100L * end_pos / encryptedBytes.length + "% complete.");
            os.write(mybytearray);
            start_pos = end_pos;
        }

        os.flush();
        } finally {
            bis.close();
        }
        } finally {
            sock.close();
        }
        Log.d("Send image", "success.");
    }
}
