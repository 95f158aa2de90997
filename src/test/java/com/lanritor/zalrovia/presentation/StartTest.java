package com.lanritor.zalrovia.presentation;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.presentation.loginandsignup.LoginAndSignupActivity;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaActivity;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start as a user opens it: the launcher MainActivity under ZalroviaApplication opens
 * ZalroviaActivity, whose first screen is the patient list; that screen is written to
 * target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = ZalroviaApplication.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class StartTest {

    @Rule
    public final TestRule earlierApps = AppLaunch.ignoringEarlierAppsErrors();

    /** The main screen's controller, from the last start(). */
    static ActivityController<ZalroviaActivity> main;

    /** The permissions the main screen asks for, granted as the user would at the prompt. */
    static void grantStartPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Launches MainActivity and returns the screen it opens. */
    static Activity launch() {
        grantStartPermissions();
        // Android hands a bound service's binder to the caller; here Robolectric does, from the
        // real ZalroviaService.
        Intent service = new Intent(RuntimeEnvironment.getApplication(), ZalroviaService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                service, service.getComponent(),
                Robolectric.buildService(ZalroviaService.class, service).create().get().onBind(service));
        Activity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertNotNull("the launcher opens the next screen", next);
        assertTrue(launcher.isFinishing());
        Class<? extends Activity> screen = next.getComponent().getClassName().equals(
                ZalroviaActivity.class.getName()) ? ZalroviaActivity.class : LoginAndSignupActivity.class;
        Activity opened = Robolectric.buildActivity(screen, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return opened;
    }

    /**
     * The app's start through to the patient list: on a fresh install that is the first-run setup
     * (callsign Alpha, name and last four, no password), which then opens the main screen.
     */
    static ZalroviaActivity start() {
        Activity opened = launch();
        if (opened instanceof ZalroviaActivity) return (ZalroviaActivity) opened;
        opened.findViewById(R.id.login_and_signup_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) opened.findViewById(R.id.signup_callsign_edit_text)).setText("Alpha");
        ((EditText) opened.findViewById(R.id.first_name_edit_text)).setText("Jane");
        ((EditText) opened.findViewById(R.id.last_name_edit_text)).setText("Doe");
        ((EditText) opened.findViewById(R.id.last_four)).setText("1234");
        ImageButton nextButton = opened.findViewById(R.id.signup_next_button);
        // The user sees the Next button: shown, with its image, finger-sized
        assertTrue(nextButton.isShown() && nextButton.getDrawable() != null && nextButton.getWidth() >= 48 && nextButton.getHeight() >= 48);
        nextButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(opened).getNextStartedActivity();
        assertEquals(ZalroviaActivity.class.getName(), next.getComponent().getClassName());
        main = Robolectric.buildActivity(ZalroviaActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return main.get();
    }

    /** Draws the activity's window into a PNG file. */
    static void writeScreen(Activity activity, File png) throws Exception {
        Bitmap bitmap = Contrast.drawn(activity.getWindow().getDecorView());
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void launcherOpensItsScreenAndWritesIt() throws Exception {
        Activity opened = launch();
        File png = new File("target/start-screen.png");
        writeScreen(opened, png);
        assertTrue(png.length() > 0);
        // The start copies the wallpaper from the assets
        assertNotNull(BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory(), "Zalrovia/Wallpaper.jpg").getPath()));
    }

    @Test
    public void startShowsThePatientList() throws Exception {
        ZalroviaActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.patients_recycler_view);
        assertNotNull("the patient list is the main screen", list);
        writeScreen(activity, new File("target/main-screen.png"));
    }

    @Test
    public void altitudeChamberStartOpensTheAltitudeScreen() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("is_altitude_chamber", true).commit();
        ZalroviaActivity activity = start();
        View readout = activity.findViewById(R.id.altitude_value);
        assertNotNull("the altitude screen is the main screen", readout);
        assertTrue(readout.isShown());
    }

    @Test
    public void demoEndsSevenDaysAfterTheFirstStart() {
        long before = System.currentTimeMillis();
        start();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        long killTime = prefs.getLong("kill_time", -1L);
        assertTrue(killTime >= before + 604800000L && killTime <= System.currentTimeMillis() + 604800000L);

        // Seven days on, the next open shows the demo is over and dismissing it closes the app.
        prefs.edit().putLong("kill_time", before - 1).commit();
        ZalroviaActivity later = Robolectric.buildActivity(ZalroviaActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ZalroviaActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Demo Over", shadowOf(dialog).getTitle().toString());
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(later.isFinishing());
        assertTrue(prefs.getBoolean("demo_over", false));
    }

    /** Starts the app, then opens the main screen again with the camera permission taken away. */
    private static ActivityController<ZalroviaActivity> openedWithoutTheCamera() {
        start();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        ActivityController<ZalroviaActivity> asking = Robolectric.buildActivity(ZalroviaActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ZalroviaActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return asking;
    }

    @Test
    public void startWithoutTheCameraPermissionAsksForItThenShowsThePatientList() {
        ActivityController<ZalroviaActivity> asking = openedWithoutTheCamera();
        ShadowActivity.PermissionsRequest request = shadowOf(asking.get()).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(request.requestedPermissions));

        // The prompt covers the screen; the user allows the camera and is back on it
        asking.pause();
        grantStartPermissions();
        asking.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        asking.resume();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull("the patient list is the main screen", asking.get().findViewById(R.id.patients_recycler_view));
        assertNotNull("the toolbar has its items", shadowOf(asking.get()).getOptionsMenu().findItem(R.id.team_lead));
    }

    @Test
    public void startWithTheCameraDeniedForGoodShowsThePatientList() {
        ActivityController<ZalroviaActivity> asking = openedWithoutTheCamera();
        ShadowActivity.PermissionsRequest request = shadowOf(asking.get()).getLastRequestedPermission();

        // The user denies the camera for good (the system shows its prompt no more)
        asking.pause();
        asking.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        asking.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the patient list is the main screen", asking.get().findViewById(R.id.patients_recycler_view));

        // The screen's later checks are denied at once, without a prompt; the screen stays as it is
        Object viewModel = asking.get().getViewModel();
        ShadowActivity.PermissionsRequest again = shadowOf(asking.get()).getLastRequestedPermission();
        asking.get().onRequestPermissionsResult(again.requestCode, again.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("asked no more", again == shadowOf(asking.get()).getLastRequestedPermission());
        assertTrue("not set up again", viewModel == asking.get().getViewModel());
    }
}
