/*
 * Returns PatientTrendsModule.providesPatientTrendsRouter() on each get() call, rejecting null
 * with a NullPointerException.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.presentation.patienttrends.PatientTrendsRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PatientTrendsModule_ProvidesPatientTrendsRouterFactory
    implements Factory<PatientTrendsRouter> {
  private final PatientTrendsModule module;

  public PatientTrendsModule_ProvidesPatientTrendsRouterFactory(PatientTrendsModule module) {
    this.module = module;
  }

  @Override
  public PatientTrendsRouter get() {
    // No dependencies are pulled here, because the module builds the router from the Conductor
    // router it already holds. Each call gives a new router.
    return Preconditions.checkNotNull(
        module.providesPatientTrendsRouter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PatientTrendsRouter> create(PatientTrendsModule module) {
    return new PatientTrendsModule_ProvidesPatientTrendsRouterFactory(module);
  }
}
