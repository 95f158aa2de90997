/*
 * Supplies AltitudeChamberDBMapper instances by calling the module's no-argument
 * providesAltitudeChamberDBMapper on each get() call.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.datastore.mapper.AltitudeChamberDBMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesAltitudeChamberDBMapperFactory implements Factory<AltitudeChamberDBMapper> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesAltitudeChamberDBMapperFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public AltitudeChamberDBMapper get() {
    // A null mapper from the module is rejected here with a NullPointerException carrying this
    // message, so injected classes never receive null.
    return Preconditions.checkNotNull(
        module.providesAltitudeChamberDBMapper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AltitudeChamberDBMapper> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesAltitudeChamberDBMapperFactory(module);
  }
}
