/*
 * Supplies a DD1380TreatmentMapper from ApplicationModule.provideTreatmentMapper, which takes no
 * arguments.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380.DD1380TreatmentMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideTreatmentMapperFactory implements Factory<DD1380TreatmentMapper> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideTreatmentMapperFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public DD1380TreatmentMapper get() {
    // The module method runs on every call, and its result must be non-null or a
    // NullPointerException with this message is thrown.
    return Preconditions.checkNotNull(module.provideTreatmentMapper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * create only wraps the module; it does not call it.
   */
  public static Factory<DD1380TreatmentMapper> create(ApplicationModule module) {
    return new ApplicationModule_ProvideTreatmentMapperFactory(module);
  }
}
