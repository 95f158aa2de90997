/*
 * Checks the archive adapter's search on its own, without a screen. Patients are grouped under day
 * headers, and filterArchive keeps either the headers whose day matches the query or the patients
 * whose creation time matches it. An empty query brings back every group and patient.
 */
package com.lanritor.zalrovia.presentation.patientarchive;

import zalrovia.batman.dd1380library.id.PatientId;
import zalrovia.batman.patientlibrary.PatientName;

import com.lanritor.zalrovia.domain.valueobject.Documentation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PatientArchiveSearchTest {

    /**
     * Builds an archive item created at the given hour and minute with 9 seconds, its time text
     * formatted the same way, so 14 and 5 give 14:05:09.
     */
    private static PatientArchiveItem patient(String id, String name, int hour, int minute) {
        Calendar created = Calendar.getInstance();
        created.set(2026, Calendar.MARCH, 4, hour, minute, 9);
        return new PatientArchiveItem(new PatientId(id, created.getTime()), new PatientName(name, name),
                new Documentation(), String.format("%02d:%02d:09", hour, minute), false);
    }

    @Test
    public void searchMatchesAWholeDayOrAPatientsCreationTime() {
        // The adapter is built with null as its second argument, since only its filtering and
        // group lists are exercised.
        PatientArchiveListAdapter adapter = new PatientArchiveListAdapter(RuntimeEnvironment.getApplication(), null);
        List<PatientArchiveItem> march = new ArrayList<>(Arrays.asList(patient("A1B2", "Kilo", 14, 5), patient("C3D4", "Lima", 9, 30)));
        List<PatientArchiveItem> april = new ArrayList<>(Arrays.asList(patient("E5F6", "Mike", 14, 5)));
        adapter.setHeaders(Arrays.asList(new PatientArchiveHeaderItem("03-04-2026", march),
                new PatientArchiveHeaderItem("04-01-2026", april)));

        // A query matching one day's header keeps that whole day and nothing from the other day.
        adapter.filterArchive("04-01");
        assertEquals(1, adapter.getGroupCount());
        assertEquals(1, adapter.getChildrenCount(0));
        assertEquals("Mike", ((PatientArchiveItem) adapter.getChild(0, 0)).getName().getName());

        // a creation time finds the patients of every day created then, each under its own day
        adapter.filterArchive("14:05");
        // Kilo and Mike share 14:05 on different days, so each stays under its own header in
        // header order, while Lima at 09:30 is left out.
        assertEquals(2, adapter.getGroupCount());
        assertEquals("Kilo", ((PatientArchiveItem) adapter.getChild(0, 0)).getName().getName());
        assertEquals("Mike", ((PatientArchiveItem) adapter.getChild(1, 0)).getName().getName());

        adapter.filterArchive("");
        assertEquals(2, adapter.getGroupCount());
        assertEquals(2, adapter.getChildrenCount(0));
    }
}
