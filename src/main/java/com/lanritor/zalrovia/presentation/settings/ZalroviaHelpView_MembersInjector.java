/*
 * Sets a ZalroviaHelpView's tutorialShower from a Dagger provider. This happens either through an
 * instance that holds the provider or through the static helper that takes one.
 */
package com.lanritor.zalrovia.presentation.settings;

import com.lanritor.zalrovia.presentation.tutorial.TutorialShower;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets ZalroviaHelpView.tutorialShower by direct assignment, so that field must stay non-private.
 */
public final class ZalroviaHelpView_MembersInjector implements MembersInjector<ZalroviaHelpView> {
  private final Provider<TutorialShower> tutorialShowerProvider;

  public ZalroviaHelpView_MembersInjector(Provider<TutorialShower> tutorialShowerProvider) {
    this.tutorialShowerProvider = tutorialShowerProvider;
  }

  public static MembersInjector<ZalroviaHelpView> create(
      Provider<TutorialShower> tutorialShowerProvider) {
    return new ZalroviaHelpView_MembersInjector(tutorialShowerProvider);
  }

  @Override
  public void injectMembers(ZalroviaHelpView instance) {
    // A null target throws before the provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.tutorialShower = tutorialShowerProvider.get();
  }

  public static void injectTutorialShower(
      ZalroviaHelpView instance, Provider<TutorialShower> tutorialShowerProvider) {
    // Asks the provider again on each call, so the view gets whatever instance the provider's
    // scope returns.
    instance.tutorialShower = tutorialShowerProvider.get();
  }
}
