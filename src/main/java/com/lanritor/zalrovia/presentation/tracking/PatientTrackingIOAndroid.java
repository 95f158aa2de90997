/*
 * Stores the app's tracking settings in the default SharedPreferences and manages a per-patient
 * folder tree of pictures, recordings and PDF documents on external storage. Each getter reads its
 * key with a built-in default at call time, and each setter writes with apply or commit. A
 * preference listener registered in the constructor turns changes to the patient-sharing,
 * documentation-sharing and vital-sampling keys into emissions on three PublishSubjects. Every
 * per-patient path comes from getPatientDirectory, which joins the patient's creation date with
 * the last four characters of its unique id. The document, picture and filename helpers all extend
 * that path, so the existence checks and viewers find what the writers stored. The class also
 * raises alert notifications, vibrations and sounds, and launches viewers for folders and for the
 * newest PDF of a document type.
 */
package com.lanritor.zalrovia.presentation.tracking;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v4.content.FileProvider;

import zalrovia.batman.dd1380library.id.DD1380DocumentId;
import zalrovia.batman.dd1380library.id.PatientId;
import zalrovia.batman.patientlibrary.VitalThresholds;
import zalrovia.batman.patientlibrary.VitalThresholdsKt;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.domain.valueobject.DD1380VitalsRowHeaders;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaActivity;
import com.lanritor.zalrovia.presentation.patienttrends.MasterGraphQuadrantTypes;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Android side of PatientTrackingIO. Settings live in the default SharedPreferences, and files
 * live under "Zalrovia/" on external storage. Every getter reads preferences afresh, so it reflects
 * the latest write.
 */
public class PatientTrackingIOAndroid implements PatientTrackingIO {

    /**
     * Public preference keys for the trend graph's four quadrants. Each quadrant stores a type
     * name and a separate int index; getMasterGraphQuadrantTypes reads them together and
     * updateMasterGraphQuadrantTypes writes them together.
     */
    public static final String MASTER_GRAPH_BOTTOM_LEFT = "master_graph_bottom_left";
    public static final String MASTER_GRAPH_BOTTOM_LEFT_INDEX = "master_graph_bottom_left_index";
    public static final String MASTER_GRAPH_BOTTOM_RIGHT = "master_graph_bottom_right";
    public static final String MASTER_GRAPH_BOTTOM_RIGHT_INDEX = "master_graph_bottom_right_index";
    public static final String MASTER_GRAPH_TOP_LEFT = "master_graph_top_left";
    public static final String MASTER_GRAPH_TOP_LEFT_INDEX = "master_graph_top_left_index";
    public static final String MASTER_GRAPH_TOP_RIGHT = "master_graph_top_right";
    public static final String MASTER_GRAPH_TOP_RIGHT_INDEX = "master_graph_top_right_index";

    /**
     * Public keys for the rows shown on the DD1380 vitals grid. They hold booleans read in
     * getDD1380VitalsRowHeaders, where pain, IBP, in/out and temp default to hidden and the other
     * rows to shown.
     */
    public static final String SHOW_DD1380_AVPU = "show_avpu_s";
    public static final String SHOW_DD1380_BP = "show_bp_s";
    public static final String SHOW_DD1380_ETCO2 = "show_etco2_s";
    public static final String SHOW_DD1380_HR = "show_hr_s";
    public static final String SHOW_DD1380_IBP = "show_ibp_s";
    public static final String SHOW_DD1380_IN_OUT = "show_in_out_s";
    public static final String SHOW_DD1380_PAIN = "show_pain_s";
    public static final String SHOW_DD1380_RESP = "show_resp_s";
    public static final String SHOW_DD1380_SPO2 = "show_spo2_s";
    public static final String SHOW_DD1380_TEMP = "show_temp_s";

    /**
     * Context used for every preference, system service, resource and activity call. isLoggedIn
     * casts it to ZalroviaApplication, so it must be that application object or that call throws
     * ClassCastException.
     */
    final Context application;

    private List<String> patientsWithAlerts;

    /**
     * Kept in a field because SharedPreferences holds registered listeners only weakly; a listener
     * referenced nowhere else could be garbage collected and stop receiving changes.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener listener;



    private final String DEMO_MODE = "demo_mode";

    /**
     * Keys for the full-size patient card. Each getter supplies its own default, so a key missing
     * from the preferences file reads as that default rather than as false.
     */
    private final String SHOW_HR = "show_hr";
    private final String SHOW_OS = "show_os";
    private final String SHOW_RR = "show_rr";
    private final String SHOW_BP = "show_bp";
    private final String SHOW_ETCO2 = "show_etco2";
    private final String SHOW_ALERTS_ROW = "show_alerts_row";
    private final String SHOW_TIME = "show_active_time";
    private final String SHOW_TCCC_BUTTON = "show_tccc_button";
    private final String SHOW_TRENDS_ROW = "show_trends";
    private final String SHOW_HANDOFF_ROW = "show_trade_off_row";
    private final String SHOW_HEADER_ICONS = "show_header_icons";
    private final String SHOW_HEADER_TEXT = "show_header_text";
    private final String HANDOFF_TYPE = "handoff_type";

    /**
     * Condensed-card versions of the keys above, plus the grid column count. There are no
     * condensed icon or text keys; the condensed headers always report those two as false.
     */
    private final String SHOW_HR_CONDENSED = "show_hr_condensed";
    private final String SHOW_OS_CONDENSED = "show_os_condensed";
    private final String SHOW_RR_CONDENSED = "show_rr_condensed";
    private final String SHOW_BP_CONDENSED = "show_bp_condensed";
    private final String SHOW_ETCO2_CONDENSED = "show_etco2_condensed";
    private final String SHOW_ALERTS_ROW_CONDENSED = "show_alerts_row_condensed";
    private final String SHOW_TIME_CONDENSED = "show_active_time_condensed";
    private final String SHOW_TCCC_BUTTON_CONDENSED = "show_tccc_button_condensed";
    private final String SHOW_TRENDS_ROW_CONDENSED = "show_trends_condensed";
    private final String SHOW_HANDOFF_ROW_CONDENSED = "show_trade_off_row_condensed";
    private final String GRID_COUNT = "grid_count";

    private final String SHOW_GEOTAG_NOTICE = "show_geotag_notice";
    private final String SHOW_GALLERY_NOTICE = "show_gallery_notice";
    private final String SHOW_VITAL_NOTICE = "show_vital_notice";
    private final String SHOW_DOCUMENT_NOTICE = "show_document_notice";

    /**
     * Thresholds are stored as strings and parsed with Integer.parseInt on each read, so a stored
     * value that is not an integer makes the threshold getters throw NumberFormatException. The
     * _PED keys hold the pediatric set with the same layout, and neither set has an upper SPO2
     * key.
     */
    private final String LOWER_HR_THRESHOLD = "lower_hr_threshold";
    private final String UPPER_HR_THRESHOLD = "upper_hr_threshold";
    private final String LOWER_SPO2_THRESHOLD = "lower_spo2_threshold";
    private final String LOWER_RR_THRESHOLD = "lower_rr_threshold";
    private final String UPPER_RR_THRESHOLD = "upper_rr_threshold";
    private final String LOWER_DP_THRESHOLD = "lower_dp_threshold";
    private final String UPPER_DP_THRESHOLD = "upper_dp_threshold";
    private final String LOWER_SP_THRESHOLD = "lower_sp_threshold";
    private final String UPPER_SP_THRESHOLD = "upper_sp_threshold";
    private final String LOWER_ETCO2_THRESHOLD = "lower_etco2_threshold";
    private final String UPPER_ETCO2_THRESHOLD = "upper_etco2_threshold";

    private final String LOWER_HR_THRESHOLD_PED = "lower_hr_threshold_ped";
    private final String UPPER_HR_THRESHOLD_PED = "upper_hr_threshold_ped";
    private final String LOWER_SPO2_THRESHOLD_PED = "lower_spo2_threshold_ped";
    private final String LOWER_RR_THRESHOLD_PED = "lower_rr_threshold_ped";
    private final String UPPER_RR_THRESHOLD_PED = "upper_rr_threshold_ped";
    private final String LOWER_DP_THRESHOLD_PED = "lower_dp_threshold_ped";
    private final String UPPER_DP_THRESHOLD_PED = "upper_dp_threshold_ped";
    private final String LOWER_SP_THRESHOLD_PED = "lower_sp_threshold_ped";
    private final String UPPER_SP_THRESHOLD_PED = "upper_sp_threshold_ped";
    private final String LOWER_ETCO2_THRESHOLD_PED = "lower_etco2_threshold_ped";
    private final String UPPER_ETCO2_THRESHOLD_PED = "upper_etco2_threshold_ped";

    private final String ENABLE_ALERT_NOTIFICATINOS = "enable_alert_notifications";

    private final String ENABLE_HR_ALERT = "enable_hr_alert";
    private final String ENABLE_SPO2_ALERT = "enable_spo2_alert";
    private final String ENABLE_RR_ALERT = "enable_rr_alert";
    private final String ENABLE_BP_ALERT = "enable_bp_alert";

    /**
     * ALERT_INTERVAL holds minutes as a string that may include a fraction;
     * getAlertRecurenceInterval turns it into milliseconds.
     */
    private final String ALERT_RECURRENCE = "alert_recurrence";
    private final String ALERT_INTERVAL = "alert_interval";
    private final String ALERT_VIBERATE = "alert_vibrate";
    private final String ALERT_SOUND = "alert_sound";
    private final String ALERT_DROPDOWN = "alert_drop_down";

    private final String CALLSIGN = "callsign";

    private final String SEND_PATIENT_DATA = "send_patient_data";

    /**
     * TALDERA_ID holds a long, and getTalderaNetworkId treats the value 5 as unset.
     */
    private final String SEND_TALDERA = "send_taldera";
    private final String TALDERA_ID = "taldera_id";

    private final String DISPLAY_NETWORK_PATIENTS = "display_network_patients";

    private final String SEND_DOCUMENTATION = "send_documentation";
    private final String DRAW_SHARING = "draw_sharing";

    private final String BLUETOOTH_NETWORKING = "bluetooth_networking";
    private final String WIFI_NETWORKING = "wifi_networking";
    private final String TCP_NETWORKING = "tcp_networking";
    private final String UDP_NETWORKING = "udp_networking";
    private final String TALDERA_DIRECT_SEND = "taldera_direct_send";
    private final String DIRECT_USER_ID = "direct_user_id";
    private final String TCP_SHARING_IP = "tcp_sharing_ip";

    /**
     * The vital sampling period is split into a minutes string and a seconds string. A change to
     * either one fires vitalLoggingIntervalChangedSubject through the constructor's listener.
     */
    private final String VITAL_SAMPLE_MIN = "vital_sample_minutes";
    private final String VITAL_SAMPLE_SEC = "vital_sample_seconds";

    private final String RECORDING_STATUS = "recording_status";

    private final String SHOW_TEAM_LEAD_DIALOG_AGAIN = "show_team_lead_dialog_again";

    private final String SHOW_DRAW_VIEW_LABELS = "show_draw_view_labels";
    private final String DRAW_FREEFORM = "draw_freeform";

    /**
     * SIGNS_AND_SYMPOTOMS_FLOATING_ID holds one document id at most; setting a new id replaces the
     * old one.
     */
    private final String SIGNS_AND_SYMPOTOMS_FLOATING = "signs_and_symptoms_floating";
    private final String SIGNS_AND_SYMPOTOMS_FLOATING_ID = "signs_and_symptoms_floating_id";

    private final String SEND_PORT = "send_port";

    /**
     * Id for the next alert notification, raised after each notify so each alert gets its own id
     * and does not replace an earlier one. A new instance starts again at 10000.
     */
    private int notificationId = 10000;

    /**
     * PublishSubjects replay nothing. A subscriber sees only changes made after it subscribes, so
     * it should read isBroadcastPatientsEnabled or isBroadcastDocumentationEnabled first to get
     * the current value.
     */
    public PublishSubject<Boolean> broadcastPatientsSubject = PublishSubject.create();

    public PublishSubject<Boolean> broadcastDocumentationSubject = PublishSubject.create();

    /**
     * Emits true on every change to the sampling minutes or seconds. The emission carries no
     * value, so subscribers must read getTrendVitalIntervalMilliseconds again to get the new
     * period.
     */
    private PublishSubject<Boolean> vitalLoggingIntervalChangedSubject = PublishSubject.create();

    /**
     * Constructing this class registers the preference listener and creates the Zalrovia folder tree
     * as side effects.
     */
    public PatientTrackingIOAndroid(Context application) {
        this.application = application;
        patientsWithAlerts = new ArrayList<>();

        // This listener is the only path from preference writes to the subjects. SharedPreferences
        // calls it once for each changed key, so one commit that changes several keys produces
        // several calls.
        listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {

                // Turning patient sharing on or off also sets the network-patient display to the
                // same value. That second write calls this listener again with
                // DISPLAY_NETWORK_PATIENTS, which no branch here matches, so it does not loop.
                if (key.equals(SEND_PATIENT_DATA)) {
                    Boolean broadcasting = prefs.getBoolean(key, false);
                    broadcastPatientsSubject.onNext(broadcasting);

                    prefs.edit().putBoolean(DISPLAY_NETWORK_PATIENTS, broadcasting).apply();
                }

                // The value is read with a default of false, while isBroadcastDocumentationEnabled
                // reads the same key with a default of true.
                if(key.equals(SEND_DOCUMENTATION)) {
                    Boolean broadcasting = prefs.getBoolean(key, false);
                    broadcastDocumentationSubject.onNext(broadcasting);
                }

                if (key.equals(ENABLE_ALERT_NOTIFICATINOS)) {

                }

                // Both keys fire the same signal, so a single commit that edits both minutes and
                // seconds emits twice.
                if(key.equals(VITAL_SAMPLE_MIN) || key.equals(VITAL_SAMPLE_SEC)) {
                    vitalLoggingIntervalChangedSubject.onNext(true);
                }

            }
        };

        // Registered on the same default preferences that every getter reads, so any editor
        // writing to that file reaches the listener. The folder tree is built only after the
        // listener is in place.
        PreferenceManager.getDefaultSharedPreferences(application).registerOnSharedPreferenceChangeListener(listener);
        generateZalroviaDirectories();
    }

    /**
     * Hot stream of the patient-sharing flag. It emits only on changes, as the field note
     * explains.
     */
    @Override
    public Observable<Boolean> broadcastPatientsEnabled() {
        return broadcastPatientsSubject;
    }

    public Observable<Boolean> broadcastDocumentationEnabled() {
        return broadcastDocumentationSubject;
    }

    /**
     * Signal-only stream; the new interval must be read back from preferences after each emission.
     */
    public Observable<Boolean> onVitalLoggingIntervalChanged() {
        return vitalLoggingIntervalChangedSubject;
    }

    /**
     * Builds the adult thresholds from the stored strings, falling back field by field to the
     * library's adult defaults. Each default is turned into a string so it goes through the same
     * parseInt as a stored value; for example, with no LOWER_HR_THRESHOLD stored, the low heart
     * rate is the default's getLowHr(). The (int) cast on the ETCO2 defaults keeps a decimal point
     * out of the string, since Integer.parseInt would reject one.
     */
    @Override
    public VitalThresholds getAdultThresholds() {
        VitalThresholds defaults = VitalThresholdsKt.createAdultThresholds();

        // Arguments are positional and follow the constructor's order: low/high HR, low SPO2 only,
        // low/high resp, low/high SP, then low/high DP, then low/high ETCO2. Note that the SP and
        // DP keys map to the Bps and Bpd getters.
        return new VitalThresholds(
                Integer.parseInt(prefs().getString(LOWER_HR_THRESHOLD, "" + defaults.getLowHr())),
                Integer.parseInt(prefs().getString(UPPER_HR_THRESHOLD, "" + defaults.getHighHr())),
                Integer.parseInt(prefs().getString(LOWER_SPO2_THRESHOLD, "" + defaults.getLowSpo2())),
                Integer.parseInt(prefs().getString(LOWER_RR_THRESHOLD, "" + defaults.getLowResp())),
                Integer.parseInt(prefs().getString(UPPER_RR_THRESHOLD, "" + defaults.getHighResp())),
                Integer.parseInt(prefs().getString(LOWER_SP_THRESHOLD, "" + defaults.getLowBps())),
                Integer.parseInt(prefs().getString(UPPER_SP_THRESHOLD, "" + defaults.getHighBps())),
                Integer.parseInt(prefs().getString(LOWER_DP_THRESHOLD, "" + defaults.getLowBpd())),
                Integer.parseInt(prefs().getString(UPPER_DP_THRESHOLD, "" + defaults.getHighBpd())),
                Integer.parseInt(prefs().getString(LOWER_ETCO2_THRESHOLD, "" + (int) defaults.getLowEtco2())),
                Integer.parseInt(prefs().getString(UPPER_ETCO2_THRESHOLD, "" + (int) defaults.getHighEtco2()))
        );
    }

    /**
     * Same as getAdultThresholds but uses the _PED keys and the library's pediatric defaults. The
     * two sets share no keys, so editing one never changes the other.
     */
    @Override
    public VitalThresholds getPedThresholds() {
        VitalThresholds defaults = VitalThresholdsKt.createPedThresholds();

        return new VitalThresholds(
                Integer.parseInt(prefs().getString(LOWER_HR_THRESHOLD_PED, "" + defaults.getLowHr())),
                Integer.parseInt(prefs().getString(UPPER_HR_THRESHOLD_PED, "" + defaults.getHighHr())),
                Integer.parseInt(prefs().getString(LOWER_SPO2_THRESHOLD_PED, "" + defaults.getLowSpo2())),
                Integer.parseInt(prefs().getString(LOWER_RR_THRESHOLD_PED, "" + defaults.getLowResp())),
                Integer.parseInt(prefs().getString(UPPER_RR_THRESHOLD_PED, "" + defaults.getHighResp())),
                Integer.parseInt(prefs().getString(LOWER_SP_THRESHOLD_PED, "" + defaults.getLowBps())),
                Integer.parseInt(prefs().getString(UPPER_SP_THRESHOLD_PED, "" + defaults.getHighBps())),
                Integer.parseInt(prefs().getString(LOWER_DP_THRESHOLD_PED, "" + defaults.getLowBpd())),
                Integer.parseInt(prefs().getString(UPPER_DP_THRESHOLD_PED, "" + defaults.getHighBpd())),
                Integer.parseInt(prefs().getString(LOWER_ETCO2_THRESHOLD_PED, "" + (int) defaults.getLowEtco2())),
                Integer.parseInt(prefs().getString(UPPER_ETCO2_THRESHOLD_PED, "" + (int) defaults.getHighEtco2()))
        );
    }

    /**
     * Delegates to the application object; see the cast note on the application field.
     */
    public boolean isLoggedIn() {
        return ((ZalroviaApplication) application).isLoggedIn();
    }

    @Override
    public boolean isTrainingMode() {
        // Reads a literal key that has no constant; defaults to false.
        return PreferenceManager.getDefaultSharedPreferences(application).getBoolean("training_mode", false);
    }

    /**
     * Full-card visibility flags. Respiration, notices and trends start hidden and the rest start
     * shown; updateVitalHeaders writes all of them at once.
     */
    @Override
    public boolean isShowHeartRate() {
        return PreferenceManager.getDefaultSharedPreferences(application).getBoolean(SHOW_HR, true);
    }

    @Override
    public boolean isShowOxygenSaturation() {
        return PreferenceManager.getDefaultSharedPreferences(application).getBoolean(SHOW_OS, true);
    }

    @Override
    public boolean isShowRespirationRate() {
        return PreferenceManager.getDefaultSharedPreferences(application).getBoolean(SHOW_RR, false);
    }

    @Override
    public boolean isShowBloodPressure() {
        return PreferenceManager.getDefaultSharedPreferences(application).getBoolean(SHOW_BP, true);
    }

    @Override
    public boolean isShowEtco2() {
        return PreferenceManager.getDefaultSharedPreferences(application).getBoolean(SHOW_ETCO2, true);
    }

    @Override
    public boolean isShowNoticesRow() {
        return PreferenceManager.getDefaultSharedPreferences(application).getBoolean(SHOW_ALERTS_ROW, false);
    }

    @Override
    public boolean isShowTcccButton() {
        return PreferenceManager.getDefaultSharedPreferences(application).getBoolean(SHOW_TCCC_BUTTON, true);
    }

    @Override
    public boolean isShowActiveTime() {
        return PreferenceManager.getDefaultSharedPreferences(application).getBoolean(SHOW_TIME, true);
    }

    @Override
    public boolean isShowTrendsRow() {
        return PreferenceManager.getDefaultSharedPreferences(application).getBoolean(SHOW_TRENDS_ROW, false);
    }

    @Override
    public boolean isShowHandoffRow() {
        return PreferenceManager.getDefaultSharedPreferences(application).getBoolean(SHOW_HANDOFF_ROW, true);
    }

    @Override
    public boolean isShowHeaderIcons() {
        return PreferenceManager.getDefaultSharedPreferences(application).getBoolean(SHOW_HEADER_ICONS, true);
    }

    @Override
    public boolean isShowHeaderText() {
        return PreferenceManager.getDefaultSharedPreferences(application).getBoolean(SHOW_HEADER_TEXT, true);
    }

    /**
     * Condensed defaults: only heart rate and oxygen saturation start shown, and every other
     * condensed flag defaults to false.
     */
    public boolean isShowHeartRateCondensed() {
        return PreferenceManager.getDefaultSharedPreferences(application).getBoolean(SHOW_HR_CONDENSED, true);
    }

    public boolean isShowOxygenSaturationCondensed() {
        return PreferenceManager.getDefaultSharedPreferences(application).getBoolean(SHOW_OS_CONDENSED, true);
    }

    public boolean isShowRespirationRateCondensed() {
        return PreferenceManager.getDefaultSharedPreferences(application).getBoolean(SHOW_RR_CONDENSED, false);
    }

    public boolean isShowBloodPressureCondensed() {
        return PreferenceManager.getDefaultSharedPreferences(application).getBoolean(SHOW_BP_CONDENSED, false);
    }

    public boolean isShowEtco2Condensed() {
        return PreferenceManager.getDefaultSharedPreferences(application).getBoolean(SHOW_ETCO2_CONDENSED, false);
    }

    public boolean isShowNoticesRowCondensed() {
        return PreferenceManager.getDefaultSharedPreferences(application).getBoolean(SHOW_ALERTS_ROW_CONDENSED, false);
    }

    public boolean isShowTcccButtonCondensed() {
        return PreferenceManager.getDefaultSharedPreferences(application).getBoolean(SHOW_TCCC_BUTTON_CONDENSED, false);
    }

    public boolean isShowActiveTimeCondensed() {
        return PreferenceManager.getDefaultSharedPreferences(application).getBoolean(SHOW_TIME_CONDENSED, false);
    }

    public boolean isShowTrendsRowCondensed() {
        return PreferenceManager.getDefaultSharedPreferences(application).getBoolean(SHOW_TRENDS_ROW_CONDENSED, false);
    }

    public boolean isShowHandoffRowCondensed() {
        return PreferenceManager.getDefaultSharedPreferences(application).getBoolean(SHOW_HANDOFF_ROW_CONDENSED, false);
    }

    /**
     * Returns a fresh editor on each call. Its changes take effect only when the caller applies or
     * commits it.
     */
    private SharedPreferences.Editor editor() {
        return PreferenceManager.getDefaultSharedPreferences(application).edit();
    }

    /**
     * The same default preferences instance that the other methods read directly.
     */
    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(application);
    }

    /**
     * True when the stored handoff type is exactly "SITV", and also when none is stored. Any other
     * stored value gives false.
     */
    @Override
    public boolean isShowSITV() {
        return PreferenceManager.getDefaultSharedPreferences(application).getString(HANDOFF_TYPE, "SITV").equals("SITV");
    }

    /**
     * The port is stored as a string and defaults to 4849; a value that is not numeric throws
     * NumberFormatException.
     */
    @Override
    public int getSharePort() {
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(application).getString(SEND_PORT, "4849"));
    }

    /**
     * With the defaults of 0 minutes and 5 seconds, the sampling period is five seconds.
     */
    public int getVitalsMinutes() {
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(application).getString(VITAL_SAMPLE_MIN, "0"));
    }

    public int getVitalsSeconds() {
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(application).getString(VITAL_SAMPLE_SEC, "5"));
    }

    /**
     * Adds minutes and seconds into whole seconds, then scales to milliseconds. For example,
     * minutes "2" and seconds "30" give 150 seconds and 150000 ms, and the defaults give 5000 ms.
     */
    @Override
    public long getTrendVitalIntervalMilliseconds() {
        int seconds = (getVitalsMinutes() * 60) + getVitalsSeconds();
        return seconds * 1000;
    }

    /**
     * Master switch for alert notifications. The per-vital switches below have their own keys and
     * are all on by default.
     */
    @Override
    public boolean isAlertNotifications() {
        return PreferenceManager.getDefaultSharedPreferences(application).getBoolean(ENABLE_ALERT_NOTIFICATINOS, true);
    }

    public boolean isEnableHeartRateAlert() {
        return PreferenceManager.getDefaultSharedPreferences(application).getBoolean(ENABLE_HR_ALERT, true);
    }

    public boolean isEnableOxygenSaturationAlert() {
        return PreferenceManager.getDefaultSharedPreferences(application).getBoolean(ENABLE_SPO2_ALERT, true);
    }

    public boolean isEnableRespirationRateAlert() {
        return PreferenceManager.getDefaultSharedPreferences(application).getBoolean(ENABLE_RR_ALERT, true);
    }

    public boolean isEnabledBloodPressureAlert() {
        return PreferenceManager.getDefaultSharedPreferences(application).getBoolean(ENABLE_BP_ALERT, true);
    }

    /**
     * Chooses whether alerts repeat; the spacing comes from getAlertRecurenceInterval.
     */
    @Override
    public boolean isAlertRecurrence() {
        return PreferenceManager.getDefaultSharedPreferences(application).getBoolean(ALERT_RECURRENCE, true);
    }

    @Override
    public boolean isDD1380DrawSharing() {
        return PreferenceManager.getDefaultSharedPreferences(application).getBoolean(DRAW_SHARING, true);
    }

    /**
     * Stays true until this setter stores false, and then isShowDialogAgain returns false.
     */
    @Override
    public void setShowDialogAgain(boolean show) {
        PreferenceManager.getDefaultSharedPreferences(application).edit().putBoolean(SHOW_TEAM_LEAD_DIALOG_AGAIN, show).apply();
    }

    @Override
    public boolean isShowDialogAgain() {
        return PreferenceManager.getDefaultSharedPreferences(application).getBoolean(SHOW_TEAM_LEAD_DIALOG_AGAIN, true);
    }

    /**
     * Reads the key that the listener also writes when patient sharing changes. Toggling sharing
     * therefore overwrites whatever setShowNetworkPatients stored last.
     */
    @Override
    public boolean isShowAllPatients() {
        return PreferenceManager.getDefaultSharedPreferences(application).getBoolean(DISPLAY_NETWORK_PATIENTS, false);
    }

    @Override
    public void setShowNetworkPatients(Boolean show) {
        PreferenceManager.getDefaultSharedPreferences(application).edit().putBoolean(DISPLAY_NETWORK_PATIENTS, show).apply();
    }

    @Override
    public boolean isBluetoothLanNetworking() {
        return PreferenceManager.getDefaultSharedPreferences(application).getBoolean(BLUETOOTH_NETWORKING, false);
    }

    @Override
    public boolean isWifiLanNetworking() {
        return PreferenceManager.getDefaultSharedPreferences(application).getBoolean(WIFI_NETWORKING, false);
    }

    @Override
    public boolean isTcpNetworking() {
        return PreferenceManager.getDefaultSharedPreferences(application).getBoolean(TCP_NETWORKING, false);
    }

    /**
     * The TCP and UDP switches are written with apply, so the new value is visible to the getters
     * at once while the disk write finishes later.
     */
    @Override
    public void setTcpNetworking(boolean enabled) {
        PreferenceManager.getDefaultSharedPreferences(application).edit().putBoolean(TCP_NETWORKING, enabled).apply();
    }

    @Override
    public boolean isUdpNetworking() {
        return PreferenceManager.getDefaultSharedPreferences(application).getBoolean(UDP_NETWORKING, false);
    }

    @Override
    public void setUdpNetworking(boolean enabled) {
        PreferenceManager.getDefaultSharedPreferences(application).edit().putBoolean(UDP_NETWORKING, enabled).apply();
    }

    @Override
    public boolean isTalderaDirectSend() {
        return PreferenceManager.getDefaultSharedPreferences(application).getBoolean(TALDERA_DIRECT_SEND, false);
    }

    /**
     * Defaults to true. Changes to this key drive broadcastPatientsSubject.
     */
    @Override
    public boolean isBroadcastPatientsEnabled() {
        return PreferenceManager.getDefaultSharedPreferences(application).getBoolean(SEND_PATIENT_DATA, true);
    }

    @Override
    public boolean isTalderaNetworkEnabled() {
        return PreferenceManager.getDefaultSharedPreferences(application).getBoolean(SEND_TALDERA, false);
    }

    @Override
    public void setTalderaNetworkEnabled(boolean enabled) {
        PreferenceManager.getDefaultSharedPreferences(application).edit().putBoolean(SEND_TALDERA, enabled).apply();
    }

    /**
     * Returns the stored network id and creates one the first time it is asked for.
     */
    @Override
    public long getTalderaNetworkId() {

        long id = PreferenceManager.getDefaultSharedPreferences(application).getLong(TALDERA_ID, 5);

        // 5 is the unset marker; pick and store a random id on first use
        if (id == 5) {
            Random rand = new Random();
            // nextInt(1000000) yields 0 to 999999, so the stored id falls between 1 and 1000000.
            id = rand.nextInt(1000000) + 1;

            // Written with apply, which updates the in-memory preferences at once, so later calls
            // in this process read the new id before it reaches disk.
            setTalderaNetworkId(id);
        }

        return id;
    }

    @Override
    public void setDirectUserId(long userId) {
        PreferenceManager.getDefaultSharedPreferences(application).edit().putLong(DIRECT_USER_ID, userId).apply();
    }

    /**
     * Defaults to 0 when no direct user id has been stored.
     */
    @Override
    public long getDirectUserId() {
        return PreferenceManager.getDefaultSharedPreferences(application).getLong(DIRECT_USER_ID, 0L);
    }

    @Override
    public void setTcpSharingIp(String ip) {
        PreferenceManager.getDefaultSharedPreferences(application).edit().putString(TCP_SHARING_IP, ip).apply();
    }

    @Override
    public String getTcpSharingIp() {
        // Defaults to an empty string when no address has been stored.
        return PreferenceManager.getDefaultSharedPreferences(application).getString(TCP_SHARING_IP, "");
    }

    @Override
    public void setTalderaNetworkId(long id) {
        PreferenceManager.getDefaultSharedPreferences(application).edit().putLong(TALDERA_ID, id).apply();
    }

    @Override
    public boolean isBroadcastDocumentationEnabled() {
        return PreferenceManager.getDefaultSharedPreferences(application).getBoolean(SEND_DOCUMENTATION, true);
    }

    /**
     * The callsign goes into every generated document filename. Changing it between saves changes
     * later names but not the version checks, which match only the filename suffix.
     */
    @Override
    public String getCallsign() {
        return PreferenceManager.getDefaultSharedPreferences(application).getString(CALLSIGN, "");
    }

    /**
     * Minutes are parsed as a float, so fractions work: "1.5" gives 90000 ms and the default "5"
     * gives 300000 ms. The cast to long truncates after scaling.
     */
    @Override
    public long getAlertRecurenceInterval() {

        float min = Float.parseFloat(PreferenceManager.getDefaultSharedPreferences(application).getString(ALERT_INTERVAL, "5"));

        return (long) (60000.0F * min);
    }

    /**
     * The pattern lists off and on times in ms, starting with off: no delay, buzz 250, pause 250,
     * buzz 250, pause 250, which gives two pulses. The repeat index of -1 plays it once.
     */
    public void playVibrateAlert() {
        Vibrator v = (Vibrator) application.getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(new long[]{0, 250, 250, 250, 250}, -1);
    }

    /**
     * Each call creates its own MediaPlayer, so overlapping alerts play together. The completion
     * listener releases each player once its clip ends.
     */
    public void playSoundAlert() {
        MediaPlayer mp = MediaPlayer.create(application, R.raw.new_notification);
        mp.setOnCompletionListener(player -> player.release());
        mp.start();
    }

    @Override
    public boolean isAlertVibrateEnabled() {
        return PreferenceManager.getDefaultSharedPreferences(application).getBoolean(ALERT_VIBERATE, true);
    }

    /**
     * These three alert setters use commit, which writes synchronously on the calling thread,
     * unlike the apply used by the other setters; its boolean result is ignored.
     */
    @Override
    public void setAlertVibrate(boolean enabled) {
        PreferenceManager.getDefaultSharedPreferences(application).edit().putBoolean(ALERT_VIBERATE, enabled).commit();
    }

    @Override
    public boolean isAlertSoundEnabled() {
        return PreferenceManager.getDefaultSharedPreferences(application).getBoolean(ALERT_SOUND, false);
    }

    @Override
    public void setAlertSound(boolean enabled) {
        PreferenceManager.getDefaultSharedPreferences(application).edit().putBoolean(ALERT_SOUND, enabled).commit();
    }

    @Override
    public boolean isDropDownNotification() {
        return PreferenceManager.getDefaultSharedPreferences(application).getBoolean(ALERT_DROPDOWN, false);
    }

    @Override
    public void setAlertDropDown(boolean enabled) {
        PreferenceManager.getDefaultSharedPreferences(application).edit().putBoolean(ALERT_DROPDOWN, enabled).commit();
    }

    @Override
    public void createPatientSessionDirectory() {
        // Uses the same MM-dd-yyyy pattern as getPatientDirectory. mkdirs also creates
        // "Zalrovia/Patient Data" if it is missing.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy");
        String date = dateFormat.format(Calendar.getInstance().getTime());
        File patientDir = new File(Environment.getExternalStorageDirectory(), "Zalrovia/Patient Data/" + date);
        patientDir.mkdirs();
    }

    /**
     * mkdir creates only the last path element. The patient folder appears only if the date folder
     * for the patient's creation day already exists, and Pictures only after the patient folder,
     * which is why they run in this order. A failed mkdir returns false and throws nothing.
     */
    @Override
    public void createDirectoryForPatient(PatientId id) {
        File patientDir = new File(getPatientDirectory(id.getUnique(), id.getCreated()));
        File patientPicturesDir = new File(getPatientPicturesDirectory(id.getUnique(), id.getCreated()));

        patientDir.mkdir();
        patientPicturesDir.mkdir();

    }

    /**
     * Looks for the given version among the names in the patient's DD1380 folder. The version
     * comes from documentId, whatever the filename's time or callsign.
     */
    @Override
    public boolean doesDD1380VersionExist(PatientId id, DD1380DocumentId documentId) {

        File file = new File(getPatientDD1380DocumentDirectory(id.getUnique(), id.getCreated()));

        if (file.exists()) {
            for (String s : file.list()) {
                // The version is matched with the underscore before it and the "_DD1380.pdf"
                // suffix after it, as generateDD1380DocumentFilename writes it. For example,
                // "_2_DD1380.pdf" matches "14:05:09_Alpha_c3d4_2_DD1380.pdf" but not a file whose
                // version is 12. A missing directory means no version exists.
                if (s.endsWith("_" + documentId.getVersion() + "_DD1380.pdf")) {
                    return true;
                }
            }
        }

        return false;

    }

    /**
     * Same scan as doesDD1380VersionExist, but over the SF600 folder with a plain int version.
     */
    @Override
    public boolean doesSF600VersionExist(PatientId id, int version) {

        File file = new File(getPatientSF600DocumentDirectory(id.getUnique(), id.getCreated()));

        if (file.exists()) {
            for (String s : file.list()) {
                // Same match as for DD1380, against the "_SF600.pdf" suffix of the SF600 filenames.
                if (s.endsWith("_" + version + "_SF600.pdf")) {
                    return true;
                }
            }
        }

        return false;

    }

    /**
     * Deferred: nothing is resolved or started until someone subscribes. Emits true after
     * launching a viewer for the pictures folder, or false when no installed activity handles
     * ACTION_VIEW with type "resource/folder", and completes in both cases.
     */
    public Observable<Boolean> showPicturesDirectory(String unique, Date created) {

        return Observable.create(e -> {
            // The raw path is parsed as a Uri with no scheme added.
            Uri selectedUri = Uri.parse(getPatientPicturesDirectory(unique, created));
            Intent fileListIntent = new Intent(Intent.ACTION_VIEW);
            fileListIntent.setDataAndType(selectedUri, "resource/folder");

            if (fileListIntent.resolveActivityInfo(application.getPackageManager(), 0) != null) {
                application.startActivity(fileListIntent);

                e.onNext(true);
                e.onComplete();
            } else {
                e.onNext(false);
                e.onComplete();
            }
        });
    }

    /**
     * Ends with a slash so getPatientDirectory can append the date directly.
     */
    @Override
    public String getPatientsDirectory() {
        return Environment.getExternalStorageDirectory().toString() + "/Zalrovia/Patient Data/";
    }

    @Override
    public String getPatientDirectory(String unique, Date created) {

        // An empty unique returns an empty path at once, before substring runs.
        if (unique.equals("")) {
            return "";
        }

        // Only the last four characters of unique name the folder, so unique must be at least four
        // characters long. For a unique ending in "c3d4", the result is ".../Zalrovia/Patient
        // Data/<MM-dd-yyyy>/c3d4". Two patients created on the same day whose ids end alike share
        // one folder.
        String uniqueStub = unique.substring(unique.length() - 4, unique.length());

        // Uses a fresh formatter on each call, in the device's default time zone, so the folder is
        // the local calendar day of creation.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy");
        String date = dateFormat.format(created);

        return getPatientsDirectory() + date + "/" + uniqueStub;
    }

    /**
     * Document folders nest under the patient folder as .../<date>/<stub>/Documents, and the
     * DD1380, SF600, MACE and SOST Burn Sheet helpers each add one more level.
     */
    @Override
    public String getPatientDocumentDirectory(String unique, Date created) {
        return getPatientDirectory(unique, created) + "/Documents";
    }

    @Override
    public String getPatientDD1380DocumentDirectory(String unique, Date created) {
        return getPatientDocumentDirectory(unique, created) + "/DD1380";
    }

    @Override
    public String getPatientSF600DocumentDirectory(String unique, Date created) {
        return getPatientDocumentDirectory(unique, created) + "/SF600";
    }

    @Override
    public String getPatientMACEDocumentDirectory(String unique, Date created) {
        return getPatientDocumentDirectory(unique, created) + "/MACE";
    }

    @Override
    public String getPatientSOSTBurnSheetDocumentDirectory(String unique, Date created) {
        return getPatientDocumentDirectory(unique, created) + "/SOST Burn Sheet";
    }

    /**
     * A shared voice-notes folder, not a per-patient one; it is the folder that
     * generateZalroviaDirectories creates.
     */
    private String getVoiceNotesDirectory() {
        return Environment.getExternalStorageDirectory().getPath() + "/Zalrovia/Voice Notes/";
    }

    /**
     * Recordings and Pictures sit directly under the patient folder, next to Documents.
     */
    @Override
    public String getPatientRecordingsDirectory(String unique, Date created) {
        return getPatientDirectory(unique, created) + "/Recordings";
    }

    @Override
    public String getPatientPicturesDirectory(String unique, Date created) {
        return getPatientDirectory(unique, created) + "/Pictures";
    }

    /**
     * Creates the fixed top-level tree on every construction. mkdir on a folder that already
     * exists only returns false, so running it again leaves existing folders as they are.
     */
    private void generateZalroviaDirectories() {
        File patientDir = new File(Environment.getExternalStorageDirectory(), "Zalrovia/Patient Data/");
        File zalroviaRoot = new File(Environment.getExternalStorageDirectory(), "Zalrovia");
        File zalroviaMedCards = new File(Environment.getExternalStorageDirectory(), "Zalrovia/Medcards");
        File zalroviaVoiceNotes = new File(Environment.getExternalStorageDirectory(), "Zalrovia/Voice Notes/");
        File zalroviaDrugs = new File(Environment.getExternalStorageDirectory(), "Zalrovia/Medcards/Drugs");
        File zalroviaPJHandbook = new File(Environment.getExternalStorageDirectory(), "Zalrovia/Medcards/PJ Handbook");
        File zalroviaPictures = new File(Environment.getExternalStorageDirectory(), "Zalrovia/Medcards/Pictures");
        File zalroviaMissionCards = new File(Environment.getExternalStorageDirectory(), "Zalrovia/Medcards/MissionCards");
        File zalroviaMedReferences = new File(Environment.getExternalStorageDirectory(), "Zalrovia/Medcards/MedReferences");
        File zalroviaMedForm = new File(Environment.getExternalStorageDirectory(), "Zalrovia/Medcards/MedDocumentation");
        File teamsDir = new File(Environment.getExternalStorageDirectory(), "Zalrovia/Teams");

        // Each mkdir makes one level only, so Medcards is created before its subfolders.
        patientDir.mkdir();
        zalroviaRoot.mkdir();
        zalroviaMedCards.mkdir();
        zalroviaVoiceNotes.mkdir();
        zalroviaDrugs.mkdir();
        zalroviaPJHandbook.mkdir();
        zalroviaPictures.mkdir();
        zalroviaMissionCards.mkdir();
        zalroviaMedReferences.mkdir();
        zalroviaMedForm.mkdir();
        teamsDir.mkdir();

        // Patient data is grouped into one directory per date
        createPatientSessionDirectory();
    }

    /**
     * Uses the custom PICK_DATA action if some installed activity resolves it, and passes the
     * folder in the FOLDERPATH extra. Otherwise it builds a generic ACTION_GET_CONTENT intent
     * aimed at the folder path with any MIME type. The caller launches the returned intent.
     */
    @Override
    public Intent getPatientDirectoryIntent() {

        final PackageManager packageManager = application.getPackageManager();
        Intent intent = new Intent("com.sec.android.app.myfiles.PICK_DATA");
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);

        if (list.size() > 0) {
            intent.putExtra("FOLDERPATH", getPatientsDirectory());
        } else {
            // The first intent is replaced here, so the FOLDERPATH extra is not carried into the
            // fallback.
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            Uri uri = Uri.parse(getPatientsDirectory());
            intent.setDataAndType(uri, "*/*");
        }
        return intent;
    }

    /**
     * Makes the same choice as the overload above, but passes this patient's folder to PICK_DATA.
     * The fallback still aims at the patients root.
     */
    @Override
    public Intent getPatientDirectoryIntent(PatientId patientId) {

        final PackageManager packageManager = application.getPackageManager();
        Intent intent = new Intent("com.sec.android.app.myfiles.PICK_DATA");
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);

        if (list.size() > 0) {
            intent.putExtra("FOLDERPATH", getPatientDirectory(patientId.getUnique(), patientId.getCreated()));
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            Uri uri = Uri.parse(getPatientsDirectory());
            intent.setDataAndType(uri, "*/*");
        }
        return intent;
    }

    @Override
    public void deletePatientDirectory(PatientId patientId) {
        File file = new File(getPatientDirectory(patientId.getUnique(), patientId.getCreated()));
        // The parent is the date folder because the patient path ends in <date>/<stub>; it is
        // captured before the patient folder is deleted.
        File parentDir = file.getParentFile();

        deleteDir(new File(getPatientDirectory(patientId.getUnique(), patientId.getCreated())));

        // if the parent directory (for the date) has no files left delete that too
        if (parentDir.listFiles() == null || parentDir.listFiles().length == 0) {
            deleteDir(parentDir);
        }
    }

    /**
     * Deletes depth first. Children go before their folder because File.delete does not remove a
     * directory that still has entries. listFiles returns null for a plain file, which ends the
     * recursion; the delete results are ignored.
     */
    void deleteDir(File index) {
        File[] files = index.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteDir(file);
            }
        }

        index.delete();
    }

    /**
     * Same PICK_DATA or GET_CONTENT choice as getPatientDirectoryIntent; here both paths aim at
     * the voice-notes folder.
     */
    @Override
    public Intent getVoiceDirectoryIntent() {

        final PackageManager packageManager = application.getPackageManager();
        Intent intent = new Intent("com.sec.android.app.myfiles.PICK_DATA");
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);

        if (list.size() > 0) {
            intent.putExtra("FOLDERPATH", getVoiceNotesDirectory());
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            Uri uri = Uri.parse(getVoiceNotesDirectory());
            intent.setDataAndType(uri, "*/*");
        }
        return intent;
    }

    /**
     * Builds "<DD1380 folder>/<HH:mm:ss>_<callsign>_<last four of unique>_<version>_DD1380.pdf".
     * For example, at 14:05:09 with callsign "Alpha", a unique ending in "c3d4" and version 2, it
     * gives ".../DD1380/14:05:09_Alpha_c3d4_2_DD1380.pdf". The name holds only the time of day,
     * since the date is already in the folder path.
     */
    @Override
    public String generateDD1380DocumentFilename(PatientId id, DD1380DocumentId docId, Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        String updatedDate = dateFormat.format(date);

        String fileName = "/" + updatedDate + "_" + getCallsign() + "_" + id.getUnique().substring(id.getUnique().length() - 4, id.getUnique().length()) + "_" + docId.getVersion() + "_DD1380.pdf";

        return (getPatientDD1380DocumentDirectory(id.getUnique(), id.getCreated()) + fileName);
    }

    /**
     * Same layout with the "_SF600.pdf" suffix, which doesSF600VersionExist matches. The version
     * still comes from a DD1380DocumentId.
     */
    @Override
    public String generateSF600DocumentFilename(PatientId id, DD1380DocumentId docId, Date date){
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        String updatedDate = dateFormat.format(date);

        String fileName = "/" + updatedDate + "_" + getCallsign() + "_" + id.getUnique().substring(id.getUnique().length() - 4, id.getUnique().length()) + "_" + docId.getVersion() + "_SF600.pdf";


        return (getPatientSF600DocumentDirectory(id.getUnique(), id.getCreated()) + fileName);
    }

    /**
     * Reads the folder when called, not when subscribed, since Observable.just takes a finished
     * value. A missing folder is created first so a new patient gets an empty list, and the null
     * check covers a folder that cannot be listed.
     */
    @Override
    public Observable<List<String>> getPatientPictureNames(String unique, Date created) {

        File folder = new File(getPatientPicturesDirectory(unique, created));

        if (!folder.exists()) {
            folder.mkdirs();
        }

        String[] files = folder.list();

        if(files == null) {
            return Observable.just(Arrays.asList(new String[0]));
        }

        return Observable.just(Arrays.asList(files));
    }

    /**
     * Decodes on the calling thread when called. The name is joined to the pictures folder with a
     * slash, matching the bare names that getPatientPictureNames returns.
     */
    @Override
    public Observable<Bitmap> getPatientPicture(String unique, Date created, String pictureName) {
        Bitmap bitmap = BitmapFactory.decodeFile(getPatientPicturesDirectory(unique, created) + "/" + pictureName);
        return Observable.just(bitmap);
    }

    /**
     * Writes fileName into the patient's pictures folder and creates the folder if needed. An
     * existing file with that name is overwritten.
     */
    @Override
    public void importPhoto(String unique, Date created, String fileName, InputStream in) {
        moveFile(in, fileName, getPatientPicturesDirectory(unique, created));
    }

    @Override
    public void importPhotoToPicturesMedCard(String fileName, InputStream inputStream) {
        // Copies into the same Medcards/Pictures folder that generateZalroviaDirectories creates.
        moveFile(inputStream, fileName, new File(Environment.getExternalStorageDirectory(), "Zalrovia/Medcards/Pictures/").getAbsolutePath());
    }

    /**
     * A missing file is ignored; the result of delete is not checked.
     */
    @Override
    public void removePicture(String unique, Date created, String pictureName) {
        File folder = new File(getPatientPicturesDirectory(unique, created));
        File file = new File(folder, pictureName);
        file.delete();
    }

    @Override
    public void renamePicture(String unique, Date created, String from, String to) {
        File folder = new File(getPatientPicturesDirectory(unique, created));

        // The original extension is kept, and the extension is everything from the last dot. For
        // example, from "img01.jpg" with to "wound" gives "wound.jpg". A from with no dot gets no
        // extension.
        String ext = from.lastIndexOf(".") < 0 ? "" : from.substring(from.lastIndexOf("."));
        File file = new File(folder, from);
        // A target name that already carries an extension gets a second one: "wound.jpg" becomes
        // "wound.jpg.jpg". The result of renameTo is not checked.
        file.renameTo(new File(folder, to + ext));
    }

    @Override
    public void createNotification(String title, String text) {

        // Tapping any alert opens ZalroviaActivity.
        Intent zalroviaIntent = new Intent(application, ZalroviaActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every alert share one PendingIntent that
        // opens ZalroviaActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(application, 0, zalroviaIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification.Builder(application).setContentTitle(title)
                .setContentText(text)
                .setPriority(Notification.PRIORITY_HIGH)
                .setVibrate(new long[0])
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ic_launcher).build();

        // defaults is set after build and before notify, so the system adds its default sound or
        // vibration to the built notification. With both switches off, nothing adds sound, and the
        // empty vibrate pattern adds no vibration.
        if (isAlertSoundEnabled()) {
            notification.defaults |= Notification.DEFAULT_SOUND;
        }

        if (isAlertVibrateEnabled()) {
            notification.defaults |= Notification.DEFAULT_VIBRATE;
        }
        // Post-increment: the first alert uses 10000 and the next uses 10001.
        manager.notify(notificationId++, notification);
    }

    /**
     * Address and port for sending DD1380 data, defaulting to loopback and 8181. The port string
     * must parse as an int.
     */
    @Override
    public String getAhltatAddress() {
        return PreferenceManager.getDefaultSharedPreferences(application).getString("dd1380_send_ip_address", "127.0.0.1");
    }

    @Override
    public int getAhltatPort() {
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(application).getString("dd1380_send_port", "8181"));
    }

    @Override
    public boolean showNfcMedDialog() {
        // Stays true until setShowNfcMedDialog stores false, the same pattern as the team-lead
        // dialog flag.
        return PreferenceManager.getDefaultSharedPreferences(application).getBoolean("show_nfc_med_dialog", true);
    }

    @Override
    public void setShowNfcMedDialog(boolean show) {
        PreferenceManager.getDefaultSharedPreferences(application).edit().putBoolean("show_nfc_med_dialog", show).apply();
    }

    /**
     * Copies in to filePath/fileName in 1024-byte chunks until read returns -1, creating the
     * folder first. It takes ownership of in: the finally block closes both streams whether or not
     * the copy succeeds. A failed copy is only printed, so the caller gets no exception.
     */
    private void moveFile(InputStream in, String fileName, String filePath) {
        OutputStream out = null;
        try {
            // Create directory if its not created.
            File file = new File(filePath);

            if (!file.exists()) {
                file.mkdirs();
            }

            // FileOutputStream truncates an existing file of the same name before writing.
            out = new FileOutputStream(filePath + "/" + fileName);

            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            // Streams are closed here and again in finally. closeQuietly absorbs the second close
            // and skips an out that was never opened.
            in.close();
            out.flush();
            out.close();

        } catch (FileNotFoundException fnfe1) {
            fnfe1.printStackTrace();
        } catch ( Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * Closes a stream that may be null and swallows any IOException, so cleanup in finally cannot
     * replace an exception thrown earlier.
     */
    private void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * True only for an existing folder with at least one entry; subfolders count as entries.
     */
    @Override
    public boolean hasPictures(PatientId patientId) {
        File pictureFile = new File(getPatientPicturesDirectory(patientId.getUnique(), patientId.getCreated()));

        return pictureFile.exists() && pictureFile.listFiles().length > 0;
    }

    /**
     * list returns null for a missing folder, which counts as no document.
     */
    @Override
    public boolean hasMaceDocument(PatientId patientId) {
        File maceDocumentFile = new File(getPatientMACEDocumentDirectory(patientId.getUnique(), patientId.getCreated()));

        String[] list = maceDocumentFile.list();

        return list != null && list.length != 0;
    }

    @Override
    public boolean hasSOSTDocument(PatientId patientId) {
        // Same check as hasMaceDocument, applied to the SOST Burn Sheet folder.
        File maceDocumentFile = new File(getPatientSOSTBurnSheetDocumentDirectory(patientId.getUnique(), patientId.getCreated()));

        String[] list = maceDocumentFile.list();

        return list != null && list.length != 0;
    }

    /**
     * Each of these four opens the newest PDF in one document folder. A missing or empty folder
     * opens nothing.
     */
    @Override
    public void showDD1380PDF(PatientId patientId) {
        showLatestPDF(getPatientDD1380DocumentDirectory(patientId.getUnique(), patientId.getCreated()));
    }

    @Override
    public void showSF600PDF(PatientId patientId) {
        showLatestPDF(getPatientSF600DocumentDirectory(patientId.getUnique(), patientId.getCreated()));
    }

    @Override
    public void showBurnPDF(PatientId patientId) {
        showLatestPDF(getPatientSOSTBurnSheetDocumentDirectory(patientId.getUnique(), patientId.getCreated()));
    }

    @Override
    public void showMacePDF(PatientId patientId) {
        showLatestPDF(getPatientMACEDocumentDirectory(patientId.getUnique(), patientId.getCreated()));
    }

    /**
     * Arguments are positional and must follow the constructor order of PatientVitalHeaders, the
     * same order its getters are read in updateVitalHeaders.
     */
    @Override
    public PatientVitalHeaders getTrackedPatientVitalHeaders() {

        return new PatientVitalHeaders(
                isShowHeartRate(),
                isShowOxygenSaturation(),
                isShowRespirationRate(),
                isShowBloodPressure(),
                isShowEtco2(),
                isShowNoticesRow(),
                isShowActiveTime(),
                isShowTcccButton(),
                isShowTrendsRow(),
                isShowHandoffRow(),
                isShowHeaderIcons(),
                isShowHeaderText()
        );
    }

    /**
     * Rows are positional: AVPU, HR, SPO2, resp, BP, pain, ETCO2, IBP, in/out, temp. There is no
     * matching update method here, so these keys are only read.
     */
    @Override
    public DD1380VitalsRowHeaders getDD1380VitalsRowHeaders() {
        return new DD1380VitalsRowHeaders(
                prefs().getBoolean(SHOW_DD1380_AVPU, true),
                prefs().getBoolean(SHOW_DD1380_HR, true),
                prefs().getBoolean(SHOW_DD1380_SPO2, true),
                prefs().getBoolean(SHOW_DD1380_RESP, true),
                prefs().getBoolean(SHOW_DD1380_BP, true),
                prefs().getBoolean(SHOW_DD1380_PAIN, false),
                prefs().getBoolean(SHOW_DD1380_ETCO2, true),
                prefs().getBoolean(SHOW_DD1380_IBP, false),
                prefs().getBoolean(SHOW_DD1380_IN_OUT, false),
                prefs().getBoolean(SHOW_DD1380_TEMP, false)
        );
    }

    /**
     * Defaults are HR/0, SPO2/1, BP/3 and ECG/8. A name and its index are separate keys and are
     * not checked against each other here.
     */
    @Override
    public MasterGraphQuadrantTypes getMasterGraphQuadrantTypes() {
        return new MasterGraphQuadrantTypes(
                prefs().getString(MASTER_GRAPH_TOP_LEFT, "HR"),
                prefs().getInt(MASTER_GRAPH_TOP_LEFT_INDEX, 0),
                prefs().getString(MASTER_GRAPH_TOP_RIGHT, "SPO2"),
                prefs().getInt(MASTER_GRAPH_TOP_RIGHT_INDEX, 1),
                prefs().getString(MASTER_GRAPH_BOTTOM_LEFT, "BP"),
                prefs().getInt(MASTER_GRAPH_BOTTOM_LEFT_INDEX, 3),
                prefs().getString(MASTER_GRAPH_BOTTOM_RIGHT, "ECG"),
                prefs().getInt(MASTER_GRAPH_BOTTOM_RIGHT_INDEX, 8)
        );
    }

    /**
     * All eight values go into one editor, so a single apply stores them together, and the
     * listener is called once for each changed key.
     */
    @Override
    public void updateMasterGraphQuadrantTypes(MasterGraphQuadrantTypes masterGraphQuadrantTypes) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(application);

        SharedPreferences.Editor editor = prefs.edit();

        editor.putString(MASTER_GRAPH_TOP_LEFT, masterGraphQuadrantTypes.getTopLeft());
        editor.putInt(MASTER_GRAPH_TOP_LEFT_INDEX, masterGraphQuadrantTypes.getTopLeftIndex());
        editor.putString(MASTER_GRAPH_TOP_RIGHT, masterGraphQuadrantTypes.getTopRight());
        editor.putInt(MASTER_GRAPH_TOP_RIGHT_INDEX, masterGraphQuadrantTypes.getTopRightIndex());
        editor.putString(MASTER_GRAPH_BOTTOM_LEFT, masterGraphQuadrantTypes.getBottomLeft());
        editor.putInt(MASTER_GRAPH_BOTTOM_LEFT_INDEX, masterGraphQuadrantTypes.getBottomLeftIndex());
        editor.putString(MASTER_GRAPH_BOTTOM_RIGHT, masterGraphQuadrantTypes.getBottomRight());
        editor.putInt(MASTER_GRAPH_BOTTOM_RIGHT_INDEX, masterGraphQuadrantTypes.getBottomRightIndex());

        editor.apply();
    }

    /**
     * Writes all twelve full-card flags in one apply. getTradeOff maps to the handoff row key.
     */
    @Override
    public void updateVitalHeaders(PatientVitalHeaders headers) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(application);

        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean(SHOW_HR, headers.getHr());
        editor.putBoolean(SHOW_OS, headers.getSpo2());
        editor.putBoolean(SHOW_RR, headers.getResp());
        editor.putBoolean(SHOW_BP, headers.getBp());
        editor.putBoolean(SHOW_ETCO2, headers.getEtco2());
        editor.putBoolean(SHOW_TIME, headers.getTime());
        editor.putBoolean(SHOW_ALERTS_ROW, headers.getNotices());
        editor.putBoolean(SHOW_TCCC_BUTTON, headers.getTccc());
        editor.putBoolean(SHOW_TRENDS_ROW, headers.getTrends());
        editor.putBoolean(SHOW_HANDOFF_ROW, headers.getTradeOff());
        editor.putBoolean(SHOW_HEADER_ICONS, headers.getShowIcons());
        editor.putBoolean(SHOW_HEADER_TEXT, headers.getShowText());

        editor.apply();
    }

    @Override
    public void updateGridCount(int gridCount) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(application);

        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt(GRID_COUNT, gridCount);

        editor.apply();
    }

    /**
     * Defaults to three columns when no count has been stored.
     */
    @Override
    public int getGridCount() {
        return prefs().getInt(GRID_COUNT, 3);
    }

    /**
     * The icon and text flags are always false for the condensed card, because neither is stored.
     */
    @Override
    public PatientVitalHeaders getCondensedTrackedPatientVitalHeaders() {

        return new PatientVitalHeaders(
                isShowHeartRateCondensed(),
                isShowOxygenSaturationCondensed(),
                isShowRespirationRateCondensed(),
                isShowBloodPressureCondensed(),
                isShowEtco2Condensed(),
                isShowNoticesRowCondensed(),
                isShowActiveTimeCondensed(),
                isShowTcccButtonCondensed(),
                isShowTrendsRowCondensed(),
                isShowHandoffRowCondensed(),
                false,
                false
        );
    }

    /**
     * Stores ten flags; any icon or text values in headers are dropped.
     */
    @Override
    public void updateCondensedVitalHeaders(PatientVitalHeaders headers) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(application);

        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean(SHOW_HR_CONDENSED, headers.getHr());
        editor.putBoolean(SHOW_OS_CONDENSED, headers.getSpo2());
        editor.putBoolean(SHOW_RR_CONDENSED, headers.getResp());
        editor.putBoolean(SHOW_BP_CONDENSED, headers.getBp());
        editor.putBoolean(SHOW_ETCO2_CONDENSED, headers.getEtco2());
        editor.putBoolean(SHOW_TIME_CONDENSED, headers.getTime());
        editor.putBoolean(SHOW_ALERTS_ROW_CONDENSED, headers.getNotices());
        editor.putBoolean(SHOW_TCCC_BUTTON_CONDENSED, headers.getTccc());
        editor.putBoolean(SHOW_TRENDS_ROW_CONDENSED, headers.getTrends());
        editor.putBoolean(SHOW_HANDOFF_ROW_CONDENSED, headers.getTradeOff());

        editor.apply();
    }

    /**
     * Defaults: the geotag and gallery notices start hidden, and the vital and document notices
     * start shown.
     */
    @Override
    public Notices getShownNotices() {
        return new Notices(
                prefs().getBoolean(SHOW_GEOTAG_NOTICE, false),
                prefs().getBoolean(SHOW_GALLERY_NOTICE, false),
                prefs().getBoolean(SHOW_VITAL_NOTICE, true),
                prefs().getBoolean(SHOW_DOCUMENT_NOTICE, true)
        );
    }

    /**
     * Writes all four notice flags in one apply.
     */
    @Override
    public void updateShownNotices(Notices notices) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(application);

        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean(SHOW_GEOTAG_NOTICE, notices.getGeotag());
        editor.putBoolean(SHOW_GALLERY_NOTICE, notices.getGallery());
        editor.putBoolean(SHOW_VITAL_NOTICE, notices.getVital());
        editor.putBoolean(SHOW_DOCUMENT_NOTICE, notices.getDocument());

        editor.apply();
    }

    /**
     * Draw-view labels default to shown and freeform drawing defaults to off.
     */
    @Override
    public void setShowDrawViewLabels(boolean show) {
        editor().putBoolean(SHOW_DRAW_VIEW_LABELS, show).apply();
    }

    @Override
    public boolean isShowDrawViewLabels() {
        return prefs().getBoolean(SHOW_DRAW_VIEW_LABELS, true);
    }

    @Override
    public void setDrawFreeform(boolean freeform) {
        editor().putBoolean(DRAW_FREEFORM, freeform).apply();
    }

    @Override
    public boolean isDrawFreeform() {
        return prefs().getBoolean(DRAW_FREEFORM, false);
    }

    /**
     * Picks the newest file by lastModified. When times are equal, the earlier file in the listing
     * stays, since the test is strictly greater, and the listing order is not sorted.
     */
    private void showLatestPDF(String directory) {
        File dd1380Directory = new File(directory);

        File[] listFile = dd1380Directory.listFiles();

        if (listFile == null || listFile.length == 0) {
            return;
        }

        // The most recently modified file is the one opened, whatever its name.
        File latest = listFile[0];
        for (File f : listFile) {
            if (f.lastModified() > latest.lastModified()) {
                latest = f;
            }
        }
        Uri selectedUri = Uri.fromFile(latest);
        if(Build.VERSION.SDK_INT >= 24) {
            selectedUri = FileProvider.getUriForFile(application, application.getPackageName() + ".provider", latest);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(selectedUri, "application/pdf");
        // The read grant lets the chosen viewer open the content Uri, and NO_HISTORY keeps the
        // viewer out of the back stack once the user leaves it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Intent test = Intent.createChooser(intent, "Open PDF");

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        // The chooser itself is what gets started, so it needs NEW_TASK to launch from the
        // application context rather than from an activity.
        test.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(test);

    }

    /**
     * Only one document id is held at a time. After setSignsAndSymptomsFloating("B"), the check
     * for "A" returns false.
     */
    @Override
    public boolean isSignsAndSymptomsFloatingEnabeled(String dd1380Id) {
        return prefs().getString(SIGNS_AND_SYMPOTOMS_FLOATING_ID, "").equals(dd1380Id);
    }

    @Override
    public void setSignsAndSymptomsFloating(String dd1380Id) {
        editor().putString(SIGNS_AND_SYMPOTOMS_FLOATING_ID, dd1380Id).apply();
    }

    /**
     * Decodes a fresh Bitmap from resources on every call; nothing is cached.
     */
    @Override
    public Bitmap getBodyBitmap() {
        return BitmapFactory.decodeResource(application.getResources(), R.drawable.tccc_model);
    }

    @Override
    public Bitmap getK9BodyMap() {
        return BitmapFactory.decodeResource(application.getResources(), R.drawable.k9_tccc_body);
    }
}
