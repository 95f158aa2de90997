/*
 * Applies edit commands to one document and checks the fields each command changes and the events
 * it logs. The document is an instance field, so JUnit gives each test a new one with a random id.
 * Inside a test the commands build on one another, and their order matters. apply runs a new
 * GetUpdatedDD1380FromCommand on a command and that document and returns the event it logged.
 * Robolectric supplies Android classes such as Color.
 */
package camera.batman.dd1380commandslibrary.command;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Date;
import java.util.UUID;

import zalrovia.batman.dd1380library.dd1380.DD1380Document;
import zalrovia.batman.dd1380library.dd1380.valueobject.Avpu;
import zalrovia.batman.dd1380library.dd1380.valueobject.BloodPressure;
import zalrovia.batman.dd1380library.dd1380.valueobject.BloodType;
import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Event;
import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380TourniquetInjury;
import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Treatment;
import zalrovia.batman.dd1380library.dd1380.valueobject.DocumentService;
import zalrovia.batman.dd1380library.dd1380.valueobject.Evac;
import zalrovia.batman.dd1380library.dd1380.valueobject.Gender;
import zalrovia.batman.dd1380library.dd1380.valueobject.SimplePoint;
import zalrovia.batman.dd1380library.dd1380.valueobject.TreatmentType;
import zalrovia.batman.dd1380library.id.DD1380DocumentId;
import zalrovia.batman.dd1380library.id.DD1380TreatmentId;
import zalrovia.batman.dd1380library.id.PatientId;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GetUpdatedDD1380FromCommandTest {

    private final DD1380DocumentId docId = new DD1380DocumentId(UUID.randomUUID().toString(), new Date(), 0);
    private final DD1380Document doc = new DD1380Document(docId, new PatientId("patient"));

    /**
     * The document changes in place, so later checks read doc directly; the returned value is only
     * the logged event.
     */
    private DD1380Event apply(DD1380EditCommand command) {
        return new GetUpdatedDD1380FromCommand().getDD1380(command, doc).getSecond();
    }

    @Test
    public void infoCommandsSetTheCardFields() {
        // A name change logs no event, so apply returns null. Date and time are stored as the
        // strings given.
        assertNull(apply(new ChangeNameCommand("Doe, John", docId, new Date())));
        apply(new ChangeServiceCommand(DocumentService.NAVY, docId, new Date()));
        apply(new ChangeDateCommand("01-02-2024", docId, new Date()));
        apply(new ChangeTimeCommand("13:45", docId, new Date()));
        assertEquals("Doe, John", doc.getInfo().getName());
        assertEquals(DocumentService.NAVY, doc.getInfo().getService());
        assertEquals("01-02-2024", doc.getInfo().getTimeInfo().getDate());
        assertEquals("13:45", doc.getInfo().getTimeInfo().getTime());

        // The same evac again clears it; expectant is never stored.
        apply(new ChangeEvacCommand(Evac.URGENT, docId, new Date()));
        assertEquals(Evac.URGENT, doc.getInfo().getEvac());
        apply(new ChangeEvacCommand(Evac.URGENT, docId, new Date()));
        assertEquals(Evac.UNKNOWN, doc.getInfo().getEvac());
        apply(new ChangeEvacCommand(Evac.EXPECTANT, docId, new Date()));
        assertEquals(Evac.UNKNOWN, doc.getInfo().getEvac());
    }

    @Test
    public void rosterLineReplacesInfoButKeepsEvacAndTime() {
        // Evac and time are set first so the test can show that the roster line leaves them alone.
        // The quoted "Penicillin,Latex" stays one field despite its comma.
        apply(new ChangeEvacCommand(Evac.PRIORITY, docId, new Date()));
        apply(new ChangeTimeCommand("08:15", docId, new Date()));
        apply(new UpdateInfoFromRosterCommand(
                "Doe,John,1234,BR7,m,Army,1st Med,\"Penicillin,Latex\",A+,,,1990-05-04,D55", docId, new Date()));

        // Surname and given name come as two fields and are joined as "Doe, John". "m", "Army" and
        // "A+" map to MALE, ARMY and A_POSITIVE, Latex becomes the selected second allergy, and
        // the last field, D55, lands in the AHLTA-T DoD id.
        assertEquals("Doe, John", doc.getInfo().getName());
        assertEquals("1234", doc.getInfo().getSs().getLastFour());
        assertEquals("BR7", doc.getInfo().getBattleRosterNumber().getNumber());
        assertEquals(Gender.MALE, doc.getInfo().getGender());
        assertEquals(DocumentService.ARMY, doc.getInfo().getService());
        assertEquals(BloodType.A_POSITIVE, doc.getInfo().getBloodType());
        assertEquals("Latex", doc.getInfo().getAllergyTwo().getName());
        assertTrue(doc.getInfo().getAllergyTwo().getSelected());
        assertEquals(Evac.PRIORITY, doc.getInfo().getEvac());
        assertEquals("08:15", doc.getInfo().getTimeInfo().getTime());
        assertEquals("D55", doc.getAhltaT().getDodId());
    }

    @Test
    public void mechanismOfInjuryAndTourniquetsAreSetAndLogged() {
        ChangeGswMoiCommand gsw = new ChangeGswMoiCommand(true, docId, new Date());
        // The logged message must equal the command's own getEventString.
        assertEquals(gsw.getEventString(), apply(gsw).getMessage());
        assertTrue(doc.getMoi().getInjury().getGsw());

        // The time of the first application stays while the limb keeps a count.
        apply(new ChangeTqLocationCommand(true, "right_arm", "CAT", 1, 1000L, docId));
        // A second tourniquet on the same limb raises the count to 2 and replaces the type with
        // SOFT-T.
        apply(new ChangeTqLocationCommand(true, "right_arm", "SOFT-T", 2, 5000L, docId));
        DD1380TourniquetInjury arm = doc.getMoi().getTouniquetBody().getTqRightArm();
        assertTrue(arm.getSet());
        assertEquals(2, arm.getCount());
        assertEquals("SOFT-T", arm.getType());
        assertEquals(new Date(1000L), arm.getTime());
        // The left leg was never touched and keeps a count of 0.
        assertEquals(0, doc.getMoi().getTouniquetBody().getTqLeftLeg().getCount());

        apply(new AddOtherTqCommand(true, 7000L, docId));
        // Four events, one for each command: the GSW change, the two right-arm tourniquets and the
        // other-tourniquet entry.
        assertEquals(4, doc.getEvents().getEvents().size());
    }

    @Test
    public void drawingKeepsStrokesColorsAndLabelsTogether() {
        SimplePoint point = new SimplePoint(10f, 20f, 254, 254);
        // Three strokes, coloured RED, BLUE and the plain number 12345. The expected labels show
        // RED giving NOTES, BLUE giving BURN and an unlisted colour giving its number as text.
        apply(new ChangeDrawViewCommand(Arrays.asList(point), Color.RED, docId, new Date()));
        apply(new ChangeDrawViewCommand(Arrays.asList(point, point), Color.BLUE, docId, new Date()));
        apply(new ChangeDrawViewCommand(Arrays.asList(point), 12345, docId, new Date()));
        assertEquals(Arrays.asList("NOTES", "BURN", "12345"), doc.getMoi().getDrawing().getLabelList());

        // Removing index 0 and then undoing leaves only the middle stroke. Its label, its colour
        // and its two points must therefore stay at matching positions in their three lists.
        apply(new RemoveDrawPointCommand(docId, 0, new Date()));
        apply(new UndoDrawViewCommand(docId, new Date()));
        assertEquals(Arrays.asList("BURN"), doc.getMoi().getDrawing().getLabelList());
        assertEquals(Arrays.asList(Color.BLUE), doc.getMoi().getDrawing().getColorList());
        assertEquals(2, doc.getMoi().getDrawing().getShapes().get(0).size());

        // Clearing empties the strokes, and the K9 body flag set afterwards is checked to hold.
        apply(new ClearDrawViewCommand(docId, new Date()));
        apply(new ChangedK9BodyType(true, docId, new Date()));
        assertTrue(doc.getMoi().getDrawing().getShapes().isEmpty());
        assertTrue(doc.getMoi().getDrawing().getK9body());
    }

    @Test
    public void vitalsAreLoggedReplacedAndRemoved() {
        // The trailing short 1 is passed again by the update and remove commands below, and they
        // act on this same row; the logged message is not empty.
        DD1380Event event = apply(new LongLogVitalsCommand(1000L, 80, 98, 16, 120, 80, "RAD", new Avpu("Alert"),
                2, 35, 37f, new BloodPressure(), (short) 1, docId, new Date()));
        assertTrue(event.getMessage().length() > 0);
        assertEquals(1, doc.getSignsAndSymptoms().getVitalCount());
        String rowId = doc.getSignsAndSymptoms().getRows().get(0).getId().getUnique();

        // The update replaces pulse 80 with 95 but keeps the row id and a row count of 1, so it
        // edits the row rather than adding one.
        apply(new LongUpdateVitalsCommand(2000L, 95, 97, 18, 110, 70, "CAR", new Avpu("Voice"),
                3, 33, 36.5f, new BloodPressure(), (short) 1, docId, new Date()));
        assertEquals(1, doc.getSignsAndSymptoms().getRows().size());
        assertEquals(Integer.valueOf(95), doc.getSignsAndSymptoms().getRows().get(0).getPulse());
        assertEquals(rowId, doc.getSignsAndSymptoms().getRows().get(0).getId().getUnique());

        apply(new RemoveVitalsCommand((short) 1, docId, new Date()));
        assertTrue(doc.getSignsAndSymptoms().getRows().isEmpty());
    }

    @Test
    public void treatmentTogglesCountApplications() {
        // Right on, left on, left off: the extremity count ends at 1. Each of the five commands
        // logs one event, hence 5.
        apply(new ChangeExtremityCommand(true, docId, new Date(), "Right Arm"));
        apply(new ChangeExtremityCommand(true, docId, new Date(), "Left Arm"));
        apply(new ChangeExtremityCommand(false, docId, new Date(), "Left Arm"));
        apply(new ChangeIntactCommand(true, docId, new Date()));
        apply(new ChangeOtherAirwayCommand("Trach", docId, new Date()));
        assertEquals(1, doc.getTreatments().getTourniquetTreatment().getExtremity());
        assertTrue(doc.getTreatments().getIncision().getIntact());
        assertEquals("Trach", doc.getTreatments().getIncision().getType());
        assertEquals(5, doc.getEvents().getEvents().size());
    }

    @Test
    public void medsAreLoggedToTheirListUpdatedAndRemoved() {
        DD1380TreatmentId id = new DD1380TreatmentId(UUID.randomUUID().toString(), new Date(), 0);
        DD1380Treatment morphine = new DD1380Treatment(id, docId, "Morphine", TreatmentType.ANALGESIC, 10f, "mg", "IV");
        DD1380Treatment saline = new DD1380Treatment(new DD1380TreatmentId(UUID.randomUUID().toString(), new Date(), 0), docId,
                "Saline", TreatmentType.FLUIDS, 500f, "mL", "IV");
        // The analgesic logged with short 3 goes to the med section's analgesic list. The custom
        // FLUIDS saline goes to the treatments' fluids list.
        apply(new LogMedTreatmentCommand(morphine, (short) 3, docId, new Date()));
        apply(new LogCustomMedTreatmentCommand(saline, docId, new Date()));
        assertEquals(Arrays.asList(morphine), doc.getMed().getAnalgesicTreatments());
        assertEquals(Arrays.asList(saline), doc.getTreatments().getFluids());

        DD1380Treatment lessMorphine = new DD1380Treatment(id, docId, "Morphine", TreatmentType.ANALGESIC, 5f, "mg", "IV");
        // The update finds the entry by its id, replaces volume 10 with 5 and keeps a single
        // entry.
        apply(new UpdateMedTreatmentCommand(lessMorphine, (short) 3, docId, new Date()));
        assertEquals(1, doc.getMed().getAnalgesicTreatments().size());
        assertEquals(5f, doc.getMed().getAnalgesicTreatments().get(0).getVolume(), 0f);

        // The removal uses a new id object with the same unique text and a new date, and still
        // removes the morphine; the saline stays.
        apply(new RemoveMedTreatmentCommand(new DD1380TreatmentId(id.getUnique(), new Date(), 0), docId, new Date()));
        assertTrue(doc.getMed().getAnalgesicTreatments().isEmpty());
        assertEquals(1, doc.getTreatments().getFluids().size());
    }

    @Test
    public void customEventsAreAddedEditedAndRemoved() {
        String eventId = UUID.randomUUID().toString();
        // The edit and the removal find the event by eventId. The edit changes the time from 1000
        // to 2000 and the message without adding a second event.
        apply(new AddCustomEventCommand(eventId, 1000L, "Medevac called", true, docId, new Date()));
        apply(new EditCustomEventCommand(eventId, 2000L, "Medevac inbound", true, docId, new Date()));
        assertEquals(1, doc.getEvents().getEvents().size());
        assertEquals("Medevac inbound", doc.getEvents().getEvents().get(0).getMessage());
        assertEquals(new Date(2000L), doc.getEvents().getEvents().get(0).getTimestamp());

        apply(new RemoveCustomEventCommand(eventId, docId, new Date()));
        assertTrue(doc.getEvents().getEvents().isEmpty());
    }
}
