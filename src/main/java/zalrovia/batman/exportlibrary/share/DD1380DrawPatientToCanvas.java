/*
 * Lays out a two-page DD Form 1380 casualty card on Android Canvas objects from a
 * DD1380ExportModel. Callers must set the public row positions, row height, spacing and box sizes
 * before drawing, because the sections read them and they start at zero. Page one holds the title,
 * battle roster and evac row, patient details, mechanism of injury, body map with four tourniquet
 * boxes, and a vitals grid. Page two repeats the roster, then lists treatments, letting the fluid
 * and medication tables flow onto an extra canvas through DD1380PdfTable and reporting whether
 * that canvas was used. All text goes through small label, underlined-field and checkbox-row
 * helpers that share the paints set up in the constructor.
 */
package zalrovia.batman.exportlibrary.share;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.Log;

import zalrovia.batman.dd1380library.dd1380.DD1380Document;
import zalrovia.batman.dd1380library.dd1380.DD1380Info;
import zalrovia.batman.dd1380library.dd1380.DD1380MechanismOfInjury;
import zalrovia.batman.dd1380library.dd1380.DD1380SignsAndSymptoms;
import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Treatment;
import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380VitalsRow;
import zalrovia.batman.dd1380library.dd1380.valueobject.Evac;
import zalrovia.batman.dd1380library.dd1380.valueobject.Gender;
import zalrovia.batman.exportlibrary.DD1380ExportModel;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Holds layout numbers and paints as fields, so one instance can draw many patients;
 * createPatientInfo also leaves the joined allergy text in the allergies field.
 */
public class DD1380DrawPatientToCanvas {
    /**
     * Formats vitals times for the grid columns and for the notes; a SimpleDateFormat is not
     * thread-safe, so one instance should not draw on several threads at once.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");

    //Row starting positions
    public float HeaderRowY ;
    /**
     * The row fields are baselines in canvas pixels. Each section is drawn at its own row field,
     * not at the y returned by the previous section, so the caller must space them to match the
     * page.
     */
    public float RosterRowY ;
    public float EvacRowY;
    public float NameRowY;
    public float GenderRowY;
    public float ServiceRowY;
    public float MoILabelRowY;
    public float ArtilleryRowY;
    public float LandmineRowY;
    public float InjuryRowY;
    /**
     * Each tourniquet box has its title on the name row, and its TYPE and TIME fields on the type
     * and time rows. createTQ picks the arms or legs set of rows from its flag.
     */
    public float TqArmsNameRowY ;
    public float TqArmsTypeRowY;
    public float TqArmsTimeRowY ;
    public float TqLegsNameRowY;
    public float TqLegsTypeRowY ;
    public float TqLegsTimeRowY;
    /**
     * Also read by createInjury, which draws the divider above the vitals 15 px above this row.
     */
    public float SignSymRowY;
    /**
     * Starting baseline of the treatments section on the second sheet.
     */
    public float TreatmentRowY;

    public float OtherRowY ;
    /**
     * Distance from a row's text baseline down to the divider line drawn under it.
     */
    public float RowHeight ;
    /**
     * Vertical step between stacked rows. setupPage returns y + RowSpace + 10, which is where page
     * two begins.
     */
    public float RowSpace ;
    public float moiHeightOffset;
    public float patientInfoHeightOffset ;
    /**
     * Added to the fixed 5 px pad on each side of a checkbox, so a box is 10 + 2 *
     * offsetCheckboxSize pixels square.
     */
    public float offsetCheckboxSize;
    /**
     * Extra length added to the 40 px underline of each tourniquet TYPE and TIME field.
     */
    public float tqFieldOffsetWidth;
    /**
     * A tourniquet box spans from 20 px above its title baseline to TqBoxHeight below it, and
     * TqBoxWidth to the right. It must be large enough to enclose the type and time rows, which
     * are placed on their own.
     */
    public float TqBoxHeight ;
    public float TqBoxWidth ;

    /**
     * Rebuilt from scratch on each createPatientInfo call as a comma-separated list.
     */
    public String allergies;

    /**
     * Draws the 1 px black rules that run across the full page between sections.
     */
    public Paint linePaint = new Paint();
    /**
     * Bold 10 px text paint used for almost all text. Its default stroke also draws the field
     * underlines and the vitals grid lines.
     */
    public Paint headerTextPaint;
    public Paint tableHeaderTextPaint;
    /**
     * Half-pixel outline paint for checkboxes, tourniquet and vitals boxes. It is also handed to
     * DD1380PdfTable for table borders.
     */
    public Paint checkBoxPaint;
    /**
     * Creates only the paints; the row and size fields stay zero until the caller assigns them.
     */
    public DD1380DrawPatientToCanvas()
    {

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
    }

    /**
     * Draws the first sheet. The section order does not matter for placement, since each call
     * reads its own row field; the assignments to y are not used to position later sections.
     */
    public void drawPatientPageOne(Canvas page, DD1380ExportModel model) {
        //Pop off the patient details object in the export
        DD1380Document doc1380 = model.getDocumentModel();
        //Page definitions
        float x = 0;
        float y = 0;
         // Draws the border and footer first, so the sections that follow are drawn on top of
         // them.
         setupPage(page, x, y);

        y = createTCCCHeader(page, x, HeaderRowY);
        y = createBattleRosterHeader(page,x,RosterRowY,doc1380,1);
        y = createPatientInfo(page, x, NameRowY, doc1380,model.getPatientLocalName());
        y = createMOI(page, x,MoILabelRowY, doc1380);
        y = createInjury(page, x,InjuryRowY, doc1380, model.getBodyMap());
        createSignsAndSymptoms(page, x, SignSymRowY, doc1380);
    }

    /**
     * page1 receives the second sheet of the card and page2 receives any overflow. Returns true
     * when the last block, the first responder details, ended up on page2.
     */
    public boolean drawPatientPageTwo(Canvas page1, DD1380ExportModel model, Canvas page2) {
        float x = 0;
        float y = 0;

        // With y starting at 0 this yields RowSpace + 10, which is the battle roster baseline on
        // this sheet.
        y = setupPage(page1, x, y);

        //Draw the border and footer on the extra page as well
        setupPage(page2, x, 0);

        y = createBattleRosterHeader(page1, x, y,model.getDocumentModel(),2);

        // The callsign is used as the responder name when no name is set. createTreatments splits
        // this value on spaces to print it as "Last, First".
        String responderName = model.getFirstResponderName();
        if (responderName==null||responderName.isEmpty())
            responderName = model.getCallsign();

        String lastFour = model.getFirstResponderLast4();
        // An empty string keeps drawText from receiving null for the Last 4 field.
        if (lastFour==null)
            lastFour="";

        //Indicate whether the content ran over onto the second page
        return createTreatments(page1, x, TreatmentRowY, model.getDocumentModel(), model.getCallsign(), responderName, lastFour,
                page2);

    }

    /**
     * The border sits 10 px inside the top, left and right edges and 30 px above the bottom. That
     * leaves a strip for the footer text, whose baseline is 10 px above the bottom edge.
     */
    private float setupPage(Canvas page1, float x, float y) {
        //Draw the outer border
        Paint borderPaint = new Paint();
        borderPaint.setColor(Color.rgb(0, 0, 0));
        borderPaint.setStyle(Paint.Style.STROKE);
        page1.drawRect(10, 10, page1.getWidth() - 10, page1.getHeight() - 30, borderPaint);
        page1.drawText("DD Form 1380, JAN 2014", 30, page1.getHeight() - 10, headerTextPaint);
        page1.drawText("TCCC CARD", page1.getWidth() - 120, page1.getHeight() - 10, headerTextPaint);
        return (y + RowSpace + 10);
    }

    /**
     * Centres the title by its measured width. For example, a 612 px canvas and 300 px of text
     * give x = 306 - 150 = 156. The rule is drawn RowHeight below the baseline.
     */
    private float createTCCCHeader(Canvas page1, float x, float y) {

        String text = "TACTICAL COMBAT CASUALTY CARE (TCCC) CARD";
        float textLength = headerTextPaint.measureText(text);

        Log.d("DD1380", "CanvasWidth: " + page1.getWidth());
        Log.d("DD1380", "CenterX: " + textLength);

        page1.drawText(text,page1.getWidth()/2f-textLength/2, y, headerTextPaint);
        page1.drawLine(10, y + RowHeight, page1.getWidth() - 10, y + RowHeight, linePaint);
        return (y + RowHeight);
    }

    /**
     * Draws the roster number centred across the page, then the EVAC row with one checkbox for
     * each priority. The page argument decides where the EVAC row goes: EvacRowY on page one, 30
     * px below the roster line otherwise.
     */
    private float createBattleRosterHeader(Canvas page1, float x, float y, DD1380Document doc1380,int page) {
        String field1 = "BATTLE ROSTER #:";

        // The label is padded by 300 px before centring, so the label and its 200 px value line
        // together sit near the middle. For example, a 612 px canvas and a 90 px label give x =
        // 306 - 195 = 111.
        float field1Length = headerTextPaint.measureText("BATTLE ROSTER#:");

        float evacOffset = 100f;

            field1Length = field1Length + 300;


        String field2 = doc1380.getInfo().getBattleRosterNumber().getNumber();
        float field2Length = 200;

        y = createField(page1, field1, field2, page1.getWidth()/2f-field1Length/2, y, field2Length);

        if(page==1)
            y = EvacRowY;
        else
            y = y + 30;

        page1.drawText("EVAC:", 30 + evacOffset, y, headerTextPaint);

        // The boxes are centred 7 px above the text baseline so they line up with the labels. A
        // box is ticked only when the evac value equals that constant, so any other value leaves
        // all three boxes empty. The trailing spaces in the labels widen the gaps, because each
        // box advances by its label's measured width.
        createCheckboxList(page1, Arrays.asList("Urgent   ", "Priority   ", "Routine"),
                Arrays.asList(
                        doc1380.getInfo().getEvac() == Evac.URGENT,
                        doc1380.getInfo().getEvac() == Evac.PRIORITY,
                        doc1380.getInfo().getEvac() == Evac.ROUTINE), 100 + evacOffset, y - 7, 75);

        page1.drawLine(10, y + RowHeight, page1.getWidth() - 10, y + RowHeight, linePaint);

        return y+RowSpace;
    }

    /**
     * Walks x across each row and back. Name is at 20, then x += 400 puts Last 4 at 420, then x +=
     * 150 puts Ref. Name at 570. Subtracting 400 + 50 + 100 returns x to 20 for the gender,
     * service and unit rows.
     */
    private float createPatientInfo(Canvas page1, float x, float y, DD1380Document doc1380, String refName) {
        String field1;
        String field1Label = "Name (Last, First):";
        float field1Width = 200;

        DD1380Info info = doc1380.getInfo();

        String[] name = info.getName().split(" ");

        if (name.length>1)
            field1 = name[1] + ", ";
        field1 =name[0];

        // The name field shows the stored name string as it is.
        field1 = info.getName();

        x = x + 20;
        y = createField(page1, field1Label, field1, x, y, field1Width);
        x = x + field1Width * 2;

        String field2 = info.getSs().getLastFour();
        String field2Label = "Last 4:";
        float field2Width = 50;
        y = createField(page1, field2Label, field2, x, y, field2Width);
        x = x + field2Width + 20 * 5;

        String field3 = refName;
        String field3Label = "Ref. Name:";
        float field3Width = 100;
        y = createField(page1, field3Label, field3, x, y, field3Width);

        x = x - field1Width * 2 - field2Width - 20 * 5;
        // Gender, date and time share GenderRowY. The date goes at x + 200 and the time at x +
        // 530, which is 220 and 550 when x is 20.
        y = GenderRowY;
        createLabel(page1, "Gender:", x, y);
        // Neither box is ticked when the gender is neither MALE nor FEMALE.
        createCheckboxList(page1, Arrays.asList("M", "F"),
                Arrays.asList(
                        info.getGender() == Gender.MALE,
                        info.getGender() == Gender.FEMALE), x + 100 + 5, y - 7, 40);

        String field7 = info.getTimeInfo().getDate();
        String field7Label =  "Date (DD-MMM-YY):";
        float field7Width = 75;
        y = createField(page1, field7Label, field7, x + 200, y, field7Width);

        String field8 = info.getTimeInfo().getTime();
        String field8Label = "Time:";
        float field8Width = 50;
        x = x + 530;
        y = createField(page1, field8Label, field8, x, y, field8Width);

        String field4 = info.getService().getType();
        String field4Label = "Service:";
        float field4Width = 50;
        // Undoes the +530 so Service starts at the left margin again on ServiceRowY. Unit is
        // placed 180 px further right.
        x = x - 530;
        y = ServiceRowY;
        y = createField(page1, field4Label, field4, x, y, field4Width);

        String field5 = info.getUnit();
        String field5Label = "Unit:";
        float field5Width = 50;
        x = x + 180;
        y = createField(page1, field5Label, field5, x, y, field5Width);

        // An allergy is listed only when it is selected and its name differs from its default
        // text. The free-text allergy is appended last. For example, a selected "Penicillin" in
        // slot one plus other allergy "Latex" gives "Penicillin, Latex".
        allergies = "";
        if (info.getAllergyOne().getSelected() && !info.getAllergyOne().getName().equals("ALLERGY 1"))
            allergies = doc1380.getInfo().getAllergyOne().getName();

        if (info.getAllergyTwo().getSelected() && !info.getAllergyTwo().getName().equals("ALLERGY 2"))
        {
            if(!allergies.isEmpty())
                allergies+=", ";
            allergies+=doc1380.getInfo().getAllergyTwo().getName();
        }

        if (info.getAllergyThree().getSelected() && !info.getAllergyThree().getName().equals("ALLERGY 3"))
        {
            if(!allergies.isEmpty())
                allergies+=", ";
            allergies+=doc1380.getInfo().getAllergyThree().getName();
        }

        if (!info.getOtherAllergy().isEmpty())
        {
            if(!allergies.isEmpty())
                allergies+=", ";
            allergies+=info.getOtherAllergy();
        }

        String field6 = allergies == null ? "" : allergies;

        String field6Label = "Allergies:";
        float field6Width = 50;
        // Allergies follow Unit at x + 150, which is 350 when the row starts at 20.
        x = x + field5Width + 20 * 5;
        y = createField(page1, field6Label, field6, x, y, field6Width);

        page1.drawLine(10, y + RowHeight, page1.getWidth() - 10, y + RowHeight, linePaint);

        // The returned value is not used to place the mechanism of injury section, which has its
        // own row fields.
        return y  + RowHeight+10;
    }

    /**
     * Draws two checkbox rows, at ArtilleryRowY and LandmineRowY, both indented to x + 25. Returns
     * the second row's baseline.
     */
    private float createMOI(Canvas page1, float x, float y, DD1380Document doc1380) {

        createLabel(page1, "Mechanism of Injury: (X all that apply)", x+15, y);

        x = x + 25;
        y = ArtilleryRowY;

        createCheckboxList(page1, Arrays.asList("Artillery      ", "Blunt     ", "Burn     ", "Fall     ", "Grenade     ", "GSW     ", "IED"),
                Arrays.asList(
                        doc1380.getMoi().getInjury().getArtillery(),
                        doc1380.getMoi().getInjury().getBlunt(),
                        doc1380.getMoi().getInjury().getBurn(),
                        doc1380.getMoi().getInjury().getFall(),
                        doc1380.getMoi().getInjury().getGrenade(),
                        doc1380.getMoi().getInjury().getGsw(),
                        doc1380.getMoi().getInjury().getIed()), x, y, 60);

        y = LandmineRowY;

        // Penetrating and Other have no box of their own. Either one ticks the "Other:" box, and
        // the text drawn beside it names which one is set, for example "Penetrating, Other" when
        // both are true.
        String field2 = "";
        if (doc1380.getMoi().getInjury().getPenetrating())
            field2 = "Penetrating";
        if (doc1380.getMoi().getInjury().getOther())
        {
            if(!field2.isEmpty())
                field2+=", ";
            field2 += "Other";
        }

        createCheckboxList(page1, Arrays.asList("Landmine   ", "MVC     ", "RPG     ", "Other: "),
                Arrays.asList(doc1380.getMoi().getInjury().getLandmine(),
                        doc1380.getMoi().getInjury().getMvc(),
                        doc1380.getMoi().getInjury().getRpg(),
                        !field2.equals("")), x, y, 50);

        // Since x is 25 here, this places the Other text at half the page width plus 16 px.
        createLabel(page1, field2, x - 25 + page1.getWidth()/2 + 16, y+4);

        page1.drawLine(10, y + RowHeight+5, page1.getWidth() - 10, y + RowHeight+5, linePaint);



        return y;

    }

    /**
     * Draws one tourniquet box with its title at (x + 15, y). An arms value of 1 puts the TYPE and
     * TIME fields on the arms rows, and any other value puts them on the legs rows. The box
     * outline is drawn after the fields.
     */
    private void createTQ(Canvas page1, String title, String type, String time, float x, float y, int arms) {
        createLabel(page1, title, x + 15, y);
        if(arms==1) {
            createField(page1, "TYPE:", type, x + 5, TqArmsTypeRowY, 40 + tqFieldOffsetWidth);
            createField(page1, "TIME:", time, x + 5, TqArmsTimeRowY, 40 + tqFieldOffsetWidth);
        }

        else {
            createField(page1, "TYPE:", type, x + 5, TqLegsTypeRowY, 40 + tqFieldOffsetWidth);
            createField(page1, "TIME:", time, x + 5, TqLegsTimeRowY, 40 + tqFieldOffsetWidth);
        }

        page1.drawRect(x, y - 20, x + TqBoxWidth, y + TqBoxHeight, checkBoxPaint);
    }

    /**
     * Draws the body map below the "Injury:" label, then four tourniquet boxes: right side at x +
     * 20 and left side 200 px from the right edge. The fixed return value 435 is independent of
     * the layout fields.
     */
    private float createInjury(Canvas page1, float x, float y, DD1380Document doc1380, Bitmap bitmap) {
        DD1380MechanismOfInjury moi = doc1380.getMoi();

        createLabel(page1, "Injury:", x + 15, y);
        drawBodyBitmap(page1, y, doc1380, bitmap);

        y = TqArmsNameRowY;

        // Locale.US keeps the month/day digits in ASCII whatever the device language is.
        DateFormat timeFormat = new SimpleDateFormat("MM/dd HH:mm", Locale.US);

        String tempStr = moi.getTouniquetBody().getTqRightArm().getType();

        // An "Unknown" type is shown as a blank field. The time is shown only when at least one
        // tourniquet of that limb is counted.
        if (tempStr.equals("Unknown")) {
            tempStr = "";
        }
        String field2;
        if (moi.getTouniquetBody().getTqRightArm().getCount() == 0)
        {
                field2 = "";
        }
        else{
            field2 = timeFormat.format(moi.getTouniquetBody().getTqRightArm().getTime());
        }

        createTQ(page1, "TQ: R Arm", tempStr, field2, x + 20, y,1);


        tempStr = moi.getTouniquetBody().getTqLeftArm().getType();

        if (tempStr.equals("Unknown")) {
            tempStr = "";
        }
        if (moi.getTouniquetBody().getTqLeftArm().getCount() == 0)
        {
            field2 = "";
        }
        else{
            field2 = timeFormat.format(moi.getTouniquetBody().getTqLeftArm().getTime());
        }

        createTQ(page1, "TQ: L Arm", tempStr, field2, x + page1.getWidth() - 200, y,1);

        y = TqLegsNameRowY;

        tempStr = moi.getTouniquetBody().getTqRightLeg().getType();

        if (tempStr.equals("Unknown")) {
            tempStr = "";
        }

        if (moi.getTouniquetBody().getTqRightLeg().getCount() == 0)
        {
            field2 = "";
        }
        else{
            field2 = timeFormat.format(moi.getTouniquetBody().getTqRightLeg().getTime());
        }

        createTQ(page1, "TQ: R Leg", tempStr, field2, x + 20, y,0);

        tempStr = moi.getTouniquetBody().getTqLeftLeg().getType();

        if (tempStr.equals("Unknown")) {
            tempStr = "";
        }

        if (moi.getTouniquetBody().getTqLeftLeg().getCount() == 0)
        {
            field2 = "";
        }
        else{
            field2 = timeFormat.format(moi.getTouniquetBody().getTqLeftLeg().getTime());
        }

        createTQ(page1, "TQ: L Leg", tempStr, field2, x + page1.getWidth() - 200, y,0);

        // The divider above the vitals grid is tied to SignSymRowY, not to the tourniquet boxes.
        page1.drawLine(10, SignSymRowY - 15, page1.getWidth() - 10, SignSymRowY - 15, linePaint);

        return 355 + 80;
    }

    /**
     * Draws a label column box and a data box, six label rows 20 px apart, and a four-column value
     * grid. The grid x positions use a fixed 300, which matches the label box's right edge only
     * when x is passed in as 0. Row baselines relative to the incoming y are: time 40, pulse 60,
     * blood pressure 80, respiratory rate 100, SpO2 120, AVPU 140, pain 160.
     */
    private void createSignsAndSymptoms(Canvas page1, float x, float y, DD1380Document doc1380) {
        //Spacings between data points
        double spacingX;
        createLabel(page1, "Signs & Symptoms:", x + 15, y + 5);
        //Empty input boxes

        x = x + 50;
        int xTabOffset = 250;
        page1.drawRect(x, y + 40, x + xTabOffset, y + 120 + 40, checkBoxPaint);
        int xPreTabOffset = 300;
        // The data box starts 20 px higher than the label box, leaving room for the column times
        // above the first value row.
        page1.drawRect(x + xTabOffset, y + 20, page1.getWidth() - 50, y + 140 + 20, checkBoxPaint);
        //Time row

        y = y + 60;
        int xOffset = 200;
        page1.drawText("Time", x + xOffset, y - 20, headerTextPaint);

        //Pulse Row
        xOffset = 40;
        y = y + 0;
        page1.drawText("Pulse", x + xOffset, y, headerTextPaint);

        //BP Row
        xOffset = 40;
        y = y + 20;
        page1.drawText("Blood Pressure", x + xOffset, y, headerTextPaint);

        //RR Row
        xOffset = 40;
        y = y + 20;
        page1.drawText("Respitory Rate", x + xOffset, y, headerTextPaint);

        //Pulse Ox row
        xOffset = 40;
        y = y + 20;
        page1.drawText("Pulse Ox % 02 Sat", x + xOffset, y, headerTextPaint);

        //AVPU Row
        xOffset = 40;
        y = y + 20;
        page1.drawText("AVPU", x + xOffset, y, headerTextPaint);

        //Pain row
        xOffset = 40;
        y = y + 20;
        page1.drawText("Pain Scale (1-10)", x + xOffset, y, headerTextPaint);
        //Time title
        xOffset = xTabOffset;
        // y goes back from the pain row to the pulse row so the grid lines can be drawn over the
        // labels.
        y = y - 100;
        page1.drawLine(x + xOffset, y - 20, page1.getWidth() - 50, y - 20, headerTextPaint);

        //Horizontal rows
        xOffset = 0;
        int rowCount = 6;
        for (int i = 0; i < rowCount; i++) {
            page1.drawLine(x + xOffset, y + (20 * i), page1.getWidth() - 50, y + 20 * i, headerTextPaint);
        }

        //Vertical borders
        int columns = 4;
        // Each column is an equal share of the space between x = 300 and 50 px from the right
        // edge. On a 612 px canvas that is 262 / 4 = 65.5 px, so the second column's centre is at
        // 300 + 65.5 + 32.75 = 398.25.
        spacingX = (page1.getWidth() - (xPreTabOffset + 50.0)) / columns;
        y = y - 40;
        for (int i = 1; i < columns; i++) {

            page1.drawLine(xPreTabOffset + (float) spacingX * i, y, xPreTabOffset + (float) spacingX * i, y + 140, headerTextPaint);

        }

        //Data in columns
        columns = 4;
        spacingX = (page1.getWidth() - (xPreTabOffset + 50.0)) / columns;
        String lines;
        float centerX = (float) spacingX / 2;
        //Vitals positions
        float time = y + 20;
        float pulse = y + 40;
        float bloodPressure = y + 60;
        float respRate = y + 80;
        float oxysat = y + 100;
        float avpu = y + 120;
        float pain = y + 140;
        //Align centers of data
        int size = doc1380.getSignsAndSymptoms().getRows().size();
        // With more than four readings, the first, the one at about one third, the one at about
        // two thirds, and the last are shown. Seven rows give indices 0, 2, 4 and 6, and five rows
        // give 0, 1, 3 and 4. The last index is size - 1, so each index is in range.
        if (size > 4) {
            int selIndex1 = 0;
            int selIndex2 = size / 3;
            int selIndex3 = (size * 2) / 3;
            int selIndex4 = size - 1;
            int[] indices = {selIndex1, selIndex2, selIndex3, selIndex4};
            int columnIndex = 0;
            for (int selIndex : indices) {
                if (selIndex < size) {
                    DD1380VitalsRow row = doc1380.getSignsAndSymptoms().getRows().get(Math.round(selIndex));
                    lines = dateFormat.format(row.getTime());
                    float lineLength = headerTextPaint.measureText(lines);
                    // Every value is centred in its column by subtracting half its measured width
                    // from the column centre.
                    page1.drawText(lines, xPreTabOffset+columnIndex * (float) spacingX + centerX - (lineLength / 2), time, headerTextPaint);
                    String value = row.getDisplayValue(row.getPulse());
                    lineLength = headerTextPaint.measureText(value);
                    page1.drawText(row.getDisplayValue(row.getPulse()), xPreTabOffset+columnIndex * (float) spacingX + centerX - (lineLength / 2), pulse, headerTextPaint);
                    lineLength = headerTextPaint.measureText(row.getDisplayValue(row.getResp()));
                    page1.drawText(row.getDisplayValue(row.getResp()), xPreTabOffset+columnIndex * (float) spacingX + centerX - (lineLength / 2), respRate, headerTextPaint);
                    lineLength = headerTextPaint.measureText(row.getDisplayValue(row.getSpo2()));
                    page1.drawText(row.getDisplayValue(row.getSpo2()), xPreTabOffset+columnIndex * (float) spacingX + centerX - (lineLength / 2), oxysat, headerTextPaint);
                    lineLength = headerTextPaint.measureText(row.getAvpu().getType());
                    page1.drawText(row.getAvpu().getType(), xPreTabOffset+columnIndex * (float) spacingX + centerX - (lineLength / 2), avpu, headerTextPaint);
                    lineLength = headerTextPaint.measureText(row.getDisplayValue(row.getPainScale()));
                    page1.drawText(row.getDisplayValue(row.getPainScale()), xPreTabOffset+columnIndex * (float) spacingX + centerX - (lineLength / 2), pain, headerTextPaint);
                    // Blood pressure is shown as systolic/diastolic followed by the method, for
                    // example "120/80 " plus the method text.
                    lineLength = headerTextPaint.measureText(row.getDisplayValue(row.getBp().getSystolic()) + "/" + row.getDisplayValue(row.getBp().getDiastolic()) + " " + row.getBp().getMethod());
                    page1.drawText(row.getDisplayValue(row.getBp().getSystolic()) + "/" + row.getDisplayValue(row.getBp().getDiastolic()) + " " + row.getBp().getMethod(), xPreTabOffset+columnIndex * (float) spacingX + centerX - (lineLength / 2), bloodPressure, headerTextPaint);
                }
                columnIndex++;
            }
        } else {
            // Four or fewer readings fill the columns from the left in stored order. An empty list
            // draws only the grid.
            for (int columnIndex = 0; columnIndex < size; columnIndex++) {

                DD1380VitalsRow row = doc1380.getSignsAndSymptoms().getRows().get(Math.round(columnIndex));
                lines = dateFormat.format(row.getTime());
                float lineLength = headerTextPaint.measureText(lines);
                page1.drawText(lines, xPreTabOffset+columnIndex * (float) spacingX + centerX - (lineLength / 2), time, headerTextPaint);
                lineLength = headerTextPaint.measureText(row.getDisplayValue(row.getPulse()));
                page1.drawText(row.getDisplayValue(row.getPulse()), xPreTabOffset+columnIndex * (float) spacingX + centerX - (lineLength / 2), pulse, headerTextPaint);
                lineLength = headerTextPaint.measureText(row.getDisplayValue(row.getResp()));
                page1.drawText(row.getDisplayValue(row.getResp()), xPreTabOffset+columnIndex * (float) spacingX + centerX - (lineLength / 2), respRate, headerTextPaint);
                lineLength = headerTextPaint.measureText(row.getDisplayValue(row.getSpo2()));
                page1.drawText(row.getDisplayValue(row.getSpo2()), xPreTabOffset+columnIndex * (float) spacingX + centerX - (lineLength / 2), oxysat, headerTextPaint);
                lineLength = headerTextPaint.measureText(row.getAvpu().getType());
                page1.drawText(row.getAvpu().getType(), xPreTabOffset+columnIndex * (float) spacingX + centerX - (lineLength / 2), avpu, headerTextPaint);
                lineLength = headerTextPaint.measureText(row.getDisplayValue(row.getPainScale()));
                page1.drawText(row.getDisplayValue(row.getPainScale()), xPreTabOffset+columnIndex * (float) spacingX + centerX - (lineLength / 2), pain, headerTextPaint);
                lineLength = headerTextPaint.measureText(row.getDisplayValue(row.getBp().getSystolic()) + "/" + row.getDisplayValue(row.getBp().getDiastolic()) + " " + row.getBp().getMethod());
                page1.drawText(row.getDisplayValue(row.getBp().getSystolic()) + "/" + row.getDisplayValue(row.getBp().getDiastolic()) + " " + row.getBp().getMethod(), xPreTabOffset+columnIndex * (float) spacingX + centerX - (lineLength / 2), bloodPressure, headerTextPaint);
            }
        }
    }

    /**
     * Draws the treatment checkboxes, then the fluid and medication tables, which may run onto
     * page2. The Other, notes and first responder blocks go on whichever canvas the tables
     * finished on, or on page2 when space runs out. Returns whether that final canvas is page2.
     */
    private boolean createTreatments(Canvas page1, float x, float y, DD1380Document doc1380, String callsign, String firstResponderName, String firstResponderLast4,
                                     Canvas page2) {
        SimpleDateFormat timeFormat;

        x = x + 15;
        createLabel(page1, "Treatments:", x, y);
        createLabel(page1, "Type", page1.getWidth() - 150, y);
        y = y + RowSpace;
        createLabel(page1, "C: TQ- ", x, y + 5);
        // A tourniquet category is ticked when its count is above zero. The same rule applies to
        // the dressing categories and to the breathing items other than O2, which is a plain flag.
        createCheckboxList(page1, Arrays.asList("Extremity     ", "Junctional     ", "Truncal"),
                Arrays.asList(
                        doc1380.getTreatments().getTourniquetTreatment().getExtremity() > 0,
                        doc1380.getTreatments().getTourniquetTreatment().getJunctional() > 0,
                        doc1380.getTreatments().getTourniquetTreatment().getTruncal() > 0), x + 85, y, 40);
        y = y + RowSpace;


        String field = doc1380.getTreatments().getTourniquetTreatment().getToruniquetType();
        String fieldLabel = "";
        float fieldWidth = 200;

        // Type text for each treatment row goes in a label-less field 230 px from the right edge.
        // It is drawn one RowSpace back so it sits on the row whose checkboxes were just drawn.
        createField(page1, fieldLabel, field, page1.getWidth() - 230, y - RowSpace + 5, fieldWidth);
        createLabel(page1, "Dressing- ", x + 25, y + 5);
        createCheckboxList(page1, Arrays.asList("Hemostatic   ", "Pressure   ", "Other"),
                Arrays.asList(
                        doc1380.getTreatments().getDressing().getHemostatic() > 0,
                        doc1380.getTreatments().getDressing().getPressure() > 0,
                        doc1380.getTreatments().getDressing().getOther() > 0), x + 120, y, 40);
        y = y + RowSpace;

        field = doc1380.getTreatments().getDressing().getType();
        fieldLabel = "";
        fieldWidth = 200;
        createField(page1, fieldLabel, field, page1.getWidth() - 230, y - RowSpace + 5, fieldWidth);

        createLabel(page1, "A:", x, y + 5);
        createCheckboxList(page1, Arrays.asList("Intact  ", "NPA  ", "CRIC  ", "ET-Tube  ", "SGA"),
                Arrays.asList(
                        doc1380.getTreatments().getIncision().getIntact(),
                        doc1380.getTreatments().getIncision().getNpa(),
                        doc1380.getTreatments().getIncision().getCric(),
                        doc1380.getTreatments().getIncision().getEttube(),
                        doc1380.getTreatments().getIncision().getSga()), x + 35, y, 40);



        field = doc1380.getTreatments().getIncision().getType();
        fieldLabel = "";
        fieldWidth = 200;
        // The airway type shares the airway checkbox row because y has not advanced yet.
        createField(page1, fieldLabel, field, page1.getWidth() - 230, y + 5, fieldWidth);

        y = y + RowSpace;
        createLabel(page1, "B:", x, y + 5);

        createCheckboxList(page1, Arrays.asList("O2   ", "Needle-D   ", "Chest-Tube   ", "Chest-Seal"),
                Arrays.asList(
                        doc1380.getTreatments().getNeedle().getO2(),
                        doc1380.getTreatments().getNeedle().getNeedleD() > 0,
                        doc1380.getTreatments().getNeedle().getChestTube() > 0,
                        doc1380.getTreatments().getNeedle().getChestSeal() > 0), x + 35, y, 40);
        field = doc1380.getTreatments().getNeedle().getType();
        fieldLabel = "";
        fieldWidth = 200;
        createField(page1, fieldLabel, field, page1.getWidth() - 230, y + 5, fieldWidth);

        y = y + (RowSpace + 10);

        createLabel(page1, "C:", x, y);

        int tableWidth = 100;
        int columnWidth = 64;
        // The fluid table sits 15 px right of the "C:" label. Index 0 in addRow targets the first
        // table added ("Fluid") and index 1 targets "Blood Product". Each row lists name, route,
        // volume and time.
        DD1380PdfTable.Builder pdfTable = new DD1380PdfTable.Builder(page1, checkBoxPaint, headerTextPaint, tableWidth, columnWidth)
                .setExtraPage(page2)
                .addTable("Fluid")
                .addTable("Blood Product")
                .addColumn("Name")
                .addColumn("Route")
                .addColumn("Volume")
                .addColumn("Time")
                .setPosition(x + 15, y);
        timeFormat = new SimpleDateFormat("MM/dd HH:mm");
        if (doc1380.getTreatments().getFluids().size() > 0) {
            for (int n=0;n<doc1380.getTreatments().getFluids().size();n++) {
                DD1380Treatment treatment = doc1380.getTreatments().getFluids().get(n);
                // Volume is printed with two decimals and its unit, for example 500 and "mL"
                // become "500.00 mL".
                pdfTable.addRow(0, Arrays.asList(treatment.getName(), treatment.getRoute(), String.format("%.2f %s", treatment.getVolume(), treatment.getUnit()), timeFormat.format(treatment.getTime())));

            }
        } else {
            // An empty category still gets one blank row, so its table header is always drawn.
            pdfTable.addRow(0, Arrays.asList("", "", "", ""));
        }

        if (doc1380.getTreatments().getBloodProducts().size() > 0) {
            for (int n=0;n<doc1380.getTreatments().getBloodProducts().size();n++) {
                DD1380Treatment treatment = doc1380.getTreatments().getBloodProducts().get(n);
                pdfTable.addRow(1, Arrays.asList(treatment.getName(), treatment.getRoute(), String.format("%.2f %s", treatment.getVolume(), treatment.getUnit()), timeFormat.format(treatment.getTime())));
            }
        } else {
            pdfTable.addRow(1, Arrays.asList("", "", "", ""));
        }
        pdfTable.build();
        Canvas c = page1;
        // When the builder flowed onto page2, the MEDS section starts there, 40 px below the last
        // table row.
        if (pdfTable.isOnSecondPage()) {
            c = page2;
        }
        y = pdfTable.getCurrentOffsetY();
        y = y + 40;
        createLabel(c, "MEDS:", x, y);

        // The medication tables are built on whichever canvas the fluids ended on, and they can
        // still spill onto page2. The Dose column is filled from each treatment's volume and unit.
        DD1380PdfTable.Builder medTable = new DD1380PdfTable.Builder(c, checkBoxPaint, headerTextPaint, tableWidth, columnWidth)
                .setExtraPage(page2)
                .addTable("Analgesic")
                .addTable("Antibiotic")
                .addTable("Other")
                .addColumn("Name")
                .addColumn("Route")
                .addColumn("Dose")
                .addColumn("Time")
                .setPosition(x + 15, y);

        if (doc1380.getMed().getAnalgesicTreatments().size() > 0) {
            for (DD1380Treatment t : doc1380.getMed().getAnalgesicTreatments()) {
                medTable.addRow(0, Arrays.asList(t.getName(), t.getRoute(), String.format("%.2f %s", t.getVolume(), t.getUnit()), timeFormat.format(t.getTime())));
            }
        } else {
            medTable.addRow(0, Arrays.asList("", "", "", ""));
        }

        if (doc1380.getMed().getAntibioticTreatments().size() > 0) {
            for (DD1380Treatment t : doc1380.getMed().getAntibioticTreatments()) {
                medTable.addRow(1, Arrays.asList(t.getName(), t.getRoute(), String.format("%.2f %s", t.getVolume(), t.getUnit()), timeFormat.format(t.getTime())));
            }
        } else {

            medTable.addRow(1, Arrays.asList("", "", "", ""));
        }

        if (doc1380.getMed().getOtherTreatments().size() > 0) {
            for (DD1380Treatment t : doc1380.getMed().getOtherTreatments()) {
                medTable.addRow(2, Arrays.asList(t.getName(), t.getRoute(), String.format("%.2f %s", t.getVolume(), t.getUnit()), timeFormat.format(t.getTime())));
            }
        }

        else {
            medTable.addRow(2, Arrays.asList("", "", "", ""));
        }
        medTable.build();

        if (medTable.isOnSecondPage()) {
            c = page2;
        }

        // The Other, notes and responder blocks stay on the current canvas only when 40 px of gap
        // plus 200 px remain above the bottom. For example, with a 792 px canvas, y = 500
        // continues at 540, while y = 600 moves on.
        y = medTable.getCurrentOffsetY();
        if (y + 40 + 200 < c.getHeight()) {
            y = y + 40;
        } else {

            // If the tables already ended on the second page there is no further page, so the
            // area below the last table row is painted white and drawing follows that row; the
            // notes get only the room that is left. If not, drawing starts near the top of the
            // second page.
            if (c == page2) {
                Paint p = new Paint();
                p.setColor(Color.argb(255, 255, 255, 255));
                p.setStyle(Paint.Style.FILL);
                c.drawRect(x, y, c.getWidth() - 15, c.getHeight() - 40, p);
                y = y + 40;
            } else {
                y = RowSpace + 15;
            }

            c = page2;
        }

        createLabel(c, "Other:", x, y);

        x = x + 75;

        // These checkboxes start 75 px right of the "Other:" label and sit 5 px higher than the
        // label's baseline.
        createCheckboxList(c, Arrays.asList("Combat-Pill-Pack   ", "Eye-Shield-L   ", "Eye-Shield-R   ", "Splint"),
                Arrays.asList(
                        doc1380.getMed().getDescription().getCombatPillPack(),
                        doc1380.getMed().getDescription().getEyeShield().getLeftEyeShield(),
                        doc1380.getMed().getDescription().getEyeShield().getRightEyeShield(),
                        doc1380.getMed().getDescription().getSplint().getSplint()), x, y-5, 40);


        String splintPulseLabel = "";

        // The splint pulse flag has three states: null prints nothing, true prints "(Pulse)" and
        // false prints "(No pulse)".
        Boolean isPulseSplint = doc1380.getMed().getDescription().getSplint().getSplintPulse();

        if(isPulseSplint == null)
            splintPulseLabel = "";
        else if(isPulseSplint)
            splintPulseLabel = "(Pulse)";
        else if(!isPulseSplint)
            splintPulseLabel = "(No pulse)";

        createLabel(c, splintPulseLabel, c.getWidth() - 130, y);
        y += 20;
        createCheckboxList(c, Arrays.asList("Hypothermia-Prevention"),
                Arrays.asList(
                        doc1380.getMed().getDescription().getHypothermia()), x, y, 40);

        // An empty Type field is drawn only as a 300 px underline.
        createField(c, "Type:", "", x + 270, y + 5, 300);
        y += 15;
        c.drawLine(10, y, c.getWidth() - 10, y, linePaint);
        y += 20;
        createLabel(c, "NOTES:", x - 75, y);
        // The patient ID is the callsign, an underscore, and the last four characters of the
        // unique id. A unique id shorter than four characters makes substring throw.
        createLabel(c, "Patient ID: " + callsign + "_" + doc1380.getPatientId().getUnique().substring(doc1380.getPatientId().getUnique().length() - 4, doc1380.getPatientId().getUnique().length()), x + 20, y);
        String notes = doc1380.getMed().getDescription().getNotes();
        // Finger thoracostomy counts and the iBP, EtCO2 and temperature readings are added to the
        // typed notes, so they show up in the NOTES block.
        if (doc1380.getTreatments().getNeedle().getFingerThor() > 0) {
            notes += " Finger Thor x" + doc1380.getTreatments().getNeedle().getFingerThor() + " ";
        }

        notes += makeNoteFromEtCO2TempAndIbp(doc1380);

        // The notes are wrapped to the page width minus 30 px and drawn 18 px apart, starting 20
        // px below the NOTES label and stopping above the first responder line.
        List<String> lines2 = textWrap(notes, c.getWidth() - 30, headerTextPaint);
        // A line is drawn only if the line after it would still fit above height - 80. For
        // example, height 792 and y = 600 allow i = 0 to 4: five lines at 620 through 692.
        for (int i = 0; i < lines2.size() && y + 20 + ((i + 1) * 18) <= c.getHeight() - 80; i++) {
            createLabel(c, lines2.get(i), x - 75, y + 20 + (i * 18));
        }

        // The responder block is always anchored 80 px above the bottom of the final canvas,
        // however much the notes used.
        y = c.getHeight() - 80;
        c.drawLine(10, y, c.getWidth() - 10, y, linePaint);
        y += 20;
        createLabel(c, "FIRST RESPONDER", x - 75, y);

        String field3 = "";

        // "First Last" becomes "Last, First". A single word is printed as it is, and words after
        // the second are left out.
        String[] names = firstResponderName.split(" ");

        if (names.length>1)
            field3 +=names[1] + ", ";
        field3 +=names[0];

        String field3Label = "Name (Last, First):";
        float field3Width = 200;
        y += 40;
        y = createField(c, field3Label, field3, x - 60, y, field3Width);

        String field12 = firstResponderLast4;
        String field12Label = "Last 4:";
        float field12Width = 50;
        // Last 4 is placed 250 px from the right edge, independent of the name field's width.
        x = c.getWidth() - 250;
        y = createField(c, field12Label, field12, x, y, field12Width);

        return (c == page2);
    }

    /**
     * Scales the body map bitmap into a 400 x 400 square centred horizontally with its top at y.
     * On a 612 px canvas the left edge is 306 - 200 = 106. ExportBodyDrawer then draws the stored
     * marks into the same square so they line up with the image.
     */
    private float drawBodyBitmap(Canvas page1, float y, DD1380Document doc1380, Bitmap bmp) {

        // get the width of our canvas
        int cw = page1.getWidth();

        //get the width and height of our bitmap
        int bw = bmp.getWidth();
        int bh = bmp.getHeight();

        int dbh = 400; //our target size
        int dbw = 400;

        int left = (int) (cw / 2f) - (int) ((dbw / 2f));//center it in the container
        int top = (int) y;

        //stroke paint handed to the body drawer
        Paint bounds = new Paint();
        bounds.setColor(Color.RED);
        bounds.setStrokeWidth(2);
        bounds.setStyle(Paint.Style.STROKE);

        //draw the body map image
        page1.drawBitmap(bmp, new Rect(0, 0, bw, bh), new Rect(left, top, left + dbw, top + dbh), new Paint());


        //now get the drawing from the encounter so we can draw it to the canvas also - we need to give it the label list and shape list
        DD1380MechanismOfInjury moi = doc1380.getMoi();

        ExportBodyDrawer bd = new ExportBodyDrawer();
        // One colour entry is added for each label, so the colour list and the label list have
        // equal lengths.
        List<Integer> fakeColor = new ArrayList<>(); //every label is drawn in black
        for (int i = 0; i < moi.getDrawing().getLabelList().size(); i++) {
            fakeColor.add(Color.BLACK);
        }
        bd.setColorList(fakeColor);
        bd.setLabelList(moi.getDrawing().getLabelList());
        bd.setPointShapeList(moi.getDrawing().getShapes());
        // The final true argument and the red 2 px stroke are passed straight to ExportBodyDrawer,
        // which draws the marks with them.
        if (bd != null)
            bd.drawToCanvas(page1, left, top, dbw, dbh, bounds, true);

        y = y + 50;
        return y;
    }

    /**
     * Draws text with its baseline at y using the bold header paint.
     */
    private void createLabel(Canvas page1, String text, float x, float y) {
        StackTraceElement[] st =Thread.currentThread().getStackTrace();
        String caller = "";
        for (StackTraceElement l:st)
        {
            if (l.getClassName().contains("dd1380"))
            {
                caller+=l.getClassName()+"."+l.getMethodName()+":"+l.getLineNumber()+"\n";
            }
        }

        page1.drawText(text, x, y, headerTextPaint);
    }

    /**
     * Draws the label, then an underline from 5 px past the label to fieldWidth past the label's
     * start point, with the value 1 px above it. For example, x = 20, a 30 px label and width 50
     * give an underline from 55 to 100 with the value at 55. Returns y unchanged.
     */
    private float createField(Canvas page1, String label, String field, float x, float y, float fieldWidth) {
        page1.drawText(label, x, y, headerTextPaint);
        page1.drawLine(x + headerTextPaint.measureText(label) + 5, y, x + headerTextPaint.measureText(label) + fieldWidth, y, headerTextPaint);
        page1.drawText(field, x + headerTextPaint.measureText(label) + 5, y + -1, headerTextPaint);

        return y;
    }

    /**
     * The box is centred on (x, y), the label starts at x + 15 with its baseline at y + 5, and a
     * tick is an "X" drawn inside the box. Returns the horizontal advance: label width plus 30.
     * For example, a 40 px label advances 70 px.
     */
    private float createCheckbox(Canvas page1, String label, boolean value, float x, float y) {
        float pad = 5;
        page1.drawRect(x - pad - offsetCheckboxSize, y - pad - offsetCheckboxSize, x + pad + offsetCheckboxSize, y + pad + offsetCheckboxSize, checkBoxPaint);
        page1.drawText(label, x + 15, y + pad, headerTextPaint);
        if (value)
            page1.drawText("X", x - 6, y + 7, headerTextPaint);

        //width taken by this checkbox and its label
        return headerTextPaint.measureText(label) + pad + 10 + 10 + 5;
    }

    /**
     * Places the boxes left to right starting 5 px after x, each moved on by the previous box's
     * returned advance. The values list must have at least as many entries as labels.
     */
    private void createCheckboxList(Canvas page1, List<String> labels, List<Boolean> values, float x, float y, float width) {
        float xPos = 5; //initial x translation
        for (int i = 0; i < labels.size(); i++) {

            xPos += createCheckbox(page1, labels.get(i), values.get(i), x + xPos, y);
        }
    }

    /**
     * Builds one note entry for each of the first four vitals rows that has data. A row is used
     * when its iBP is not "0/0", "X/X" or "null/null", or when EtCO2 plus temperature reaches 1.
     * Entries look like "12:05: iBP = 120/80, EtC02 = 35.0" and are joined with " | ".
     */
    private String makeNoteFromEtCO2TempAndIbp(DD1380Document doc1380) {

        DD1380SignsAndSymptoms sas = doc1380.getSignsAndSymptoms();

        String data = "";

        for (int i2 = 0; i2 < sas.getRows().size(); i2++) {
            if (i2 < 4) {
                DD1380VitalsRow row = doc1380.getSignsAndSymptoms().getRows().get(i2);

                String LTime = dateFormat.format(row.getTime());

                String lIBP = row.getIbp().getSystolic() + "/" + row.getIbp().getDiastolic();


                float lETCO2 = 0;
                // EtCO2 is truncated to an integer before being printed as a float, so 35.6 is
                // printed as 35.0.
                if (row.getEtco2() != null)
                    lETCO2 = row.getEtco2().intValue();

                float lTemp = 0;
                if (row.getTemp() != null)
                    lTemp = row.getTemp();

                //skip rows that have no iBP, EtCO2 or temperature
                if ((!lIBP.equals("0/0") && !lIBP.equals("X/X") && !lIBP.equals("null/null")) || !((lETCO2 + lTemp) < 1)) {

                    if (!data.isEmpty())
                        data = data + " | ";

                    data = data + LTime + ": ";

                    if (lIBP.equals("0/0") || lIBP.equals("X/X") || lIBP.equals("null/null"))
                        data = data + "";
                    else
                        data = data + "iBP = " + lIBP + ", ";

                    if (lETCO2 <= 0)
                        data = data + "";
                    else
                        data = data + "EtC02 = " + Float.toString(lETCO2) + ", ";

                    if (lTemp <= 0)
                        data = data + "";
                    else
                        data = data + "Temp. = " + Float.toString(lTemp) + ", ";

                    // Any row that gets past the filter appends at least one part ending in ", ",
                    // so removing the last two characters always removes a comma and a space.
                    data = data.substring(0, data.length() - 2); //remove the last comma
                }
            }
        }

        return data;

    }

    /**
     * Wraps greedily one character at a time: a character that would push the current line past
     * offset pixels starts a new line, so words can be split. Text narrower than offset is
     * returned as one line.
     */
    private List<String> textWrap(String s, int offset, Paint p) {
        float len = p.measureText(s);
        List<String> rtnList = new ArrayList<>();
        if (((int) (len / offset)) > 0) {
            String itemString = "";
            for (int i2 = 0; i2 < s.length(); i2++) {
                if (p.measureText(itemString + s.charAt(i2)) > offset) {
                    rtnList.add(itemString);
                    itemString = String.valueOf(s.charAt(i2));
                } else
                    itemString = itemString + s.charAt(i2);
            }
            if (itemString != "")
                rtnList.add(itemString);
        } else {
            rtnList.add(s);
        }

        return rtnList;
    }

}
