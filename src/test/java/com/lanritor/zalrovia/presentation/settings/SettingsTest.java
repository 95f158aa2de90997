/*
 * Tests the Settings screens. openSection builds SettingsActivity and clicks a header row by
 * title; if that click starts another SettingsActivity intent, it builds that one too, and it
 * returns the preference fragment in the framework's prefs container. clickRow finds rows by
 * header title or preference key, so tests name rows instead of counting positions. The tests
 * check the CoT port's num pad and its 1024 floor, the vital sample interval dialog, and the
 * thresholds dialog through PatientThresholdSettingsDialogTest's shared check. They also check
 * analytics, the login password file, and the About screen reached from the main menu.
 */
package com.lanritor.zalrovia.presentation.settings;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.presentation.AppLaunch;
import com.lanritor.zalrovia.presentation.Contrast;
import com.lanritor.zalrovia.presentation.patienttrends.PatientThresholdSettingsDialogTest;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = ZalroviaApplication.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class SettingsTest {

    @Rule
    public final TestRule earlierApps = AppLaunch.ignoringEarlierAppsErrors();

    /** Clicks the row of the list whose item is the given text or the preference with the given key. */
    private static void clickRow(ListView list, String match) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A header is matched by its title, passed through String.valueOf so a null title
            // gives "null" instead of throwing. A preference is matched by its key, and any other
            // item gives null, which never matches.
            Object item = adapter.getItem(i);
            String text = item instanceof PreferenceActivity.Header
                    ? String.valueOf(((PreferenceActivity.Header) item).title)
                    : item instanceof android.preference.Preference ? ((android.preference.Preference) item).getKey() : null;
            if (match.equals(text)) {
                // ListView positions count header views and adapter positions do not, so the index
                // is shifted by the header count. The row is clicked with a null view.
                list.performItemClick(null, i + list.getHeaderViewsCount(), adapter.getItemId(i));
                AppLaunch.idle();
                return;
            }
        }
        // When no row matches, the test fails and names the missing text.
        throw new AssertionError("no row " + match);
    }

    /** Enters the digits on the num pad that the CoT port row opens, and presses Ok. */
    private static void enterCotPort(ListView preferences, String digits) {
        // Each call opens a fresh pad from the row, so a second port can be entered after the
        // first.
        clickRow(preferences, "cot_port");
        AppLaunch.numPad(digits);
    }

    /** Opens Settings and the section with the given header title; returns that section's fragment. */
    private static PreferenceFragment openSection(String header) {
        // The settings screens load the bundled alert sound; Robolectric's player is told it plays.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        AppLaunch.idle();
        clickRow(settings.getListView(), header);
        // A header may start another SettingsActivity with its own intent. With none, the section
        // opened inside this activity and its fragment is looked up here.
        Intent next = shadowOf(settings).getNextStartedActivity();
        if (next != null) {
            settings = Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
            AppLaunch.idle();
        }
        // prefs is the framework's fragment container in PreferenceActivity's layout.
        Fragment fragment = settings.getFragmentManager().findFragmentById(com.android.internal.R.id.prefs);
        assertNotNull(fragment);
        return (PreferenceFragment) fragment;
    }

    @Test
    public void cotPortSetInSettingsIsReadByTheAppAndRefusedBelow1024() {
        PreferenceFragment fragment = openSection("Network and Sharing Settings");
        SettingsActivity settings = (SettingsActivity) fragment.getActivity();
        ListView preferences = fragment.getView().findViewById(android.R.id.list);
        // A fresh install shows the port the app uses
        assertEquals(settings.zalroviaIO.getCotPort(), fragment.findPreference("cot_port").getSummary());
        // The right pane's title (the framework's breadcrumb, android.R.id.title) reads, as does each row
        assertEquals(List.of(), Contrast.unreadable(settings.getWindow().getDecorView()));

        // The pad's own dialog window is checked for readability before any digit is typed.
        clickRow(preferences, "cot_port");
        assertEquals(List.of(), Contrast.unreadable(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        AppLaunch.numPad("9000");
        // 9000 is at or above 1024, so the app stores it.
        assertEquals("9000", settings.zalroviaIO.getCotPort());

        enterCotPort(preferences, "80");
        // 80 is below 1024, so a toast refuses it and the stored port stays 9000.
        assertEquals("Port cannot be less than 1024", ShadowToast.getTextOfLatestToast());
        assertEquals("9000", settings.zalroviaIO.getCotPort());
    }

    @Test
    public void decimalPointOnThePortPadIsRefused() {
        PreferenceFragment fragment = openSection("Network and Sharing Settings");
        SettingsActivity settings = (SettingsActivity) fragment.getActivity();
        clickRow(fragment.getView().findViewById(android.R.id.list), "cot_port");
        // The slash key, which the test name calls the decimal point, is pressed first. The stored
        // value is still exactly "9000" afterwards, so that press added nothing.
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonSlash).performClick();
        AppLaunch.numPad("9000");
        assertEquals("9000", settings.zalroviaIO.getCotPort());
    }

    @Test
    public void vitalSampleIntervalStartsAtItsDefaultsAndKeepsAValueTyped() {
        PreferenceFragment fragment = openSection("Vitals Settings");
        // A fresh install samples every 0 min 5 sec (PatientTrackingIOAndroid's defaults)
        assertEquals("0 min 5 sec", fragment.findPreference("vital_sample_interval").getSummary());
        clickRow(fragment.getView().findViewById(android.R.id.list), "vital_sample_interval");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText minutes = dialog.findViewById(R.id.minute_text);
        EditText seconds = dialog.findViewById(R.id.second_text);
        assertEquals("0", minutes.getText().toString());
        assertEquals("5", seconds.getText().toString());
        // 1 min 30 sec gives 1 × 60000 + 30 × 1000 = 90000 ms, the interval asserted below.
        minutes.setText("1");
        seconds.setText("30");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppLaunch.idle();
        assertEquals("1 min 30 sec", fragment.findPreference("vital_sample_interval").getSummary());
        // the app logs vitals at the interval kept
        assertEquals(90000, ((ZalroviaApplication) fragment.getActivity().getApplication())
                .getApplicationComponent().patientTrackingIO().getTrendVitalIntervalMilliseconds());
    }

    @Test
    public void vitalThresholdsCaptionEachSliderWithItsVitalAndLimit() throws Exception {
        PreferenceFragment fragment = openSection("Vitals Settings");
        clickRow(fragment.getView().findViewById(android.R.id.list), "vital_thresholds");
        PatientThresholdSettingsDialogTest.assertCaptioned((AlertDialog) ShadowDialog.getLatestDialog());
    }

    @Test
    public void vitalThresholdMovedThenCancelledIsNotSavedByALaterOk() {
        PreferenceFragment fragment = openSection("Vitals Settings");
        ListView preferences = fragment.getView().findViewById(android.R.id.list);
        clickRow(preferences, "vital_thresholds");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The HR high text shown before any change is the kept value the later OK must save.
        String hrUpper = ((TextView) dialog.findViewById(R.id.hr_upper_threshold_text)).getText().toString();
        ((SeekBar) dialog.findViewById(R.id.hr_upper_threshold_seek_bar)).setProgress(200);
        // Cancel after moving the bar to 200. When the dialog reopens, OK must store the earlier
        // text, not 200.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppLaunch.idle();
        // reopened, the bar is back where the kept value is, and OK keeps that value
        clickRow(preferences, "vital_thresholds");
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppLaunch.idle();
        // The HR high limit is read back from shared preferences as a string.
        assertEquals(hrUpper, PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).getString("upper_hr_threshold", null));
    }

    @Test
    public void sendAnalyticsBeforeAnyAreLoggedSaysThereAreNone() {
        PreferenceFragment fragment = openSection("Miscellaneous Settings");
        clickRow(fragment.getView().findViewById(android.R.id.list), "send_analytics");
        // With nothing logged yet, the send_analytics row only shows this toast.
        assertEquals("No Analytics", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordSetInLoginSettingsIsWrittenWithTheSignupsPublicKey() {
        // set up without a password, then the login is turned on in Settings with a new one
        AppLaunch.mainScreen();
        PreferenceFragment fragment = openSection("Login Settings");
        clickRow(fragment.getView().findViewById(android.R.id.list), "require_login");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.password_edit_text)).setText("secret");
        ((EditText) dialog.findViewById(R.id.password_confirmation_edit_text)).setText("secret");
        // Both fields hold the same text, so the change is accepted and confirmed by a toast.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppLaunch.idle();
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());
        // one block of the signup's 2048-bit RSA key, as the signup writes this file
        assertEquals(256, new File(fragment.getActivity().getExternalCacheDir(), "encrypted_password.bd").length());
    }

    @Test
    public void aboutFromTheMainMenuShowsTheLibraryVersions() {
        // The player stub is set before the main screen and Settings load the alert sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ZalroviaActivity main = AppLaunch.mainScreen();
        shadowOf(main).clickMenuItem(R.id.settings);
        // The settings menu item starts SettingsActivity, which is built from that same intent.
        Intent next = shadowOf(main).getNextStartedActivity();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
        AppLaunch.idle();
        clickRow(settings.getListView(), "About");
        next = shadowOf(settings).getNextStartedActivity();
        // The About row starts AboutZalroviaActivity, checked by its class name before that
        // activity is built.
        assertEquals(AboutZalroviaActivity.class.getName(), next.getComponent().getClassName());
        AboutZalroviaActivity about = Robolectric.buildActivity(AboutZalroviaActivity.class, next).setup().get();
        assertEquals("DD1380Library version: 1.0.1", ((TextView) about.findViewById(R.id.dd1380_library)).getText().toString());
        assertEquals("PatientLibrary version: 1.0.0", ((TextView) about.findViewById(R.id.patient_library)).getText().toString());
    }
}
