/*
 * Builds one DD1380Document with fixed names and values, so tests can check what comes back field
 * by field. vitalRows sets how many vitals rows are made, and analgesicCount sets how many
 * analgesic treatments. Every treatment, vitals row and event carries the same document id, and
 * every time in it is T0 plus whole minutes.
 */
package zalrovia.batman.exportlibrary;

import android.graphics.Color;

import zalrovia.batman.dd1380library.dd1380.DD1380Document;
import zalrovia.batman.dd1380library.dd1380.DD1380Info;
import zalrovia.batman.dd1380library.dd1380.DD1380MechanismOfInjury;
import zalrovia.batman.dd1380library.dd1380.DD1380Med;
import zalrovia.batman.dd1380library.dd1380.DD1380SignsAndSymptoms;
import zalrovia.batman.dd1380library.dd1380.DD1380Treatments;
import zalrovia.batman.dd1380library.dd1380.DD1380Events;
import zalrovia.batman.dd1380library.dd1380.valueobject.Avpu;
import zalrovia.batman.dd1380library.dd1380.valueobject.DocumentationDrawing;
import zalrovia.batman.dd1380library.dd1380.valueobject.SimplePoint;
import zalrovia.batman.dd1380library.dd1380.valueobject.TourniquetBody;
import zalrovia.batman.dd1380library.dd1380.valueobject.BloodPressure;
import zalrovia.batman.dd1380library.dd1380.valueobject.BloodType;
import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Event;
import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Treatment;
import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380VitalsRow;
import zalrovia.batman.dd1380library.dd1380.valueobject.Evac;
import zalrovia.batman.dd1380library.dd1380.valueobject.Injury;
import zalrovia.batman.dd1380library.dd1380.valueobject.TreatmentType;
import zalrovia.batman.dd1380library.id.DD1380DocumentEventId;
import zalrovia.batman.dd1380library.id.DD1380DocumentId;
import zalrovia.batman.dd1380library.id.DD1380TreatmentId;
import zalrovia.batman.dd1380library.id.DD1380VitalsRowId;
import zalrovia.batman.dd1380library.id.PatientId;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** A filled-in casualty card for the export tests: info, injuries, treatments, meds, vitals, events. */
public class SampleDocument {

    /**
     * Base time in epoch milliseconds. Times below are offsets from it, so tests can assert exact
     * values such as T0 + 120000.
     */
    public static final long T0 = 1700000000000L;

    public static DD1380Document create(int vitalRows, int analgesicCount) {
        DD1380DocumentId docId = new DD1380DocumentId("11111111-2222-3333-4444-555555555555", new Date(), 0);
        DD1380Document doc = new DD1380Document(docId, new PatientId("aaaaaaaa-bbbb-cccc-dddd-eeeeeeeeeeee"));

        DD1380Info info = new DD1380Info();
        info.setName("Doe John");
        info.setUnit("2nd Bn");
        info.setBloodType(BloodType.A_POSITIVE);
        info.setEvac(Evac.URGENT);
        doc.setInfo(info);

        List<List<SimplePoint>> shapes = new ArrayList<>();
        // One stroke of two points. The QR test reads the second point back as x 70 at size 254,
        // matching the 254, 254 given here.
        shapes.add(new ArrayList<>(Arrays.asList(new SimplePoint(50, 60, 254, 254), new SimplePoint(70, 90, 254, 254))));
        // Two of the six injury flags are set; the QR test expects burn and gsw true and blunt
        // false.
        doc.setMoi(new DD1380MechanismOfInjury(new Injury(false, false, true, false, false, true),
                new TourniquetBody(), new DocumentationDrawing(shapes, new ArrayList<>(Arrays.asList(Color.RED)), new ArrayList<>(Arrays.asList("Red")))));

        DD1380Treatments treatments = new DD1380Treatments();
        treatments.getFluids().add(treatment(docId, "NS", TreatmentType.FLUIDS, 500f, "ml", "IV", 1));
        doc.setTreatments(treatments);

        List<DD1380Treatment> analgesics = new ArrayList<>();
        // Analgesic i is given at minute 2 + i, so each gets its own id and time after the fluid
        // at minute 1; 70 analgesics run from minute 2 to minute 71.
        for (int i = 0; i < analgesicCount; i++) {
            analgesics.add(treatment(docId, "Fentanyl", TreatmentType.ANALGESIC, 800f, "mcg", "IV", 2 + i));
        }
        doc.setMed(new DD1380Med(new zalrovia.batman.dd1380library.dd1380.valueobject.MedDescription(), analgesics));

        List<DD1380VitalsRow> rows = new ArrayList<>();
        // A short counter compared with an int bound. Row i gets pulse 80 + i and time T0 + i
        // minutes, so row 2 has the pulse 82 that the QR test expects.
        for (short i = 0; i < vitalRows; i++) {
            rows.add(new DD1380VitalsRow(new DD1380VitalsRowId("row" + i, new Date(), 0), i, docId,
                    new Date(T0 + i * 60000L), new Avpu("Alert"), 80 + i, 97, 16, new BloodPressure(120, 80, "Manual"),
                    3, 35, 37.0f, new BloodPressure()));
        }
        // The row count is passed beside the list, cast to short.
        doc.setSignsAndSymptoms(new DD1380SignsAndSymptoms(rows, (short) vitalRows));

        List<DD1380Event> events = new ArrayList<>();
        // Two events two minutes apart. The first message holds a comma, which the QR test expects
        // to come back without. Only the second event has its last flag false.
        events.add(new DD1380Event(new DD1380DocumentEventId("e1", new Date(), 0), docId, "TQ applied, right leg", new Date(T0), true));
        events.add(new DD1380Event(new DD1380DocumentEventId("e2", new Date(), 0), docId, "Fentanyl given", new Date(T0 + 120000L), false));
        doc.setEvents(new DD1380Events(events));
        return doc;
    }

    /**
     * Builds a treatment whose id is "t" + name + minutes, such as tNS1 or tFentanyl2, with serial
     * "SN" + minutes and time T0 + minutes * 60000. The long literal keeps that product in long
     * arithmetic.
     */
    private static DD1380Treatment treatment(DD1380DocumentId docId, String name, TreatmentType type, float volume,
                                             String unit, String route, int minutes) {
        return new DD1380Treatment(new DD1380TreatmentId("t" + name + minutes, new Date(), 0), docId, name, type, volume, unit,
                route, new Date(T0 + minutes * 60000L), "SN" + minutes, 0L);
    }
}
