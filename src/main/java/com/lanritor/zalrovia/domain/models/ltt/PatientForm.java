/*
 * Groups one patient's identifiers with that patient's DataForm, InfoForm and EuthForm. It also
 * keeps string keys for the current form view and for the form to open next. The sub-forms are
 * created with the object and then reached only through their getters.
 */
package com.lanritor.zalrovia.domain.models.ltt;

public class PatientForm {
	private String patientFormId;
	private String patientId;
	private String patientName;
	private String patientDisplayName;

	private DataForm dataForm;
	private InfoForm infoForm;
	private EuthForm euthForm;
	
	private String formType;
	private String formToOpen;

	/**
	 * The pid argument is stored as the display name, not as patientId. patientId starts empty
	 * until setPatientId is called. formToOpen stays null until it is set.
	 */
	public PatientForm(String patientFormId, String patientName, String pid) {
		this.patientFormId = patientFormId;
		
		patientId = "";
		this.patientName = patientName;
		patientDisplayName = pid;
		
		// Each patient form owns new, empty sub-forms, and the getters below return these same
		// instances.
		dataForm = new DataForm();
		infoForm = new InfoForm();
		euthForm = new EuthForm();
		
		formType = LTTNavigationViewType.INFO_FORM_FRAGMENT;
	}
	
	public DataForm getDataForm () {
		return dataForm;
	}
	
	public InfoForm getInfoForm () {
		return infoForm;
	}
	
	public EuthForm getEuthForm () {
		return euthForm;
	}
	
	public String getFormType () {
		return formType;
	}
	
	/**
	 * Accepts any string, with no check that it matches one of the LTTNavigationViewType keys.
	 */
	public void setFormType (String ft) {
		formType = ft;
	}

	public void setFormToOpen (String ft) {
		formToOpen = ft;
	}

	public String getFormToOpen () {
		return formToOpen;
	}

	public String getPatientId () {
		return patientId;
	}
	
	public void setPatientId (String id) {
		patientId = id;
	}
	
	public String getPatientName () {
		return patientName;
	}
	
	public void setPatientName (String pn) {
		patientName = pn;
	}
	
	public String getPatientDisplayName () {
		return patientDisplayName;
	}
	
	public void setPatientDisplayName (String pn) {
		patientDisplayName = pn;
	}
	
	public String getPatientFormId () {
		return patientFormId;
	}
	
	public void setPatientFormId (String pid) {
		patientFormId = pid;
	}
}
