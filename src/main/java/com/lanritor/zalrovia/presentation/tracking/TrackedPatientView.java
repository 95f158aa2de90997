/*
 * Holds one tracked patient's display values: id, names, vital readings as text, one alert flag
 * per vital, triage level, type, a vital timestamp and several status flags. All fields are
 * private and set once through the constructor, and only getters are exposed, so an instance does
 * not change after it is built. compareTo orders instances by triage with the highest value first,
 * so sorting a list puts the highest triage at the front. The class also exposes a string KEY_
 * constant for each displayed field and alert flag.
 */
package com.lanritor.zalrovia.presentation.tracking;

public class TrackedPatientView implements Comparable {
	public static final String KEY_NAME = "name";
	public static final String KEY_LOCAL_NAME = "local_name";
	public static final String KEY_HEART_RATE = "heart_rate";
	public static final String KEY_OXYGEN_SATURATION = "oxygen_saturation";
	public static final String KEY_RESPIRATION = "respiration";
	public static final String KEY_BLOODPRESSURE = "bloodpressure";
	public static final String KEY_TRIAGE = "triage";
	public static final String KEY_TYPE = "type";
	public static final String KEY_IS_OUTBOUND = "is_outbound";
	public static final String KEY_IS_ALERT_HEART_RATE = "is_alert_heart_rate";
	public static final String KEY_IS_ALERT_OXYGEN_SATURATION = "is_alert_oxygen_saturation";
	public static final String KEY_IS_ALERT_RESPIRATION = "is_alert_respiration";
	public static final String KEY_IS_ALERT_BLOOD_PRESSURE = "is_alert_blood_pressure";
	private String id;
	private String name;
	private String heartRate;
	private String spo2;
	private String respiration;
	private String bloodPressure;
	private String activeTime;
	private String localName;
	private long vitalTime;
	private int triage;
	/**
	 * One alert flag per vital reading, each returned by the matching isAlert getter.
	 */
	private boolean alertHeartRate, alertSpo2, alertRespiration, alertBloodPressure;
	private boolean isGeoTagged;
	private boolean isFloating;
	private boolean isOutbound;
	private boolean hasPictures;
	private boolean hasRecentVitals;
	private int type;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getHeartRate() {
		return heartRate;
	}

	public String getSpo2() {
		return spo2;
	}

	public String getRespiration() {
		return respiration;
	}

	public String getBloodPressure() {
		return bloodPressure;
	}

	public String getActiveTime() {
		return activeTime;
	}

	public String getLocalName() {
		return localName;
	}

	public int getTriage() {
		return triage;
	}

	public long getVitalTime() {
		return vitalTime;
	}

	public boolean isAlertHeartRate() {
		return alertHeartRate;
	}

	public boolean isAlertSpo2() {
		return alertSpo2;
	}

	public boolean isAlertRespiration() {
		return alertRespiration;
	}

	public boolean isAlertBloodPressure() {
		return alertBloodPressure;
	}

	public boolean isGeoTagged() {
		return isGeoTagged;
	}

	public boolean isFloating() {
		return isFloating;
	}

	public boolean isOutbound() {
		return isOutbound;
	}

	public boolean hasPictures() {
		return hasPictures;
	}

	public boolean hasRecentVitals() {
		return hasRecentVitals;
	}

	/**
	 * Arguments are positional and do not follow the field order: activeTime comes third, triage
	 * follows isFloating, and localName, type and vitalTime come near the end. Several neighbours
	 * share a type, so swapping two String or boolean arguments still compiles and silently shows
	 * the wrong value.
	 */
	public TrackedPatientView(String id, String name, String activeTime, String heartRate, String spo2, String respiration, String bloodPressure,
	                          boolean alertHeartRate, boolean alertSpo2,
	                          boolean alertRespiration, boolean alertBloodPressure, boolean isGeoTagged, boolean isFloating, int triage,
	                          boolean isOutbound, String localName,int type,long vitalTime, boolean hasPictures, boolean hasRecentVitals) {
		this.id = id;
		this.name = name;
		this.activeTime = activeTime;
		this.heartRate = heartRate;
		this.spo2 = spo2;
		this.respiration = respiration;
		this.bloodPressure = bloodPressure;
		this.alertHeartRate = alertHeartRate;
		this.alertSpo2 = alertSpo2;
		this.alertRespiration = alertRespiration;
		this.alertBloodPressure = alertBloodPressure;
		this.isGeoTagged = isGeoTagged;
		this.isFloating = isFloating;
		this.triage = triage;
		this.isOutbound = isOutbound;
		this.localName = localName;
		this.type = type;
		this.vitalTime=vitalTime;
		this.hasPictures=hasPictures;
		this.hasRecentVitals=hasRecentVitals;
	}

	public int getType() {
		return type;
	}

	/**
	 * Descending by triage: the other's triage minus this one's. Example: this 1 and other 3 gives
	 * 2, which is positive, so this sorts after the other. The argument is cast without a check,
	 * so comparing with any other type throws ClassCastException.
	 */
	@Override
	public int compareTo(Object o) {
		return ((TrackedPatientView) o).getTriage() - this.getTriage();
	}
}
