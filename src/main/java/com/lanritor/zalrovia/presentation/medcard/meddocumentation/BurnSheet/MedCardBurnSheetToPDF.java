/*
 * Renders a burn sheet model onto up to three bitmap page templates and writes them as one PDF
 * file. The constructor or setData sets NUM_PAGES from the flow row count. createPDF then reads
 * the display density into SCALE and decodes a mutable copy of each needed template. On each copy
 * it draws the header and up to 24 flow rows, then paints the bitmap onto a PdfDocument page. All
 * text goes through the single black Paint, whose text size each step sets before drawing.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation.BurnSheet;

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

import com.lanritor.zalrovia.R;

import java.io.File;
import java.io.FileOutputStream;

public class MedCardBurnSheetToPDF {

    private MedCardBurnSheetDataModel data;

    String filepathStr;
    File filepath;

    /**
     * Multiplier from template units to pixels: every coordinate and text size in the draw methods
     * is a template value times SCALE. The 4 applies only until createPDF replaces it with the
     * display density.
     */
    float SCALE = 4f;

    int Y_OFFSET = 22;

    int BOX_WIDTH = 165;
    int BOX_HEIGHT = 20;

    /**
     * createPDF builds page one regardless of this value and pages two and three only when it
     * reaches 2 or 3, so rows past index 71 are not drawn.
     */
    int NUM_PAGES = 3;

    Drawable circle;

    Paint paint = new Paint();

    /**
     * Shared text paint whose size the draw steps change in place; each method ends at 18 x SCALE,
     * so the next step starts from that size.
     */
    Paint black = new Paint();

    Canvas burnSheet1;
    Canvas burnSheet2;
    Canvas burnSheet3;

    Bitmap template1;
    Bitmap template2;
    Bitmap template3;

    /**
     * Loads the circle drawable used for the burn team mark and sizes NUM_PAGES; for example, 48
     * rows give 2 pages and an empty list gives 0.
     */
    public MedCardBurnSheetToPDF(Context context, String filepathStr, MedCardBurnSheetDataModel model) {
        this.data = model;

        black.setColor(Color.rgb(0, 0, 0));

        circle = ContextCompat.getDrawable(context, R.drawable.mace_circle_selector);

        this.filepathStr = filepathStr;
        filepath = new File(this.filepathStr);

        // 24 flow rows fit on one page
        if (data.flowRowList.isEmpty())
            NUM_PAGES = 0;
        else
            NUM_PAGES = (int) Math.ceil(((double) data.flowRowList.size()) / 24.0);
    }

    /**
     * Replaces the model and recomputes NUM_PAGES from its row list. For example, 25 rows give
     * ceil(25 / 24) = 2.
     */
    public void setData(MedCardBurnSheetDataModel model) {
        this.data = model;
        NUM_PAGES = data.flowRowList.isEmpty() ? 0 : (int) Math.ceil(((double) data.flowRowList.size()) / 24.0);
    }

    public File getFilepath() {
        return new File(filepathStr);
    }

    public void createPDF(Context context) {

        // Density must be read before any drawing, since every coordinate and size below is scaled
        // by it.
        SCALE = context.getResources().getDisplayMetrics().density;
        Y_OFFSET = (int) (5.5 * SCALE);
        black.setTextSize(18.0f * SCALE);

        burnSheet1 = new Canvas();
        // decodeResource returns an immutable bitmap, so copy with true makes the mutable
        // ARGB_8888 copy that a Canvas needs to draw into.
        template1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.med_card_burn_sheet_template_1).copy(Bitmap.Config.ARGB_8888, true);

        writeHeaderData(1, template1);

        writeFlowSheetData(1, template1);

        if (NUM_PAGES >= 2) {
            burnSheet2 = new Canvas();
            template2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.med_card_burn_sheet_template_2).copy(Bitmap.Config.ARGB_8888, true);

            writeHeaderData(2, template2);

            writeFlowSheetData(2, template2);

            if (NUM_PAGES >= 3) {
                burnSheet3 = new Canvas();
                template3 = BitmapFactory.decodeResource(context.getResources(), R.drawable.med_card_burn_sheet_template_3).copy(Bitmap.Config.ARGB_8888, true);

                writeHeaderData(3, template3);

                writeFlowSheetData(3, template3);

            }

        }

        PdfDocument pdf = new PdfDocument();
        // The page is 850 by 1100 template units, scaled the same way as the drawn text.
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.
                Builder((int) (850 * SCALE), (int) (1100 * SCALE), 1).create();

        PdfDocument.Page page1 = pdf.startPage(pageInfo);

        page1.getCanvas().drawBitmap(template1, 0, 0, paint);

        pdf.finishPage(page1);

        if (NUM_PAGES >= 2) {
            pageInfo = new PdfDocument.PageInfo.
                    Builder((int) (850 * SCALE), (int) (1100 * SCALE), 2).create();

            PdfDocument.Page page2 = pdf.startPage(pageInfo);

            page2.getCanvas().drawBitmap(template2, 0, 0, paint);

            pdf.finishPage(page2);

            if (NUM_PAGES >= 3) {
                pageInfo = new PdfDocument.PageInfo.
                        Builder((int) (850 * SCALE), (int) (1100 * SCALE), 3).create();

                PdfDocument.Page page3 = pdf.startPage(pageInfo);

                page3.getCanvas().drawBitmap(template3, 0, 0, paint);

                pdf.finishPage(page3);
            }
        }

        try {
            File file = new File(filepathStr);

            // When the file is absent, its parent folders are created so the output stream can
            // open it.
            if (!file.exists()) {
                file = new File(filepathStr);
                file.getParentFile().mkdirs();
            }

            try (FileOutputStream out = new FileOutputStream(file)) {
                pdf.writeTo(out);
            }

        } catch (Exception e) {
            // Write failures are only logged and createPDF returns normally; the finally block
            // closes the PdfDocument in every case.
            Log.e("SOST BURN SHEET ERROR", "Could not write burn sheet PDF", e);
        } finally {
            pdf.close();
        }

    }

    private void writeHeaderData(int pageCount, Bitmap template) {
        // The Drawable will be drawn onto this Canvas
        int yOffset = 0;
        Canvas local = new Canvas(template);

        if (pageCount == 1)
            yOffset = 0;
        else if (pageCount == 2)
            yOffset = 18;
        else if (pageCount == 3)
            yOffset = -2;

        black.setTextSize(15 * SCALE);
        local.drawText(data.getEvaluationDate(), 144 * SCALE, (143 + yOffset) * SCALE, black);
        local.drawText(data.getEvaluationTime(), 235 * SCALE, (143 + yOffset) * SCALE, black);

        black.setTextSize(18.0f * SCALE);
        local.drawText(data.getTreatmentFacility(), 470 * SCALE, (143 + yOffset) * SCALE, black);
        local.drawText(data.getPatientName(), 72 * SCALE, ((261 + yOffset) * SCALE), black);

        black.setTextSize(13 * SCALE);
        local.drawText(data.getPatientSSN(), 282 * SCALE, ((261 + yOffset - 2) * SCALE), black);

        black.setTextSize(18.0f * SCALE);
        local.drawText(data.getPercentTBSA(), 470 * SCALE, ((261 + yOffset) * SCALE), black);

        local.drawText(data.getInjuryDate(), 284 * SCALE, ((288 + yOffset) * SCALE), black);
        local.drawText(data.getInjuryTime(), 400 * SCALE, ((288 + yOffset) * SCALE), black);

        // A weight string of exactly "0" suppresses the weight, the rule of tens rate and the
        // daily maximum.
        if (!data.getPatientWeightInKGs().equals("0")) {
            local.drawText(data.getPatientWeightInKGs(), 390 * SCALE, ((261 + yOffset) * SCALE), black);

            black.setTextSize(17.0f * SCALE);
            local.drawText(data.getRuleOfTens() + " mL/hr", 568 * SCALE, ((261 + yOffset) * SCALE), black);

            black.setTextSize(18.0f * SCALE);
            local.drawText(data.getDailyMax() + " mL", 670 * SCALE, ((261 + yOffset) * SCALE), black);
        }

        // Marks one of two circles, at x 699 when getBurnTeam is true and at x 718 otherwise, with
        // its top 270 units down plus the page offset.
        if (data.getBurnTeam())
            drawCircle(699, 270 + yOffset, local);
        else
            drawCircle(718, 270 + yOffset, local);
    }

    /**
     * Draws rows from (pageCount - 1) x 24 to 24 x pageCount - 1, stopping early at the end of the
     * list, then draws the sum of their ccTotal values on the total line.
     */
    private void writeFlowSheetData(int pageCount, Bitmap template) {

        Canvas local = new Canvas(template);

        int textSize = 20;
        int yOffset = 0;

        // On page 3 rows are 24 units apart and start 12 units higher; pages 1 and 2 use 20 units,
        // with page 2 starting 18 units lower.
        if (pageCount == 1) {
            textSize = 20;
            yOffset = 0;
        } else if (pageCount == 2) {
            textSize = 20;
            yOffset = 18;
        } else if (pageCount == 3) {
            textSize = 24;
            yOffset = -12;
        }

        int i = (pageCount - 1) * 24;
        int total = 0;

        while (i < data.flowRowList.size() && i < (24 * pageCount)) {

            MedCardFlowRowDataModel flowRow = data.flowRowList.get(i);

            // An empty ccTotal adds nothing; any other value goes through Integer.parseInt, so a
            // non-numeric entry throws NumberFormatException out of createPDF.
            if (!flowRow.getCcTotal().isEmpty())
                total += Integer.parseInt(flowRow.getCcTotal());

            // The row baseline is 410 + (i % 24) x textSize + yOffset units; for i = 25 on page 2
            // that is 410 + 20 + 18 = 448, times SCALE.
            local.drawText(flowRow.getTreatmentSiteOrTeam(), 73 * SCALE, ((410 + (((i) % 24) * textSize)) + yOffset) * SCALE, black);
            local.drawText(flowRow.getLocalTime(), 185 * SCALE, ((410 + (((i) % 24) * textSize)) + yOffset) * SCALE, black);

            if (!flowRow.getUop().isEmpty())
                local.drawText(flowRow.getUop() + "mL", 375 * SCALE, ((410 + (((i) % 24) * textSize)) + yOffset) * SCALE, black);

            local.drawText(flowRow.getBaseDeficitLactat(), 470 * SCALE, ((410 + (((i) % 24) * textSize)) + yOffset) * SCALE, black);
            local.drawText(flowRow.getHeartRate(), 550 * SCALE, ((410 + (((i) % 24) * textSize)) + yOffset) * SCALE, black);
            local.drawText(flowRow.getPressorsAndBladderPressure(), 670 * SCALE, ((410 + (((i) % 24) * textSize)) + yOffset) * SCALE, black);

            // Paired sub-fields use size 14 and are split vertically, one 4 units above the row
            // baseline and one 1 unit below it.
            black.setTextSize(14 * SCALE);
            local.drawText(flowRow.getCrystalloid(), 253 * SCALE, ((410 + (((i) % 24) * textSize)) + yOffset - 4) * SCALE, black);
            local.drawText(flowRow.getColloid(), 294 * SCALE, ((410 + (((i) % 24) * textSize)) + yOffset + 1) * SCALE, black);
            local.drawText(flowRow.getMap(), 588 * SCALE, ((410 + (((i) % 24) * textSize)) + yOffset - 4) * SCALE, black);
            local.drawText(flowRow.getCvp(), 635 * SCALE, ((410 + (((i) % 24) * textSize)) + yOffset + 1) * SCALE, black);

            black.setTextSize(17.0f * SCALE);

            local.drawText(flowRow.getCcTotal(), 321 * SCALE, ((410 + (((i) % 24) * textSize)) + yOffset) * SCALE, black);

            black.setTextSize(18 * SCALE);

            i++;

        }

        black.setTextSize(14 * SCALE);
        // The total line sits one slot past the last row: on page 1 that is 410 + 24 x 20 + 1 =
        // 891 units. It is drawn even when the page has no rows, showing 0.
        local.drawText(Integer.toString(total), 322 * SCALE, ((410 + ((24 * textSize) + 1) + yOffset) * SCALE), black);

        black.setTextSize(18 * SCALE);

    }

    /**
     * Places the circle in a 22 unit square whose left edge is centerX - 11 and whose top is
     * YOffset; on page 1, 699 gives 688 to 710 across and 270 to 292 down.
     */
    private void drawCircle(int centerX, int YOffset, Canvas local) {
        circle.setBounds((int) ((centerX - 11) * SCALE), (int) ((YOffset) * SCALE), (int) ((centerX - 11 + 22) * SCALE), (int) (((YOffset) + 22) * SCALE));
        circle.draw(local);
    }
}
