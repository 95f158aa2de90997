/*
 * Drives the Unit Converter card through its on-screen number pad under Robolectric and checks the
 * converted values it shows. Each test opens the card from the med cards list with
 * MedCards.openCard. It then taps pad keys or value fields through MedCards.click, which runs the
 * main looper after every tap, and reads the fields' TextViews by id. The first test also checks
 * every visible text for contrast. The second repeats a conversion under a German locale, whose
 * decimal separator is a comma.
 */
package com.lanritor.zalrovia.presentation.medcard;

import static org.junit.Assert.assertEquals;

import android.widget.Spinner;
import android.widget.TextView;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.presentation.AppLaunch;
import com.lanritor.zalrovia.presentation.Contrast;
import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = ZalroviaApplication.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class MedCardUnitConversionTest {

    @Rule
    public final TestRule earlierApps = AppLaunch.ignoringEarlierAppsErrors();

    /**
     * Reads a view's shown text as a plain String; the cast fails the test if the id does not name
     * a TextView.
     */
    private static String text(ZalroviaActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void typedPoundsAndMillilitersAreConvertedToKilogramsAndLiters() {
        ZalroviaActivity main = MedCards.openCard("Unit Converter");

        // No field is tapped first, so the keys 1 then 0 go into the left mass field as 10 pounds,
        // and the right field shows the kilogram value 4.5359.
        MedCards.click(main.findViewById(R.id.button1));
        MedCards.click(main.findViewById(R.id.button0));
        assertEquals("10", text(main, R.id.massVal1));
        assertEquals("4.5359", text(main, R.id.massVal2));

        // Tapping the volume field moves the pad there, so the keys 2, 5, 0 enter 250 millilitres,
        // shown converted as 0.25000 litres.
        MedCards.click(main.findViewById(R.id.volVal1));
        MedCards.click(main.findViewById(R.id.button2));
        MedCards.click(main.findViewById(R.id.button5));
        MedCards.click(main.findViewById(R.id.button0));
        assertEquals("250", text(main, R.id.volVal1));
        assertEquals("0.25000", text(main, R.id.volVal2));
        // The mass entry was kept when the pad moved on.
        assertEquals("4.5359", text(main, R.id.massVal2));
        // The unit spinners (on grey), the values (dark grey, the chosen one glass blue) and the
        // typed value on the pad all read.
        assertEquals(List.of(), Contrast.unreadable(main.getWindow().getDecorView()));
    }

    @Test
    @Config(qualifiers = "+de")
    public void convertedValueWithADecimalCommaLocaleIsConvertedAgainOnAUnitChange() {
        ZalroviaActivity main = MedCards.openCard("Unit Converter");

        // Tapping the right mass field makes it the entry, so 10 kilograms converts back into the
        // left field as 22.046 pounds.
        MedCards.click(main.findViewById(R.id.massVal2));
        MedCards.click(main.findViewById(R.id.button1));
        MedCards.click(main.findViewById(R.id.button0));
        assertEquals("22.046", text(main, R.id.massVal1));

        ((Spinner) main.findViewById(R.id.mass_spinner1)).setSelection(1);
        // The idle lets the spinner's selection change be handled; the left field must still read
        // 22.046 under the comma locale afterwards.
        MedCards.idle();
        assertEquals("22.046", text(main, R.id.massVal1));
    }
}
