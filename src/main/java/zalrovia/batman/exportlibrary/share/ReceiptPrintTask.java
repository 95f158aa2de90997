/*
 * Prints bitmaps on a background thread through StarPortablePrintHelper and reports the outcome
 * with toasts. setContext must be called before execute. doInBackground stores any exception, and
 * onPostExecute reads it to choose the message.
 */
package zalrovia.batman.exportlibrary.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.Toast;

public class ReceiptPrintTask extends AsyncTask<Bitmap, Void, Void> {

    private Context context;
    private Exception e = null;

    public ReceiptPrintTask setContext(Context context) {
        this.context = context;
        return this;
    }

    @Override
    protected Void doInBackground(Bitmap... files) {
        // Toast.makeText needs a Looper on the calling thread, and the AsyncTask worker thread has
        // none by default.
        if (Looper.myLooper() == null)
            Looper.prepare();

        // The try wraps the whole loop, so the first failing bitmap stops all the remaining ones.
        try {
            Toast.makeText(context, "Printing...", Toast.LENGTH_LONG).show();

            for (Bitmap file : files) {
                StarPortablePrintHelper.printImageFromBitmap(context, file, 832, true, false);
            }

        } catch(Exception e) {
            this.e = e;
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (e!=null) {
            e.printStackTrace();
            Toast.makeText(context, "Print Failure: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        else
            Toast.makeText(context, "Document sent to printer.", Toast.LENGTH_SHORT).show();
    }
}
