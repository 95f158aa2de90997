/*
 * Provides an UpdateFloatingSensorCommandHandler by passing a SensorRepository to
 * ApplicationModule.providesUpdateFloatingSensorCommandHandler. It does this either through get(),
 * which resolves the repository from its Provider and null-checks the result, or through the
 * static proxy method, which takes a ready repository.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.command.sensor.UpdateFloatingSensorCommandHandler;
import com.lanritor.zalrovia.domain.repository.SensorRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesUpdateFloatingSensorCommandHandlerFactory
    implements Factory<UpdateFloatingSensorCommandHandler> {
  private final ApplicationModule module;

  private final Provider<SensorRepository> sensorRepositoryProvider;

  public ApplicationModule_ProvidesUpdateFloatingSensorCommandHandlerFactory(
      ApplicationModule module,
      Provider<SensorRepository> sensorRepositoryProvider) {
    this.module = module;
    this.sensorRepositoryProvider = sensorRepositoryProvider;
  }

  @Override
  public UpdateFloatingSensorCommandHandler get() {
    // If the module returns null, checkNotNull throws a NullPointerException with the message
    // below.
    return Preconditions.checkNotNull(
        module.providesUpdateFloatingSensorCommandHandler(sensorRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UpdateFloatingSensorCommandHandler> create(ApplicationModule module,
      Provider<SensorRepository> sensorRepositoryProvider) {
    return new ApplicationModule_ProvidesUpdateFloatingSensorCommandHandlerFactory(module,
        sensorRepositoryProvider);
  }

  /** Proxies {@link ApplicationModule#providesUpdateFloatingSensorCommandHandler(SensorRepository)} */
  public static UpdateFloatingSensorCommandHandler proxyProvidesUpdateFloatingSensorCommandHandler(
      ApplicationModule instance,
      SensorRepository sensorRepository) {
    // Calls the module method directly on the given instance with the given repository. There is
    // no Provider lookup and no null check, so a null from the module is returned as is.
    return instance.providesUpdateFloatingSensorCommandHandler(sensorRepository);
  }
}
