/*
 * Checks the Roster card. It opens with its empty view, and adding a teammate shows the roster and
 * writes to Zalrovia/Teams/roster.csv. A name holding a space and a comma reads back unchanged
 * when its row is selected again.
 */
package com.lanritor.zalrovia.presentation.medcard;

import static org.junit.Assert.assertEquals;

import android.os.Environment;
import android.view.View;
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

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZalroviaApplication.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class MedCardRosterTest {

    @Rule
    public final TestRule earlierApps = AppLaunch.ignoringEarlierAppsErrors();

    @Test
    public void rosterStartsEmptyAndSavesItsCsvWhenATeammateIsAdded() throws Exception {
        File csv = new File(Environment.getExternalStorageDirectory(), "Zalrovia/Teams/roster.csv");
        ZalroviaActivity main = MedCards.openCard("Roster");
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty_view).getVisibility());

        MedCards.click(main.findViewById(R.id.new_patient_button));

        assertEquals(View.VISIBLE, main.findViewById(R.id.roster_container).getVisibility());
        // readAllLines counts the lines in the file, and one add leaves exactly one.
        assertEquals(1, Files.readAllLines(csv.toPath()).size());
    }

    @Test
    public void lastNameWithASpaceIsKeptWhenItsRowIsSelectedAgain() {
        ZalroviaActivity main = MedCards.openCard("Roster");
        MedCards.click(main.findViewById(R.id.new_patient_button));
        ((EditText) main.findViewById(R.id.name)).setText("Van Dyke, John");
        MedCards.click(main.findViewById(R.id.new_patient_button));

        ListView rows = main.findViewById(R.id.roster_names);
        // getView with a null convertView builds a fresh row view to pass to the click, and idle
        // lets the selection finish.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        MedCards.idle();

        // The item for row 0 keeps both the space in "Van Dyke" and the comma.
        assertEquals("Van Dyke, John", rows.getAdapter().getItem(0));
    }
}
