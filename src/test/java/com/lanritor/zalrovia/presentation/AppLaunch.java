package com.lanritor.zalrovia.presentation;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.EditText;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.infrastructure.share.QRCodeCameraActivity;
import com.lanritor.zalrovia.presentation.loginandsignup.LoginAndSignupActivity;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaActivity;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaService;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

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

    /**
     * For each test of a class that starts the app: the notification and event buses are static, so
     * the singletons (and ticking sensors) of the apps that earlier tests of the class started stay
     * subscribed to them, and their threads run on after the test. The crash handler that each app
     * installs as it starts logs an uncaught error and ends the JVM; the errors of those earlier apps
     * reach neither it, also while the next test's app starts, nor the JVM's end after the last test.
     */
    public static TestRule ignoringEarlierAppsErrors() {
        return new ExternalResource() {
            @Override
            protected void before() {
                Thread.setDefaultUncaughtExceptionHandler(null);
                RxJavaPlugins.setErrorHandler(e -> { });
            }

            @Override
            protected void after() {
                // RxJava's error handler stays: the next app installs its crash handler before before()
                Thread.setDefaultUncaughtExceptionHandler(null);
                for (Thread thread : Thread.getAllStackTraces().keySet()) {
                    thread.setUncaughtExceptionHandler((t, e) -> e.printStackTrace());
                }
            }
        };
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first column of each row that the query finds in the app's database. */
    public static List<String> rows(String sql) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("ZALROVIA.db").getPath(), null, 0);
        List<String> rows = new ArrayList<>();
        try (Cursor cursor = db.rawQuery(sql, null)) {
            while (cursor.moveToNext()) rows.add(cursor.getString(0));
        }
        return rows;
    }

    /** Types the digits on the open number pad and presses Ok. */
    public static void numPad(String digits) {
        AlertDialog pad = (AlertDialog) ShadowDialog.getLatestDialog();
        int[] keys = {R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4,
                R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9};
        for (char c : digits.toCharArray()) {
            pad.findViewById(keys[c - '0']).performClick();
        }
        pad.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Runs the action with System.exit held back (the test JVM runs with
     * -Djava.security.manager=allow) and returns the status the app asked to exit with, or -1.
     */
    public static int exitStatusOf(Runnable action) {
        int[] status = {-1};
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(java.security.Permission perm) { }
            @Override public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        try {
            action.run();
        } catch (SecurityException expected) {
            // the app asked to end the process
        } finally {
            System.setSecurityManager(previous);
        }
        return status[0];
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
