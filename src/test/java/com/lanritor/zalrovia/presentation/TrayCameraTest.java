/*
 * Checks that a photo taken through a patient's tray camera tile is stored even when the camera
 * screen is recreated, as on a screen turn, while the outside camera app is open. The app is
 * started and a patient added, a camera app is registered, and the CAMERA tile opens
 * ZalroviaCameraActivity, which must fire an image-capture intent. The test then writes the photo
 * file the camera app would leave, recreates the screen, checks that no second capture starts, and
 * hands the new instance an OK result. The patient must then have pictures.
 */
package com.lanritor.zalrovia.presentation;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.presentation.camera.ZalroviaCameraActivity;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaActivity;

import zalrovia.batman.patientlibrary.PatientModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static com.lanritor.zalrovia.presentation.HomeScreenTest.addPatient;
import static com.lanritor.zalrovia.presentation.HomeScreenTest.await;
import static com.lanritor.zalrovia.presentation.HomeScreenTest.tapTrayTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tray's camera tile when the screen turns while the camera app is open. A class of its own:
 * the FileProvider keeps the first test's storage folder for the rest of its JVM.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = ZalroviaApplication.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class TrayCameraTest {

    /**
     * Uses the same launch rule as StartTest, since this test starts the app through
     * StartTest.start().
     */
    @Rule
    public final TestRule earlierApps = AppLaunch.ignoringEarlierAppsErrors();

    @Test
    public void photoIsStoredAlsoWhenTheScreenTurnsDuringTheCapture() throws Exception {
        ZalroviaActivity activity = StartTest.start();
        PatientModel added = addPatient(activity);
        // Registers an activity for ACTION_IMAGE_CAPTURE with the shadow package manager, so a
        // query for that intent finds a handler. Robolectric's package manager has none unless one
        // is added.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        tapTrayTile(activity, "CAMERA");
        ActivityController<ZalroviaCameraActivity> controller =
                Robolectric.buildActivity(ZalroviaCameraActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        // The camera screen, once set up, must already have started the capture intent.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(controller.get()).getNextStartedActivity().getAction());
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // Writes a 40x30 JPEG as temp.jpg in the camera screen's external cache folder, where the
        // photo is expected to land once the capture finishes.
        try (FileOutputStream out = new FileOutputStream(new File(controller.get().getExternalCacheDir(), "temp.jpg"))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The new screen starts no second capture and takes the photo the first one asked for
        controller.recreate();
        // After recreate(), controller.get() is the new instance, so this checks that the new
        // instance started nothing.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        // Request code 1000 and a null data Intent are delivered, so the photo is found only
        // through temp.jpg written above.
        controller.get().onActivityResult(1000, Activity.RESULT_OK, null);
        await(() -> HomeScreenTest.app().getApplicationComponent().patientTrackingIO().hasPictures(added.getId()));
    }
}
