/*
 * Supplies AdminDrawerView with its view model through Dagger. create wraps the provider, and each
 * injectMembers call writes one value from that provider into the view's package-visible vm field.
 */
package com.lanritor.zalrovia.presentation.tracking.tray.admin;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdminDrawerView_MembersInjector implements MembersInjector<AdminDrawerView> {
  private final Provider<AdminDrawerViewModel> vmProvider;

  public AdminDrawerView_MembersInjector(Provider<AdminDrawerViewModel> vmProvider) {
    this.vmProvider = vmProvider;
  }

  public static MembersInjector<AdminDrawerView> create(
      Provider<AdminDrawerViewModel> vmProvider) {
    return new AdminDrawerView_MembersInjector(vmProvider);
  }

  @Override
  public void injectMembers(AdminDrawerView instance) {
    // A null instance is rejected before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.vm = vmProvider.get();
  }
}
