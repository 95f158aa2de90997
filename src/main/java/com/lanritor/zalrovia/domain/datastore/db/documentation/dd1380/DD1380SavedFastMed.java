/*
 * Value object for a saved quick-entry medication: id, name, route, dose, unit, type and
 * description, all held as strings. Only the description can change after construction.
 * defaultItems supplies a built-in set of twelve entries with type values such as fluids or
 * analgesic, which DD1380SavedFastMedQuery.INSERT can turn into rows.
 */
package com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380;

import java.util.ArrayList;
import java.util.List;

public class DD1380SavedFastMed {
	private String id;
	private String medName;
	private String route;
	private String dose;
	private String unit;
	private String type;
	private String description;
	
	/**
	 * Stores each argument as given, without checks. Dose stays text, so values such as 100 or 250
	 * are kept exactly as written.
	 */
	public DD1380SavedFastMed(String id, String medName, String route, String dose, String unit, String type, String description) {
		this.id = id;
		this.medName = medName;
		this.route = route;
		this.dose = dose;
		this.unit = unit;
		this.type = type;
		this.description = description;
	}
	
	public String getId() {
		return id;
	}
	
	public String getMedName() {
		return medName;
	}
	
	public String getRoute() {
		return route;
	}
	
	public String getDose() {
		return dose;
	}
	
	public String getUnit() {
		return unit;
	}
	
	public String getType() {
		return type;
	}
	
	public String getDescription() {
		return description;
	}
	
	/**
	 * The only setter, letting a caller fill in or replace the description of an existing entry.
	 */
	public void setDescription(String description) {
		this.description = description;
	}
	
	/**
	 * Filled by an instance initializer in an anonymous ArrayList subclass. final fixes only the
	 * reference: the list itself stays mutable and is shared by every user of this class.
	 */
	public static final List<DD1380SavedFastMed> defaultItems = new ArrayList<DD1380SavedFastMed>() {
		{
			add(new DD1380SavedFastMed("", "Blood", "IV", "1", "unit", "blood_product", ""));
			add(new DD1380SavedFastMed("", "0.9% Normal Saline", "IV", "100", "mL", "fluids", ""));
			add(new DD1380SavedFastMed("", "0.9% Normal Saline", "IV", "200", "mL", "fluids", ""));
			add(new DD1380SavedFastMed("", "Hextend", "IV", "250", "mL", "fluids", ""));
			add(new DD1380SavedFastMed("", "Hextend", "IV", "500", "mL", "fluids", ""));
			add(new DD1380SavedFastMed("", "Ketamine", "IM", "50", "mg", "analgesic", " For Pain"));
			add(new DD1380SavedFastMed("", "Ketamine", "IV", "20", "mg", "analgesic", "For Pain"));
			add(new DD1380SavedFastMed("", "Ketamine", "IV", "200", "mg", "analgesic", "For Sedation"));
			add(new DD1380SavedFastMed("", "Versed", "IV", "2", "mg", "analgesic", ""));
			add(new DD1380SavedFastMed("","Invanz","IV","1","gm","antibiotic",""));
			add(new DD1380SavedFastMed("","TXA","IV","1","gm","other",""));
			add(new DD1380SavedFastMed("","Benadryl","PO","25","mg","other",""));
		}
	};
}
