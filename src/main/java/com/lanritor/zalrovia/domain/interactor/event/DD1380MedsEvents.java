/*
 * Builds a Glasgow Coma Scale log entry from eye, verbal and motor scores. The entry is stamped
 * with the current time, not a supplied one.
 */
package com.lanritor.zalrovia.domain.interactor.event;

import java.util.Date;

public class DD1380MedsEvents {

	public static LogDocumentEventModel createGlasgow(String eye, String verbal, String move, String total, String
			disposition) {
		return new LogDocumentEventModel("GCS = " + total + "\n(E-" + eye + ", V-" + verbal + ", M-" + move + ") (" +
				disposition + ")", new Date());
	}
}
