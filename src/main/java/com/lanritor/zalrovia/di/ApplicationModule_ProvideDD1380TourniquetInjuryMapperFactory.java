/*
 * Supplies a DD1380TourniquetInjuryMapper from the module's no-argument
 * provideDD1380TourniquetInjuryMapper. The factory needs only the module.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380.DD1380TourniquetInjuryMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideDD1380TourniquetInjuryMapperFactory implements Factory<DD1380TourniquetInjuryMapper> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideDD1380TourniquetInjuryMapperFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public DD1380TourniquetInjuryMapper get() {
    // Each get() calls the module again. A null result throws NullPointerException with the
    // message below rather than reaching callers.
    return Preconditions.checkNotNull(
        module.provideDD1380TourniquetInjuryMapper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DD1380TourniquetInjuryMapper> create(ApplicationModule module) {
    // Same result as the constructor.
    return new ApplicationModule_ProvideDD1380TourniquetInjuryMapperFactory(module);
  }
}
