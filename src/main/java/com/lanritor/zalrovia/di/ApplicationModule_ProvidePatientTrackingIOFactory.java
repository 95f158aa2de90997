/*
 * Supplies PatientTrackingIO from the no-argument ApplicationModule.providePatientTrackingIO.
 * Every get() calls the module again, and a null result is rejected.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidePatientTrackingIOFactory implements Factory<PatientTrackingIO> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidePatientTrackingIOFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public PatientTrackingIO get() {  
    // Without caching, each call is a fresh module call. Any sharing of one PatientTrackingIO
    // among its many users depends on how this factory is wrapped.
    return Preconditions.checkNotNull(
        module.providePatientTrackingIO(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PatientTrackingIO> create(ApplicationModule module) {  
    return new ApplicationModule_ProvidePatientTrackingIOFactory(module);
  }
}
