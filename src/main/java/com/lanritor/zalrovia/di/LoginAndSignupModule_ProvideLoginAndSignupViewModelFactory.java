/*
 * Produces LoginAndSignupViewModel for injection. On each get() it pulls a quit dialog, the login
 * and signup commands and the navigation from its three providers, then passes them to the
 * module's provideLoginAndSignupViewModel. The module method constructs a new view model on each
 * call, and this factory keeps no instance. Getting one view model per activity scope therefore
 * depends on whoever holds this factory caching it, as DoubleCheck does for the team lead view
 * model.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaQuitDialog;
import com.lanritor.zalrovia.presentation.loginandsignup.LoginAndSignupNavigation;
import com.lanritor.zalrovia.presentation.loginandsignup.LoginAndSignupViewModel;
import com.lanritor.zalrovia.presentation.loginandsignup.LoginSignupCommands;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginAndSignupModule_ProvideLoginAndSignupViewModelFactory implements Factory<LoginAndSignupViewModel> {
  private final LoginAndSignupModule module;

  private final Provider<ZalroviaQuitDialog> zalroviaQuitDialogProvider;

  private final Provider<LoginSignupCommands> loginSignupCommandProvider;

  private final Provider<LoginAndSignupNavigation> navigationProvider;

  /**
   * References are stored without null checks, so a null provider fails only at the first get().
   */
  public LoginAndSignupModule_ProvideLoginAndSignupViewModelFactory(LoginAndSignupModule module, Provider<ZalroviaQuitDialog> zalroviaQuitDialogProvider, Provider<LoginSignupCommands> loginSignupCommandProvider, Provider<LoginAndSignupNavigation> navigationProvider) {  
    this.module = module;
    this.zalroviaQuitDialogProvider = zalroviaQuitDialogProvider;
    this.loginSignupCommandProvider = loginSignupCommandProvider;
    this.navigationProvider = navigationProvider;
  }

  @Override
  public LoginAndSignupViewModel get() {  
    // The three provider get() calls run left to right before the module is called; if one of them
    // throws, no view model is created and the later providers are not asked.
    LoginAndSignupViewModel provided = module.provideLoginAndSignupViewModel(zalroviaQuitDialogProvider.get(), loginSignupCommandProvider.get(), navigationProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Equivalent to the constructor; it returns the result as the Factory interface.
   */
  public static Factory<LoginAndSignupViewModel> create(LoginAndSignupModule module, Provider<ZalroviaQuitDialog> zalroviaQuitDialogProvider, Provider<LoginSignupCommands> loginSignupCommandProvider, Provider<LoginAndSignupNavigation> navigationProvider) {  
    return new LoginAndSignupModule_ProvideLoginAndSignupViewModelFactory(module, zalroviaQuitDialogProvider, loginSignupCommandProvider, navigationProvider);
  }
}
