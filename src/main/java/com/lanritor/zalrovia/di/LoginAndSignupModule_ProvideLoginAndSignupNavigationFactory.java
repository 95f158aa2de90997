/*
 * Produces LoginAndSignupNavigation by calling the module's provideLoginAndSignupNavigation on
 * each get() and rejecting a null result. This factory does not cache; the module method builds a
 * new navigation from its stored router on every call.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.presentation.loginandsignup.LoginAndSignupNavigation;

import dagger.internal.Factory;

public final class LoginAndSignupModule_ProvideLoginAndSignupNavigationFactory implements Factory<LoginAndSignupNavigation> {
  private final LoginAndSignupModule module;

  public LoginAndSignupModule_ProvideLoginAndSignupNavigationFactory(LoginAndSignupModule module) {
    this.module = module;
  }

  @Override
  public LoginAndSignupNavigation get() {  
    LoginAndSignupNavigation provided = module.provideLoginAndSignupNavigation();
    // A null from the module becomes a NullPointerException here, at the moment of the request.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<LoginAndSignupNavigation> create(LoginAndSignupModule module) {  
    return new LoginAndSignupModule_ProvideLoginAndSignupNavigationFactory(module);
  }
}
