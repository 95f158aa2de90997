/*
 * Produces a TutorialShower by passing a single ZalroviaIO to
 * ApplicationModule.providesTutorialShower and rejecting a null result.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaIO;
import com.lanritor.zalrovia.presentation.tutorial.TutorialShower;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a TutorialShower built from a ZalroviaIO, which is resolved again each time get() runs.
 */
public final class ApplicationModule_ProvidesTutorialShowerFactory
    implements Factory<TutorialShower> {
  private final ApplicationModule module;

  private final Provider<ZalroviaIO> ioProvider;

  public ApplicationModule_ProvidesTutorialShowerFactory(ApplicationModule module,
      Provider<ZalroviaIO> ioProvider) {
    this.module = module;
    this.ioProvider = ioProvider;
  }

  @Override
  public TutorialShower get() {
    // checkNotNull throws a NullPointerException with the message below if the module returns
    // null, so callers of get() never receive null.
    return Preconditions.checkNotNull(
        module.providesTutorialShower(ioProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as calling the constructor, offered as a static way to obtain the factory.
   */
  public static Factory<TutorialShower> create(ApplicationModule module,
      Provider<ZalroviaIO> ioProvider) {
    return new ApplicationModule_ProvidesTutorialShowerFactory(module, ioProvider);
  }
}
