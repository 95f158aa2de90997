/*
 * Members injector for LoginView that sets its single viewModel field from a provider.
 * injectMembers rejects a null controller, while the static injectViewModel makes the same
 * assignment without that check.
 */
package com.lanritor.zalrovia.presentation.loginandsignup.LoginViews;

import com.lanritor.zalrovia.presentation.loginandsignup.LoginAndSignupViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginView_MembersInjector implements MembersInjector<LoginView> {
  private final Provider<LoginAndSignupViewModel> viewModelProvider;

  public LoginView_MembersInjector(Provider<LoginAndSignupViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<LoginView> create(
      Provider<LoginAndSignupViewModel> viewModelProvider) {
    return new LoginView_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(LoginView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A new get() runs on every injection; the provider's scope decides whether the same view
    // model instance comes back.
    instance.viewModel = viewModelProvider.get();
  }

  public static void injectViewModel(
      LoginView instance, Provider<LoginAndSignupViewModel> viewModelProvider) {
    instance.viewModel = viewModelProvider.get();
  }
}
