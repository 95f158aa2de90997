/*
 * Supplies VitalDBMapper instances by calling the module's no-argument provideVitalDBMapper method
 * each time get() is invoked.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.datastore.mapper.VitalDBMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideVitalDBMapperFactory implements Factory<VitalDBMapper> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideVitalDBMapperFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public VitalDBMapper get() {
    // A null return from the module throws a NullPointerException here rather than reaching the
    // class being injected.
    return Preconditions.checkNotNull(
        module.provideVitalDBMapper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VitalDBMapper> create(ApplicationModule module) {
    return new ApplicationModule_ProvideVitalDBMapperFactory(module);
  }
}
