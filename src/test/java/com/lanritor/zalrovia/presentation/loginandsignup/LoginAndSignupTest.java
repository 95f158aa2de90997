/*
 * Robolectric tests drive the login and first-run setup screens through AppLaunch in a landscape
 * tablet configuration. They cover quitting through the usability questionnaire, cancelling setup,
 * a denied camera permission, the masked password with its recovery links, and a full password and
 * recovery cycle. The helpers type into fields without idling, while a click always idles the main
 * looper, so a caller can assert on a click's effects straight away. setupWithPassword must run
 * before loginScreen, because a later start needs a stored user; each loginScreen call clears the
 * logged-in flag and launches again to simulate a restart.
 */
package com.lanritor.zalrovia.presentation.loginandsignup;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.domain.interactor.query.GetUserQuery;
import com.lanritor.zalrovia.presentation.AppLaunch;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZalroviaApplication.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class LoginAndSignupTest {

    /**
     * Every test here shares this rule; the quit test relies on it to take the error raised when
     * the app's exit is refused.
     */
    @Rule
    public final TestRule earlierApps = AppLaunch.ignoringEarlierAppsErrors();

    /**
     * Sets the text only and does not idle, so anything the screen does in reaction to the text is
     * settled by the next click's idle.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Idling after the click lets the dialogs, toasts and started activities that the click posts
     * appear before the caller asserts on them.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppLaunch.idle();
    }

    /** A later start shows the login screen; returns it at the password field. */
    private static Activity loginScreen() {
        // A later start is a new process, in which the app is not logged in yet.
        ((ZalroviaApplication) RuntimeEnvironment.getApplication()).setIsLoggedIn(false);
        Activity login = AppLaunch.launch();
        // The start must land on the login activity, and the shared button's text confirms that it
        // is in its login mode.
        assertEquals(LoginAndSignupActivity.class, login.getClass());
        assertEquals("Log In", ((TextView) login.findViewById(R.id.login_and_signup_button)).getText().toString());
        // Clicking the shared button moves the screen on to the password entry that the callers
        // type into.
        click(login, R.id.login_and_signup_button);
        return login;
    }

    @Test
    public void quitAsksTheUsabilityScaleSavesItAndEndsTheApp() throws Exception {
        // No setup has run in this test, so the quit menu item is reached from the screen shown on
        // a first start.
        Activity login = AppLaunch.launch();
        shadowOf(login).clickMenuItem(R.id.login_and_signup_quit);
        AppLaunch.idle();
        // The first dialog confirms the quit, and its positive button leads on to the
        // usability-scale dialog fetched next.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppLaunch.idle();
        AlertDialog scale = ShadowAlertDialog.getLatestAlertDialog();
        // There is one answer group per question, in the order Q1 to Q10, which matches the column
        // order of the CSV.
        int[] groups = {R.id.q1_buttons, R.id.q2_buttons, R.id.q3_buttons, R.id.q4_buttons, R.id.q5_buttons,
                R.id.q6_buttons, R.id.q7_buttons, R.id.q8_buttons, R.id.q9_buttons, R.id.q10_buttons};
        // The best answer to each: agree with the odd statements, disagree with the even ones.
        for (int i = 0; i < groups.length; i++) {
            // Indexes 0, 2, …, 8 are Q1, Q3, …, Q9 and get strongly agree; indexes 1, 3, …, 9 get
            // strongly disagree.
            scale.findViewById(groups[i]).findViewById(i % 2 == 0 ? R.id.sa_button : R.id.sd_button).performClick();
        }
        // The refused exit reaches the survey's subscriber as an error, which the rule's handler takes
        int status = AppLaunch.exitStatusOf(() -> {
            scale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppLaunch.idle();
        });
        File csv = new File(Environment.getExternalStorageDirectory(), "Zalrovia/.Analytics/usability.csv");
        // Each answer is stored on a 0–4 scale, so strongly agree is 4 and strongly disagree is 0.
        // The Total of 100 fits odd items counted as given and even items counted in reverse: (5 ×
        // 4 + 5 × (4 − 0)) × 2.5 = 100.
        assertEquals("Q1,Q2,Q3,Q4,Q5,Q6,Q7,Q8,Q9,Q10,Total\n4,0,4,0,4,0,4,0,4,0,100\n",
                new String(Files.readAllBytes(csv.toPath())));
        // A status of 0 is the exit the app asked for, and isFinishing shows that the login
        // activity was closed as well.
        assertEquals(0, status);
        assertTrue(login.isFinishing());
    }

    /** First run: setup with the password "secret" and a recovery answer opens the main screen. */
    private static void setupWithPassword() {
        // With no stored user, the shared button opens the signup form that the following lines
        // fill in.
        Activity setup = AppLaunch.launch();
        click(setup, R.id.login_and_signup_button);
        type(setup, R.id.signup_callsign_edit_text, "Medic 1");
        type(setup, R.id.first_name_edit_text, "Jane");
        type(setup, R.id.last_name_edit_text, "Doe");
        type(setup, R.id.last_four, "1234");
        // The password and its confirmation match; the recovery answer given here is the one the
        // reset flow checks later.
        type(setup, R.id.signup_password_edit_text, "secret");
        type(setup, R.id.signup_password_confirmation_edit_text, "secret");
        type(setup, R.id.signup_recovery_answer_edit_text, "Rex");
        click(setup, R.id.signup_next_button);
        // The activity reached from setup must be the main screen, which shows that the user was
        // accepted.
        assertEquals(ZalroviaActivity.class, AppLaunch.open(setup).getClass());
    }

    @Test
    public void cancellingSetupWithoutPasswordStoresNothing() {
        Activity setup = AppLaunch.launch();
        click(setup, R.id.login_and_signup_button);
        // No password, confirmation or recovery answer is typed, so the next click raises a dialog
        // instead of finishing setup.
        type(setup, R.id.first_name_edit_text, "Jane");
        type(setup, R.id.last_name_edit_text, "Doe");
        type(setup, R.id.last_four, "1234");
        click(setup, R.id.signup_next_button);
        // The negative button cancels setup from that dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppLaunch.idle();
        // The stored user is read straight from the password query handler, and an empty name
        // means none of the typed names were saved.
        assertEquals("", ((ZalroviaApplication) setup.getApplication()).getApplicationComponent()
                .getDbPasswordQueryHandler().query(new GetUserQuery()).blockingGet().getName());
        // No activity was started, so the app did not move past setup.
        assertNull(shadowOf(setup).getNextStartedActivity());
    }

    @Test
    public void deniedPermissionIsNotAskedForAgain() {
        Activity setup = AppLaunch.launch();
        // Denying camera in the shadow application makes later permission checks report it as
        // refused, as a real user's refusal would.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        // The user's answer to the start's permission request: camera denied
        setup.onRequestPermissionsResult(116, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        // A new request made after the denial would be recorded as the last requested permission;
        // null shows that none was made.
        assertNull(shadowOf(setup).getLastRequestedPermission());
    }

    /** A link the user can see: on screen, with its words. */
    private static void assertShown(Activity activity, int id) {
        TextView link = activity.findViewById(id);
        // The link must be in a shown hierarchy, laid out with a non-zero size, and hold text, so
        // a link that is hidden, collapsed or blank fails.
        assertTrue(link.isShown() && link.getWidth() > 0 && link.getHeight() > 0 && link.length() > 0);
    }

    @Test
    public void passwordIsMaskedAndRecoveryLinksShowAndWork() {
        setupWithPassword();
        Activity login = loginScreen();
        // Masking is checked through the transformation method, which draws typed characters as
        // dots.
        assertTrue(((TextView) login.findViewById(R.id.password_edit_text)).getTransformationMethod()
                instanceof PasswordTransformationMethod);
        assertShown(login, R.id.forgot_password_text);
        // Clicking forgot password must reveal the second link, and clicking that link opens the
        // help dialog whose message is checked next.
        click(login, R.id.forgot_password_text);
        assertShown(login, R.id.still_cant_sign_in_text);
        click(login, R.id.still_cant_sign_in_text);
        assertEquals("Contact Redwing for further assistance logging into ZALROVIA",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void setupWithPasswordThenLoginRefusesWrongAndRecoveryResetsIt() {
        setupWithPassword();

        // A later start asks for the password and refuses a wrong one.
        Activity login = loginScreen();
        type(login, R.id.password_edit_text, "wrong");
        click(login, R.id.login_next_button);
        // A wrong password gives a toast and starts no activity, so the user stays on the login
        // screen.
        assertEquals("Incorrect password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        // The right one lets the user in.
        type(login, R.id.password_edit_text, "secret");
        click(login, R.id.login_next_button);
        assertEquals(ZalroviaActivity.class, AppLaunch.open(login).getClass());

        // Forgot password: a wrong recovery answer is refused, the right one resets the password.
        login = loginScreen();
        click(login, R.id.forgot_password_text);
        type(login, R.id.recovery_answer_edit_text, "Max");
        // The recovery steps reuse the signup next-button id for each step: first the answer
        // check, then the new password.
        click(login, R.id.signup_next_button);
        assertEquals("Incorrect answer", ShadowToast.getTextOfLatestToast());
        type(login, R.id.recovery_answer_edit_text, "Rex");
        click(login, R.id.signup_next_button);
        type(login, R.id.password_edit_text, "newer");
        type(login, R.id.password_confirmation_edit_text, "newer");
        click(login, R.id.signup_next_button);
        // After the reset the user goes straight to the main screen, without logging in again.
        assertEquals(ZalroviaActivity.class, AppLaunch.open(login).getClass());

        // The next start takes the new password and no longer the old one.
        login = loginScreen();
        type(login, R.id.password_edit_text, "secret");
        click(login, R.id.login_next_button);
        // The old password is now refused, because no activity was started.
        assertNull(shadowOf(login).getNextStartedActivity());
        type(login, R.id.password_edit_text, "newer");
        click(login, R.id.login_next_button);
        assertEquals(ZalroviaActivity.class, AppLaunch.open(login).getClass());
    }
}
