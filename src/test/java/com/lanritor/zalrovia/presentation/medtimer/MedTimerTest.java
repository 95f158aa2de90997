/*
 * Drives the med timer screen of a new untracked patient through its custom reminder flow.
 * customReminder opens the main screen, makes a patient, opens the med timer from the menu and
 * adds a reminder through its editor dialog, then returns the reminder list. The tests check the
 * row's layout, the notification it posts, editing its description, and that the screen opens with
 * an empty patient list when pushed with no patients.
 */
package com.lanritor.zalrovia.presentation.medtimer;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.presentation.AppLaunch;
import com.lanritor.zalrovia.presentation.dialogs.LaunchedZalrovia;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaActivity;

import com.bluelinelabs.conductor.RouterTransaction;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZalroviaApplication.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class MedTimerTest {

    @Rule
    public final TestRule earlierApps = AppLaunch.ignoringEarlierAppsErrors();

    /**
     * Clicks, then runs main-looper work due in the next 100 ms, so dialogs and list updates
     * appear before the next lookup.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Returns every notification posted through the system NotificationManager so far, as
     * Robolectric's shadow records them.
     */
    private static List<Notification> posted() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    /** Opens the med timer of a new patient and adds a custom reminder "Recheck tourniquet". */
    private static RecyclerView customReminder() {
        ZalroviaActivity main = AppLaunch.mainScreen();
        click(main.findViewById(R.id.new_untracked_patient_button));
        shadowOf(main).clickMenuItem(R.id.medTimer);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // A custom reminder, described in the editor it opens.
        click(main.findViewById(R.id.add_custom_button));
        // The editor is the latest alert dialog. Its custom view is the EditText holding the
        // description, and its positive button saves it.
        AlertDialog editor = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(editor).getView()).setText("Recheck tourniquet");
        click(editor.getButton(DialogInterface.BUTTON_POSITIVE));
        return main.findViewById(R.id.treatment_list);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void customReminderFiresItsNotificationAtItsTime() {
        RecyclerView reminders = customReminder();
        assertEquals(1, reminders.getAdapter().getItemCount());
        // A reminder's row takes its own height, which leaves the list room for a second one
        int rowHeight = reminders.getChildAt(0).getHeight();
        assertTrue(rowHeight + " px row in a " + reminders.getHeight() + " px list", rowHeight > 0 && 2 * rowHeight <= reminders.getHeight());

        // Tapping it asks when to remind; the reminder's clock is the test's from here on.
        TestScheduler clock = new TestScheduler();
        // The computation scheduler handler is swapped before the row is tapped, so a timer
        // scheduled on it afterwards runs only as the TestScheduler's clock is advanced.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        click(reminders.findViewHolderForAdapterPosition(0).itemView);
        click(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.remind_5min));

        // The count taken at four minutes must grow by exactly one during the fifth minute. Firing
        // early would already be counted in before, and firing late would add nothing, so both
        // fail.
        clock.advanceTimeBy(4, TimeUnit.MINUTES);
        int before = posted().size();
        clock.advanceTimeBy(1, TimeUnit.MINUTES);
        assertEquals(before + 1, posted().size());
        // The newest notification must carry the Med Reminder title, and its text must end with
        // the description after a colon.
        Notification notification = posted().get(posted().size() - 1);
        assertEquals("Med Reminder", notification.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString()
                .endsWith(": Recheck tourniquet"));
    }

    @Test
    public void reminderRowCaptionsItsStartElapsedAndTimeLeft() {
        View row = customReminder().findViewHolderForAdapterPosition(0).itemView;
        // each time has its caption beside it, on its line
        for (int time : new int[] {R.id.start_time, R.id.timer, R.id.checkbox}) {
            View value = row.findViewById(time);
            // The caption is the first child of the value's parent. Its labelFor must name the
            // value, and it must be shown, non-empty, wholly left of the value and top-aligned
            // with it.
            TextView caption = (TextView) ((ViewGroup) value.getParent()).getChildAt(0);
            assertEquals(time, caption.getLabelFor());
            assertTrue(caption.isShown() && caption.getWidth() > 0 && caption.length() > 0
                    && caption.getRight() <= value.getLeft() && caption.getTop() == value.getTop());
        }
    }

    @Test
    public void customReminderDescriptionIsEditedAndSaved() {
        RecyclerView reminders = customReminder();

        // Tapping the reminder's name opens the editor with its description.
        click(reminders.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.med_name));
        AlertDialog editor = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Recheck tourniquet", ((EditText) shadowOf(editor).getView()).getText().toString());
        ((EditText) shadowOf(editor).getView()).setText("Recheck airway");
        click(editor.getButton(DialogInterface.BUTTON_POSITIVE));

        // The holder is fetched again after the save, so the check reads the rebound row.
        TextView name = reminders.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.med_name);
        assertEquals("Recheck airway", name.getText().toString());
    }

    @Test
    public void medTimerOpensWithNoPatients() {
        // LaunchedZalrovia starts the app with no patient made, and the view is pushed straight
        // onto its router.
        LaunchedZalrovia app = new LaunchedZalrovia();
        // As when only network patients are tracked and they are not shown.
        app.router().pushController(RouterTransaction.with(new MedTimerView()));
        LaunchedZalrovia.idle();

        assertEquals(0, ((RecyclerView) app.activity.findViewById(R.id.patient_list)).getAdapter().getItemCount());
    }
}
