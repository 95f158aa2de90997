/*
 * Draws a paper medical-record page onto an Android Canvas: a title band with a privacy statement,
 * a table of timestamped event rows, and a footer of ruled boxes holding the patient's name and
 * ID. saveSf600Events lays out a full page by chaining y positions: createHeader returns the
 * grid's top, createEventGrid returns a y just below its last row, and createPatientInformation
 * draws the footer from there. saveSf600EventsExtraPage draws only a 36-row grid. The three Paint
 * fields are built once in init and shared by every call, while the grid and footer each make a
 * fresh 16-size TextPaint per call.
 */
package com.lanritor.zalrovia.infrastructure.share

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint

import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Event

import java.text.SimpleDateFormat

class SF600DrawPatientToCanvas
{
    // One-unit black stroke used for every ruled line in the header and grid; footer boxes use
    // their own stroke Paint.
    private val linePaint: Paint
    // Plain 20-size text, used for the privacy statement and also for each grid row's date and
    // message.
    private val tableHeaderTextPaint: Paint
    private val headerTextPaint: Paint

    init {
        linePaint = Paint()
        linePaint.color = Color.BLACK
        linePaint.strokeWidth = 1f

        tableHeaderTextPaint = Paint()
        tableHeaderTextPaint.color = Color.BLACK
        tableHeaderTextPaint.textSize = 20f

        headerTextPaint = Paint()
        headerTextPaint.color = Color.BLACK
        headerTextPaint.textSize = 20f
        headerTextPaint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
    }

    // Rules at y-15 and y+15 bound a title band with text baselines at y+7, and a vertical rule at
    // x+200 splits it in two; seven statement lines follow at 18-unit steps from y+36 to y+144.
    // Example: y=20 gives rules at 5 and 35 and the last statement line at 164.
    private fun createHeader(canvas: Canvas, x: Float, y: Float): Float
    {
        val margin = 10f

        canvas.drawLine(x, y - 15, canvas.width.toFloat(), y - 15, linePaint)
        canvas.drawText("MEDICAL RECORD", x + 25,
                y + 7,
                headerTextPaint)
        canvas.drawLine(x, y + 15, canvas.width.toFloat(), y + 15, linePaint)
        canvas.drawLine(x + 200, y - 15, x + 200, y + 15, linePaint)
        canvas.drawText("CHRONOLOGICAL RECORD OF MEDICAL CARE", x + 200 + 10,
                y + 7,
                headerTextPaint)
        // drawText does not wrap or measure, so longer statement text runs past the right edge
        // rather than onto a new line.
        canvas.drawText("PRIVACY ACT STATEMENT: This information is subject to the Privacy Act of 1974", x + margin, y + 36.0f, tableHeaderTextPaint)
        canvas.drawText("(5 U.S.C. Section 552a). This information may be provided to appropriate Government", x + margin,
                y + 54.0f,
                tableHeaderTextPaint)
        canvas.drawText("agencies when relevant to civil, criminal or regulatory investigations or prosecutions.", x + margin,
                y + 72.0f,
                tableHeaderTextPaint)
        canvas.drawText("The Social Security Number, authorized by Public Law 93-579 Section 7 (b) and Executive", x +
                margin,
                y + 90.0f,
                tableHeaderTextPaint)
        canvas.drawText("Order 9397, is used as a unique identifier to distinguish between employees with the same",
                x + margin,
                y + 108.0f,
                tableHeaderTextPaint)
        canvas.drawText("names and birth dates and to ensure that each individual's record in the system is complete",
                x + margin,
                y + 126.0f,
                tableHeaderTextPaint)
        canvas.drawText("and accurate and the information is properly attributed.", x + margin, y + 144.0f, tableHeaderTextPaint)
        // Returns y + 202 (187 + 15), an offset from y. The caller passes this value on as
        // the grid's top.
        return y + 187f + 15f
    }

    // A header row sits above y, between rules at y-25 and y, with column titles at y-3.5; then
    // numEvents rows of 25 units each start at y. The return is y + numEvents*25 + 25, so y=222
    // with 17 rows gives 672.
    private fun createEventGrid(canvas: Canvas, events: List<DD1380Event>, x: Float, y: Float, numEvents: Int,
                               isFirstPage: Boolean): Float
    {

        val tp = TextPaint()
        tp.textSize = 16f
        val xFudge = 0f
        val gridSpaceWidth = 25f

        canvas.drawLine(x + xFudge, y - gridSpaceWidth, canvas.width.toFloat(), y - gridSpaceWidth, linePaint)
        canvas.drawText("DATE", x + 60, y - 3.5f, tp)
        canvas.drawLine(x + xFudge, y, canvas.width.toFloat(), y, linePaint)
        // vertical divider between the date column and the description column
        canvas.drawLine(x + 172, y - 15, x + 172, y + Math.max(numEvents, events.size) * 25, linePaint)
        canvas.drawText("SYMPTOMS, DIAGNOSIS, TREATMENT, TREATING ORGANIZATION", x + 270, y - 3.5f, tp)

        var dy = y
        // Runs exactly numEvents times: rows past events.size get only their rules, and events at
        // index numEvents or beyond are not drawn. With numEvents 0 nothing is drawn here and y+25
        // is returned.
        for (i in 0..numEvents - 1)
        {
            // Each row draws its top and bottom rule, so every inner rule is drawn twice, once as
            // a bottom and once as the next row's top.
            canvas.drawLine(x + xFudge, dy, canvas.width.toFloat(), dy, linePaint)
            if (i < events.size)
            {
                // A new formatter per row, using the device's default time zone and locale, giving
                // month-day-year and 24-hour time.
                val s = SimpleDateFormat("MM-dd-yyyy HH:mm").format(events[i].timestamp)

                // When showTime is false, a dashed placeholder of the same shape takes the date's
                // place.
                if (events[i].showTime)
                {
                    canvas.drawText(s,
                            x + 6,
                            dy + 20f,
                            tableHeaderTextPaint)
                }
                else
                {
                    canvas.drawText("---------- --:--", x + 6, dy + 20f, tableHeaderTextPaint)
                }
                // The message starts 28 units right of the date divider at x+172 and is not
                // wrapped.
                canvas.drawText(events[i].message, x + 200, dy + 20f, tableHeaderTextPaint)
            }
            canvas.drawLine(x + xFudge, dy + gridSpaceWidth, canvas.width.toFloat(), dy + gridSpaceWidth, linePaint)
            dy += gridSpaceWidth
        }
        return dy + 25f
    }

    // Grid rows are max(17, events.size): 5 events give 17 rows with 12 blank, while 20 events
    // give 20 rows, so every event gets a row and the footer moves down as the list grows.
    fun saveSf600Events(canvas: Canvas, patientId: String, patientName: String, events: List<DD1380Event>, x: Float,
                        y: Float)
    {
        var dy = createHeader(canvas, x, y)

        val pageSpace = createEventGrid(canvas, events, x, dy, Math.max(17, events.size), true)

        // The footer's first boxes start at pageSpace-25, which is the bottom rule of the last
        // grid row, so the footer butts directly against the grid.
        createPatientInformation(canvas, x, pageSpace, patientId, patientName)
    }

    // Always 36 rows whatever events.size is, with no header or footer; the grid's own header row
    // is drawn 25 units above y.
    fun saveSf600EventsExtraPage(canvas: Canvas, events: List<DD1380Event>, x: Float, y: Float)
    {
        createEventGrid(canvas, events, x, y, 36, false)
    }

    // Three bands of boxes. The first runs from y-25 to y+25 with widths 290, 150 and 184, then a
    // last box out to the right edge. The second runs from y+25 to y+75 with widths 310 and 230,
    // then the rest. The third runs from y+75 to y+130, starting at x+500. Each label sits 6 units
    // inside its box's left edge. Title lines below reach y+226, so a full page needs that much
    // room under the grid.
    private fun createPatientInformation(canvas: Canvas, x: Float, y: Float, patientId: String, patientName: String)
    {
        val tp = TextPaint()
        tp.textSize = 16f

        // A default Paint is black with stroke width 0, which draws hairline box outlines.
        val paint = Paint()
        paint.style = Paint.Style.STROKE
        canvas.drawText("HOSPITAL OR MEDICAL FACILITY", x + 3, y - 10, tp)

        var length = 290f
        canvas.drawRect(x, y - 25, x + length, y + 25, paint)

        val l2 = x + length
        // l2 already includes x, so this label sits at x + 296. It lines up with its box for
        // any x.
        canvas.drawText("STATUS", l2 + 6, y - 10, tp)

        length = 150f

        canvas.drawRect(l2, y - 25, l2 + length, y + 25, paint)

        val l3 = l2 + length
        canvas.drawText("DEPARTMENT/SERVICE", l3 + 6, y - 10, tp)

        length = 184f
        canvas.drawRect(l3, y - 25, l3 + length, y + 25, paint)
        canvas.drawText("RECORDS MAINTAINED AT", l3 + length + 6, y - 10, tp)

        val s = l3 + length
        canvas.drawRect(s, y - 25, canvas.width.toFloat(), y + 25, paint)
        canvas.drawText("SPONSOR'S NAME", x + 6, y + 40f, tp)

        // ny-25+15 equals y+25, the first band's bottom, so the second band shares that edge.
        var ny = y + 35f

        canvas.drawRect(x, ny - 25 + 15, x + 310, ny + 40, paint)
        canvas.drawText("SSN/ID NUMBER", x + 310 + 6, ny + 5, tp)

        val l4 = x + 310
        length = 230f
        canvas.drawRect(l4, ny - 25 + 15, l4 + length, ny + 40, paint)
        canvas.drawText("RELATIONSHIP TO SPONSOR", l4 + length + 6, ny + 5, tp)

        val l5 = l4 + length
        canvas.drawRect(l5, ny - 25 + 15, canvas.width.toFloat(), ny + 40, paint)
        canvas.drawText("PATIENT'S IDENTIFICATION:", x + 6, ny + 50f + 5, tp)

        // From here ny is y+85, so the third band's top at ny-10 meets the second band's bottom at
        // y+75.
        ny += 50f
        canvas.drawText(patientName, x + 6, ny + 25f, tp)
        canvas.drawText(patientId, x + 6, ny + 45f, tp)
        length = 200f
        canvas.drawText("REGISTER NUMBER", x + 500 + 6, ny + 5, tp)
        canvas.drawRect(x + 500, ny - 25 + 15, x + 500 + length, ny + 45, paint)

        canvas.drawText("WARD NUMBER", x + 500 + length + 6, ny + 5, tp)
        canvas.drawRect(x + 500 + length, ny - 25 + 15, canvas.width.toFloat(), ny + 45, paint)
        // Fixed x offsets from x+503 (110, 30, 74, 61) and baseline steps of 16, 28, 16 and 16
        // below ny+65 place these lines; nothing is measured.
        canvas.drawText("CHRONOLOGICAL RECORD OF MEDICAL CARE", x + 503, ny + 65f, tp)
        canvas.drawText("Medical Record", x + 503 + 110f, ny + 65f + 16f, tp)
        canvas.drawText("STANDARD FORM 600 (REV. 11/2010)", x + 503 + 30f, ny + 65f + 16f + 28f, tp)
        canvas.drawText("Prescribed by GSA/ICMR", x + 503 + 74f, ny + 65f + 16f + 28f + 16f, tp)
        canvas.drawText("FIRMR (41 CFR) 201-9-202-1", x + 503 + 61f, ny + 65f + 16f + 28f + 16f + 16f, tp)
    }
}
