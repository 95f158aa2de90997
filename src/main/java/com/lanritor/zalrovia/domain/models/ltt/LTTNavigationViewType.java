/*
 * Defines string keys that name navigation views. PatientForm uses INFO_FORM_FRAGMENT as its
 * starting form type.
 */
package com.lanritor.zalrovia.domain.models.ltt;

public class LTTNavigationViewType {
	final public static String TAB_FRAGMENT = "tab-fragment";
	final public static String INFO_FORM_FRAGMENT = "info-form";
	final public static String DATA_FORM_FRAGMENT = "data-form";
	final public static String EUTH_FORM_FRAGMENT = "euth-form";
	final public static String OPEN_FORM_FRAGMENT = "open-form";
}
