/*
 * Builds a SensorTickedHandler from a VitalService and a NotificationService through
 * ApplicationModule's provideSensorTickedHandler. The factory records both providers at
 * construction and resolves them on each get, vital service first. A null handler becomes a
 * NullPointerException carrying the fixed message.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.event.SensorTickedHandler;
import com.lanritor.zalrovia.domain.service.NotificationService;
import com.lanritor.zalrovia.domain.service.VitalService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideSensorTickedHandlerFactory
    implements Factory<SensorTickedHandler> {
  private final ApplicationModule module;

  private final Provider<VitalService> vitalServiceProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  public ApplicationModule_ProvideSensorTickedHandlerFactory(
      ApplicationModule module,
      Provider<VitalService> vitalServiceProvider,
      Provider<NotificationService> notificationServiceProvider) {
    this.module = module;
    this.vitalServiceProvider = vitalServiceProvider;
    this.notificationServiceProvider = notificationServiceProvider;
  }

  @Override
  public SensorTickedHandler get() {
    // Neither the dependencies nor the handler are cached here, so repeated get calls rebuild the
    // handler from whatever the providers return at that moment.
    return Preconditions.checkNotNull(
        module.provideSensorTickedHandler(
            vitalServiceProvider.get(), notificationServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SensorTickedHandler> create(
      ApplicationModule module,
      Provider<VitalService> vitalServiceProvider,
      Provider<NotificationService> notificationServiceProvider) {
    // Static alias of the constructor that returns the Factory interface.
    return new ApplicationModule_ProvideSensorTickedHandlerFactory(
        module, vitalServiceProvider, notificationServiceProvider);
  }
}
