/*
 * Sets the viewModel field of a SignupInformationView from a Provider, either through the
 * MembersInjector interface or through the static helper.
 */
package com.lanritor.zalrovia.presentation.loginandsignup.SignupViews;

import com.lanritor.zalrovia.presentation.loginandsignup.LoginAndSignupViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignupInformationView_MembersInjector implements MembersInjector<SignupInformationView> {
  private final Provider<LoginAndSignupViewModel> viewModelProvider;

  public SignupInformationView_MembersInjector(Provider<LoginAndSignupViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<SignupInformationView> create(Provider<LoginAndSignupViewModel> viewModelProvider) {
    return new SignupInformationView_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(SignupInformationView instance) {
    // A null target fails at once with an explicit message, not at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again; whether that yields a shared view model depends on the
    // provider's scope.
    instance.viewModel = viewModelProvider.get();
  }

  /**
   * Static form with no null check, so a null instance fails at the field write.
   */
  public static void injectViewModel(SignupInformationView instance,
      Provider<LoginAndSignupViewModel> viewModelProvider) {
    instance.viewModel = viewModelProvider.get();
  }
}
