/*
 * Drives the Dopamine Calculator card through its on-screen keypad and checks the rate it shows,
 * then compares the input captions of this card and the Drip Calculator card. Each test opens the
 * card through MedCards, taps keys or fields, and reads the TextViews back as strings. The
 * expected text must therefore match the card's exact format, including the two spaces after the
 * colon.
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

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZalroviaApplication.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class MedCardDopamineCalculatorTest {

    @Rule
    public final TestRule earlierApps = AppLaunch.ignoringEarlierAppsErrors();

    @Test
    public void dopamineCalculatorGivesCcsPerHourFromTypedWeight() {
        ZalroviaActivity main = MedCards.openCard("Dopamine Calculator");
        // The default 175 lb is about 79.5 kg at 2.2 lb per kg, and 20 * 79.5 / 1000 * 60 / 800 *
        // 500 gives 59.66, shown to one decimal as 59.7.
        TextView answer = main.findViewById(R.id.dopamineAnswer);
        // 175 LBs at 20 mcg/kg/min, 800 mg in 500 mL.
        assertEquals("CCs/hr:  59.7", answer.getText().toString());

        // A lone 0 is refused and leaves the weight as it was.
        MedCards.click(main.findViewById(R.id.button0));
        assertEquals("175", ((TextView) main.findViewById(R.id.dopamineWeight)).getText().toString());

        // The result of 30.0 shows that the first accepted digit replaces the 175 rather than
        // being appended to it, so two taps give 88.
        MedCards.click(main.findViewById(R.id.button8));
        MedCards.click(main.findViewById(R.id.button8));
        // 88 LBs = 40 kg: 20 * 40 / 1000 * 60 / 800 * 500.
        assertEquals("CCs/hr:  30.0", answer.getText().toString());
    }

    @Test
    public void aLoneDecimalPointForTheDoseShowsTheRateOfNoDose() {
        ZalroviaActivity main = MedCards.openCard("Dopamine Calculator");
        // Tapping the dose field makes it the one the keypad writes to. The field then shows "0",
        // and since any weight times a zero dose is zero, the rate is 0.0.
        MedCards.click(main.findViewById(R.id.dopamineDose));
        MedCards.click(main.findViewById(R.id.buttonSlash));
        assertEquals("0", ((TextView) main.findViewById(R.id.dopamineDose)).getText().toString());
        assertEquals("CCs/hr:  0.0", ((TextView) main.findViewById(R.id.dopamineAnswer)).getText().toString());
    }

    @Test
    public void eachCalculatorInputHasItsCaption() {
        ZalroviaActivity main = MedCards.openCard("Dopamine Calculator");
        List<String> captions = new ArrayList<>();
        // Captions are collected in array order, so the expected list below must keep the same
        // field order.
        for (int input : new int[]{R.id.dopamineWeight, R.id.dopamineDose, R.id.dopamineAvailable, R.id.dopamineMlAvailable}) {
            captions.add(MedCards.captionOf(main.findViewById(input)));
        }
        // Back leaves the card, and idle lets that finish before the Drip Calculator is opened
        // from the list in the same activity.
        main.onBackPressed();
        MedCards.idle();
        MedCards.openListedCard(main, "Drip Calculator");
        for (int input : new int[]{R.id.volume, R.id.dropFactor, R.id.timeDuration}) {
            captions.add(MedCards.captionOf(main.findViewById(input)));
        }
        assertEquals(List.of("Weight", "Dose", "Dopamine available", "Solution available",
                "Volume", "Drop factor", "Time"), captions);
    }
}
