/*
 * Supplies ZalroviaIO instances to injection sites by calling the module's no-argument
 * providesZalroviaIO each time get() is invoked, with the result null-checked before it is
 * returned.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaIO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for ZalroviaIO. It needs only the module.
 */
public final class ApplicationModule_ProvidesZalroviaIOFactory implements Factory<ZalroviaIO> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesZalroviaIOFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public ZalroviaIO get() {
    // A null from the module is turned into a NullPointerException carrying this message, so
    // consumers never receive a null ZalroviaIO.
    return Preconditions.checkNotNull(
        module.providesZalroviaIO(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ZalroviaIO> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesZalroviaIOFactory(module);
  }
}
