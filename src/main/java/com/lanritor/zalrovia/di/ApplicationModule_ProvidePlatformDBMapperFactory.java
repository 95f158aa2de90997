/*
 * Supplies PlatformDBMapper from the no-argument ApplicationModule.providePlatformDBMapper. The
 * module is called again on each get(), and a null result is refused.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.datastore.mapper.PlatformDBMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidePlatformDBMapperFactory implements Factory<PlatformDBMapper> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidePlatformDBMapperFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public PlatformDBMapper get() {  
    // No caching and no dependencies, so each call returns whatever the module builds, and a null
    // result raises NullPointerException.
    return Preconditions.checkNotNull(
        module.providePlatformDBMapper(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PlatformDBMapper> create(ApplicationModule module) {  
    return new ApplicationModule_ProvidePlatformDBMapperFactory(module);
  }
}
