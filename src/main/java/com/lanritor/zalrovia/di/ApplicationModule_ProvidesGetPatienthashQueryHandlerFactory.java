/*
 * Provides a GetPatientHashQueryHandler by passing the PatientRepository to
 * ApplicationModule.providesGetPatienthashQueryHandler on every get(), then rejecting a null
 * result.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.query.GetPatientHashQueryHandler;
import com.lanritor.zalrovia.domain.repository.PatientRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesGetPatienthashQueryHandlerFactory implements Factory<GetPatientHashQueryHandler> {
  private final ApplicationModule module;
  /**
   * The only dependency. It is held as a provider rather than a repository, so resolution is
   * deferred until get().
   */
  private final Provider<PatientRepository> patientRepositoryProvider;

  public ApplicationModule_ProvidesGetPatienthashQueryHandlerFactory(ApplicationModule module,
      Provider<PatientRepository> patientRepositoryProvider) {
    this.module = module;
    this.patientRepositoryProvider = patientRepositoryProvider;
  }

  @Override
  public GetPatientHashQueryHandler get() {  
    // If the provider throws, the module is never called. If the module returns null, a
    // NullPointerException with the message below results.
    return Preconditions.checkNotNull(
        module.providesGetPatienthashQueryHandler(patientRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GetPatientHashQueryHandler> create(ApplicationModule module,
      Provider<PatientRepository> patientRepositoryProvider) {
    return new ApplicationModule_ProvidesGetPatienthashQueryHandlerFactory(module, patientRepositoryProvider);
  }
}
