package com.lanritor.zalrovia.presentation.sensordiscovery;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.presentation.AppLaunch;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZalroviaApplication.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class SensorDiscoveryTest {

    private static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static List<String> rows(String sql) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("ZALROVIA.db").getPath(), null, 0);
        List<String> rows = new ArrayList<>();
        try (Cursor cursor = db.rawQuery(sql, null)) {
            while (cursor.moveToNext()) rows.add(cursor.getString(0));
        }
        return rows;
    }

    @Test
    public void scanListsTheDemoSensorsWhichAutoConnectAndDelete() {
        // Demo mode, as Settings turns it on, makes the scan report the three test sensors.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("demo_mode", true).commit();
        ZalroviaActivity main = AppLaunch.mainScreen();
        shadowOf(main).clickMenuItem(R.id.sensor_discovery);
        frames();
        ListView list = main.findViewById(R.id.sensor_list_view);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(3, rows("SELECT id FROM sensor WHERE sensor_type = 'DEMO_SENSOR'").size());

        // A tap on a row turns its auto-connect on and stores it.
        View first = list.getChildAt(0);
        String firstName = ((TextView) first.findViewById(R.id.patient_config_title)).getText().toString();
        first.performClick();
        frames();
        assertEquals(firstName.replace("Test Sensor ", "") + ".0.0.0",
                rows("SELECT address FROM sensor WHERE auto_connect = 1").get(0));

        // Delete, once confirmed, takes a sensor off the list and out of the store.
        list.getChildAt(1).findViewById(R.id.deleteButton).performClick();
        frames();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        frames();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(2, rows("SELECT id FROM sensor").size());
    }
}
