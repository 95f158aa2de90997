/*
 * Runs the device camera app for one photo and delivers the outcome through the injected
 * ZalroviaCameraViewModel. onCreate launches the capture into a temporary cache file, and
 * onSaveInstanceState keeps that file's path across recreation. onActivityResult then turns the
 * image upright from its EXIF orientation, copies it to the path held in the view model, deletes
 * the temporary file, and publishes true or false before finishing. The view model's picture path
 * must be set before this activity starts.
 */
package com.lanritor.zalrovia.presentation.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.lanritor.zalrovia.di.ZalroviaApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.inject.Inject;

public class ZalroviaCameraActivity extends Activity {
    @Inject
    ZalroviaCameraViewModel cameraViewModel;
    /**
     * Temporary capture file, set in onCreate or restored from saved state and cleared once
     * copied.
     */
    File tempFile;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ZalroviaApplication) getApplication()).getApplicationComponent().inject(this);

        // A recreated activity only restores the temporary path and does not relaunch the camera,
        // because the earlier capture request is still pending.
        if (savedInstanceState != null) {
            String tempPath = savedInstanceState.getString("tempFile");
            if (tempPath != null) {
                tempFile = new File(tempPath);
            }
            return;
        }

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go

            tempFile = new File(getExternalCacheDir(), "temp.jpg");
            Uri uri = Uri.fromFile(tempFile);
            // From API 24 on, file URIs handed to another app are rejected, so a FileProvider
            // content URI with authority package name plus ".provider" is used instead.
            if (Build.VERSION.SDK_INT >= 24) {
                uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", tempFile);
            }
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // Request code 1000 is the only one onActivityResult accepts.
            startActivityForResult(takePictureIntent, 1000);
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (tempFile != null) {
            outState.putString("tempFile", tempFile.getAbsolutePath());
        }
    }

    /**
     * Overwrites dst and copies in 1024-byte chunks until read returns -1. Streams are closed
     * whether or not the copy throws.
     */
    public void copy(File src, File dst) throws IOException {
        InputStream in = new FileInputStream(src);
        try {
            // Opened inside the outer try so the input stream is still closed if opening dst
            // fails.
            OutputStream out = new FileOutputStream(dst);
            try {
                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancel or any other request code is reported as false.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            File savedLocation = new File(cameraViewModel.getPicturePath());
            savedLocation.getParentFile().mkdirs();
            try {
                // Rotation rewrites the temporary file, then its bytes are copied to the target
                // and the file is removed; clearing the field keeps onSaveInstanceState from
                // saving a deleted path.
                if (!(tempFile == null)) {
                    tempFile = rotatePicture(tempFile);
                    copy(tempFile, savedLocation);
                    tempFile.delete();
                    tempFile = null;
                }
            } catch (IOException e) {
                // An IOException is logged and reported as false.
                e.printStackTrace();
                cameraViewModel.pictureTaken(false);
                finish();
                return;
            }
            cameraViewModel.pictureTaken(true);
            finish();
        } else {
            cameraViewModel.pictureTaken(false);
            finish();
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private File rotatePicture(File file) throws IOException {
        ExifInterface ei = new ExifInterface(file.getAbsolutePath());
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);

        int rotate = 0;
        // Maps EXIF orientation to degrees: ROTATE_90 gives 90, ROTATE_180 gives -180, ROTATE_270
        // gives -90 (a quarter turn the other way, equal to 270), and any other value keeps 0.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotate = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotate = -180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotate = -90;
                break;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // ARGB_8888 uses four bytes per pixel, so a 4000 by 3000 photo decodes to 48,000,000 bytes
        // before rotation.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);

        Matrix matrix = new Matrix();
        matrix.postRotate(rotate);

        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        OutputStream os = new FileOutputStream(file.getAbsoluteFile());
        // Overwrites the same file as JPEG at quality 50, so even an unrotated photo is
        // re-encoded.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, os);

        os.close();
        // Returns a File for the field's path, which matches the argument's path in the one call
        // above.
        return new File(tempFile.getAbsolutePath());
    }
}
