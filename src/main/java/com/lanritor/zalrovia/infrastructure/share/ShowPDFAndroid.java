/*
 * Opens a PDF file in a viewer the user picks from a chooser, wrapped in an Observable that emits
 * true once the activity has been started.
 */
package com.lanritor.zalrovia.infrastructure.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lanritor.zalrovia.domain.interactor.old.ShowPDF;

import io.reactivex.Observable;

import java.io.File;

public class ShowPDFAndroid implements ShowPDF {

    final Context context;

    public ShowPDFAndroid(Context context) {
        this.context = context;
    }

    @Override
    public Observable<Boolean> show(String filepath) {

        // fromCallable runs nothing until subscription, and an exception from startActivity
        // reaches the subscriber as an error instead of true.
        return Observable.fromCallable(() -> {

            Intent target = new Intent(Intent.ACTION_VIEW);
            target.setDataAndType(Uri.fromFile(new File(filepath)), "application/pdf");
            target.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Intent intent = Intent.createChooser(target, "Open PDF");
            // The chooser is the intent actually started, so it needs FLAG_ACTIVITY_NEW_TASK as
            // well when the context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(intent);

            return true;
        });
    }
}
