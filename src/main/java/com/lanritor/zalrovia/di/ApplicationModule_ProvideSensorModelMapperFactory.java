/*
 * Hands out the SensorModelMapper from ApplicationModule's no-argument provideSensorModelMapper,
 * rejecting null with a NullPointerException.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.mapper.SensorModelMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideSensorModelMapperFactory
    implements Factory<SensorModelMapper> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideSensorModelMapperFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public SensorModelMapper get() {
    // The module is asked again on every get, and this class holds no copy of the mapper.
    return Preconditions.checkNotNull(
        module.provideSensorModelMapper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SensorModelMapper> create(ApplicationModule module) {
    return new ApplicationModule_ProvideSensorModelMapperFactory(module);
  }
}
