/*
 * Fills SettingsActivity's injected field from a Provider, asking the provider each time an
 * activity is injected. injectMembers rejects a null activity with NullPointerException before
 * assigning. The static injectZalroviaIO assigns without that check.
 */
package com.lanritor.zalrovia.presentation.settings;

import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaIO;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets SettingsActivity.zalroviaIO by direct assignment, so that field must stay non-private.
 */
public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  private final Provider<ZalroviaIO> zalroviaIOProvider;

  public SettingsActivity_MembersInjector(Provider<ZalroviaIO> zalroviaIOProvider) {
    this.zalroviaIOProvider = zalroviaIOProvider;
  }

  public static MembersInjector<SettingsActivity> create(Provider<ZalroviaIO> zalroviaIOProvider) {
    return new SettingsActivity_MembersInjector(zalroviaIOProvider);
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.zalroviaIO = zalroviaIOProvider.get();
  }

  public static void injectZalroviaIO(
      SettingsActivity instance, Provider<ZalroviaIO> zalroviaIOProvider) {
    // Whether repeated calls hand out the same ZalroviaIO depends on how the provider is scoped.
    instance.zalroviaIO = zalroviaIOProvider.get();
  }
}
