/*
 * Asks the user to confirm quitting and returns an observable that emits true for OK or false for
 * Cancel, then completes. The dialog is built inside Observable.create, so nothing appears until
 * someone subscribes, and each subscription shows a new dialog. Because it creates Android views,
 * the subscription has to happen on the main thread.
 */
package com.lanritor.zalrovia.presentation.zalrovia;

import android.app.AlertDialog;
import android.content.Context;

import com.lanritor.zalrovia.R;

import io.reactivex.Observable;

public class ZalroviaQuitDialog {


    Context context;

    public ZalroviaQuitDialog(Context context) {
        this.context = context;
    }

    /**
     * Warns that quitting stops all recordings. Closing the dialog with back or a tap outside
     * emits nothing and leaves the observable open.
     */
    public Observable<Boolean> showForZalroviaView() {
        return Observable.<Boolean>create(emitter -> {
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setTitle("Quit")
                    .setMessage("Are you sure you want to quit ZALROVIA?\n Doing so will stop all recordings")
                    .setPositiveButton("OK", (dialog1, which) -> {
                        emitter.onNext(true);
                        emitter.onComplete();
                    })
                    .setNegativeButton("Cancel", (dialog12, which) -> {
                        emitter.onNext(false);
                        emitter.onComplete();
                    })
                    .setIcon(R.drawable.ic_warning_white_24dp)
                    .show();
        });
    }

    /**
     * Same dialog without the recordings warning, with the same open-ended behavior on back or an
     * outside tap.
     */
    public Observable<Boolean> showForLoginAndSigupActivity() {
        return Observable.<Boolean>create(emitter -> {
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setTitle("Quit")
                    .setMessage("Are you sure you want to quit ZALROVIA?")
                    .setPositiveButton("OK", (dialog1, which) -> {
                        emitter.onNext(true);
                        emitter.onComplete();
                    })
                    .setNegativeButton("Cancel", (dialog12, which) -> {
                        emitter.onNext(false);
                        emitter.onComplete();
                    })
                    .setIcon(R.drawable.ic_warning_white_24dp)
                    .show();
        });
    }

}
