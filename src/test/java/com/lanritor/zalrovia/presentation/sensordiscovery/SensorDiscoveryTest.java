/*
 * Tests the sensor discovery screen in demo mode. The tests switch demo mode on through the
 * demo_mode shared preference before AppLaunch.mainScreen() and the sensor_discovery menu item.
 * They can first write an aliases CSV under Zalrovia/sensorAliases.csv in external storage, with
 * rows of address, name and colour, and check how the list shows it. The long test goes from the
 * list's click, delete and stored sensor rows to attaching a remaining demo sensor to a new
 * patient and waiting for that patient's heart rate. frames and await advance the main looper so
 * queued UI work and timers run.
 */
package com.lanritor.zalrovia.presentation.sensordiscovery;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientQuery;
import com.lanritor.zalrovia.presentation.AppLaunch;
import com.lanritor.zalrovia.presentation.Contrast;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaActivity;

import zalrovia.batman.dd1380library.id.PatientId;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = ZalroviaApplication.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class SensorDiscoveryTest {

    @Rule
    public final TestRule earlierApps = AppLaunch.ignoringEarlierAppsErrors();

    private static void frames() {
        // Advances the main looper's clock by 100 ms and runs every task that falls due in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Runs the main looper until the condition holds; background work gets up to 15 s. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 300 rounds, each 100 ms of looper time plus a 50 ms real sleep. The sleeps add
        // up to 300 × 50 ms = 15 s, during which background threads can finish.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            frames();
            Thread.sleep(50);
        }
        // If the condition never holds, this final check fails the test.
        assertTrue(condition.getAsBoolean());
    }

    /** Demo mode, as Settings turns it on, makes the scan report the three test sensors. */
    private static ZalroviaActivity openInDemoMode() {
        // commit writes synchronously, so demo mode is already stored when the main screen starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("demo_mode", true).commit();
        ZalroviaActivity main = AppLaunch.mainScreen();
        shadowOf(main).clickMenuItem(R.id.sensor_discovery);
        // Running the looper lets the scan's results fill the list before the caller reads it.
        frames();
        return main;
    }

    private static ZalroviaActivity openInDemoModeWithAliases(String aliasesCsv) throws Exception {
        File aliases = new File(Environment.getExternalStorageDirectory(), "Zalrovia/sensorAliases.csv");
        // The return value of mkdirs is ignored because the folder may already exist. Files.write
        // replaces any file left by an earlier test.
        aliases.getParentFile().mkdirs();
        Files.write(aliases.toPath(), aliasesCsv.getBytes());
        return openInDemoMode();
    }

    @Test
    public void aliasedSensorsRowIsOutlinedInItsColourAndItsBoxSaysAutoConnect() throws Exception {
        // Demo sensor 2 has an alias with a red outline in the aliases file.
        ZalroviaActivity main = openInDemoModeWithAliases("2.0.0.0,Medic bag,#FFFF0000\n");
        ListView list = main.findViewById(R.id.sensor_list_view);
        int outlined = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Every row's box reads "Auto connect", aliased or not.
            assertEquals("Auto connect", ((TextView) row.findViewById(R.id.sensor_list_item)).getText().toString());
            boolean aliased = ((TextView) row.findViewById(R.id.patient_config_title)).getText().toString().equals("Medic bag");
            // the row's left edge, half way down, shows the outline only on the aliased sensor's row
            assertEquals(aliased, Contrast.drawn(row).getPixel(2, row.getHeight() / 2) == Color.RED);
            outlined += aliased ? 1 : 0;
        }
        // Exactly one row carries the alias and the red outline.
        assertEquals(1, outlined);
    }

    @Test
    public void aliasesFileWithASpaceBeforeAColourStillOpensTheListWithTheAlias() throws Exception {
        // A hand-edited aliases file: a space after the comma before the colour.
        ZalroviaActivity main = openInDemoModeWithAliases("2.0.0.0,Medic bag, #FFFF0000\n");
        ListView list = main.findViewById(R.id.sensor_list_view);
        // All three demo sensors are still listed even though the colour field has a leading
        // space.
        assertEquals(3, list.getAdapter().getCount());
        int named = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            named += ((TextView) list.getChildAt(i).findViewById(R.id.patient_config_title)).getText().toString().equals("Medic bag") ? 1 : 0;
        }
        // The alias name is still applied to exactly one row.
        assertEquals(1, named);
    }

    @Test
    public void scanListsTheDemoSensorsWhichAutoConnectDeleteAndAttach() throws Exception {
        ZalroviaActivity main = openInDemoMode();
        ListView list = main.findViewById(R.id.sensor_list_view);
        assertEquals(3, list.getAdapter().getCount());
        // the rows' names and addresses read on the dark screen
        assertEquals(List.of(), Contrast.unreadable(main.getWindow().getDecorView()));
        // The scan also stored one sensor row per demo sensor.
        assertEquals(3, AppLaunch.rows("SELECT id FROM sensor WHERE sensor_type = 'DEMO_SENSOR'").size());

        // A tap on a row turns its auto-connect on and stores it.
        View first = list.getChildAt(0);
        String firstName = ((TextView) first.findViewById(R.id.patient_config_title)).getText().toString();
        first.performClick();
        frames();
        assertEquals(firstName.replace("Test Sensor ", "") + ".0.0.0",
                AppLaunch.rows("SELECT address FROM sensor WHERE auto_connect = 1").get(0));

        // Delete, once confirmed, takes a sensor off the list and out of the store.
        list.getChildAt(1).findViewById(R.id.deleteButton).performClick();
        frames();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        frames();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(2, AppLaunch.rows("SELECT id FROM sensor").size());

        // Back home, the tray's sensors tab attaches a remaining demo sensor to a new patient.
        shadowOf(main).clickMenuItem(android.R.id.home);
        main.findViewById(R.id.new_untracked_patient_button).performClick();
        RecyclerView patients = main.findViewById(R.id.patients_recycler_view);
        await(() -> patients.getChildCount() == 1);
        // A long press on the card brings up the tray, whose add_sensor view the test waits for.
        patients.getChildAt(0).performLongClick();
        await(() -> main.findViewById(R.id.add_sensor) != null);
        // The shadow Bluetooth adapter is switched on before add_sensor is pressed.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        main.findViewById(R.id.add_sensor).performClick();
        // Waits for a dialog other than the delete confirmation, which is the sensor picker.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != confirm);
        // The picker's list is taken as the first child of the dialog's custom container, and its
        // last item is clicked.
        ListView pick = (ListView) ((ViewGroup) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.custom)).getChildAt(0);
        pick.getAdapter().getView(pick.getAdapter().getCount() - 1, null, pick).performClick();
        // Attaching sets patient_id on exactly one sensor row.
        await(() -> AppLaunch.rows("SELECT patient_id FROM sensor WHERE patient_id IS NOT NULL").size() == 1);

        // The demo sensor connects and its readings become the patient's vitals.
        ZalroviaApplication app = (ZalroviaApplication) RuntimeEnvironment.getApplication();
        // The attached patient's id is read back from that row, then the test waits for the
        // patient query to report a heart rate.
        PatientId patientId = new PatientId(AppLaunch.rows("SELECT patient_id FROM sensor WHERE patient_id IS NOT NULL").get(0));
        await(() -> app.getApplicationComponent().getPatientQueryHandler().query(new GetPatientQuery(patientId))
                .blockingGet().getVitals().getHr() != null);
    }
}
