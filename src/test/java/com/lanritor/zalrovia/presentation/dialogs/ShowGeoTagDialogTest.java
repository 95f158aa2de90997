/*
 * Checks one rejection path of showGeoTagDialog. A coordinate given as only a minus sign is not a
 * number, so Apply shows a toast, the dialog stays up and the returned stream emits nothing.
 */
package com.lanritor.zalrovia.presentation.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import zalrovia.batman.patientlibrary.PatientName;

import com.lanritor.zalrovia.presentation.valueobjects.GeoTagDecision;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The tray's geotag dialog: Apply takes the two coordinates only as numbers. */
@RunWith(RobolectricTestRunner.class)
public class ShowGeoTagDialogTest {

    @Test
    public void applyWithALoneMinusSignAsksForTheCoordinatesAndStaysOpen() {
        // A plain activity, built and set up by Robolectric, hosts the dialog.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<GeoTagDecision> decision = new AtomicReference<>();
        // Any decision the stream emits is stored here, so null afterwards means Apply emitted
        // none.
        ShowGeoTagDialogKt.showGeoTagDialog(activity, new PatientName(), "-", "44.5").subscribe(decision::set);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Pressing Apply with "-" as one of the two values.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("longitude and latitude must be filled", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNull(decision.get());
    }
}
