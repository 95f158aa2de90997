/*
 * Checks the reference search dialog shown by showReferenceSearchDialog for a plain Activity with
 * a short list of names. Each test reads the newest dialog from ShadowDialog and inspects its
 * letter buttons, its choice list or its custom-entry dialog. The first test follows the flow from
 * opening the dialog through to the emitted Optional. findEditText locates the text field in the
 * custom dialog, whose id the tests do not use.
 */
package com.lanritor.zalrovia.presentation.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ToggleButton;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.presentation.Optional;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The picker a new med name is typed into (med picker, NFC builder): letters, filter, custom entry. */
@RunWith(RobolectricTestRunner.class)
public class ReferenceSearchDialogTest {

    @Test
    public void opensOnTheFirstLetterInUseAndEmitsACustomName() {
        // A bare Activity is enough: the dialog only needs a context, and this class sets no
        // application in @Config.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<String> chosen = new AtomicReference<>();
        // The subscriber stores the emitted name. The assertion at the end reads it.
        ReferenceSearchDialogKt.showReferenceSearchDialog(activity, new ArrayList<>(Arrays.asList("Morphine", "Ketamine")))
                .subscribe((Optional<String> name) -> chosen.set(name.get()));

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The letter grid puts "#" at index 0 and A to Z after it, so K is at index 11 (A=1 ...
        // K=11).
        GridLayout letters = dialog.findViewById(R.id.alpha_buttons);
        ToggleButton hash = (ToggleButton) letters.getChildAt(0);
        ToggleButton k = (ToggleButton) letters.getChildAt(11);
        assertEquals("K", k.getText().toString());
        // Neither "Morphine" nor "Ketamine" starts outside A to Z, so "#" is disabled. K comes
        // before M, so K is the first button in use, and it is enabled and checked.
        assertFalse(hash.isEnabled());
        assertTrue(k.isEnabled() && k.isChecked());

        // The negative button leads to a second dialog for typing a custom name, which then
        // becomes the latest dialog.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AlertDialog custom = (AlertDialog) ShadowDialog.getLatestDialog();
        findEditText(custom.getWindow().getDecorView()).setText("Fentanyl lozenge");
        custom.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper lets the emission reach the subscriber before chosen is read.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Fentanyl lozenge", chosen.get());
    }

    @Test
    public void hashListsEachNameOnceAlsoWhenANameEndsWithASpace() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // "#" is the first button in use, so the dialog opens filtered by it
        ReferenceSearchDialogKt.showReferenceSearchDialog(activity, new ArrayList<>(Arrays.asList("#2Gauze", "Normal saline ")))
                .subscribe();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView choices = dialog.findViewById(R.id.choices);
        // Only "#2Gauze" starts with a non-letter, so the "#" filter must show exactly one item.
        // "Normal saline " with its trailing space must not add a second row.
        assertEquals(1, choices.getAdapter().getItemCount());
    }

    /**
     * Depth-first search through the view tree that returns the first EditText in child order, or
     * null when the tree has none.
     */
    private static EditText findEditText(android.view.View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
