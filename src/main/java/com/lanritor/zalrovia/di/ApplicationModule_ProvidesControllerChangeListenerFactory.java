/*
 * Supplies ControllerChangeListener instances by calling the module's no-argument
 * providesControllerChangeListener each time get() runs, and refuses a null result.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.presentation.analytics.ControllerChangeListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesControllerChangeListenerFactory implements Factory<ControllerChangeListener> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesControllerChangeListenerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public ControllerChangeListener get() {
    // checkNotNull hands back the listener unchanged when it is present and throws
    // NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(
        module.providesControllerChangeListener(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ControllerChangeListener> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesControllerChangeListenerFactory(module);
  }
}
