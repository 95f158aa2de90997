package com.lanritor.zalrovia.domain.models.ltt;

/**
 * The animal on a form: its id, species and weight, as typed. Text starts empty.
 */
public class PatientInfo {
	private String id = "";
	private String species = "";
	private String weight = "";

	public String getID() {
		return id;
	}
	public void setID(String id) {
		this.id = id;
	}

	public String getSpecies() {
		return species;
	}
	public void setSpecies(String species) {
		this.species = species;
	}

	public String getWeight() {
		return weight;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
}
