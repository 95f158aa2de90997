/*
 * Holds a table of monitoring readings as ten parallel string columns, one entry per column per
 * row, with a shared row count kept in step with every column. Rows are added either blank or
 * seeded with the heart rate, sp02 and respiratory rate values passed to addRow. Each setter first
 * grows every column with empty strings until its index is a valid row, then writes the cell, so
 * writing past the end does not fail. Getters read only rows that already exist.
 */
package com.lanritor.zalrovia.domain.models.ltt;

import java.util.ArrayList;

public class DataForm {
	private ArrayList<String> dataTime;
	private ArrayList<String> heartRate;
	private ArrayList<String> pulseQuality;
	private ArrayList<String> respiratoryRate;
	private ArrayList<String> respiratoryQuality;
	private ArrayList<String> sp02;
	private ArrayList<String> temperature;
	private ArrayList<String> anesthesiaStage;
	private ArrayList<String> tkxBump;
	private ArrayList<String> comments;

	/**
	 * Number of rows in the table. Each column list holds exactly this many entries, because only
	 * the two resizeColumns methods append, and both append to all ten lists and raise the count
	 * together.
	 */
	private int numberOfRows;
	

	public DataForm () {
		numberOfRows = 0;
		
		dataTime = new ArrayList<String>();
		heartRate = new ArrayList<String>();
		pulseQuality = new ArrayList<String>();
		respiratoryRate = new ArrayList<String>();
		respiratoryQuality = new ArrayList<String>();
		sp02 = new ArrayList<String>();
		temperature = new ArrayList<String>();
		anesthesiaStage = new ArrayList<String>();
		tkxBump = new ArrayList<String>();
		comments = new ArrayList<String>();
	}
	
	
	/**
	 * Pads every column with empty strings until the row count reaches size. A size at or below
	 * the current count does nothing, so rows are never removed. For example, with 2 rows, size 5
	 * appends three blank rows.
	 */
	private void resizeColumns (int size) {
		while (numberOfRows < size) {
			dataTime.add("");
			heartRate.add("");
			pulseQuality.add("");
			respiratoryRate.add("");
			respiratoryQuality.add("");
			sp02.add("");
			temperature.add("");
			anesthesiaStage.add("");
			tkxBump.add("");
			comments.add("");
			numberOfRows++;
		}
	}

	/**
	 * Appends exactly one row whatever size is given. Heart rate, respiratory rate and sp02 are
	 * filled from the matching vital through String.valueOf. A null vital, and every other column,
	 * gets an empty string.
	 */
	private void resizeColumns (int size, Integer vitalHeartRate, Integer vitalSP02, Integer vitalRespiratoryRate) {
		dataTime.add("");
		if (vitalHeartRate!=null){
			heartRate.add(String.valueOf(vitalHeartRate));
		}
		else{
			heartRate.add("");
		}

		pulseQuality.add("");

		if (vitalRespiratoryRate!=null){
			respiratoryRate.add(String.valueOf(vitalRespiratoryRate));
		}
		else{
			respiratoryRate.add("");
		}
		respiratoryQuality.add("");

		if (vitalSP02!=null){
			sp02.add(String.valueOf(vitalSP02));
		}
		else{
			sp02.add("");
		}

		temperature.add("");
		anesthesiaStage.add("");
		tkxBump.add("");
		comments.add("");

		numberOfRows++;
	}

	/**
	 * Returns the same value as getNumberOfRows.
	 */
	public int size () {
		return numberOfRows;
	}
	
	public void addRow () {
		resizeColumns(numberOfRows + 1);
	}
	public void addRow (Integer vitalHeartRate, Integer vitalSP02, Integer vitalRespiratoryRate) {
		resizeColumns(numberOfRows + 1, vitalHeartRate, vitalSP02, vitalRespiratoryRate);
	}
	
	/**
	 * An index at or beyond the row count, or a negative index, throws IndexOutOfBoundsException
	 * from the list; each getter below behaves the same way.
	 */
	public String getDataTime (int index) {
		return dataTime.get(index);		
	}

	/**
	 * Grows the table so index becomes a valid row, then overwrites that one cell. For example,
	 * with 0 rows, index 3 first adds four blank rows. A negative index skips the growth, and the
	 * list's set throws.
	 */
	public void setDataTime (int index, String newValue) {
		if (numberOfRows < index + 1)
			resizeColumns(index + 1);
		dataTime.set(index, newValue);
	}

	public String getHeartRate (int index) {
		return heartRate.get(index);		
	}

	/**
	 * Uses the same grow-then-set steps as setDataTime, as does every setter below.
	 */
	public void setHeartRate (int index, String newValue) {
		if (numberOfRows < index + 1)
			resizeColumns(index + 1);
		heartRate.set(index, newValue);
	}
	
	public String getPulseQuality (int index) {
		return pulseQuality.get(index);		
	}

	public void setPulseQuality (int index, String newValue) {
		if (numberOfRows < index + 1)
			resizeColumns(index + 1);
		pulseQuality.set(index, newValue);
	}

	public String getRespiratoryRate (int index) {
		return respiratoryRate.get(index);		
	}

	public void setRespiratoryRate (int index, String newValue) {
		if (numberOfRows < index + 1)
			resizeColumns(index + 1);
		respiratoryRate.set(index, newValue);
	}
	
	public String getRespiratoryQuality (int index) {
		return respiratoryQuality.get(index);		
	}

	public void setRespiratoryQuality (int index, String newValue) {
		if (numberOfRows < index + 1)
			resizeColumns(index + 1);
		respiratoryQuality.set(index, newValue);
	}
	
	public String getSp02 (int index) {
		return sp02.get(index);		
	}

	public void setSp02 (int index, String newValue) {
		if (numberOfRows < index + 1)
			resizeColumns(index + 1);
		sp02.set(index, newValue);
	}
	
	public String getTemperature (int index) {
		return temperature.get(index);		
	}

	public void setTemperature (int index, String newValue) {
		if (numberOfRows < index + 1)
			resizeColumns(index + 1);
		temperature.set(index, newValue);
	}
	
	public String getAnesthesiaStage (int index) {
		return anesthesiaStage.get(index);		
	}

	public void setAnesthesiaStage (int index, String newValue) {
		if (numberOfRows < index + 1)
			resizeColumns(index + 1);
		anesthesiaStage.set(index, newValue);
	}

	public String getTKXBump (int index) {
		return tkxBump.get(index);		
	}

	public void setTKXBump (int index, String newValue) {
		if (numberOfRows < index + 1)
			resizeColumns(index + 1);
		tkxBump.set(index, newValue);
	}
	
	public String getComments (int index) {
		return comments.get(index);		
	}

	public void setComments (int index, String newValue) {
		if (numberOfRows < index + 1)
			resizeColumns(index + 1);
		comments.set(index, newValue);
	}
	
	public int getNumberOfRows () {
		return numberOfRows;		
	}

}
