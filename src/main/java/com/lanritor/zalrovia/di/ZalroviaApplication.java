/*
 * Process-wide Android application object that runs startup and holds shared state. onCreate sets
 * the taldeRa token, then builds the application component and injects this object's fields. It
 * then starts the heartbeat service, domain service and taldeRa listener, adjusts network
 * settings, installs a crash handler that appends traces to Zalrovia/log.txt, and copies bundled
 * assets to external storage. It also holds the feature components, which other code stores and
 * reads through its setters and getters, along with the login and activity-started flags and a
 * static weak reference to itself.
 */
package com.lanritor.zalrovia.di;

import android.os.Environment;
import android.support.multidex.MultiDexApplication;
import android.util.Log;
import android.view.ViewConfiguration;

import camera.batman.dd1380commandslibrary.command.util.MedList;

import com.lanritor.zalrovia.domain.event.LoggedDocumentVitalsEventHandler;
import com.lanritor.zalrovia.domain.event.SensorConnectedEventHandler;
import com.lanritor.zalrovia.domain.event.SensorDisconnectedEventHandler;
import com.lanritor.zalrovia.domain.event.SensorScannedHandler;
import com.lanritor.zalrovia.domain.event.SensorTickedHandler;
import com.lanritor.zalrovia.domain.event.TrendsLoggedHandler;
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.domain.service.DomainService;
import com.lanritor.zalrovia.domain.service.TalderaHeartbeatService;
import com.lanritor.zalrovia.infrastructure.network.LanNetworking;
import com.lanritor.zalrovia.infrastructure.network.NetworkSharing;
import com.lanritor.zalrovia.infrastructure.network.PatientSharing;
import com.lanritor.zalrovia.infrastructure.network.PlatformSharing;
import com.lanritor.zalrovia.infrastructure.network.taldera.TalderaGIdSetter;
import com.lanritor.zalrovia.infrastructure.network.taldera.TalderaListener;
import com.taldera.sdk.TaldeRa;
import com.taldera.sdk.exceptions.GTInvalidAppTokenException;
import com.squareup.leakcanary.RefWatcher;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

import javax.inject.Inject;

public class ZalroviaApplication extends MultiDexApplication {

    private boolean zalroviaActivityHasStarted;

    /**
     * Returns the component built in onCreate, or whatever a later setApplicationComponent call
     * stored. It is null before onCreate runs.
     */
    public ApplicationComponent getApplicationComponent() {
        return applicationComponent;
    }

    public void setApplicationComponent(ApplicationComponent applicationComponent) {
        this.applicationComponent = applicationComponent;
    }

    /**
     * The feature component getters return null until the matching setter has been called, because
     * this class never creates those components itself.
     */
    public DD1380DocumentComponent getDD1380DocumentComponent() {
        return dd1380DocumentComponent;
    }

    public PatientTrackingComponent getPatientTrackingComponent() {return patientTrackingComponent;}

    public PatientTrendsComponent getPatientTrendsComponent() { return patientTrendsComponent;}

    public MedCardListComponent getMedCardListComponent() { return medCardListComponent;}

    public void setDD1380DocumentComponent(DD1380DocumentComponent dd1380DocumentComponent) {
        this.dd1380DocumentComponent = dd1380DocumentComponent;
    }

    public void setPatientTrackingComponent(PatientTrackingComponent patientTrackingComponent) {this.patientTrackingComponent = patientTrackingComponent;}

    public void setPatientTrendsComponent(PatientTrendsComponent patientTrendsComponent){this.patientTrendsComponent = patientTrendsComponent;}

    public void setMedCardListComponent(MedCardListComponent medCardListComponent) {this.medCardListComponent = medCardListComponent;}

    public void setTeamLeadComponent(TeamLeadComponent teamLeadComponenet){this.teamLeadComponenet = teamLeadComponenet;}


    public void setLoginAndSignupComponent(LoginAndSignupComponent loginAndSignupComponent) {
        this.loginAndSignupComponent = loginAndSignupComponent;
    }

    public LoginAndSignupComponent getLoginAndSignupComponent() {
        return loginAndSignupComponent;
    }

    public TeamLeadComponent getTeamLeadComponent() {
        return teamLeadComponenet;
    }

    private ApplicationComponent applicationComponent;
    private DD1380DocumentComponent dd1380DocumentComponent;
    private PatientTrackingComponent patientTrackingComponent;
    private PatientTrendsComponent patientTrendsComponent;
    private MedCardListComponent medCardListComponent;
    private TeamLeadComponent teamLeadComponenet;
    private LoginAndSignupComponent loginAndSignupComponent;

    private static final String TALDERA_APP_TOKEN = "YOUR_TALDERA_APP_TOKEN";

    /**
     * Assigned by applicationComponent.inject(this) in onCreate and null before that call. Fields
     * that this class never reads stay referenced here, so their instances live as long as the
     * application.
     */
    @Inject
    PlatformSharing platformSharing;
    @Inject
    LanNetworking lanNetworking;
    @Inject
    TalderaHeartbeatService talderaHeartbeatService;
    @Inject
    TalderaListener talderaListener;
    @Inject
    SensorConnectedEventHandler sensorConnectedEventHandler;
    @Inject
    SensorDisconnectedEventHandler sensorDisconnectedEventHandler;
    @Inject
    LoggedDocumentVitalsEventHandler loggedDocumentVitalsEventHandler;
    @Inject
    TrendsLoggedHandler trendsLoggedHandler;
    @Inject
    SensorScannedHandler sensorScannedHandler;
    @Inject
    SensorTickedHandler sensorTickedHandler;
    @Inject
    DomainService domainService;
    @Inject
    MedList medList;
    @Inject
    NetworkSharing networkSharing;
    @Inject
    PatientSharing patientSharing;

    @Inject
    PatientTrackingIO trackingIO;

    /**
     * Reset to false on every onCreate and otherwise changed only by setIsLoggedIn.
     */
    private boolean isLoggedIn;

    /**
     * Null until onCreate reaches its assignment. Because the reference is weak, get() can also
     * return null, so callers must check the result.
     */
    public static WeakReference<ZalroviaApplication> instance;

    /**
     * Read only by mustDie, which does nothing while this field is null.
     */
    private RefWatcher refWatcher;

    public ZalroviaApplication() {

    }
    /**
     * Forms part of the BatWatch file name, for example "Zalrovia/BatWatch_v1.prg". Existing files
     * are skipped, so changing this writes a new copy alongside the old one.
     */
    final String BATWATCH_VERSION = "1";

    @Override
    public void onCreate() {
        super.onCreate();
        // Done first, so the menu-key override is in place before any activity is created.
        forceToShowMenu();
        isLoggedIn = false;

        // A rejected taldeRa token is only logged, so startup continues without it.
        try {
            TaldeRa.setApplicationToken(getApplicationContext(), TALDERA_APP_TOKEN);
        } catch (GTInvalidAppTokenException e) {
            Log.w("Taldera set token error", e);
        }

        applicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .build();

        // Assigns the @Inject fields. The three start calls and every trackingIO use below rely on
        // this running first; before it, those fields are null.
        applicationComponent.inject(this);

        talderaHeartbeatService.start();
        domainService.start();
        talderaListener.startListening();

        // taldeRa networking is switched off on every start, so the check below depends only on
        // the Bluetooth, Wi-Fi LAN and TCP settings.
        trackingIO.setTalderaNetworkEnabled(false);

        // Network patients are hidden only when Bluetooth LAN, Wi-Fi LAN and TCP networking are
        // all off; otherwise the show-network-patients setting is left as it was.
        if(!trackingIO.isTalderaNetworkEnabled()
                &&!trackingIO.isBluetoothLanNetworking()
                && !trackingIO.isWifiLanNetworking()
                && !trackingIO.isTcpNetworking()) {
            trackingIO.setShowNetworkPatients(false);
        }

        new TalderaGIdSetter().sendSetGidCommand(trackingIO.getCallsign(), trackingIO.getTalderaNetworkId());

        // Published after the startup work above, so code that reads instance during those earlier
        // steps in a fresh process sees null.
        instance = new WeakReference<>(this);

        // Replaces the default handler for all threads. Any uncaught exception is appended to
        // Zalrovia/log.txt and the process then exits with status 1.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                StringWriter stackTraceWriter = new StringWriter();
                e.printStackTrace(new PrintWriter(stackTraceWriter));
                e.printStackTrace();
                String stackTrace = stackTraceWriter.toString();
                // Written before System.exit, because exit does not return and nothing after it
                // runs.
                logStackTrace(stackTrace);
                System.exit(1);
            }
        });


        // A bunch of files we make that might not exist.

        File photoDirectory = new File(Environment.getExternalStorageDirectory(), "Zalrovia/Photos");

        // mkdirs also creates the Zalrovia parent folder, which logStackTrace writes into.
        if (!photoDirectory.exists() ) {
            photoDirectory.mkdirs();
        }

        // Each asset is copied only when its target is absent, so an existing copy is never
        // overwritten. For example, the reset file lands at Zalrovia/ZALROVIA_reset1.apk.
        writeAssetToFile("Wallpaper.jpg", "Zalrovia/Wallpaper.jpg");
        writeAssetToFile("BatWatch.prg", "Zalrovia/BatWatch_v" + BATWATCH_VERSION + ".prg");
        writeAssetToFile("ZALROVIA_reset.apk", "Zalrovia/ZALROVIA_reset" + "1" + ".apk");
        writeAssetToFile("ZALROVIA USER GUIDE 2.6.4.1.pdf", "Zalrovia/ZALROVIA USER GUIDE 2.6.4.1.pdf");

    }

    /**
     * Copies a bundled asset to a path under external storage. It returns at once when the target
     * exists; otherwise it creates missing parent folders and streams the bytes across. On
     * IOException it deletes the target, so a truncated file is not kept and the next start tries
     * the copy again.
     */
    private void writeAssetToFile(String assetFile, String outputPath){

        File outputFile = new File(Environment.getExternalStorageDirectory(), outputPath);

        if(outputFile.exists())
        {
            return;
        }

        outputFile.getParentFile().mkdirs();

        try {

            OutputStream os = new FileOutputStream(outputFile);
            // The nested finally blocks close the input stream and then the output stream even
            // when a read or write throws. If open fails, control goes straight to closing the
            // output.
            try {
                InputStream is = getAssets().open(assetFile);
                try {
                    byte[] buffer = new byte[1024];
                    int length;

                    // Reads at most 1024 bytes at a time; for a 2500-byte asset the reads usually
                    // return 1024, 1024 and 452, then -1, which ends the loop.
                    while ((length = is.read(buffer)) != -1) {
                        os.write(buffer, 0, length);
                    }
                } finally {
                    is.close();
                }
            } finally {
                os.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
            // This also runs when the asset cannot be opened, which removes the empty file that
            // FileOutputStream has already created.
            outputFile.delete();
        }
    }

    /**
     * Hands the object to the leak watcher, which reports it if it stays reachable after release.
     */
    public void mustDie(Object object) {
        if (refWatcher != null) {
            refWatcher.watch(object);
        }
    }

    public boolean isLoggedIn() {
        return isLoggedIn;
    }

    public void setIsLoggedIn(boolean isLoggedIn) {
        this.isLoggedIn = isLoggedIn;
    }

    public boolean zalroviaActivityHasStarted(){
        return zalroviaActivityHasStarted;
    }

    public void setZalroviaActivityHasStarted(boolean zalroviaActivityHasStarted){
        this.zalroviaActivityHasStarted = zalroviaActivityHasStarted;
    }

    /**
     * Uses reflection to set ViewConfiguration's private sHasPermanentMenuKey to false on this
     * context's configuration, so hasPermanentMenuKey reports no hardware menu key. If the field
     * is absent or not accessible, the exception is swallowed and the platform default stays.
     */
    private void forceToShowMenu() {
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception e) {
            // presumably, not relevant
        }
    }

    /**
     * Appends an entry to Zalrovia/log.txt: a Timestamper line, the trace, a row of asterisks and
     * three line breaks that separate entries. Append mode keeps earlier crashes, and an
     * IOException, for example when the folder is missing, is only printed.
     */
    private void logStackTrace(String stackTrace) {
        File folder = new File(Environment.getExternalStorageDirectory(), "Zalrovia");
        File logfile;
        try {
            logfile = new File(folder, "log.txt");
            BufferedWriter writer = new BufferedWriter(new FileWriter(logfile, true));
            writer.write(Timestamper.generateTimestamp());
            writer.newLine();
            writer.write(stackTrace);
            writer.write("**************************************");
            writer.newLine();
            writer.newLine();
            writer.newLine();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }


    }
}
