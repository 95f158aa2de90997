/*
 * Members injector for PasswordResetView. injectMembers checks that the controller is not null and
 * then sets viewModel from the provider; the static injectViewModel makes the same assignment
 * without the check.
 */
package com.lanritor.zalrovia.presentation.loginandsignup.LoginViews;

import com.lanritor.zalrovia.presentation.loginandsignup.LoginAndSignupViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PasswordResetView_MembersInjector implements MembersInjector<PasswordResetView> {
  private final Provider<LoginAndSignupViewModel> viewModelProvider;

  public PasswordResetView_MembersInjector(Provider<LoginAndSignupViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<PasswordResetView> create(
      Provider<LoginAndSignupViewModel> viewModelProvider) {
    return new PasswordResetView_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(PasswordResetView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on each call, so repeated injection can replace the view model
    // the controller already holds.
    instance.viewModel = viewModelProvider.get();
  }

  public static void injectViewModel(
      PasswordResetView instance, Provider<LoginAndSignupViewModel> viewModelProvider) {
    instance.viewModel = viewModelProvider.get();
  }
}
