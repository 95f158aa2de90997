/*
 * Supplies SensorConfigurationView with its view model through Dagger. create wraps the provider,
 * and each injectMembers call assigns one value from it to the view's package-visible vm field.
 */
package com.lanritor.zalrovia.presentation.tracking.tray.sensorconfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SensorConfigurationView_MembersInjector
    implements MembersInjector<SensorConfigurationView> {
  private final Provider<SensorConfigurationViewModel> vmProvider;

  public SensorConfigurationView_MembersInjector(
      Provider<SensorConfigurationViewModel> vmProvider) {
    this.vmProvider = vmProvider;
  }

  public static MembersInjector<SensorConfigurationView> create(
      Provider<SensorConfigurationViewModel> vmProvider) {
    return new SensorConfigurationView_MembersInjector(vmProvider);
  }

  @Override
  public void injectMembers(SensorConfigurationView instance) {
    // A null target throws before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.vm = vmProvider.get();
  }
}
