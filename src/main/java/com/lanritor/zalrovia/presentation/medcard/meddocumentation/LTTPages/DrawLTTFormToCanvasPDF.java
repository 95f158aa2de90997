/*
 * Draws a fixed-layout LTT patient record onto an Android Canvas, using absolute coordinates and
 * nine Paint objects built once in the constructor. createInfoForm paints the title and the
 * record, patient, premed and equipment sections from a PatientForm. createDataForm paints the
 * first-page data table with 24 empty rows, then the Euth block with its values. createNewDataPage
 * paints a continuation table of 42 empty rows, and writeToRow fills one table row from the
 * DataForm. writeToRow's y formula assumes the exact start and row count of both tables, so these
 * methods must change together.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation.LTTPages;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.lanritor.zalrovia.domain.models.ltt.AnesthesiaInfo;
import com.lanritor.zalrovia.domain.models.ltt.DataForm;
import com.lanritor.zalrovia.domain.models.ltt.EquipmentInfo;
import com.lanritor.zalrovia.domain.models.ltt.EuthForm;
import com.lanritor.zalrovia.domain.models.ltt.InfoForm;
import com.lanritor.zalrovia.domain.models.ltt.PatientForm;
import com.lanritor.zalrovia.domain.models.ltt.PatientInfo;
import com.lanritor.zalrovia.domain.models.ltt.RecordInfo;

import java.text.SimpleDateFormat;

/**
 * Holds only layout constants and Paints, so one instance can paint any number of pages.
 * Horizontal positions scale with canvas width, but every vertical position comes from fixed
 * numbers.
 */
class DrawLTTFormToCanvasPDF {
	/**
	 * Baseline step for one line of text; it matches the 12-unit text size of titleTextPaint and
	 * TextPaint, and every row height below is built from it.
	 */
	private float LineOfText = 12F;
	/**
	 * Gap added below a baseline before a box edge, so a boxed line is LineOfText + UnderLine = 15
	 * units tall, the row pitch both tables and writeToRow use.
	 */
	private float UnderLine = 3F;

	// Paint definitions for the Canvas
	private Paint headerTextPaint;
	private Paint titleTextPaint;
	private Paint TextPaint;
	private Paint checkBoxPaint;
	/**
	 * Filled light-blue marker painted behind option text: circles for single choices, rectangles
	 * for the catheter-site words.
	 */
	private Paint selectorPaint;
	private Paint dataTableLabelPaint;
	/**
	 * The outer filled bar and the thinner grey line drawn inside it together make each section
	 * divider.
	 */
	private Paint dividerPaintOutside;
	private Paint dividerPaintInside;
	private Paint euthPaint;


	//constructor
	DrawLTTFormToCanvasPDF(){
		headerTextPaint = new Paint();
		headerTextPaint.setColor(Color.rgb(66, 127, 168));
		headerTextPaint.setTextSize(16);
		headerTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT,Typeface.BOLD));

		titleTextPaint = new Paint();
		titleTextPaint.setColor(Color.BLACK);
		titleTextPaint.setTextSize(12);
		titleTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT,Typeface.BOLD));

		TextPaint = new Paint();
		TextPaint.setColor(Color.BLACK);
		TextPaint.setTextSize(12);
		TextPaint.setTypeface(Typeface.create(Typeface.DEFAULT,Typeface.NORMAL));

		checkBoxPaint = new Paint();
		checkBoxPaint.setStyle(Paint.Style.STROKE);
		checkBoxPaint.setColor(Color.BLACK);
		checkBoxPaint.setStrokeWidth(1);

		selectorPaint = new Paint();
		selectorPaint.setStyle(Paint.Style.FILL);	
		selectorPaint.setColor(Color.rgb(115, 193, 245));
		selectorPaint.setStrokeWidth(2);

		dataTableLabelPaint = new Paint();
		dataTableLabelPaint.setStyle(Paint.Style.FILL);	
		dataTableLabelPaint.setColor(Color.rgb(115, 193, 245));

		dividerPaintOutside = new Paint();
		dividerPaintOutside.setStyle(Paint.Style.FILL);
		dividerPaintOutside.setColor(Color.rgb(36, 72, 97));

		dividerPaintInside = new Paint();
		dividerPaintInside.setStyle(Paint.Style.FILL);
		dividerPaintInside.setColor(Color.rgb(110, 114, 117));
		dividerPaintInside.setStrokeWidth(1);

		euthPaint = new Paint();
		euthPaint.setStyle(Paint.Style.FILL);
		euthPaint.setColor(Color.LTGRAY);
	}

	float createInfoForm(Canvas canvas, float x, float y, PatientForm formInfo){
		//Title centered at top of page
		float titleWidth = headerTextPaint.measureText("LTT PATIENT RECORD");
		canvas.drawText("LTT PATIENT RECORD", ((float)canvas.getWidth()/2F) - (titleWidth/2), 50F, headerTextPaint);

		// First text baseline of the record block: the boxes start at y 65, so 77 puts the text
		// one line below the top edge.
		float dy = 65 + LineOfText;

		InfoForm info = formInfo.getInfoForm();

		//Record info
		RecordInfo record = info.getRecord();
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");
		String strDate = sdf.format(record.getDate());
		canvas.drawText("Date: " + strDate, 30, dy, TextPaint);
		// Three columns whose left edges are 20, W/3 + 13.33 and 2W/3 - 13.33 for canvas width W;
		// each label starts 10 units inside its column. With W = 612 the edges are 20, 217.33 and
		// 394.67, ending at 592, so the middle column is 20 units narrower than the outer two.
		canvas.drawText("Event: " + record.getEvent(), ((float)canvas.getWidth()/3) + 13.333333F + 10, dy, TextPaint);
		canvas.drawText("Temp/ Weather: " + record.getTemperatureWeather(), ((float)canvas.getWidth()*2/3) - 13.333333F + 10, dy, TextPaint);
		dy = dy + UnderLine;
		// Boxes for the first line only, 65 to 80; their bottom edge becomes the divider between
		// the two lines once the taller boxes below are drawn over them.
		canvas.drawRect(20, 65, ((float)canvas.getWidth()/3) + 13.333333F, dy, checkBoxPaint);
		canvas.drawRect(((float)canvas.getWidth()/3) + 13.333333F, 65, ((float)canvas.getWidth()*2/3) - 13.333333F, dy, checkBoxPaint);
		canvas.drawRect(((float)canvas.getWidth()*2/3) - 13.333333F, 65, canvas.getWidth() - 20, dy, checkBoxPaint);

		dy = dy + LineOfText;

		//Row 1
		canvas.drawText("Veterinarian: " + record.getVeterinarian(), 30, dy, TextPaint);
		canvas.drawText("Proctor: " + record.getProctor(), ((float)canvas.getWidth()/3) + 13.333333F + 10, dy, TextPaint);
		canvas.drawText("Phase: " + record.getPhase(), ((float)canvas.getWidth()*2/3) - 13.333333F + 10, dy, TextPaint);

		//Draw the rows for data boxes
		dy = dy + UnderLine;
		// These boxes reuse top 65 and reach the new dy of 95, outlining both lines at once.
		canvas.drawRect(20, 65, ((float)canvas.getWidth()/3) + 13.333333F, dy, checkBoxPaint);
		canvas.drawRect(((float)canvas.getWidth()/3) + 13.333333F, 65, ((float)canvas.getWidth()*2/3) - 13.333333F, dy, checkBoxPaint);
		canvas.drawRect(((float)canvas.getWidth()*2/3) - 13.333333F, 65, canvas.getWidth() - 20, dy, checkBoxPaint);

		// Leaves 5 units below the grid before the 5-unit section divider at 100 to 105.
		dy = dy + 5;

		//PATIENT INFORMATION TITLE
		canvas.drawRect(25, dy, canvas.getWidth() - 25, dy+5, dividerPaintOutside);
		// Grey line through the middle of the 5-unit bar, inset 3 units from each end.
		canvas.drawLine(28, dy+2.5F, canvas.getWidth() - 28, dy+2.5F, dividerPaintInside);

		//Patient Information Header centered
		float headerWidth = titleTextPaint.measureText("Patient Information");
		// Header baselines here and below are fixed (125, 180, 235) rather than taken from dy.
		// Changing a section's height therefore means updating these constants and the box tops
		// 135, 190 and 245 as well.
		canvas.drawText("Patient Information", ((float)canvas.getWidth()/2F) - (headerWidth/2), 125F, titleTextPaint);
		dy = 135 + LineOfText;

		PatientInfo patientInfo = info.getPatient();
		//ID
		canvas.drawText("Patient ID:   # " + patientInfo.getID(), 30, dy, TextPaint);
		//Species
		canvas.drawText("Species: " + patientInfo.getSpecies(), ((float)canvas.getWidth()/3) + 13.333333F + 10, dy, TextPaint);
		//Weight
		String weight = patientInfo.getWeight();
		// weight must be non-null, since equals is called on it. An empty weight becomes 24
		// spaces, so " lbs" is pushed right and leaves a blank to fill in by hand.
		if(weight.equals(""))
		{
			weight = "                        ";
		}
		canvas.drawText("Weight: " + weight + " lbs", ((float)canvas.getWidth()*2/3) - 13.333333F + 10, dy, TextPaint);

		// Boxes from 135 to 150 around the single patient row.
		dy = dy + UnderLine;
		//Draw the rows for data boxes
		canvas.drawRect(20, 135, ((float)canvas.getWidth()/3) + 13.333333F, dy, checkBoxPaint);
		canvas.drawRect(((float)canvas.getWidth()/3) + 13.333333F, 135, ((float)canvas.getWidth()*2/3) - 13.333333F, dy, checkBoxPaint);
		canvas.drawRect(((float)canvas.getWidth()*2/3) - 13.333333F, 135, canvas.getWidth() - 20, dy, checkBoxPaint);


		dy = dy + 5;

		//PREMED-ANESTHESIA/ANALGESIA TITLE
		canvas.drawRect(25, dy, canvas.getWidth() - 25, dy+5, dividerPaintOutside);
		canvas.drawLine(28, dy+2.5F, canvas.getWidth() - 28, dy+2.5F, dividerPaintInside);

		//PreMed-Anesthesia/Analgesia Header centered
		headerWidth = titleTextPaint.measureText("PreMed-Anesthesia/Analgesia");
		canvas.drawText("PreMed-Anesthesia/Analgesia", ((float)canvas.getWidth()/2F) - (headerWidth/2), 180F, titleTextPaint);


		// Baseline 202 for the premed row, 12 below its box top at 190.
		dy = 190 + LineOfText;

		// This section switches to four columns with edges at 20, W/4 + 10, W/2, 3W/4 - 10 and W -
		// 20.
		AnesthesiaInfo anesthesiaInfo = info.getAnesthesia();
		//Time
		canvas.drawText("Pre-med Time: " + anesthesiaInfo.getTime(), 30, dy, TextPaint);
		//Type
		canvas.drawText("Type: " + anesthesiaInfo.getType(), ((float)canvas.getWidth()/4) + 20, dy, TextPaint);
		//Quantity
		canvas.drawText("Quantity: " + anesthesiaInfo.getQuantity(), ((float)canvas.getWidth()*2/4) + 10, dy, TextPaint);
		//IM/IV/SC
		Boolean imChosen = anesthesiaInfo.isIM();
		Boolean ivChosen = anesthesiaInfo.isIV();
		Boolean scChosen = anesthesiaInfo.isSC();

		// Each chosen route gets a filled circle of radius 6.5, centred 4.5 above the baseline,
		// behind the matching letters of the label drawn after it. Painting circles first keeps
		// the text on top. Any number of routes, including none, can be marked. The flags must be
		// non-null because they are unboxed here.
		if(imChosen){
			canvas.drawCircle(((float)canvas.getWidth()*3/4) + 6.75F, dy-4.5F, 6.5F, selectorPaint);
		}
		if(ivChosen){
			canvas.drawCircle(((float)canvas.getWidth()*3/4) + 26.25F, dy-4.5F, 6.5F, selectorPaint);
		}
		if(scChosen){
			canvas.drawCircle(((float)canvas.getWidth()*3/4) + 47.75F, dy-4.5F, 6.5F, selectorPaint);
		}
		canvas.drawText("IM/ IV/ SC", ((float)canvas.getWidth()*3/4), dy, TextPaint);



		//Draw the rows for data boxes
		dy += UnderLine;
		// Four boxes from 190 to 205, one per column.
		canvas.drawRect(20, 190, ((float)canvas.getWidth()/4) + 10, dy, checkBoxPaint);
		canvas.drawRect(((float)canvas.getWidth()/4) + 10, 190, ((float)canvas.getWidth()*2/4), dy, checkBoxPaint);
		canvas.drawRect(((float)canvas.getWidth()*2/4), 190, ((float)canvas.getWidth()*3/4) - 10, dy, checkBoxPaint);
		canvas.drawRect(((float)canvas.getWidth()*3/4) - 10, 190, canvas.getWidth() - 20, dy, checkBoxPaint);


		//EQUIPMENT

		dy = dy + 5;
		// Divider at 210 to 215, 5 below the premed grid.
		canvas.drawRect(25, dy, canvas.getWidth() - 25, dy+5, dividerPaintOutside);
		canvas.drawLine(28, dy+2.5F, canvas.getWidth() - 28, dy+2.5F, dividerPaintInside);
		//Equipment Header centered
		headerWidth = titleTextPaint.measureText("Equipment");
		canvas.drawText("Equipment", ((float)canvas.getWidth()/2F) - (headerWidth/2), 235F, titleTextPaint);

		// First equipment baseline is 257. All equipment boxes share top 245, and each later row
		// redraws them taller.
		dy = 245 + LineOfText;

		EquipmentInfo equipmentInfo = info.getEquipment();
		Boolean catheterIVChosen = equipmentInfo.isCatheterIV();
		Boolean catheterIOChosen = equipmentInfo.isCatheterIO();
		// Catheter choices use fixed x positions measured from the label start at 30, not from
		// canvas width; if neither is set, nothing is marked.
		if(catheterIVChosen){
			canvas.drawCircle(95.25F, dy-4.5F, 6.5F, selectorPaint);
		}
		if(catheterIOChosen){
			canvas.drawCircle(114F, dy-4.5F, 6.5F, selectorPaint);
		}

		canvas.drawText("Catheter:   IV/ IO", 30, dy, TextPaint);

		Boolean ear = equipmentInfo.isEarEquipment();
		Boolean cephalic = equipmentInfo.isCephalicEquipment();
		Boolean jugular = equipmentInfo.isJugularEquipment();

		// Site choices are highlighted with rectangles from 10 above to 1 below the baseline.
		// Their offsets from W/4 must stay in step with where the words of "Ear/ Cephalic/
		// Jugular" fall, starting at W/4 + 20.
		if(ear){
			canvas.drawRect(19+((float)canvas.getWidth()/4), dy-10, ((float)canvas.getWidth()/4)+40, dy+1, selectorPaint);
		}
		if(cephalic){
			canvas.drawRect(45+((float)canvas.getWidth()/4), dy-10, 97+((float)canvas.getWidth()/4), dy+1, selectorPaint);
		}
		if(jugular){
			canvas.drawRect(102+((float)canvas.getWidth()/4), dy-10, 147+((float)canvas.getWidth()/4), dy+1, selectorPaint);
		}

		canvas.drawText("Ear/ Cephalic/ Jugular", ((float)canvas.getWidth()/4) + 20, dy, TextPaint);

		canvas.drawText("Other: " + equipmentInfo.getOther1(), ((float)canvas.getWidth()*2/4) + 10, dy, TextPaint);

		canvas.drawText("Size: " + equipmentInfo.getSize1(), ((float)canvas.getWidth()*3/4), dy, TextPaint);

		//Draw the rows for data boxes
		dy += UnderLine;
		// First equipment row boxes: 245 to 260.
		canvas.drawRect(20, 245, ((float)canvas.getWidth()/4) + 10, dy, checkBoxPaint);
		canvas.drawRect(((float)canvas.getWidth()/4) + 10, 245, ((float)canvas.getWidth()*2/4), dy, checkBoxPaint);
		canvas.drawRect(((float)canvas.getWidth()*2/4), 245, ((float)canvas.getWidth()*3/4) - 10, dy, checkBoxPaint);
		canvas.drawRect(((float)canvas.getWidth()*3/4) - 10, 245, canvas.getWidth() - 20, dy, checkBoxPaint);


		// Second equipment row, baseline 272.
		dy = dy + LineOfText;
		Boolean pulseOx = equipmentInfo.isPulseOx();
		// These Y/N fields always mark exactly one choice: true circles the Y and false circles
		// the N, unlike the catheter and site fields, which can show no mark.
		if(pulseOx){
			canvas.drawCircle(95.75F, dy-4.5F, 6.5F, selectorPaint);
		}else{
			canvas.drawCircle(114.25F, dy-4.5F, 6.5F, selectorPaint);
		}
		canvas.drawText("Pulse Ox:   Y / N", 30, dy, TextPaint);

		Boolean ecg = equipmentInfo.isECG();
		if(ecg){
			canvas.drawCircle(((float)canvas.getWidth()/4)+59.75F, dy-4.5F, 6.5F, selectorPaint);
		}else{
			canvas.drawCircle(((float)canvas.getWidth()/4)+78.25F, dy-4.5F, 6.5F, selectorPaint);
		}
		canvas.drawText("ECG:   Y / N", ((float)canvas.getWidth()/4) + 20, dy, TextPaint);

		Boolean thermometer = equipmentInfo.isThermometer();
		if(thermometer){
			canvas.drawCircle(((float)canvas.getWidth()/2)+104.75F, dy-4.5F, 6.5F, selectorPaint);
		}else{
			canvas.drawCircle(((float)canvas.getWidth()/2)+123.25F, dy-4.5F, 6.5F, selectorPaint);
		}
		canvas.drawText("Thermometer:   Y / N", ((float)canvas.getWidth()*2/4) + 10, dy, TextPaint);

		Boolean stethoscope = equipmentInfo.isStethoscope();
		if(stethoscope){
			canvas.drawCircle(((float)canvas.getWidth()*3/4)+89.75F, dy-4.5F, 6.5F, selectorPaint);
		}else{
			canvas.drawCircle(((float)canvas.getWidth()*3/4)+108.25F, dy-4.5F, 6.5F, selectorPaint);
		}
		canvas.drawText("Stethoscope:   Y / N", ((float)canvas.getWidth()*3/4), dy, TextPaint);

		//Draw the rows for data boxes
		dy += UnderLine;
		// Redrawn from 245 to 275, so the earlier 245 to 260 boxes now serve as the line between
		// equipment rows one and two.
		canvas.drawRect(20, 245, ((float)canvas.getWidth()/4) + 10, dy, checkBoxPaint);
		canvas.drawRect(((float)canvas.getWidth()/4) + 10, 245, ((float)canvas.getWidth()*2/4), dy, checkBoxPaint);
		canvas.drawRect(((float)canvas.getWidth()*2/4), 245, ((float)canvas.getWidth()*3/4) - 10, dy, checkBoxPaint);
		canvas.drawRect(((float)canvas.getWidth()*3/4) - 10, 245, canvas.getWidth() - 20, dy, checkBoxPaint);


		// Third equipment row, baseline 287.
		dy = dy + LineOfText;
		Boolean fluidWarmer = equipmentInfo.isFluidWarmer();
		if(fluidWarmer){
			canvas.drawCircle(119.75F, dy-4.5F, 6.5F, selectorPaint);
		}else{
			canvas.drawCircle(138.25F, dy-4.5F, 6.5F, selectorPaint);
		}
		canvas.drawText("Fluid Warmer:   Y / N", 30, dy, TextPaint);

		Boolean ET = equipmentInfo.isET();
		// The ET size is part of the same string as the Y / N label, so the circles at W/4 + 51.75
		// and W/4 + 70.25 must match the Y and N in that text.
		String size = "ET:   Y / N   Size: " + equipmentInfo.getETSize();
		if(ET){
			canvas.drawCircle(((float)canvas.getWidth()/4)+51.75F, dy-4.5F, 6.5F, selectorPaint);
		}else{
			canvas.drawCircle(((float)canvas.getWidth()/4)+70.25F, dy-4.5F, 6.5F, selectorPaint);
		}
		canvas.drawText(size, ((float)canvas.getWidth()/4) + 20, dy, TextPaint);

		canvas.drawText("Other: " + equipmentInfo.getOther2(), ((float)canvas.getWidth()*2/4) + 10, dy, TextPaint);

		canvas.drawText("Other: " + equipmentInfo.getOther3(), ((float)canvas.getWidth()*3/4), dy, TextPaint);

		//Draw the rows for data boxes
		dy += UnderLine;
		// Final equipment outline, 245 to 290.
		canvas.drawRect(20, 245, ((float)canvas.getWidth()/4) + 10, dy, checkBoxPaint);
		canvas.drawRect(((float)canvas.getWidth()/4) + 10, 245, ((float)canvas.getWidth()*2/4), dy, checkBoxPaint);
		canvas.drawRect(((float)canvas.getWidth()*2/4), 245, ((float)canvas.getWidth()*3/4) - 10, dy, checkBoxPaint);
		canvas.drawRect(((float)canvas.getWidth()*3/4) - 10, 245, canvas.getWidth() - 20, dy, checkBoxPaint);


		// Closing divider at 295 to 300. The returned dy is its top, 295, whatever the input,
		// because every step above adds constants.
		dy = dy + 5;
		canvas.drawRect(25, dy, canvas.getWidth() - 25, dy+5, dividerPaintOutside);
		canvas.drawLine(28, dy+2.5F, canvas.getWidth() - 28, dy+2.5F, dividerPaintInside);

		return dy;
	}

	/**
	 * Paints the first-page data table at fixed top 310 and the Euth block below it, filling in
	 * only the Euth values; row values are added later through writeToRow. Always returns 736, the
	 * baseline of the Euth value line.
	 */
	float createDataForm(Canvas canvas, float x, float y, PatientForm formInfo)
	{
		float dy = 310;
		// The header band is three text lines plus the underline gap: 310 + 36 + 3 = 349.
		float headerBottom = LineOfText * 3 + dy + UnderLine;

		//Draw blue Header row
		canvas.drawRect(10, dy, canvas.getWidth() - 10, headerBottom, dataTableLabelPaint);
		// Column edges use int arithmetic on getWidth(), so each W*k/11 is truncated before the
		// offset is added. With W = 612 the edges are 10, 63, 117, 170, 214, 278, 321, 365, 439,
		// 492 and 602.
		canvas.drawRect(10, dy, canvas.getWidth() / 11 + 8, headerBottom, checkBoxPaint);
		canvas.drawRect(canvas.getWidth() / 11 + 8, dy, canvas.getWidth() * 2 / 11 + 6, headerBottom, checkBoxPaint);
		canvas.drawRect(canvas.getWidth() * 2 / 11 + 6, dy, canvas.getWidth() * 3 / 11 + 4, headerBottom, checkBoxPaint);
		canvas.drawRect(canvas.getWidth() * 3 / 11 + 4, dy, canvas.getWidth() * 4 / 11 - 8, headerBottom, checkBoxPaint);
		canvas.drawRect(canvas.getWidth() * 4 / 11 - 8, dy, canvas.getWidth() * 5 / 11, headerBottom, checkBoxPaint);
		canvas.drawRect(canvas.getWidth() * 5 / 11, dy, canvas.getWidth() * 6 / 11 - 12, headerBottom, checkBoxPaint);
		canvas.drawRect(canvas.getWidth() * 6 / 11 - 12, dy, canvas.getWidth() * 7 / 11 - 24, headerBottom, checkBoxPaint);
		canvas.drawRect(canvas.getWidth() * 7 / 11 - 24, dy, canvas.getWidth() * 8 / 11 - 6, headerBottom, checkBoxPaint);
		canvas.drawRect(canvas.getWidth() * 8 / 11 - 6, dy, canvas.getWidth() * 9 / 11 - 8, headerBottom, checkBoxPaint);
		canvas.drawRect(canvas.getWidth() * 9 / 11 - 8, dy, canvas.getWidth() - 10, headerBottom, checkBoxPaint);


		//Write Header Names
		dy = dy + LineOfText;
		canvas.drawText("TIME", 15, dy, TextPaint);
		canvas.drawText("Heart", canvas.getWidth() / 11 + 13, dy, TextPaint);
		canvas.drawText("Pulse", canvas.getWidth() * 2 / 11 + 11, dy, TextPaint);
		canvas.drawText("Resp", canvas.getWidth() * 3 / 11 + 9, dy, TextPaint);
		canvas.drawText("Resp", canvas.getWidth() * 4 / 11 - 3, dy, TextPaint);
		canvas.drawText("Sp02", canvas.getWidth() * 5 / 11 + 5, dy, TextPaint);
		canvas.drawText("TEMP", canvas.getWidth() * 6 / 11 - 7, dy, TextPaint);
		canvas.drawText("Stage of", canvas.getWidth() * 7 / 11 - 19, dy, TextPaint);
		canvas.drawText("TKX", canvas.getWidth() * 8 / 11 - 1, dy, TextPaint);
		canvas.drawText("Remarks/Actions", canvas.getWidth() * 9 / 11 - 3, dy, TextPaint);
		dy = dy + LineOfText;
		canvas.drawText("Rate", canvas.getWidth() / 11 + 13, dy, TextPaint);
		canvas.drawText("Quality", canvas.getWidth() * 2 / 11 + 11, dy, TextPaint);
		canvas.drawText("Rate", canvas.getWidth() * 3 / 11 + 9, dy, TextPaint);
		canvas.drawText("Quality", canvas.getWidth() * 4 / 11 - 3, dy, TextPaint);
		canvas.drawText("Anesthesia", canvas.getWidth() * 7 / 11 - 19, dy, TextPaint);
		canvas.drawText("Bump", canvas.getWidth() * 8 / 11 - 1, dy, TextPaint);
		canvas.drawText("Interventions", canvas.getWidth() * 9 / 11 - 3, dy, TextPaint);
		dy = dy + LineOfText;
		canvas.drawText("(bpm)", canvas.getWidth() / 11 + 13, dy, TextPaint);
		canvas.drawText("(bpm)", canvas.getWidth() * 3 / 11 + 9, dy, TextPaint);
		canvas.drawText("(%)", canvas.getWidth() * 5 / 11 + 5, dy, TextPaint);
		canvas.drawText("(\u00b0F)", canvas.getWidth() * 6 / 11 - 7, dy, TextPaint);
		canvas.drawText("(3-2=ideal)", canvas.getWidth() * 7 / 11 - 19, dy, TextPaint);
		canvas.drawText("(mls)", canvas.getWidth() * 8 / 11 - 1, dy, TextPaint);

		// dy is 349 here, the top of the first data row.
		dy = dy + UnderLine;
		//Do rows of data (24)
		for (int i = 0; i < 24; i++) {
			// Each of the 24 rows is 15 tall; the first spans 349 to 364, and the loop leaves dy
			// at 349 + 24 × 15 = 709. writeToRow's first-page formula depends on this start and
			// count.
			float rowBottom = LineOfText + dy + UnderLine;
			canvas.drawRect(10, dy, canvas.getWidth() / 11 + 8, rowBottom, checkBoxPaint);
			canvas.drawRect(canvas.getWidth() / 11 + 8, dy, canvas.getWidth() * 2 / 11 + 6, rowBottom, checkBoxPaint);
			canvas.drawRect(canvas.getWidth() * 2 / 11 + 6, dy, canvas.getWidth() * 3 / 11 + 4, rowBottom, checkBoxPaint);
			canvas.drawRect(canvas.getWidth() * 3 / 11 + 4, dy, canvas.getWidth() * 4 / 11 - 8, rowBottom, checkBoxPaint);
			canvas.drawRect(canvas.getWidth() * 4 / 11 - 8, dy, canvas.getWidth() * 5 / 11, rowBottom, checkBoxPaint);
			canvas.drawRect(canvas.getWidth() * 5 / 11, dy, canvas.getWidth() * 6 / 11 - 12, rowBottom, checkBoxPaint);
			canvas.drawRect(canvas.getWidth() * 6 / 11 - 12, dy, canvas.getWidth() * 7 / 11 - 24, rowBottom, checkBoxPaint);
			canvas.drawRect(canvas.getWidth() * 7 / 11 - 24, dy, canvas.getWidth() * 8 / 11 - 6, rowBottom, checkBoxPaint);
			canvas.drawRect(canvas.getWidth() * 8 / 11 - 6, dy, canvas.getWidth() * 9 / 11 - 8, rowBottom, checkBoxPaint);
			canvas.drawRect(canvas.getWidth() * 9 / 11 - 8, dy, canvas.getWidth() - 10, rowBottom, checkBoxPaint);
			dy += LineOfText + UnderLine;
		}

		//EUTH areas
		float euthHeaderBottom = LineOfText + dy + UnderLine;
		// Euth header band from 709 to 724: grey fill first, then six outlined columns. These sit
		// on their own grid, with inner edges at 2W/11 - 14, 4W/11 - 38, 6W/11 - 52, 8W/11 - 81
		// and 9W/11 - 38.
		canvas.drawRect(10, dy, canvas.getWidth() - 10, euthHeaderBottom, euthPaint);
		canvas.drawRect(10, dy, canvas.getWidth() * 2 / 11 - 14, euthHeaderBottom, checkBoxPaint);
		canvas.drawRect(canvas.getWidth() * 2 / 11 - 14, dy, canvas.getWidth() * 4 / 11 - 38, euthHeaderBottom, checkBoxPaint);
		canvas.drawRect(canvas.getWidth() * 4 / 11 - 38, dy, canvas.getWidth() * 6 / 11 - 52, euthHeaderBottom, checkBoxPaint);
		canvas.drawRect(canvas.getWidth() * 6 / 11 - 52, dy, canvas.getWidth() * 8 / 11 - 81, euthHeaderBottom, checkBoxPaint);
		canvas.drawRect(canvas.getWidth() * 8 / 11 - 81, dy, canvas.getWidth() * 9 / 11 - 38, euthHeaderBottom, checkBoxPaint);
		canvas.drawRect(canvas.getWidth() * 9 / 11 - 38, dy, canvas.getWidth() - 10, euthHeaderBottom, checkBoxPaint);

		// Labels at baseline 721, again 5 units right of each Euth column edge.
		float labelY = dy + LineOfText;
		canvas.drawText("Euth Time", 15, labelY, TextPaint);
		canvas.drawText("Euth Med", canvas.getWidth() * 2 / 11 - 9, labelY, TextPaint);
		canvas.drawText("Quantity", canvas.getWidth() * 4 / 11 - 33, labelY, TextPaint);
		canvas.drawText("Route", canvas.getWidth() * 6 / 11 - 47, labelY, TextPaint);
		canvas.drawText("Confirmed", canvas.getWidth() * 8 / 11 - 76, labelY, TextPaint);
		canvas.drawText("Signature", canvas.getWidth() * 9 / 11 - 33, labelY, TextPaint);

		// The value row spans 724 to 739.
		dy = euthHeaderBottom;
		float euthRowBottom = LineOfText + dy + UnderLine;
		canvas.drawRect(10, dy, canvas.getWidth() * 2 / 11 - 14, euthRowBottom, checkBoxPaint);
		canvas.drawRect(canvas.getWidth() * 2 / 11 - 14, dy, canvas.getWidth() * 4 / 11 - 38, euthRowBottom, checkBoxPaint);
		canvas.drawRect(canvas.getWidth() * 4 / 11 - 38, dy, canvas.getWidth() * 6 / 11 - 52, euthRowBottom, checkBoxPaint);
		canvas.drawRect(canvas.getWidth() * 6 / 11 - 52, dy, canvas.getWidth() * 8 / 11 - 81, euthRowBottom, checkBoxPaint);
		canvas.drawRect(canvas.getWidth() * 8 / 11 - 81, dy, canvas.getWidth() * 9 / 11 - 38, euthRowBottom, checkBoxPaint);
		canvas.drawRect(canvas.getWidth() * 9 / 11 - 38, dy, canvas.getWidth() - 10, euthRowBottom, checkBoxPaint);


		dy = dy + LineOfText;
		// Euth values are drawn as given; the confirmation must be non-null because it is unboxed
		// below.
		EuthForm eForm = formInfo.getEuthForm();
		String time = eForm.getTime();
		String med = eForm.getMed();
		String quantity = eForm.getQuantity();
		String route = eForm.getRoute();
		Boolean confirmed = eForm.getConfirmation();
		String euthSignature = eForm.getSignature();

		canvas.drawText(time, 15, dy, TextPaint);
		canvas.drawText(med, 2 * canvas.getWidth() / 11 - 9, dy, TextPaint);
		canvas.drawText(quantity, 4 * canvas.getWidth() / 11 - 33, dy, TextPaint);
		canvas.drawText(route, 6 * canvas.getWidth() / 11 - 47, dy, TextPaint);
		// Exactly one of Y or N is circled. The circle centres are 3.5 and 22 units right of where
		// the "Y / N" text starts at 8W/11 - 76.
		if (confirmed) {
			canvas.drawCircle(canvas.getWidth() * 8 / 11 - 72.5F, dy - 4.5F, 6.5F, selectorPaint);
		} else {
			canvas.drawCircle(canvas.getWidth() * 8 / 11 - 54.0F, dy - 4.5F, 6.5F, selectorPaint);
		}
		canvas.drawText("Y / N", 8 * canvas.getWidth() / 11 - 76, dy, TextPaint);
		canvas.drawText(euthSignature, 9 * canvas.getWidth() / 11 - 33, dy, TextPaint);

		return dy;
	}

	/**
	 * Draws the DataForm entry for rowNum into its table row and returns the baseline used.
	 * numPass selects the page: 0 for the first page, n for the n-th continuation page.
	 */
	float writeToRow(Canvas canvas, int rowNum, float skipped, PatientForm formInfo, int numPass){
		float dy;
		float lineSpace = LineOfText+UnderLine;
		if(numPass == 0)
		{
			// First page: row 0's baseline at 362 sits 13 below its box top at 349, and each row
			// adds 15, so row 23 lands at 707 inside the last box (694 to 709). Rows 0 to 23
			// belong here.
			dy = 362 + rowNum*lineSpace;
		}
		else{
			// Continuation pages hold 42 rows each, starting at row 24. Subtracting 23 and the
			// rows of earlier continuation pages leaves 1 for a page's first row. For numPass 1,
			// row 24 gives 87 + 15 = 102, 13 below the first box top at 89; row 65 gives 87 + 42 ×
			// 15 = 717. For numPass 2, row 66 again gives 102.
			dy = 87 + (rowNum - 23 - (numPass-1)*42)*lineSpace;
		}

		// All ten getters are indexed by the same rowNum.
		DataForm dataForm = formInfo.getDataForm();
		String time = dataForm.getDataTime(rowNum);
		String HRate = dataForm.getHeartRate(rowNum);
		String HQual = dataForm.getPulseQuality(rowNum);
		String RRate = dataForm.getRespiratoryRate(rowNum);
		String RQual = dataForm.getRespiratoryQuality(rowNum);
		String SP02 = dataForm.getSp02(rowNum);
		String temperature = dataForm.getTemperature(rowNum);
		String anesth = dataForm.getAnesthesiaStage(rowNum);
		String TKX = dataForm.getTKXBump(rowNum);
		String Remarks = dataForm.getComments(rowNum);

		// Each value starts at the same x as its header label, 5 units right of the column edge.
		canvas.drawText(time, 15F, dy, TextPaint);
		canvas.drawText(HRate, (canvas.getWidth()/11 + 13), dy, TextPaint);
		canvas.drawText(HQual, (2*canvas.getWidth()/11 + 11), dy, TextPaint);
		canvas.drawText(RRate, (canvas.getWidth()*3/11 + 9), dy, TextPaint);
		canvas.drawText(RQual, (4*canvas.getWidth()/11 - 3), dy, TextPaint);
		canvas.drawText(SP02, (canvas.getWidth()*5/11 + 5), dy, TextPaint);
		canvas.drawText(temperature, (6*canvas.getWidth()/11 - 7), dy, TextPaint);
		canvas.drawText(anesth, (7*canvas.getWidth()/11 - 19), dy, TextPaint);
		canvas.drawText(TKX, (8*canvas.getWidth()/11 - 1), dy, TextPaint);
		canvas.drawText(Remarks, (9*canvas.getWidth()/11 - 3), dy, TextPaint);


		return dy;
	}


	/**
	 * Paints a continuation table with the same columns as createDataForm, but starting at 50 and
	 * with 42 rows instead of 24. No values are drawn here; writeToRow fills them with numPass of
	 * 1 or more.
	 */
	float createNewDataPage(Canvas canvas, float x, float y)  {
		float dy = 50;
		// Header band from 50 to 50 + 36 + 3 = 89.
		float headerBottom = LineOfText * 3 + dy + UnderLine;

		//Draw blue Header row
		canvas.drawRect(10, dy, canvas.getWidth() - 10, headerBottom, dataTableLabelPaint);
		canvas.drawRect(10, dy, canvas.getWidth() / 11 + 8, headerBottom, checkBoxPaint);
		canvas.drawRect(canvas.getWidth() / 11 + 8, dy, canvas.getWidth() * 2 / 11 + 6, headerBottom, checkBoxPaint);
		canvas.drawRect(canvas.getWidth() * 2 / 11 + 6, dy, canvas.getWidth() * 3 / 11 + 4, headerBottom, checkBoxPaint);
		canvas.drawRect(canvas.getWidth() * 3 / 11 + 4, dy, canvas.getWidth() * 4 / 11 - 8, headerBottom, checkBoxPaint);
		canvas.drawRect(canvas.getWidth() * 4 / 11 - 8, dy, canvas.getWidth() * 5 / 11, headerBottom, checkBoxPaint);
		canvas.drawRect(canvas.getWidth() * 5 / 11, dy, canvas.getWidth() * 6 / 11 - 12, headerBottom, checkBoxPaint);
		canvas.drawRect(canvas.getWidth() * 6 / 11 - 12, dy, canvas.getWidth() * 7 / 11 - 24, headerBottom, checkBoxPaint);
		canvas.drawRect(canvas.getWidth() * 7 / 11 - 24, dy, canvas.getWidth() * 8 / 11 - 6, headerBottom, checkBoxPaint);
		canvas.drawRect(canvas.getWidth() * 8 / 11 - 6, dy, canvas.getWidth() * 9 / 11 - 8, headerBottom, checkBoxPaint);
		canvas.drawRect(canvas.getWidth() * 9 / 11 - 8, dy, canvas.getWidth() - 10, headerBottom, checkBoxPaint);


		//Write Header Names
		dy = dy + LineOfText;
		canvas.drawText("TIME", 15, dy, TextPaint);
		canvas.drawText("Heart", canvas.getWidth() / 11 + 13, dy, TextPaint);
		canvas.drawText("Pulse", canvas.getWidth() * 2 / 11 + 11, dy, TextPaint);
		canvas.drawText("Resp", canvas.getWidth() * 3 / 11 + 9, dy, TextPaint);
		canvas.drawText("Resp", canvas.getWidth() * 4 / 11 - 3, dy, TextPaint);
		canvas.drawText("Sp02", canvas.getWidth() * 5 / 11 + 5, dy, TextPaint);
		canvas.drawText("TEMP", canvas.getWidth() * 6 / 11 - 7, dy, TextPaint);
		canvas.drawText("Stage of", canvas.getWidth() * 7 / 11 - 19, dy, TextPaint);
		canvas.drawText("TKX", canvas.getWidth() * 8 / 11 - 1, dy, TextPaint);
		canvas.drawText("Remarks/Actions", canvas.getWidth() * 9 / 11 - 3, dy, TextPaint);
		dy = dy + LineOfText;
		canvas.drawText("Rate", canvas.getWidth() / 11 + 13, dy, TextPaint);
		canvas.drawText("Quality", canvas.getWidth() * 2 / 11 + 11, dy, TextPaint);
		canvas.drawText("Rate", canvas.getWidth() * 3 / 11 + 9, dy, TextPaint);
		canvas.drawText("Quality", canvas.getWidth() * 4 / 11 - 3, dy, TextPaint);
		canvas.drawText("Anesthesia", canvas.getWidth() * 7 / 11 - 19, dy, TextPaint);
		canvas.drawText("Bump", canvas.getWidth() * 8 / 11 - 1, dy, TextPaint);
		canvas.drawText("Interventions", canvas.getWidth() * 9 / 11 - 3, dy, TextPaint);
		dy = dy + LineOfText;
		canvas.drawText("(bpm)", canvas.getWidth() / 11 + 13, dy, TextPaint);
		canvas.drawText("(bpm)", canvas.getWidth() * 3 / 11 + 9, dy, TextPaint);
		canvas.drawText("(%)", canvas.getWidth() * 5 / 11 + 5, dy, TextPaint);
		canvas.drawText("(\u00b0F)", canvas.getWidth() * 6 / 11 - 7, dy, TextPaint);
		canvas.drawText("(3-2=ideal)", canvas.getWidth() * 7 / 11 - 19, dy, TextPaint);
		canvas.drawText("(mls)", canvas.getWidth() * 8 / 11 - 1, dy, TextPaint);

		// dy is 89, the first row's top, which writeToRow's continuation formula assumes.
		dy = dy + UnderLine;
		//Do rows of data (42)
		for (int i = 0; i < 42; i++) {
			// 42 rows of 15 end at 89 + 630 = 719, which is returned.
			float rowBottom = LineOfText + dy + UnderLine;
			canvas.drawRect(10, dy, canvas.getWidth() / 11 + 8, rowBottom, checkBoxPaint);
			canvas.drawRect(canvas.getWidth() / 11 + 8, dy, canvas.getWidth() * 2 / 11 + 6, rowBottom, checkBoxPaint);
			canvas.drawRect(canvas.getWidth() * 2 / 11 + 6, dy, canvas.getWidth() * 3 / 11 + 4, rowBottom, checkBoxPaint);
			canvas.drawRect(canvas.getWidth() * 3 / 11 + 4, dy, canvas.getWidth() * 4 / 11 - 8, rowBottom, checkBoxPaint);
			canvas.drawRect(canvas.getWidth() * 4 / 11 - 8, dy, canvas.getWidth() * 5 / 11, rowBottom, checkBoxPaint);
			canvas.drawRect(canvas.getWidth() * 5 / 11, dy, canvas.getWidth() * 6 / 11 - 12, rowBottom, checkBoxPaint);
			canvas.drawRect(canvas.getWidth() * 6 / 11 - 12, dy, canvas.getWidth() * 7 / 11 - 24, rowBottom, checkBoxPaint);
			canvas.drawRect(canvas.getWidth() * 7 / 11 - 24, dy, canvas.getWidth() * 8 / 11 - 6, rowBottom, checkBoxPaint);
			canvas.drawRect(canvas.getWidth() * 8 / 11 - 6, dy, canvas.getWidth() * 9 / 11 - 8, rowBottom, checkBoxPaint);
			canvas.drawRect(canvas.getWidth() * 9 / 11 - 8, dy, canvas.getWidth() - 10, rowBottom, checkBoxPaint);

			dy += LineOfText + UnderLine;
		}
		return dy;
	}

}
