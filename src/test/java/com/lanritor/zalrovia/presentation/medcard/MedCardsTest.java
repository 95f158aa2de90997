package com.lanritor.zalrovia.presentation.medcard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.presentation.AppLaunch;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * Cards opened from the med cards list, as the main menu's med cards item opens it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZalroviaApplication.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class MedCardsTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the main screen, then the med cards list from the menu, then the named card. */
    private static ZalroviaActivity openCard(String name) {
        ZalroviaActivity main = AppLaunch.mainScreen();
        shadowOf(main).clickMenuItem(R.id.medCards);
        idle();
        return openListedCard(main, name);
    }

    private static ZalroviaActivity openListedCard(ZalroviaActivity main, String name) {
        for (int list : new int[]{R.id.med_docs_recycler_view, R.id.med_references_recycler_view,
                R.id.mission_cards_recycler_view}) {
            RecyclerView cards = main.findViewById(list);
            for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
                cards.scrollToPosition(i);
                idle();
                View card = withText(cards.findViewHolderForAdapterPosition(i).itemView, name);
                if (card != null) {
                    click(card);
                    return main;
                }
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    @Test
    public void dripCalculatorGivesDropsPerMinuteFromTypedVolume() {
        ZalroviaActivity main = openCard("Drip Calculator");
        TextView answer = main.findViewById(R.id.dripCalculatorAnswer);
        assertEquals("Drops/Min:  15.0", answer.getText().toString());

        // A lone 0 is refused and leaves the volume as it was.
        click(main.findViewById(R.id.button0));
        assertEquals("90", ((TextView) main.findViewById(R.id.volume)).getText().toString());

        click(main.findViewById(R.id.button1));
        click(main.findViewById(R.id.button2));
        click(main.findViewById(R.id.button0));
        // 120 mL at 20 drops/mL over 2 hours.
        assertEquals("Drops/Min:  20.0", answer.getText().toString());
    }

    @Test
    public void nineLineIsKeptWhenTheCardIsOpenedAgain() {
        ZalroviaActivity main = openCard("MedEvac 9 Line");
        ((TextView) main.findViewById(R.id.med_nine_line_1)).setText("38SMB 12345 67890");

        main.onBackPressed();
        idle();
        openListedCard(main, "MedEvac 9 Line");

        assertEquals("38SMB 12345 67890", ((TextView) main.findViewById(R.id.med_nine_line_1)).getText().toString());
    }
}
