/*
 * Holds a form's record header: a date plus text fields. The date defaults to the moment of
 * construction and the text fields default to empty strings.
 */
package com.lanritor.zalrovia.domain.models.ltt;

import java.util.Date;

public class RecordInfo {
	private Date date;
	private String event;
	private String temperatureWeather;
	private String veterinarian;
	private String proctor;
	private String phase;

	/**
	 * By default, today's date is used.
	 */
	public RecordInfo () {
		// new Date() captures the current time, not just the day, so the stored value includes the
		// time of construction.
		this.date = new Date();
		this.event = "";
		this.temperatureWeather = "";
		this.veterinarian = "";
		this.proctor = "";
		this.phase = "";
	}
	/**
	 * Returns the stored Date object itself. Date is mutable, so changing the returned object
	 * changes this record.
	 */
	public Date getDate() {
		return date;
	}
	/**
	 * Stores the caller's reference as is, so later changes to that Date also show up here.
	 */
	public void setDate(Date date) {
		this.date = date;
	}
	public String getEvent() {
		return event;
	}
	public void setEvent(String event) {
		this.event = event;
	}
	public String getTemperatureWeather() {
		return temperatureWeather;
	}
	public void setTemperatureWeather(String temperatureWeather) {
		this.temperatureWeather = temperatureWeather;
	}
	public String getVeterinarian() {
		return veterinarian;
	}
	public void setVeterinarian(String veterinarian) {
		this.veterinarian = veterinarian;
	}
	public String getProctor() {
		return proctor;
	}
	public void setProctor(String proctor) {
		this.proctor = proctor;
	}
	public String getPhase() {
		return phase;
	}
	public void setPhase(String phase) {
		this.phase = phase;
	}
}
