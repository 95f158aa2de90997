/*
 * Opens the Fasciotomy card and checks that its seven treatment options are all fully on screen
 * and that the long opening text can be scrolled to its end. It then checks that after choosing an
 * option and confirming its dialog, the text and both diagrams with their explanations are fully
 * visible. Runs in native graphics mode so views are measured and drawn as on a device, which the
 * position and contrast checks read.
 */
package com.lanritor.zalrovia.presentation.medcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.presentation.AppLaunch;
import com.lanritor.zalrovia.presentation.Contrast;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = ZalroviaApplication.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class MedCardFasciotomyTest {

    @Rule
    public final TestRule earlierApps = AppLaunch.ignoringEarlierAppsErrors();

    @Test
    public void everyOptionShowsAndTheChosenOnesTextAndDiagramsScrollIntoView() {
        ZalroviaActivity main = MedCards.openCard("Fasciotomy");
        ListView options = main.findViewById(R.id.fasciotomyTreatmentOptions);
        // ListView only creates children for rows it lays out, so seven children means every
        // option has a row on screen at once.
        assertEquals(7, options.getChildCount());
        for (int i = 0; i < 7; i++) {
            assertTrue(MedCardFileImageViewerTest.onScreen(options.getChildAt(i)));
        }

        // The non-surgical text it opens on is longer than the screen: its end scrolls into view.
        ScrollView scroll = main.findViewById(R.id.fasciotomyScrollView);
        View text = main.findViewById(R.id.fasciotomyTreatmentText);
        // ScrollView clamps scrollTo to its largest offset, so asking for the text's bottom leaves
        // the text's lower edge at the scroll view's lower edge. The next asserts compare those
        // edges in screen coordinates.
        scroll.scrollTo(0, text.getBottom());
        MedCards.idle();
        int[] textAt = new int[2], scrollAt = new int[2];
        text.getLocationOnScreen(textAt);
        scroll.getLocationOnScreen(scrollAt);
        assertTrue(text.getHeight() > scroll.getHeight());
        assertEquals(scrollAt[1] + scroll.getHeight(), textAt[1] + text.getHeight());

        // Row 1 is picked by position, and the choice is confirmed through the alert dialog it
        // opens before the new content is checked.
        options.performItemClick(options.getChildAt(1), 1, 1);
        MedCards.idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MedCards.idle();
        for (int id : new int[]{R.id.fasciotomyTreatmentText, R.id.fasciotomyImageViewer1,
                R.id.fasciotomyImageExplanation1, R.id.fasciotomyImageViewer2, R.id.fasciotomyImageExplanation2}) {
            assertTrue(MedCardFileImageViewerTest.onScreen(main.findViewById(id)));
        }
        // An empty list from Contrast.unreadable is the pass case, checked over the whole window
        // after the switch.
        assertEquals(List.of(), Contrast.unreadable(main.getWindow().getDecorView()));
    }
}
