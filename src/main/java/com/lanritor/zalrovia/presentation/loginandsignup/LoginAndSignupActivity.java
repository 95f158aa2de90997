/*
 * Runs the login and signup flow. It attaches a Conductor router to the main frame, builds the
 * dependency component around that router, injects the view model and listener, and hands the
 * component to the application object. It then requests runtime permissions and sets the screen
 * orientation. On each resume with an empty backstack, it reads the stored user and sets either
 * the login or the signup screen as root. A quit chosen from the options menu goes into the view
 * model, which re-emits it on the main thread to the stream subscribed to in onCreate; that stream
 * drives the quit and survey dialogs.
 */
package com.lanritor.zalrovia.presentation.loginandsignup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.di.DaggerLoginAndSignupComponent;
import com.lanritor.zalrovia.di.LoginAndSignupComponent;
import com.lanritor.zalrovia.di.LoginAndSignupModule;
import com.lanritor.zalrovia.domain.valueobject.Password;
import com.lanritor.zalrovia.presentation.Optional;
import com.lanritor.zalrovia.presentation.analytics.ControllerChangeListener;
import com.lanritor.zalrovia.presentation.analytics.UsabilityScaleDialog;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaQuitDialog;
import com.lanritor.zalrovia.presentation.loginandsignup.LoginViews.LoginView;
import com.lanritor.zalrovia.presentation.loginandsignup.SignupViews.SignupView;
import com.bluelinelabs.conductor.Conductor;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;

import java.io.File;
import java.util.ArrayList;

import javax.inject.Inject;

public class LoginAndSignupActivity extends Activity {

    private ZalroviaApplication application;
    /**
     * Holds the external cache path and serves as the parent folder when setRouterRoot checks for
     * the encrypted password file. If it stays null, new File(null, name) resolves the bare file
     * name as a relative path.
     */
    private String PASSWORD_DIRECTORY;
    /**
     * Serves only as a log tag.
     */
    private final String WRITE_EXTERNAL_STORAGE = "write external storage";
    private Router router;
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult, so only this batch's
     * answers are logged.
     */
    private static final int REQUEST_ALL = 116;

    /**
     * Set by component.inject in onCreate and null before that, so no code may use it earlier.
     */
    @Inject
    LoginAndSignupViewModel viewModel;

    @Inject
    ControllerChangeListener controllerChangeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_activity);

        final FrameLayout container = (FrameLayout) findViewById(R.id.main_frame);
        // When savedInstanceState is present, Conductor restores the previous backstack. That is
        // why setRouterRoot sets a root only when the stack is empty.
        router = Conductor.attachRouter(this, container, savedInstanceState);

        application = (ZalroviaApplication) getApplicationContext();
        // getExternalCacheDir returns null when external storage is unavailable; the directory
        // then stays null.
        File externalCacheDir = application.getExternalCacheDir();
        if (externalCacheDir != null) {
            PASSWORD_DIRECTORY = externalCacheDir.toString();
        }

        // The module is given this router, so the navigation it builds moves screens inside this
        // activity's container; the router therefore has to be attached first.
        LoginAndSignupComponent loginAndSignupComponent =
                DaggerLoginAndSignupComponent.builder()
                        .applicationComponent(application.getApplicationComponent())
                        .loginAndSignupModule(new LoginAndSignupModule(router, application, this)).build();

        // Has to run before the viewModel subscription below, or that call would hit a null field.
        loginAndSignupComponent.inject(this);

        application.setLoginAndSignupComponent(loginAndSignupComponent);

        // Runs on every onCreate, rotation included, but only permissions not yet granted are
        // requested.
        checkPermissions();

        // Confirm quitting, then show the usability survey before exiting the app
        viewModel.onShowQuitWindow()
                .subscribe(optional -> {
                    // filter drops a "no" answer, so nothing further happens. A "yes" opens the
                    // usability scale dialog, and whatever it emits ends the app.
                    new ZalroviaQuitDialog(this).showForLoginAndSigupActivity()
                            .filter(quit -> quit)
                            .flatMap(quit -> new UsabilityScaleDialog(this).show())
                            .subscribe(didShow -> {
                                // finishAffinity closes this activity and any below it in the same
                                // task; System.exit then ends the process.
                                finishAffinity();
                                System.exit(0);
                            });
                });

        // The key defaults to true, so with no saved preference the screen uses standard
        // landscape; false switches to reverse landscape.
        boolean isNormalOrientation = PreferenceManager
                .getDefaultSharedPreferences(application)
                .getBoolean("normal_landscape_mode", true);

        if (isNormalOrientation) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // getActionBar returns null when the theme has no action bar, hence the guard.
        if (getActionBar() != null) {
            getActionBar().setHomeButtonEnabled(true);
            getActionBar().setDisplayHomeAsUpEnabled(false);
        }

        getMenuInflater().inflate(R.menu.login_and_signup_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The soft keyboard is hidden for every menu item, whatever its id, before the item is
        // handled.
        InputMethodManager imm = (InputMethodManager)getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(findViewById(android.R.id.content).getRootView().getWindowToken(), 0);

        switch (item.getItemId()) {
            case R.id.login_and_signup_help:
                showHelpDialog();
                break;
            case R.id.login_and_signup_quit:
                // The empty event goes through the view model, which relays it on the main thread
                // to the quit stream subscribed to in onCreate.
                viewModel.selectedQuit().onNext(Optional.Empty);
                break;
            case android.R.id.home:
                // Home returns to the root screen and consumes the event without calling super.
                router.popToRoot();
                return true;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        // handleBack returns false when the router has nothing left to pop; only then does the
        // activity's default back behaviour run.
        if (!router.handleBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, but it acts only on an empty backstack, so the current screen
        // survives returning from another activity.
        setRouterRoot();

    }

    private void setRouterRoot() {

        if (router.getBackstackSize() == 0) {

            File encryptedPasswordFile = new File(PASSWORD_DIRECTORY, "encrypted_password.bd");

            // Show the login screen only when a password is saved and required; otherwise show signup
            viewModel.getUser()
                    .subscribe(user -> {
                        boolean requireLogin = user.getPassword().getRequireLogin();
                        Password password = user.getPassword();

                        Log.e("States", encryptedPasswordFile.exists() + ", " + requireLogin + ", " + !password.getLoginPassword().equals(""));
                        // Example: the file exists, requireLogin is true and the login password is
                        // non-empty, so LoginView is the root. With requireLogin false, or the
                        // file absent, SignupView is the root.
                        if (encryptedPasswordFile.exists() && requireLogin && !password.getLoginPassword().equals("")) {
                            router.setRoot(RouterTransaction.with(
                                    new LoginView()));
                        } else {
                            router.setRoot(RouterTransaction.with(
                                    new SignupView()));
                        }
                        router.popToRoot();
                    });

        }
    }


    /**
     * Checks write-external-storage, camera, record-audio and coarse-location permissions,
     * collects the ones not granted and requests them in one batch. Returns true only when a
     * request was made; below API 23 it returns false because permissions are granted at install.
     */
    private boolean checkPermissions() {

        ArrayList<String> permissions = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.v(WRITE_EXTERNAL_STORAGE, "Permission is granted");
            } else {
                Log.v(WRITE_EXTERNAL_STORAGE, "Permission is revoked");
                permissions.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (checkSelfPermission(android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                Log.v("camera", "Permission is granted");
            } else {

                Log.v("camera", "Permission is revoked");
                permissions.add(android.Manifest.permission.CAMERA);
            }

            if (checkSelfPermission(android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                Log.v("audio", "Permission is granted");
            } else {
                Log.v("audio", "Permission is revoked");
                permissions.add(android.Manifest.permission.RECORD_AUDIO);
            }

            if (checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                Log.v("location", "Permission is granted");
            } else {
                Log.v("location", "Permission is revoked");
                permissions.add(android.Manifest.permission.ACCESS_COARSE_LOCATION);
            }


            if (!permissions.isEmpty()) {
                // The request is asynchronous; the answers arrive in onRequestPermissionsResult
                // under REQUEST_ALL.
                requestPermissions(permissions.toArray(new String[0]), REQUEST_ALL);
                return true;
            } else {
                return false;
            }


        } else {
            Log.v(WRITE_EXTERNAL_STORAGE, "Permission is granted");
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_ALL) {
            // Answers are only logged here. Denied permissions are not requested again, so the
            // user is not prompted repeatedly.
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                Log.v(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED
                        ? "Permission is granted" : "Permission is revoked");
            }
        }
    }


    /**
     * Explains the setup screen. The Close button's empty listener works because AlertDialog
     * buttons dismiss the dialog by default.
     */
    private void showHelpDialog() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Why am I seeing a setup screen?");
        alertDialog.setMessage("Setting up a log in password allows ZALROVIA to be encrypted." +
                " This is an optional feature. To keep ZALROVIA unencrypted leave the password blank" +
                " or turn encryption off in Settings > Login Settings.");
        alertDialog.setPositiveButton("Close", (dialog, which) -> {
        });
        alertDialog.create().show();
    }

}
