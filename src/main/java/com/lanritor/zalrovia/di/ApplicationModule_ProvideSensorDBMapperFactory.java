/*
 * Yields a SensorDBMapper by passing a SensorFactory, taken from its provider, to
 * ApplicationModule's provideSensorDBMapper, and refuses a null mapper.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.datastore.mapper.SensorDBMapper;
import com.lanritor.zalrovia.domain.entity.SensorFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideSensorDBMapperFactory
    implements Factory<SensorDBMapper> {
  private final ApplicationModule module;

  private final Provider<SensorFactory> sensorFactoryProvider;

  public ApplicationModule_ProvideSensorDBMapperFactory(
      ApplicationModule module, Provider<SensorFactory> sensorFactoryProvider) {
    this.module = module;
    this.sensorFactoryProvider = sensorFactoryProvider;
  }

  @Override
  public SensorDBMapper get() {
    // Every call re-runs the module method with a freshly fetched factory. Whether the mapper or
    // the factory is shared depends on what the module and the provider return.
    return Preconditions.checkNotNull(
        module.provideSensorDBMapper(sensorFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SensorDBMapper> create(
      ApplicationModule module, Provider<SensorFactory> sensorFactoryProvider) {
    return new ApplicationModule_ProvideSensorDBMapperFactory(module, sensorFactoryProvider);
  }
}
