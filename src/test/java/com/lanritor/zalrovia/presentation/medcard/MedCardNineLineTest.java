/*
 * Checks that the MedEvac 9 Line card keeps what is typed into its lines when the card is left and
 * opened again, and that its form button shows the typed lines in the report format. Text is set
 * directly on the fields rather than typed key by key, so the card must take the fields' current
 * text.
 */
package com.lanritor.zalrovia.presentation.medcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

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

@RunWith(RobolectricTestRunner.class)
@Config(application = ZalroviaApplication.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class MedCardNineLineTest {

    @Rule
    public final TestRule earlierApps = AppLaunch.ignoringEarlierAppsErrors();

    @Test
    public void nineLineIsKeptWhenTheCardIsOpenedAgain() {
        ZalroviaActivity main = MedCards.openCard("MedEvac 9 Line");
        ((TextView) main.findViewById(R.id.med_nine_line_1)).setText("38SMB 12345 67890");

        main.onBackPressed();
        MedCards.idle();
        MedCards.openListedCard(main, "MedEvac 9 Line");

        assertEquals("38SMB 12345 67890", ((TextView) main.findViewById(R.id.med_nine_line_1)).getText().toString());
    }

    @Test
    public void firstTapOnTheFormButtonShowsTheLinesTyped() {
        ZalroviaActivity main = MedCards.openCard("MedEvac 9 Line");
        ((TextView) main.findViewById(R.id.med_nine_line_1)).setText("38SMB 12345 67890");

        // A single tap is enough to show the typed lines.
        MedCards.click(main.findViewById(R.id.med_nine_line_to_form_button));

        TextView line1 = main.findViewById(R.id.med_nine_line_1_data);
        assertTrue(line1.isShown());
        assertEquals("Line 1: 38SMB 12345 67890  BREAK", line1.getText().toString());
    }

    @Test
    public void peacetimeLineNineIsKeptWhenTheCardIsOpenedAgain() {
        ZalroviaActivity main = MedCards.openCard("MedEvac 9 Line");
        MedCards.click(main.findViewById(R.id.med_nine_line_peacetime));
        ((TextView) main.findViewById(R.id.med_nine_line_9)).setText("Open field");

        main.onBackPressed();
        MedCards.idle();
        MedCards.openListedCard(main, "MedEvac 9 Line");

        assertEquals("Open field", ((TextView) main.findViewById(R.id.med_nine_line_9)).getText().toString());
    }
}
