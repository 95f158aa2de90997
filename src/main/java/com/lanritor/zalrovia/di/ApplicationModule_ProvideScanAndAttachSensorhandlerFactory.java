/*
 * Builds a CreateSensorFromBytesQueryHandler from a SensorService and a ZalroviaIO by calling
 * ApplicationModule's provideScanAndAttachSensorhandler method. The constructor or create sets the
 * provider fields once, and they never change after that. Each get reads them again, so the
 * handler's inputs come from whatever those providers yield at that moment.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.query.sensor.CreateSensorFromBytesQueryHandler;
import com.lanritor.zalrovia.domain.service.SensorService;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaIO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideScanAndAttachSensorhandlerFactory
    implements Factory<CreateSensorFromBytesQueryHandler> {
  private final ApplicationModule module;

  private final Provider<SensorService> sensorServiceProvider;

  private final Provider<ZalroviaIO> zalroviaIOProvider;

  public ApplicationModule_ProvideScanAndAttachSensorhandlerFactory(
      ApplicationModule module,
      Provider<SensorService> sensorServiceProvider,
      Provider<ZalroviaIO> zalroviaIOProvider) {
    this.module = module;
    this.sensorServiceProvider = sensorServiceProvider;
    this.zalroviaIOProvider = zalroviaIOProvider;
  }

  @Override
  public CreateSensorFromBytesQueryHandler get() {
    // The sensor service is fetched before ZalroviaIO, both anew on each call. A null result throws
    // a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideScanAndAttachSensorhandler(
            sensorServiceProvider.get(), zalroviaIOProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equivalent to the public constructor. It returns the factory typed as
   * Factory, so callers see only get.
   */
  public static Factory<CreateSensorFromBytesQueryHandler> create(
      ApplicationModule module,
      Provider<SensorService> sensorServiceProvider,
      Provider<ZalroviaIO> zalroviaIOProvider) {
    return new ApplicationModule_ProvideScanAndAttachSensorhandlerFactory(
        module, sensorServiceProvider, zalroviaIOProvider);
  }
}
