package com.lanritor.zalrovia.presentation;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import static com.lanritor.zalrovia.presentation.HomeScreenTest.addPatient;
import static com.lanritor.zalrovia.presentation.HomeScreenTest.await;
import static com.lanritor.zalrovia.presentation.HomeScreenTest.latestDialog;
import static com.lanritor.zalrovia.presentation.HomeScreenTest.readTag;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = ZalroviaApplication.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class NfcMedDialogTest {

    @Test
    public void medTagDialogShowsItsPatientsReadablyWithOnePicked() throws Exception {
        ZalroviaActivity activity = StartTest.start();
        addPatient(activity);
        addPatient(activity);
        readTag("Manalgesic,Morphine");
        await(() -> latestDialog() != null && latestDialog().isShowing());
        AlertDialog dialog = latestDialog();
        RecyclerView patients = dialog.findViewById(R.id.patient_name_list_view);
        await(() -> patients.findViewHolderForAdapterPosition(1) != null);
        patients.findViewHolderForAdapterPosition(1).itemView.performClick();
        await(() -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());

        // the patients' names, the picked one's too, read on their placeholders
        assertEquals(List.of(), Contrast.unreadable(dialog.getWindow().getDecorView()));
    }
}
