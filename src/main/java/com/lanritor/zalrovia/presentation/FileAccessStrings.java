/*
 * Holds the relative storage paths used across the app. Most of them are built on ROOT, so
 * changing ROOT moves every derived path together.
 */
package com.lanritor.zalrovia.presentation;

public class FileAccessStrings {

    //ROOT
    public static final String ROOT = "Zalrovia";

    public final static String CASEVAC = ROOT + "/CASEVAC.csv";

    public final static String DEFAULT_SETTINGS = ROOT + "/Default_Settings.csv";

    public final static String ALIAS_MAP = ROOT + "/sensorAliases.csv";


    //TEAMS
    public final static String TEAMS = ROOT + "/Teams";

    //Media ROOT
    public final static String PATIENT_DATA = ROOT + "/Patient Data/";
    /**
     * PICTURES and PATIENT_RECORDINGS carry no ROOT prefix, so callers must join them onto a base
     * path themselves.
     */
    public final static String PICTURES     = "Pictures";
    public final static String PATIENT_RECORDINGS     = "Recordings";
    /**
     * PATIENT_DATA and VOICE_NOTES end in a slash, so a file name can be appended directly; the
     * other folder paths have no trailing slash and need a separator.
     */
    public final static String VOICE_NOTES = ROOT + "/Voice Notes/";


    public final static String EXEC_REPORTS         = ROOT + "/Post Processing";
    
    //Medcards ROOT
    public static final String MEDCARDS = ROOT + "/Medcards";

    /**
     * Medcard subfolders nest under MEDCARDS; for example, MEDCARDS_DRUGS resolves to
     * "Zalrovia/Medcards/Drugs".
     */
    public final static String MEDCARDS_PJ_HANDBOOK       			= MEDCARDS + "/PJ Handbook";
    public final static String MEDCARDS_MED_DOCUMENTATION       	= MEDCARDS + "/MedDocumentation";
    public final static String MEDCARDS_DRUGS               		= MEDCARDS + "/Drugs";
    public final static String MEDCARDS_MED_REFERENCE           	= MEDCARDS + "/MedReferences";
    public final static String MEDCARDS_MISSION_CARDS           	= MEDCARDS + "/MissionCards";
    public final static String MEDCARD_PICTURES        = MEDCARDS + "/Pictures";

    public final static String BACKUPS        = ROOT + "/Backups";

}
