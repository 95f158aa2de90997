/*
 * Runs one callback on an AsyncTask worker thread and, once it returns, a second one on the UI
 * thread, so callers can pass two lambdas instead of subclassing AsyncTask.
 */
package com.lanritor.zalrovia.domain.util;

import android.os.AsyncTask;

public class LambdaTask extends AsyncTask<Void, Void, Void> {

    private DoInBackground doInBackground;
    private OnPostExecute onPostExecute;


    public LambdaTask(DoInBackground doInBackground, OnPostExecute onPostExecute) {
        this.doInBackground = doInBackground;
        this.onPostExecute = onPostExecute;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // If this callback throws, the post-execute callback is never run.
        doInBackground.function();
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // Called on the UI thread, so this callback may touch views.
        onPostExecute.function();
        super.onPostExecute(aVoid);
    }

    public interface DoInBackground {
        void function();
    }

    public interface OnPostExecute {
        void function();
    }
}
