/*
 * Renders a filled-in MACE form as a two-page PDF from a MaceDataModel. createPDF reads the
 * display density into SCALE and decodes two page templates into mutable bitmaps. getPage1 and
 * getPage2 then draw text, x marks, boxes and circles onto those bitmaps. Each bitmap is painted
 * onto one PDF page, and the document is written to the path given at construction. The drawing
 * helpers take positions in template units and multiply them by SCALE, so createPDF must set
 * SCALE, Y_OFFSET and the black paint's text size before any drawing.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation.MacePages;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfDocument;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import zalrovia.batman.dd1380library.dd1380.valueobject.InfoDocumentationTimeKt;

import com.lanritor.zalrovia.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MaceDrawToPDF {

    Bitmap template;
    Bitmap template2;
    Canvas macePage1;
    Canvas macePage2;
    Paint paint = new Paint();
    Paint black = new Paint();
    /**
     * Multiplier from template units to pixels. It starts at 4, but createPDF replaces it with the
     * screen density, so at density 2.0 a point at 160 lands at 320 px.
     */
    float SCALE = 4f;
    /**
     * Pixels subtracted from most text baselines. createPDF recomputes it as (int)(5.5 * SCALE),
     * which gives 11 at density 2 and 8 at density 1.5 (8.25 truncated).
     */
    int Y_OFFSET = 22;
    /**
     * Size of the standard check box in template units; drawBox scales both values, so at density
     * 2 a box is 330 by 40 px.
     */
    int BOX_WIDTH = 165;
    int BOX_HEIGHT = 20;
    String filepathStr;
    File filepath;
    /**
     * Loaded once in the constructor and reused for every mark; each draw call resets the bounds
     * first, so earlier bounds never carry over.
     */
    Drawable box;
    Drawable boxL;
    Drawable circle;
    Drawable circleS;



    /**
     * Sets the paint colour, loads the four marker drawables and stores the output path; createPDF
     * replaces the text size of 70 set here.
     */
    public MaceDrawToPDF(Context context, String filepath1) {
        black.setColor(Color.rgb(0, 0, 0));
        black.setTextSize(70);
        box = ContextCompat.getDrawable(context,R.drawable.mace_circle);
        boxL = ContextCompat.getDrawable(context,R.drawable.mace_box_large);
        circle = ContextCompat.getDrawable(context,R.drawable.mace_circle_selector);
        circleS = ContextCompat.getDrawable(context,R.drawable.mace_circle_selector_s);
        filepathStr = filepath1;
        filepath = new File(filepath1);
    }

    /**
     * Builds a new File from the stored path string on each call; it does not check whether
     * createPDF has written anything there.
     */
    public File getFilepath() {
        return new File(filepathStr);
    }

    public void createPDF(Context context, MaceDataModel data) {
        // All later coordinates, the text size and the PDF page size are scaled by this density,
        // so they grow together on denser screens.
        SCALE = context.getResources().getDisplayMetrics().density;
        Y_OFFSET = (int) (5.5 * SCALE);
        black.getTextSize();
        // Text height is 20 template units, which is 40 px at density 2, matching the scaled
        // coordinates.
        black.setTextSize(20 * SCALE);

        macePage1 = new Canvas();
        // Decoded resource bitmaps are immutable and a Canvas can only wrap a mutable bitmap, so
        // the template is copied as mutable ARGB_8888 before getPage1 draws on it.
        template = BitmapFactory.decodeResource(context.getResources(), R.drawable.mace_page_1_template).copy(Bitmap.Config.ARGB_8888, true);
        getPage1(data);

        macePage2 = new Canvas();
        template2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.mace_page_2_template).copy(Bitmap.Config.ARGB_8888, true);
        getPage2(data);

        PdfDocument document = new PdfDocument();
        // The page is 850 by 1100 template units scaled by density, which is 1700 by 2200 at
        // density 2.
        int pageWidth = (int) (850 * context.getResources().getDisplayMetrics().density);
        int pageHeight = (int) (1100 * context.getResources().getDisplayMetrics().density);
        PdfDocument.PageInfo pageInfo1 = new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, 1).create();
        // Only one page may be open at a time, so page 1 is finished before page 2 starts. Both
        // bitmaps must already hold their marks, because here they are painted onto the page
        // canvas.
        PdfDocument.Page page1 = document.startPage(pageInfo1);

        Canvas canvas1 = page1.getCanvas();
        canvas1.drawBitmap(template, 0, 0, paint);
        document.finishPage(page1);

        PdfDocument.PageInfo pageInfo2 = new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, 2).create();
        PdfDocument.Page page2 = document.startPage(pageInfo2);
        Canvas canvas2 = page2.getCanvas();
        canvas2.drawBitmap(template2, 0, 0, paint);
        document.finishPage(page2);
        // write the document content
        try {
            File pdf = new File (filepathStr);
            // Parent directories are created only when the file is absent; FileOutputStream
            // overwrites an existing file.
            if( !pdf.exists()) new File(filepathStr).getParentFile().mkdirs();
            // try-with-resources closes the stream even if writeTo throws.
            try (FileOutputStream out = new FileOutputStream(pdf)) {
                document.writeTo(out);
            }
        } catch (Exception e) {
            // Any failure is logged under this tag and not rethrown, so createPDF returns normally
            // whether or not the file was written.
            Log.e("MACE ERROR", "Could not write the PDF", e);
        } finally {
            // Closing releases the document's pages on both the success and the failure path.
            document.close();
        }
    }

    /**
     * Draws the header fields and the answers from model pages 0 to 5 onto the first template
     * bitmap. It needs template to be set already, which createPDF does just before calling it.
     */
    public void getPage1(MaceDataModel data) {

        Canvas macePage1 = new Canvas(template);

        //page 0
        macePage1.drawText(data.page0.getPatientName(), 160 * SCALE, 154 * SCALE, black);

        // The three SSN parts are drawn separately at x 90, 156 and 217, each only when present,
        // so a null part leaves just its own slot blank.
        if(data.page0.getPatientSSNFirst() != null){
            macePage1.drawText(data.page0.getPatientSSNFirst(), 90 * SCALE, 197 * SCALE - Y_OFFSET, black);
        }
        if(data.page0.getPatientSSNSecond() != null){
            macePage1.drawText(data.page0.getPatientSSNSecond(), 156 * SCALE, 197 * SCALE - Y_OFFSET, black);
        }
        if(data.page0.getPatientSSNThird() != null){
            macePage1.drawText(data.page0.getPatientSSNThird(), 217 * SCALE, 197 * SCALE - Y_OFFSET, black);
        }

        macePage1.drawText(data.page0.getPatientUnit(), 313 * SCALE, 197 * SCALE - Y_OFFSET, black);

        String date = data.page0.getInjuryDate();

        // Slots for month, day and year. They stay null when parsing throws ParseException, and
        // the null checks below then leave those fields blank.
        String[]  injuryDateString = {null,null,null};
        Calendar cal = Calendar.getInstance();
        // One Calendar and one parser are shared by both dates; the pattern comes from the
        // library's INFO_DOC_DATE_FORMAT.
        SimpleDateFormat inFormat = new SimpleDateFormat(InfoDocumentationTimeKt.getINFO_DOC_DATE_FORMAT());
        try {
            cal.setTime(inFormat.parse(date));
            // Calendar.MONTH counts from 0, so 1 is added: a March date gives 2 + 1 = 3. Day and
            // year are used as they are.
            injuryDateString[0] = ""+(cal.get(Calendar.MONTH) + 1);
            injuryDateString[1] = ""+cal.get(Calendar.DAY_OF_MONTH);
            injuryDateString[2] = ""+cal.get(Calendar.YEAR);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (injuryDateString[0] != null)
            macePage1.drawText(injuryDateString[0], 160 * SCALE, 231 * SCALE - Y_OFFSET, black);

        if (injuryDateString[1] != null)
            macePage1.drawText(injuryDateString[1], 206 * SCALE, 231 * SCALE - Y_OFFSET, black);

        if (injuryDateString[2] != null)
            macePage1.drawText(injuryDateString[2], 248 * SCALE, 231 * SCALE - Y_OFFSET, black);

        macePage1.drawText(data.page0.getInjuryTime(), 162 * SCALE, 267 * SCALE - Y_OFFSET, black);




        macePage1.drawText(data.page0.getExaminer(), 134 * SCALE, 300 * SCALE - Y_OFFSET, black);

        String date2 = data.page0.getEvaluationDate();
        String[] evalDateString = {null, null, null};
        try {
            cal.setTime(inFormat.parse(date2));
            evalDateString[0] = ""+(cal.get(Calendar.MONTH) + 1);
            evalDateString[1] = ""+cal.get(Calendar.DAY_OF_MONTH);
            evalDateString[2] = ""+cal.get(Calendar.YEAR);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A value containing a slash replaces the parsed parts with a plain split, so "3/14/2019"
        // gives "3", "14" and "2019" in that order.
        if (date2.contains("/")) {
            evalDateString = date2.split("/");
        }

        if (evalDateString[0] != null)
            macePage1.drawText(evalDateString[0], 195 * SCALE, 336 * SCALE - Y_OFFSET, black);
        if (evalDateString[1] != null)
            macePage1.drawText(evalDateString[1], 241 * SCALE, 336 * SCALE - Y_OFFSET, black);
        if (evalDateString[2] != null)
            macePage1.drawText(evalDateString[2], 294 * SCALE, 336 * SCALE - Y_OFFSET, black);

        macePage1.drawText(data.page0.getEvaluationTime(), 198 * SCALE, 373 * SCALE - Y_OFFSET, black);

        //page 1

        if(data.page1.getDazed() != null){
            // For each yes/no pair, true puts an x at the left position (74 here) and false at the
            // right one (124); a null answer draws nothing.
            if (data.page1.getDazed()) drawX(74, 631,macePage1);
            else drawX(124, 631, macePage1);

        }
        if(data.page1.getHitHead() != null){
            if (data.page1.getHitHead()) drawX(252,657,macePage1);
            else drawX(300, 657, macePage1);
        }



        //page 2

        if(data.page2.isExplosion()) drawBox(66, 700, macePage1);
        // Each true mechanism flag outlines its own box. The boxes sit in two columns, x 66 and
        // 237, with rows at 700, 725 and 750, and any number of them may be marked.
        if(data.page2.isBluntObject()) drawBox(66,725, macePage1);
        if(data.page2.isMotorVehicleCrash()) drawBox(66,750, macePage1);
        if(data.page2.isFragment()) drawBox(237,700, macePage1);
        if(data.page2.isFall()) drawBox(237,725, macePage1);
        if(data.page2.isGunshotWound()) drawBox(237,750, macePage1);

        // Free text is drawn as given at a fixed spot, with no wrapping.
        macePage1.drawText(data.page2.getOtherText(), 133*SCALE, 795 * SCALE - Y_OFFSET, black);

        Boolean helm = data.page2.getHelmet();
        if(helm != null){
            if (helm) drawX(229, 824,macePage1);
            else drawX(278, 824, macePage1);
        }
        macePage1.drawText(data.page2.getHelmetType(), 109*SCALE, 853 * SCALE - Y_OFFSET, black);


        //page 3
        Boolean a = data.page3.getAmnesiaBefore();
        // The local a is reused for each yes/no answer on this page, and every block checks it for
        // null again before marking.
        if(a != null){
            if (a) drawX(70, 960,macePage1);
            else drawX(119, 960, macePage1);
        }
        macePage1.drawText(data.page3.getAmnesiaBeforeDetail(), 278*SCALE, 962* SCALE - Y_OFFSET, black);

        a = data.page3.getAmnesiaAfter();
        if(a != null){
            // The remaining page 3 answers are marked further right on the same sheet, at x 458
            // and 507, with their detail text at 666.
            if (a) drawX(458, 265,macePage1);
            else drawX(507, 265, macePage1);
        }
        macePage1.drawText(data.page3.getAmnesiaAfterDetail(), 666*SCALE, 268* SCALE - Y_OFFSET, black);

        a = data.page3.getIndividualReport();
        if(a != null){
            if (a) drawX(458, 349,macePage1);
            else drawX(507, 349, macePage1);
        }
        macePage1.drawText(data.page3.getIndividualReportDetail(), 666*SCALE, 352* SCALE - Y_OFFSET, black);


        a = data.page3.getObserverReport();
        if(a != null){
            if (a) drawX(458, 431,macePage1);
            else drawX(507, 431, macePage1);
        }
        macePage1.drawText(data.page3.getObserverReportDetail(), 666*SCALE, 434* SCALE - Y_OFFSET, black);


        //page 4
        //symptoms
        if(data.page4.isHeadache()) drawBox(448,475, macePage1);
        // Symptom boxes sit in two columns: x 448 with five rows and x 611 with four. Each true
        // flag outlines its box.
        if(data.page4.isMemoryProblems()) drawBox(448,501, macePage1);
        if(data.page4.isNauseaVomiting()) drawBox(448,527, macePage1);
        if(data.page4.isIrritability()) drawBox(448,553, macePage1);
        if(data.page4.isRinging()) drawBox(448,580, macePage1);

        if(data.page4.isDizziness()) drawBox(611, 475, macePage1);
        if(data.page4.isBalanceProblems()) drawBox(611,501, macePage1);
        if(data.page4.isDifficultyConcentration()) drawBox(611,527, macePage1);
        if(data.page4.isVisualDisturbances()) drawBox(611,553, macePage1);

        macePage1.drawText(data.page4.getOtherDetail(), 685* SCALE, 596*SCALE - Y_OFFSET, black);
        // Orientation score: one point per correct answer, so the value ranges from 0 to 5.
        int count = 0;
        // Every orientation item draws exactly one circle: at x 708 when correct and at x 624 when
        // not.
        if (data.page5.isMonth()) {
            drawCircle(708,783,macePage1);
            count++;
        } else drawCircle(624, 783, macePage1);
        if (data.page5.isDate()) { count++; drawCircle(708,804,macePage1);} else drawCircle(624, 804, macePage1);
        if (data.page5.isDay()) { count++; drawCircle(708,824,macePage1);} else drawCircle(624, 824, macePage1);
        if (data.page5.isYear()) {count++; drawCircle(708,844,macePage1);} else drawCircle(624, 844, macePage1);
        if (data.page5.isTime()) { count++; drawCircle(708,864,macePage1);} else drawCircle(624, 864, macePage1);

        // If month, day and time are correct, count is 3 and is drawn as "3".
        macePage1.drawText(Integer.toString(count), 635 * SCALE, 934* SCALE - Y_OFFSET, black);

    }

    /**
     * Draws the second sheet: circled right/wrong answers with section scores for the three word
     * trials, the page 8 items and the page 9 words, then the grand total, the wrapped notes and
     * other text, and the diagnosis box. first and second are reused as scratch counters for the
     * successive sections.
     */
    private void getPage2(MaceDataModel data) {

        Canvas macePage2 = new Canvas(template2);

        int total = 0;

        int first=0;
        // The orientation score is counted again from the same five page 5 flags; it is not drawn
        // on this sheet but feeds the grand total.
        if(data.page5.isMonth()){ first++; }
        if(data.page5.isTime()){first++;}
        if(data.page5.isYear()){first++;}
        if(data.page5.isDay()){first++;}
        if(data.page5.isDate()){first++;}

        int second = 0;
        // Trial 1: a correct word is circled at x 202 and a missed one at x 167, on rows 20 units
        // apart; trials 2 and 3 use the same rows, shifted right.
        if (data.page6.isElbow1()){drawCircleS(202,292,macePage2);second++;}else drawCircleS(167, 292, macePage2);
        if (data.page6.isApple1()){second++;drawCircleS(202,312,macePage2);}else drawCircleS(167, 312, macePage2);
        if (data.page6.isCarpet1()){second++;drawCircleS(202,332,macePage2);}else drawCircleS(167, 332, macePage2);
        if (data.page6.isSaddle1()){second++;drawCircleS(202,352,macePage2);}else drawCircleS(167, 352, macePage2);
        if (data.page6.isBubble1()){second++;drawCircleS(202,372,macePage2);}else drawCircleS(167, 372, macePage2);

        macePage2.drawText(Integer.toString(second), 171 * SCALE, 416* SCALE - Y_OFFSET, black);

        // sum of the three page 6 trials
        int page6Total = second;
        // total now holds orientation plus trial 1, and first is cleared so it can count trial 2.
        total = first + second;
        first = 0;

        if (data.page6.isElbow2()){first++;drawCircleS(279,292,macePage2);}else drawCircleS(244, 292, macePage2);
        if (data.page6.isApple2()){first++;drawCircleS(279,312,macePage2);}else drawCircleS(244, 312, macePage2);
        if (data.page6.isCarpet2()){first++;drawCircleS(279,332,macePage2);}else drawCircleS(244, 332, macePage2);
        if (data.page6.isSaddle2()){first++;drawCircleS(279,352,macePage2);}else drawCircleS(244, 352, macePage2);
        if (data.page6.isBubble2()){first++;drawCircleS(279,372,macePage2);}else drawCircleS(244, 372, macePage2);

        macePage2.drawText(Integer.toString(first), 249 * SCALE, 416* SCALE - Y_OFFSET, black);

        page6Total = page6Total + first;
        total = total + first;
        second = 0;

        if (data.page6.isElbow3()){second++;drawCircleS(368,292,macePage2);}else drawCircleS(333, 292, macePage2);
        if (data.page6.isApple3()){second++;drawCircleS(368,312,macePage2);}else drawCircleS(333, 312, macePage2);
        if (data.page6.isCarpet3()){second++;drawCircleS(368,332,macePage2);}else drawCircleS(333, 332, macePage2);
        if (data.page6.isSaddle3()){second++;drawCircleS(368,352,macePage2);}else drawCircleS(333, 352, macePage2);
        if (data.page6.isBubble3()){second++;drawCircleS(368,372,macePage2);}else drawCircleS(333, 372, macePage2);

        macePage2.drawText(Integer.toString(second), 339 * SCALE, 416* SCALE - Y_OFFSET, black);

        page6Total = page6Total + second;
        total = total + second;

        // The three-trial sum ranges from 0 to 15; trials of 3, 4 and 5 give 12.
        macePage2.drawText(Integer.toString(page6Total), 315 * SCALE, 436* SCALE - Y_OFFSET, black);

        first = 0;

        // Page 8 has four reverse strings plus the months item, one point each, so first ends
        // between 0 and 5. The months item sits lower, at y 998, with its own circle positions.
        if (data.page8.isReverseString1()){first++;drawCircleS(340,808,macePage2);}else drawCircleS(311, 808, macePage2);
        if (data.page8.isReverseString2()){first++;drawCircleS(340,828,macePage2);}else drawCircleS(311, 828, macePage2);
        if (data.page8.isReverseString3()){first++;drawCircleS(340,848,macePage2);}else drawCircleS(311, 848, macePage2);
        if (data.page8.isReverseString4()){first++;drawCircleS(340,868,macePage2);}else drawCircleS(311, 868, macePage2);
        if (data.page8.isMonths()){first++;drawCircleS(330,998,macePage2);}else drawCircleS(265, 998, macePage2);

        macePage2.drawText(Integer.toString(first), 253 * SCALE, 1044* SCALE - Y_OFFSET, black);

        total = total + first;
        second = 0;

        // Page 9 scores the same five words once more, from 0 to 5, circled at x 679 when correct
        // and at x 635 when not.
        if (data.page9.isElbow()){second++;drawCircleS(679,245,macePage2);}else drawCircleS(635, 245, macePage2);
        if (data.page9.isApple()){second++;drawCircleS(679,265,macePage2);}else drawCircleS(635, 265, macePage2);
        if (data.page9.isCarpet()){second++;drawCircleS(679,285,macePage2);}else drawCircleS(635, 285, macePage2);
        if (data.page9.isSaddle()){second++;drawCircleS(679,305,macePage2);}else drawCircleS(635, 305, macePage2);
        if (data.page9.isBubble()){second++;drawCircleS(679,325,macePage2);}else drawCircleS(635, 325, macePage2);

        macePage2.drawText(Integer.toString(second), 646* SCALE, 396*SCALE - Y_OFFSET, black);

        total = total + second;

        // Grand total is orientation + three trials + page 8 + page 9, at most 5 + 15 + 5 + 5 =
        // 30; for example 4 + 12 + 2 + 3 = 21.
        macePage2.drawText(Integer.toString(total), 566* SCALE, 449*SCALE - Y_OFFSET, black);

        // Notes and other text are wrapped onto this sheet at separate positions with different
        // line widths.
        String notes = data.page10.getNotes();
        drawNotes(notes, macePage2);
        String other = data.page10.getOther();
        drawOther(other, macePage2);

        // Diagnosis 1 outlines a standard box, and 2 or 3 outline a large box at y 759 or 821; any
        // other value marks nothing.
        if (data.page10.getDiagnosis() == 1) drawBox(435,728,macePage2);
        if (data.page10.getDiagnosis() == 2) drawBoxL(435,759,macePage2);
        if (data.page10.getDiagnosis() == 3) drawBoxL(435,821,macePage2);
    }

    // assume this is the top left coordinate of a box
    private void drawBox(int x, int y, Canvas canvas) {
        // (x, y) is the top-left corner in template units. At density 2, x 66 and y 700 give
        // bounds from 132,1400 to 462,1440.
        box.setBounds((int) (x * SCALE), (int) (y * SCALE), (int) ((x + BOX_WIDTH) * SCALE), (int) ((y + BOX_HEIGHT) * SCALE));
        box.draw(canvas);
    }

    private void drawBoxL(int x, int y, Canvas canvas) {
        // The large box is 231 by 57 template units from its top-left corner, which is 462 by 114
        // px at density 2.
        boxL.setBounds((int)(x * SCALE), (int)(y * SCALE), (int) ((x + 231) * SCALE), (int)((y + 57) * SCALE));
        boxL.draw(canvas);
    }

    private void drawX(int x, int y, Canvas canvas){
        // Draws a lowercase x with its baseline at the scaled y. No Y_OFFSET is subtracted, so
        // callers pass the baseline position directly.
        canvas.drawText("x", x * SCALE, y * SCALE, black);
    }

    // large circles
    private void drawCircle(int x, int y, Canvas canvas) {
        // x is the circle's horizontal centre and y its top, so the 22-unit square runs from x-11
        // to x+11; x 708 gives 697 to 719 before scaling.
        circle.setBounds((int)((x-11) * SCALE), (int)(y * SCALE), (int)((x+11) * SCALE), (int)((y+22) * SCALE));
        circle.draw(canvas);
    }

    // small circles
    private void drawCircleS(int x, int y, Canvas canvas) {
        // Same layout as drawCircle, using a 20-unit square from x-10 to x+10 and from y to y+20.
        circleS.setBounds((int)((x-10) * SCALE), (int)(y * SCALE), (int)((x+10) * SCALE), (int)((y+20) * SCALE));
        circleS.draw(canvas);
    }

    // take the notes string and draw it to the canvas, wrapping words onto new lines
    private void drawNotes(String notes, Canvas canvas) {
        if (notes == "") {
            return;
        }
        else {
            // A value with no space is drawn as one unwrapped line at (492, 502), a different spot
            // from the wrapped text, however long it is.
            if (!notes.contains(" ")) {
                canvas.drawText(notes, 492*SCALE, 502*SCALE - Y_OFFSET, black);
            }
            else {
                // Greedy wrapping: words are appended while the line, measured with the black
                // paint, stays within 350 template units. The first word that overflows flushes
                // the current line and starts the next one.
                String forDrawing = "";
                // Wrapped lines start at y 531 and move down 29 units per line.
                int lineY = 531;
                String[] parts = notes.split(" ");
                for (int i = 0; i < parts.length; i++) {
                    // Because forDrawing starts empty, a line built by appending begins with a
                    // space, while a line started by an overflowing word does not. Runs of spaces
                    // produce empty parts, which add extra spaces.
                    String candidate = forDrawing + " " + parts[i];
                    if (black.measureText(candidate) > 350*SCALE) {
                        canvas.drawText(forDrawing, 442*SCALE, lineY*SCALE - Y_OFFSET, black);
                        lineY += 29;
                        forDrawing = parts[i];
                        // The last word is drawn here on its own line after a flush, since no
                        // later step draws it. If " a b" fits but " a b c" does not, " a b" is
                        // drawn at 531 and "c" at 560.
                        if (i == parts.length - 1) {
                            canvas.drawText(forDrawing, 442*SCALE, lineY*SCALE - Y_OFFSET, black);
                        }
                    } else {
                        forDrawing = candidate;
                        // A line is drawn only on overflow or at the last word, so a last word
                        // that fits is drawn here with the rest of its line.
                        if (i == parts.length - 1) {
                            canvas.drawText(forDrawing, 442*SCALE, lineY*SCALE - Y_OFFSET, black);
                        }
                    }

                }
            }
        }
    }


    // same wrapping as drawNotes, for the other text
    private void drawOther(String other, Canvas canvas) {
        if (other == "") {
            return;
        }
        else {
            if (!other.contains(" ")) {
                canvas.drawText(other, 566*SCALE, 903*SCALE - Y_OFFSET, black);
            }
            else {
                String forDrawing = "";
                // Wrapped other text starts at y 903, the same row a single-word value uses, and
                // follows drawNotes step for step.
                int lineY = 903;
                String[] parts = other.split(" ");
                for (int i = 0; i < parts.length; i++) {
                    String candidate = forDrawing + " " + parts[i];
                    // Lines here are limited to 300 template units instead of 350.
                    if (black.measureText(candidate) > 300*SCALE) {
                        canvas.drawText(forDrawing, 566*SCALE, lineY*SCALE - Y_OFFSET, black);
                        lineY += 29;
                        forDrawing = parts[i];
                        if (i == parts.length - 1) {
                            canvas.drawText(forDrawing, 566*SCALE, lineY*SCALE - Y_OFFSET, black);
                        }
                    } else {
                        forDrawing = candidate;
                        if (i == parts.length - 1) {
                            canvas.drawText(forDrawing, 566*SCALE, lineY*SCALE - Y_OFFSET, black);
                        }
                    }

                }
            }
        }
    }

}
