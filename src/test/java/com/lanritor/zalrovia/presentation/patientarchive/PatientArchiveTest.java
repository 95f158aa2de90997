package com.lanritor.zalrovia.presentation.patientarchive;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ExpandableListView;
import android.widget.SearchView;

import zalrovia.batman.dd1380library.id.PatientId;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.domain.interactor.command.patient.ArchivePatientCommand;
import com.lanritor.zalrovia.presentation.Contrast;
import com.lanritor.zalrovia.presentation.dialogs.LaunchedZalrovia;
import com.lanritor.zalrovia.di.ZalroviaApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = ZalroviaApplication.class)
public class PatientArchiveTest {

    @Test
    public void archivedPatientShowsUnderItsDayIsFoundBySearchAndDeleted() {
        LaunchedZalrovia app = new LaunchedZalrovia();
        PatientId kept = app.createPatient("Alpha");
        PatientId archived = app.createPatient("Bravo");
        app.component.removePatientCommandHandler().execute(new ArchivePatientCommand(archived)).blockingGet();
        File folder = new File(app.component.patientTrackingIO().getPatientDirectory(archived.getUnique(), archived.getCreated()));
        assertTrue(folder.mkdirs() || folder.isDirectory());

        shadowOf(app.activity).clickMenuItem(R.id.patient_archive);
        LaunchedZalrovia.idle();
        ExpandableListView list = app.activity.findViewById(R.id.patient_archive_listview);
        PatientArchiveListAdapter adapter = (PatientArchiveListAdapter) list.getExpandableListAdapter();

        assertEquals(1, adapter.getGroupCount());
        PatientArchiveHeaderItem day = (PatientArchiveHeaderItem) adapter.getGroup(0);
        assertEquals(new SimpleDateFormat("MM-dd-yyyy").format(new Date()), day.getDate());
        assertEquals(1, adapter.getChildrenCount(0));
        PatientArchiveItem item = (PatientArchiveItem) adapter.getChild(0, 0);
        assertEquals(archived.getUnique(), item.getId().getUnique());

        SearchView search = app.activity.findViewById(R.id.search);
        search.setQuery("Alpha", false);
        assertEquals(0, adapter.getGroupCount());
        search.setQuery("bravo", false);
        assertEquals(1, adapter.getGroupCount());
        // the day opened, its header, the patient's row and the typed search read on what is behind them
        search.setIconified(false);
        list.expandGroup(0);
        LaunchedZalrovia.idle();
        assertEquals(List.of(), Contrast.unreadable(app.activity.getWindow().getDecorView()));
        search.setQuery("", false);

        // a long press on the patient's row asks before deleting it
        adapter.getChildView(0, 0, true, null, list).findViewById(R.id.item_layout).performLongClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LaunchedZalrovia.idle();

        assertEquals(0, adapter.getGroupCount());
        assertFalse(folder.exists());
        assertTrue(app.component.patientRepository().checkIfPatientExists(kept));
        assertFalse(app.component.patientRepository().checkIfPatientExists(archived));
    }
}
