package com.lanritor.zalrovia.presentation.settings;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.presentation.AppLaunch;
import com.lanritor.zalrovia.presentation.Contrast;
import com.lanritor.zalrovia.presentation.patienttrends.PatientThresholdSettingsDialogTest;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = ZalroviaApplication.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class SettingsTest {

    /** Clicks the row of the list whose item is the given text or the preference with the given key. */
    private static void clickRow(ListView list, String match) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            String text = item instanceof PreferenceActivity.Header
                    ? String.valueOf(((PreferenceActivity.Header) item).title)
                    : item instanceof android.preference.Preference ? ((android.preference.Preference) item).getKey() : null;
            if (match.equals(text)) {
                list.performItemClick(null, i + list.getHeaderViewsCount(), adapter.getItemId(i));
                AppLaunch.idle();
                return;
            }
        }
        throw new AssertionError("no row " + match);
    }

    /** Enters the digits on the num pad that the CoT port row opens, and presses Ok. */
    private static void enterCotPort(ListView preferences, String digits) {
        clickRow(preferences, "cot_port");
        AppLaunch.numPad(digits);
    }

    @Test
    public void cotPortSetInSettingsIsReadByTheAppAndRefusedBelow1024() {
        // The settings screens load the bundled alert sound; Robolectric's player is told it plays.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        AppLaunch.idle();
        clickRow(settings.getListView(), "Network and Sharing Settings");
        Intent next = shadowOf(settings).getNextStartedActivity();
        if (next != null) {
            settings = Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
            AppLaunch.idle();
        }
        Fragment fragment = settings.getFragmentManager().findFragmentById(com.android.internal.R.id.prefs);
        assertNotNull(fragment);
        ListView preferences = fragment.getView().findViewById(android.R.id.list);
        // A fresh install shows the port the app uses
        assertEquals(settings.zalroviaIO.getCotPort(), ((PreferenceFragment) fragment).findPreference("cot_port").getSummary());
        // The right pane's title (the framework's breadcrumb, android.R.id.title) reads, as does each row
        assertEquals(List.of(), Contrast.unreadable(settings.getWindow().getDecorView()));

        clickRow(preferences, "cot_port");
        assertEquals(List.of(), Contrast.unreadable(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        AppLaunch.numPad("9000");
        assertEquals("9000", settings.zalroviaIO.getCotPort());

        enterCotPort(preferences, "80");
        assertEquals("Port cannot be less than 1024", ShadowToast.getTextOfLatestToast());
        assertEquals("9000", settings.zalroviaIO.getCotPort());
    }

    @Test
    public void vitalThresholdsCaptionEachSliderWithItsVitalAndLimit() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        AppLaunch.idle();
        clickRow(settings.getListView(), "Vitals Settings");
        Intent next = shadowOf(settings).getNextStartedActivity();
        if (next != null) {
            settings = Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
            AppLaunch.idle();
        }
        Fragment fragment = settings.getFragmentManager().findFragmentById(com.android.internal.R.id.prefs);
        clickRow(fragment.getView().findViewById(android.R.id.list), "vital_thresholds");
        PatientThresholdSettingsDialogTest.assertCaptioned((AlertDialog) ShadowDialog.getLatestDialog());
    }

    @Test
    public void aboutFromTheMainMenuShowsTheLibraryVersions() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ZalroviaActivity main = AppLaunch.mainScreen();
        shadowOf(main).clickMenuItem(R.id.settings);
        Intent next = shadowOf(main).getNextStartedActivity();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
        AppLaunch.idle();
        clickRow(settings.getListView(), "About");
        next = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutZalroviaActivity.class.getName(), next.getComponent().getClassName());
        AboutZalroviaActivity about = Robolectric.buildActivity(AboutZalroviaActivity.class, next).setup().get();
        assertEquals("DD1380Library version: 1.0.1", ((TextView) about.findViewById(R.id.dd1380_library)).getText().toString());
        assertEquals("PatientLibrary version: 1.0.0", ((TextView) about.findViewById(R.id.patient_library)).getText().toString());
    }
}
