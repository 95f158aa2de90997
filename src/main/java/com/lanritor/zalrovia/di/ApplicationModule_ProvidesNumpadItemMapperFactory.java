/*
 * Hands out NumPadItemMapper by calling the no-argument ApplicationModule.providesNumpadItemMapper
 * on each get, holding nothing but the module reference. There is no caching here, and a null
 * return is turned into a NullPointerException carrying the message in get.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.presentation.misc.NumPadItemMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesNumpadItemMapperFactory implements Factory<NumPadItemMapper> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesNumpadItemMapperFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public NumPadItemMapper get() {
    return Preconditions.checkNotNull(
        module.providesNumpadItemMapper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NumPadItemMapper> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesNumpadItemMapperFactory(module);
  }
}
