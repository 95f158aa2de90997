/*
 * Members injector for RecoveryQuestionView that assigns its viewModel field from a provider.
 * injectMembers refuses a null controller, while the static injectViewModel assigns without
 * checking.
 */
package com.lanritor.zalrovia.presentation.loginandsignup.LoginViews;

import com.lanritor.zalrovia.presentation.loginandsignup.LoginAndSignupViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecoveryQuestionView_MembersInjector implements
    MembersInjector<RecoveryQuestionView> {
  private final Provider<LoginAndSignupViewModel> viewModelProvider;

  public RecoveryQuestionView_MembersInjector(Provider<LoginAndSignupViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<RecoveryQuestionView> create(
      Provider<LoginAndSignupViewModel> viewModelProvider) {
    return new RecoveryQuestionView_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(RecoveryQuestionView instance) {
    // The null check runs before the provider is used, so a null controller never triggers a get()
    // call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call takes a new value from the provider, whose scope decides whether the view model is
    // shared with the other login screens.
    instance.viewModel = viewModelProvider.get();
  }

  public static void injectViewModel(
      RecoveryQuestionView instance, Provider<LoginAndSignupViewModel> viewModelProvider) {
    instance.viewModel = viewModelProvider.get();
  }
}
