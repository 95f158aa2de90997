package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.presentation.MainActivity;
import com.lanritor.zalrovia.presentation.loginandsignup.LoginAndSignupActivity;
import com.lanritor.zalrovia.presentation.loginandsignup.LoginViews.LoginPasswordView;
import com.lanritor.zalrovia.presentation.loginandsignup.LoginViews.LoginView;
import com.lanritor.zalrovia.presentation.loginandsignup.LoginViews.PasswordResetView;
import com.lanritor.zalrovia.presentation.loginandsignup.LoginViews.RecoveryQuestionView;
import com.lanritor.zalrovia.presentation.loginandsignup.SignupViews.SignupInformationView;
import com.lanritor.zalrovia.presentation.loginandsignup.SignupViews.SignupView;

import dagger.Component;

/**
 * The type Login and signup component.
 */
@ActivityScope
@Component(dependencies = ApplicationComponent.class,
		modules = LoginAndSignupModule.class)
public interface LoginAndSignupComponent {
	/**
	 * Inject.
	 *
	 * @param loginView the login view
	 */
	void inject(LoginView loginView);

	/**
	 * Inject.
	 *
	 * @param main the main
	 */
	void inject(MainActivity main);

	/**
	 * Inject.
	 *
	 * @param signupView the signup view
	 */
	void inject(SignupView signupView);

	/**
	 * Inject.
	 *
	 * @param loginPasswordView the login password view
	 */
	void inject(LoginPasswordView loginPasswordView);

	/**
	 * Inject.
	 *
	 * @param passwordResetView the password reset view
	 */
	void inject(PasswordResetView passwordResetView);

	/**
	 * Inject.
	 *
	 * @param recoveryQuestionView the recovery question view
	 */
	void inject(RecoveryQuestionView recoveryQuestionView);

	/**
	 * Inject.
	 *
	 * @param signupInformationView the signup information view
	 */
	void inject(SignupInformationView signupInformationView);

	/**
	 * Inject.
	 *
	 * @param loginAndSignupActivity the login and signup activity
	 */
	void inject(LoginAndSignupActivity loginAndSignupActivity);
}
