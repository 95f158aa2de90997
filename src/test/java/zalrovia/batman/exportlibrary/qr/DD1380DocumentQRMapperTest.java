/*
 * Turns SampleDocument into QR text with DD1380DocumentQRMapper and reads it back, checking fields
 * of every section: info, injury flags, drawing points, fluids, analgesics, vitals and events.
 * Further tests cover a systolic above 127, a null pulse, med notes, a drawing point on the right
 * half, and text cut short, which must raise ParseException.
 */
package zalrovia.batman.exportlibrary.qr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zalrovia.batman.dd1380library.dd1380.DD1380Document;
import zalrovia.batman.dd1380library.dd1380.valueobject.BloodPressure;
import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380VitalsRow;
import zalrovia.batman.dd1380library.dd1380.valueobject.Evac;
import zalrovia.batman.dd1380library.dd1380.valueobject.SimplePoint;
import zalrovia.batman.exportlibrary.SampleDocument;
import zalrovia.batman.exportlibrary.valueobject.ShowVitals;

import java.text.ParseException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class DD1380DocumentQRMapperTest {

    /**
     * The document mapper is built from six section mappers: info, mechanism of injury, symptoms,
     * treatments, meds and events.
     */
    private final DD1380DocumentQRMapper mapper = new DD1380DocumentQRMapper(new DD1380InfoQRMapper(),
            new DD1380MechanismOfInjuryQRMapper(), new DD1380SymptomsQRMapper(), new DD1380TreatmentsQRMapper(),
            new DD1380MedsQRMapper(), new DD1380EventsQRMapper());

    /**
     * All ten ShowVitals flags are true, so every test runs with each flag on.
     */
    private final ShowVitals allVitals = new ShowVitals(true, true, true, true, true, true, true, true, true, true);

    @Test
    public void documentAndEventsGoToQrTextAndBack() throws Exception {
        // Three vitals rows and one analgesic.
        DD1380Document sent = SampleDocument.create(3, 1);

        DD1380Document read = mapper.transformByteStringToDocument(mapper.transformDocumentToByteString(sent, allVitals));

        assertEquals(sent.getPatientId(), read.getPatientId());
        assertEquals(sent.getId(), read.getId());
        assertEquals("Doe John", read.getInfo().getName());
        assertEquals(Evac.URGENT, read.getInfo().getEvac());
        assertTrue(read.getMoi().getInjury().getBurn());
        assertTrue(read.getMoi().getInjury().getGsw());
        assertFalse(read.getMoi().getInjury().getBlunt());
        assertEquals(1, read.getMoi().getDrawing().getShapes().size());
        // The 0.5 tolerance lets a coordinate come back rounded; this point was sent as (70, 90)
        // at size 254.
        assertEquals(70f, read.getMoi().getDrawing().getShapes().get(0).get(1).getAdjustedX(254), 0.5f);
        assertEquals("NS", read.getTreatments().getFluids().get(0).getName());
        assertEquals("Fentanyl", read.getMed().getAnalgesicTreatments().get(0).getName());
        assertEquals(800f, read.getMed().getAnalgesicTreatments().get(0).getVolume(), 0.01f);

        assertEquals(3, read.getSignsAndSymptoms().getRows().size());
        DD1380VitalsRow row = read.getSignsAndSymptoms().getRows().get(2);
        // Row 2 was sent with pulse 80 + 2.
        assertEquals(Integer.valueOf(82), row.getPulse());
        assertEquals(Integer.valueOf(120), row.getBp().getSystolic());

        assertEquals(2, read.getEvents().getEvents().size());
        // The comma in "TQ applied, right leg" is expected to be gone after the round trip.
        assertEquals("TQ applied right leg", read.getEvents().getEvents().get(0).getMessage());
        // The second event's time must come back to the millisecond: T0 plus two minutes.
        assertEquals(SampleDocument.T0 + 120000L, read.getEvents().getEvents().get(1).getTimestamp().getTime());
        assertFalse(read.getEvents().getEvents().get(1).getShowTime());
        // Each read event must point back at the document's own id.
        assertEquals(sent.getId(), read.getEvents().getEvents().get(1).getDocumentId());
    }

    @Test
    public void vitalsAbove127AndMissingVitalsComeBackAsSent() throws Exception {
        DD1380Document sent = SampleDocument.create(1, 1);
        DD1380VitalsRow sentRow = sent.getSignsAndSymptoms().getRows().get(0);
        // 140 is above 127, the largest signed byte, and must still come back whole.
        sentRow.setBp(new BloodPressure(140, 90, "Manual"));
        // A missing pulse must come back null, not as a number.
        sentRow.setPulse(null);

        DD1380VitalsRow row = mapper.transformByteStringToDocument(mapper.transformDocumentToByteString(sent, allVitals))
                .getSignsAndSymptoms().getRows().get(0);

        assertEquals(Integer.valueOf(140), row.getBp().getSystolic());
        assertNull(row.getPulse());
    }

    @Test
    public void medNotesComeBackAsSent() throws Exception {
        DD1380Document sent = SampleDocument.create(1, 1);
        sent.getMed().getDescription().setNotes("Pupils equal");

        DD1380Document read = mapper.transformByteStringToDocument(mapper.transformDocumentToByteString(sent, allVitals));

        assertEquals("Pupils equal", read.getMed().getDescription().getNotes());
    }

    @Test
    public void drawingOnTheRightHalfComesBackWhereItWasDrawn() throws Exception {
        DD1380Document sent = SampleDocument.create(1, 1);
        // Adds a third point at (200, 220) on the 254-wide canvas, beyond the middle at 127, after
        // the two points SampleDocument draws.
        sent.getMoi().getDrawing().getShapes().get(0).add(new SimplePoint(200, 220, 254, 254));

        DD1380Document read = mapper.transformByteStringToDocument(mapper.transformDocumentToByteString(sent, allVitals));

        assertEquals(200f, read.getMoi().getDrawing().getShapes().get(0).get(2).getAdjustedX(254), 0.5f);
        assertEquals(220f, read.getMoi().getDrawing().getShapes().get(0).get(2).getAdjustedY(254), 0.5f);
    }

    @Test
    public void cutShortQrTextIsRejected() throws Exception {
        String text = mapper.transformDocumentToByteString(SampleDocument.create(3, 1), allVitals);
        // Each prefix (20 characters, 40 characters, and all but the last five) must raise
        // ParseException. Parsing without error reaches fail, and any other exception fails the
        // test as an error.
        for (int length : new int[]{20, 40, text.length() - 5}) {
            try {
                mapper.transformByteStringToDocument(text.substring(0, length));
                fail("read " + length + " characters");
            } catch (ParseException expected) {
            }
        }
    }
}
