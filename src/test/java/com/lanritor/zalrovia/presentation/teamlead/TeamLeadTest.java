/*
 * Robolectric tests of the Team Lead screen that drive real views and then check both the lists on
 * screen and the database rows read through AppLaunch.rows. Each test opens the main screen,
 * switches to Team Lead through the menu, and creates patients and a platform with button clicks.
 * The click and touch helpers always end with frames(), which lets the RecyclerViews lay out their
 * rows. Without that step, the following findViewHolderForAdapterPosition call finds no holder.
 * platformWithTwoPatients is the setup shared by two tests: two patients placed on one platform,
 * with the platforms list returned.
 */
package com.lanritor.zalrovia.presentation.teamlead;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import zalrovia.batman.patientlibrary.PatientModel;
import zalrovia.batman.patientlibrary.Triage;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.di.ApplicationComponent;
import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.domain.interactor.command.ToggleTriagePatientCommand;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetTrackedPatientsQuery;
import com.lanritor.zalrovia.presentation.AppLaunch;
import com.lanritor.zalrovia.presentation.Contrast;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The class-wide qualifiers give a large landscape mdpi screen. The first test overrides them with
 * a smaller 1280x800 screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = ZalroviaApplication.class, qualifiers = "w2000dp-h1400dp-land-mdpi")
public class TeamLeadTest {

    /**
     * The rule comes from AppLaunch and wraps every test in this class.
     */
    @Rule
    public final TestRule earlierApps = AppLaunch.ignoringEarlierAppsErrors();

    /** Runs the main looper through the next frames, so that lists lay out their rows. */
    private static void frames() {
        // The main looper here only runs what falls due as its clock is moved, so 100 ms of idling
        // runs the posted layout and bind work in order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * performClick runs the listener synchronously, and frames() then lets the adapters rebind
     * before the caller looks up rows again.
     */
    private static void click(View view) {
        view.performClick();
        frames();
    }

    /**
     * Builds a single-pointer event at x = 10 and the given y, in the coordinates of the view it
     * is dispatched to. Down time and event time are both now, and meta state is 0. The event is
     * recycled once dispatch returns.
     */
    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        frames();
    }

    /** Opens Team Lead, puts two new patients on a new platform and returns the platforms list. */
    private static RecyclerView platformWithTwoPatients() {
        // The order matters: patients and platform must exist before their rows are clicked. Each
        // click is followed by frames(), so positions 0 and 1 have bound holders.
        ZalroviaActivity main = AppLaunch.mainScreen();
        shadowOf(main).clickMenuItem(R.id.team_lead);
        frames();
        click(main.findViewById(R.id.new_patient_button));
        click(main.findViewById(R.id.new_patient_button));
        click(main.findViewById(R.id.new_platform_button));
        RecyclerView patients = main.findViewById(R.id.patients_recycler_view);
        click(patients.findViewHolderForAdapterPosition(0).itemView);
        click(patients.findViewHolderForAdapterPosition(1).itemView);
        RecyclerView platforms = main.findViewById(R.id.platforms_recycler_view);
        click(platforms.findViewHolderForAdapterPosition(0).itemView);
        return platforms;
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void platformCardShowsBothItsPatientsNames() {
        // The card's last child is the nested list of patients on the platform.
        ViewGroup card = (ViewGroup) platformWithTwoPatients().findViewHolderForAdapterPosition(0).itemView;
        RecyclerView onPlatform = (RecyclerView) card.getChildAt(card.getChildCount() - 1);
        assertEquals(2, onPlatform.getChildCount());
        for (int i = 0; i < 2; i++) {
            View name = onPlatform.getChildAt(i).findViewById(R.id.patient_text);
            // The row's top plus the name's bottom inside its parent gives where the name ends
            // within the list. Staying within the list's height on the 1280x800 screen means
            // neither name is cut off at the bottom.
            assertTrue(onPlatform.getChildAt(i).getTop() + name.getBottom() <= onPlatform.getHeight());
        }
    }

    @Test
    public void patientOnAPlatformSelectedThenDeselectedStaysDeselectedWhenTheCardIsRedrawn() {
        RecyclerView platforms = platformWithTwoPatients();
        ZalroviaActivity main = (ZalroviaActivity) platforms.getContext();
        ViewGroup card = (ViewGroup) platforms.findViewHolderForAdapterPosition(0).itemView;
        RecyclerView onPlatform = (RecyclerView) card.getChildAt(card.getChildCount() - 1);
        // The colour a selected row is painted with; the final check compares the row's background
        // against it.
        int selected = main.getResources().getColor(R.color.glass_blue);
        // First click selects the row. The delete-mode toggles around the second click force the
        // card to be rebound, so the check sees the state kept by the adapter, not a stale view.
        click(onPlatform.findViewHolderForAdapterPosition(0).itemView);
        // delete mode on and off redraws the card
        click(main.findViewById(R.id.delete_mode));
        click(onPlatform.findViewHolderForAdapterPosition(0).itemView);
        click(main.findViewById(R.id.delete_mode));
        View row = onPlatform.findViewHolderForAdapterPosition(0).itemView;
        // The cast holds only while the row's background is a plain ColorDrawable.
        assertNotEquals(selected, ((ColorDrawable) row.getBackground()).getColor());
    }

    @Test
    public void platformRenamedKeepsItsNewNameAfterInAndOut() {
        RecyclerView platforms = platformWithTwoPatients();
        ((ViewGroup) platforms.findViewHolderForAdapterPosition(0).itemView).getChildAt(0).performLongClick();
        // The long click on the card's title opens the rename dialog, and that dialog is the
        // latest shown.
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(rename).getView()).setText("Dustoff 7");
        click(rename.getButton(DialogInterface.BUTTON_POSITIVE));
        // The card is fetched again after every click because a rebind can hand position 0 a
        // different view.
        ViewGroup card = (ViewGroup) platforms.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Dustoff 7", ((TextView) card.getChildAt(0)).getText().toString());
        click(((ViewGroup) card.getChildAt(1)).getChildAt(0)); // IN
        card = (ViewGroup) platforms.findViewHolderForAdapterPosition(0).itemView;
        click(((ViewGroup) card.getChildAt(1)).getChildAt(1)); // OUT
        card = (ViewGroup) platforms.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Dustoff 7", ((TextView) card.getChildAt(0)).getText().toString());
        // Exactly one platform row exists, and it holds the new name, so the rename and the IN/OUT
        // toggles all wrote to that same row.
        assertEquals(List.of("Dustoff 7"), AppLaunch.rows("SELECT name FROM platform"));
    }

    @Test
    public void platformCreatedGetsPatientsRankedAndGoesOut() {
        ZalroviaActivity main = AppLaunch.mainScreen();
        shadowOf(main).clickMenuItem(R.id.team_lead);
        frames();

        click(main.findViewById(R.id.new_patient_button));
        click(main.findViewById(R.id.new_patient_button));
        // Both are triaged red (the list shows them on dark red and red).
        ApplicationComponent app = ((ZalroviaApplication) main.getApplication()).getApplicationComponent();
        // blockingGet waits for the query and for each triage command, so both patients are
        // triaged before the platform is created.
        for (PatientModel patient : app.getTrackedPatientQueryHandler().query(new GetTrackedPatientsQuery()).blockingGet()) {
            app.triagePatientCommandHandler().execute(new ToggleTriagePatientCommand(patient.getId(), new Triage(3))).blockingGet();
        }
        click(main.findViewById(R.id.new_platform_button));
        RecyclerView patients = main.findViewById(R.id.patients_recycler_view);
        RecyclerView platforms = main.findViewById(R.id.platforms_recycler_view);
        assertEquals(2, patients.getAdapter().getItemCount());
        assertEquals(1, platforms.getAdapter().getItemCount());
        assertEquals(1, AppLaunch.rows("SELECT id FROM platform").size());

        // Both patients are selected and put on the platform by tapping its card.
        click(patients.findViewHolderForAdapterPosition(0).itemView);
        click(patients.findViewHolderForAdapterPosition(1).itemView);
        click(platforms.findViewHolderForAdapterPosition(0).itemView);
        // Both patients moved onto the platform, so the unassigned list is left empty.
        assertEquals(0, patients.getAdapter().getItemCount());
        ViewGroup card = (ViewGroup) platforms.findViewHolderForAdapterPosition(0).itemView;
        RecyclerView onPlatform = (RecyclerView) card.getChildAt(card.getChildCount() - 1);
        assertEquals(2, onPlatform.getAdapter().getItemCount());
        // Patient ids in rank order before the drag; the assertion after the drop expects the old
        // second id first.
        List<String> byRank = AppLaunch.rows("SELECT patient_id FROM platform_patient_relation ORDER BY patient_rank");
        assertEquals(2, byRank.size());
        // the platform's name, IN / OUT and its patients' names and ranks read on their colours
        assertEquals(List.of(), Contrast.unreadable(main.getWindow().getDecorView()));

        // Dragging the first patient by its grip below the second swaps their ranks.
        View first = onPlatform.findViewHolderForAdapterPosition(0).itemView;
        // A row held past the list's edge scrolls it each frame; paused, frames wait for the clock.
        ShadowChoreographer.setPaused(true);
        // A down event on the list itself comes first so the list sees the gesture start on the
        // first row. The grip gets its own down at y = 0 in its own coordinates.
        touch(onPlatform, MotionEvent.ACTION_DOWN, first.getTop() + 1);
        touch(first.findViewById(R.id.grip), MotionEvent.ACTION_DOWN, 0);
        // Target is one row height plus 10 px below the start point. For a row at top 0 with
        // height 40, the moves run 1, 11, 21, 31, 41, 51 in steps of a quarter row, ending at 51.
        float below = first.getTop() + 1 + first.getHeight() + 10;
        for (float y = first.getTop() + 1; y <= below; y += first.getHeight() / 4f) {
            touch(onPlatform, MotionEvent.ACTION_MOVE, y);
        }
        // A final move exactly at the target is needed in case the stepped loop stopped short of
        // it, and then the finger is lifted there.
        touch(onPlatform, MotionEvent.ACTION_MOVE, below);
        touch(onPlatform, MotionEvent.ACTION_UP, below);
        // One second on the clock lets the drop settle and the new ranks reach the database. The
        // choreographer is then unpaused so later tests run frames normally.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowChoreographer.setPaused(false);
        assertEquals(byRank.get(1), AppLaunch.rows("SELECT patient_id FROM platform_patient_relation ORDER BY patient_rank").get(0));

        // OUT sets the platform's status.
        card = (ViewGroup) platforms.findViewHolderForAdapterPosition(0).itemView;
        // The card's second child holds the IN and OUT labels; index 1 is OUT.
        ViewGroup status = (ViewGroup) card.getChildAt(1);
        assertEquals("OUT", ((TextView) status.getChildAt(1)).getText().toString());
        click(status.getChildAt(1));
        assertEquals("OUT", AppLaunch.rows("SELECT in_or_out FROM platform").get(0));

        // "CASEVAC in..." set to 5 minutes counts down to the stored out time.
        card = (ViewGroup) platforms.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("CASEVAC in...", ((TextView) card.getChildAt(2)).getText().toString());
        // Opens the reminder dialog and picks its five-minute option.
        click(card.getChildAt(2));
        click(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.remind_5min));
        card = (ViewGroup) platforms.findViewHolderForAdapterPosition(0).itemView;
        // After the click's 100 ms of frames the countdown reads 4:5x, a few seconds under five
        // minutes. out_time is stored as epoch milliseconds in the future.
        assertTrue(((TextView) card.getChildAt(2)).getText().toString().matches("CASEVAC in 4:5\\d"));
        assertTrue(Long.parseLong(AppLaunch.rows("SELECT out_time FROM platform").get(0)) > System.currentTimeMillis());
    }
}
