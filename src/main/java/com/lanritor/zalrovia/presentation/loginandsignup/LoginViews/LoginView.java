/*
 * Entry screen of the login flow: it reuses the login-or-signup layout, labels its button Log In,
 * and asks the view model to show the password screen on tap. Unlike the other login screens, it
 * injects from the component held by the application rather than building a new one.
 */
package com.lanritor.zalrovia.presentation.loginandsignup.LoginViews;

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

public class LoginView extends Controller {

    @Inject LoginAndSignupViewModel viewModel;

    @NonNull @Override protected View onCreateView(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup container) {
        View view = inflater.inflate(R.layout.login_and_signup_view, container, false);
        Button loginOrSignupButton = (Button) view.findViewById(R.id.login_and_signup_button);
        loginOrSignupButton.setText("Log In");
        ((ZalroviaApplication) getApplicationContext()).getLoginAndSignupComponent().inject(this);
        // Injection happens on the line above, so viewModel is set before any tap can reach it.
        loginOrSignupButton.setOnClickListener(v -> viewModel.showLoginPasswordView());
        return view;
    }

    /**
     * Returning true reports the back press as handled by this controller, so the router does not
     * pop this screen.
     */
    @Override public boolean handleBack() {
        return true;
    }
}
