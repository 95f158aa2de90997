/*
 * Builds an UpdatePatientCommandHandler by passing a PatientRepository, a PatientModelMapper and
 * an AtakSender to ApplicationModule.providesUpdatePatientCommandHandler. The constructor and
 * create only store the providers. Each get() resolves all three again and calls the module method
 * again, with no result kept between calls.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.command.patient.UpdatePatientCommandHandler;
import com.lanritor.zalrovia.domain.mapper.PatientModelMapper;
import com.lanritor.zalrovia.domain.repository.PatientRepository;
import com.lanritor.zalrovia.infrastructure.location.AtakSender;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesUpdatePatientCommandHandlerFactory
    implements Factory<UpdatePatientCommandHandler> {
  private final ApplicationModule module;

  private final Provider<PatientRepository> patientRepositoryProvider;

  private final Provider<PatientModelMapper> patientModelMapperProvider;

  private final Provider<AtakSender> atakSenderProvider;

  /**
   * Arguments are stored unchecked, so a null provider shows up only as a NullPointerException
   * inside get().
   */
  public ApplicationModule_ProvidesUpdatePatientCommandHandlerFactory(ApplicationModule module,
      Provider<PatientRepository> patientRepositoryProvider,
      Provider<PatientModelMapper> patientModelMapperProvider,
      Provider<AtakSender> atakSenderProvider) {
    this.module = module;
    this.patientRepositoryProvider = patientRepositoryProvider;
    this.patientModelMapperProvider = patientModelMapperProvider;
    this.atakSenderProvider = atakSenderProvider;
  }

  @Override
  public UpdatePatientCommandHandler get() {
    // The three providers are called left to right in this order, which must match the parameter
    // order of the module method. A null handler throws a NullPointerException with the message
    // below.
    return Preconditions.checkNotNull(
        module.providesUpdatePatientCommandHandler(
            patientRepositoryProvider.get(),
            patientModelMapperProvider.get(),
            atakSenderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor that adds no checks.
   */
  public static Factory<UpdatePatientCommandHandler> create(ApplicationModule module,
      Provider<PatientRepository> patientRepositoryProvider,
      Provider<PatientModelMapper> patientModelMapperProvider,
      Provider<AtakSender> atakSenderProvider) {
    return new ApplicationModule_ProvidesUpdatePatientCommandHandlerFactory(module,
        patientRepositoryProvider,
        patientModelMapperProvider,
        atakSenderProvider);
  }
}
