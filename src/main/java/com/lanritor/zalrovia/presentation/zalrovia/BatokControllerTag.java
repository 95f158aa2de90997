/*
 * Holds ten string constants, one tag per controller screen, so code that sets or finds a
 * controller by tag can refer to the same text.
 */
package com.lanritor.zalrovia.presentation.zalrovia;

public class BatokControllerTag {
    public static String PATIENT_IMAGES = "patient-images";
    public static String SENSOR_DISCOVERY = "sensor-discovery-controller";
    public static String TRENDS = "trends_controller";
    public static String ZALROVIA_HELP = "zalrovia-help-controller";
    public static String MED_TIMER = "med-timer-controller";
    public static String MED_CARD = "med-card-controller";
    public static String TEAM_LEAD = "team-lead-controller";
    public static String ARCHIVE = "archive-controller";
    public static String TRACKED_PATIENTS = "tracked-patients-controller";
    public static String NFC_MED = "nfc-meds-controller";
}
