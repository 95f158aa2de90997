/*
 * Checks that the MACE card's time of injury is set through a TimePickerDialog and shown as
 * zero-padded hours and minutes. It also checks that the time is still shown after moving to
 * another page of the card and back.
 */
package com.lanritor.zalrovia.presentation.medcard;

import static org.junit.Assert.assertEquals;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.ListView;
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
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZalroviaApplication.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class MedCardMaceTest {

    @Rule
    public final TestRule earlierApps = AppLaunch.ignoringEarlierAppsErrors();

    @Test
    public void timeOfInjuryIsPickedShownAndKeptAcrossPages() {
        ZalroviaActivity main = MedCards.openCard("MACE");
        // Tapping the field opens the picker, which is taken as the latest dialog. The values 9
        // and 5 become "09:05" once the positive button is pressed.
        MedCards.click(main.findViewById(R.id.mace_time_of_injury));
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(9, 5);
        MedCards.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("09:05", ((TextView) main.findViewById(R.id.mace_time_of_injury)).getText().toString());

        // Another page and back: the first page is built again from the saved entries.
        ListView pages = main.findViewById(R.id.macePageOptions);
        // Pages are switched by position through the page list, and idle after each click lets the
        // page change finish before the next click or read.
        pages.performItemClick(pages.getChildAt(1), 1, 1);
        MedCards.idle();
        pages.performItemClick(pages.getChildAt(0), 0, 0);
        MedCards.idle();
        // The same "09:05" after the first page is rebuilt shows the time was saved, not just left
        // in the old view.
        assertEquals("09:05", ((TextView) main.findViewById(R.id.mace_time_of_injury)).getText().toString());
    }
}
