/*
 * Produces VitalService instances by combining a PatientRepository and a VitalRepository obtained
 * from providers and passing them to the module's provideVitalService. The factory holds no state
 * beyond the module and the two providers, so each get() call repeats the whole lookup.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.repository.PatientRepository;
import com.lanritor.zalrovia.domain.repository.VitalRepository;
import com.lanritor.zalrovia.domain.service.VitalService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideVitalServiceFactory implements Factory<VitalService> {
  private final ApplicationModule module;

  private final Provider<PatientRepository> patientRepositoryProvider;

  private final Provider<VitalRepository> vitalRepositoryProvider;

  /**
   * No argument is checked here, so a null module or provider fails only later, inside get(), as a
   * NullPointerException.
   */
  public ApplicationModule_ProvideVitalServiceFactory(ApplicationModule module,
      Provider<PatientRepository> patientRepositoryProvider,
      Provider<VitalRepository> vitalRepositoryProvider) {
    this.module = module;
    this.patientRepositoryProvider = patientRepositoryProvider;
    this.vitalRepositoryProvider = vitalRepositoryProvider;
  }

  @Override
  public VitalService get() {
    // The patient repository is requested first, then the vital repository. A null from the module
    // is turned into a NullPointerException carrying this message instead of being returned.
    return Preconditions.checkNotNull(
        module.provideVitalService(patientRepositoryProvider.get(), vitalRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VitalService> create(ApplicationModule module,
      Provider<PatientRepository> patientRepositoryProvider,
      Provider<VitalRepository> vitalRepositoryProvider) {
    return new ApplicationModule_ProvideVitalServiceFactory(module, patientRepositoryProvider, vitalRepositoryProvider);
  }
}
