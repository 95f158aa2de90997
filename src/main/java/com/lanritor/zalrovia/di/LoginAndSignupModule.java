package com.lanritor.zalrovia.di;

import android.content.Context;

import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaQuitDialog;
import com.lanritor.zalrovia.presentation.loginandsignup.LoginAndSignupNavigation;
import com.lanritor.zalrovia.presentation.loginandsignup.LoginAndSignupViewModel;
import com.lanritor.zalrovia.presentation.loginandsignup.LoginSignupCommands;
import com.bluelinelabs.conductor.Router;

import dagger.Provides;

/**
 * The type Login and signup module.
 */
@dagger.Module
public class LoginAndSignupModule {
	private ZalroviaApplication application;
	private Context activityContext;

	private Router uiRouter;

	/**
	 * Instantiates a new Login and signup module.
	 *
	 * @param uiRouter        the ui router
	 * @param application     the application
	 * @param activityContext the activity context
	 */
	public LoginAndSignupModule(final Router uiRouter,
	                            final ZalroviaApplication application,
	                            final Context activityContext) {
		this.uiRouter = uiRouter;
		this.application = application;
		this.activityContext = activityContext;
	}

	/**
	 * Provide login and signup view model login and signup view model.
	 *
	 * @param zalroviaQuitDialog   the zalrovia quit dialog
	 * @param loginSignupCommand the login signup command
	 * @param navigation         the navigation
	 * @return the login and signup view model
	 */
	@Provides
	@ActivityScope
	public LoginAndSignupViewModel provideLoginAndSignupViewModel(ZalroviaQuitDialog zalroviaQuitDialog,
	                                                              LoginSignupCommands
			                                                              loginSignupCommand,
	                                                              LoginAndSignupNavigation
			                                                              navigation) {
		// Because of @ActivityScope, one component calls this once and hands the same view model
		// to every view it injects.
		return new LoginAndSignupViewModel(zalroviaQuitDialog, loginSignupCommand, navigation);
	}

	/**
	 * Provide login and signup navigation login and signup navigation.
	 *
	 * @return the login and signup navigation
	 */
	@Provides
	@ActivityScope
	public LoginAndSignupNavigation provideLoginAndSignupNavigation() {
		// Navigation wraps the router given to the constructor, so one module instance is tied to
		// that router. The scope keeps one navigation per component, shared with the view model.
		return new LoginAndSignupNavigation(uiRouter);
	}
}
