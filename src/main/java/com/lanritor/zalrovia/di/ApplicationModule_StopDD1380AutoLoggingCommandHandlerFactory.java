/*
 * Supplies StopDD1380AutoLoggingCommandHandler instances by passing a PatientRepository, taken
 * from a provider, to ApplicationModule.stopDD1380AutoLoggingCommandHandler. Nothing is cached, so
 * each get() builds through the module again.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.StopDD1380AutoLoggingCommandHandler;
import com.lanritor.zalrovia.domain.repository.PatientRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_StopDD1380AutoLoggingCommandHandlerFactory implements Factory<StopDD1380AutoLoggingCommandHandler> {
  private final ApplicationModule module;

  private final Provider<PatientRepository> patientRepositoryProvider;

  public ApplicationModule_StopDD1380AutoLoggingCommandHandlerFactory(ApplicationModule module, Provider<PatientRepository> patientRepositoryProvider) {  
    this.module = module;
    this.patientRepositoryProvider = patientRepositoryProvider;
  }

  @Override 
  public StopDD1380AutoLoggingCommandHandler get() {  
    // The repository is requested from its provider on each call. A null handler from the module
    // raises NullPointerException with the message below instead of being returned.
    return Preconditions.checkNotNull(
        module.stopDD1380AutoLoggingCommandHandler(patientRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StopDD1380AutoLoggingCommandHandler> create(ApplicationModule module, Provider<PatientRepository> patientRepositoryProvider) {  
    return new ApplicationModule_StopDD1380AutoLoggingCommandHandlerFactory(module, patientRepositoryProvider);
  }
}
