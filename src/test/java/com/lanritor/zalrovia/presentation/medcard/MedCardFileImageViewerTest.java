/*
 * Checks how file-backed med cards show images. With no files, the Medicine List says its folder
 * is empty. With PNGs written into the SOST_Enroute folder, the SOST card lists them beside an
 * image view that shows the tapped file, and a search box filters the list. Each test file is a
 * single solid colour, so reading one pixel tells which file is on display. onScreen is shared
 * with MedCardFasciotomyTest.
 */
package com.lanritor.zalrovia.presentation.medcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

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

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = ZalroviaApplication.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class MedCardFileImageViewerTest {

    @Rule
    public final TestRule earlierApps = AppLaunch.ignoringEarlierAppsErrors();

    /**
     * True only when the view is shown and its visible rectangle on screen is its full width and
     * height, so a view clipped by a parent or the window edge fails. getGlobalVisibleRect returns
     * false when none of the view is visible.
     */
    static boolean onScreen(View view) {
        Rect seen = new Rect();
        return view.isShown() && view.getGlobalVisibleRect(seen)
                && seen.width() == view.getWidth() && seen.height() == view.getHeight();
    }

    /**
     * Reads the top-left pixel, which is enough for the single-colour test images. Throws
     * ClassCastException if the image view holds anything other than a BitmapDrawable.
     */
    private static int shownColour(ImageView image) {
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void emptyFolderSaysSoAndEachFileShowsItsImageBesideTheSearchableList() throws Exception {
        ZalroviaActivity main = MedCards.openCard("Medicine List");
        TextView empty = main.findViewById(R.id.emptyTextView);
        assertTrue(onScreen(empty));
        assertEquals("No files found in the Zalrovia/Medcards/Drugs folder.", empty.getText().toString());
        // Back to the list before the files are written, so the SOST card is opened only after
        // they exist.
        main.onBackPressed();
        MedCards.idle();

        // mkdirs also creates any missing parent folders. Each file gets a 160x120 image, red for
        // Airway and blue for Burns, and PNG ignores the quality value of 100 because it is
        // lossless.
        File folder = new File(Environment.getExternalStorageDirectory(), "Zalrovia/Medcards/SOST_Enroute");
        folder.mkdirs();
        for (String name : new String[]{"Airway", "Burns"}) {
            Bitmap image = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
            image.eraseColor(name.equals("Airway") ? Color.RED : Color.BLUE);
            try (OutputStream out = new FileOutputStream(new File(folder, name + ".png"))) {
                image.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        MedCards.openListedCard(main, "SOST: Enroute Care");
        RecyclerView rows = main.findViewById(R.id.recyclerView);
        ImageView image = main.findViewById(R.id.drugView);
        assertTrue(onScreen(rows.findViewHolderForAdapterPosition(0).itemView));
        assertTrue(onScreen(rows.findViewHolderForAdapterPosition(1).itemView));
        // An image left edge at or past the list's right edge means the two sit side by side, not
        // stacked. Red shows the Airway image is displayed before any tap.
        assertTrue(onScreen(image) && image.getLeft() >= rows.getRight());
        assertEquals(Color.RED, shownColour(image));
        assertFalse(main.findViewById(R.id.emptyTextView).isShown());
        assertEquals(List.of(), Contrast.unreadable(main.getWindow().getDecorView()));

        // Tapping row 1 switches the shown image to blue, the Burns file.
        MedCards.click(rows.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(Color.BLUE, shownColour(image));
        SearchView search = main.findViewById(R.id.search);
        assertTrue(onScreen(search));
        // Passing false sets the text without submitting it. The lowercase "air" still keeps
        // "Airway", so the filter ignores letter case, and the count of 1 shows Burns is dropped.
        search.setQuery("air", false);
        MedCards.idle();
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Airway", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textView)).getText().toString());
    }
}
