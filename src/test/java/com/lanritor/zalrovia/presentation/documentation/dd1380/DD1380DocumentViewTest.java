/*
 * Exercises each tab of the DD1380 card on a ZalroviaActivity reached through
 * AppLaunch.mainScreen, with a fresh patient made in openCard. Tests click, tap and type through
 * helpers that dispatch the action and then run the main looper. settle() also waits real time for
 * debounced fields and background work. document() queries the stored document anew, so the checks
 * test what was saved, not what the views show. Landscape tests pin the screen to 1280×800 at mdpi
 * so pixel positions, row visibility and contrast checks hold, and NATIVE graphics tests draw real
 * pixels.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380;

import android.app.AlertDialog;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import zalrovia.batman.dd1380library.dd1380.DD1380Document;
import zalrovia.batman.dd1380library.dd1380.valueobject.BloodType;
import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Event;
import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380VitalsRow;
import zalrovia.batman.dd1380library.dd1380.valueobject.DocumentService;
import zalrovia.batman.dd1380library.dd1380.valueobject.Gender;
import zalrovia.batman.dd1380library.id.PatientId;
import zalrovia.batman.patientlibrary.PatientModel;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.di.ApplicationComponent;
import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQuery;
import com.lanritor.zalrovia.domain.interactor.query.patient.CreatePatientQuery;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientQuery;
import com.lanritor.zalrovia.domain.valueobject.DD1380DocumentType;
import com.lanritor.zalrovia.infrastructure.nfc.NfcUtils;
import com.lanritor.zalrovia.infrastructure.share.DocumentEventAdapter;
import com.lanritor.zalrovia.presentation.AppLaunch;
import com.lanritor.zalrovia.presentation.Contrast;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaActivity;
import com.lanritor.zalrovia.view.misc.EditTextPopUpKeyboard;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static com.lanritor.zalrovia.presentation.AppLaunch.idle;
import static com.lanritor.zalrovia.presentation.AppLaunch.numPad;
import static org.robolectric.Shadows.shadowOf;

/**
 * The casualty card's tabs, each driven through its controls on a patient the app creates, opened
 * through the app's own navigation; every edit is read back from the stored document.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZalroviaApplication.class)
public class DD1380DocumentViewTest {

    @Rule
    public final TestRule earlierApps = AppLaunch.ignoringEarlierAppsErrors();

    /**
     * These three fields are set afresh by openCard before every test and are read by the helpers
     * below.
     */
    private ZalroviaActivity activity;
    private ApplicationComponent component;
    private PatientId patientId;

    @Before
    public void openCard() {
        // The app opened as a user opens it on a fresh install, through its first-run setup
        activity = AppLaunch.mainScreen();
        ZalroviaApplication app = (ZalroviaApplication) activity.getApplication();
        component = app.getApplicationComponent();
        // blockingGet waits for the new patient's id so the navigation below can use it.
        patientId = component.createPatientCommandHandler().query(new CreatePatientQuery(null, null, null)).blockingGet();
        // Every test starts on the INFO tab of this patient's card.
        activity.getZalroviaNavigation().showPatientDocumentationView(patientId, DD1380DocumentType.INFO);
        idle();
    }

    @Test
    public void infoFieldsAreStored() {
        EditTextPopUpKeyboard name = find(R.id.name);
        name.setText("DOE, JOHN");
        // Sends DONE as the keyboard would after the name is typed.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        click(R.id.toggleMale);
        // last_four opens a number pad for the four digits.
        click(R.id.last_four);
        numPad("1234");
        // settle rather than idle, because stored values arrive only after the debounce and the
        // background handlers.
        settle();

        DD1380Document doc = document();
        assertEquals("DOE, JOHN", doc.getInfo().getName());
        assertEquals(Gender.MALE, doc.getInfo().getGender());
        assertEquals("1234", doc.getInfo().getSs().getLastFour());
    }

    @Test
    public void cancelledTeamMemberPickerLeavesTheOtherFieldsStored() {
        click(R.id.roster_button);
        // NEUTRAL closes the roster picker without a pick; the male toggle pressed after it must
        // still reach the stored document.
        dialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        click(R.id.toggleMale);
        settle();
        assertEquals(Gender.MALE, document().getInfo().getGender());
    }

    @Test
    public void pickedBloodTypeAndServiceAreStoredAndShown() {
        click(R.id.blood_type);
        dialog().findViewById(R.id.o_negative).performClick();
        click(R.id.service);
        dialog().findViewById(R.id.army_service).performClick();
        settle();
        assertEquals(BloodType.O_NEGATIVE, document().getInfo().getBloodType());
        assertEquals(DocumentService.ARMY, document().getInfo().getService());

        // The card opened again shows the stored picks
        activity.getZalroviaNavigation().showPatientDocumentationView(patientId, DD1380DocumentType.INFO);
        idle();
        // The buttons show the short labels of the stored picks, O- and Army.
        assertEquals("O-", ((Button) find(R.id.blood_type)).getText().toString());
        assertEquals("Army", ((Button) find(R.id.service)).getText().toString());
    }

    @Test
    public void dodIdOfWrongLengthIsRefused() {
        click(R.id.dod_id_button);
        // Five digits against the ten required, so the toast shows and the stored id is not 12345.
        numPad("12345");
        settle();

        assertEquals("Error: DoD id must be 10 characters long.", ShadowToast.getTextOfLatestToast());
        assertNotEquals("12345", document().getAhltaT().getDodId());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void mechanismDrawingAndTourniquetAreStored() {
        click(R.id.mi_toggle_button);
        click(R.id.toggleBlunt);
        // A tap at half the width and a fifth of the height places one marker, counted as one
        // shape.
        tap(find(R.id.drawCanvas), 0.5f, 0.2f);
        assertTrue(document().getMoi().getInjury().getBlunt());
        assertEquals(1, document().getMoi().getDrawing().getShapes().size());

        // The marker is drawn in the blunt colour on the body, which shows under the drawing
        View frame = (View) find(R.id.drawCanvas).getParent();
        // Contrast.drawn renders the frame into a bitmap. The first pixel, at 7/10 of the height,
        // lies below the marker; the second sits at the tap's fractions, taken of the frame.
        Bitmap shot = Contrast.drawn(frame);
        assertEquals(0xFFA0A0A0, shot.getPixel(frame.getWidth() / 2, frame.getHeight() * 7 / 10));
        assertEquals(Color.parseColor("#E0E000"), shot.getPixel(frame.getWidth() / 2, frame.getHeight() / 5));

        click(R.id.undo_button);
        // Undo removes the only shape, leaving none.
        assertEquals(0, document().getMoi().getDrawing().getShapes().size());

        // A TQ marker on the right forearm counts a right-arm tourniquet
        click(R.id.tq_button);
        tap(find(R.id.drawCanvas), 0.1f, 0.42f);
        // The tap at 0.1 of the width and 0.42 of the height counts one right-arm tourniquet.
        assertEquals(1, document().getMoi().getTouniquetBody().getTqRightArm().getCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tourniquetCountStartsAgainAfterTheDrawingIsCleared() {
        click(R.id.mi_toggle_button);
        click(R.id.tq_button);
        tap(find(R.id.drawCanvas), 0.1f, 0.42f);
        click(R.id.clear_button);
        // Clear asks for confirmation, and POSITIVE confirms it, so the right-arm count drops to
        // 0.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(0, document().getMoi().getTouniquetBody().getTqRightArm().getCount());

        // One tourniquet drawn after the clear counts one, not one more than before it
        click(R.id.tq_button);
        tap(find(R.id.drawCanvas), 0.1f, 0.42f);
        // The new tap counts 1, not 2.
        assertEquals(1, document().getMoi().getTouniquetBody().getTqRightArm().getCount());
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void vitalsColumnIsLoggedAndEditedWithTheNumberPad() {
        // On the signs tab, two presses of the add button log two columns.
        click(R.id.s_toggle_button);
        click(R.id.add_tccc_item_button);
        click(R.id.add_tccc_item_button);
        assertEquals(2, document().getSignsAndSymptoms().getRows().size());

        // With no sensor the two logged columns show side by side, empty; the pulse cell of the
        // first, beside its label, is tapped where it shows to type its value
        RecyclerView vitals = find(R.id.recycler_vitals_view);
        // The first column ends at or left of where the second begins, and the second ends inside
        // the list's width.
        assertTrue(vitals.getChildAt(0).getRight() <= vitals.getChildAt(1).getLeft()
                && vitals.getChildAt(1).getRight() <= vitals.getWidth());
        View pulse = vitals.getChildAt(0).findViewById(R.id.pulse);
        // The pulse cell's top lines up with the HR row label's top, both in window coordinates.
        assertEquals(top(find(R.id.hr_header)), top(pulse));
        // A hold of 0 makes this a plain tap at the cell's centre, sent through the window.
        touch(pulse, 0);
        numPad("88");
        settle();
        // Any row will do, since which column holds the 88 is not checked.
        assertTrue(document().getSignsAndSymptoms().getRows().stream().anyMatch(row -> Integer.valueOf(88).equals(row.getPulse())));

        // A long press on the row labels opens the columns dialog
        touch(find(R.id.hr_header), 1000);
        // The columns dialog holds a checkbox tagged hr; NEGATIVE then closes it.
        assertTrue(dialog().getWindow().getDecorView().findViewWithTag("hr") instanceof CheckBox);
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();

        // Auto-logging asks for its interval in minutes
        click(R.id.auto_log_button);
        // The 1 typed here, in minutes, is stored as 60000 ms, that is 1 × 60 × 1000.
        numPad("1");
        settle();
        // Auto-logging is read from the patient model, not from the document.
        PatientModel patient = component.getPatientQueryHandler().query(new GetPatientQuery(patientId)).blockingGet();
        assertTrue(patient.getAutoLoggingDocumentVitalsDescription().isLogging());
        assertEquals(60000L, patient.getAutoLoggingDocumentVitalsDescription().getMilliseconds());
    }

    @Test
    public void treatmentGroupsAreStored() {
        click(R.id.t_toggle_button);
        click(R.id.toggleExtremity);
        click(R.id.toggleNPA);
        click(R.id.toggleO2);
        click(R.id.hypothermia);
        settle();

        DD1380Document doc = document();
        // Extremity holds a count, 1 after one toggle; the hypothermia toggle lands in the
        // document's med section.
        assertEquals(1, doc.getTreatments().getTourniquetTreatment().getExtremity());
        assertTrue(doc.getTreatments().getIncision().getNpa());
        assertTrue(doc.getTreatments().getNeedle().getO2());
        assertTrue(doc.getMed().getDescription().getHypothermia());
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void medIsAddedThroughThePickerAndRemoved() {
        click(R.id.meds_toggle_button);
        find(R.id.analgesics_table).findViewById(R.id.add_med_button).performClick();
        idle();
        // On the landscape screen the picker shows rows of its meds, routes and units; a med, a
        // route and a unit are tapped where they show and the dose is typed on its pad
        AlertDialog picker = dialog();
        // Index 1 for the med and 0 for route and unit; shownRows ensures at least two whole rows,
        // so both indexes exist.
        View med = shownRows(picker.findViewById(R.id.med_list_recycler_view)).get(1);
        View route = shownRows(picker.findViewById(R.id.routes_list_recycler_view)).get(0);
        View unit = shownRows(picker.findViewById(R.id.units_recycler_view)).get(0);
        // The expected text joins the names as the SQL below joins its columns, with 5 as the
        // volume: med A, route B and unit C give "A B 5 C".
        String picked = name(med) + " " + name(route) + " 5 " + name(unit);
        med.performClick();
        route.performClick();
        unit.performClick();
        // the picker's rows, the selected ones too, read on their backgrounds
        assertEquals(List.of(), Contrast.unreadable(picker.getWindow().getDecorView()));
        // The 5 typed on the dose pad becomes the volume in the expected row.
        numPad("5");
        settle();
        // The treatment table must hold exactly this one row.
        assertEquals(Collections.singletonList(picked),
                AppLaunch.rows("SELECT name || ' ' || route || ' ' || volume || ' ' || unit FROM dd1380_treatment"));
        List<?> analgesics = document().getMed().getAnalgesicTreatments();
        assertEquals(1, analgesics.size());

        // The med shows under its own heading, above the next table's
        RecyclerView table = find(R.id.analgesics_table).findViewById(R.id.treatment_list);
        View heading = find(R.id.analgesics_table).findViewById(R.id.med_type_header);
        int row = top(table.getChildAt(0));
        // The first med row starts at or below the bottom of its own heading and above the next
        // table's heading.
        assertTrue(row >= top(heading) + heading.getHeight()
                && row < top(find(R.id.other_table).findViewById(R.id.med_type_header)));
        // Laying out the table first binds its rows, so the view holder at position 0 exists.
        layout(table);
        table.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        idle();
        // POSITIVE confirms the removal.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(document().getMed().getAnalgesicTreatments().isEmpty());
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eventsTabShowsTwoEventsAtOnce() {
        click(R.id.events_toggle_button);
        for (String message : new String[]{"TXA given", "Splint applied"}) {
            addEvent(message);
        }
        List<View> rows = shownRows(find(R.id.eventList));
        // The whole rows on screen match the stored event count, so every event shows at once,
        // with the newest last.
        assertEquals(document().getEvents().getEvents().size(), rows.size());
        assertEquals("Splint applied", ((TextView) rows.get(rows.size() - 1).findViewById(R.id.eventMessage)).getText().toString());
    }

    /** Adds an event through the EVENTS tab's new event button and its editor. */
    private void addEvent(String message) {
        click(R.id.new_event_button);
        AlertDialog editor = dialog();
        ((EditText) editor.findViewById(R.id.event_edit_text)).setText(message);
        editor.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // settle lets the saved event reach the stored document before the caller reads it.
        settle();
    }

    @Test
    public void eventIsAddedEditedAndRemoved() {
        click(R.id.events_toggle_button);
        addEvent("TXA given");
        List<DD1380Event> events = document().getEvents().getEvents();
        assertEquals("TXA given", events.get(events.size() - 1).getMessage());
        // The new event is last; count includes any events the card already had, so positions
        // below are taken from it.
        int count = events.size();

        RecyclerView list = find(R.id.eventList);
        // A long click on the message opens the editor for that event.
        longClickRow(list, count - 1, R.id.eventMessage);
        AlertDialog editor = dialog();
        ((EditText) editor.findViewById(R.id.event_edit_text)).setText("TXA 1 g given");
        editor.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        events = document().getEvents().getEvents();
        assertEquals("TXA 1 g given", events.get(events.size() - 1).getMessage());

        longClickRow(list, count - 1, R.id.eventMessage);
        // On this second long click NEGATIVE is the one that removes the event; afterwards no
        // stored message may start with TXA.
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle();
        for (DD1380Event event : document().getEvents().getEvents()) {
            assertFalse(event.getMessage().startsWith("TXA"));
        }
    }

    @Test
    public void messageSetOnAnEventOfTheListIsShownInItsRow() {
        click(R.id.events_toggle_button);
        addEvent("TXA given");
        List<DD1380Event> events = document().getEvents().getEvents();
        int last = events.size() - 1;

        RecyclerView list = find(R.id.eventList);
        ((DocumentEventAdapter) list.getAdapter()).setMessageInEvent(events.get(last).getId().getUnique(), "TXA 1 g given");
        layout(list);
        assertEquals("TXA 1 g given", ((TextView) list.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.eventMessage)).getText().toString());
    }

    @Test
    public void everyEventsButtonDoesSomething() {
        click(R.id.events_toggle_button);
        addEvent("TXA given");
        ViewGroup bar = (ViewGroup) find(R.id.new_event_button).getParent();
        // Every child of the bar that holds the new event button must have a click listener.
        for (int i = 0; i < bar.getChildCount(); i++) assertTrue(bar.getChildAt(i).hasOnClickListeners());

        // In the show/hide mode a tap on the event's time hides it; in the delete mode its delete
        // button removes the event
        RecyclerView list = find(R.id.eventList);
        int last = document().getEvents().getEvents().size() - 1;
        click(R.id.show_hide_button);
        // In show/hide mode, tapping the last event's time button hides its time.
        clickRow(list, last, R.id.timeButton);
        settle();
        assertFalse(document().getEvents().getEvents().get(last).getShowTime());
        click(R.id.show_delete_button);
        clickRow(list, last, R.id.deleteButton);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        // The stored list shrinks to last entries, one fewer than before.
        assertEquals(last, document().getEvents().getEvents().size());
    }

    @Test
    public void sensorTagAttachesItsSensorWhoseVitalsTheSignsTabShowsAndLogs() throws Exception {
        click(R.id.s_toggle_button);
        // Delivers the NFC record to the running activity as an NDEF_DISCOVERED intent, the way a
        // tag read arrives.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[]{new NdefMessage(NfcUtils.createRecord("SDS001122334455"))}));
        // await polls for up to 15 s until the repository lists one sensor for the patient.
        await(() -> component.sensorRepository().sensorsForPatient(patientId).size() == 1);
        // The demo sensor ticks HR 70, SpO2 92 and RR 15 into the patient's vitals
        Button readout = find(R.id.patient_vitals);
        await(() -> readout.getText().toString().startsWith("HR: 70 SPO2: 92 RR: 15"));
        // The column logged now takes the sensor's values.
        click(R.id.add_tccc_item_button);
        settle();
        DD1380VitalsRow logged = document().getSignsAndSymptoms().getRows().get(0);
        assertEquals(Integer.valueOf(70), logged.getPulse());
        assertEquals(Integer.valueOf(92), logged.getSpo2());
        assertEquals(Integer.valueOf(15), logged.getResp());
    }

    @Test
    public void scannedSensorQrCodeAttachesItsSensor() throws Exception {
        click(R.id.s_toggle_button);
        click(R.id.scan_sensor_barcode);
        // AppLaunch.scanQrCode feeds the given code to the scan that the button started.
        AppLaunch.scanQrCode("DS001122334455");
        await(() -> component.sensorRepository().sensorsForPatient(patientId).size() == 1);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void everyTabReadsAtThreeToOne() {
        // The seven tabs, clicked in turn, each checked after its changes.
        int[] tabs = {R.id.info_toggle_button, R.id.mi_toggle_button, R.id.s_toggle_button, R.id.t_toggle_button,
                R.id.meds_toggle_button, R.id.fluids_toggle_button, R.id.events_toggle_button};
        for (int tab : tabs) {
            click(tab);
            // A toggle of each tab in its other state; the colour spinner on a dark item (TQ)
            if (tab == R.id.mi_toggle_button) {
                click(R.id.toggleBlunt);
                clickRow(find(R.id.other_moi_list), 0, R.id.toggle_button);
                click(R.id.tq_button);
            }
            if (tab == R.id.s_toggle_button) {
                click(R.id.float_button);
                click(R.id.add_tccc_item_button);
            }
            if (tab == R.id.t_toggle_button) click(R.id.toggleNPA);
            // The tab's label is the failure message, so a failing tab is named.
            assertEquals(((Button) find(tab)).getText().toString(), List.of(), unreadable());
        }
        // The spinner on a light item (BLUNT), and its drop-down list
        click(R.id.mi_toggle_button);
        Spinner colours = find(R.id.injury_color_spinner);
        colours.setSelection(2);
        idle();
        assertEquals(List.of(), unreadable());
        // performClick opens the drop-down; the latest popup's list must have rows, and every text
        // in its window must read.
        colours.performClick();
        idle();
        ListView dropDown = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        assertTrue(dropDown.getChildCount() > 0);
        assertEquals(List.of(), Contrast.unreadable(dropDown.getRootView()));
    }

    /** The texts of the window laid out at the screen size that read under 3:1. */
    private List<String> unreadable() {
        // Measuring and laying out the decor at exactly 1280×800 px, the pixel size of the
        // w1280dp-h800dp mdpi screen, gives the views current positions before their contrast is
        // judged.
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1280, 800);
        return Contrast.unreadable(decor);
    }

    /** Where the view's top shows in the window. */
    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Index 1 of getLocationInWindow's pair is the y coordinate.
        return at[1];
    }

    /** Touches the window at the view's centre, where it shows, and lifts after the given time. */
    private void touch(View view, long holdMillis) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre in window coordinates: a view at (100, 40) sized 60×20 is touched at (130,
        // 50).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View decor = activity.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        // Sent to the decor, so the window routes the event as a finger's would, to whatever shows
        // at that point.
        decor.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing the looper by the hold lets callbacks timed within it run before the up, such
        // as a long press during 1000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis));
        // The up time is read after the advance, so the gesture lasts the whole hold.
        decor.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Runs the main looper until the condition holds; the sensor gets up to 15 s. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // 300 turns of 50 ms give the 15 s; each turn runs the looper first, so posted updates are
        // seen.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        // Fails if the time ran out before the condition held.
        assertTrue(condition.getAsBoolean());
    }

    private DD1380Document document() {
        // A new query on each call, so every check reads what is stored at that moment.
        return component.getDD1380DocumentQueryHandler().query(new GetDD1380DocumentQuery(patientId)).blockingGet();
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T find(int id) {
        // The cast is unchecked: a wrong target type fails where the result is assigned, and an id
        // not in the window gives null.
        return (T) activity.findViewById(id);
    }

    private void click(int id) {
        find(id).performClick();
        // Runs the looper after the click, so work the listeners posted, such as opening a dialog,
        // has run.
        idle();
    }

    private static AlertDialog dialog() {
        // The latest dialog shown; if a click opened none, it is still the earlier one.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** A short touch at the given fraction of the view, which places one marker. */
    private static void tap(View view, float fx, float fy) {
        long now = SystemClock.uptimeMillis();
        // Fractions of the view's own size: 0.5 and 0.2 of a 400×600 view give (200, 120), in the
        // view's own coordinates since it receives the events directly.
        float x = view.getWidth() * fx, y = view.getHeight() * fy;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // settle, so the stored drawing is updated before the caller reads the document.
        settle();
    }

    private static void layout(RecyclerView list) {
        // A fixed 800×1200 px frame makes the RecyclerView bind the rows that fit, so
        // findViewHolderForAdapterPosition finds those positions.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1200);
    }

    /** Clicks a row of a list, or the view with the given id inside it when id is not 0. */
    private static void clickRow(RecyclerView list, int position, int id) {
        layout(list);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (id == 0 ? row : row.findViewById(id)).performClick();
        idle();
    }

    private static void longClickRow(RecyclerView list, int position, int id) {
        layout(list);
        // Unlike clickRow, the id is required here, and the long click goes to that child of the
        // row.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performLongClick();
        idle();
    }

    /** The rows that the list shows on the screen whole, at least two, each of some height. */
    private static List<View> shownRows(RecyclerView list) {
        assertTrue(list.isShown());
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Keeps only rows with a height that lie wholly inside the list, so rows cut off at
            // either edge are left out.
            if (row.getHeight() > 0 && row.getTop() >= 0 && row.getBottom() <= list.getHeight()) rows.add(row);
        }
        // At least two, so callers may index 0 and 1; the message gives the count and the list's
        // height.
        assertTrue(rows.size() + " rows show in a list " + list.getHeight() + " px high", rows.size() >= 2);
        return rows;
    }

    private static String name(View row) {
        // The text of the row's item_name view.
        return ((TextView) row.findViewById(R.id.item_name)).getText().toString();
    }

    /** Lets the debounced fields and the background handlers finish. */
    private static void settle() {
        idle();
        try {
            // 700 ms of real time lets debounced saves and background threads finish; the second
            // idle then runs what they posted to the main thread.
            Thread.sleep(700);
        } catch (InterruptedException e) {
            // Wrapped so that callers need not declare InterruptedException.
            throw new AssertionError(e);
        }
        idle();
    }
}
