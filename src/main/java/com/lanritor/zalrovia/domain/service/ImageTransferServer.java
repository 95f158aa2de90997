/*
 * Receives one encrypted image over a single TCP connection, decrypts it with EncryptionTool and
 * writes the plain bytes to a .jpg file. run() blocks in accept(), buffers the whole stream in
 * memory until the sender closes it, and only then creates and writes the file. Both sockets are
 * closed on each return path, and any failure is rethrown wrapped in a new Exception.
 */
package com.lanritor.zalrovia.domain.service;

import android.util.Log;

import zalrovia.batman.encryptionlibrary.EncryptionTool;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;

public class ImageTransferServer {

    private String filename;
    private EncryptionTool encryptionTool;
    private int port;

    public ImageTransferServer(String filename, int port){
        this.filename = filename;
        this.encryptionTool = new EncryptionTool();
        this.port = port;
    }

    public void run() throws Exception{

        ServerSocket serverSocket = null;
        Socket socket = null;

        try {
            serverSocket = new ServerSocket(port);
            socket = serverSocket.accept();

            int bytesRead;
            // Chunk size only; a read may fill fewer bytes, so only bytesRead of them are
            // appended.
            byte [] buffer = new byte[10000];
            InputStream inputStream = socket.getInputStream();

            byte[] accumBuffer = new byte[0];

            // The loop ends only when the peer shuts its output; until then read() blocks.
            while((bytesRead = inputStream.read(buffer)) != -1 ){
                accumBuffer = EncryptionTool.concat(accumBuffer, buffer, bytesRead);
            }
            // An empty transfer returns without creating any file.
            if(accumBuffer == null || accumBuffer.length <= 0){
                Log.d("Receive image", "error: empty image file received.");
                socket.close();
                serverSocket.close();
                return;
            }

            // Appended once, so "scan" becomes "scan.jpg" and "scan.jpg" stays as is.
            if(!filename.endsWith(".jpg"))
                filename+= ".jpg";

            File file = new File(filename);
            file.getParentFile().mkdirs();
            file.createNewFile();

            FileOutputStream fileOutputStream = new FileOutputStream(filename);

            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);

            try {
                // The whole accumulated buffer is handed over as one ciphertext.
                byte[] decryptedImageBytes = encryptionTool.decryptFromBytesWithIV("ENCRYPTION_KEY_PLACEHOLDER", accumBuffer);
                bufferedOutputStream.write(decryptedImageBytes, 0, decryptedImageBytes.length);
                Log.d("Receive image", "success.");

                bufferedOutputStream.flush();
            } finally {
                bufferedOutputStream.close();
            }
            socket.close();
            serverSocket.close();
        }catch(Exception e ){
            if( socket != null )
                socket.close();
            if( serverSocket != null && (!serverSocket.isClosed() || serverSocket.isBound()))
                serverSocket.close();
            throw new Exception( e );
        }
    }
}
