/*
 * Declares the platform services the patient-tracking domain depends on. These cover settings for
 * networking, alerts, display rows and vital headers, plus file-system paths for each patient's
 * documents, pictures and recordings. They also cover picture import and editing, PDF display,
 * notifications and Android intents. Most members are plain getter or setter pairs for settings.
 * Picture listing and loading return RxJava Observables, while the other file operations return
 * nothing.
 */
package com.lanritor.zalrovia.domain.interactor.old;

import android.content.Intent;
import android.graphics.Bitmap;

import zalrovia.batman.dd1380library.id.DD1380DocumentId;
import zalrovia.batman.dd1380library.id.PatientId;
import zalrovia.batman.patientlibrary.VitalThresholds;

import com.lanritor.zalrovia.domain.valueobject.DD1380VitalsRowHeaders;
import com.lanritor.zalrovia.presentation.patienttrends.MasterGraphQuadrantTypes;
import com.lanritor.zalrovia.presentation.tracking.Notices;
import com.lanritor.zalrovia.presentation.tracking.PatientVitalHeaders;

import io.reactivex.Observable;

import java.io.InputStream;
import java.util.Date;
import java.util.List;

public interface PatientTrackingIO{

    String getTcpSharingIp();

    void setTcpSharingIp(String tcpSharingIp);

    String getAhltatAddress();

    int getAhltatPort();

    boolean isTcpNetworking();

    boolean isUdpNetworking();

    boolean isBluetoothLanNetworking();

    boolean isWifiLanNetworking();

    void setTcpNetworking(boolean tcpNetworking);

    void setUdpNetworking(boolean tcpNetworking);

    DD1380VitalsRowHeaders getDD1380VitalsRowHeaders();

    void updateVitalHeaders(PatientVitalHeaders vitalHeaders);

    void updateCondensedVitalHeaders(PatientVitalHeaders vitalHeaders);

    PatientVitalHeaders getTrackedPatientVitalHeaders();

    PatientVitalHeaders getCondensedTrackedPatientVitalHeaders();


    long getTrendVitalIntervalMilliseconds();

    void updateMasterGraphQuadrantTypes(MasterGraphQuadrantTypes masterGraphQuadrantTypes);

    MasterGraphQuadrantTypes getMasterGraphQuadrantTypes();

    String getPatientsDirectory();

    /**
     * Every per-patient path method takes the patient id as a String plus a date, whereas the
     * create, delete and has- methods take a PatientId.
     */
    String getPatientDirectory(String patientId, Date date);

    String getPatientSF600DocumentDirectory(String patientId, Date date);

    String getPatientMACEDocumentDirectory(String patientId, Date date);

    String getPatientDD1380DocumentDirectory(String patientId, Date date);

    String getPatientSOSTBurnSheetDocumentDirectory(String patientId, Date date);

    String getPatientDocumentDirectory(String patientId, Date date);

    String getPatientPicturesDirectory(String patientId, Date date);

    String getPatientRecordingsDirectory(String patientId, Date date);

    /**
     * Emits the picture file names for a patient and date. A name from this list can be passed to
     * getPatientPicture to load that picture as a Bitmap.
     */
    Observable<List<String>> getPatientPictureNames(String patientId, Date patientDate);

    Observable<Bitmap> getPatientPicture(String patientId, Date patientDate, String fileName);

    /**
     * The image content arrives as an InputStream, and photoName sets the stored name.
     */
    void importPhoto(String patientId, Date patientInstant, String photoName, InputStream imagePath);

    void importPhotoToPicturesMedCard(String photoName, InputStream imageStream);

    void renamePicture(String patientId, Date patientInstant, String currentPictureName, String desiredPictureName);

    void removePicture(String patientId, Date patientInstant, String pictureName);

    /**
     * Both filename generators take a DD1380DocumentId, including the one for SF600 documents.
     */
    String generateDD1380DocumentFilename(PatientId id, DD1380DocumentId docId, Date patientDate);

    String generateSF600DocumentFilename(PatientId id, DD1380DocumentId docId, Date patientDate);

    Bitmap getBodyBitmap();

    Bitmap getK9BodyMap();

    void createNotification(String sender, String message);

    boolean isAlertNotifications();

    boolean isAlertSoundEnabled();

    boolean showNfcMedDialog();

    void setShowNfcMedDialog(boolean value);

    void setAlertSound(boolean alertSound);

    long getAlertRecurenceInterval();

    boolean isAlertVibrateEnabled();

    boolean isAlertRecurrence();

    void setAlertVibrate(boolean alertVibrate);

    void setAlertDropDown(boolean alertDropDown);

    boolean isDropDownNotification();

    void setShowDialogAgain(boolean showDialogAgain);

    boolean isShowDialogAgain();

    void deletePatientDirectory(PatientId patientId);

    boolean isTrainingMode();

    void createDirectoryForPatient(PatientId patientId);

    int getGridCount();

    void updateGridCount(int count);

    boolean isSignsAndSymptomsFloatingEnabeled(String locationKey);

    void setSignsAndSymptomsFloating(String locationKey);

    boolean isShowDrawViewLabels();

    void setShowDrawViewLabels(boolean showDrawViewLabels);

    void createPatientSessionDirectory();

    boolean hasSOSTDocument(PatientId patientId);

    boolean hasMaceDocument(PatientId patientId);

    /**
     * Exposes the broadcast-patients setting as an Observable stream, next to the plain boolean
     * isBroadcastPatientsEnabled.
     */
    Observable<Boolean> broadcastPatientsEnabled();

    boolean isBroadcastPatientsEnabled();

    boolean isBroadcastDocumentationEnabled();

    boolean hasPictures(PatientId patientId);

    /**
     * Version checks differ by document type: SF600 uses an int version number, while DD1380 uses
     * a document id.
     */
    boolean doesSF600VersionExist(PatientId patientId, int version);

    boolean doesDD1380VersionExist(PatientId patientId, DD1380DocumentId docId);

    /**
     * Each show-PDF method takes only a patient id, with no version, date or file name.
     */
    void showSF600PDF(PatientId patientId);

    void showBurnPDF(PatientId id);

    void showMacePDF(PatientId id);

    void showDD1380PDF(PatientId id);

    void setDrawFreeform(boolean drawFreeform);

    boolean isDrawFreeform();

    Notices getShownNotices();

    void updateShownNotices(Notices notices);

    boolean isTalderaNetworkEnabled();

    void setTalderaNetworkEnabled(boolean enabled);

    void setTalderaNetworkId(long netId);

    void setDirectUserId(long netId);

    long getTalderaNetworkId();

    long getDirectUserId();

    boolean isTalderaDirectSend();

    String getCallsign();

    boolean isDD1380DrawSharing();

    int getSharePort();

    /**
     * Overloaded: one form takes no argument and the other targets a single patient.
     */
    Intent getPatientDirectoryIntent();

    Intent getPatientDirectoryIntent(PatientId patientId);

    Intent getVoiceDirectoryIntent();

    boolean isShowNoticesRow();

    boolean isShowHandoffRow();

    boolean isShowTrendsRow();

    boolean isShowSITV();

    boolean isShowTcccButton();

    boolean isShowEtco2();

    boolean isShowHeartRate();

    boolean isShowBloodPressure();

    boolean isShowHeaderText();

    boolean isShowHeaderIcons();

    boolean isShowAllPatients();

    boolean isShowOxygenSaturation();

    boolean isShowRespirationRate();

	/**
	 * Two separate threshold sets are returned, one adult and one Ped.
	 */
	VitalThresholds getAdultThresholds();

	VitalThresholds getPedThresholds();

	boolean isShowActiveTime();

    /**
     * Takes a boxed Boolean, unlike the other setters here, so null can be passed in.
     */
    void setShowNetworkPatients(Boolean showNetworkPatients);
}
