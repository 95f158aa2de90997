/*
 * Drives ZalroviaActivity from StartTest.start as a user would. It covers adding and triaging
 * patients, the long-press tray and its tiles, hand-off QR and NFC, tag reads for patients,
 * sensors and meds, the vital header ticks, column and grid layouts, the gallery, settings
 * dialogs, lifecycle and quitting. The static helpers (await, addPatient, tapTrayTile, readTag,
 * texts, clickable, layout, frames, latestDialog) are shared with other test classes such as
 * AlertingVitalsTest. Tests act on views, then idle the main looper or poll until the app's
 * background work shows. They check results through the app's component, its SQLite database,
 * files on storage, broadcasts or the drawn pixels.
 */
package com.lanritor.zalrovia.presentation;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.content.pm.PackageManager;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.domain.interactor.command.patient.DeletePatientsCommand;
import com.lanritor.zalrovia.domain.interactor.query.GeneratePatientNfcStringQuery;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientQuery;
import com.lanritor.zalrovia.domain.notification.NotificationPublisherKt;
import com.lanritor.zalrovia.domain.notification.ReceivedCasevacNotification;
import com.lanritor.zalrovia.domain.notification.ReceivedRosterNotification;
import com.lanritor.zalrovia.domain.valueobject.Casevac;
import com.lanritor.zalrovia.infrastructure.nfc.NfcUtils;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetTrackedPatientsQuery;
import com.lanritor.zalrovia.presentation.camera.ZalroviaCameraActivity;
import com.lanritor.zalrovia.presentation.patienttrends.PatientThresholdSettingsDialogTest;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaActivity;

import zalrovia.batman.dd1380library.id.PatientId;
import zalrovia.batman.patientlibrary.PatientModel;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import io.reactivex.subjects.Subject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen's jobs, from the real start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = ZalroviaApplication.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class HomeScreenTest {

    /**
     * Each test starts a fresh app while the buses stay static; the rule keeps errors from apps of
     * earlier tests from ending this one.
     */
    @Rule
    public final TestRule earlierApps = AppLaunch.ignoringEarlierAppsErrors();

    /** Runs the main looper until the condition holds; background work gets up to 10 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Each try idles the main looper and then sleeps 50 ms, so 200 tries give background
        // threads about 200 × 50 ms = 10 s.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A last idle delivers callbacks posted during the final sleep; the assert then fails the
        // test if the condition still doesn't hold.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    /** The view itself or its first descendant that has a click listener. */
    static View clickable(View view) {
        // The search is depth first, checking the parent before its children, so a row with its
        // own listener is chosen over a button inside it; the result is null when nothing in the
        // subtree has a listener.
        if (view.hasOnClickListeners()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Collects the text of every TextView in the subtree, depth first with the parent first,
     * without checking visibility, so hidden texts also count for the contains checks that use it.
     */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Lays out the activity's window at the test screen size. */
    public static void layout(ZalroviaActivity activity) {
        View root = activity.getWindow().getDecorView();
        // The decor view is measured and laid out at exactly 1280×800, the w1280dp-h800dp size at
        // mdpi where 1 dp is 1 px, so positions and sizes read by the tests are real.
        root.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1280, 800);
    }

    /** Adds one patient with the New patient button and returns it once its card shows. */
    public static PatientModel addPatient(ZalroviaActivity activity) throws Exception {
        RecyclerView list = activity.findViewById(R.id.patients_recycler_view);
        // The count is taken before the click and the wait is for exactly one more item, so a
        // click that adds none or two makes await fail.
        int before = list.getAdapter().getItemCount();
        activity.findViewById(R.id.new_untracked_patient_button).performClick();
        await(() -> list.getAdapter().getItemCount() == before + 1);
        // Layout gives the new card a size and position before the caller looks at it.
        layout(activity);
        List<PatientModel> patients = tracked();
        // The new patient is taken to be the last one the tracked-patients query returns.
        return patients.get(patients.size() - 1);
    }

    static ZalroviaApplication app() {
        // The test config names ZalroviaApplication as the application, so this cast holds in
        // every test of the class.
        return (ZalroviaApplication) RuntimeEnvironment.getApplication();
    }

    static List<PatientModel> tracked() {
        // blockingGet runs the query to its end on the test thread, so each call reads what is
        // stored at that moment.
        return app().getApplicationComponent().getTrackedPatientQueryHandler()
                .query(new GetTrackedPatientsQuery()).blockingGet();
    }

    public static PatientModel patient(PatientId id) {
        // Each call reads the stored patient afresh, which lets awaits see changes as soon as they
        // are saved.
        return app().getApplicationComponent().getPatientQueryHandler().query(new GetPatientQuery(id)).blockingGet();
    }

    /** Long-presses the patient's card, which opens the tray, and taps the tile with that label. */
    public static void tapTrayTile(ZalroviaActivity activity, String label) throws Exception {
        // Card 0 is the first card in the list.
        tapTrayTile(activity, 0, label);
    }

    /** The same for the card at that place in the list. */
    static void tapTrayTile(ZalroviaActivity activity, int card, String label) throws Exception {
        RecyclerView list = activity.findViewById(R.id.patients_recycler_view);
        // The tray opens asynchronously after the long-press, so it is waited for and laid out
        // before its tiles are searched.
        list.getChildAt(card).performLongClick();
        await(() -> activity.findViewById(R.id.admin_list_view) != null);
        layout(activity);
        RecyclerView tiles = activity.findViewById(R.id.admin_list_view);
        // The tile list needs its adapter and at least one bound child, which only exist after the
        // layout above.
        await(() -> tiles.getAdapter() != null && tiles.getChildCount() > 0);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            // A tile matches when any text in its subtree equals the label, for example "URGENT";
            // clickable then finds the view inside it that holds the listener.
            if (texts(tiles.getChildAt(i)).contains(label)) {
                clickable(tiles.getChildAt(i)).performClick();
                // Idling runs the work the click posted before the caller goes on.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Lists every text found in the tiles, so a failure shows which labels were there.
        throw new AssertionError("no tile " + label + " in " + texts(tiles));
    }

    @Test
    public void newPatientAddsItsNumberedPatientToTheList() throws Exception {
        ZalroviaActivity activity = StartTest.start();
        addPatient(activity);
        List<String> shown = texts(activity.findViewById(R.id.patients_recycler_view));
        // The first patient added through the button gets the number 1 in its name.
        assertTrue(shown.toString(), shown.contains("Alpha_1"));
    }

    @Test
    public void patientCardsShowOnScreenAndATapOnANameOpensItsTray() throws Exception {
        ZalroviaActivity activity = StartTest.start();
        for (int i = 0; i < 3; i++) addPatient(activity);
        RecyclerView list = activity.findViewById(R.id.patients_recycler_view);
        assertTrue("list height " + list.getHeight(), list.getHeight() > 0);
        // All three cards must be bound as children, which means the laid-out list is tall enough
        // to hold them.
        assertEquals(3, list.getChildCount());
        Rect name = new Rect();
        for (int i = 0; i < 3; i++) {
            // After the loop, name holds the last card's visible name box, which the touch below
            // aims at.
            assertTrue(list.getChildAt(i).findViewById(R.id.name).getGlobalVisibleRect(name) && !name.isEmpty());
        }
        // A finger on the last card's name, as the user taps it
        long now = SystemClock.uptimeMillis();
        // A down and an up event 50 ms apart at the name's centre go through the window's hit
        // testing, as a finger would, rather than calling performClick on a chosen view.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, name.centerX(), name.centerY(), 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, name.centerX(), name.centerY(), 0));
        await(() -> activity.findViewById(R.id.admin_list_view) != null);
    }

    @Test
    public void trayTriageTileSetsTheTriage() throws Exception {
        ZalroviaActivity activity = StartTest.start();
        PatientModel added = addPatient(activity);
        tapTrayTile(activity, "URGENT");
        // URGENT is stored as the triage value 3 in the patient model.
        await(() -> patient(added.getId()).getTriage().getTriage() == 3);
    }

    @Test
    public void cardsOfEachTriageTheSelectedCardAndTheOpenTrayReadAtThreeToOne() throws Exception {
        ZalroviaActivity activity = StartTest.start();
        for (int i = 0; i < 6; i++) addPatient(activity);
        // Sorted by triage: URGENT, PRIORITY, PRIORITY, none, ROUTINE, EXPECT.
        String[] triages = {"URGENT", "PRIORITY", "PRIORITY", "ROUTINE", "EXPECT."};
        // Each triage re-sorts the list, so the card index follows the new order. URGENT stays at
        // 0 and the two PRIORITY taps land on cards 1 and 2. ROUTINE on card 3 moves that patient
        // below the untriaged ones, which leaves another untriaged patient at 3 for EXPECT.
        int[] cards = {0, 1, 2, 3, 3};
        for (int i = 0; i < triages.length; i++) tapTrayTile(activity, cards[i], triages[i]);
        // The tray open on the untriaged card, which it highlights, in column and in grid layout
        ((RecyclerView) activity.findViewById(R.id.patients_recycler_view)).getChildAt(3).performLongClick();
        // The first pass checks the current layout; the menu click then switches layout and the
        // second pass checks the other one with the tray still open.
        for (int layouts = 0; layouts < 2; layouts++) {
            shadowOf(Looper.getMainLooper()).idle();
            layout(activity);
            // An empty list means every shown text, on the highlighted card and in the tray as
            // well, reads at 3:1 or more.
            assertEquals(List.of(), Contrast.unreadable(activity.getWindow().getDecorView()));
            shadowOf(activity).clickMenuItem(R.id.change_layout);
        }
    }

    /** The first view of the given type in the hierarchy. */
    static <T extends View> T find(View view, Class<T> type) {
        // The search is depth first with the parent first; the result is null when no view of the
        // type is found.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    static AlertDialog latestDialog() {
        // The latest dialog may already be dismissed, which is why callers also check isShowing.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void trayRenameTileRenamesThePatient() throws Exception {
        ZalroviaActivity activity = StartTest.start();
        PatientModel added = addPatient(activity);
        tapTrayTile(activity, "RENAME");
        await(() -> latestDialog() != null && latestDialog().isShowing());
        // The first EditText in the rename dialog takes the new name.
        find(latestDialog().getWindow().getDecorView(), EditText.class).setText("Bravo");
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The stored name is read back through the patient query until it matches.
        await(() -> patient(added.getId()).getName().getLocalName().equals("Bravo"));
    }

    @Test
    public void trayArchiveTileTakesThePatientOffTheList() throws Exception {
        ZalroviaActivity activity = StartTest.start();
        PatientModel added = addPatient(activity);
        tapTrayTile(activity, "ARCHIVE");
        await(() -> latestDialog() != null && latestDialog().isShowing());
        // Confirming the archive dialog takes the only patient off the list, so the adapter count
        // must fall to 0.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RecyclerView list = activity.findViewById(R.id.patients_recycler_view);
        await(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void trayCameraTileStoresThePhotoWithThePatient() throws Exception {
        ZalroviaActivity activity = StartTest.start();
        PatientModel added = addPatient(activity);
        // The system camera app, as the device has one.
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        // The package and class only need to make the capture intent resolve; no activity under
        // those names is run.
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(capture, camera);

        tapTrayTile(activity, "CAMERA");
        // The tray tile starts the app's own camera activity. The test builds that activity itself
        // from the started intent.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZalroviaCameraActivity.class.getName(), started.getComponent().getClassName());
        ZalroviaCameraActivity cameraActivity = Robolectric.buildActivity(ZalroviaCameraActivity.class, started).setup().get();
        // The camera activity in turn must start the system capture intent.
        Intent captureStarted = shadowOf(cameraActivity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, captureStarted.getAction());
        // The camera app writes its photo where it was asked to, in the app's own cache folder, and returns OK.
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // A 40×30 red bitmap is saved as a JPEG at quality 90 for the camera activity to find.
        photo.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(new File(cameraActivity.getExternalCacheDir(), "temp.jpg"))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data intent, so the photo can only be found through the file
        // written above.
        shadowOf(cameraActivity).receiveResult(captureStarted, Activity.RESULT_OK, null);
        // Success means the app stored a picture for this patient, which hasPictures reports.
        await(() -> app().getApplicationComponent().patientTrackingIO().hasPictures(added.getId()));
    }

    @Test
    @Config(shadows = NdefTag.RealConnect.class)
    public void handOffShowsThePatientQrAndWritesItToNfc() throws Exception {
        // The NFC feature must be set before the app starts, so the activity can get the default
        // adapter.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_NFC, true);
        ZalroviaActivity activity = StartTest.start();
        // The adapter is switched on so the write button can act.
        shadowOf(NfcAdapter.getDefaultAdapter(activity)).setEnabled(true);
        addPatient(activity);
        RecyclerView list = activity.findViewById(R.id.patients_recycler_view);
        // The hand-off icon on the first card opens the hand-off view with its QR code and NFC
        // button.
        list.getChildAt(0).findViewById(R.id.trade_off_icon).performClick();
        await(() -> activity.findViewById(R.id.write_nfc_button) != null);
        layout(activity);
        ImageView qr = activity.findViewById(R.id.qr_code_image);
        // The QR image is filled asynchronously, so the test waits for its drawable.
        await(() -> qr.getDrawable() != null);

        List<String> written = new ArrayList<>();
        // The subscription is made before the write is asked for, so the emitted string is caught.
        activity.nfcListener.onNfcWritten().subscribe(written::add);
        activity.findViewById(R.id.write_nfc_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A tag is held to the phone.
        NdefTag tag = new NdefTag();
        // The tag is delivered to the running activity through its controller's newIntent, with
        // the tag in the extra.
        StartTest.main.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag.tag));
        await(() -> written.size() == 1);
        // The written text must carry the shown prefix and suffix; the message prints it when the
        // check fails.
        assertTrue(written.get(0), written.get(0).startsWith("P***") && written.get(0).endsWith("***"));
        // The tag must hold exactly one NDEF message built from the same string, so what was
        // reported is what was written.
        assertEquals(Collections.singletonList(new NdefMessage(NfcUtils.createRecord(written.get(0)))), tag.written);
    }

    @Test
    public void handOffShowsTheWholeQrTheBodyInItsPlaceAndItsButtons() throws Exception {
        ZalroviaActivity activity = StartTest.start();
        addPatient(activity);
        ((RecyclerView) activity.findViewById(R.id.patients_recycler_view)).getChildAt(0).findViewById(R.id.trade_off_icon).performClick();
        await(() -> activity.findViewById(R.id.qr_code_image) != null);
        ImageView qr = activity.findViewById(R.id.qr_code_image);
        await(() -> qr.getDrawable() != null);
        layout(activity);
        // The drawable's bounds are mapped through the image matrix to where the code is drawn
        // inside the view.
        RectF code = new RectF(qr.getDrawable().getBounds());
        qr.getImageMatrix().mapRect(code);
        // The mapped code must lie wholly inside the view's box, which is at least 300 px high and
        // fully on screen, so no part of the code is cut off.
        assertTrue(onScreen(qr) && qr.getHeight() >= 300 && new RectF(0, 0, qr.getWidth(), qr.getHeight()).contains(code));
        assertTrue(onScreen(activity.findViewById(R.id.shareButton)) && onScreen(activity.findViewById(R.id.write_nfc_button)));
        Rect place = new Rect();
        qr.getGlobalVisibleRect(place);
        // The toggle swaps the QR for the body image; both body views must then fill exactly the
        // rectangle the QR filled.
        activity.findViewById(R.id.toggleButton).performClick();
        layout(activity);
        for (int id : new int[]{R.id.bodyImage, R.id.draw_view}) {
            Rect body = new Rect();
            assertTrue(onScreen(activity.findViewById(id)) && activity.findViewById(id).getGlobalVisibleRect(body) && place.equals(body));
        }
    }

    @Test
    public void handOffDateAndTimeChangeIsSentAsTheOtherDD1380Edits() throws Exception {
        ZalroviaActivity activity = StartTest.start();
        // The display settings' hand-off format: MIST has the date and time button.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("handoff_type", "MIST").commit();
        addPatient(activity);
        RecyclerView list = activity.findViewById(R.id.patients_recycler_view);
        list.getChildAt(0).findViewById(R.id.trade_off_icon).performClick();
        await(() -> activity.findViewById(R.id.time_button) != null);
        activity.findViewById(R.id.time_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((DatePicker) latestDialog().findViewById(R.id.datePicker)).updateDate(2020, 0, 2);
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // A sent DD1380 edit hands the whole document to ATAK before the network.
        await(() -> {
            // All broadcasts sent so far are scanned for the document action with data that holds
            // the chosen date.
            for (Intent intent : shadowOf(app()).getBroadcastIntents()) {
                if ("com.afrl.batman.zalrovia.atak.DOC_ACTION".equals(intent.getAction())
                        && intent.getStringExtra("data").contains("01-02-2020")) return true;
            }
            return false;
        });
    }

    /**
     * Delivers an NDEF_DISCOVERED intent holding one message with one record of the text to the
     * running activity, then idles the main looper.
     */
    static void readTag(String text) {
        StartTest.main.newIntent(new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES,
                new NdefMessage[]{new NdefMessage(NfcUtils.createRecord(text))}));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void patientQrReadBackCreatesThePatientOrPromptsWhenItExists() throws Exception {
        ZalroviaActivity activity = StartTest.start();
        PatientModel added = addPatient(activity);
        // This is the string hand-off writes for the patient; with a "P" in front it is read back
        // here as a patient tag.
        String payload = app().getApplicationComponent().generateGeneratePatientNfcStringQueryHandler()
                .query(new GeneratePatientNfcStringQuery(added.getId())).blockingGet();

        readTag("P" + payload);
        // Reading the tag of a patient that still exists must prompt and not add a second copy.
        await(() -> latestDialog() != null && latestDialog().isShowing()
                && texts(latestDialog().getWindow().getDecorView()).toString().contains("already exists"));
        latestDialog().dismiss();

        List<PatientId> ids = new ArrayList<>();
        ids.add(added.getId());
        // After the patient is deleted, the same tag must create it again.
        app().getApplicationComponent().deletePatientsCommandHandler().execute(new DeletePatientsCommand(ids)).blockingGet();
        assertEquals(0, tracked().size());
        readTag("P" + payload);
        await(() -> tracked().size() == 1);
        // The recreated patient keeps the name it was created with.
        assertEquals("Alpha_1", tracked().get(0).getName().getLocalName());
    }

    @Test
    public void sensorTagIsAttachedToThePatientPickedInTheDialog() throws Exception {
        ZalroviaActivity activity = StartTest.start();
        addPatient(activity);
        PatientModel picked = addPatient(activity);
        readTag("SXX1234");
        // This text is rejected with only a toast, and no dialog opens.
        assertEquals("QrCode is Invalid", ShadowToast.getTextOfLatestToast());

        readTag("SDS001122334455");
        await(() -> latestDialog() != null && latestDialog().isShowing());
        RecyclerView choices = latestDialog().findViewById(R.id.patient_name_list_view);
        // The dialog's list is measured and laid out at 600×400 by hand, so view holders exist for
        // positions 0 and 1.
        choices.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        choices.layout(0, 0, 600, 400);
        // Position 1 is taken to be the second patient added, the one kept as picked.
        choices.findViewHolderForAdapterPosition(1).itemView.performClick();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> app().getApplicationComponent().sensorRepository().sensorsForPatient(picked.getId()).size() == 1);
        // The demo sensor's readings become the picked patient's vitals
        await(() -> patient(picked.getId()).getVitals().getHr() != null);
        // The 70 is the heart rate that the demo sensor reports.
        assertEquals(70, (int) patient(picked.getId()).getVitals().getHr().getValue());
    }

    @Test
    public void traySensorsTabScanAttachesTheScannedSensorToThePatient() throws Exception {
        ZalroviaActivity activity = StartTest.start();
        PatientModel added = addPatient(activity);
        ((RecyclerView) activity.findViewById(R.id.patients_recycler_view)).getChildAt(0).performLongClick();
        // The long-press opens the tray; the sensors part with its scan button appears
        // asynchronously.
        await(() -> activity.findViewById(R.id.scan_sensor_barcode) != null);
        activity.findViewById(R.id.scan_sensor_barcode).performClick();
        // The scanned text passes through the app's QR camera activity as a scanner app's result.
        AppLaunch.scanQrCode("DS001122334455");
        await(() -> app().getApplicationComponent().sensorRepository().sensorsForPatient(added.getId()).size() == 1);
        // The tab's attached list shows it
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.sensors_recycler_view)).getAdapter().getItemCount());
    }

    /** Lets the windows draw their next frames, as a dialog lays itself out when it shows. */
    static void frames() {
        // idleFor moves the main looper clock on by 500 ms and runs whatever comes due, delayed
        // posts included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Draws the window frame by frame, as the screen does, so that the tray slides open and the tab slides over. */
    static void drawFrames(ZalroviaActivity activity) {
        View root = activity.getWindow().getDecorView();
        // The canvas matches the 1280×800 layout; 30 frames of 16 ms give about 480 ms of
        // animation.
        Canvas screen = new Canvas(Bitmap.createBitmap(1280, 800, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            layout(activity);
            // Each frame is drawn so that animations that advance as they draw move on.
            root.draw(screen);
        }
    }

    /** The view shows whole on its window's screen, with a size. */
    static boolean onScreen(View view) {
        Rect seen = new Rect();
        // The visible rectangle must equal the view's full size, so a view clipped by a parent or
        // partly scrolled away is not counted.
        return view != null && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0
                && view.getGlobalVisibleRect(seen) && seen.width() == view.getWidth() && seen.height() == view.getHeight();
    }

    @Test
    public void traySensorsTabShowsTheAttachedSensorWithItsButtonsAndDeleteDetachesIt() throws Exception {
        ZalroviaActivity activity = StartTest.start();
        addPatient(activity);
        ((RecyclerView) activity.findViewById(R.id.patients_recycler_view)).getChildAt(0).performLongClick();
        await(() -> activity.findViewById(R.id.scan_sensor_barcode) != null);
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        activity.findViewById(R.id.scan_sensor_barcode).performClick();
        AppLaunch.scanQrCode("DS001122334455");
        // The database is read directly: exactly one sensor row must carry a patient id.
        await(() -> AppLaunch.rows("SELECT id FROM sensor WHERE patient_id IS NOT NULL").size() == 1);
        // The frames let the tab finish sliding before the row's buttons are checked on screen.
        drawFrames(activity);
        View row = ((RecyclerView) activity.findViewById(R.id.sensors_recycler_view)).getChildAt(0);
        assertTrue(row != null && onScreen(row.findViewById(R.id.title)) && onScreen(row.findViewById(R.id.edit_alias_button))
                && onScreen(row.findViewById(R.id.delete_button)));

        row.findViewById(R.id.delete_button).performClick();
        await(() -> latestDialog() != null && latestDialog().isShowing());
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the confirmed delete, no sensor row keeps a patient id.
        await(() -> AppLaunch.rows("SELECT id FROM sensor WHERE patient_id IS NOT NULL").isEmpty());
    }

    @Test
    public void aliasDialogShowsItsColoursAndSavesThePickedOneWithTheAlias() throws Exception {
        // Demo mode, as Settings turns it on, makes sensor discovery list the test sensors.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("demo_mode", true).commit();
        ZalroviaActivity activity = StartTest.start();
        shadowOf(activity).clickMenuItem(R.id.sensor_discovery);
        frames();
        View row = ((ListView) activity.findViewById(R.id.sensor_list_view)).getChildAt(0);
        String address = ((TextView) row.findViewById(R.id.patient_config_title)).getText().toString()
                .replace("Test Sensor ", "") + ".0.0.0";
        row.findViewById(R.id.change_alias).performClick();
        frames();
        AlertDialog dialog = latestDialog();
        ListView colours = dialog.findViewById(R.id.color_list);
        // The colour at index 2 is the one the CSV check expects as #00FF00.
        View green = colours.getChildAt(2);
        assertTrue(green != null && onScreen(green));
        // performItemClick passes the position and item id as a tap on the list would.
        colours.performItemClick(green, 2, colours.getItemIdAtPosition(2));
        // The preview shows the picked colour's 10 px outline
        View preview = dialog.findViewById(R.id.alias_view);
        // A 10 px outline above and below takes 2 × 10 = 20 px, so more than 20 leaves room inside
        // the outline.
        assertTrue(onScreen(preview) && preview.getHeight() > 20);

        ((EditText) dialog.findViewById(R.id.alias_edit_text)).setText("Left arm");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        frames();
        File aliases = new File(Environment.getExternalStorageDirectory(), "Zalrovia/sensorAliases.csv");
        // The alias file must hold one line: the address, the alias and the colour as hex, ending
        // with a newline.
        assertEquals(address + ",Left arm,#00FF00\n", new String(Files.readAllBytes(aliases.toPath())));
    }

    @Test
    public void medTagDialogShowsTheTrackedPatientsAndAttachGivesTheMedToTheOneTapped() throws Exception {
        ZalroviaActivity activity = StartTest.start();
        addPatient(activity);
        addPatient(activity);
        // The tag text names Morphine, which the database query below looks for.
        readTag("Manalgesic,Morphine,IV,5 mg");
        await(() -> latestDialog() != null && latestDialog().isShowing());
        AlertDialog choose = latestDialog();
        frames();
        RecyclerView choices = choose.findViewById(R.id.patient_name_list_view);
        // Two tracked patients give two rows in the dialog.
        assertEquals(2, choices.getChildCount());
        View second = choices.getChildAt(1);
        assertTrue(onScreen(choices.getChildAt(0)) && onScreen(second) && texts(second).contains("Alpha_2"));
        clickable(second).performClick();
        frames();
        // the patients' names, the picked one's too, read on their placeholders
        assertEquals(List.of(), Contrast.unreadable(choose.getWindow().getDecorView()));
        choose.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The med picker opens on the read med; SAVE logs it
        await(() -> latestDialog() != choose && latestDialog().isShowing());
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Joins the treatment to its document and the document to its patient: exactly one
        // Morphine treatment must exist, and it must belong to Alpha_2.
        await(() -> AppLaunch.rows("SELECT p.local_name FROM dd1380_treatment t JOIN dd1380_document d ON t.owner_id = d.id"
                + " JOIN patient p ON p.id = d.patient_id WHERE t.name = 'Morphine'").equals(Collections.singletonList("Alpha_2")));
    }

    @Test
    public void trayPdfsDialogIsNoHigherThanItsButtonsNeed() throws Exception {
        ZalroviaActivity activity = StartTest.start();
        addPatient(activity);
        tapTrayTile(activity, "PDFS");
        await(() -> latestDialog() != null && latestDialog().isShowing());
        frames();
        View sf600 = latestDialog().findViewById(R.id.archive_sf600_button);
        View dd1380 = latestDialog().findViewById(R.id.archive_dd1380_button);
        View content = (View) sf600.getParent();
        assertTrue(onScreen(sf600) && onScreen(dd1380));
        // The content's height must equal the last button's bottom plus the bottom padding, so no
        // empty space is left below the buttons.
        assertEquals(dd1380.getBottom() + content.getPaddingBottom(), content.getHeight());
    }

    @Test
    public void trayThresholdsTileCaptionsEachSliderWithItsVitalAndLimit() throws Exception {
        ZalroviaActivity activity = StartTest.start();
        addPatient(activity);
        tapTrayTile(activity, "THRESH.");
        await(() -> latestDialog() != null && latestDialog().isShowing());
        frames();
        PatientThresholdSettingsDialogTest.assertCaptioned(latestDialog());
    }

    @Test
    public void changeLayoutSwitchesBetweenColumnAndGrid() throws Exception {
        ZalroviaActivity activity = StartTest.start();
        RecyclerView list = activity.findViewById(R.id.patients_recycler_view);
        // The starting layout is recorded, so the test holds whichever layout the app starts in:
        // one click switches it and a second switches it back.
        boolean wasGrid = list.getLayoutManager() instanceof GridLayoutManager;
        shadowOf(activity).clickMenuItem(R.id.change_layout);
        await(() -> (list.getLayoutManager() instanceof GridLayoutManager) != wasGrid);
        shadowOf(activity).clickMenuItem(R.id.change_layout);
        await(() -> (list.getLayoutManager() instanceof GridLayoutManager) == wasGrid);
    }

    /** Long-presses the vital headers, taps each given tick that is not at the value and saves. */
    static void setHeaderTicks(ZalroviaActivity activity, boolean value, String... tags) throws Exception {
        // The long-press on the vital headers opens the dialog with the row ticks.
        activity.findViewById(R.id.vital_headers).performLongClick();
        await(() -> latestDialog() != null && latestDialog().isShowing());
        for (String tag : tags) {
            // Ticks are found by tag and clicked only when they differ from the wanted value, so
            // asking for the value already set changes nothing.
            CheckBox tick = latestDialog().getWindow().getDecorView().findViewWithTag(tag);
            if (tick.isChecked() != value) tick.performClick();
        }
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        layout(activity);
    }

    static int centreY(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // The vertical centre in screen coordinates, so headers and card rows in different parents
        // can be compared.
        return at[1] + view.getHeight() / 2;
    }

    @Test
    public void vitalHeaderColumnLabelsTheCardRowsAndItsTicksHideTextOrIcons() throws Exception {
        ZalroviaActivity activity = StartTest.start();
        addPatient(activity);
        setHeaderTicks(activity, true, "heart_rate", "spo2", "resp", "bp", "etco2", "notices", "tccc", "trends", "hand_off", "time");
        View card = ((RecyclerView) activity.findViewById(R.id.patients_recycler_view)).getChildAt(0);
        // The four arrays are indexed together: header, icon, card row and label of one vital
        // share an index.
        int[] headers = {R.id.hr_header, R.id.o2_header, R.id.rr_header, R.id.bp_header, R.id.etco2_header,
                R.id.alert_header, R.id.tccc_header, R.id.trends_header, R.id.handoff_header, R.id.time_header};
        int[] icons = {R.id.hr_icon, R.id.o2_icon, R.id.rr_icon, R.id.bp_icon, R.id.etco2_icon,
                R.id.alert_icon, R.id.tccc_icon, R.id.trends_icon, R.id.handoff_icon, R.id.time_icon};
        int[] rows = {R.id.pulse, R.id.oxygen_saturation, R.id.resp_rate, R.id.blood_pressure, R.id.etco2,
                R.id.notices_icons, R.id.tccc_icon, R.id.trends_icon, R.id.trade_off_icon, R.id.active_time};
        String[] labels = {"HR", "SpO2", "RR", "BP", "EtCO2", "Notices", "TCCC", "Trends", "Hand Off", "Time"};
        for (int i = 0; i < rows.length; i++) {
            TextView header = activity.findViewById(headers[i]);
            ImageView icon = activity.findViewById(icons[i]);
            View row = card.findViewById(rows[i]);
            assertTrue(labels[i], header.isShown() && icon.isShown() && icon.getDrawable() != null && row.isShown());
            assertEquals(labels[i], header.getText().toString());
            // Header and icon centres must lie within 2 px of the row's centre, so each label
            // lines up with the row it names.
            assertTrue(labels[i] + " header " + centreY(header) + " row " + centreY(row), Math.abs(centreY(header) - centreY(row)) <= 2);
            assertTrue(labels[i] + " icon", Math.abs(centreY(icon) - centreY(row)) <= 2);
        }

        // Show Text off hides every label and leaves the icons; Show Icons off the other way round
        setHeaderTicks(activity, false, "show_text");
        for (int i = 0; i < rows.length; i++) {
            assertTrue(labels[i], !activity.findViewById(headers[i]).isShown() && activity.findViewById(icons[i]).isShown());
        }
        setHeaderTicks(activity, true, "show_text");
        setHeaderTicks(activity, false, "show_icons");
        for (int i = 0; i < rows.length; i++) {
            assertTrue(labels[i], activity.findViewById(headers[i]).isShown() && !activity.findViewById(icons[i]).isShown());
        }
    }

    /** Switches the home screen to the grid layout and lays it out. */
    static RecyclerView grid(ZalroviaActivity activity) {
        // The idle runs the switch the menu item posted, and the layout then gives the grid's
        // cards their positions.
        shadowOf(activity).clickMenuItem(R.id.change_layout);
        shadowOf(Looper.getMainLooper()).idle();
        layout(activity);
        return activity.findViewById(R.id.patients_recycler_view);
    }

    @Test
    public void gridLayoutShowsFiveCardsSideBySide() throws Exception {
        ZalroviaActivity activity = StartTest.start();
        for (int i = 0; i < 5; i++) addPatient(activity);
        RecyclerView list = grid(activity);
        // All five cards must be bound as children in the grid.
        assertEquals(5, list.getChildCount());
        Set<Integer> columns = new HashSet<>();
        for (int i = 0; i < 5; i++) {
            assertTrue("card " + i, onScreen(list.getChildAt(i)) && onScreen(list.getChildAt(i).findViewById(R.id.name)));
            columns.add(list.getChildAt(i).getLeft());
        }
        // More than one distinct left edge means the cards sit in several columns and are not
        // stacked in one.
        assertTrue(columns.toString(), columns.size() > 1);
    }

    static final int[] NOTICES = {R.id.gps_icon, R.id.images_icon, R.id.doc_edit_icon, R.id.patient_update_status};

    static boolean noticeShown(RecyclerView list) {
        // The first card counts as showing notices when any one of the four icons is shown.
        for (int id : NOTICES) if (list.getChildAt(0).findViewById(id).isShown()) return true;
        return false;
    }

    @Test
    public void untickingNoticesHidesTheNoticeIconsInColumnAndGrid() throws Exception {
        ZalroviaActivity activity = StartTest.start();
        addPatient(activity);
        RecyclerView list = activity.findViewById(R.id.patients_recycler_view);
        setHeaderTicks(activity, true, "notices");
        assertTrue(noticeShown(list));
        setHeaderTicks(activity, false, "notices");
        assertTrue(!noticeShown(list));
        // In grid layout a tap on the card opens its options; Display opens the rows' ticks
        grid(activity);
        // In grid layout the tick is set on and then off, each time through the card's options and
        // Display.
        for (boolean notices : new boolean[]{true, false}) {
            clickable(list.getChildAt(0)).performClick();
            await(() -> latestDialog() != null && latestDialog().isShowing());
            latestDialog().findViewById(R.id.display_button).performClick();
            // Display replaces the options with the ticks dialog, so the wait is for the notices
            // tick to exist.
            await(() -> latestDialog().getWindow().getDecorView().findViewWithTag("notices") != null);
            CheckBox tick = latestDialog().getWindow().getDecorView().findViewWithTag("notices");
            if (tick.isChecked() != notices) tick.performClick();
            latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            layout(activity);
            assertEquals(notices, noticeShown(list));
        }
    }

    /** The colour that covers most of the drawable. */
    static int commonest(int drawable) {
        Bitmap art = BitmapFactory.decodeResource(app().getResources(), drawable);
        Map<Integer, Integer> counts = new HashMap<>();
        // Counts each exact ARGB value; the most counted one is returned.
        for (int y = 0; y < art.getHeight(); y++) for (int x = 0; x < art.getWidth(); x++) counts.merge(art.getPixel(x, y), 1, Integer::sum);
        return Collections.max(counts.entrySet(), Map.Entry.comparingByValue()).getKey();
    }

    @Test
    public void eachNoticeAndEachOfItsStatesHasItsOwnColour() throws Exception {
        ZalroviaActivity activity = StartTest.start();
        addPatient(activity);
        // The card shows its photo, sensor status and document notices
        setHeaderTicks(activity, true, "notices");
        View card = ((RecyclerView) activity.findViewById(R.id.patients_recycler_view)).getChildAt(0);
        card.findViewById(R.id.notices_icons).performLongClick();
        await(() -> latestDialog() != null && latestDialog().isShowing());
        ((CheckBox) latestDialog().getWindow().getDecorView().findViewWithTag("gallery")).performClick();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        layout(activity);
        for (int id : new int[]{R.id.images_icon, R.id.doc_edit_icon, R.id.patient_update_status}) {
            assertTrue(onScreen(card.findViewById(id)));
        }
        // No photos / Photos, no new / new document, and the sensor status's none, new, old, real old
        int[] states = {R.drawable.ic_photo_gray_36dp, R.drawable.ic_photo_green_36dp, R.drawable.ic_document_gray_36dp,
                R.drawable.ic_document_green_36dp, R.drawable.patient_update_status_gray_64dp, R.drawable.patient_update_status_green_64dp,
                R.drawable.patient_update_status_orange_64dp, R.drawable.patient_update_status_red_64dp};
        Set<Integer> colours = new HashSet<>();
        for (int state : states) colours.add(commonest(state));
        // The eight drawables must give eight distinct commonest colours; any two states sharing
        // one shrink the set.
        assertEquals(states.length, colours.size());
    }

    /**
     * Adds a patient, stores a small JPEG under each name in its pictures folder and opens its
     * gallery from the tray; returns that folder once the gallery lists them.
     */
    static File openGalleryWith(ZalroviaActivity activity, String... names) throws Exception {
        PatientModel added = addPatient(activity);
        // The folder is the one the app uses for this patient, found from the id's unique part and
        // creation time.
        File pictures = new File(app().getApplicationComponent().patientTrackingIO()
                .getPatientPicturesDirectory(added.getId().getUnique(), added.getId().getCreated()));
        // mkdirs creates the folder, which may not exist yet for a new patient.
        pictures.mkdirs();
        for (String name : names) {
            try (FileOutputStream out = new FileOutputStream(new File(pictures, name))) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        tapTrayTile(activity, "GALLERY");
        // The wait ends when the gallery shows one row for each file written.
        await(() -> activity.findViewById(R.id.list_view_pictures) != null
                && ((RecyclerView) activity.findViewById(R.id.list_view_pictures)).getChildCount() == names.length);
        return pictures;
    }

    @Test
    public void galleryNamesSelectedOrNotReadAtThreeToOne() throws Exception {
        ZalroviaActivity activity = StartTest.start();
        openGalleryWith(activity, "arm.jpg", "leg.jpg");
        drawFrames(activity);
        assertEquals(List.of(), Contrast.unreadable(activity.getWindow().getDecorView()));
    }

    /** The first shown text view that reads the given text. */
    static TextView textView(View view, String text) {
        // Only shown views match, so hidden copies of the same text are skipped.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void galleryRenamesAPictureWhoseNameHasNoDot() throws Exception {
        ZalroviaActivity activity = StartTest.start();
        // A name without a dot has no extension to split off.
        File pictures = openGalleryWith(activity, "wound");
        ((RecyclerView) activity.findViewById(R.id.list_view_pictures)).getChildAt(0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        layout(activity);
        textView(activity.getWindow().getDecorView(), "Rename").performClick();
        await(() -> latestDialog() != null && latestDialog().isShowing());
        EditText name = find(latestDialog().getWindow().getDecorView(), EditText.class);
        // The dialog must start with the whole name, since there is no extension.
        assertEquals("wound", name.getText().toString());
        name.setText("arm");
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The rename must show on disk: the new name exists and the old one is gone.
        assertTrue(new File(pictures, "arm").exists() && !new File(pictures, "wound").exists());
    }

    @Test
    public void toolbarItemsDialogFromTheActionBarHidesAnUntickedItem() throws Exception {
        ZalroviaActivity activity = StartTest.start();
        // The med cards item is visible before anything is changed.
        assertTrue(shadowOf(activity).getOptionsMenu().findItem(R.id.medCards).isVisible());
        activity.getWindow().getDecorView().findViewById(
                activity.getResources().getIdentifier("action_bar_container", "id", "android")).performLongClick();
        await(() -> latestDialog() != null && latestDialog().isShowing());
        CheckBox medCards = latestDialog().getWindow().getDecorView().findViewWithTag("med_cards");
        assertTrue(medCards.isChecked());
        medCards.performClick();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The default of true means a missing key also fails, so the false must really be stored.
        assertEquals(false, PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("show_toolbar_med_cards", true));
        assertEquals(false, shadowOf(activity).getOptionsMenu().findItem(R.id.medCards).isVisible());
    }

    @Test
    public void leavingTheAppStopsTheWatchAndWifiUpdatesAndComingBackStartsThemAgain() throws Exception {
        // The wifi indicator's 5 s clock is the test's
        TestScheduler clock = new TestScheduler();
        // Every computation scheduler becomes the TestScheduler, so the wifi clock only moves with
        // triggerActions and advanceTimeBy.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            ZalroviaActivity activity = StartTest.start();
            View wifi = ((ViewGroup) activity.getActionBar().getCustomView()).getChildAt(0);
            // The streams are cast to Subject so that hasObservers shows whether the activity is
            // subscribed to them.
            Subject<?> watch = (Subject<?>) activity.getBatWatchService().onConnectionEstablished();
            Subject<?> watchVoice = (Subject<?>) activity.getBatWatchService().onWatchVoiceRecordingToggle();
            // triggerActions runs only tasks due at the scheduler's current time, which has not
            // moved yet.
            clock.triggerActions();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, wifi.getVisibility());

            // The user leaves the app twice, turning the network auto-switch on and then off
            // meanwhile; while away, nothing updates the screen or holds it
            for (int i = 0; i < 2; i++) {
                StartTest.main.pause().stop();
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("auto_switch_network", i == 0).commit();
                clock.advanceTimeBy(5, TimeUnit.SECONDS);
                shadowOf(Looper.getMainLooper()).idle();
                // While stopped, the indicator keeps its last state. In round 0 the setting turns
                // on but it stays GONE; in round 1 the setting turns off but it stays VISIBLE from
                // round 0's return.
                assertEquals(i == 0 ? View.GONE : View.VISIBLE, wifi.getVisibility());
                assertTrue(!watch.hasObservers() && !watchVoice.hasObservers());

                // Back in the app, the indicator follows the setting at once
                StartTest.main.restart().resume();
                shadowOf(Looper.getMainLooper()).idle();
                clock.triggerActions();
                shadowOf(Looper.getMainLooper()).idle();
                // Once resumed, the indicator follows the setting: on gives VISIBLE in round 0,
                // off gives GONE in round 1.
                assertEquals(i == 0 ? View.VISIBLE : View.GONE, wifi.getVisibility());
                assertTrue(watch.hasObservers() && watchVoice.hasObservers());
            }
        } finally {
            // The handler is reset in finally, so later tests get the real schedulers even when an
            // assert fails.
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
    }

    @Test
    public void brightnessSetsTheScreenBrightness() throws Exception {
        // WRITE_SETTINGS is granted so the app may change the system brightness.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_SETTINGS);
        ZalroviaActivity activity = StartTest.start();
        shadowOf(activity).clickMenuItem(R.id.brightness);
        await(() -> latestDialog() != null && latestDialog().isShowing());
        latestDialog().findViewById(R.id.brightness33).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // 33 % of the 0-255 range, rounded up.
        assertEquals(85, Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
    }

    @Test
    public void quitConfirmedEndsTheApp() throws Exception {
        ZalroviaActivity activity = StartTest.start();
        shadowOf(activity).clickMenuItem(R.id.quit);
        await(() -> latestDialog() != null && latestDialog().isShowing());
        int status = AppLaunch.exitStatusOf(() -> {
            // The click and idle run inside exitStatusOf, so the app's System.exit is caught and
            // its status returned.
            latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        });
        assertEquals(0, status);
        // The activity must also be finishing, not only have asked for exit status 0.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void receivedRosterAndCasevacListsAreSavedWhenAccepted() throws Exception {
        StartTest.start();
        ArrayList<String[]> roster = new ArrayList<>();
        roster.add(new String[]{"Doe", "John", "1234"});
        // The notification goes out on the app's static bus, and the running activity shows the
        // roster dialog for it.
        NotificationPublisherKt.publishNotification(new ReceivedRosterNotification(roster));
        await(() -> latestDialog() != null && latestDialog().isShowing());
        assertEquals("Roster Received", shadowOf(latestDialog()).getTitle().toString());
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        File rosterFile = new File(Environment.getExternalStorageDirectory(), "Zalrovia/Teams/roster.csv");
        // The roster file must hold the one row joined by commas, with no trailing newline.
        assertEquals("Doe,John,1234", new String(Files.readAllBytes(rosterFile.toPath())));

        List<Casevac> platforms = new ArrayList<>();
        platforms.add(new Casevac("Dustoff 1", "UH-60"));
        NotificationPublisherKt.publishNotification(new ReceivedCasevacNotification(platforms));
        // The title is checked because the latest dialog may still be the roster one until the
        // casevac dialog shows.
        await(() -> latestDialog().isShowing()
                && shadowOf(latestDialog()).getTitle().toString().equals("Casevac Platforms Received"));
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        File casevacFile = new File(Environment.getExternalStorageDirectory(), "Zalrovia/CASEVAC.csv");
        // The platform's name and type are saved as one comma-separated line.
        assertEquals("Dustoff 1,UH-60", new String(Files.readAllBytes(casevacFile.toPath())));
    }
}
