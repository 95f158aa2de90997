/*
 * Supplies a TrackedPatientViewMapper from ApplicationModule.provideTrackedPatientViewMapper,
 * which takes no arguments.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.presentation.tracking.TrackedPatientViewMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideTrackedPatientViewMapperFactory implements Factory<TrackedPatientViewMapper> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideTrackedPatientViewMapperFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public TrackedPatientViewMapper get() {
    // Nothing is cached, so each call runs the module method again. A null return becomes a
    // NullPointerException carrying this message rather than a null handed to the caller.
    return Preconditions.checkNotNull(module.provideTrackedPatientViewMapper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TrackedPatientViewMapper> create(ApplicationModule module) {
    return new ApplicationModule_ProvideTrackedPatientViewMapperFactory(module);
  }
}
