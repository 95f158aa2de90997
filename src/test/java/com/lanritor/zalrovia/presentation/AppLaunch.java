package com.lanritor.zalrovia.presentation;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.EditText;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.infrastructure.share.QRCodeCameraActivity;
import com.lanritor.zalrovia.presentation.loginandsignup.LoginAndSignupActivity;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaActivity;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Opens the app as a user does (run under ZalroviaApplication): the launcher MainActivity and the
 * screen it starts, and on a fresh install the setup without a password through to the main screen.
 */
public final class AppLaunch {

    private AppLaunch() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Launches MainActivity, as a start of the app, and returns the screen it opens. */
    public static Activity launch() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Android hands the bound ZalroviaService's binder to ZalroviaActivity; here Robolectric does.
        Intent service = new Intent(RuntimeEnvironment.getApplication(), ZalroviaService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                service, service.getComponent(),
                Robolectric.buildService(ZalroviaService.class, service).create().get().onBind(service));
        Activity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return open(launcher);
    }

    /** Builds the activity that the given one started last. */
    public static Activity open(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " opens a screen", next);
        Class<? extends Activity> screen = next.getComponent().getClassName().equals(
                ZalroviaActivity.class.getName()) ? ZalroviaActivity.class : LoginAndSignupActivity.class;
        Activity opened = Robolectric.buildActivity(screen, next).setup().get();
        idle();
        return opened;
    }

    /** A fresh install's first-run setup without a password, through to the main screen. */
    public static ZalroviaActivity mainScreen() {
        Activity setup = launch();
        setup.findViewById(R.id.login_and_signup_button).performClick();
        idle();
        ((EditText) setup.findViewById(R.id.first_name_edit_text)).setText("Jane");
        ((EditText) setup.findViewById(R.id.last_name_edit_text)).setText("Doe");
        ((EditText) setup.findViewById(R.id.last_four)).setText("1234");
        setup.findViewById(R.id.signup_next_button).performClick();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Activity main = open(setup);
        assertEquals(ZalroviaActivity.class, main.getClass());
        return (ZalroviaActivity) main;
    }

    /**
     * Opens the QRCodeCameraActivity the app started last, which hands over to the ZXing Barcode
     * Scanner app, and hands it that app's result for a scanned code holding the given text.
     */
    public static void scanQrCode(String text) {
        Intent scan = new Intent("com.google.zxing.client.android.SCAN").addCategory(Intent.CATEGORY_DEFAULT);
        ResolveInfo scanner = new ResolveInfo();
        scanner.activityInfo = new ActivityInfo();
        scanner.activityInfo.packageName = "com.google.zxing.client.android";
        scanner.activityInfo.name = "com.google.zxing.client.android.CaptureActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(scan, scanner);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QRCodeCameraActivity.class.getName(), started.getComponent().getClassName());
        Activity camera = Robolectric.buildActivity(QRCodeCameraActivity.class, started).setup().get();
        Intent scanning = shadowOf(camera).getNextStartedActivity();
        assertEquals(scan.getAction(), scanning.getAction());
        shadowOf(camera).receiveResult(scanning, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", text).putExtra("SCAN_RESULT_FORMAT", "QR_CODE"));
        idle();
    }
}
