/*
 * Provides a SensorDataStore that ApplicationModule builds from a ZalroviaDBOpenHelper and a
 * SensorDBMapper. The factory itself only stores the two providers and calls them inside get,
 * helper first.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.datastore.SensorDataStore;
import com.lanritor.zalrovia.domain.datastore.db.ZalroviaDBOpenHelper;
import com.lanritor.zalrovia.domain.datastore.mapper.SensorDBMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideSensorDataStoreFactory
    implements Factory<SensorDataStore> {
  private final ApplicationModule module;

  private final Provider<ZalroviaDBOpenHelper> zalroviaDBOpenHelperProvider;

  private final Provider<SensorDBMapper> sensorDBMapperProvider;

  public ApplicationModule_ProvideSensorDataStoreFactory(
      ApplicationModule module,
      Provider<ZalroviaDBOpenHelper> zalroviaDBOpenHelperProvider,
      Provider<SensorDBMapper> sensorDBMapperProvider) {
    this.module = module;
    this.zalroviaDBOpenHelperProvider = zalroviaDBOpenHelperProvider;
    this.sensorDBMapperProvider = sensorDBMapperProvider;
  }

  @Override
  public SensorDataStore get() {
    // A null data store from the module throws NullPointerException with the message below, so
    // callers of get never receive null.
    return Preconditions.checkNotNull(
        module.provideSensorDataStore(
            zalroviaDBOpenHelperProvider.get(), sensorDBMapperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same wiring as the constructor, exposed as a static method that returns the Factory interface.
   */
  public static Factory<SensorDataStore> create(
      ApplicationModule module,
      Provider<ZalroviaDBOpenHelper> zalroviaDBOpenHelperProvider,
      Provider<SensorDBMapper> sensorDBMapperProvider) {
    return new ApplicationModule_ProvideSensorDataStoreFactory(
        module, zalroviaDBOpenHelperProvider, sensorDBMapperProvider);
  }
}
