/*
 * Sets a SignupView's injected viewModel from a Provider, either through the MembersInjector
 * interface or through a static helper.
 */
package com.lanritor.zalrovia.presentation.loginandsignup.SignupViews;

import com.lanritor.zalrovia.presentation.loginandsignup.LoginAndSignupViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignupView_MembersInjector implements MembersInjector<SignupView> {
  private final Provider<LoginAndSignupViewModel> viewModelProvider;

  public SignupView_MembersInjector(Provider<LoginAndSignupViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<SignupView> create(Provider<LoginAndSignupViewModel> viewModelProvider) {
    return new SignupView_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(SignupView instance) {
    // A null target throws with an explicit message before any provider call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked anew on every injection.
    instance.viewModel = viewModelProvider.get();
  }

  /**
   * This static path skips the null check, so a null instance fails at the field write.
   */
  public static void injectViewModel(SignupView instance,
      Provider<LoginAndSignupViewModel> viewModelProvider) {
    instance.viewModel = viewModelProvider.get();
  }
}
