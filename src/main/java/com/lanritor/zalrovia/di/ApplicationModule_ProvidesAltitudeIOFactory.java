/*
 * Supplies AltitudeIO instances by calling the module's no-argument providesAltitudeIO on each
 * get() call and rejecting a null result.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.presentation.tracking.altitudechamber.AltitudeIO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesAltitudeIOFactory implements Factory<AltitudeIO> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesAltitudeIOFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public AltitudeIO get() {
    // checkNotNull passes a non-null value through unchanged and throws NullPointerException with
    // this message otherwise.
    return Preconditions.checkNotNull(
        module.providesAltitudeIO(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AltitudeIO> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesAltitudeIOFactory(module);
  }
}
