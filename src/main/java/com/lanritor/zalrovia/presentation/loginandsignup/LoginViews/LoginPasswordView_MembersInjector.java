/*
 * Dagger members injector for LoginPasswordView that holds one provider per injected field and
 * writes a value from each into the controller's package-visible fields. injectMembers fills both
 * fields after rejecting a null controller, while the two static helpers fill a single field each
 * and do no null check.
 */
package com.lanritor.zalrovia.presentation.loginandsignup.LoginViews;

import com.lanritor.zalrovia.domain.interactor.query.GetUserQueryHandler;
import com.lanritor.zalrovia.presentation.loginandsignup.LoginAndSignupViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginPasswordView_MembersInjector implements MembersInjector<LoginPasswordView> {
  private final Provider<LoginAndSignupViewModel> viewModelProvider;

  private final Provider<GetUserQueryHandler> getUserQueryHandlerProvider;

  public LoginPasswordView_MembersInjector(
      Provider<LoginAndSignupViewModel> viewModelProvider,
      Provider<GetUserQueryHandler> getUserQueryHandlerProvider) {
    this.viewModelProvider = viewModelProvider;
    this.getUserQueryHandlerProvider = getUserQueryHandlerProvider;
  }

  public static MembersInjector<LoginPasswordView> create(
      Provider<LoginAndSignupViewModel> viewModelProvider,
      Provider<GetUserQueryHandler> getUserQueryHandlerProvider) {
    return new LoginPasswordView_MembersInjector(viewModelProvider, getUserQueryHandlerProvider);
  }

  @Override
  public void injectMembers(LoginPasswordView instance) {
    // A null target fails at once with NullPointerException, before either provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() again, so whether controllers share one view model or handler
    // depends on how each provider is scoped.
    instance.viewModel = viewModelProvider.get();
    instance.getUserQueryHandler = getUserQueryHandlerProvider.get();
  }

  /**
   * Sets only viewModel; a null instance surfaces as a NullPointerException from the field write.
   */
  public static void injectViewModel(
      LoginPasswordView instance, Provider<LoginAndSignupViewModel> viewModelProvider) {
    instance.viewModel = viewModelProvider.get();
  }

  public static void injectGetUserQueryHandler(
      LoginPasswordView instance, Provider<GetUserQueryHandler> getUserQueryHandlerProvider) {
    instance.getUserQueryHandler = getUserQueryHandlerProvider.get();
  }
}
