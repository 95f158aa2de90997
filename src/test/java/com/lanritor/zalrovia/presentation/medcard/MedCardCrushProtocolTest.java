/*
 * A Robolectric test in native graphics mode opens the Crush Protocol card. It checks that the
 * overview's section list and text show at first, that clicking the phase 2 tab shows only that
 * tab's text, and that the whole screen passes Contrast's readability check.
 */
package com.lanritor.zalrovia.presentation.medcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;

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
public class MedCardCrushProtocolTest {

    @Rule
    public final TestRule earlierApps = AppLaunch.ignoringEarlierAppsErrors();

    private static boolean onScreen(View view) {
        // getGlobalVisibleRect returns false when no part of the view is visible, so a view that
        // is clipped away or has zero size fails even when isShown is true.
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    @Test
    public void eachTabShowsItsOwnTextAndEveryTabReads() {
        ZalroviaActivity main = MedCards.openCard("Crush Protocol");
        // The overview opens on the crush definition, with its section list.
        assertTrue(onScreen(main.findViewById(R.id.overview_tab_sections)));
        assertTrue(onScreen(main.findViewById(R.id.overview_tab_text)));
        // At the start, the text of a tab that was not chosen must not be on screen.
        assertFalse(onScreen(main.findViewById(R.id.phase_2_tab_text)));

        View phase2 = main.findViewById(R.id.phase_2_tab_button);
        assertTrue(onScreen(phase2));
        MedCards.click(phase2);
        // After the click only the phase 2 text shows, and the overview and phase 1 texts are
        // hidden.
        assertTrue(onScreen(main.findViewById(R.id.phase_2_tab_text)));
        assertFalse(onScreen(main.findViewById(R.id.overview_tab_text)));
        assertFalse(onScreen(main.findViewById(R.id.phase_1_tab_text)));
        // The chosen tab (glass blue) and the other three (dark grey) read, as does the text.
        assertEquals(List.of(), Contrast.unreadable(main.getWindow().getDecorView()));
    }
}
