package com.taldera.sdk.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * A utility for easily reading and writing files to disk
 *
 */
@SuppressWarnings("All")
public class FileUtils
{
    /**
     * A listener for when the file load is complete
     */
    public interface LoadFromFileListener
    {
        /**
         * Callback for when the file is loaded
         *
         * @param data the file load result data string
         */
        void didLoadFileData(String data);
    }

    /**
     * A listener for when file write is complete
     */
    public interface WriteToFileListener
    {
        /**
         * Callback for when the file write is complete
         *
         * @param success true if the file write was successful and false if it was not
         */
        void didWriteToDisk(boolean success);
    }

    /**
     * Base class storing the shared info of an asynchronous file load request
     */
    private static class FileLoadRequest
    {
        /**
         * Shared result slot: data is null until a read succeeds, and stays null when the file is
         * missing, unreadable or no stream was opened. A null listener is allowed and simply gets
         * no callback.
         */
        public Context context;
        public String  data;
        public LoadFromFileListener listener;
    }

    /**
     * A class to store asynchronous file load info for loading raw app assets even in the background
     */
    private static class LoadRawFileRequest extends FileLoadRequest
    {
        /**
         * Raw resource ID passed to openRawResource; it is used only when this request goes
         * through readFileData.
         */
        public int resourceId;

        public LoadRawFileRequest(Context context, int resourceId, LoadFromFileListener listener)
        {
            super();
            this.context = context;
            this.resourceId = resourceId;
            this.listener = listener;
        }
    }

    /**
     * A class to store asynchronous file load info for loading files from disk even in the background
     */
    private static class LoadFileRequest extends FileLoadRequest
    {
        public String fileName;

        public LoadFileRequest(Context context, String fileName, LoadFromFileListener listener)
        {
            super();
            this.context = context;
            this.fileName = fileName;
            this.listener = listener;
        }
    }

    /**
     * A class to store asynchronous file write info for writing files to disk even in the background
     */
    private static class WriteFileRequest
    {
        public Context            context;
        public String             fileName;
        public String             data;
        public WriteToFileListener listener;
        /**
         * Starts false and becomes true only after write and close both return without an
         * IOException. The listener is given this value.
         */
        public boolean            written;

        public WriteFileRequest(Context context, String fileName, String data, WriteToFileListener listener)
        {
            this.context = context;
            this.fileName = fileName;
            this.data = data;
            this.listener = listener;
            this.written = false;
        }
    }

    /**
     * An async task for loading app assets without the UI thread blocking the loading
     */
    private static class LoadRawFileTask extends AsyncTask<LoadRawFileRequest, Object, LoadRawFileRequest>
    {
        /**
         * Runs on a worker thread, so the file is read off the UI thread.
         */
        @Override
        protected LoadRawFileRequest doInBackground(LoadRawFileRequest... params)
        {
            return loadInBackground(params);
        }

        /**
         * Runs on the UI thread, so listeners can touch views directly.
         */
        @Override
        protected void onPostExecute(LoadRawFileRequest loadRawFileRequest)
        {
            deliverLoadResult(loadRawFileRequest);
        }

        /**
         * Perform the file load in the background
         *
         * @param params the list of load requests for the asynchronous task
         * @return the LoadRawFileRequest data structure that contains the loaded file contents
         */
        protected LoadRawFileRequest loadInBackground(LoadRawFileRequest... params)
        {
            // Only the first request is processed, and any extra requests passed to execute are
            // ignored. With no requests the task returns null and no callback fires.
            if (params != null && params.length > 0)
            {
                LoadRawFileRequest req = params[0];

                // Cleared first so that a reused request cannot report stale contents if this read
                // fails.
                req.data = null;
                // The cast holds because readFileData returns the same object it was given.
                req = (LoadRawFileRequest) readFileData(req);
                return req;
            }

            return null;
        }

        /**
         * Deliver the file load result on the UI thread
         *
         * @param req the request that was filled out during the file load operation
         */
        protected void deliverLoadResult(LoadRawFileRequest req)
        {
            // A null result (no request was passed) produces no callback at all.
            if (req != null)
            {
                if (req.listener != null)
                {
                    // data may be null for a missing or unreadable file, so listeners must handle
                    // null separately from "" (an empty file).
                    req.listener.didLoadFileData(req.data);
                }
            }
        }
    }

    /**
     * An async task for loading files from disk without the UI thread blocking the loading
     */
    private static class LoadFileTask extends AsyncTask<LoadFileRequest, Object, LoadFileRequest>
    {
        /**
         * Same flow as LoadRawFileTask, but it reads from the app's internal files directory.
         */
        @Override
        protected LoadFileRequest doInBackground(LoadFileRequest... params)
        {
            return loadInBackground(params);
        }

        @Override
        protected void onPostExecute(LoadFileRequest loadFileRequest)
        {
            deliverLoadResult(loadFileRequest);
        }

        /**
         * Perform the file load in the background
         *
         * @param params the list of load requests for the asynchronous task
         * @return the LoadFileRequest data structure that contains the loaded file contents
         */
        protected LoadFileRequest loadInBackground(LoadFileRequest... params)
        {
            // Only params[0] is used. With no requests the task returns null and no callback
            // fires.
            if (params != null && params.length > 0)
            {
                LoadFileRequest req = params[0];

                // Cleared so a failed read reports null rather than stale data.
                req.data = null;
                req = (LoadFileRequest) readFileData(req);
                return req;
            }

            return null;
        }

        /**
         * Deliver the file load result on the UI thread
         *
         * @param req the request that was filled out during the file load operation
         */
        protected void deliverLoadResult(LoadFileRequest req)
        {
            if (req != null)
            {
                if (req.listener != null)
                {
                    // data is null when the file does not exist or could not be read.
                    req.listener.didLoadFileData(req.data);
                }
            }
        }
    }

    /**
     * An async task for writing files to disk without the UI thread blocking the write
     */
    private static class WriteToFileTask extends AsyncTask<WriteFileRequest, Object, WriteFileRequest>
    {
        @Override
        protected WriteFileRequest doInBackground(WriteFileRequest... params)
        {
            return writeInBackground(params);
        }

        @Override
        protected void onPostExecute(WriteFileRequest writeFileRequest)
        {
            deliverWriteResult(writeFileRequest);
        }

        /**
         * Perform the file write in the background
         *
         * @param params the list of write requests for the asynchronous task
         * @return the WriteFileRequest data structure that holds the write result
         */
        protected WriteFileRequest writeInBackground(WriteFileRequest... params)
        {
            if (params != null && params.length > 0)
            {
                WriteFileRequest req = params[0];

                try
                {
                    // MODE_PRIVATE truncates any existing file of this name in internal storage
                    // instead of appending. A missing directory or an invalid name throws
                    // FileNotFoundException, which is caught below as an IOException.
                    OutputStreamWriter outputStreamWriter =
                            new OutputStreamWriter(req.context.openFileOutput(
                                    req.fileName, Context.MODE_PRIVATE));
                    // Encodes with the platform default charset, which is the same charset the
                    // readers use, so text round-trips.
                    try
                    {
                        outputStreamWriter.write(req.data);
                    }
                    finally
                    {
                        outputStreamWriter.close();
                    }
                    // Set only after close, because close flushes the buffered text; a failed
                    // flush therefore reports false.
                    req.written = true;
                }
                catch (IOException e)
                {
                    Log.e(getClass().getSimpleName(), "File write failed: " + e.toString());
                }

                // Returned on failure too, so the listener still receives false.
                return req;
            }

            return null;
        }

        /**
         * Deliver the file write result on the UI thread
         *
         * @param req the request that was filled out during the file write operation
         */
        protected void deliverWriteResult(WriteFileRequest req)
        {
            if (req != null)
            {
                if (req.listener != null)
                {
                    req.listener.didWriteToDisk(req.written);
                }
            }
        }
    }

    /////////////////////////////////////
    //        Public Methods
    /////////////////////////////////////

    /**
     * Load a file from the app resources using an asynchronous task to perform the file load
     *
     * @param context    the application's activity context
     * @param resourceId the resource ID for raw app asset we want to load
     * @param listener   a listener for callback when the file load is complete
     */
    public static void loadRawFile(Context context,
                                   int resourceId,
                                   LoadFromFileListener listener)
    {
        LoadRawFileRequest req = new LoadRawFileRequest(context, resourceId, listener);

        // AsyncTask.execute must be called on the UI thread. This returns at once, and the result
        // arrives later through the listener.
        new LoadRawFileTask().execute(req);
    }

    /**
     * Load a file from disk using an asynchronous task to perform the file load
     *
     * @param context  the application's activity context
     * @param filename the filename to load
     * @param listener a listener for callback when the file load is complete
     */
    public static void loadFile(Context context,
                                String filename,
                                LoadFromFileListener listener)
    {
        LoadFileRequest req = new LoadFileRequest(context, filename, listener);

        // Returns immediately. The listener gets the contents, or null, on the UI thread.
        new LoadFileTask().execute(req);
    }

    /**
     * Write a file to disk using an asynchronous task to perform the write
     *
     * @param context  the application's activity context
     * @param filename the filename to write to disk
     * @param data     the data to write to disk
     * @param listener a listener for callback when the file write is complete
     */
    public static void writeToFile(Context context,
                                   String filename,
                                   String data,
                                   WriteToFileListener listener)
    {
        WriteFileRequest req = new WriteFileRequest(context, filename, data, listener);

        // Returns immediately. The listener gets the success flag on the UI thread.
        new WriteToFileTask().execute(req);
    }

    /**
     * Synchronously write to the file system, this blocks the calling thread
     *
     * @param context  the context
     * @param filename the file name
     * @param data     the data to be saved
     * @return true if the write succeeded, false otherwise
     */
    public static boolean writeToFileSynchronously(Context context,
                                                   String filename,
                                                   String data)
    {
        try
        {
            // Blocks the calling thread and replaces any existing contents of the file.
            OutputStreamWriter outputStreamWriter =
                    new OutputStreamWriter(context.openFileOutput(filename, Context.MODE_PRIVATE));
            try
            {
                outputStreamWriter.write(data);
            }
            finally
            {
                outputStreamWriter.close();
            }
            // Reached only after close has flushed everything without an IOException.
            return true;
        }
        catch (IOException e)
        {
            Log.e("FileUtils", "File write failed: " + e.toString());
        }

        return false;
    }

    /**
     * Synchronously read from the file system, this blocks the calling thread
     *
     * @param context  the context
     * @param filename the file name
     * @return the data at the filename
     */
    public static String loadFileSynchronously(Context context,
                                               String filename)
    {
        // Stays null when the file is missing or a read fails. An existing empty file returns ""
        // instead.
        String data = null;

        try
        {
            InputStream inputStream = context.openFileInput(filename);

            if (inputStream != null)
            {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString;
                StringBuilder stringBuilder = new StringBuilder();

                // readLine strips "\n", "\r" and "\r\n", and one "\n" is appended per line. For
                // example, "a\r\nb" becomes "a\nb\n", so a trailing newline is added even when the
                // file had none.
                while ((receiveString = bufferedReader.readLine()) != null)
                {
                    stringBuilder.append(receiveString).append("\n");
                }

                data = stringBuilder.toString();

                // Closing the reader also closes inputStream; the later close calls repeat that.
                inputStreamReader.close();
                inputStream.close();
                bufferedReader.close();
            }
        }
        catch (FileNotFoundException e)
        {
            Log.w("FileUtils.Synchronously", "File not found: " + e.toString());
        }
        catch (IOException e)
        {
            Log.e("FileUtils.Synchronously", "Cannot read file: " + e.toString());
        }

        return data;
    }

    /////////////////////////////////////
    //        Private Methods
    /////////////////////////////////////

    /**
     * Read the file data when loading from disk or app assets
     *
     * @param req the FileLoadRequest data structure that specifies which file to read
     * @return the FileLoadRequest data structure that now has the data that was loaded from disk or the asset raw file loading
     */
    private static FileLoadRequest readFileData(FileLoadRequest req)
    {
        try
        {
            InputStream inputStream = null;

            // Chooses the source by request type. Any other subclass leaves inputStream null, and
            // data is left untouched.
            if (req instanceof LoadRawFileRequest)
            {
                LoadRawFileRequest rawReq = (LoadRawFileRequest) req;
                inputStream = req.context.getResources().openRawResource(rawReq.resourceId);
            }
            else if (req instanceof LoadFileRequest)
            {
                LoadFileRequest loadReq = (LoadFileRequest) req;
                // Throws FileNotFoundException when the file does not exist; that case is logged
                // as a warning and leaves data null.
                inputStream = req.context.openFileInput(loadReq.fileName);
            }

            if (inputStream != null)
            {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString;
                StringBuilder stringBuilder = new StringBuilder();

                while ((receiveString = bufferedReader.readLine()) != null)
                {
                    // Line endings are normalised to "\n", and the last line always gets one
                    // appended.
                    stringBuilder.append(receiveString).append("\n");
                }

                req.data = stringBuilder.toString();

                inputStreamReader.close();
                inputStream.close();
                bufferedReader.close();
            }
        }
        catch (FileNotFoundException e)
        {
            Log.w("FileUtils.loadFile", "File not found: " + e.toString());
        }
        catch (IOException e)
        {
            Log.e("FileUtils.loadFile", "Cannot read file: " + e.toString());
        }

        // Always the same request object, with data filled in or left as it was.
        return req;
    }
}
