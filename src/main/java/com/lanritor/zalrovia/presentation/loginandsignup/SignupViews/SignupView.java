/*
 * First signup screen, showing a Setup button. Tapping it shows a dialog explaining that password
 * encryption is optional and asks the view model to move to the signup information screen. The
 * view model comes from the application's login and signup component, and back presses are
 * swallowed so this screen cannot be left that way.
 */
package com.lanritor.zalrovia.presentation.loginandsignup.SignupViews;

import android.app.AlertDialog;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.presentation.loginandsignup.LoginAndSignupViewModel;
import com.bluelinelabs.conductor.Controller;

import javax.inject.Inject;

public class SignupView extends Controller{

    //to inject dependencies
    @Inject
    LoginAndSignupViewModel viewModel;

    @Override
    @NonNull
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container){
        //add the layout to the login and signup view
        View view = inflater.inflate(R.layout.login_and_signup_view, container, false);

        //find button to click to go to the signup information view
        Button create_profile = view.findViewById(R.id.login_and_signup_button);
        // Reuses the shared login and signup layout and relabels its button for this screen.
        create_profile.setText("Setup");

        ZalroviaApplication zalroviaApplication = (ZalroviaApplication) getApplicationContext();
        // Injection uses the component kept by the application, unlike SignupInformationView,
        // which builds its own. viewModel has to be set before the click listener runs.
        zalroviaApplication.getLoginAndSignupComponent().inject(this);

        //open help dialog when user clicks set up
        create_profile.setOnClickListener(v -> {
            showHelpDialog();
            // Navigation is requested right after the dialog is shown, without waiting for
            // Acknowledge.
            viewModel.showSignupInformationView();
        });


        return view;
    }

    private void showHelpDialog() {
        // Acknowledge has an empty handler, since AlertDialog buttons dismiss the dialog on their
        // own.
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity()) //
                .setTitle("Why am I seeing a setup screen?") //
                .setMessage("Setting up a log in password allows ZALROVIA to be encrypted. This is an optional feature. To keep ZALROVIA unencrypted leave the password blank or turn encryption off in Settings > Login Settings.") //
                .setPositiveButton("Acknowledge", (dialogInterface, i) -> {


                });
        alert.create().show();
    }

    @Override
    public boolean handleBack() {
        // Returning true marks back as handled, so Conductor does not pop this screen and back
        // cannot leave setup.
        return true;
    }
}
