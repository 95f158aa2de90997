/*
 * Supplies a DeletePatientsCommandHandler by fetching a PatientRepository and a PatientTrackingIO
 * from their Providers and passing both to the module's provideDeletePatientsCommandHandler.
 * Nothing is cached here: every get() asks both providers again and calls the module method again,
 * while create just wraps the constructor.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.command.patient.DeletePatientsCommandHandler;
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.domain.repository.PatientRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideDeletePatientsCommandHandlerFactory
    implements Factory<DeletePatientsCommandHandler> {
  private final ApplicationModule module;

  private final Provider<PatientRepository> patientRepositoryProvider;

  private final Provider<PatientTrackingIO> patientTrackingIOProvider;

  /**
   * Stores the three references as given without checking them, so a null provider only surfaces
   * as a NullPointerException on the first get().
   */
  public ApplicationModule_ProvideDeletePatientsCommandHandlerFactory(
      ApplicationModule module,
      Provider<PatientRepository> patientRepositoryProvider,
      Provider<PatientTrackingIO> patientTrackingIOProvider) {
    this.module = module;
    this.patientRepositoryProvider = patientRepositoryProvider;
    this.patientTrackingIOProvider = patientTrackingIOProvider;
  }

  @Override
  public DeletePatientsCommandHandler get() {
    // A null from the module method is rejected here with a NullPointerException carrying the
    // message below.
    return Preconditions.checkNotNull(
        module.provideDeletePatientsCommandHandler(
            patientRepositoryProvider.get(), patientTrackingIOProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeletePatientsCommandHandler> create(
      ApplicationModule module,
      Provider<PatientRepository> patientRepositoryProvider,
      Provider<PatientTrackingIO> patientTrackingIOProvider) {
    return new ApplicationModule_ProvideDeletePatientsCommandHandlerFactory(
        module, patientRepositoryProvider, patientTrackingIOProvider);
  }
}
