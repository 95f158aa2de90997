/*
 * Checks the Drip Calculator card's drops-per-minute result as its volume and time are typed on
 * the keypad. The defaults of 90 mL, 20 drops/mL and 2 hours give 90 * 20 / 120 = 15.0.
 */
package com.lanritor.zalrovia.presentation.medcard;

import static org.junit.Assert.assertEquals;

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
public class MedCardDripCalculatorTest {

    @Rule
    public final TestRule earlierApps = AppLaunch.ignoringEarlierAppsErrors();

    @Test
    public void dripCalculatorGivesDropsPerMinuteFromTypedVolume() {
        ZalroviaActivity main = MedCards.openCard("Drip Calculator");
        TextView answer = main.findViewById(R.id.dripCalculatorAnswer);
        // The default result is checked first, so any later change in the answer comes from the
        // typed keys.
        assertEquals("Drops/Min:  15.0", answer.getText().toString());

        // A lone 0 is refused and leaves the volume as it was.
        MedCards.click(main.findViewById(R.id.button0));
        assertEquals("90", ((TextView) main.findViewById(R.id.volume)).getText().toString());

        // After the refused 0, the next digit starts a new value. The 0 after 1 and 2 is taken
        // because it is not alone, giving 120 * 20 / (2 * 60) = 20.0.
        MedCards.click(main.findViewById(R.id.button1));
        MedCards.click(main.findViewById(R.id.button2));
        MedCards.click(main.findViewById(R.id.button0));
        // 120 mL at 20 drops/mL over 2 hours.
        assertEquals("Drops/Min:  20.0", answer.getText().toString());
    }

    @Test
    public void timeOfOneHundredthOfAnHourGivesItsRate() {
        ZalroviaActivity main = MedCards.openCard("Drip Calculator");
        // The keypad now writes to the time field, and the point, 0 and 1 make 0.01. That gives 90
        // * 20 / (0.01 * 60) = 1800 / 0.6 = 3000.0, so a zero after the point is accepted.
        MedCards.click(main.findViewById(R.id.timeDuration));
        MedCards.click(main.findViewById(R.id.buttonSlash));
        MedCards.click(main.findViewById(R.id.button0));
        MedCards.click(main.findViewById(R.id.button1));
        // 90 mL at 20 drops/mL over 0.01 hours.
        assertEquals("Drops/Min:  3000.0", ((TextView) main.findViewById(R.id.dripCalculatorAnswer)).getText().toString());
    }
}
