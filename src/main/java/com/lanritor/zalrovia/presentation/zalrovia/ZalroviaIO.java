/*
 * Reads and writes the app's default SharedPreferences and a set of CSV and text files under a
 * Zalrovia folder on external storage. The constructor registers the instance as a
 * preference-change listener. From then on, onSharedPreferenceChanged re-reads each changed
 * toolbar, GPS or CoT-port value through its getter and pushes it to a subject that callers see as
 * an Observable. Changing the SSID or password while auto-switch is on makes the instance join
 * that Wi-Fi network. resetSettings and saveSettingsAsDefault share one line-by-line CSV layout,
 * so the five save helpers and the five reset helpers must write and read the same sections in the
 * same order.
 */
package com.lanritor.zalrovia.presentation.zalrovia;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Pair;
import android.widget.Toast;

import zalrovia.batman.dd1380library.dd1380.AhltaT;
import zalrovia.batman.dd1380library.dd1380.DD1380Info;
import zalrovia.batman.exportlibrary.valueobject.ShowVitals;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.domain.util.TeamRosterReader;
import com.lanritor.zalrovia.domain.valueobject.Casevac;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Wraps calls to Preferences and SharedPreferences
 */
public class ZalroviaIO implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Key read by isAltitudeChamber; the reset and save helpers spell the same key as a literal,
     * so renaming it here alone would split reads from writes.
     */
    private final String IS_ALTITUDE_MODE = "is_altitude_chamber";

    /**
     * onSharedPreferenceChanged compares a changed key against these two to decide whether to
     * rejoin Wi-Fi; addOrUpdateNetwork reads them to build the network configuration.
     */
    private final String SSID_KEY = "ssid";
    private final String PASS_KEY = "pass";
    /**
     * Gates the automatic reconnect in onSharedPreferenceChanged; stored as a boolean, false when
     * unset.
     */
    private final String AUTO_SWITCH_KEY = "auto_switch_network";

    /**
     * Holds the text of one of two string resources rather than a boolean, so readers compare
     * strings for equality.
     */
    private final String BLUETOOTH_CONNECTION_TYPE = "bluetooth_connection_type";

    /**
     * The key contains a space; resetDeviceConnectionSettings and saveDeviceConnectcionSettings
     * use the same literal, spaces included.
     */
    private final String SCAN_FOR_WIFI_SENSORS = "wifi connect";

    /**
     * Tutorial flags default to false when unset and are only set through the setShown* methods.
     */
    private final String HAS_SHOWN_FUNCTION_BAR_TUTORIAL = "has_shown_function_bar_tutorial";
    private final String HAS_SHOWN_MED_CARD_TUTORIAL = "has_shown_med_card_tutorial";
    private final String HAS_SHOWN_PATIENT_ARCHIVE_TUTORIAL = "has_shown_patient_archive_tutorial";
    private final String HAS_SHOWN_TCCC_DOCUMENT_TUTORIAL = "has_shown_tccc_tutorial";
    private final String HAS_SHOWN_VITALS_TRACKING_TUTORIAL = "has_shown_vitals_tracking_tutorial";

    /**
     * The port is kept as a string preference and converted to a number in getSharePort.
     */
    private final String SEND_PORT = "send_port";

    /**
     * Notice-flag keys; resetDisplaySettings and saveDisplaySettings write and read these same
     * names as literals.
     */
    private final String SHOW_GEOTAG_NOTICE = "show_geotag_notice";
    private final String SHOW_GALLERY_NOTICE = "show_gallery_notice";
    private final String SHOW_VITAL_NOTICE = "show_vital_notice";
    private final String SHOW_DOCUMENT_NOTICE = "show_document_notice";

    /**
     * Context for every preferences lookup, system service and toast; the default preferences are
     * fetched again on each call rather than held in a field.
     */
    final Application application;

    /**
     * PublishSubjects emit only to current subscribers, so a subscriber that joins after a change
     * sees nothing until the next change and must read the starting state through the matching
     * isToolbarShow* getter.
     */
    private PublishSubject toolbarShowToolbarBatWatchConnectionStatusSubject = PublishSubject.create();
    private PublishSubject toolbarShowToolbarGeoTagSubject = PublishSubject.create();
    private PublishSubject toolbarShowToolbarAudioRecordingSubject = PublishSubject.create();
    private PublishSubject toolbarShowToolbarMedCardsSubject = PublishSubject.create();
    private PublishSubject toolbarShowToolbarMedTimerSubject = PublishSubject.create();
    private PublishSubject toolbarShowToolbarNfcMedsSubject = PublishSubject.create();
    private PublishSubject toolbarShowToolbarPatientArchiveSubject = PublishSubject.create();
    private PublishSubject toolbarShowToolbarAtakSubject = PublishSubject.create();
    private PublishSubject toolbarShowToolbarLumifySubject = PublishSubject.create();
    private PublishSubject toolbarShowBrightnessSubject = PublishSubject.create();
    private PublishSubject toolbarTeamLeadSubject = PublishSubject.create();
    /**
     * A BehaviorSubject replays its latest value to each new subscriber, unlike the
     * PublishSubjects around it.
     */
    private BehaviorSubject<Boolean> updateRotation = BehaviorSubject.create();

    /**
     * Fed only by onSharedPreferenceChanged when the "using_gps" or "cot_port" key changes.
     */
    private PublishSubject<Boolean> changedGpsSubject = PublishSubject.create();
    private PublishSubject<String> changedCotPortSubject = PublishSubject.create();

    /**
     * Defaults to false; resetMiscellaneousSettings writes this key from the first field of the
     * altitude line.
     */
    public boolean isAltitudeChamber() {
        return PreferenceManager.getDefaultSharedPreferences(application)
                .getBoolean(IS_ALTITUDE_MODE, false);
    }

    /**
     * Returns the subject typed as an Observable; values arrive from onSharedPreferenceChanged
     * when the matching toolbar key changes.
     */
    public Observable<Boolean> onShowToolbarBatWatchConnectionStatus() {
        return toolbarShowToolbarBatWatchConnectionStatusSubject;
    }

    public Observable<Boolean> onShowToolbarGeoTag() {
        return toolbarShowToolbarGeoTagSubject;
    }

    public Observable<Boolean> onShowToolbarAudioRecording() {
        return toolbarShowToolbarAudioRecordingSubject;
    }

    public Observable<Boolean> onShowToolbarMedcards() {
        return toolbarShowToolbarMedCardsSubject;
    }

    public Observable<Boolean> onShowToolbarMedTimer() {
        return toolbarShowToolbarMedTimerSubject;
    }

    public Observable<Boolean> onShowToolbarNfcMeds() {
        return toolbarShowToolbarNfcMedsSubject;
    }

    public Observable<Boolean> onShowToolbarPatientArchive() {
        return toolbarShowToolbarPatientArchiveSubject;
    }

    public Observable<Boolean> onShowToolbarAtak() {
        return toolbarShowToolbarAtakSubject;
    }

    public Observable<Boolean> onShowToolbarLumify() {
        return toolbarShowToolbarLumifySubject;
    }

    public Observable<Boolean> onShowToolbarBrightness() {
        return toolbarShowBrightnessSubject;
    }

    public Observable<Boolean> onShowToolbarTeamLead() {
        return toolbarTeamLeadSubject;
    }

    /**
     * Exposes the rotation BehaviorSubject, so a late subscriber gets the most recent value if one
     * has been pushed.
     */
    public Observable<Boolean> onRotateUpdated() {
        return updateRotation;
    }

    /**
     * Emits the re-read "using_gps" value, default true, each time that key changes.
     */
    public Observable<Boolean> onChangedGps() {
        return changedGpsSubject;
    }

    /**
     * Emits the CoT port as the stored string each time "cot_port" changes.
     */
    public Observable<String> onChangedCotPort() {
        return changedCotPortSubject;
    }

    /**
     * Called for each changed key of the default preferences once the constructor has registered
     * the instance. A reset that applies many keys in one edit fires this once per changed key, so
     * subscribers may see a burst of values.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The toolbar keys form one else-if chain because a key matches at most one of them. Each
        // value is re-read through its getter, so it carries that getter's default: for example, a
        // removed "show_toolbar_audio_recording" entry emits true.
        if (key.equals("show_toolbar_batwatch_connection_status")) {
            toolbarShowToolbarBatWatchConnectionStatusSubject.onNext(isToolbarShowBatWatchConnetion());
        } else if (key.equals("show_toolbar_geo_tag")) {
            toolbarShowToolbarGeoTagSubject.onNext(isToolbarShowGeoTag());
        } else if (key.equals("show_toolbar_audio_recording")) {
            toolbarShowToolbarAudioRecordingSubject.onNext(isToolbarShowAudio());
        } else if (key.equals("show_toolbar_med_cards")) {
            toolbarShowToolbarMedCardsSubject.onNext(isToolbarShowMedcard());
        } else if (key.equals("show_toolbar_nfc_meds")) {
            toolbarShowToolbarNfcMedsSubject.onNext(isToolbarShowNfcMeds());
        } else if (key.equals("show_toolbar_med_timer")) {
            toolbarShowToolbarMedTimerSubject.onNext(isToolbarShowMedTimer());
        } else if (key.equals("show_toolbar_patient_archive")) {
            toolbarShowToolbarPatientArchiveSubject.onNext(isToolbarShowArchive());
        } else if (key.equals("show_toolbar_atak")) {
            toolbarShowToolbarAtakSubject.onNext(isToolbarShowAtak());
        } else if (key.equals("show_toolbar_lumify")) {
            toolbarShowToolbarLumifySubject.onNext(isToolbarShowLumify());
        } else if (key.equals("show_toolbar_brightness")) {
            toolbarShowBrightnessSubject.onNext(isToolbarShowBrightness());
        } else if (key.equals("show_toolbar_team_lead")) {
            toolbarTeamLeadSubject.onNext(isToolbarShowTeamLead());
        }
        // This check is independent of the chain above. resetNetworkSharingSettings writes ssid,
        // pass and auto_switch_network in one edit, so a reset with auto-switch on can start a
        // connection attempt for each of the two keys.
        if ((key.equals(SSID_KEY) || key.equals(PASS_KEY)) && isAutoSwitchWifi()) {
            connectToSpecifiedNetwork();
        }

        // Pushes the current GPS flag so subscribers can react without polling isUsingGps.
        if (key.equals("using_gps")) {
            changedGpsSubject.onNext(isUsingGps());
        }

        // Pushes the port string as stored, without parsing, so a non-numeric value reaches
        // subscribers unchanged.
        if (key.equals("cot_port")) {
            changedCotPortSubject.onNext(getCotPort());
        }
    }


    /**
     * Defaults to true, so merging is on until the preference is stored as false.
     */
    public boolean isAutoMerge() {
        return PreferenceManager.getDefaultSharedPreferences(application)
                .getBoolean("auto_merge_over_network", true);
    }

    /**
     * Reads the "demo_mode" key, which resetDeviceConnectionSettings and
     * saveDeviceConnectcionSettings also use.
     */
    public boolean isShowTestSensors() {
        return PreferenceManager.getDefaultSharedPreferences(application)
                .getBoolean("demo_mode", false);
    }

    public boolean isTrainingMode() {
        return PreferenceManager.getDefaultSharedPreferences(application)
                .getBoolean("training_mode", false);
    }

    /**
     * Defaults to false. The toolbar getters default batwatch, geo tag, atak and lumify to false
     * and the rest to true, the same defaults saveDisplaySettings writes.
     */
    public boolean isToolbarShowBatWatchConnetion() {
        return PreferenceManager.getDefaultSharedPreferences(application)
                .getBoolean("show_toolbar_batwatch_connection_status", false);
    }

    public boolean isToolbarShowGeoTag() {
        return PreferenceManager.getDefaultSharedPreferences(application)
                .getBoolean("show_toolbar_geo_tag", false);
    }

    public boolean isToolbarShowAudio() {
        return PreferenceManager.getDefaultSharedPreferences(application)
                .getBoolean("show_toolbar_audio_recording", true);
    }

    public boolean isToolbarShowMedcard() {
        return PreferenceManager.getDefaultSharedPreferences(application)
                .getBoolean("show_toolbar_med_cards", true);
    }

    public boolean isToolbarShowMedTimer() {
        return PreferenceManager.getDefaultSharedPreferences(application)
                .getBoolean("show_toolbar_med_timer", true);
    }

    public boolean isToolbarShowNfcMeds() {
        return PreferenceManager.getDefaultSharedPreferences(application)
                .getBoolean("show_toolbar_nfc_meds", true);
    }

    public boolean isToolbarShowArchive() {
        return PreferenceManager.getDefaultSharedPreferences(application)
                .getBoolean("show_toolbar_patient_archive", true);
    }

    public boolean isToolbarShowAtak() {
        return PreferenceManager.getDefaultSharedPreferences(application)
                .getBoolean("show_toolbar_atak", false);
    }

    public boolean isToolbarShowLumify() {
        return PreferenceManager.getDefaultSharedPreferences(application)
                .getBoolean("show_toolbar_lumify", false);
    }

    public boolean isToolbarShowBrightness() {
        return PreferenceManager.getDefaultSharedPreferences(application)
                .getBoolean("show_toolbar_brightness", true);
    }

    public boolean isToolbarShowTeamLead() {
        return PreferenceManager.getDefaultSharedPreferences(application)
                .getBoolean("show_toolbar_team_lead", true);
    }

    /**
     * Defaults to true when the key has never been stored.
     */
    public boolean isNormalLandscapeMode() {
        return PreferenceManager.getDefaultSharedPreferences(application)
                .getBoolean("normal_landscape_mode", true);
    }

    /**
     * Toggles the stored layout flag. The first call on a fresh install reads the default true and
     * stores false.
     */
    public void changeHomescreenLayout() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(application);
        boolean linear = sharedPreferences.getBoolean("homescreen_linear_layout", true);
        // apply updates the in-memory value at once and writes to disk later, so
        // isHomescreenLayoutLinear sees the new value right after this call.
        sharedPreferences.edit().putBoolean("homescreen_linear_layout", !linear).apply();
    }

    public boolean isHomescreenLayoutLinear() {
        return PreferenceManager.getDefaultSharedPreferences(application)
                .getBoolean("homescreen_linear_layout", true);
    }

    /**
     * Builds the S-tab visibility set from ten flags, in the argument order of the ShowVitals
     * constructor. With nothing stored, avpu, hr, spo2, resp, bp and etco2 are true and pain,
     * temp, ibp and in/out are false, the same defaults as the second display line in
     * saveDisplaySettings.
     */
    public ShowVitals getShowSTabVitals() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(application);
        boolean avpu = sharedPreferences.getBoolean("show_avpu_s", true);
        boolean hr = sharedPreferences.getBoolean("show_hr_s", true);
        boolean spo2 = sharedPreferences.getBoolean("show_spo2_s", true);
        boolean resp = sharedPreferences.getBoolean("show_resp_s", true);
        boolean bp = sharedPreferences.getBoolean("show_bp_s", true);
        boolean pain = sharedPreferences.getBoolean("show_pain_s", false);
        boolean etco2 = sharedPreferences.getBoolean("show_etco2_s", true);
        boolean temp = sharedPreferences.getBoolean("show_temp_s", false);
        boolean ibp = sharedPreferences.getBoolean("show_ibp_s", false);
        boolean inOut = sharedPreferences.getBoolean("show_in_out_s", false);

        return new ShowVitals(avpu, hr, spo2, resp, bp, pain, etco2, temp, ibp, inOut);
    }

    /**
     * Registers for change callbacks at construction. SharedPreferences holds listeners only
     * weakly, so the instance must stay referenced elsewhere to keep receiving them.
     */
    public ZalroviaIO(Application app) {
        application = app;
        PreferenceManager.getDefaultSharedPreferences(application).registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * Parses the stored port string, for example "4849" to 4849. A non-numeric value, which a
     * reset from CSV can store, makes Integer.parseInt throw NumberFormatException.
     */
    public int getSharePort() {
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(application)
                .getString(SEND_PORT, "4849"));
    }

    /**
     * Defaults to true, so GPS counts as in use until the key is stored as false.
     */
    public boolean isUsingGps() {
        return PreferenceManager.getDefaultSharedPreferences(application)
                .getBoolean("using_gps",true);

    }

    /**
     * Returned as the stored string, default "8080", with no parsing.
     */
    public String getCotPort() {
        return PreferenceManager.getDefaultSharedPreferences(application)
                .getString("cot_port", "8080");

    }

    /**
     * Returns the roster parsed from the first ".csv" file in the Teams folder, in the order
     * listFiles gives. A file that cannot be opened is logged and the loop moves on to the next
     * one. A missing, empty or CSV-less folder gives an empty list.
     */
    public List<Pair<DD1380Info, AhltaT>> getTeamRoster() {
        File folder = new File(Environment.getExternalStorageDirectory(), "Zalrovia/Teams");
        // listFiles returns null when the folder does not exist or cannot be read, which is why
        // the null check comes before the length check.
        File[] files = folder.listFiles();
        if (files != null && files.length != 0) {

            for (File file : files) {
                if (file.getName().endsWith(".csv")) {
                    try {
                        FileInputStream fin = new FileInputStream(file);
                        TeamRosterReader teamRosterReader = new TeamRosterReader(fin);
                        // Returns from inside the loop, so only one CSV file is ever read even
                        // when several exist.
                        return teamRosterReader.read();
                    } catch (FileNotFoundException e) {
                        Log.e("File not found: ", e.getMessage());
                    }
                }
            }
            return new ArrayList<>();
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Picks the file the same way as getTeamRoster but returns the reader's readLines result
     * instead of the parsed pairs.
     */
    public List<String> getTeamRosterStrings() {
        File folder = new File(Environment.getExternalStorageDirectory(), "Zalrovia/Teams");
        File[] files = folder.listFiles();
        if (files != null && files.length != 0) {

            for (File file : files) {
                if (file.getName().endsWith(".csv")) {
                    try {
                        FileInputStream fin = new FileInputStream(file);
                        TeamRosterReader teamRosterReader = new TeamRosterReader(fin);
                        return teamRosterReader.readLines();
                    } catch (FileNotFoundException e) {
                        Log.e("File not found: ", e.getMessage());
                    }
                }
            }
            return new ArrayList<>();
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Reads CASEVAC.csv line by line into platforms. The first comma field becomes the first
     * argument, and the second field becomes the second argument, or "" when absent. For example
     * "A,B,C" gives ("A","B"), "A" gives ("A","") and an empty line gives ("",""). A missing file
     * is logged and yields an empty list.
     */
    public List<Casevac> getCasevacPlatforms() {
        File file = new File(Environment.getExternalStorageDirectory(), "Zalrovia/CASEVAC.csv");
        try {
            List<Casevac> platforms = new ArrayList<>();
            FileInputStream fin = new FileInputStream(file);
            Scanner scanner = new Scanner(fin);
            while (scanner.hasNextLine()) {
                String line = scanner.nextLine();
                // split(",") drops trailing empty fields, so a line "A," also yields a length of 1
                // and an empty second value.
                platforms.add(new Casevac(line.split(",")[0], line.split(",").length > 1 ? line.split(",")[1] : ""));
            }
            scanner.close();
            return platforms;
        } catch (FileNotFoundException e) {
            Log.e("File not found: ", e.getMessage());
            return new ArrayList<>();
        }
    }

    /**
     * Overwrites CASEVAC.csv with one "callsign,type" line per platform, the format
     * getCasevacPlatforms reads back. For example, two platforms give "A,X\nB,Y", and an empty
     * list writes an empty file.
     */
    public void savePlatforms(List<Casevac> platforms) {
        File file = new File(Environment.getExternalStorageDirectory(), "Zalrovia/CASEVAC.csv");
        if (!file.exists()) {
            // Creates the Zalrovia folder when the file is absent so that the FileOutputStream
            // below can create the file.
            file.getParentFile().mkdirs();
        }
        try {
            OutputStream fout = new FileOutputStream(file, false);
            String platformsString = "";
            for (Casevac platform : platforms) {
                platformsString += platform.getCallsign() + "," + platform.getType() + "\n";
            }
            // Drops the final newline so the file ends on the last record; the length check avoids
            // a substring error when the list is empty.
            if (platformsString.length() > 0) {
                platformsString = platformsString.substring(0, platformsString.length() - 1);
            }
            fout.write(platformsString.getBytes());
            fout.close();
        } catch (IOException e) {
            Log.e("Write error: ", e.getMessage());
        }

    }

    /**
     * Writes the rows as comma-joined lines to every ".csv" file in the Teams folder, not just the
     * first. If the folder has no files, an empty roster.csv is created first so there is a
     * target.
     */
    public void saveRoster(List<String[]> data) {
        File folder = new File(Environment.getExternalStorageDirectory(), "Zalrovia/Teams");
        File[] files = folder.listFiles();
        if (files == null || files.length == 0) {
            try {
                File file = new File(folder.getPath() + "/roster.csv");
                file.getParentFile().mkdirs();
                file.createNewFile();
                // Re-lists the folder after creation so the loop below sees the new roster.csv.
                files = folder.listFiles();
            } catch (IOException e) {
                Log.e("MAKE FILE", "Error " + e.getMessage());
            }
        }
        // Still null only when the folder could not be listed even after the creation attempt, so
        // there is nowhere to write.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.getName().endsWith(".csv")) {
                try {
                    OutputStream fout = new FileOutputStream(file, false);
                    String rosterString = "";
                    for(String[] line : data){
                        for(String datum: line){
                            rosterString += datum + ",";
                        }
                        // Each field is written with a trailing comma, and this replaces the last
                        // comma with a newline. For example, rows {"a","b"} and {"c"} build
                        // "a,b\nc\n" before the final newline is trimmed below.
                        rosterString = rosterString.substring(0,rosterString.length()-1) + "\n";
                    }
                    if (rosterString.length() > 0) {
                        rosterString = rosterString.substring(0, rosterString.length() - 1);
                    }
                    fout.write(rosterString.getBytes());
                    fout.close();
                } catch (IOException e) {
                    Log.e("Write error: ", e.getMessage());
                }
            }
        }
    }

    /**
     * Writes the report text to "<timestamp>exec_report.txt" under Post Processing/Exec Reports,
     * creating the folders first. The File is returned even when the write failed, which is only
     * logged.
     */
    public File writeExecReport(String execReportText, String timestamp) {
        File folder = new File(Environment.getExternalStorageDirectory(), "Zalrovia/Post Processing");
        File file = new File(folder.getPath() + "/Exec Reports/" + timestamp + "exec_report.txt");
        file.getParentFile().mkdirs();
        try {
            OutputStream fout = new FileOutputStream(file, false);
            fout.write(execReportText.getBytes());
            fout.close();
        } catch (IOException e) {
            Log.e("Write error: ", e.getMessage());
        }
        return file;
    }

    /**
     * Writes the same kind of text as a ".csv" under Patient Data but does not create that folder,
     * so it must already exist. Otherwise the open fails, is logged, and the Uri of the unwritten
     * file is still returned.
     */
    public Uri writeExecReportToZip(String execReportText, String timestamp) {
        File folder = new File(Environment.getExternalStorageDirectory(), "Zalrovia/Patient Data/");
        File file = new File(folder.getPath() + "/" + timestamp + "exec_report.csv");
        try {
            OutputStream fout = new FileOutputStream(file, false);
            fout.write(execReportText.getBytes());
            fout.close();
        } catch (IOException e) {
            Log.e("Write error: ", e.getMessage());
        }
        return Uri.fromFile(file);
    }

    /**
     * Lets listFiles filter to CSV files, then reads only files[0] with readAllData. Which file is
     * first depends on the listing order, and an absent or CSV-less folder gives an empty list.
     */
    public List<String[]> getTeamRosterWithBlood() {
        File folder = new File(Environment.getExternalStorageDirectory(), "Zalrovia/Teams");
        File[] files = folder.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return pathname.getName().endsWith(".csv");
            }
        });
        if (files != null && files.length != 0) {
            try {
                FileInputStream fin = new FileInputStream(files[0]);
                TeamRosterReader teamRosterReader = new TeamRosterReader(fin);
                return teamRosterReader.readAllData();
            } catch (FileNotFoundException e) {
                Log.e("File not found: ", e.getMessage());
                return new ArrayList<>();
            }
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Returns the id of a saved Wi-Fi configuration for the stored SSID, or -1 when no SSID is
     * stored. If a configuration already exists it is updated with the stored password; otherwise
     * a new one is added.
     */
    private int addOrUpdateNetwork() {
        // Try to either add or update a network
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(application);
        final String ssid = prefs.getString(SSID_KEY, null);
        // Check if SSID is set
        if (ssid == null)
            return -1;

        WifiManager wifiManager = ((WifiManager) application.getSystemService(Context.WIFI_SERVICE));
        // Turns Wi-Fi on when it is disabled before touching configurations. Other states, such as
        // enabling, are left as they are.
        if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_DISABLED) {
            wifiManager.setWifiEnabled(true);
        }

        WifiConfiguration conf = new WifiConfiguration();

        // WifiConfiguration expects a plain-text SSID and WPA passphrase wrapped in double quotes,
        // so "Home" is stored as "\"Home\"". An unset password becomes the quoted empty string.
        conf.SSID = "\"" + ssid + "\"";
        final String password = prefs.getString(PASS_KEY, "");
        conf.preSharedKey = "\"" + password + "\"";
        List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
        // getConfiguredNetworks can return null, so an empty list is used instead and the method
        // falls through to addNetwork.
        for (WifiConfiguration i : configuredNetworks != null ? configuredNetworks : new ArrayList<WifiConfiguration>()) {
            // Compares quoted forms, since saved configurations hold the SSID with its quotes.
            if (i.SSID != null && i.SSID.equals(conf.SSID)) {
                // Update the network
                conf.networkId = i.networkId;
                // Carrying over the existing networkId makes updateNetwork replace that entry
                // instead of adding a duplicate.
                wifiManager.updateNetwork(conf);
                return i.networkId;
            }
        }
        // Add this network since it is not configured already
        return wifiManager.addNetwork(conf);
    }

    public boolean isAutoSwitchWifi() {
        return PreferenceManager.getDefaultSharedPreferences(application)
                .getBoolean(AUTO_SWITCH_KEY, false);
    }

    public boolean connectToSpecifiedNetwork() {
        // -1 means no SSID is stored or addNetwork failed, so nothing is switched.
        int id = addOrUpdateNetwork();
        // Check that the save was successful
        if (id == -1)
            return false;

        // Check if we are already on the correct network
        WifiManager wifiManager = (WifiManager) application.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // When the current connection already has this network id, the result is true with no
        // reconnect.
        if (wifiInfo.getSSID() != null && wifiInfo.getNetworkId() == id) {
            return wifiInfo.getNetworkId() == id;
        } else {
            // If we are not, change the network
            wifiManager.enableNetwork(id, true);
            // enableNetwork with true disables the other networks; the disconnect and reconnect
            // then force the switch. true is returned without waiting for the connection to
            // complete.
            wifiManager.disconnect();
            wifiManager.reconnect();
            return true;
        }
    }

    /**
     * Stores the text of the LE or the normal Bluetooth string resource, which the two isScanFor*
     * methods compare against.
     */
    public void setScanForBluetoothLE(boolean bluetoothLE) {
        PreferenceManager.getDefaultSharedPreferences(application).edit()
                .putString(BLUETOOTH_CONNECTION_TYPE, bluetoothLE
                        ? application.getResources().getString(R.string.bluetooth_le)
                        : application.getResources().getString(R.string.normal_bluetooth))
                .apply();
    }

    /**
     * Defaults to the LE text, so an unset key reads as LE scanning. A stored value matching
     * neither resource text makes this and isScanForNormalBluetooth both false.
     */
    public boolean isScanForBluetoothLE() {
        return (PreferenceManager.getDefaultSharedPreferences(application).getString(BLUETOOTH_CONNECTION_TYPE,
                application.getResources().getString(R.string.bluetooth_le))
                .equals(application.getResources().getString(R.string.bluetooth_le)));
    }

    /**
     * Also defaults to the LE text, so this is false until the normal Bluetooth text is stored.
     */
    public boolean isScanForNormalBluetooth() {
        return (PreferenceManager.getDefaultSharedPreferences(application).getString(BLUETOOTH_CONNECTION_TYPE,
                application.getResources().getString(R.string.bluetooth_le))
                .equals(application.getResources().getString(R.string.normal_bluetooth)));
    }

    /**
     * Defaults to true; the key name contains a space.
     */
    public boolean isScanForWifi() {
        return PreferenceManager.getDefaultSharedPreferences(application).getBoolean(SCAN_FOR_WIFI_SENSORS, true);
    }

    /**
     * Each hasShown* getter defaults to false, so a tutorial counts as unseen until its setShown*
     * setter stores true.
     */
    public boolean hasShownFunctionBarTutorial() {
        return PreferenceManager.getDefaultSharedPreferences(application).getBoolean(HAS_SHOWN_FUNCTION_BAR_TUTORIAL, false);
    }

    public boolean hasShownMedCardTutorial() {
        return PreferenceManager.getDefaultSharedPreferences(application).getBoolean(HAS_SHOWN_MED_CARD_TUTORIAL, false);
    }

    public boolean hasShownPatientArchiveTutorial() {
        return PreferenceManager.getDefaultSharedPreferences(application).getBoolean(HAS_SHOWN_PATIENT_ARCHIVE_TUTORIAL, false);
    }

    public boolean hasShownTcccDocumentTutorial() {
        return PreferenceManager.getDefaultSharedPreferences(application).getBoolean(HAS_SHOWN_TCCC_DOCUMENT_TUTORIAL, false);
    }

    public boolean hasShownVitalsTrackingTutorial() {
        return PreferenceManager.getDefaultSharedPreferences(application).getBoolean(HAS_SHOWN_VITALS_TRACKING_TUTORIAL, false);
    }

    public void setShownFunctionBarTutorial(boolean shown) {
        PreferenceManager.getDefaultSharedPreferences(application)
                .edit().putBoolean(HAS_SHOWN_FUNCTION_BAR_TUTORIAL, shown).apply();
    }

    public void setShownMedCardTutorial(boolean shown) {
        PreferenceManager.getDefaultSharedPreferences(application)
                .edit().putBoolean(HAS_SHOWN_MED_CARD_TUTORIAL, shown).apply();
    }

    public void setShownPatientArchiveTutorial(boolean shown) {
        PreferenceManager.getDefaultSharedPreferences(application)
                .edit().putBoolean(HAS_SHOWN_PATIENT_ARCHIVE_TUTORIAL, shown).apply();
    }

    public void setShownTcccDocumentTutorial(boolean shown) {
        PreferenceManager.getDefaultSharedPreferences(application)
                .edit().putBoolean(HAS_SHOWN_TCCC_DOCUMENT_TUTORIAL, shown).apply();
    }

    public void setShownVitalsTrackingTutorial(boolean shown) {
        PreferenceManager.getDefaultSharedPreferences(application)
                .edit().putBoolean(HAS_SHOWN_VITALS_TRACKING_TUTORIAL, shown).apply();
    }

    /**
     * On the first call the Photos folder is created and an empty array returned; after that the
     * listing comes from getPhotos.
     */
    public String[] getZalroviaPhotos() {
        File directory = new File(Environment.getExternalStorageDirectory(), "Zalrovia/Photos");

        if (!directory.exists()) {
            directory.mkdirs();
            return new String[0];
        } else {
            return getPhotos();
        }
    }

    /**
     * Lists Photos one level deep in two passes: the first counts entries so the array can be
     * sized exactly, and the second fills it. For example, a.jpg plus a folder trip holding b.jpg
     * and c.jpg gives ["a.jpg","trip/b.jpg","trip/c.jpg"], in listing order.
     */
    private String[] getPhotos() {
        File dir = new File(Environment.getExternalStorageDirectory(), "Zalrovia/Photos");
        File[] files = dir.listFiles();

        // count the number of files and subfiles
        int numFiles = 0;
        // A subfolder counts as the number of names it contains, so an empty subfolder adds
        // nothing. Names inside it, including deeper folders, are counted but not entered.
        for (File file : files) {
            if (file.isDirectory())
                numFiles += file.list().length;
            else
                numFiles++;
        }

        // create an array to hold the file names
        String[] fileNames = new String[numFiles];
        int i = 0;

        // get the file names and put them in the array
        for (File file : files) {

            // check if the file is a directory
            if (file.isDirectory()) {

                // add the subfiles to the fileNames array
                for (String subfile : file.list()) {
                    // Subfolder entries are prefixed with the folder name so callers can build the
                    // path relative to Photos.
                    fileNames[i] = file.getName() + "/" + subfile;
                    i++;
                }
            }

            // check if it is a part of the top level
            else {
                fileNames[i] = file.getName();
                i++;
            }
        }

        return fileNames;
    }

    /**
     * Applies Default_Settings.csv by passing one Scanner through the five reset helpers in the
     * same order saveSettingsAsDefault writes them. Together they consume 20 lines: 6 vitals, 5
     * display, 4 network, 2 device and 3 misc. A missing line or a short row throws out of here,
     * after earlier helpers have already applied their sections. If the file is absent, a toast is
     * shown and nothing changes.
     */
    public void resetSettings() throws Exception {
        File csv = new File(Environment.getExternalStorageDirectory(), "Zalrovia/Default_Settings.csv");
        if (csv.exists()) {
            Scanner scanner = new Scanner(csv);

            try {
                resetVitalsSettings(scanner);
                resetDisplaySettings(scanner);
                resetNetworkSharingSettings(scanner);
                resetDeviceConnectionSettings(scanner);
                resetMiscellaneousSettings(scanner);
            } finally {
                // Closing in finally releases the file even when a helper throws partway through.
                scanner.close();
            }

        } else {
            Toast.makeText(application, "Default Settings File not Found", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Reads the six vitals lines. split with limit -1 keeps trailing empty fields, so "45,120,,"
     * yields four elements, and an empty value is stored rather than shifting the indexes.
     */
    private void resetVitalsSettings(Scanner scanner) throws Exception {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(application).edit();

        // First section contains measurement thresholds
        String[] thresholds = scanner.nextLine().split(",", -1);
        // Nine fields in the order saveVitalsSettings writes them; each threshold is stored as a
        // string.
        editor.putString("lower_hr_threshold", thresholds[0]);
        editor.putString("upper_hr_threshold", thresholds[1]);
        editor.putString("lower_spo2_threshold", thresholds[2]);
        editor.putString("lower_rr_threshold", thresholds[3]);
        editor.putString("upper_rr_threshold", thresholds[4]);
        editor.putString("lower_dp_threshold", thresholds[5]);
        editor.putString("upper_dp_threshold", thresholds[6]);
        editor.putString("lower_sp_threshold", thresholds[7]);
        editor.putString("upper_sp_threshold", thresholds[8]);

        // Second section contains measurement thresholds for paediatric patients
        thresholds = scanner.nextLine().split(",", -1);
        // Same nine-column layout as the adult row, written to the "_ped" keys.
        editor.putString("lower_hr_threshold_ped", thresholds[0]);
        editor.putString("upper_hr_threshold_ped", thresholds[1]);
        editor.putString("lower_spo2_threshold_ped", thresholds[2]);
        editor.putString("lower_rr_threshold_ped", thresholds[3]);
        editor.putString("upper_rr_threshold_ped", thresholds[4]);
        editor.putString("lower_dp_threshold_ped", thresholds[5]);
        editor.putString("upper_dp_threshold_ped", thresholds[6]);
        editor.putString("lower_sp_threshold_ped", thresholds[7]);
        editor.putString("upper_sp_threshold_ped", thresholds[8]);

        // Third section contains vital measurement sample time
        String[] sampleTimes = scanner.nextLine().split(",", -1);
        // Minutes then seconds, both kept as strings.
        editor.putString("vital_sample_minutes", sampleTimes[0]);
        editor.putString("vital_sample_seconds", sampleTimes[1]);

        // Fourth section contains vital sign alert settings
        String[] alertSettings = scanner.nextLine().split(",", -1);
        // Boolean.parseBoolean is true only for "true" in any letter case, so any other text,
        // including an empty field, stores false.
        editor.putBoolean("enable_alert_notifications", Boolean.parseBoolean(alertSettings[0]));
        editor.putBoolean("enable_hr_alert", Boolean.parseBoolean(alertSettings[1]));
        editor.putBoolean("enable_spo2_alert", Boolean.parseBoolean(alertSettings[2]));
        editor.putBoolean("enable_rr_alert", Boolean.parseBoolean(alertSettings[3]));
        editor.putBoolean("enable_bp_alert", Boolean.parseBoolean(alertSettings[4]));

        // Fifth section contains alert recurrence settings
        String[] alertRecurrenceSettings = scanner.nextLine().split(",", -1);
        editor.putBoolean("alert_recurrence", Boolean.parseBoolean(alertRecurrenceSettings[0]));
        // The interval stays a string, while the recurrence flag beside it is parsed as a boolean.
        editor.putString("alert_interval", alertRecurrenceSettings[1]);

        // Sixth section contains alert types
        String[] alertTypes = scanner.nextLine().split(",", -1);
        editor.putBoolean("alert_drop_down", Boolean.parseBoolean(alertTypes[0]));
        editor.putBoolean("alert_vibrate", Boolean.parseBoolean(alertTypes[1]));
        editor.putBoolean("alert_sound", Boolean.parseBoolean(alertTypes[2]));

        // One apply per helper commits that helper's keys together; an exception before this line
        // leaves the section unapplied.
        editor.apply();
    }

    /**
     * Reads five display lines, whose column orders must match saveDisplaySettings exactly.
     */
    private void resetDisplaySettings(Scanner scanner) throws Exception {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(application).edit();

        // First section contains display controls
        String[] displayControls = scanner.nextLine().split(",", -1);
        editor.putBoolean("show_hr", Boolean.parseBoolean(displayControls[0]));
        editor.putBoolean("show_os", Boolean.parseBoolean(displayControls[1]));
        editor.putBoolean("show_rr", Boolean.parseBoolean(displayControls[2]));
        editor.putBoolean("show_bp", Boolean.parseBoolean(displayControls[3]));
        editor.putBoolean("show_alerts_row", Boolean.parseBoolean(displayControls[4]));
        editor.putBoolean("show_altitude_row", Boolean.parseBoolean(displayControls[5]));
        editor.putBoolean("show_active_time", Boolean.parseBoolean(displayControls[6]));
        editor.putBoolean("show_tccc_button", Boolean.parseBoolean(displayControls[7]));
        editor.putBoolean("show_trends", Boolean.parseBoolean(displayControls[8]));
        editor.putBoolean("show_trade_off_row", Boolean.parseBoolean(displayControls[9]));

        // Second section contains S tab vitals settings
        String[] sTabVitalsControls = scanner.nextLine().split(",", -1);
        // Same ten keys as getShowSTabVitals, in the ShowVitals argument order.
        editor.putBoolean("show_avpu_s", Boolean.parseBoolean(sTabVitalsControls[0]));
        editor.putBoolean("show_hr_s", Boolean.parseBoolean(sTabVitalsControls[1]));
        editor.putBoolean("show_spo2_s", Boolean.parseBoolean(sTabVitalsControls[2]));
        editor.putBoolean("show_resp_s", Boolean.parseBoolean(sTabVitalsControls[3]));
        editor.putBoolean("show_bp_s", Boolean.parseBoolean(sTabVitalsControls[4]));
        editor.putBoolean("show_pain_s", Boolean.parseBoolean(sTabVitalsControls[5]));
        editor.putBoolean("show_etco2_s", Boolean.parseBoolean(sTabVitalsControls[6]));
        editor.putBoolean("show_temp_s", Boolean.parseBoolean(sTabVitalsControls[7]));
        editor.putBoolean("show_ibp_s", Boolean.parseBoolean(sTabVitalsControls[8]));
        editor.putBoolean("show_in_out_s", Boolean.parseBoolean(sTabVitalsControls[9]));

        // Third section contains title bar controls
        String[] titleBarControls = scanner.nextLine().split(",", -1);
        // The column order here differs from the getter order in the class but matches the third
        // line saveDisplaySettings writes. Each changed key fires the matching toolbar subject
        // through onSharedPreferenceChanged.
        editor.putBoolean("show_toolbar_batwatch_connection_status", Boolean.parseBoolean(titleBarControls[0]));
        editor.putBoolean("show_toolbar_geo_tag", Boolean.parseBoolean(titleBarControls[1]));
        editor.putBoolean("show_toolbar_audio_recording", Boolean.parseBoolean(titleBarControls[2]));
        editor.putBoolean("show_toolbar_patient_archive", Boolean.parseBoolean(titleBarControls[3]));
        editor.putBoolean("show_toolbar_med_timer", Boolean.parseBoolean(titleBarControls[4]));
        editor.putBoolean("show_toolbar_med_cards", Boolean.parseBoolean(titleBarControls[5]));
        editor.putBoolean("show_toolbar_team_lead", Boolean.parseBoolean(titleBarControls[6]));
        editor.putBoolean("show_toolbar_atak", Boolean.parseBoolean(titleBarControls[7]));
        editor.putBoolean("show_toolbar_lumify", Boolean.parseBoolean(titleBarControls[8]));
        editor.putBoolean("show_toolbar_brightness", Boolean.parseBoolean(titleBarControls[9]));

        // Fourth section contains notification controls
        String[] notificationControls = scanner.nextLine().split(",", -1);
        // The same keys as the SHOW_*_NOTICE constants.
        editor.putBoolean("show_geotag_notice", Boolean.parseBoolean(notificationControls[0]));
        editor.putBoolean("show_gallery_notice", Boolean.parseBoolean(notificationControls[1]));
        editor.putBoolean("show_vital_notice", Boolean.parseBoolean(notificationControls[2]));
        editor.putBoolean("show_document_notice", Boolean.parseBoolean(notificationControls[3]));

        // Fifth section contains handoff type
        String handoffType = scanner.nextLine();
        // The whole line is stored as-is, with no comma split, so any commas become part of the
        // value.
        editor.putString("handoff_type", handoffType);

        editor.apply();
    }

    /**
     * Reads four network lines and writes send_port, ssid, pass and cot_port, which the listener
     * and getSharePort react to.
     */
    private void resetNetworkSharingSettings(Scanner scanner) throws Exception {

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(application).edit();

        // First section contains network sharing controls
        String[] sharingControls = scanner.nextLine().split(",", -1);
        editor.putBoolean("send_patient_data", Boolean.parseBoolean(sharingControls[0]));
        editor.putBoolean("send_documentation", Boolean.parseBoolean(sharingControls[1]));
        editor.putBoolean("draw_sharing", Boolean.parseBoolean(sharingControls[2]));
        editor.putBoolean("display_network_patients", Boolean.parseBoolean(sharingControls[3]));
        // Stored unparsed, so getSharePort throws later if this field is not a number.
        editor.putString("send_port", sharingControls[4]);

        // Second section contains dd 1380 sharing settings
        String[] dd1380Sharing = scanner.nextLine().split(",", -1);
        // IP address and port are both kept as strings.
        editor.putString("dd1380_send_ip_address", dd1380Sharing[0]);
        editor.putString("dd1380_send_port", dd1380Sharing[1]);

        // Third section contains wifi control settings
        String[] wifiControls = scanner.nextLine().split(",", 3);
        // The wifi line is split with limit 3, so commas after the second one stay in the
        // password. For example, "true,Home,a,b" gives auto-switch true, SSID "Home" and password
        // "a,b". A line with fewer than three fields throws.
        editor.putBoolean("auto_switch_network", Boolean.parseBoolean(wifiControls[0]));
        editor.putString("ssid", wifiControls[1]);
        editor.putString("pass", wifiControls[2]);

        // Fourth section contains gps and cot sharing settings
        String[] gpsControls = scanner.nextLine().split(",", -1);
        // Stored with the CoT port in the same edit, so both change notifications follow the
        // apply.
        editor.putBoolean("using_gps",Boolean.parseBoolean(gpsControls[0]));
        editor.putString("cot_port", gpsControls[1]);
        editor.apply();
    }

    /**
     * Reads two device lines; the Bluetooth type is stored raw.
     */
    private void resetDeviceConnectionSettings(Scanner scanner) throws Exception {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(application).edit();

        // First section contains device connection controls
        String[] connectionControls = scanner.nextLine().split(",", -1);
        editor.putBoolean("demo_mode", Boolean.parseBoolean(connectionControls[0]));
        // The stored text must equal one of the two Bluetooth resource strings for
        // isScanForBluetoothLE or isScanForNormalBluetooth to recognise it.
        editor.putString("bluetooth_connection_type", connectionControls[1]);
        // The literal "wifi connect" equals SCAN_FOR_WIFI_SENSORS.
        editor.putBoolean("wifi connect", Boolean.parseBoolean(connectionControls[2]));
        editor.putBoolean("show_bluetooth_enable_dialog", Boolean.parseBoolean(connectionControls[3]));

        // Second section contains BatWatch controls
        String[] batwatchControls = scanner.nextLine().split(",", -1);
        editor.putBoolean("send_patients_to_batwatch", Boolean.parseBoolean(batwatchControls[0]));
        editor.putBoolean("launch_batwatch_in_altitude_mode", Boolean.parseBoolean(batwatchControls[1]));

        editor.apply();
    }

    /**
     * The first two lines each hold a single boolean and are not split; the third holds the
     * altitude flag and configuration.
     */
    private void resetMiscellaneousSettings(Scanner scanner) throws Exception {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(application).edit();

        // First section contains tutorial controls
        editor.putBoolean("tutorial_mode", Boolean.parseBoolean(scanner.nextLine()));

        // Second section contains training scenario controls
        editor.putBoolean("training_mode", Boolean.parseBoolean(scanner.nextLine()));

        // Third section contains altitude chamber settings
        String[] altitudeSettings = scanner.nextLine().split(",", -1);
        editor.putBoolean("is_altitude_chamber", Boolean.parseBoolean(altitudeSettings[0]));
        // The configuration is stored as a string and defaults, on save, to the
        // altitude_chamber_14 resource.
        editor.putString("altitude_configuration", altitudeSettings[1]);

        editor.apply();
    }

    /**
     * FileWriter truncates and rewrites Default_Settings.csv with the 20 lines resetSettings
     * expects. The Zalrovia folder is not created here, so the constructor throws when it does not
     * exist.
     */
    public void saveSettingsAsDefault() throws Exception {
        File csv = new File(Environment.getExternalStorageDirectory(), "Zalrovia/Default_Settings.csv");
        FileWriter fileWriter = new FileWriter(csv);

        // The order of these five calls must match the order in resetSettings, since sections are
        // found only by position.
        saveVitalsSettings(fileWriter);
        saveDisplaySettings(fileWriter);
        saveNetworkSharingSettings(fileWriter);
        saveDeviceConnectcionSettings(fileWriter);
        saveMiscellaneousSettings(fileWriter);

        // Close flushes the buffered text; until then the file may be incomplete.
        fileWriter.close();
    }

    /**
     * Writes six vitals lines. Each getter's default fills an unset key, so every row has all its
     * columns. Booleans concatenate as "true" or "false", which parseBoolean reads back.
     */
    private void saveVitalsSettings(FileWriter fileWriter) throws Exception {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(application);

        // First section will contain measurement thresholds
        String string = "";
        // With nothing stored, this row comes out as "45,120,90,10,30,51,111,90,160".
        string += preferences.getString("lower_hr_threshold", "45") + ",";
        string += preferences.getString("upper_hr_threshold", "120") + ",";
        string += preferences.getString("lower_spo2_threshold", "90") + ",";
        string += preferences.getString("lower_rr_threshold", "10") + ",";
        string += preferences.getString("upper_rr_threshold", "30") + ",";
        string += preferences.getString("lower_dp_threshold", "51") + ",";
        string += preferences.getString("upper_dp_threshold", "111") + ",";
        string += preferences.getString("lower_sp_threshold", "90") + ",";
        string += preferences.getString("upper_sp_threshold", "160") + "\n";
        fileWriter.write(string);

        // Second section will contain thresholds specific to paediatrics
        string = "";
        // Paediatric row in the same column order as the adult row above.
        string += preferences.getString("lower_hr_threshold_ped", "40") + ",";
        string += preferences.getString("upper_hr_threshold_ped", "90") + ",";
        string += preferences.getString("lower_spo2_threshold_ped", "88") + ",";
        string += preferences.getString("lower_rr_threshold_ped", "3") + ",";
        string += preferences.getString("upper_rr_threshold_ped", "12") + ",";
        string += preferences.getString("lower_dp_threshold_ped", "80") + ",";
        string += preferences.getString("upper_dp_threshold_ped", "90") + ",";
        string += preferences.getString("lower_sp_threshold_ped", "120") + ",";
        string += preferences.getString("upper_sp_threshold_ped", "140") + "\n";
        fileWriter.write(string);

        // Third section contains measurement sample time
        string = "";
        // Minutes then seconds; defaults give "0,5".
        string += preferences.getString("vital_sample_minutes", "0") + ",";
        string += preferences.getString("vital_sample_seconds", "5") + "\n";
        fileWriter.write(string);

        // Fourth section contains alert settings
        string = "";
        // Five alert flags in the order resetVitalsSettings reads them, all defaulting to true.
        string += preferences.getBoolean("enable_alert_notifications", true) + ",";
        string += preferences.getBoolean("enable_hr_alert", true) + ",";
        string += preferences.getBoolean("enable_spo2_alert", true) + ",";
        string += preferences.getBoolean("enable_rr_alert", true) + ",";
        string += preferences.getBoolean("enable_bp_alert", true) + "\n";
        fileWriter.write(string);

        // Fifth section contains alert recurrence settings
        string = "";
        // Recurrence flag then interval; defaults give "true,5".
        string += preferences.getBoolean("alert_recurrence", true) + ",";
        string += preferences.getString("alert_interval", "5") + "\n";
        fileWriter.write(string);

        // Sixth section contains alert types
        string = "";
        // Defaults give "false,true,false" for drop-down, vibrate and sound.
        string += preferences.getBoolean("alert_drop_down", false) + ",";
        string += preferences.getBoolean("alert_vibrate", true) + ",";
        string += preferences.getBoolean("alert_sound", false) + "\n";
        fileWriter.write(string);
    }

    /**
     * Writes five display lines whose defaults match the getters in the class, so saving an
     * untouched install records what the app already shows.
     */
    private void saveDisplaySettings(FileWriter fileWriter) throws Exception {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(application);

        // First line will contain shown vital signs on home page
        String string = "";
        // Ten home-screen flags, the same count and order as resetDisplaySettings' first section.
        string += preferences.getBoolean("show_hr", true) + ",";
        string += preferences.getBoolean("show_os", true) + ",";
        string += preferences.getBoolean("show_rr", false) + ",";
        string += preferences.getBoolean("show_bp", true) + ",";
        string += preferences.getBoolean("show_alerts_row", false) + ",";
        string += preferences.getBoolean("show_altitude_row", true) + ",";
        string += preferences.getBoolean("show_active_time", true) + ",";
        string += preferences.getBoolean("show_tccc_button", true) + ",";
        string += preferences.getBoolean("show_trends", false) + ",";
        string += preferences.getBoolean("show_trade_off_row", true) + "\n";
        fileWriter.write(string);

        // Second line will contain show S tab vitals
        string = "";
        // Same keys and defaults as getShowSTabVitals.
        string += preferences.getBoolean("show_avpu_s", true) + ",";
        string += preferences.getBoolean("show_hr_s", true) + ",";
        string += preferences.getBoolean("show_spo2_s", true) + ",";
        string += preferences.getBoolean("show_resp_s", true) + ",";
        string += preferences.getBoolean("show_bp_s", true) + ",";
        string += preferences.getBoolean("show_pain_s", false) + ",";
        string += preferences.getBoolean("show_etco2_s", true) + ",";
        string += preferences.getBoolean("show_temp_s", false) + ",";
        string += preferences.getBoolean("show_ibp_s", false) + ",";
        string += preferences.getBoolean("show_in_out_s", false) + "\n";
        fileWriter.write(string);

        // Third line will contain the title bar settings
        string = "";
        // Title-bar order: batwatch, geo tag, audio, archive, med timer, med cards, team lead,
        // atak, lumify, brightness.
        string += preferences.getBoolean("show_toolbar_batwatch_connection_status", false) + ",";
        string += preferences.getBoolean("show_toolbar_geo_tag", false) + ",";
        string += preferences.getBoolean("show_toolbar_audio_recording", true) + ",";
        string += preferences.getBoolean("show_toolbar_patient_archive", true) + ",";
        string += preferences.getBoolean("show_toolbar_med_timer", true) + ",";
        string += preferences.getBoolean("show_toolbar_med_cards", true) + ",";
        string += preferences.getBoolean("show_toolbar_team_lead", true) + ",";
        string += preferences.getBoolean("show_toolbar_atak", false) + ",";
        string += preferences.getBoolean("show_toolbar_lumify", false) + ",";
        string += preferences.getBoolean("show_toolbar_brightness", true) + "\n";
        fileWriter.write(string);

        // Fourth line will contain information on showing certain notifications
        string = "";
        // Four notice flags, ending in newline like every line before the last section of the
        // file.
        string += preferences.getBoolean("show_geotag_notice", false) + ",";
        string += preferences.getBoolean("show_gallery_notice", false) + ",";
        string += preferences.getBoolean("show_vital_notice", true) + ",";
        string += preferences.getBoolean("show_document_notice", true) + "\n";
        fileWriter.write(string);

        // Fifth line will contain handoff type
        string = preferences.getString("handoff_type", "SITV") + "\n";
        // A single value on its own line, which resetDisplaySettings reads without splitting.
        fileWriter.write(string);
    }

    /**
     * Writes four network lines; SSID and password are written in plain text.
     */
    private void saveNetworkSharingSettings(FileWriter fileWriter) throws Exception {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(application);

        // First line will contain network patient sharing settings
        String string = "";
        // Four sharing flags then the port string, five fields in all.
        string += preferences.getBoolean("send_patient_data", true) + ",";
        string += preferences.getBoolean("send_documentation", false) + ",";
        string += preferences.getBoolean("draw_sharing", true) + ",";
        string += preferences.getBoolean("display_network_patients", true) + ",";
        string += preferences.getString("send_port", "4849") + "\n";
        fileWriter.write(string);

        // Second line will contain dd 1380 sharing settings
        string = "";
        string += preferences.getString("dd1380_send_ip_address", "127.0.0.1") + ",";
        string += preferences.getString("dd1380_send_port", "8181") + "\n";
        fileWriter.write(string);

        // Third line will contain the wifi control settings
        string = "";
        // The SSID is written before the password so that the limit-3 split on reset gives any
        // extra commas to the password.
        string += preferences.getBoolean("auto_switch_network", false) + ",";
        string += preferences.getString("ssid", "") + ",";
        string += preferences.getString("pass", "") + "\n";
        fileWriter.write(string);

        // fourth line contains gps and cot sharing settings
        string = "";
        // GPS flag then CoT port; defaults give "true,8080".
        string += preferences.getBoolean("using_gps",true) + ",";
        string += preferences.getString("cot_port","8080") + "\n";
        fileWriter.write(string);


    }

    /**
     * Writes two device lines; the Bluetooth field defaults to the LE resource text, matching
     * isScanForBluetoothLE.
     */
    private void saveDeviceConnectcionSettings(FileWriter fileWriter) throws Exception {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(application);

        // First line will contain device connection settings
        String string = "";
        string += preferences.getBoolean("demo_mode", false) + ",";
        string += preferences.getString("bluetooth_connection_type", application.getString(R.string.bluetooth_le)) + ",";
        string += preferences.getBoolean("wifi connect", true) + ",";
        // Four fields; the reset side reads indexes 0 to 3 in this order.
        string += preferences.getBoolean("show_bluetooth_enable_dialog", true) + "\n";
        fileWriter.write(string);

        // Second line will contain BatWatch settings
        string = "";
        // Defaults give "true,false".
        string += preferences.getBoolean("send_patients_to_batwatch", true) + ",";
        string += preferences.getBoolean("launch_batwatch_in_altitude_mode", false) + "\n";
        fileWriter.write(string);
    }

    /**
     * Writes the last three lines: tutorial flag, training flag, then altitude flag and
     * configuration.
     */
    private void saveMiscellaneousSettings(FileWriter fileWriter) throws Exception {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(application);

        // First line will contain tutorial setting
        String string = "";
        // Single-value lines are read back whole by resetMiscellaneousSettings' nextLine calls.
        string += preferences.getBoolean("tutorial_mode", false) + "\n";
        fileWriter.write(string);

        // Second line will contain training mode setting
        string = "";
        string += preferences.getBoolean("training_mode", false) + "\n";
        fileWriter.write(string);

        // Third line will contain altitude chamber settings
        string = "";
        string += preferences.getBoolean("is_altitude_chamber", false) + ",";
        // No trailing newline on the final line; Scanner.nextLine still returns it when it is the
        // last line.
        string += preferences.getString("altitude_configuration", application.getString(R.string.altitude_chamber_14));
        fileWriter.write(string);
    }

    /**
     * Infers installation from getPackageInfo succeeding. It uses the given context rather than
     * the stored application, and NameNotFoundException maps to false.
     */
    public boolean isPackageInstalled(Context context, String packagename) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Defaults to false when never set.
     */
    public boolean isDemoOver() {
        return PreferenceManager.getDefaultSharedPreferences(application).getBoolean("demo_over", false);
    }

    public void setDemoOver(boolean demoOver) {
        PreferenceManager.getDefaultSharedPreferences(application).edit().putBoolean("demo_over", demoOver).apply();
    }

    /**
     * Returns -1 when no kill time has been stored, boxed as a Long.
     */
    public Long getKillTime() {
        return PreferenceManager.getDefaultSharedPreferences(application).getLong("kill_time", -1L);
    }

    /**
     * Stores the given time as-is; callers decide its unit and meaning.
     */
    public void setKillTime(long demoTime) {
        PreferenceManager.getDefaultSharedPreferences(application).edit().putLong("kill_time", demoTime).apply();
    }

}
