/*
 * Renders a DD Form 1380 casualty card onto Android Canvas pages for PDF export, one patient at a
 * time. drawPatient fills the first page: the frame and title, battle roster and evac, patient
 * details, mechanism of injury with four tourniquet boxes, the body diagram and a vitals table.
 * drawPatientPageTwo fills the second page with treatments, fluid and medication tables, other
 * aids, notes and the first responder. Each section method takes the current vertical position and
 * returns where the next section begins, so the sections must be drawn in the order shown. The
 * public offset fields are added to fixed coordinates to nudge parts of the layout, and the paints
 * and HH:mm formatter are instance fields shared across methods. Tables are laid out by
 * DD1380PdfTable2.Builder, and on page two the code reads DD1380PatientPdfExporter's current page
 * after each table, so later drawing goes to whichever page is current.
 */
package zalrovia.batman.exportlibrary.share;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import zalrovia.batman.dd1380library.dd1380.DD1380Document;
import zalrovia.batman.dd1380library.dd1380.DD1380MechanismOfInjury;
import zalrovia.batman.dd1380library.dd1380.DD1380SignsAndSymptoms;
import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Treatment;
import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380VitalsRow;
import zalrovia.batman.dd1380library.dd1380.valueobject.Evac;
import zalrovia.batman.dd1380library.dd1380.valueobject.Gender;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DD1380DrawPatientToCanvasPDF {

    /**
     * Layout adjustments added to fixed coordinates. As uninitialised floats they start at 0, so
     * the default layout uses the fixed numbers alone. offsetHeaderHeight, patientInfoHeightOffset
     * and moiHeightOffset shift both a section's closing rule and the position returned for the
     * next section, while offsetRosterHeight and offsetInjuryHeight move only the rule.
     * offsetCheckboxSize grows every checkbox square by that amount on each side.
     */
    public float offsetHeaderHeight;
    public float offsetRosterHeight;
    public float offsetInjuryHeight;
    public float offsetCheckboxSize;
    public float moiHeightOffset;
    public float patientInfoHeightOffset;
    public float tqOffsetWidth;
    public float tqOffsetHeight;
    public float tqFieldOffsetWidth;


    /**
     * Per-element vertical nudges, each added to the y of one label, field or checkbox row. Like
     * the fields above, they default to 0.
     */
    public float nameOffsetY;
    public float lastFourOffsetY;
    public float genderOffsetY;
    public float genderSelectionOffsetY;
    public float moiLabelOffsetY;
    public float moiCheckboxOffsetY;
    public float timeOffsetY;
    public float tqNameOffsetY;
    public float tqTypeOffsetY;
    public float tqTimeOffsetY;
    public float battleRosterTextOffsetY;
    public float headerTextOffsetY;
    public float evacOffsetY;
    public float dateOffsetY;
    public float moiArtilleryCheckboxOffsetY;
    public float moiLandmineCheckboxOffsetY;

    /**
     * Shared HH:mm formatter for the vitals column headings and the note extras, using the default
     * locale and time zone. A SimpleDateFormat instance is not thread-safe, so one drawer must not
     * render on two threads at once.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");

    /**
     * headerTextPaint measures every label and draws every field underline, so changing its text
     * size shifts nearly all horizontal positions.
     */
    public Paint linePaint = new Paint();
    public Paint tableHeaderTextPaint;
    public Paint headerTextPaint;
    public Paint checkBoxPaint;
    public Paint tqPaint;

    /**
     * Configures the shared paints: one-unit black lines, size-10 plain and bold text, half-unit
     * stroked checkbox outlines, and size-8 bold text for the tourniquet boxes.
     */
    public DD1380DrawPatientToCanvasPDF() {
        linePaint.setColor(Color.BLACK);
        linePaint.setStrokeWidth(1);

        tableHeaderTextPaint = new Paint();
        tableHeaderTextPaint.setColor(Color.BLACK);
        tableHeaderTextPaint.setTextSize(10);

        headerTextPaint = new Paint();
        headerTextPaint.setColor(Color.BLACK);
        headerTextPaint.setTextSize(10);
        headerTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        checkBoxPaint = new Paint();
        checkBoxPaint.setStyle(Paint.Style.STROKE);
        checkBoxPaint.setColor(Color.BLACK);
        checkBoxPaint.setStrokeWidth(.5f);

        tqPaint = new Paint();
        tqPaint.setColor(Color.BLACK);
        tqPaint.setTextSize(8);
        tqPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
    }

    /**
     * Draws page one by threading docOffsetY through each section in turn. createInjury ignores
     * its incoming position and returns a fixed 435, so the vitals table always starts there
     * whatever the sections above return.
     */
    public void drawPatient(Canvas canvas, DD1380Document document, String callsign, String patientRefName, Bitmap body) {
        float docOffsetY = 0;
        docOffsetY = createHeader(canvas, 0, docOffsetY);

        docOffsetY = createBattleRosterHeader(canvas, 0, docOffsetY, document);

        docOffsetY = createPatientInfo(canvas, 0, docOffsetY, document, patientRefName);

        docOffsetY = createMOI(canvas, 0, docOffsetY, document);

        docOffsetY = createInjury(canvas, 0, docOffsetY, document, body);

        createSignsAndSymptoms(canvas, 0, docOffsetY, document);
    }

    /**
     * Draws page two: the same frame and roster header, then the treatments section. That section
     * may finish this page and continue on pages obtained from DD1380PatientPdfExporter.
     */
    public void drawPatientPageTwo(Canvas canvas, DD1380Document document, String callsign, String name, String lastFour) {
        float docOffsetY = 0;
        docOffsetY = createHeader(canvas, 0, docOffsetY);

        docOffsetY = createBattleRosterHeader(canvas, 0, docOffsetY, document);

        docOffsetY = createTreatments(canvas, 0, docOffsetY, document, callsign, name, lastFour); //Page2
    }

    /**
     * Draws the card frame and centred title, and returns the y where content below the title
     * starts: offsetY + 45 + offsetHeaderHeight, which is 45 when both are 0. The frame edges and
     * footer texts use absolute canvas positions rather than offsetY. That is why createTreatments
     * can call this with (0, 0) to frame a freshly started page.
     */
    private float createHeader(Canvas canvas, float offsetX, float offsetY) {
        float textWidth = headerTextPaint.measureText("TACTICAL COMBAT CASUALTY CARE (TCCC) CARD");

        // Top edge of the frame, 10 units in from the left, top and right.
        canvas.drawLine(10, 10, canvas.getWidth() - 10, 10, linePaint);

        // Centres the title at x = width/2 − textWidth/2. For example, a 612-wide canvas and a
        // 300-wide title give x = 156.
        canvas.drawText("TACTICAL COMBAT CASUALTY CARE (TCCC) CARD",
                offsetX + (((float) canvas.getWidth()) / 2) - (textWidth / 2),
                offsetY + 25 + headerTextOffsetY, headerTextPaint);

        canvas.drawLine(10, offsetY + 30 + offsetHeaderHeight, canvas.getWidth() - 10, offsetY + 30 + offsetHeaderHeight, linePaint);


        offsetY = offsetY + 45 + offsetHeaderHeight;

        // The left, right and bottom frame edges stop 30 above the canvas bottom, leaving a strip
        // where the two footer texts sit at height − 10.
        canvas.drawLine(10, 10, 10, canvas.getHeight() - 30, linePaint);
        canvas.drawLine(canvas.getWidth() - 10, 10, canvas.getWidth() - 10, canvas.getHeight() - 30, linePaint);
        canvas.drawLine(10, canvas.getHeight() - 30, canvas.getWidth() - 10, canvas.getHeight() - 30, linePaint);
        canvas.drawText("DD Form 1380, JAN 2014", 30, canvas.getHeight() - 10, headerTextPaint);
        canvas.drawText("TCCC CARD", canvas.getWidth() - 85, canvas.getHeight() - 10, headerTextPaint);

        return offsetY;
    }

    /**
     * Draws the battle roster number field and the evac choice, then a rule, and returns offsetY +
     * 35. offsetRosterHeight moves only the rule, not the returned position, so enlarging it can
     * make the rule cross the patient info below.
     */
    private float createBattleRosterHeader(Canvas canvas, float offsetX, float offsetY, DD1380Document document) {

        // The field is centred on an estimated width: the measured label plus 300, halved and
        // subtracted from the canvas centre.
        float headerWidth = headerTextPaint.measureText("BATTLE ROSTER#:") + 300;

        createField(canvas,
                "BATTLE ROSTER #:",
                document.getInfo().getBattleRosterNumber().getNumber(),
                (float) canvas.getWidth() / 2 - headerWidth / 2,
                offsetY + battleRosterTextOffsetY,
                200);

        offsetY += 15;

        canvas.drawText("EVAC:", 115, offsetY + evacOffsetY, headerTextPaint);

        // Exactly one box is checked when evac is URGENT, PRIORITY or ROUTINE; any other value,
        // including null, leaves all three empty. The list starts at x 160, after the EVAC label
        // at 115, and the − 5 aligns the box centres with the label's baseline.
        createCheckboxList(canvas, Arrays.asList("Urgent", "Priority", "Routine"),
                Arrays.asList(
                        document.getInfo().getEvac() == Evac.URGENT,
                        document.getInfo().getEvac() == Evac.PRIORITY,
                        document.getInfo().getEvac() == Evac.ROUTINE
                ),
                160,
                offsetY - 5 + evacOffsetY,
                75);

        offsetY += 10;

        canvas.drawLine(10, offsetY + offsetRosterHeight, canvas.getWidth() - 10, offsetY + offsetRosterHeight, linePaint);

        return offsetY + 10;
    }

    /**
     * Draws name, last four, reference name, gender, date, time, service, unit and allergies in
     * three rows, then a rule. It returns offsetY + 50 + patientInfoHeightOffset, ten below the
     * rule.
     */
    private float createPatientInfo(Canvas canvas, float offsetX, float offsetY, DD1380Document document, String refName) {
        String name = document.getInfo().getName();

        createField(canvas, "Name (Last, First):",
                name,
                offsetX + 20,
                offsetY + nameOffsetY,
                100);

        createField(canvas,
                "Last 4:",
                document.getInfo().getSs().getLastFour(),
                offsetX + 190 + 20,
                offsetY + lastFourOffsetY,
                50);

        createField(canvas,
                "Ref. Name:",
                refName,
                offsetX + 280 + 20,
                offsetY + lastFourOffsetY,
                70);

        // Gender is checked by equality, as evac is, so a gender other than MALE or FEMALE checks
        // neither box.
        createLabel(canvas, "GENDER:", offsetX + 20, offsetY + 20 + genderOffsetY);

        createCheckboxList(canvas,
                Arrays.asList("M", "F"),
                Arrays.asList(
                        document.getInfo().getGender() == Gender.MALE,
                        document.getInfo().getGender() == Gender.FEMALE
                ),
                offsetX + 75,
                offsetY + 15 + genderSelectionOffsetY,
                40);

        String date = document.getInfo().getTimeInfo().getDate();
        createField(canvas, "DATE (DD-MMM-YY):",
                date,
                offsetX + 150,
                offsetY + 20,
                75);

        createField(canvas, "TIME:",
                document.getInfo().getTimeInfo().getTime(),
                offsetX + 150 + 175 + 5,
                offsetY + 20 + timeOffsetY,
                50);

        String service = document.getInfo().getService().getType();
        createField(canvas, "Service:",
                service,
                offsetX + 20,
                offsetY + 35 + timeOffsetY,
                50);

        createField(canvas, "Unit:", document.getInfo().getUnit(),
                offsetX + 120,
                offsetY + 35 + timeOffsetY,
                50);

        // Joins the selected allergies with ", ". A selected allergy whose name still equals its
        // placeholder ("ALLERGY 1", "ALLERGY 2" or "ALLERGY 3") is skipped, and a non-empty
        // free-text allergy is appended last. For example, one selected as "Penicillin", two
        // selected but still named "ALLERGY 2", and other "Latex" give "Penicillin, Latex".
        // Selected names and getOtherAllergy must not be null, since equals is called on them.
        String allergies = "";
        if (document.getInfo().getAllergyOne().getSelected() && !document.getInfo().getAllergyOne().getName().equals("ALLERGY 1")) {
            allergies = document.getInfo().getAllergyOne().getName();
        }
        if (document.getInfo().getAllergyTwo().getSelected() && !document.getInfo().getAllergyTwo().getName().equals("ALLERGY 2")) {
            if (!allergies.isEmpty()) allergies = allergies + ", ";
            allergies = allergies + document.getInfo().getAllergyTwo().getName();
        }
        if (document.getInfo().getAllergyThree().getSelected() && !document.getInfo().getAllergyThree().getName().equals("ALLERGY 3")) {
            if (!allergies.isEmpty()) allergies = allergies + ", ";
            allergies = allergies + document.getInfo().getAllergyThree().getName();
        }
        if (!document.getInfo().getOtherAllergy().equals("")) {
            if (!allergies.isEmpty()) allergies = allergies + ", ";
            allergies = allergies + document.getInfo().getOtherAllergy();
        }

        if (allergies == null) allergies = "";
        createField(canvas, "Allergies:",
                allergies,
                offsetX + 210,
                offsetY + 35 + timeOffsetY,
                50);

        canvas.drawLine(10, offsetY + 40 + patientInfoHeightOffset, canvas.getWidth() - 10, offsetY + 40 + patientInfoHeightOffset, linePaint);

        return offsetY + 40 + patientInfoHeightOffset + 10;
    }

    /**
     * Draws the mechanism-of-injury checkboxes and the four tourniquet boxes, but returns only
     * offsetY + 50 + moiHeightOffset. The body diagram then starts 60 below this offsetY and spans
     * 250. The tourniquet boxes at + 75 and + 225, placed at the left and right edges, therefore
     * sit beside the diagram rather than above it.
     */
    private float createMOI(Canvas canvas, float offsetX, float offsetY, DD1380Document doc) {
        DD1380MechanismOfInjury mechanismOfInjury = doc.getMoi();

        createLabel(canvas, "Mechanism of Injury: (X all that apply)", offsetX + 15, offsetY + 5 + moiLabelOffsetY);

        // Each getter result is unboxed to boolean, so none may return null.
        createCheckboxList(canvas, Arrays.asList("Artillery", "Blunt", "Burn", "Fall", "Grenade", "GSW", "IED"),
                Arrays.asList(
                        mechanismOfInjury.getInjury().getArtillery(),
                        mechanismOfInjury.getInjury().getBlunt(),
                        mechanismOfInjury.getInjury().getBurn(),
                        mechanismOfInjury.getInjury().getFall(),
                        mechanismOfInjury.getInjury().getGrenade(),
                        mechanismOfInjury.getInjury().getGsw(),
                        mechanismOfInjury.getInjury().getIed()
                ),
                offsetX + 25, offsetY + 15 + moiArtilleryCheckboxOffsetY, 60);

        // Penetrating and Other share the single "Other:" box. It is checked when either is set,
        // and the text beside it reads "Penetrating", "Other" or "Penetrating, Other".
        String other = "";
        if (mechanismOfInjury.getInjury().getPenetrating()) other = "Penetrating";
        if (mechanismOfInjury.getInjury().getOther()) {
            if (!other.isEmpty()) other += ", ";
            other += "Other";
        }

        createCheckboxList(canvas, Arrays.asList("Landmine", "MVC", "RPG", "Other:"),
                Arrays.asList(
                        mechanismOfInjury.getInjury().getLandmine(),
                        mechanismOfInjury.getInjury().getMvc(),
                        mechanismOfInjury.getInjury().getRpg(),
                        !other.equals("")
                ),
                offsetX + 25, offsetY + 30 + moiLandmineCheckboxOffsetY, 50);

        // The text is drawn right of the canvas centre at a fixed offsetY + 33, which does not
        // follow moiLandmineCheckboxOffsetY.
        createLabel(canvas, other, offsetX + canvas.getWidth()/2 + 15, offsetY + 33);


        canvas.drawLine(10, offsetY + 40 + moiHeightOffset, canvas.getWidth() - 10, offsetY + 40 + moiHeightOffset, linePaint);

        // Tourniquet times print as month/day followed by 24-hour hours:minutes, with a US locale.
        DateFormat tqFormat = new SimpleDateFormat("MM/dd HH:mm", Locale.US);

        // For each limb, a type of "Unknown" is shown blank, and getType must not be null. The
        // time is left blank when the tourniquet count is 0, so getTime is only formatted when the
        // count is non-zero.
        String rightArmTypeString = mechanismOfInjury.getTouniquetBody().getTqRightArm().getType();
        if (rightArmTypeString.equals("Unknown")) {
            rightArmTypeString = "";
        }
        String rightArmTimeString = mechanismOfInjury.getTouniquetBody().getTqRightArm().getCount() == 0 ? "" : tqFormat.format(mechanismOfInjury.getTouniquetBody().getTqRightArm().getTime());

        createTQ(canvas,
                "TQ: R Arm",
                rightArmTypeString,
                rightArmTimeString,
                offsetX + 15,
                offsetY + 75);

        String leftArmTypeString = mechanismOfInjury.getTouniquetBody().getTqLeftArm().getType();
        if (leftArmTypeString.equals("Unknown")) {
            leftArmTypeString = "";
        }
        String leftArmTimeString = mechanismOfInjury.getTouniquetBody().getTqLeftArm().getCount() == 0 ? "" : tqFormat.format(mechanismOfInjury.getTouniquetBody().getTqLeftArm().getTime());

        // Right-hand boxes sit 95 from the canvas edge, leaving 15 of margin for an 80-wide box
        // when tqOffsetWidth is 0.
        createTQ(canvas, "TQ: L Arm",
                leftArmTypeString,
                leftArmTimeString,
                offsetX + canvas.getWidth() - 95,
                offsetY + 75);

        String rightLegTypeString = mechanismOfInjury.getTouniquetBody().getTqRightLeg().getType();
        if (rightLegTypeString.equals("Unknown")) {
            rightLegTypeString = "";
        }
        String rightLegTimeString = mechanismOfInjury.getTouniquetBody().getTqRightLeg().getCount() == 0 ? "" : tqFormat.format(mechanismOfInjury.getTouniquetBody().getTqRightLeg().getTime());

        // Leg boxes use the same two columns as the arm boxes, 150 lower.
        createTQ(canvas,
                "TQ: R Leg",
                rightLegTypeString,
                rightLegTimeString,
                offsetX + 15,
                offsetY + 225);

        String leftLegTypeString = mechanismOfInjury.getTouniquetBody().getTqLeftLeg().getType();
        if (leftLegTypeString.equals("Unknown")) {
            leftLegTypeString = "";
        }
        String leftLegTimeString = mechanismOfInjury.getTouniquetBody().getTqLeftLeg().getCount() == 0 ? "" : tqFormat.format(mechanismOfInjury.getTouniquetBody().getTqLeftLeg().getTime());

        createTQ(canvas,
                "TQ: L Leg",
                leftLegTypeString,
                leftLegTimeString,
                offsetX + canvas.getWidth() - 95,
                offsetY + 225);

        return offsetY + 50 + moiHeightOffset;
    }

    /**
     * Draws one tourniquet box: an 80 by 60 outline (plus tqOffsetWidth and tqOffsetHeight), the
     * limb name near the top, and TYPE and TIME fields 20 apart in the smaller tqPaint. The − 3
     * text offset and 2 line gap pull the value and underline closer to the label than the default
     * 5 and 5, to fit the narrow box.
     */
    private void createTQ(Canvas canvas, String tqLimb, String tqType, String time, float offsetX, float offsetY) {
        canvas.drawRect(offsetX, offsetY, offsetX + 80 + tqOffsetWidth, offsetY + 60 + tqOffsetHeight, checkBoxPaint);

        createLabel(canvas, tqLimb, offsetX + 15, offsetY + 13 + tqNameOffsetY);

        createField(canvas, "TYPE:",
                tqType,
                offsetX + 2,
                offsetY + 30 + tqTypeOffsetY,
                50 + tqFieldOffsetWidth,
                tqPaint,
                -3,
                2);

        createField(canvas, "TIME:",
                time,
                offsetX + 2,
                offsetY + 50 + tqTimeOffsetY,
                50 + tqFieldOffsetWidth,
                tqPaint,
                -3,
                2);
    }

    /**
     * Draws the Injury label, the body diagram ten below it and a rule 250 below offsetY. It
     * returns a fixed 435 rather than a value computed from offsetY, so the signs-and-symptoms
     * section starts at y 435 and changes to earlier sections do not move it.
     */
    private float createInjury(Canvas canvas, float offsetX, float offsetY, DD1380Document document, Bitmap body) {
        createLabel(canvas, "Injury:", offsetX + 15, offsetY + 5);

        drawBodyBitmap(canvas, offsetY + 10, document, body);

        canvas.drawLine(10, offsetY + 250 + offsetInjuryHeight, canvas.getWidth() - 10, offsetY + 250 + offsetInjuryHeight, linePaint);

        return 435;
    }

    /**
     * Builds the vitals table with six row headings and always four time columns, giving each row
     * one value per column.
     */
    private void createSignsAndSymptoms(Canvas canvas, float offsetX, float offsetY, DD1380Document document) {
        createLabel(canvas, "Signs & Symptoms:", offsetX + 15, offsetY + 5);

        DD1380PdfTable2.Builder builder = new DD1380PdfTable2.Builder(canvas, checkBoxPaint, headerTextPaint, 100, 64)
                .addTable("Pulse")
                .addTable("Blood Pressure")
                .addTable("Respiratory Rate")
                .addTable("Pulse Ox % O2 Sat.")
                .addTable("AVPU")
                .addTable("Pain Scale (0-10)")
                .setPosition(offsetX + 10, offsetY + 15);

        // One Date is reused for every column heading; each row's time is copied in through
        // setTime and formatted as HH:mm.
        Date date = new Date();
        // With four or more rows, four are sampled: the first, those at n/3 and 2n/3 (integer
        // division), and the last. For n = 10 that is rows 0, 3, 6 and 9; for n = 4 it is 0, 1, 2
        // and 3. The same indexes are computed again below for the values, and the two sets must
        // stay identical or headings and values will not line up.
        if (document.getSignsAndSymptoms().getRows().size() >= 4) {
            int[] indexes = new int[]{
                    0,
                    document.getSignsAndSymptoms().getRows().size()/3,
                    document.getSignsAndSymptoms().getRows().size()*2/3,
                    document.getSignsAndSymptoms().getRows().size()-1
            };


            for (int index: indexes) {
                date.setTime((document.getSignsAndSymptoms().getRows().get(Math.round(index)).getTime()).getTime());
                builder.addColumn(dateFormat.format(date), 70);
            }
        } else {
            // With fewer than four rows, the existing rows fill the first columns in order and the
            // rest get empty headings. For example, two rows give two times and two blank columns.
            for (int i = 0; i < 4; i++) {
                if (i < document.getSignsAndSymptoms().getRows().size()) {
                    DD1380VitalsRow row = document.getSignsAndSymptoms().getRows().get(i);

                    date.setTime((row.getTime()).getTime());
                    builder.addColumn(dateFormat.format(date), 70);

                } else {
                    builder.addColumn("", 70);
                }
            }
        }

        List<String> pulse = new ArrayList<>();
        List<String> bp = new ArrayList<>();
        List<String> respirationRate = new ArrayList<>();
        List<String> pulseOx = new ArrayList<>();
        List<String> avpu = new ArrayList<>();
        List<String> painScale = new ArrayList<>();


        // Applies the same sampling or padding as for the headings, producing exactly four entries
        // per list.
        if (document.getSignsAndSymptoms().getRows().size() >= 4) {
            int[] indexes = new int[]{
                    0,
                    document.getSignsAndSymptoms().getRows().size()/3,
                    document.getSignsAndSymptoms().getRows().size()*2/3,
                    document.getSignsAndSymptoms().getRows().size()-1
            };

            for (int index : indexes) {
                DD1380VitalsRow row = document.getSignsAndSymptoms().getRows().get(Math.round(index));

                pulse.add(row.getDisplayValue(row.getPulse()));
                // Blood pressure reads as systolic/diastolic followed by the method, with each
                // number passed through the row's getDisplayValue.
                bp.add(row.getDisplayValue(row.getBp().getSystolic()) + "/" + row.getDisplayValue(row.getBp().getDiastolic()) + " " + row.getBp().getMethod());
                respirationRate.add(row.getDisplayValue(row.getResp()));
                pulseOx.add(row.getDisplayValue(row.getSpo2()));
                avpu.add(row.getDisplayValue(row.getAvpu().getType()));
                painScale.add(row.getDisplayValue(row.getPainScale()));
            }
        } else {
            for (int i = 0; i < 4; i++) {
                if (i < document.getSignsAndSymptoms().getRows().size()) {
                    DD1380VitalsRow row = document.getSignsAndSymptoms().getRows().get(i);

                    pulse.add(row.getDisplayValue(row.getPulse()));
                    bp.add(row.getDisplayValue(row.getBp().getSystolic()) + "/" + row.getDisplayValue(row.getBp().getDiastolic()) + " " + row.getBp().getMethod());
                    respirationRate.add(row.getDisplayValue(row.getResp()));
                    pulseOx.add(row.getDisplayValue(row.getSpo2()));
                    avpu.add(row.getDisplayValue(row.getAvpu().getType()));
                    painScale.add(row.getDisplayValue(row.getPainScale()));
                } else {
                    pulse.add("");
                    bp.add("");
                    respirationRate.add("");
                    pulseOx.add("");
                    avpu.add("");
                    painScale.add("");
                }
            }
        }

        // The first argument runs 0 to 5 in the same order as the addTable calls above: Pulse
        // first, Pain Scale last.
        builder.addRow(0, pulse);
        builder.addRow(1, bp);
        builder.addRow(2, respirationRate);
        builder.addRow(3, pulseOx);
        builder.addRow(4, avpu);
        builder.addRow(5, painScale);

        builder.build();
    }

    /**
     * Draws the treatment content below the roster header: checkbox rows for C, A and B, the fluid
     * and blood product table, the medication table, other aids, notes and the first responder
     * block. The canvas it draws on can change. After each table it switches to
     * DD1380PatientPdfExporter's current page if that differs, and it starts a new page when the
     * remaining sections would not fit. It always returns 0.
     */
    private float createTreatments(Canvas canvas, float offsetX, float offsetY, DD1380Document document, String callsign, String fullName, String lastFour) {
        createLabel(canvas, "Treatments:", offsetX + 15, offsetY + 5);
        createLabel(canvas, "Type", offsetX + 355, offsetY + 5);
        createLabel(canvas, "C: TQ- ", offsetX + 15, offsetY + 20);
        // Each category is checked when its count is above zero.
        createCheckboxList(canvas,
                Arrays.asList("Extremity", "Junctional", "Truncal"),
                Arrays.asList(
                        document.getTreatments().getTourniquetTreatment().getExtremity() > 0,
                        document.getTreatments().getTourniquetTreatment().getJunctional() > 0,
                        document.getTreatments().getTourniquetTreatment().getTruncal() > 0
                ),
                offsetX + 60,
                offsetY + 15,
                40);

        // The type values are centred in a 75-wide slot and cut to the first line that fits 68
        // wide, so longer text is truncated rather than wrapped. These values must not be null,
        // since textWrap measures them.
        String tiquetType = document.getTreatments().getTourniquetTreatment().getToruniquetType();

        centerCenteredField(canvas,
                "",
                tiquetType,
                offsetX + 330,
                offsetY + 20,
                75,
                68);

        createLabel(canvas, "Dressing- ", offsetX + 30, offsetY + 32);

        createCheckboxList(canvas,
                Arrays.asList("Hemostatic", "Pressure", "Other"),
                Arrays.asList(
                        document.getTreatments().getDressing().getHemostatic() > 0,
                        document.getTreatments().getDressing().getPressure() > 0,
                        document.getTreatments().getDressing().getOther() > 0
                ),
                offsetX + 90,
                offsetY + 30,
                40);

        centerCenteredField(canvas,
                "",
                document.getTreatments().getDressing().getType(),
                offsetX + 330,
                offsetY + 35,
                75,
                68);

        createLabel(canvas, "A:", offsetX + 15, offsetY + 50);

        createCheckboxList(canvas,
                Arrays.asList("Intact", "NPA", "CRIC", "ET-Tube", "SGA"),
                Arrays.asList(
                        document.getTreatments().getIncision().getIntact(),
                        document.getTreatments().getIncision().getNpa(),
                        document.getTreatments().getIncision().getCric(),
                        document.getTreatments().getIncision().getEttube(),
                        document.getTreatments().getIncision().getSga()
                ),
                offsetX + 40,
                offsetY + 45,
                40);

        centerCenteredField(canvas,
                "",
                document.getTreatments().getIncision().getType(),
                offsetX + 330,
                offsetY + 50,
                75,
                68);

        createLabel(canvas, "B:", offsetX + 15, offsetY + 65);

        createCheckboxList(canvas,
                Arrays.asList("O2", "Needle-D", "Chest-Tube", "Chest-Seal"),
                Arrays.asList(
                        document.getTreatments().getNeedle().getO2(),
                        document.getTreatments().getNeedle().getNeedleD() > 0,
                        document.getTreatments().getNeedle().getChestTube() > 0,
                        document.getTreatments().getNeedle().getChestSeal() > 0
                ),
                offsetX + 40,
                offsetY + 60,
                40);

        centerCenteredField(canvas,
                "",
                document.getTreatments().getNeedle().getType(),
                offsetX + 330,
                offsetY + 65,
                75,
                68);

        createLabel(canvas, "C:", offsetX + 15, offsetY + 80);


        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd HH:mm");

        // Fluids go in table 0 and blood products in table 1, each with Name, Volume, Route and
        // Time columns 120, 60, 40 and 70 wide.
        DD1380PdfTable2.Builder fluidTableBuilder = new DD1380PdfTable2.Builder(canvas, checkBoxPaint, headerTextPaint, 110, 64).
                addTable("Fluid").
                addTable("Blood Product").
                addColumn("Name", 120).
                addColumn("Volume", 60).
                addColumn("Route", 40).
                addColumn("Time", 70).
                setPosition(offsetX + 5, offsetY + 75);


        // An empty list still adds one blank row, so each table gets at least one row.
        if (document.getTreatments().getFluids().size() > 0) {
            for (int i = 0; i < document.getTreatments().getFluids().size(); i++) {
                DD1380Treatment fluid = document.getTreatments().getFluids().get(i);
                // Volume prints with two decimals and the unit; for example, 500 and "mL" give
                // "500.00 mL". Times use the MM/dd HH:mm formatter created above.
                fluidTableBuilder.addRow(0, Arrays.asList(
                        fluid.getName(),
                        String.format("%.2f %s", fluid.getVolume(), fluid.getUnit()),
                        fluid.getRoute(),
                        formatter.format(fluid.getTime())
                ));
            }
        } else {
            fluidTableBuilder.addRow(0, Arrays.asList("", "", "", ""));
        }

        if (document.getTreatments().getBloodProducts().size() > 0) {
            for (int i = 0; i < document.getTreatments().getBloodProducts().size(); i++) {
                DD1380Treatment fluid = document.getTreatments().getBloodProducts().get(i);
                fluidTableBuilder.addRow(1, Arrays.asList(
                        fluid.getName(),
                        String.format("%.2f %s", fluid.getVolume(), fluid.getUnit()),
                        fluid.getRoute(),
                        formatter.format(fluid.getTime())
                ));
            }
        } else {
            fluidTableBuilder.addRow(1, Arrays.asList("", "", "", ""));
        }

        DD1380PdfTable2 fluidTable = fluidTableBuilder.build();

        // If the current page's canvas is no longer the one this method was drawing on, drawing
        // moves to that page and the frame and title are redrawn there.
        if (canvas != DD1380PatientPdfExporter.getCurrentPage().getCanvas()) {
            canvas = DD1380PatientPdfExporter.getCurrentPage().getCanvas();
            createHeader(canvas, 0, 0);
        }

        // The MEDS label and table start 30 below where the fluid table ended, read back through
        // getCurrentOffsetY.
        createLabel(canvas, "MEDS:", offsetX + 15, fluidTable.getCurrentOffsetY() + 30);
        DD1380PdfTable2.Builder medsTableBuilder = new DD1380PdfTable2.Builder(canvas, checkBoxPaint, headerTextPaint, 110, 64).
                addTable("Analgesic").
                addTable("Antibiotic").
                addTable("Other").
                addColumn("Name", 120).
                addColumn("Dose", 60).
                addColumn("Route", 40).
                addColumn("Time", 70).
                setPosition(offsetX + 5, fluidTable.getCurrentOffsetY() + 30);

        // Analgesics, antibiotics and other medications fill tables 0, 1 and 2, each getting one
        // blank row when its list is empty. The Dose column shows getVolume and getUnit in the
        // same two-decimal form as fluids.
        if (document.getMed().getAnalgesicTreatments().size() > 0) {
            for (DD1380Treatment treatment: document.getMed().getAnalgesicTreatments()) {
                medsTableBuilder.addRow(0, Arrays.asList(
                        treatment.getName(),
                        String.format("%.2f %s", treatment.getVolume(), treatment.getUnit()),
                        treatment.getRoute(),
                        formatter.format(treatment.getTime())
                ));
            }
        } else {
            medsTableBuilder.addRow(0, Arrays.asList("", "", "", ""));
        }

        if (document.getMed().getAntibioticTreatments().size() > 0) {
            for (DD1380Treatment treatment: document.getMed().getAntibioticTreatments()) {
                medsTableBuilder.addRow(1, Arrays.asList(
                        treatment.getName(),
                        String.format("%.2f %s", treatment.getVolume(), treatment.getUnit()),
                        treatment.getRoute(),
                        formatter.format(treatment.getTime())
                ));
            }
        } else {
            medsTableBuilder.addRow(1, Arrays.asList("", "", "", ""));
        }

        if (document.getMed().getOtherTreatments().size() > 0) {
            for (DD1380Treatment treatment: document.getMed().getOtherTreatments()) {
                medsTableBuilder.addRow(2, Arrays.asList(
                        treatment.getName(),
                        String.format("%.2f %s", treatment.getVolume(), treatment.getUnit()),
                        treatment.getRoute(),
                        formatter.format(treatment.getTime())
                ));
            }
        } else {
            medsTableBuilder.addRow(2, Arrays.asList("", "", "", ""));
        }

        DD1380PdfTable2 medsTable = medsTableBuilder.build();

        float maxTableOffset = medsTable.getCurrentOffsetY();

        if (canvas != DD1380PatientPdfExporter.getCurrentPage().getCanvas()) {
            canvas = DD1380PatientPdfExporter.getCurrentPage().getCanvas();
            createHeader(canvas, 0, 0);
        }

        // On a fresh page the remaining sections start at a fixed offset, otherwise below the tables
        float sectionOffsetY = 60;
        // The remaining sections need about 200 units; if they would come within 40 of the bottom,
        // the page is finished and a new one is framed. For example, height 792 with tables ending
        // at 560 gives 760 ≥ 752, so a new page is used. Tables ending at 500 give 700, so the
        // sections follow straight after the tables.
        if (maxTableOffset + 200 >= canvas.getHeight() - 40) {
            DD1380PatientPdfExporter.finishCurrentPage();

            canvas = DD1380PatientPdfExporter.createPage();
            createHeader(canvas, 0, 0);
        } else {
            sectionOffsetY = maxTableOffset;
        }

        // offsetCheckboxSize is added so this label shares a baseline with the checkbox text,
        // which createCheckbox shifts by the same amount.
        createLabel(canvas, "Other:", offsetX + 15, offsetCheckboxSize + sectionOffsetY + 33);
        // The returned total width marks where this checkbox row ends, so the splint pulse note
        // can be placed right after it.
        float offset = createCheckboxList(canvas,
                Arrays.asList("Combat-Pill-Pack", "Eye-Shield-L", "Eye-Shield-R", "Splint"),
                Arrays.asList(
                        document.getMed().getDescription().getCombatPillPack(),
                        document.getMed().getDescription().getEyeShield().getLeftEyeShield(),
                        document.getMed().getDescription().getEyeShield().getRightEyeShield(),
                        document.getMed().getDescription().getSplint().getSplint()
                ),
                offsetX + 60,
                sectionOffsetY + 30,
                40);

        // The splint pulse has three states: null prints nothing, true prints "(Pulse)" and false
        // prints "(No pulse)".
        String pulseText = "";
        Boolean splintPulse = document.getMed().getDescription().getSplint().getSplintPulse();
        if (splintPulse == null) {
            pulseText = "";
        } else if (splintPulse == true) {
            pulseText = "(Pulse)";
        } else if (splintPulse == false) {
            pulseText = "(No pulse)";
        }

        // Drawn 10 units back from the row's end, inside the 20-unit advance that createCheckbox
        // leaves after the last label, which puts it 3 past that label's text.
        createLabel(canvas, pulseText, offsetX + 60 + offset - 10, sectionOffsetY + 33 + offsetCheckboxSize);

        createCheckboxList(canvas,
                Arrays.asList("Hypothermia-Prevention"),
                Arrays.asList(
                        document.getMed().getDescription().getHypothermia()
                ),
                offsetX + 60,
                sectionOffsetY + 45,
                40);

        // The Type field is always drawn with no data, only its label and underline.
        createField(canvas,
                "Type:",
                "",
                offsetX + 225,
                sectionOffsetY + 50,
                100);

        canvas.drawLine(10, sectionOffsetY + 55, canvas.getWidth() - 10, sectionOffsetY + 55, linePaint);

        createLabel(canvas, "NOTES:", offsetX + 15, sectionOffsetY + 64);
        // The patient ID is the callsign, an underscore and the last four characters of the unique
        // ID. The unique ID must have at least four characters, or substring throws
        // StringIndexOutOfBoundsException.
        createLabel(canvas, "  Patient ID: " +
                callsign + "_" +
                document.getPatientId().getUnique().substring(document.getPatientId().getUnique().length() - 4, document.getPatientId().getUnique().length()), offsetX + 54, sectionOffsetY + 64);

        // The finger thoracostomy count is added only when it is greater than zero.
        String fingerThor = document.getTreatments().getNeedle().getFingerThor() > 0 ? " Finger Thor x" + document.getTreatments().getNeedle().getFingerThor() : "";
        // Joins the notes, the finger thoracostomy part and the vitals extras from
        // makeNoteFromSTabExtras, wrapped to 420 units. A space always precedes the extras, so the
        // string ends in a space when there are none.
        List<String> text = textWrap(document.getMed().getDescription().getNotes() + fingerThor + " " + makeNoteFromSTabExtras(document), 420, headerTextPaint);

        // Lines are 10 apart starting at sectionOffsetY + 80, so a fourth line lands at + 110,
        // just above the rule at + 115.
        for (int i = 0; i < text.size(); i++) {
            if (i < 4) { //Maximum ~4 lines
                createLabel(canvas, text.get(i), offsetX + 15, sectionOffsetY + 80 + i*10);
            }
        }

        canvas.drawLine(10, sectionOffsetY + 115, canvas.getWidth() - 10, sectionOffsetY + 115, linePaint);

        createLabel(canvas, "FIRST RESPONDER", offsetX + 15, sectionOffsetY + 130);

        // Reorders "First Last" into "Last, First"; a single word is used as it is. Only the first
        // two words are read.
        String[] names = fullName.split(" ");
        String lastFirstName = (names.length > 1 ? names[1] + ", " : "") + names[0];
        createField(canvas, "Name (Last, First):", lastFirstName, offsetX + 15,
                sectionOffsetY + 155, 200);
        createField(canvas, "Last 4:", lastFour, offsetX + 340,
                sectionOffsetY + 155, 50);

        return 0;
    }

    /**
     * Splits text into lines no wider than width, measuring with paint one character at a time, so
     * breaks can fall mid-word. Text narrower than width, including the empty string, is returned
     * as a single unchanged line. The list is therefore never empty and callers can always read
     * element 0. The text must not be null.
     */
    private List<String> textWrap(String text, int width, Paint paint) {
        List<String> list = new ArrayList<>();

        String testLength = "";

        // The integer quotient is above zero exactly when the text measures at least width. For
        // example, 150 wide at width 68 gives 2 and takes the wrapping path, while 60 wide gives
        // 0.
        if ((int)(paint.measureText(text)/width) > 0) {
            for (int i = 0; i < text.length(); i++) {
                // When adding the next character would overflow, the current line is closed and
                // that character begins the next one.
                if (paint.measureText(testLength + text.charAt(i)) > width) {
                    list.add(testLength);
                    testLength = String.valueOf(text.charAt(i));
                } else {
                    testLength += text.charAt(i);
                }
            }

            if (testLength != "") {
                list.add(testLength);
            }
        } else {
            list.add(text);
        }


        return list;
    }

    /**
     * Scales the body image into a 250 by 250 square centred horizontally with its top at offsetY.
     * It then overlays the recorded injury marks in the same square with a red one-unit outline
     * paint, and returns offsetY + 50.
     */
    private float drawBodyBitmap(Canvas canvas, float offsetY, DD1380Document doc, Bitmap bodyReference) {
        int canvasWidth = canvas.getWidth();

        int bitmapWidth = bodyReference.getWidth();
        int bitmapHeight = bodyReference.getHeight();

        int topY = (int)offsetY;
        int desiredWidth = 250;
        int desiredHeight = 250;

        // For example, a 612-wide canvas gives leftX = 306 − 125 = 181.
        int leftX = (int)(canvasWidth / 2.0f) - (desiredWidth/2);

        Paint shapeColorPaint = new Paint();
        shapeColorPaint.setColor(Color.RED);
        shapeColorPaint.setStrokeWidth(1.0f);
        shapeColorPaint.setStyle(Paint.Style.STROKE);

        // The source rect is the whole bitmap and the destination is the square, so a bitmap that
        // is not square is stretched to fit.
        canvas.drawBitmap(bodyReference,
                new Rect(0, 0, bitmapWidth, bitmapHeight),
                new Rect(leftX, topY, leftX + desiredWidth, topY + desiredHeight),
                new Paint());


        DD1380MechanismOfInjury mechanismOfInjury = doc.getMoi();
        // A fresh ExportBodyDrawer receives the drawing's colours, labels and shapes and draws
        // them over the same square as the bitmap, so the marks line up with the image.
        ExportBodyDrawer bodyDrawer = new ExportBodyDrawer();
        bodyDrawer.setColorList(mechanismOfInjury.getDrawing().getColorList());
        bodyDrawer.setLabelList(mechanismOfInjury.getDrawing().getLabelList());
        bodyDrawer.setPointShapeList(mechanismOfInjury.getDrawing().getShapes());
        bodyDrawer.drawToCanvas(canvas, leftX, topY, desiredWidth, desiredHeight, shapeColorPaint, true);

        return offsetY + 50;
    }

    private void createLabel(Canvas canvas, String label, float offsetX, float offsetY) {
        canvas.drawText(label, offsetX, offsetY, headerTextPaint);
    }

    /**
     * Default field: header paint, with both the value and the underline starting 5 after the
     * label.
     */
    private void createField(Canvas canvas, String label, String data, float offsetX, float offsetY, float fillerWidth) {
        createField(canvas, label, data, offsetX, offsetY, fillerWidth, headerTextPaint, 5, 5);
    }

    /**
     * The value is cut to the first line that textWrap fits in textLength units, then centred.
     */
    private void centerCenteredField(Canvas canvas, String label, String data, float offsetX, float offsetY, float fillerWidth, int textLength) {
        centerCenteredField(canvas, label, textWrap(data, textLength, headerTextPaint).get(0), offsetX, offsetY, fillerWidth);
    }

    /**
     * Draws the label, then an underline from just after the label to offsetX + label width +
     * fillerWidth, then the value 1 above the underline. The underline always uses
     * headerTextPaint, whatever paint is passed.
     */
    private void createField(Canvas canvas, String label, String data, float offsetX, float offsetY, float fillerWidth, Paint paint, float offsetTextX, float offsetLine) {
        canvas.drawText(label, offsetX, offsetY, paint);

        canvas.drawLine(offsetX + paint.measureText(label) + offsetLine, offsetY, offsetX + fillerWidth + paint.measureText(label), offsetY, headerTextPaint);

        canvas.drawText(data, offsetX + headerTextPaint.measureText(label) + offsetTextX, -1 + offsetY, paint);
    }

    /**
     * Centres the value in the fillerWidth span after the label: x = offsetX + label width +
     * fillerWidth/2 − value width/2. For example, an empty label, fillerWidth 75 and a 30-wide
     * value start the text 22.5 from offsetX.
     */
    private void centerCenteredField(Canvas canvas, String label, String data, float offsetX, float offsetY, float fillerWidth) {
        canvas.drawText(label, offsetX, offsetY, headerTextPaint);

        canvas.drawLine(5 + offsetX + headerTextPaint.measureText(label), offsetY, offsetX + fillerWidth + headerTextPaint.measureText(label), offsetY, headerTextPaint);

        float textWidth = headerTextPaint.measureText(data)/2.0f;

        canvas.drawText(data, offsetX + headerTextPaint.measureText(label) + ((fillerWidth/2.0f) - textWidth), -1 + offsetY, headerTextPaint);
    }

    /**
     * Draws a square of side 10 + 2 × offsetCheckboxSize centred on (offsetX, offsetY), its label
     * 7 to the right, and an X inside when check is true. Returns the label width plus 20, which
     * is the advance to the next box.
     */
    private float createCheckbox(Canvas canvas, String text, boolean check, float offsetX, float offsetY) {
        canvas.drawRect(offsetX - 5 - offsetCheckboxSize, offsetY - 5 - offsetCheckboxSize, offsetX + 5 + offsetCheckboxSize, offsetY + 5 + offsetCheckboxSize, checkBoxPaint);

        canvas.drawText(text, offsetX + 7, offsetY + 3 + offsetCheckboxSize, headerTextPaint);

        if (check) {
            canvas.drawText("X", offsetX - 3, offsetY + 2, headerTextPaint);
        }

        return headerTextPaint.measureText(text) + 20;
    }

    /**
     * Lays boxes left to right, each starting where the previous one's advance ended, and returns
     * the total width. selected needs at least as many entries as options, and none may be null,
     * since each is unboxed to boolean.
     */
    private float createCheckboxList(Canvas canvas, List<String> options, List<Boolean> selected, float offsetX, float offsetY, float fillerWidth) {
        float widthChange = 0;

        for (int i = 0; i < options.size(); i++) {
            widthChange +=createCheckbox(canvas, options.get(i), selected.get(i), offsetX + widthChange, offsetY);
        }

        return widthChange;
    }

    /**
     * Builds a note from the first four vitals rows, in order rather than the sampled table
     * columns, listing invasive blood pressure, EtCO2 and temperature. Each row's entry is
     * separated by " | ", and rows with none of these values are skipped.
     */
    private String makeNoteFromSTabExtras(DD1380Document document) {
        Date date = new Date();
        DD1380SignsAndSymptoms signsAndSymptoms = document.getSignsAndSymptoms();

        String finalText = "";

        for (int i = 0; i < signsAndSymptoms.getRows().size() && i < 4; i++) {
            DD1380VitalsRow row = document.getSignsAndSymptoms().getRows().get(i);

            date.setTime((row.getTime()).getTime());

            String timeString = dateFormat.format(date);
            // String concatenation turns null parts into "null", so "null/null" marks a row with
            // no invasive reading. A half-filled reading such as "120/null" is still printed.
            String iBp = row.getIbp().getSystolic() + "/" + row.getIbp().getDiastolic();
            // A missing EtCO2 or temperature becomes −1, so the checks below treat it like any
            // value of zero or less and leave it out.
            float etco = row.getEtco2() == null ? -1.f : (int)row.getEtco2();
            float temp = row.getTemp() == null ? -1.f : (float)row.getTemp();

            // For example, a row at 14:05 with iBP 120/80, EtCO2 35 and no temperature adds
            // "14:05: iBP = 120/80, EtC02 = 35.0".
            if (iBp.equals("null/null") && etco <= 0 && temp <= 0) continue;

            if (!finalText.isEmpty()) finalText += " | ";

            finalText += timeString + ": ";

            if (!iBp.equals("null/null")) finalText += "iBP = " + iBp + ", ";
            finalText += etco <= 0 ? "" : "EtC02 = " + Float.toString(etco) + ", ";
            finalText += temp <= 0 ? "" : "Temp. = " + Float.toString(temp) + ", ";

            // Every included part ends in ", ", and this line is only reached with at least one
            // part, so dropping the last two characters removes exactly that trailing separator.
            finalText = finalText.substring(0, finalText.length() - 2);
        }

        return finalText;
    }
}
