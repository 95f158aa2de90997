/*
 * Supplies UpdateTrendsLogTimeCommandHandler instances by passing a PatientRepository, taken from
 * a provider, to ApplicationModule.providesUpdateTrendsLogTimeCommandHandler. Nothing is cached
 * here, so each get() call runs the module method again.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.command.UpdateTrendsLogTimeCommandHandler;
import com.lanritor.zalrovia.domain.repository.PatientRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesUpdateTrendsLogTimeCommandHandlerFactory implements Factory<UpdateTrendsLogTimeCommandHandler> {
  private final ApplicationModule module;

  private final Provider<PatientRepository> patientRepositoryProvider;

  public ApplicationModule_ProvidesUpdateTrendsLogTimeCommandHandlerFactory(ApplicationModule module, Provider<PatientRepository> patientRepositoryProvider) {  
    this.module = module;
    this.patientRepositoryProvider = patientRepositoryProvider;
  }

  @Override 
  public UpdateTrendsLogTimeCommandHandler get() {  
    // The repository is fetched from its provider at call time, not at construction. A null
    // handler from the module raises NullPointerException with the message below instead of being
    // returned.
    return Preconditions.checkNotNull(
        module.providesUpdateTrendsLogTimeCommandHandler(patientRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UpdateTrendsLogTimeCommandHandler> create(ApplicationModule module, Provider<PatientRepository> patientRepositoryProvider) {  
    return new ApplicationModule_ProvidesUpdateTrendsLogTimeCommandHandlerFactory(module, patientRepositoryProvider);
  }

  /**
   * Calls the module method directly with a repository that is already built, with no provider and
   * no null check.
   */
  public static UpdateTrendsLogTimeCommandHandler proxyProvidesUpdateTrendsLogTimeCommandHandler(ApplicationModule instance, PatientRepository patientRepository) {
    return instance.providesUpdateTrendsLogTimeCommandHandler(patientRepository);
  }
}
