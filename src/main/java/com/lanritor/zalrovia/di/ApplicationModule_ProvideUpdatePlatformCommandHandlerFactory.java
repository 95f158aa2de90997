/*
 * Builds an UpdatePlatformCommandHandler through
 * ApplicationModule.provideUpdatePlatformCommandHandler from three dependencies: a
 * PlatformRepository, a PatientRepository and a PatientModelMapper, each drawn from its own
 * provider. The providers are stored rather than their values, so every get() call fetches all
 * three again before calling the module. A null handler is rejected.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.command.platform.UpdatePlatformCommandHandler;
import com.lanritor.zalrovia.domain.mapper.PatientModelMapper;
import com.lanritor.zalrovia.domain.repository.PatientRepository;
import com.lanritor.zalrovia.domain.repository.PlatformRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideUpdatePlatformCommandHandlerFactory implements Factory<UpdatePlatformCommandHandler> {
  private final ApplicationModule module;
  /**
   * Held under the name repositoryProvider, this supplies the PlatformRepository that goes first
   * to the module.
   */
  private final Provider<PlatformRepository> repositoryProvider;
  private final Provider<PatientRepository> patientRepositoryProvider;
  private final Provider<PatientModelMapper> patientModelMapperProvider;

  public ApplicationModule_ProvideUpdatePlatformCommandHandlerFactory(ApplicationModule module, Provider<PlatformRepository> repositoryProvider, Provider<PatientRepository> patientRepositoryProvider, Provider<PatientModelMapper> patientModelMapperProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.patientRepositoryProvider = patientRepositoryProvider;
    this.patientModelMapperProvider = patientModelMapperProvider;
  }

  @Override
  public UpdatePlatformCommandHandler get() {
    // Java evaluates arguments left to right, so the platform repository, patient repository and
    // mapper are fetched in that order. If one provider throws, the later providers and the module
    // are skipped. A null result raises a NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideUpdatePlatformCommandHandler(repositoryProvider.get(), patientRepositoryProvider.get(), patientModelMapperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UpdatePlatformCommandHandler> create(ApplicationModule module, Provider<PlatformRepository> repositoryProvider, Provider<PatientRepository> patientRepositoryProvider, Provider<PatientModelMapper> patientModelMapperProvider) {
    return new ApplicationModule_ProvideUpdatePlatformCommandHandlerFactory(module, repositoryProvider, patientRepositoryProvider, patientModelMapperProvider);
  }
}
