/*
 * Wraps the module's no-argument provideDocumentEventMapper so the mapper can be requested through
 * the Factory interface. That method runs again on every get() call.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.datastore.db.documentation.DD1380EventMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideDocumentEventMapperFactory
    implements Factory<DD1380EventMapper> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideDocumentEventMapperFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public DD1380EventMapper get() {
    // A null mapper makes checkNotNull throw a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideDocumentEventMapper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DD1380EventMapper> create(ApplicationModule module) {
    return new ApplicationModule_ProvideDocumentEventMapperFactory(module);
  }
}
