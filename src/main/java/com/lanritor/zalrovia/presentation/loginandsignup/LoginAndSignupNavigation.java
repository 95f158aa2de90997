/*
 * Wraps the activity's Conductor router to move between login and signup screens. Each push method
 * adds a fresh screen with a horizontal slide for both push and pop, so going back plays the slide
 * in reverse. Settings opens as a separate activity started from the router's host activity, and
 * help is added only when no controller with its tag is already present.
 */
package com.lanritor.zalrovia.presentation.loginandsignup;

import android.content.Intent;

import com.lanritor.zalrovia.presentation.zalrovia.BatokControllerTag;
import com.lanritor.zalrovia.presentation.loginandsignup.LoginViews.LoginPasswordView;
import com.lanritor.zalrovia.presentation.loginandsignup.LoginViews.PasswordResetView;
import com.lanritor.zalrovia.presentation.loginandsignup.LoginViews.RecoveryQuestionView;
import com.lanritor.zalrovia.presentation.loginandsignup.SignupViews.SignupInformationView;
import com.lanritor.zalrovia.presentation.settings.ZalroviaHelpView;
import com.lanritor.zalrovia.presentation.settings.SettingsActivity;
import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler;

public class LoginAndSignupNavigation {

    Router uiRouter;

    public LoginAndSignupNavigation(Router uiRouter) {
        this.uiRouter = uiRouter;
    }

    public void showHomeView() {
        // Returns to whichever root setRouterRoot chose, login or signup.
        uiRouter.popToRoot();
    }
    public void showSettingsView() {
        Intent intent = new Intent(uiRouter.getActivity(), SettingsActivity.class);
        uiRouter.getActivity().startActivity(intent);
    }
    public void showHelpView() {
        // If a controller with the help tag is already in the router, nothing happens, so repeated
        // requests add no second copy.
        Controller helpController = uiRouter.getControllerWithTag(BatokControllerTag.ZALROVIA_HELP);
        if (helpController == null) {
            // Popping to root first leaves the stack as root plus help.
            uiRouter.popToRoot();
            uiRouter.pushController(RouterTransaction.with(
                    new ZalroviaHelpView())
                    .tag(BatokControllerTag.ZALROVIA_HELP)
                    .pushChangeHandler(new HorizontalChangeHandler())
                    .popChangeHandler(new HorizontalChangeHandler()));


        }
    }
    public void pop(Controller controller) {
        // Removes that specific controller from the stack, wherever it sits.
        uiRouter.popController(controller);
    }

    public void showSignupInformationView() {

        // No tag is set, so every call pushes a new instance on top of the current screen.
        uiRouter.pushController(RouterTransaction.with(
                new SignupInformationView())
                .pushChangeHandler(new HorizontalChangeHandler())
                .popChangeHandler(new HorizontalChangeHandler()));
    }
    public void showLoginPasswordView() {
        uiRouter.pushController(RouterTransaction.with(
                new LoginPasswordView())
                .pushChangeHandler(new HorizontalChangeHandler())
                .popChangeHandler(new HorizontalChangeHandler()));

    }
    public void showRecoveryQuestionView() {
        uiRouter.pushController(RouterTransaction.with(
                new RecoveryQuestionView())
                .pushChangeHandler(new HorizontalChangeHandler())
                .popChangeHandler(new HorizontalChangeHandler()));

    }
    public void showPasswordResetView() {
        uiRouter.pushController(RouterTransaction.with(
                new PasswordResetView())
                .pushChangeHandler(new HorizontalChangeHandler())
                .popChangeHandler(new HorizontalChangeHandler()));

    }

}
