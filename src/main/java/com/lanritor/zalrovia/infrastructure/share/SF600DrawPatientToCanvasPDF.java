/*
 * Draws a medical-care record form onto an Android Canvas: a title and privacy text header, a
 * ruled table of dated event rows and a block of boxed patient fields. saveSf600Events draws all
 * three, chaining each section's returned y position into the next; saveSf600EventsExtraPage draws
 * only table rows with no header. Three shared Paint objects built in the constructor are reused
 * by every call, while per-section text paints are made fresh.
 */
package com.lanritor.zalrovia.infrastructure.share;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Event;

import java.text.SimpleDateFormat;
import java.util.List;

public class SF600DrawPatientToCanvasPDF {
	private Paint linePaint;
	private Paint headerTextPaint;
	private Paint tableHeaderTextPaint;

	public SF600DrawPatientToCanvasPDF() {
		// All three paints are black; the header paint differs from the table paint only by its
		// bold typeface.
		linePaint = new Paint();
		linePaint.setColor(Color.BLACK);
		linePaint.setStrokeWidth(1);

		tableHeaderTextPaint = new Paint();
		tableHeaderTextPaint.setColor(Color.BLACK);
		tableHeaderTextPaint.setTextSize(10);

		headerTextPaint = new Paint();
		headerTextPaint.setColor(Color.BLACK);
		headerTextPaint.setTextSize(10);
		headerTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
	}

	// Returns a fixed start position for the event grid, independent of yOffset
	private float createHeader(Canvas canvas, float xOffset, float yOffset) {
		// The top rule sits 15 above yOffset and the bottom rule 15 below, boxing the title line
		// whose baseline is at yOffset + 7.
		canvas.drawLine(xOffset, yOffset - 15, canvas.getWidth(), yOffset - 15, linePaint);           //horizontal top
		canvas.drawText("MEDICAL RECORD", xOffset + 25, yOffset + 7, headerTextPaint);
		canvas.drawLine(xOffset, yOffset + 15, canvas.getWidth(), yOffset + 15, linePaint);          //horizontal bot
		canvas.drawLine(xOffset + 150, yOffset - 15, xOffset + 150, yOffset + 15, linePaint);            //vertical separator

		canvas.drawText("CHRONOLOGICAL RECORD OF MEDICAL CARE", xOffset + 200, yOffset + 7, headerTextPaint);

		canvas.drawText("PRIVACY ACT STATEMENT: This information is subject to the Privacy Act of 1974", xOffset + 10, yOffset + 30, tableHeaderTextPaint);
		canvas.drawText("(5 U.S.C. Section 552a). This information may be provided to appropriate Government", xOffset + 10, yOffset + 40, tableHeaderTextPaint);
		canvas.drawText("agencies when relevant to civil, criminal or regulatory investigations or prosecutions.", xOffset + 10, yOffset + 50, tableHeaderTextPaint);
		canvas.drawText("The Social Security Number, authorized by Public Law 93-579 Section 7 (b) and Executive", xOffset + 10, yOffset + 60, tableHeaderTextPaint);
		canvas.drawText("Order 9397, is used as a unique identifier to distinguish between employees with the same", xOffset + 10, yOffset + 70, tableHeaderTextPaint);
		canvas.drawText("names and birth dates and to ensure that each individual's record in the system is complete and ", xOffset + 10, yOffset + 80, tableHeaderTextPaint);
		canvas.drawText("accurate and the information is properly attributed.", xOffset + 10, yOffset + 90, tableHeaderTextPaint);
		// This left border covers only the privacy text; saveSf600Events draws the full-height
		// side borders.
		canvas.drawLine(xOffset, yOffset, xOffset, yOffset + 90, linePaint);

		return 127 + 15;
	}

	/**
	 * Draws minRows rows of 15 units each from yOffset, filling the first ones with events; events
	 * at index minRows or later are not drawn. With showHeader the column titles sit in a 15-unit
	 * band above yOffset. Returns the y below the last row plus a 25 gap.
	 */
	private float createEventGrid(Canvas canvas, List<DD1380Event> events, float xOffset, float yOffset, int minRows, boolean showHeader) {
		TextPaint timePaint = new TextPaint();
		timePaint.setTextSize(8);

		if (showHeader) {
			canvas.drawLine(xOffset, yOffset - 15, canvas.getWidth(), yOffset - 15, linePaint);          //horizontal top
			canvas.drawText("DATE", xOffset + 40, yOffset - 3.5f, timePaint);
			canvas.drawLine(xOffset, yOffset, canvas.getWidth(), yOffset, linePaint);          //horizontal bot
		}
		// The column divider at xOffset + 100 runs from the header top down to the last row.
		canvas.drawLine(xOffset + 100, yOffset - (showHeader ? 15 : 0), xOffset + 100, yOffset + (Math.max(minRows, events.size()) * 15), linePaint);            //vertical
		if (showHeader) {
			canvas.drawText("SYMPTOMS, DIAGNOSIS, TREATMENT, TREATING ORGANIZATION", xOffset + 150, yOffset - 3.5f, timePaint);
		}

		for (int i = 0; i < minRows; i++) {
			canvas.drawLine(xOffset, yOffset, 500, yOffset, linePaint);                         //horizontal top
			if (i < events.size()) {
				// Timestamps are formatted as month-day-year and 24-hour time; events with
				// showTime false get a dashed placeholder of the same shape.
				String eventTime = new SimpleDateFormat("MM-dd-yyyy HH:mm").format(events.get(i).getTimestamp());
				if (events.get(i).getShowTime()) {
					canvas.drawText(eventTime, xOffset + 6, yOffset + (12 - 1), tableHeaderTextPaint);
				} else {
					canvas.drawText("---------- --:--", xOffset + 6, yOffset + (12 - 1), tableHeaderTextPaint);
				}
				canvas.drawText(events.get(i).getMessage(), xOffset + 115, yOffset + (12 - 1), tableHeaderTextPaint);
			}
			yOffset += 15;
			canvas.drawLine(xOffset, yOffset, 500, yOffset, linePaint);                         //horizontal bot
		}

		// Example: 17 rows from y = 142 end at 142 + 17 × 15 = 397, so 422 is returned.
		return yOffset + 25;
	}

	public void saveSf600Events(Canvas canvas, String fullName, String regNumber, List<DD1380Event> events, float xOffset, float yOffset) {
		// The grid always starts at 142 from createHeader and has at least 17 rows, more when
		// there are more events, so every event is drawn. With 5 events: 17 rows, 12 of them
		// empty, gridEnd = 422.
		float gridEnd = createEventGrid(canvas, events, xOffset, createHeader(canvas, xOffset, yOffset), Math.max(17, events.size()), true);
		// Side borders run from the header top to the table bottom, gridEnd - 25 (397 in that
		// example).
		canvas.drawLine(xOffset, yOffset - 15, xOffset, gridEnd - 25, linePaint);
		canvas.drawLine(canvas.getWidth(), yOffset - 15, canvas.getWidth(), gridEnd - 25, linePaint);
		// The patient block is placed at gridEnd, and its first row of boxes starts 25 above it,
		// flush with the table bottom.
		createPatientInformation(canvas, xOffset, gridEnd, fullName, regNumber);
	}

	public void saveSf600EventsExtraPage(Canvas canvas, List<DD1380Event> events, float xOffset, float yOffset) {
		// Without a header and with a fixed 36 rows, events beyond the 36th are not drawn.
		createEventGrid(canvas, events, xOffset, yOffset, 36, false);
	}

	/**
	 * Draws two rows of labelled empty outlined boxes 35 units tall, a row with the register
	 * number and full name beside register and ward boxes, and footer text. Box edges are running
	 * sums, e.g. row 1 splits at xOffset + 145, + 222 and + 327, the last box reaching the canvas
	 * width.
	 */
	private float createPatientInformation(Canvas canvas, float xOffset, float yOffset, String fullName, String regNumber) {
		TextPaint patientTextPaint = new TextPaint();
		patientTextPaint.setTextSize(8);
		Paint patientTextFieldPaint = new Paint();
		patientTextFieldPaint.setStyle(Paint.Style.STROKE);

		//draw row 1
		canvas.drawText("HOSPITAL OR MEDICAL FACILITY", xOffset + 3, yOffset - 15, patientTextPaint);
		canvas.drawRect(xOffset, yOffset - 25, xOffset + 145, yOffset - 25 + 35, patientTextFieldPaint);     //hospital
		canvas.drawText("STATUS", xOffset + 150, yOffset - 15, patientTextPaint);
		canvas.drawRect(xOffset + 145, yOffset - 25, xOffset + 145 + 77, yOffset - 25 + 35, patientTextFieldPaint);    //status
		canvas.drawText("DEPARTMENT/SERVICE", xOffset + 225, yOffset - 15, patientTextPaint);
		canvas.drawRect(xOffset + 145 + 77, yOffset - 25, xOffset + 145 + 77 + 105, yOffset - 25 + 35, patientTextFieldPaint);     //service
		canvas.drawText("RECORDS MAINTAINED AT", xOffset + 330, yOffset - 15, patientTextPaint);
		canvas.drawRect(xOffset + 145 + 77 + 105, yOffset - 25, canvas.getWidth(), yOffset - 25 + 35, patientTextFieldPaint);    //located

		//draw row 2
		canvas.drawText("SPONSOR'S NAME", xOffset + 3, yOffset + 20, patientTextPaint);
		canvas.drawRect(xOffset, yOffset + 10, xOffset + 145, yOffset + 45, patientTextFieldPaint);     //sponsor
		canvas.drawText("SOCIAL SECURITY/ID NUMBER", xOffset + 145 + 3, yOffset + 20, patientTextPaint);
		canvas.drawRect(xOffset + 145, yOffset + 10, xOffset + 145 + 135, yOffset + 45, patientTextFieldPaint);     //ssn
		canvas.drawText("RELATIONSHIP TO SPONSOR", xOffset + 145 + 135 + 3, yOffset + 20, patientTextPaint);
		canvas.drawRect(xOffset + 145 + 135, yOffset + 10, canvas.getWidth(), yOffset + 45, patientTextFieldPaint);     //relation

		//draw row 3
		canvas.drawText("PATIENT'S IDENTIFICATION:", xOffset + 200 + 3 - 200, yOffset + 55, patientTextPaint);
		// xOffset + 200 + 3 - 200 is just xOffset + 3, placing the identification text at the left
		// margin, left of the register box that starts at xOffset + 200.
		canvas.drawText(regNumber, xOffset + 200 + 3 - 200, yOffset + 65, patientTextPaint);
		canvas.drawText(fullName, xOffset + 200 + 3 - 200, yOffset + 75, patientTextPaint);
		canvas.drawText("REGISTER NUMBER", xOffset + 200 + 3, yOffset + 55, patientTextPaint);
		canvas.drawRect(xOffset + 200, yOffset + 45, xOffset + 200 + 100, yOffset + 85, patientTextFieldPaint);     //reg number
		canvas.drawText("WARD NUMBER", xOffset + 200 + 100 + 3, yOffset + 55, patientTextPaint);
		canvas.drawRect(xOffset + 200 + 100, yOffset + 45, canvas.getWidth(), yOffset + 85, patientTextFieldPaint);     //ward number

		//draw row 4
		canvas.drawText("CHRONOLOGICAL RECORD OF MEDICAL CARE", xOffset + 260 + 3, yOffset + 101, patientTextPaint);
		canvas.drawText("Medical Record", xOffset + 260 + 3 + 60, yOffset + 111, patientTextPaint);
		canvas.drawText("STANDARD FORM 600 (REV. 11/2010)", xOffset + 260 + 3 + 15, yOffset + 126, patientTextPaint);
		canvas.drawText("Prescribed by GSA/ICMR", xOffset + 260 + 3 + 40, yOffset + 136, patientTextPaint);
		canvas.drawText("FIRMR (41 CFR) 201-9-202-1", xOffset + 260 + 3 + 32, yOffset + 146, patientTextPaint);

		return yOffset + 156;
	}
}
