/*
 * Keeps the euthanasia section of a form as plain get/set fields; every value is stored exactly as
 * given, with no parsing or checks, so time and quantity stay free text.
 */
package com.lanritor.zalrovia.domain.models.ltt;

/**
 * The euthanasia record: time, drug, quantity, route, confirmation and signature. Text starts empty.
 */
public class EuthForm {
	private String time = "";
	private String med = "";
	private String quantity = "";
	private String route = "";
	/**
	 * Starts false, so a new form is unconfirmed until setConfirmation(true) is called.
	 */
	private boolean confirmation;
	/**
	 * Held as text like the other fields; nothing ties it to the confirmation flag.
	 */
	private String signature = "";

	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}

	public String getMed() {
		return med;
	}
	public void setMed(String med) {
		this.med = med;
	}

	public String getQuantity() {
		return quantity;
	}
	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getRoute() {
		return route;
	}
	public void setRoute(String route) {
		this.route = route;
	}

	public boolean getConfirmation() {
		return confirmation;
	}
	public void setConfirmation(boolean confirmation) {
		this.confirmation = confirmation;
	}

	public String getSignature() {
		return signature;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
}
