/*
 * Builds a CreatePatientFromBytesCommandHandler for Dagger by delegating to
 * ApplicationModule.providesCreatePatientFromBytesCommandHandler. The constructor, or create, only
 * stores the module and three providers. Each get() then pulls a PatientService, a
 * PatientRepository and a QrCommandMapper from those providers, hands them to the module method
 * and rejects a null result. Nothing is cached here, so every get() repeats the provider lookups
 * and the module call.
 */
package com.lanritor.zalrovia.di;

import camera.batman.dd1380commandslibrary.command.QrCommandMapper;

import com.lanritor.zalrovia.domain.interactor.command.patient.CreatePatientFromBytesCommandHandler;
import com.lanritor.zalrovia.domain.repository.PatientRepository;
import com.lanritor.zalrovia.domain.service.PatientService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesCreatePatientFromBytesCommandHandlerFactory implements Factory<CreatePatientFromBytesCommandHandler> {
  /**
   * The module whose provides method does the actual construction; it is kept so that get() can
   * call it later.
   */
  private final ApplicationModule module;
  private final Provider<PatientService> patientServiceProvider;
  private final Provider<PatientRepository> patientRepositoryProvider;
  private final Provider<QrCommandMapper> qrCommandMapperProvider;

  public ApplicationModule_ProvidesCreatePatientFromBytesCommandHandlerFactory(ApplicationModule module,
      Provider<PatientService> patientServiceProvider,
      Provider<PatientRepository> patientRepositoryProvider,
      Provider<QrCommandMapper> qrCommandMapperProvider) {
    this.module = module;
    this.patientServiceProvider = patientServiceProvider;
    this.patientRepositoryProvider = patientRepositoryProvider;
    this.qrCommandMapperProvider = qrCommandMapperProvider;
  }

  @Override
  public CreatePatientFromBytesCommandHandler get() {  
    // Java evaluates arguments left to right, so the service provider is asked first, then the
    // repository provider, then the mapper provider. If any of them throws, the module method is
    // never reached.
    return Preconditions.checkNotNull(
        module.providesCreatePatientFromBytesCommandHandler(patientServiceProvider.get(), patientRepositoryProvider.get(), qrCommandMapperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This is shorthand for the constructor, typed as Factory so that callers depend only on get().
   */
  public static Factory<CreatePatientFromBytesCommandHandler> create(ApplicationModule module,
      Provider<PatientService> patientServiceProvider,
      Provider<PatientRepository> patientRepositoryProvider,
      Provider<QrCommandMapper> qrCommandMapperProvider) {
    return new ApplicationModule_ProvidesCreatePatientFromBytesCommandHandlerFactory(module, patientServiceProvider, patientRepositoryProvider, qrCommandMapperProvider);
  }
}
