/*
 * Holds an equipment checklist as yes/no flags plus free-text fields for sizes and other items.
 * All flags start false and all text fields start empty.
 */
package com.lanritor.zalrovia.domain.models.ltt;

public class EquipmentInfo {
	private boolean catheterIV;
	private boolean catheterIO;
	private boolean earEquipment;
	private boolean cephalicEquipment;
	private boolean jugularEquipment;
	private String other1;
	private String size1;
	
	private boolean pulseOx;
	private boolean ecg;
	private boolean thermometer;
	private boolean stethoscope;
	private boolean fluidWarmer;
	private boolean et;
	private String etSize;
	private String other2;
	private String other3;

	/**
	 * Text fields start as empty strings, not null, so the text getters return "" until a setter
	 * changes them.
	 */
	public EquipmentInfo () {
		this.catheterIV = false;
		this.catheterIO = false;
		this.earEquipment = false;
		this.cephalicEquipment = false;
		this.jugularEquipment = false;
		this.other1 = "";
		this.size1 = "";
		
		this.pulseOx = false;
		this.ecg = false;
		this.thermometer = false;
		this.stethoscope = false;
		this.fluidWarmer = false;
		this.et = false;
		this.etSize = "";
		this.other2 = "";
		this.other3 = "";
	}

	public boolean isCatheterIV() {
		return catheterIV;
	}
	public void setCatheterIV(boolean catheterIV) {
		this.catheterIV = catheterIV;
	}
	public boolean isCatheterIO() {
		return catheterIO;
	}
	public void setCatheterIO(boolean catheterIO) {
		this.catheterIO = catheterIO;
	}
	public boolean isEarEquipment() {
		return earEquipment;
	}
	public void setEarEquipment(boolean earEquipment) {
		this.earEquipment = earEquipment;
	}
	public boolean isCephalicEquipment() {
		return cephalicEquipment;
	}
	public void setCephalicEquipment(boolean cephalicEquipment) {
		this.cephalicEquipment = cephalicEquipment;
	}
	public boolean isJugularEquipment() {
		return jugularEquipment;
	}
	public void setJugularEquipment(boolean jugularEquipment) {
		this.jugularEquipment = jugularEquipment;
	}
	public String getOther1() {
		return other1;
	}
	/**
	 * Each text setter stores its value as given, so a null replaces the empty default and later
	 * getters return null.
	 */
	public void setOther1(String other1) {
		this.other1 = other1;
	}
	public String getSize1() {
		return size1;
	}
	public void setSize1(String size1) {
		this.size1 = size1;
	}
	public boolean isPulseOx() {
		return pulseOx;
	}
	/**
	 * Takes a boxed Boolean that is unboxed into the primitive field, so passing null throws
	 * NullPointerException. setECG, setThermometer and setStethoscope behave the same way, while
	 * the other flag setters take a primitive boolean.
	 */
	public void setPulseOx(Boolean pulseOx) {
		this.pulseOx = pulseOx;
	}
	public boolean isECG() {
		return ecg;
	}
	public void setECG(Boolean ecg) {
		this.ecg = ecg;
	}
	public boolean isThermometer() {
		return thermometer;
	}
	public void setThermometer(Boolean thermometer) {
		this.thermometer = thermometer;
	}
	public boolean isStethoscope() {
		return stethoscope;
	}
	public void setStethoscope(Boolean stethoscope) {
		this.stethoscope = stethoscope;
	}
	public boolean isFluidWarmer() {
		return fluidWarmer;
	}
	public void setFluidWarmer(boolean fluidWarmer) {
		this.fluidWarmer = fluidWarmer;
	}
	public boolean isET() {
		return et;
	}
	public void setET(boolean et) {
		this.et = et;
	}
	public String getETSize() {
		return etSize;
	}
	public void setETSize(String etSize) {
		this.etSize = etSize;
	}
	public String getOther2() {
		return other2;
	}
	public void setOther2(String other2) {
		this.other2 = other2;
	}
	public String getOther3() {
		return other3;
	}
	public void setOther3(String other3) {
		this.other3 = other3;
	}
}
