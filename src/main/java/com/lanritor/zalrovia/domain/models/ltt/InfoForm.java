/*
 * Bundles the record, patient, anesthesia and equipment sections of one information form, each
 * created new with its own defaults when the form is built.
 */
package com.lanritor.zalrovia.domain.models.ltt;

public class InfoForm {
	private RecordInfo record;
	private PatientInfo patient;
	private AnesthesiaInfo anesthesia;
	private EquipmentInfo equipment;

	public InfoForm () {
		this.record = new RecordInfo();
		this.patient = new PatientInfo();
		this.anesthesia = new AnesthesiaInfo();
		this.equipment = new EquipmentInfo();
	}
	/**
	 * The getters return the held section objects, so edits made through them change this form.
	 * With no setters, each section stays the same instance for the life of the form.
	 */
	public RecordInfo getRecord () {
		return record;
	}
	public PatientInfo getPatient () {
		return patient;
	}
	public AnesthesiaInfo getAnesthesia () {
		return anesthesia;
	}
	public EquipmentInfo getEquipment () {
		return equipment;
	}
}
