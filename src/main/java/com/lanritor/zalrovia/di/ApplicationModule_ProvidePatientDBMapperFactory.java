/*
 * Supplies PatientDBMapper from ApplicationModule.providePatientDBMapper, which takes no
 * dependencies. Each get() calls the module again and rejects null.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.datastore.mapper.PatientDBMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidePatientDBMapperFactory implements Factory<PatientDBMapper> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidePatientDBMapperFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public PatientDBMapper get() {  
    // There is no caching here; every call is a new module call, and a null result throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.providePatientDBMapper(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PatientDBMapper> create(ApplicationModule module) {  
    return new ApplicationModule_ProvidePatientDBMapperFactory(module);
  }
}
