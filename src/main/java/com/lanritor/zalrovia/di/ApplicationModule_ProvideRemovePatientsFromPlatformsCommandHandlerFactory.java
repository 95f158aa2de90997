/*
 * Supplies a RemovePatientsFromPlatformsCommandHandler built by the module's
 * provideRemovePatientsFromPlatformsCommandHandler from a PlatformRepository and a
 * PatientRepository. Both are held as Providers and resolved on each get call. A null result
 * raises an exception.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.command.platform.RemovePatientsFromPlatformsCommandHandler;
import com.lanritor.zalrovia.domain.repository.PatientRepository;
import com.lanritor.zalrovia.domain.repository.PlatformRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideRemovePatientsFromPlatformsCommandHandlerFactory implements Factory<RemovePatientsFromPlatformsCommandHandler> {
  private final ApplicationModule module;

  /**
   * The name is generic, but it supplies the PlatformRepository, which is the first argument to
   * the module method.
   */
  private final Provider<PlatformRepository> repositoryProvider;

  private final Provider<PatientRepository> patientRepositoryProvider;

  public ApplicationModule_ProvideRemovePatientsFromPlatformsCommandHandlerFactory(ApplicationModule module, Provider<PlatformRepository> repositoryProvider, Provider<PatientRepository> patientRepositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.patientRepositoryProvider = patientRepositoryProvider;
  }

  @Override
  public RemovePatientsFromPlatformsCommandHandler get() {
    // The platform repository is resolved before the patient repository. If it throws, the patient
    // provider is not called and no handler is built.
    return Preconditions.checkNotNull(
        module.provideRemovePatientsFromPlatformsCommandHandler(repositoryProvider.get(), patientRepositoryProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RemovePatientsFromPlatformsCommandHandler> create(ApplicationModule module, Provider<PlatformRepository> repositoryProvider, Provider<PatientRepository> patientRepositoryProvider) {
    // Static equivalent of the constructor. The platform provider must come before the patient
    // provider.
    return new ApplicationModule_ProvideRemovePatientsFromPlatformsCommandHandlerFactory(module, repositoryProvider, patientRepositoryProvider);
  }
}
