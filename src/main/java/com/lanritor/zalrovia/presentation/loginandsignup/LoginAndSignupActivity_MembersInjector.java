/*
 * Fills the activity's two @Inject fields from providers: injectMembers sets both, and each static
 * helper sets one. Each value comes from one get() call on its provider, so whether it is a new or
 * shared instance depends on how that provider is bound.
 */
package com.lanritor.zalrovia.presentation.loginandsignup;

import com.lanritor.zalrovia.presentation.analytics.ControllerChangeListener;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginAndSignupActivity_MembersInjector
        implements MembersInjector<LoginAndSignupActivity> {
  private final Provider<ControllerChangeListener> controllerChangeListenerProvider;
  private final Provider<LoginAndSignupViewModel> viewModelProvider;

  public LoginAndSignupActivity_MembersInjector(
      Provider<ControllerChangeListener> controllerChangeListenerProvider,
      Provider<LoginAndSignupViewModel> viewModelProvider) {  
    this.controllerChangeListenerProvider = controllerChangeListenerProvider;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<LoginAndSignupActivity> create(
      Provider<ControllerChangeListener> controllerChangeListenerProvider,
      Provider<LoginAndSignupViewModel> viewModelProvider) {  
      return new LoginAndSignupActivity_MembersInjector(controllerChangeListenerProvider, viewModelProvider);
  }

  @Override
  public void injectMembers(LoginAndSignupActivity instance) {  
    // Fails fast with a clear message instead of failing at the first field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The two fields are independent of each other, so their order of assignment does not matter.
    instance.controllerChangeListener = controllerChangeListenerProvider.get();
    instance.viewModel = viewModelProvider.get();
  }

  public static void injectControllerChangeListener(LoginAndSignupActivity instance, Provider<ControllerChangeListener> controllerChangeListenerProvider) {
    instance.controllerChangeListener = controllerChangeListenerProvider.get();
  }

  public static void injectViewModel(LoginAndSignupActivity instance, Provider<LoginAndSignupViewModel> viewModelProvider) {
    instance.viewModel = viewModelProvider.get();
  }
}
