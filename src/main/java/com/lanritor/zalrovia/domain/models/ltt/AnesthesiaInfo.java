/*
 * Holds the anesthesia section of a form as plain mutable fields: the three text values are
 * strings with no parsing, and each route is its own flag.
 */
package com.lanritor.zalrovia.domain.models.ltt;

/**
 * The anesthesia given: time, drug type, quantity and routes (IM, IV, SC). Text starts empty.
 */
public class AnesthesiaInfo {
	private String time = "";
	private String type = "";
	private String quantity = "";
	/**
	 * The route flags are independent and default to false, so none, one or several of IM, IV and
	 * SC may be marked.
	 */
	private boolean im;
	private boolean iv;
	private boolean sc;

	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}

	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}

	public String getQuantity() {
		return quantity;
	}
	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public boolean isIM() {
		return im;
	}
	public void setIM(boolean im) {
		this.im = im;
	}

	public boolean isIV() {
		return iv;
	}
	public void setIV(boolean iv) {
		this.iv = iv;
	}

	public boolean isSC() {
		return sc;
	}
	public void setSC(boolean sc) {
		this.sc = sc;
	}
}
