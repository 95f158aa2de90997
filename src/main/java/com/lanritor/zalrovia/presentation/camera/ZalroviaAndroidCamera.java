/*
 * Starts the camera screen for one picture and returns its outcome, passing the target path in and
 * the result back through the shared ZalroviaCameraViewModel.
 */
package com.lanritor.zalrovia.presentation.camera;

import android.content.Context;
import android.content.Intent;

import com.lanritor.zalrovia.domain.interactor.old.ZalroviaCamera;

import io.reactivex.Observable;

public class ZalroviaAndroidCamera implements ZalroviaCamera {

    final ZalroviaCameraViewModel cameraViewModel;
    final Context context;


    public ZalroviaAndroidCamera(Context context, ZalroviaCameraViewModel cameraViewModel) {
        this.context = context;
        this.cameraViewModel = cameraViewModel;
    }


    @Override
    public Observable<Boolean> takeScreenshotAndSaveIt(String pathToSavedImage) {
        cameraViewModel.setPicturePath(pathToSavedImage);
        Intent intent = new Intent(context, ZalroviaCameraActivity.class);
        // Needed because the context may not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // Emits true once on success, and a false first result completes with nothing emitted; the
        // caller must subscribe before the camera screen reports.
        return cameraViewModel.pictureTaken().take(1).filter(picWasTaken -> picWasTaken);
    }
}
