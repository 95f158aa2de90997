/*
 * Builds and wires the object graph for the login and signup screens. A caller obtains a Builder,
 * supplies both a LoginAndSignupModule and an ApplicationComponent, and calls build(). The
 * constructor then runs initialize() once, turning those inputs into providers and members
 * injectors that are stored in fields. Each inject overload hands its target to the matching
 * injector, which fills the target's fields from those providers. The navigation and view model
 * providers cache their first result, so one view model is shared by the activity and every view
 * injected through the same component instance.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.datastore.db.ZalroviaDBOpenHelper;
import com.lanritor.zalrovia.domain.interactor.query.GetUserQueryHandler;
import com.lanritor.zalrovia.presentation.MainActivity;
import com.lanritor.zalrovia.presentation.MainActivity_MembersInjector;
import com.lanritor.zalrovia.presentation.analytics.ControllerChangeListener;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaQuitDialog;
import com.lanritor.zalrovia.presentation.loginandsignup.LoginAndSignupActivity;
import com.lanritor.zalrovia.presentation.loginandsignup.LoginAndSignupActivity_MembersInjector;
import com.lanritor.zalrovia.presentation.loginandsignup.LoginAndSignupNavigation;
import com.lanritor.zalrovia.presentation.loginandsignup.LoginAndSignupViewModel;
import com.lanritor.zalrovia.presentation.loginandsignup.LoginSignupCommands;
import com.lanritor.zalrovia.presentation.loginandsignup.LoginViews.LoginPasswordView;
import com.lanritor.zalrovia.presentation.loginandsignup.LoginViews.LoginPasswordView_MembersInjector;
import com.lanritor.zalrovia.presentation.loginandsignup.LoginViews.LoginView;
import com.lanritor.zalrovia.presentation.loginandsignup.LoginViews.LoginView_MembersInjector;
import com.lanritor.zalrovia.presentation.loginandsignup.LoginViews.PasswordResetView;
import com.lanritor.zalrovia.presentation.loginandsignup.LoginViews.PasswordResetView_MembersInjector;
import com.lanritor.zalrovia.presentation.loginandsignup.LoginViews.RecoveryQuestionView;
import com.lanritor.zalrovia.presentation.loginandsignup.LoginViews.RecoveryQuestionView_MembersInjector;
import com.lanritor.zalrovia.presentation.loginandsignup.SignupViews.SignupInformationView;
import com.lanritor.zalrovia.presentation.loginandsignup.SignupViews.SignupInformationView_MembersInjector;
import com.lanritor.zalrovia.presentation.loginandsignup.SignupViews.SignupView;
import com.lanritor.zalrovia.presentation.loginandsignup.SignupViews.SignupView_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerLoginAndSignupComponent implements LoginAndSignupComponent {

	/**
	 * Wrapped in DoubleCheck in initialize, so the module creates navigation once per component
	 * and later requests return that same object.
	 */
	private Provider<LoginAndSignupNavigation> provideLoginAndSignupNavigationProvider;

	/**
	 * Also cached through DoubleCheck, so LoginAndSignupActivity and all six login and signup
	 * views injected from one component get the same view model instance.
	 */
	private Provider<LoginAndSignupViewModel> provideLoginAndSignupViewModelProvider;

	private Provider<ZalroviaQuitDialog> zalroviaQuitDialogProvider;

	private Provider<ControllerChangeListener> controllerChangeListenerProvider;

	/**
	 * Not cached here: each get() asks the application component again, so any sharing of the
	 * helper is decided there.
	 */
	private Provider<ZalroviaDBOpenHelper> zalroviaDBOpenHelperProvider;

	private Provider<LoginSignupCommands> getLoginSignupCommandsProvider;

	private Provider<GetUserQueryHandler> getDbPasswordQueryHandlerProvider;

	/**
	 * Each injector is built once in initialize() and reused by every call of the matching inject
	 * overload.
	 */
	private MembersInjector<MainActivity> mainActivityMembersInjector;

	private MembersInjector<LoginAndSignupActivity> loginAndSignupActivityMembersInjector;

	private MembersInjector<SignupView> signupViewMembersInjector;

	private MembersInjector<SignupInformationView> signupInformationViewMembersInjector;

	private MembersInjector<LoginView> loginViewMembersInjector;

	private MembersInjector<LoginPasswordView> loginPasswordViewMembersInjector;

	private MembersInjector<RecoveryQuestionView> recoveryQuestionViewMembersInjector;

	private MembersInjector<PasswordResetView> passwordResetViewMembersInjector;

	/**
	 * Only Builder.build() calls this, and only after both builder fields are known to be
	 * non-null, so initialize() reads them without checks.
	 */
	private DaggerLoginAndSignupComponent(Builder builder) {
		initialize(builder);
	}

	public static Builder builder() {
		return new Builder();
	}

	/**
	 * Every provider field is assigned before it is passed to a factory or injector create call,
	 * because create receives the field's current value; moving an assignment below its first use
	 * would pass null into that dependency.
	 */
	private void initialize(final Builder builder) {

		// Holds its own reference to the application component, so later get() calls don't read
		// the builder. A null result from the application component becomes a NullPointerException
		// with the message below rather than reaching an injected field.
		this.getDbPasswordQueryHandlerProvider = new Factory<GetUserQueryHandler>() {
			private final ApplicationComponent applicationComponent = builder.applicationComponent;

			@Override
			public GetUserQueryHandler get() {
				return Preconditions.checkNotNull(applicationComponent.getDbPasswordQueryHandler(),
												  "Cannot return null from a non-@Nullable component method");
			}
		};

		this.zalroviaDBOpenHelperProvider = new Factory<ZalroviaDBOpenHelper>() {
			private final ApplicationComponent applicationComponent = builder.applicationComponent;

			@Override
			public ZalroviaDBOpenHelper get() {
				return Preconditions.checkNotNull(applicationComponent.zalroviaDBOpenHelper(),
												  "Cannot return null from a non-@Nullable component method");
			}
		};

		// The query handler and database helper both come straight from the application component;
		// nothing in this component's module is involved.
		this.mainActivityMembersInjector = MainActivity_MembersInjector.create(getDbPasswordQueryHandlerProvider,
																			   zalroviaDBOpenHelperProvider);

		this.controllerChangeListenerProvider = new Factory<ControllerChangeListener>() {
			private final ApplicationComponent applicationComponent = builder.applicationComponent;

			@Override
			public ControllerChangeListener get() {
				return Preconditions.checkNotNull(applicationComponent.controllerChangeListener(),
												  "Cannot return null from a non-@Nullable component method");
			}
		};

		this.zalroviaQuitDialogProvider = new Factory<ZalroviaQuitDialog>() {
			private final ApplicationComponent applicationComponent = builder.applicationComponent;

			@Override
			public ZalroviaQuitDialog get() {
				return Preconditions.checkNotNull(applicationComponent.zalroviaQuitDialog(),
												  "Cannot return null from a non-@Nullable component method");
			}
		};

		this.getLoginSignupCommandsProvider = new Factory<LoginSignupCommands>() {
			private final ApplicationComponent applicationComponent = builder.applicationComponent;

			@Override
			public LoginSignupCommands get() {
				return Preconditions.checkNotNull(applicationComponent.getLoginSignupCommands(),
												  "Cannot return null from a non-@Nullable component method");
			}
		};

		// DoubleCheck runs the module method on the first get() and returns the stored object
		// afterwards, using locking so concurrent first calls still produce one instance.
		this.provideLoginAndSignupNavigationProvider =
				DoubleCheck.provider(LoginAndSignupModule_ProvideLoginAndSignupNavigationFactory.create(
						builder.loginAndSignupModule));

		// The navigation argument is the cached provider from the previous step, so the view model
		// and any other consumer in this component see one navigation object. Example:
		// inject(loginView) then inject(signupView) on one component both receive the view model
		// from a single module call.
		this.provideLoginAndSignupViewModelProvider =
				DoubleCheck.provider(LoginAndSignupModule_ProvideLoginAndSignupViewModelFactory.create(
						builder.loginAndSignupModule,
						zalroviaQuitDialogProvider,
						getLoginSignupCommandsProvider,
						provideLoginAndSignupNavigationProvider));

		this.loginAndSignupActivityMembersInjector = LoginAndSignupActivity_MembersInjector.create(
				controllerChangeListenerProvider,
				provideLoginAndSignupViewModelProvider);

		this.signupViewMembersInjector = SignupView_MembersInjector.create(provideLoginAndSignupViewModelProvider);

		this.signupInformationViewMembersInjector =
				SignupInformationView_MembersInjector.create(provideLoginAndSignupViewModelProvider);

		this.loginViewMembersInjector = LoginView_MembersInjector.create(provideLoginAndSignupViewModelProvider);

		// Unlike the other views, this one also receives the password query handler provider
		// alongside the shared view model.
		this.loginPasswordViewMembersInjector = LoginPasswordView_MembersInjector.create(
				provideLoginAndSignupViewModelProvider,
				getDbPasswordQueryHandlerProvider);

		this.recoveryQuestionViewMembersInjector =
				RecoveryQuestionView_MembersInjector.create(provideLoginAndSignupViewModelProvider);

		this.passwordResetViewMembersInjector =
				PasswordResetView_MembersInjector.create(provideLoginAndSignupViewModelProvider);
	}

	/**
	 * Delegates to the injector built in initialize(); calling it again on the same activity runs
	 * injection again.
	 */
	@Override
	public void inject(MainActivity activity) {
		mainActivityMembersInjector.injectMembers(activity);
	}

	@Override
	public void inject(LoginAndSignupActivity activity) {
		loginAndSignupActivityMembersInjector.injectMembers(activity);
	}

	@Override
	public void inject(SignupView view) {
		signupViewMembersInjector.injectMembers(view);
	}

	@Override
	public void inject(SignupInformationView view) {
		signupInformationViewMembersInjector.injectMembers(view);
	}

	@Override
	public void inject(LoginView view) {
		loginViewMembersInjector.injectMembers(view);
	}

	@Override
	public void inject(LoginPasswordView view) {
		loginPasswordViewMembersInjector.injectMembers(view);
	}

	@Override
	public void inject(RecoveryQuestionView view) {
		recoveryQuestionViewMembersInjector.injectMembers(view);
	}

	@Override
	public void inject(PasswordResetView view) {
		passwordResetViewMembersInjector.injectMembers(view);
	}

	/**
	 * Both the module and the application component are mandatory; neither has a default.
	 */
	public static final class Builder {
		private LoginAndSignupModule loginAndSignupModule;
		private ApplicationComponent applicationComponent;

		private Builder() {
		}

		public LoginAndSignupComponent build() {
			// The module is checked first, so when both are missing the exception names
			// LoginAndSignupModule.
			if (loginAndSignupModule == null) {
				throw new IllegalStateException(LoginAndSignupModule.class.getCanonicalName() + " must be set");
			}
			if (applicationComponent == null) {
				throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
			}
			return new DaggerLoginAndSignupComponent(this);
		}

		public Builder loginAndSignupModule(LoginAndSignupModule loginAndSignupModule) {
			// A null argument throws NullPointerException here at once, before build() is reached.
			this.loginAndSignupModule = Preconditions.checkNotNull(loginAndSignupModule);
			return this;
		}

		public Builder applicationComponent(ApplicationComponent applicationComponent) {
			this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
			return this;
		}
	}
}
