/*
 * Turns one vitals row into a two-line log entry, timestamped with the row's own time. Each
 * integer reading prints its value, or "--" when it is null or -1. A null blood-pressure method
 * prints as an empty string.
 */
package com.lanritor.zalrovia.domain.interactor.event;

import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380VitalsRow;

public class DD1380SignsAndSymptomsEvents {

	public static LogDocumentEventModel createLogVitals(DD1380VitalsRow vital){
		// Temperature is treated as missing when it is negative rather than at -1, and it prints
		// with two decimals (36.5 prints "36.50"). AVPU shows "--" when its type is an empty
		// string. getBp() and getIbp() are dereferenced without null checks, so both must be
		// non-null.
		return new LogDocumentEventModel(String.format("Logged Vitals - HR: %s SPO2: %s RR: %s BP: %s/%s %s\n" +
				"AVPU: %s Pain: %s, EtCO2: %s Temp: %s iBp: %s/%s",
				//HR
				vital.getPulse() != null && vital.getPulse().intValue() != -1 ? vital.getPulse().toString() : "--",
				//SPO2
				vital.getSpo2() != null && vital.getSpo2().intValue() != -1 ? vital.getSpo2().toString() : "--",
				//RR
				vital.getResp() != null && vital.getResp().intValue() != -1 ? vital.getResp().toString() : "--",
				//BP
				vital.getBp().getSystolic() != null && vital.getBp().getSystolic().intValue() != -1 ?
						vital.getBp().getSystolic().toString() : "--",
				vital.getBp().getDiastolic() != null && vital.getBp().getDiastolic().intValue() != -1 ?
						vital.getBp().getDiastolic().toString() : "--",
				vital.getBp().getMethod() == null ? "" : vital.getBp().getMethod(),
				//AVPU
				vital.getAvpu() != null && !vital.getAvpu().getType().equals("") ?
						vital.getAvpu().getType() : "--",
				//PAIN
				vital.getPainScale() != null && vital.getPainScale().intValue() != -1 ? vital.getPainScale().toString() :
						"--",
				//Etco2
				vital.getEtco2() != null && vital.getEtco2().intValue() != -1 ? vital.getEtco2().toString() : "--",
				//TEMP
				vital.getTemp() != null && !(vital.getTemp().floatValue() < 0.0F) ?
						String.format("%.2f", vital.getTemp()) : "--",
				//iBP
				vital.getIbp().getSystolic() != null && vital.getIbp().getSystolic().intValue() != -1 ?
						vital.getIbp().getSystolic().toString() : "--",
				vital.getIbp().getDiastolic() != null && vital.getIbp().getDiastolic().intValue() != -1 ?
						vital.getIbp().getDiastolic().toString() : "--"), vital.getTime());
	}

}
