/*
 * Screen controller that asks for the login password, checks it against the stored user, and
 * offers a route to password recovery. onCreateView inflates the layout and links the keyboard
 * action to the next button. It then injects the view model and query handler through a newly
 * built component and sets the click handlers. Both handlers run a GetUserQuery and act on the
 * user it emits. The next button compares the typed text with the login password; the
 * forgot-password link either moves to the recovery question screen or shows a help dialog.
 */
package com.lanritor.zalrovia.presentation.loginandsignup.LoginViews;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.di.DaggerLoginAndSignupComponent;
import com.lanritor.zalrovia.di.LoginAndSignupModule;
import com.lanritor.zalrovia.domain.interactor.query.GetUserQuery;
import com.lanritor.zalrovia.domain.interactor.query.GetUserQueryHandler;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaActivity;
import com.lanritor.zalrovia.presentation.loginandsignup.LoginAndSignupActivity;
import com.lanritor.zalrovia.presentation.loginandsignup.LoginAndSignupViewModel;
import com.bluelinelabs.conductor.Controller;

import javax.inject.Inject;

public class LoginPasswordView extends Controller {

    @Inject LoginAndSignupViewModel viewModel;

    @Inject GetUserQueryHandler getUserQueryHandler;

    @NonNull @Override protected View onCreateView(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup container) {
        View view = inflater.inflate(R.layout.login_password_view, container, false);
        EditText passwordEditText = (EditText) view.findViewById(R.id.password_edit_text);
        TextView forgotPasswordText = (TextView) view.findViewById(R.id.forgot_password_text);
        ImageButton loginNextButton = (ImageButton) view.findViewById(R.id.login_next_button);
        // Any editor action in the password field acts like tapping the next button, whatever its
        // action id; returning false also leaves the action to the field's default handling.
        passwordEditText.setOnEditorActionListener((v, actionId, event) -> {
            loginNextButton.performClick();
            return false;
        });
        ZalroviaApplication zalroviaApplication = (ZalroviaApplication) getApplicationContext();
        // Injection must finish before any click listener below can fire, since they read
        // viewModel and getUserQueryHandler; a new component is built on each view creation, with
        // this controller's router and activity passed to the module.
        DaggerLoginAndSignupComponent.builder()
                .applicationComponent(zalroviaApplication.getApplicationComponent())
                .loginAndSignupModule(new LoginAndSignupModule(getRouter(), zalroviaApplication, getActivity()))
                .build().inject(this);
        forgotPasswordText.setOnClickListener(v -> getUserQueryHandler.query(new GetUserQuery())
                .subscribe(u -> {
                    // An empty recovery question counts as none being set, so the user gets the
                    // help dialog instead of the question screen.
                    if (!u.getPassword().getRecoveryQuestion().equals("")) {
                        // The soft keyboard is hidden before the recovery question screen is
                        // shown, using the window token of this controller's view.
                        InputMethodManager manager = (InputMethodManager) getActivity()
                                .getSystemService(getActivity().INPUT_METHOD_SERVICE);
                        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        viewModel.showRecoveryQuestionView();
                    } else {
                        showForgotPasswordWithoutRecoveryQuestionDialog();
                    }
                }));
        loginNextButton.setOnClickListener(v -> {
            String password = passwordEditText.getText().toString();
            // An empty field is rejected with a toast before any user lookup is made.
            if (!password.equals("")) {
                getUserQueryHandler.query(new GetUserQuery()).subscribe(u -> {
                    // The typed text must equal the stored login password exactly, case included;
                    // starting the main activity and then finishing this one removes the login
                    // activity from the back stack.
                    if (password.equals(u.getPassword().getLoginPassword())) {
                        LoginAndSignupActivity activity = (LoginAndSignupActivity) getActivity();
                        activity.startActivity(new Intent(activity, ZalroviaActivity.class));
                        activity.finish();
                    } else {
                        Toast.makeText(getActivity(), "Incorrect password", Toast.LENGTH_SHORT)
                                .show();
                    }
                });
            } else {
                Toast.makeText(getActivity(), "A password is needed to log in", Toast.LENGTH_SHORT)
                        .show();
            }
        });
        return view;
    }

    /**
     * Shows a dialog with contact instructions whose Close button only dismisses it.
     */
    private void showForgotPasswordWithoutRecoveryQuestionDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle("")
                .setMessage("Contact Redwing at helpdesk@redwing.example for assistance logging into ZALROVIA")
                .setPositiveButton("Close", (d, w) -> {})
                .create()
                .show();
    }
}
