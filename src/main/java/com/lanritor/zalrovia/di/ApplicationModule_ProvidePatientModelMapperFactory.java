/*
 * Supplies PatientModelMapper from the no-argument ApplicationModule.providePatientModelMapper.
 * The module is called on every get(), and a null result is rejected.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.mapper.PatientModelMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidePatientModelMapperFactory implements Factory<PatientModelMapper> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidePatientModelMapperFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public PatientModelMapper get() {  
    // No dependencies are needed, so the only failure this code adds is the NullPointerException
    // from checkNotNull on a null mapper.
    return Preconditions.checkNotNull(
        module.providePatientModelMapper(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PatientModelMapper> create(ApplicationModule module) {  
    return new ApplicationModule_ProvidePatientModelMapperFactory(module);
  }
}
