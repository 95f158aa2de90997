/*
 * Supplies a DeleteSensorCommandHandler by handing the SensorRepository from its provider to
 * ApplicationModule.providesDeleteSensorCommandHandler on every get().
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.command.sensor.DeleteSensorCommandHandler;
import com.lanritor.zalrovia.domain.repository.SensorRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesDeleteSensorCommandHandlerFactory implements Factory<DeleteSensorCommandHandler> {
  private final ApplicationModule module;
  /**
   * This is resolved only inside get(), not when the factory is built. A repository that is
   * unavailable at wiring time therefore fails at first use.
   */
  private final Provider<SensorRepository> sensorRepositoryProvider;

  public ApplicationModule_ProvidesDeleteSensorCommandHandlerFactory(ApplicationModule module,
      Provider<SensorRepository> sensorRepositoryProvider) {
    this.module = module;
    this.sensorRepositoryProvider = sensorRepositoryProvider;
  }

  @Override
  public DeleteSensorCommandHandler get() {  
    // A null handler from the module raises a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providesDeleteSensorCommandHandler(sensorRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shorthand for the two-argument constructor.
   */
  public static Factory<DeleteSensorCommandHandler> create(ApplicationModule module,
      Provider<SensorRepository> sensorRepositoryProvider) {
    return new ApplicationModule_ProvidesDeleteSensorCommandHandlerFactory(module, sensorRepositoryProvider);
  }
}
