/*
 * Supplies a PlatformModelMapper by calling the module's providePlatformModelMapper each time get
 * runs, and refuses to pass on a null result.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.mapper.PlatformModelMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidePlatformModelMapperFactory implements Factory<PlatformModelMapper> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidePlatformModelMapperFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public PlatformModelMapper get() {
    // A null from the module makes checkNotNull throw a NullPointerException with this message, so
    // callers never receive null.
    return Preconditions.checkNotNull(
        module.providePlatformModelMapper(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PlatformModelMapper> create(ApplicationModule module) {
    return new ApplicationModule_ProvidePlatformModelMapperFactory(module);
  }
}
