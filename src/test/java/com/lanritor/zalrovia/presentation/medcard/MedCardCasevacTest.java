/*
 * Robolectric tests of the CASEVAC card check that platforms entered through the new-platform
 * dialog are written to CASEVAC.csv on external storage, one line of callsign and type each. An
 * empty callsign is refused, an empty type is kept, and deleting a platform with a long press
 * rewrites the file without its line. Each test reads the file back after the MedCards clicks have
 * idled.
 */
package com.lanritor.zalrovia.presentation.medcard;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.presentation.AppLaunch;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZalroviaApplication.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class MedCardCasevacTest {

    @Rule
    public final TestRule earlierApps = AppLaunch.ignoringEarlierAppsErrors();

    private static void addPlatform(ZalroviaActivity main, String callsign, String type) {
        MedCards.click(main.findViewById(R.id.new_platform_button));
        // The dialog is the latest one, opened by the new-platform click just above.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.callsign_edit_text)).setText(callsign);
        ((EditText) dialog.findViewById(R.id.type_edit_text)).setText(type);
        // Confirming does not check whether the entry was accepted; the callers find that out by
        // reading the CSV.
        MedCards.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void addedPlatformsAreSavedToCasevacCsvAndAnEmptyCallsignIsRefused() throws Exception {
        File csv = new File(Environment.getExternalStorageDirectory(), "Zalrovia/CASEVAC.csv");
        ZalroviaActivity main = MedCards.openCard("CASEVAC");

        addPlatform(main, "Dustoff 21", "HH-60");
        addPlatform(main, "", "HH-60");
        addPlatform(main, "Pedro 7", "");

        // readAllLines gives one element per line and List.toString joins them with ", ". The
        // expected text therefore means exactly two lines, the second ending in a comma for its
        // empty type, while the entry with the empty callsign left no line.
        assertEquals("[Dustoff 21,HH-60, Pedro 7,]", Files.readAllLines(csv.toPath()).toString());
    }

    @Test
    public void deletedPlatformIsTakenOutOfCasevacCsv() throws Exception {
        File csv = new File(Environment.getExternalStorageDirectory(), "Zalrovia/CASEVAC.csv");
        ZalroviaActivity main = MedCards.openCard("CASEVAC");
        addPlatform(main, "Dustoff 21", "HH-60");
        addPlatform(main, "Pedro 7", "HH-60");

        ListView platforms = main.findViewById(R.id.platform_names);
        // The listener is called with a null view at position 0, the first platform added.
        platforms.getOnItemLongClickListener().onItemLongClick(platforms, null, 0, 0);
        MedCards.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));

        // Only the second platform's line remains in the file.
        assertEquals("[Pedro 7,HH-60]", Files.readAllLines(csv.toPath()).toString());
    }
}
