/*
 * Tests parts of the DD1380 library under Robolectric. ColorSpinnerAdapter must give rows with
 * each item's name and colour and reuse a passed-in view. Tourniquet counts must rise and fall per
 * limb, never going below zero and clearing the set flag at zero. BloodType, SimplePoint and
 * PatientId are checked on a few fixed inputs.
 */
package zalrovia.batman.dd1380library;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import zalrovia.batman.dd1380library.dd1380.valueobject.BloodType;
import zalrovia.batman.dd1380library.dd1380.valueobject.SimplePoint;
import zalrovia.batman.dd1380library.dd1380.valueobject.TourniquetBody;
import zalrovia.batman.dd1380library.id.PatientId;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DD1380LibraryTest {

    @Test
    public void colorSpinnerAdapterInflatesTintedRows() {
        Application app = RuntimeEnvironment.getApplication();
        ColorSpinnerAdapter adapter = new ColorSpinnerAdapter(app, Arrays.asList(
                new ColorSpinnerAdapter.ColorSpinnerItem("Red", Color.RED),
                new ColorSpinnerAdapter.ColorSpinnerItem("Green", Color.GREEN)));
        FrameLayout parent = new FrameLayout(app);

        // Position 1 is Green, and its colour must come back as a ColorDrawable background.
        TextView row = (TextView) adapter.getView(1, null, parent);
        assertEquals("Green", row.getText().toString());
        assertEquals(Color.GREEN, ((ColorDrawable) row.getBackground()).getColor());

        // With row passed as the view to reuse, the same view must come back, bound to position 0.
        TextView dropDown = (TextView) adapter.getDropDownView(0, row, parent);
        assertSame(row, dropDown);
        assertEquals("Red", dropDown.getText().toString());
        assertTrue(dropDown.getTextSize() > 0);
    }

    @Test
    public void tourniquetCountsGoUpAndNeverBelowZero() {
        TourniquetBody body = new TourniquetBody().incRightArm().incRightArm();
        assertEquals(2, body.getTqRightArm().getCount());
        assertTrue(body.getTqRightArm().getSet());
        assertEquals(0, body.getTqLeftLeg().getCount());

        TourniquetBody once = body.decRightArm();
        assertEquals(1, once.getTqRightArm().getCount());
        assertTrue(once.getTqRightArm().getSet());
        // Two decrements from 1 check that the count stops at 0 and set turns false.
        TourniquetBody none = once.decRightArm().decRightArm();
        assertEquals(0, none.getTqRightArm().getCount());
        assertFalse(none.getTqRightArm().getSet());
    }

    @Test
    public void valueObjectsReadTheirTextAndScale() {
        assertEquals(BloodType.AB_NEGATIVE, BloodType.fromString("AB-"));
        // Lower-case "o+" gives UNKNOWN, so matching is case-sensitive here.
        assertEquals(BloodType.UNKNOWN, BloodType.fromString("o+"));
        // With the same reference width of 1200, x stays 300.
        assertEquals(300f, new SimplePoint(300f, 150f, 1200, 600).getAdjustedX(1200), 0.001f);
        // A one-argument PatientId must equal one built with Date(0) and 1.
        assertEquals(new PatientId("a", new java.util.Date(0), 1), new PatientId("a"));
        assertNotEquals(new PatientId("a"), new PatientId("b"));
    }
}
