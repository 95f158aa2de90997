package com.lanritor.zalrovia.infrastructure.share.ahltat;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONException;

/***********************************************
 * HTTP Client used for streaming files to a server
 ***********************************************/
public class Client {

    public static int CONNECTION_TIMEOUT = 1000;
    public static int DATARETRIEVAL_TIMEOUT = 1000;
    public static String errorMessage = "";

    /*
     * Connect to and upload a file to an http server via a webservice.
     * The file name is appended to the url, separated by a slash.
     * Returns true unless the server's first response line is "false".
     */
    public static boolean streamTestFile(String url, File file)
            throws UnsupportedEncodingException, JSONException {
        boolean isSuccesful = false;
        HttpPost httpPost = null;

        // Append the file name to the url
        httpPost = new HttpPost(url + "/" + file.getName());

        MultipartEntity entity = new MultipartEntity();
        entity.addPart("filename", new StringBody(file.getName(), Charset.forName("UTF-8")));
        File f = new File(file.getAbsolutePath());
        entity.addPart("file", new FileBody(f));
        Log.d("DD1380", "HttpFileExist: " + f.exists());
        httpPost.setEntity(entity);

        // Send the file to the remote server
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), CONNECTION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(httpClient.getParams(), DATARETRIEVAL_TIMEOUT);
        HttpResponse response;
        BufferedReader reader;
        String line = null;
        try {
            response = httpClient.execute(httpPost);

            reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
            if((line = reader.readLine()) != null)
                isSuccesful = (line.toLowerCase().trim().equals("true") || !line.toLowerCase().trim().equals("false"));
        } catch (ClientProtocolException e2) {
            e2.printStackTrace();
            errorMessage = e2.getMessage();
        } catch (IOException e2) {
            e2.printStackTrace();
            errorMessage = e2.getMessage();
        } finally {
            httpClient.getConnectionManager().shutdown();
        }


        return isSuccesful;
    }
}
