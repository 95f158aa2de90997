/*
 * Screen controller where the user sets a new password after recovery. It injects the view model
 * through a newly built component, then links the confirmation field's keyboard action to the next
 * button. The next button needs a non-empty password that matches the confirmation. On a match it
 * passes the password to the view model, starts the main activity and finishes the login activity.
 * The skip button asks the view model to pop this screen without changing the password.
 */
package com.lanritor.zalrovia.presentation.loginandsignup.LoginViews;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.di.DaggerLoginAndSignupComponent;
import com.lanritor.zalrovia.di.LoginAndSignupModule;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaActivity;
import com.lanritor.zalrovia.presentation.loginandsignup.LoginAndSignupActivity;
import com.lanritor.zalrovia.presentation.loginandsignup.LoginAndSignupViewModel;
import com.bluelinelabs.conductor.Controller;

import javax.inject.Inject;

public class PasswordResetView extends Controller {

    @Inject LoginAndSignupViewModel viewModel;

    @NonNull @Override protected View onCreateView(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup container) {
        View view = inflater.inflate(R.layout.password_reset_view, container, false);
        EditText passwordEditText = (EditText) view.findViewById(R.id.password_edit_text);
        EditText passwordConfirmationEditText =
                (EditText) view.findViewById(R.id.password_confirmation_edit_text);
        ImageButton continueWithoutPasswordButton =
                (ImageButton) view.findViewById(R.id.continue_without_password_button);
        ImageButton signupNextButton = (ImageButton) view.findViewById(R.id.signup_next_button);
        ZalroviaApplication zalroviaApplication = (ZalroviaApplication) getApplicationContext();
        // Injection comes before the listeners so viewModel is set whenever any of them runs; the
        // module receives this controller's router and activity.
        DaggerLoginAndSignupComponent.builder()
                .applicationComponent(zalroviaApplication.getApplicationComponent())
                .loginAndSignupModule(new LoginAndSignupModule(getRouter(), zalroviaApplication, getActivity()))
                .build().inject(this);
        passwordConfirmationEditText.setOnEditorActionListener((v, actionId, event) -> {
            passwordConfirmationEditText.performClick();
            return true;
        });
        // A view keeps one editor action listener, so this is the one in effect: any action in the
        // confirmation field clicks the next button, and returning false keeps the default
        // handling too.
        passwordConfirmationEditText.setOnEditorActionListener((v, actionId, event) -> {
            signupNextButton.performClick();
            return false;
        });
        continueWithoutPasswordButton.setOnClickListener(v -> viewModel.pop(this));
        signupNextButton.setOnClickListener(v -> {
            String password = passwordEditText.getText().toString();
            String passwordConfirmation = passwordConfirmationEditText.getText().toString();
            // Example: an empty password gives the enter-password toast; "abc" with confirmation
            // "abd" gives the mismatch toast and clears only the confirmation; "abc" in both
            // fields updates the password and moves to the main activity.
            if (!password.equals("")) {
                if (password.equals(passwordConfirmation)) {
                    // No result of updatePassword is awaited here, so the main activity is started
                    // as soon as the call returns.
                    viewModel.updatePassword(password);
                    LoginAndSignupActivity activity = (LoginAndSignupActivity) getActivity();
                    activity.startActivity(new Intent(activity, ZalroviaActivity.class));
                    activity.finish();
                } else {
                    Toast.makeText(getActivity(), "The passwords do not match", Toast.LENGTH_SHORT)
                            .show();
                    passwordConfirmationEditText.setText("");
                }
            } else {
                Toast.makeText(getActivity(), "Enter a password to reset your log in with",
                        Toast.LENGTH_SHORT).show();
            }
        });
        return view;
    }
}
