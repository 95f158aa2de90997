package com.lanritor.zalrovia.presentation.settings;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.MenuItem;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaIO;

import java.util.List;

import javax.inject.Inject;

/**
 * The settings screen: a list of headers (vitals, display, login, miscellaneous, sharing,
 * devices), each opening SettingsFragment with its "file" extra naming the preference screen, and
 * About, which opens AboutZalroviaActivity.
 */
public class SettingsActivity extends PreferenceActivity {

    @Inject
    ZalroviaIO zalroviaIO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((ZalroviaApplication) getApplication()).getApplicationComponent().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the landscape side the main screen uses.
        if (zalroviaIO.isNormalLandscapeMode()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        }
    }

    @Override
    public void onBuildHeaders(List<Header> target) {
        loadHeadersFromResource(R.xml.preference_headers, target);
    }

    @Override
    protected boolean isValidFragment(String fragmentName) {
        return SettingsFragment.class.getName().equals(fragmentName);
    }

    /**
     * The home arrow that SettingsFragment shows goes back one screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
