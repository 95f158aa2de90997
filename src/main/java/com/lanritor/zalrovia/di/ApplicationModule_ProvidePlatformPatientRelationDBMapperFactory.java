/*
 * Hands out PlatformPatientRelationDBMapper instances by passing each get call on to the module's
 * providePlatformPatientRelationDBMapper and failing fast when it returns null.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.datastore.mapper.PlatformPatientRelationDBMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidePlatformPatientRelationDBMapperFactory implements Factory<PlatformPatientRelationDBMapper> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidePlatformPatientRelationDBMapperFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public PlatformPatientRelationDBMapper get() {
    // Nothing is cached here. Every get invokes the module method again, so whether callers share
    // one mapper depends on what that method returns.
    return Preconditions.checkNotNull(
        module.providePlatformPatientRelationDBMapper(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor. A null module is accepted here but makes get throw on its first call.
   */
  public static Factory<PlatformPatientRelationDBMapper> create(ApplicationModule module) {
    return new ApplicationModule_ProvidePlatformPatientRelationDBMapperFactory(module);
  }
}
