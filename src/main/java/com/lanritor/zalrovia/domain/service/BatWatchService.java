/*
 * Bridges the app's patient list and a Garmin ConnectIQ watch app. If Garmin Connect Mobile is
 * installed, the constructor initializes the SDK and starts a two-second polling loop; the SDK's
 * ready callback registers the first connected device and asks it to open the watch app. Each tick
 * reloads patients and either sends them to the watch as a flat string list or, while no watch is
 * ready, retries registration. SDK callbacks and ticks share device and batWatchReady; failed
 * sends clear both, and messages from the watch become preference writes or values on the public
 * observables.
 */
package com.lanritor.zalrovia.domain.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import zalrovia.batman.patientlibrary.PatientModel;
import zalrovia.batman.patientlibrary.PatientVital;
import zalrovia.batman.patientlibrary.VitalThresholds;
import zalrovia.batman.patientlibrary.VitalWithRank;

import com.lanritor.zalrovia.domain.entity.PatientKt;
import com.lanritor.zalrovia.domain.mapper.PatientModelMapper;
import com.lanritor.zalrovia.domain.repository.PatientRepository;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaIO;
import com.garmin.android.connectiq.ConnectIQ;
import com.garmin.android.connectiq.IQApp;
import com.garmin.android.connectiq.IQDevice;
import com.garmin.android.connectiq.exception.InvalidStateException;
import com.garmin.android.connectiq.exception.ServiceUnavailableException;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BatWatchService {

    /**
     * Sent as MIC_ON or MIC_OFF in the first element of every message.
     */
    public boolean micState = false;
    public static final String MY_APP = "YOUR_CONNECTIQ_APP_ID";
    private ConnectIQ mConnectIQ;
    /**
     * Volatile because SDK callbacks and the polling loop, which runs on RxJava's computation
     * scheduler, both use it; null means sends are skipped.
     */
    private volatile IQDevice device;

    private PatientRepository patientRepository;
    private PatientModelMapper patientModelMapper;
    private List<PatientModel> patientList;
    private Context context;
    /**
     * Chooses each tick between sending and re-registering. Set by a CONNECTED status event or a
     * non-empty friendly name at registration; cleared by other status events, SDK errors or
     * shutdown, an empty device list and failed sends.
     */
    private volatile boolean batWatchReady = false;

    private IQApp batWatchApp;
    private ConnectIQ.IQOpenApplicationListener tryLaunchingBatWatchListener = new ConnectIQ.IQOpenApplicationListener() {
        @Override
        public void onOpenApplicationResponse(IQDevice iqDevice, IQApp iqApp, ConnectIQ.IQOpenApplicationStatus iqOpenApplicationStatus) {
            Log.e("RESPONSE", iqOpenApplicationStatus.name());
        }
    };

    /**
     * Compared by enum name; every status other than CONNECTED clears readiness.
     */
    private ConnectIQ.IQDeviceEventListener registerDeviceEventListener = new ConnectIQ.IQDeviceEventListener() {
        @Override
        public void onDeviceStatusChanged(IQDevice iqDevice, IQDevice.IQDeviceStatus iqDeviceStatus) {
            if (iqDeviceStatus.name().equals("CONNECTED")) {
                batWatchReady = true;
            } else {
                batWatchReady = false;
            }
        }
    };

    /**
     * Empty lists from the watch app are dropped.
     */
    private ConnectIQ.IQApplicationEventListener batWatchEventListener = new ConnectIQ.IQApplicationEventListener() {
        @Override
        public void onMessageReceived(IQDevice iqDevice, IQApp iqApp, List<Object> list, ConnectIQ.IQMessageStatus iqMessageStatus) {
            if (!list.isEmpty()) {
                respondToBatWatchMessage(list);
            }
        }
    };

    /**
     * Only SUCCESS counts as connected; any other status makes testConnection() drop the device.
     */
    private ConnectIQ.IQSendMessageListener sendMessageListener = new ConnectIQ.IQSendMessageListener() {
        @Override
        public void onMessageStatus(IQDevice iqDevice, IQApp iqApp, ConnectIQ.IQMessageStatus iqMessageStatus) {
            boolean isDeviceConnected = iqMessageStatus.name().equals("SUCCESS");
            testConnection(isDeviceConnected);
        }
    };

    /**
     * Behavior subjects replay their latest value to new subscribers; the altitude subject does
     * not, so a subscriber misses readings published before it subscribed.
     */
    private BehaviorSubject<Boolean> publishVoiceToggleSubject = BehaviorSubject.create();
    private BehaviorSubject<Boolean> publishConnectionEstablishSubject = BehaviorSubject.create();
    private BehaviorSubject<Boolean> publishGarminPackageInstalledSubject = BehaviorSubject.create();
    private PublishSubject<String> publishAltitudeSubject = PublishSubject.create();
    private BehaviorSubject<String> publishPatientHandOffSubject = BehaviorSubject.create();

    public Observable<Boolean> onWatchVoiceRecordingToggle() {
        return publishVoiceToggleSubject;
    }
    public Observable<Boolean> onConnectionEstablished() {
        return publishConnectionEstablishSubject;
    }
    public Observable<Boolean> onGarminPackageIsInstalled() {
        return  publishGarminPackageInstalledSubject;
    }
    public Observable<String> onAltitudeMessage() {
        return publishAltitudeSubject;
    }
    public Observable<String> onPatientHandOffMessage() {
        return publishPatientHandOffSubject;
    }

    private ZalroviaIO io;
    private SharedPreferences settings;

    /**
     * The install check is saved under garmin_package_installed either way, but true is pushed
     * only when the package is found; without it the constructor sets up no SDK, does not call
     * start() and leaves mConnectIQ null.
     */
    public BatWatchService(Context c, ZalroviaIO io, PatientRepository patientRepository,
                           PatientModelMapper patientModelMapper) {
        this.context = c;
        this.io = io;

        this.patientRepository = patientRepository;
        this.patientModelMapper = patientModelMapper;

        // Get settings
        settings = PreferenceManager.getDefaultSharedPreferences(c);

        if (io.isPackageInstalled(c, "com.garmin.android.apps.connectmobile")) {
            settings.edit().putBoolean("garmin_package_installed", true).apply();
            publishGarminPackageInstalledSubject.onNext(true);
            batWatchApp = new IQApp(MY_APP);

            mConnectIQ = ConnectIQ.getInstance(c, ConnectIQ.IQConnectType.WIRELESS);
            mConnectIQ.initialize(c, true, new ConnectIQ.ConnectIQListener() {
                @Override
                public void onSdkReady() {
                    loadDevicesAndTryLaunchingBatWatch();
                }

                @Override
                public void onInitializeError(ConnectIQ.IQSdkErrorStatus iqSdkErrorStatus) {
                    batWatchReady = false;
                }

                @Override
                public void onSdkShutDown() {
                    batWatchReady = false;
                }
            });
            // Ticks that run before the SDK reports ready see batWatchReady false and take the
            // loadWatches() path, which catches and logs ConnectIQ exceptions.
            start();
        } else {
            settings.edit().putBoolean("garmin_package_installed", false).apply();
        }
    }

    /**
     * Every 2000 ms: load and map all patients, keep them all when display_network_patients is
     * true (default false) or else only MY_PATIENT and DUMMY_PATIENT types, store the result in
     * patientList, then send if ready or re-register if not. A tick that re-registers sends
     * nothing; the send waits for a later tick.
     */
    public void start() {
        Observable.interval(2000, TimeUnit.MILLISECONDS)
                .map(x -> patientRepository.patients())
                .map(x -> patientModelMapper.transform(x))
                .subscribe(patientList -> {
                    if (settings.getBoolean("display_network_patients", false)) {
                        this.patientList = patientList;
                    } else {
                        List<PatientModel> patientModels = new ArrayList<>();

                        for (PatientModel patient : patientList) {
                            int patientType = patient.getType();

                            if(patientType == PatientKt.getMY_PATIENT() || patientType == PatientKt.getDUMMY_PATIENT()) {
                                patientModels.add(patient);
                            }
                        }

                        this.patientList = patientModels;
                    }

                    if (batWatchReady) {
                        sendMessageToWatch();
                    } else {
                        loadWatches();
                    }

                });
    }

    /**
     * Device registration comes first because the app-event registration acts only once device is
     * set.
     */
    private void loadWatches() {
        registerBatWatchForZalroviaEvents();
        registerZalroviaForBatWatchEvents();
    }

    public void loadDevicesAndTryLaunchingBatWatch() {
        loadWatches();
        requestLaunchingBatWatch();
    }

    /**
     * The volatile field is read once into a local, so a concurrent testConnection() clearing it
     * cannot null the device between check and send. Send errors are logged and dropped; the
     * delivery result arrives later through sendMessageListener.
     */
    public void sendMessageToWatch() {
        IQDevice targetDevice = device;
        if (targetDevice == null) return;
        List<Object> message = getBatWatchMessage();
        try {
            mConnectIQ.sendMessage(targetDevice, batWatchApp, message, sendMessageListener);
        } catch (InvalidStateException e) {
            Log.e("batWatchservice", "ConnectIQ is not in a valid state");
        } catch (ServiceUnavailableException e) {
            Log.e("batWatchservice", "ConnectIQ interactor is unavailable. Is Garmin Connect Mobile installed and running?");
        }
    }

    private String colorFlags;
    /**
     * Element 0 is the mic status. With patients and send_patients_to_batwatch true (the default),
     * seven strings follow per patient: name, HR, BP, respiration, SpO2, colour flags and unique
     * id, so n patients give 1 + 7n elements. Otherwise one ALTITUDE_MODE_ON or ALTITUDE_MODE_OFF
     * string follows, from launch_batwatch_in_altitude_mode (default off).
     */
    private List<Object> getBatWatchMessage() {
        List<Object> list = new ArrayList<>();

        String micStatus = "MIC_ON";
        if (!micState) micStatus = "MIC_OFF";
        list.add(micStatus);

        if (patientList != null && !patientList.isEmpty()
                && settings.getBoolean("send_patients_to_batwatch", true)) {

            for (PatientModel patient : patientList) {
                String name = patient.getName().getLocalName();
                String hr, bps, bpd, resp, spo2;
                String bp = "X";
                // Flags are concatenated as text, not summed: out-of-range HR and low SpO2 give
                // "0" + "8" + "1" = "081".
                String colorFlags = "0";
                String patientId = patient.getId().getUnique();

                PatientVital vitals = patient.getVitals();

                // Convert to strings; every vital outside its thresholds appends its flag
                // (8 = HR, 4 = BP, 2 = resp, 1 = SpO2, 16 = EtCO2)
                if (vitals != null && (!isNullOrNegOne(vitals.getBpd()) || !isNullOrNegOne(vitals.getHr()) || !isNullOrNegOne(vitals.getResp()) || !isNullOrNegOne(vitals.getSpo2()) || !isNullOrNegOne(vitals.getBps()) || !isNullOrNegOne(vitals.getEtco2()))) {
                    // Reached only when at least one of the six vitals, EtCO2 included, is
                    // present; otherwise every sent vital is X.
                    VitalThresholds vitalThresholds = patient.getVitalThresholds();

                    // HR
                    if (isNullOrNegOne(vitals.getHr())) {
                        hr = "X";
                    } else {
                        int hrInt = (int) vitals.getHr().getValue();
                        hr = String.valueOf(hrInt);

                        // Limits are inclusive: a reading equal to either one sets the flag.
                        if (hrInt <= vitalThresholds.getLowHr() || hrInt >= vitalThresholds.getHighHr()) {
                            colorFlags += "8";
                        }
                    }

                    // Systolic BP
                    if (isNullOrNegOne(vitals.getBps())) {
                        bps = "X";
                    } else {
                        int bpsInt = (int) vitals.getBps().getValue();
                        bps = String.valueOf(bpsInt);
                    }
                    // Diastolic BP
                    if (isNullOrNegOne(vitals.getBpd())) {
                        bpd = "X";
                    } else {
                        int bpdInt = (int) vitals.getBpd().getValue();
                        bpd = String.valueOf(bpdInt);
                    }

                    // Checked only when both readings exist; either one at or beyond its own
                    // limits appends one 4.
                    if (!isNullOrNegOne(vitals.getBps()) && !isNullOrNegOne(vitals.getBpd())) {
                        int bpsInt = (int) vitals.getBps().getValue();
                        int bpdInt = (int) vitals.getBpd().getValue();
                        if (bpsInt <= vitalThresholds.getLowBps() || bpsInt >= vitalThresholds.getHighBps() ||
                                bpdInt <= vitalThresholds.getLowBpd() || bpdInt >= vitalThresholds.getHighBpd()) {
                            colorFlags += "4";
                        }
                    }

                    // Respiration rate
                    if (isNullOrNegOne(vitals.getResp())) {
                        resp = "X";
                    } else {
                        int respInt = (int) vitals.getResp().getValue();
                        resp = String.valueOf(respInt);
                        if (respInt <= vitalThresholds.getLowResp() ||
                                Integer.parseInt(resp) >= vitalThresholds.getHighResp()) {
                            colorFlags += "2";
                        }
                    }

                    // SpO2
                    if (isNullOrNegOne(vitals.getSpo2())) {
                        spo2 = "X";
                    } else {
                        int spo2Int = (int) vitals.getSpo2().getValue();
                        spo2 = String.valueOf(spo2Int);

                        // Only the low side is checked for SpO2.
                        if (spo2Int <= vitalThresholds.getLowSpo2()) {
                            colorFlags += "1";
                        }
                    }

                    // EtCO2
                    if (!isNullOrNegOne(vitals.getEtco2())) {
                        // EtCO2 adds only flag 16, compared as a float against inclusive limits;
                        // its value is not in the message.
                        float etco2Float = vitals.getEtco2().getValue();
                        String etco2 = String.valueOf(etco2Float);

                        if (etco2Float <= vitalThresholds.getLowEtco2() || etco2Float >= vitalThresholds.getHighEtco2()) {
                            colorFlags += "16";
                        }
                    }

                    // A numeric SpO2 gains a percent sign, e.g. 97 becomes "97%".
                    if (!spo2.equals("--") && !spo2.equals("X")) {
                        spo2 += "%";
                    }
                } else {
                    hr = "X";
                    bps = bpd = resp = spo2 = "X";
                }

                // For example "120/80"; if either reading is missing, BP stays X.
                if (!bps.equals("X") && !bpd.equals("X")) {
                    bp = bps + "/" + bpd;
                }

                list.add(name);
                list.add(hr);
                list.add(bp);
                list.add(resp);
                list.add(spo2);
                list.add(colorFlags);
                list.add(patientId);
            }

        } else {
            String altitudeModeStatus = "ALTITUDE_MODE_ON";
            if (!settings.getBoolean("launch_batwatch_in_altitude_mode", false)) altitudeModeStatus = "ALTITUDE_MODE_OFF";
            list.add(altitudeModeStatus);
        }
        return list;
    }

    /**
     * A missing vital, a missing value, or -1 held as Integer or Float counts as absent; any other
     * number, 0 included, counts as present.
     */
    private boolean isNullOrNegOne(VitalWithRank vital) {
        return vital == null || vital.getValue() == null ||
                (vital.getValue() instanceof Integer && (Integer) vital.getValue() == -1) ||
                (vital.getValue() instanceof Float && (Float) vital.getValue() == -1);
    }

    /*----------------------------
      |      Background Tasks    |
      ............................*/
    private void registerBatWatchForZalroviaEvents() {
        // Keeps an already held device and otherwise takes the first connected one. Device events
        // are unregistered before the status listener is registered, so each retry starts from an
        // unregistered device. A non-empty friendly name marks the watch ready without waiting for
        // a status event; no connected devices clears readiness and publishes false. ConnectIQ
        // errors and a null SDK are only logged.
        try {
            List<IQDevice> connectedDevices = mConnectIQ.getConnectedDevices();
            if (connectedDevices != null && !connectedDevices.isEmpty()) {
                if (device == null) device = connectedDevices.get(0);
                mConnectIQ.unregisterForDeviceEvents(device);
                mConnectIQ.registerForDeviceEvents(device, registerDeviceEventListener);

                if (!device.getFriendlyName().equals("")) batWatchReady = true;

            } else {
                batWatchReady = false;
                publishConnectionEstablishSubject.onNext(false);
            }
        } catch (InvalidStateException e) {
            Log.e("batWatchservice", "The watch is in an unknown state.");
        } catch (ServiceUnavailableException e) {
            Log.e("batWatchservice", "The ConnectIQ serivce is unavailable.");
        } catch (NullPointerException e) {
            Log.e("batWatchService", "ConnectIQ is null");
        }
    }

    /**
     * Registers the message listener for the watch app on the held device; with no device it does
     * nothing, and errors are only logged.
     */
    private void registerZalroviaForBatWatchEvents() {
        try {
            if (device != null) {
                mConnectIQ.registerForAppEvents(device, batWatchApp, batWatchEventListener);
            }
        } catch (InvalidStateException e) {
            Log.e("batWatchservice", "ConnectIQ is not in a valid state");
        } catch (NullPointerException e) {
            e.printStackTrace();

        }
    }

    /**
     * Asks the held device to open the watch app; any exception is logged, and the SDK's answer
     * goes to tryLaunchingBatWatchListener, which only logs it.
     */
    private void requestLaunchingBatWatch() {
        try {
            mConnectIQ.openApplication(device, batWatchApp, tryLaunchingBatWatchListener);

        } catch (Exception e) {
            Log.e("batWatchservice", "BatWatch not installed on watch");
        }
    }

    /**
     * Publishes each send result; a failure also drops device and readiness, so the next tick runs
     * loadWatches() and picks the first connected device again.
     */
    private void testConnection(Boolean isDeviceConnected) {
        publishConnectionEstablishSubject.onNext(isDeviceConnected);
        if (!isDeviceConnected) {
            device = null;
            batWatchReady = false;
        }
    }

    /**
     * The first element's text is split on spaces: "ALTITUDE 1200" publishes "1200";
     * "ALTITUDE_MODE ON" or "OFF" stores the preference that decides the altitude element of later
     * messages; "HAND_OFF <unique id>" publishes that id. Other first words, and ALTITUDE_MODE
     * with other values, are ignored.
     */
    private void respondToBatWatchMessage(List<Object> messageFromBatWatch) {
        String[] message = messageFromBatWatch.get(0).toString().split(" ");
        if (message[0].equals("ALTITUDE")) {
            String altitude = message[1];
            publishAltitudeSubject.onNext(altitude);
        } else if (message[0].equals("ALTITUDE_MODE")) {
            if (message[1].equals("ON")) {
                settings.edit().putBoolean("launch_batwatch_in_altitude_mode", true).apply();
            } else if (message[1].equals("OFF")) {
                settings.edit().putBoolean("launch_batwatch_in_altitude_mode", false).apply();
            }
        } else if (message[0].equals("HAND_OFF")) {
            String patientUniqueId = message[1];
            publishPatientHandOffSubject.onNext(patientUniqueId);
        }

    }

}
