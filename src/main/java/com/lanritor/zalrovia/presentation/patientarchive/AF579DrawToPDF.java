package com.lanritor.zalrovia.presentation.patientarchive;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.os.Environment;
import android.util.Log;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.domain.datastore.ExecReportDataStore;
import com.lanritor.zalrovia.domain.repository.PatientRepository;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Pulls the administrations of one drug type within a date range, draws them onto
 * canvases with the corresponding AF579 template image background, and writes the
 * pages to a PDF file.
 */

public class AF579DrawToPDF {
    // Paints used for drawing onto the canvas
    Paint blackPaint = new Paint();
    Paint paint = new Paint();

    List<Canvas> pages;
    List<Bitmap> templates;

    String startDate;
    String endDate;
    String callsign;
    String drugType;

    // Scale and offset applied to the template coordinates
    float SCALE = 4;
    int OFFSET = 3;

    // Height of one table row on each page of the AF579
    int LINE_HEIGHT_PAGE_1 = 25;
    int LINE_HEIGHT_PAGE_2 = 25;

    // Date initiated and initiator on AF579 template
    int DATE_INITIATED_X = 157;
    int INITIATED_BY_X = 243;

    // Article on AF579 template
    int ARTICLE_X = 24;

    // Unit Identification Code(UIC) on AF579 template
    int UNIT_X = 422;

    // Header line heights on AF579 template
    int HEADER_LINE_1_Y = 94;
    int HEADER_LINE_2_Y = 131;
    int PAGE_2_INFO_Y = 91;

    // First table line heights on AF579 template
    int PAGE_1_LINE_1_Y = 239;
    int PAGE_2_LINE_1_Y = 202;

    // Date Column on AF579 template
    int DATE_COL = 24;
    // Time Column on AF579 template
    int TIME_COL = 88;

    // Patient name Column on AF579 template
    int PATIENT_NAME_COL = 229;
    // Rx_no Column on AF579 template
    int RX_NO_COL = 357;
    // Administered Column on AF579 template
    int ADMINISTERED_COL = 486;

    PatientRepository patientRepository;
    ExecReportDataStore execReportDataStore;

    String filepathStr;

    public AF579DrawToPDF(PatientRepository patientRepository,
                       ExecReportDataStore execReportDataStore,
                       String startDate,
                       String endDate,
                       String callsign,
                       String drugType) {

        this.patientRepository = patientRepository;
        this.execReportDataStore = execReportDataStore;
        this.startDate = startDate;
        this.endDate = endDate;
        this.callsign = callsign; // of calling user, drawn as the initiator
        this.drugType = drugType;
        blackPaint.setColor(Color.rgb(0, 0, 0));

        blackPaint.setTextSize(70f);

        // This path is relative to the external storage root, and the date range becomes the
        // folder name.
        filepathStr = "Zalrovia/Post Processing/AF579/" + startDate + "_" + endDate + "/" + drugType + ".pdf";

        pages = new ArrayList<>();
        templates = new ArrayList<>();
    }

    public void createPDF(Context c) {

        // Do the scaling and text sizing
        SCALE = c.getResources().getDisplayMetrics().density;
        // OFFSET is 2 dp in pixels, so a density of 3 gives 6 px. Text is nudged right of and
        // above each template line.
        OFFSET = (int) (2 * SCALE);
        // This replaces the 70f set in the constructor with 11 dp.
        blackPaint.setTextSize(11 * SCALE);

        // Create first page
        pages.add(new Canvas());
        // Canvas(Bitmap) needs a mutable bitmap, so the decoded resource is copied as ARGB_8888.
        Bitmap tmp = BitmapFactory.decodeResource(c.getResources(),
                R.drawable.af579_pg_1_jpg)
                .copy(Bitmap.Config.ARGB_8888, true);
        // Templates are 758 x 980 dp in pixels, so a density of 2 gives 1516 x 1960.
        templates.add(Bitmap.createScaledBitmap(tmp,
                (int) (758 * SCALE),
                (int) (980 * SCALE),
                false));
        // The placeholder Canvas is swapped for one backed by the template, which keeps
        // pages.get(i) drawing into templates.get(i).
        pages.set(0, new Canvas(templates.get(0)));

        // Draw the beginning date and callsign of the calling user
        pages.get(0).drawText(startDate, (DATE_INITIATED_X * SCALE) + OFFSET, (HEADER_LINE_1_Y * SCALE) - OFFSET, blackPaint);
        pages.get(0).drawText(callsign, (INITIATED_BY_X * SCALE) + OFFSET, (HEADER_LINE_1_Y * SCALE) - OFFSET, blackPaint);

        // Draw the article
        pages.get(0).drawText(drugType, (ARTICLE_X * SCALE) + OFFSET, (HEADER_LINE_2_Y * SCALE) - OFFSET, blackPaint);

        // Each row is read by index: [1] is the patient name, of which only the last four
        // characters are drawn; [3] is epoch milliseconds; [4] goes in the administered column and
        // [5] in the Rx number column. The PDF is written inside this callback, so it is only
        // produced once the data store emits.
        execReportDataStore.drugByDateRangeWithPatientName(startDate, endDate, drugType).subscribe((result) -> {
            // 29 rows fit on each page
            int numPages = Math.max(1, (result.size() + 28) / 29);
            // The comma separates date from time so that split(",") gives [date, time]. The
            // device's default time zone is used.
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy,HH:mm:ss");

            // Continuation pages use the page-2 template and carry only the drug type in their
            // header.
            for (int i = 0; i < numPages - 1; i++) {
                pages.add(new Canvas());
                Bitmap pageTmp = BitmapFactory.decodeResource(c.getResources(),
                        R.drawable.af579_pg_2_jpg)
                        .copy(Bitmap.Config.ARGB_8888, true);
                templates.add(Bitmap.createScaledBitmap(pageTmp,
                        (int) (758 * SCALE),
                        (int) (980 * SCALE),
                        false));
                pages.set(pages.size() - 1, new Canvas(templates.get(templates.size() - 1)));
                pages.get(pages.size() - 1).drawText(drugType,
                        (DATE_COL * SCALE) + OFFSET,
                        (PAGE_2_INFO_Y * SCALE) - OFFSET,
                        blackPaint);
            }


            for (int i = 0; i < result.size(); i++) {
                // For example, row i = 30 goes on page 1 in slot 1. Page 0 uses the page-1
                // template geometry and later pages use the continuation geometry.
                int index = i % 29;
                int page = i / 29;
                String[] split = dateFormat.format(new Date(Long.parseLong(result.get(i)[3]))).split(",");
                if (page == 0) {
                    pages.get(0).drawText(split[0], (DATE_COL * SCALE) + OFFSET, (PAGE_1_LINE_1_Y + (LINE_HEIGHT_PAGE_1 * index)) * SCALE - OFFSET, blackPaint);
                    pages.get(0).drawText(split[1], (TIME_COL * SCALE) + OFFSET, (PAGE_1_LINE_1_Y + (LINE_HEIGHT_PAGE_1 * index)) * SCALE - OFFSET, blackPaint);
                    // Names shorter than four characters are drawn whole.
                    pages.get(0).drawText(result.get(i)[1].substring(Math.max(0, result.get(i)[1].length() - 4), result.get(i)[1].length()), (PATIENT_NAME_COL * SCALE) + OFFSET, (PAGE_1_LINE_1_Y + (LINE_HEIGHT_PAGE_1 * index)) * SCALE - OFFSET, blackPaint);
                    pages.get(0).drawText(result.get(i)[5], (RX_NO_COL * SCALE) + OFFSET, (PAGE_1_LINE_1_Y + (LINE_HEIGHT_PAGE_1 * index)) * SCALE - OFFSET, blackPaint);
                    pages.get(0).drawText(result.get(i)[4], (ADMINISTERED_COL * SCALE) + OFFSET, (PAGE_1_LINE_1_Y + (LINE_HEIGHT_PAGE_1 * index)) * SCALE - OFFSET, blackPaint);
                }
                else {
                    pages.get(page).drawText(split[0], (DATE_COL * SCALE) + OFFSET, (PAGE_2_LINE_1_Y + (LINE_HEIGHT_PAGE_2 * index)) * SCALE - OFFSET, blackPaint);
                    pages.get(page).drawText(split[1], (TIME_COL * SCALE) + OFFSET, (PAGE_2_LINE_1_Y + (LINE_HEIGHT_PAGE_2 * index)) * SCALE - OFFSET, blackPaint);
                    pages.get(page).drawText(result.get(i)[1].substring(Math.max(0, result.get(i)[1].length() - 4), result.get(i)[1].length()), (PATIENT_NAME_COL * SCALE) + OFFSET, (PAGE_2_LINE_1_Y + (LINE_HEIGHT_PAGE_2 * index)) * SCALE - OFFSET, blackPaint);
                    pages.get(page).drawText(result.get(i)[5], (RX_NO_COL * SCALE) + OFFSET, (PAGE_2_LINE_1_Y + (LINE_HEIGHT_PAGE_2 * index)) * SCALE - OFFSET, blackPaint);
                    pages.get(page).drawText(result.get(i)[4], (ADMINISTERED_COL * SCALE) + OFFSET, (PAGE_2_LINE_1_Y + (LINE_HEIGHT_PAGE_2 * index)) * SCALE - OFFSET, blackPaint);
                }
            }

            // The PDF page is the same size as the templates, so each bitmap fills its page when
            // drawn at 0,0.
            int pageWidth = (int) (758 * c.getResources().getDisplayMetrics().density);
            int pageHeight = (int) (980 * c.getResources().getDisplayMetrics().density);
            PdfDocument document = new PdfDocument();

            // copy each drawn template into a PDF page
            for (int i = 0; i < numPages; i++) {
                // create a page description
                PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, i + 1).create();
                // start a page
                PdfDocument.Page page = document.startPage(pageInfo);
                // draw the template onto the page
                page.getCanvas().drawBitmap(templates.get(i), 0, 0, paint);
                // finish the page
                document.finishPage(page);
            }

            try {
                // Missing folders are created and an existing file is overwritten. Failures are
                // only logged.
                File filePath = new File(Environment.getExternalStorageDirectory(), filepathStr);
                filePath.getParentFile().mkdirs();
                try (OutputStream outputStream = new FileOutputStream(filePath)) {
                    document.writeTo(outputStream);
                }
            } catch (Exception e) {
                Log.e("579 Error", "Unable to write PDF", e);
                e.printStackTrace();
            } finally {
                document.close();
            }
        });
    }
}
