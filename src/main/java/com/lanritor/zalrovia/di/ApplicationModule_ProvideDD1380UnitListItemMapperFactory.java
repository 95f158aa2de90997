/*
 * Supplies a DD1380UnitListItemMapper from the module's no-argument
 * provideDD1380UnitListItemMapper. The factory depends on nothing but the module.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380.DD1380UnitListItemMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideDD1380UnitListItemMapperFactory implements Factory<DD1380UnitListItemMapper> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideDD1380UnitListItemMapperFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public DD1380UnitListItemMapper get() {
    // Each get() calls the module again. A null result throws NullPointerException with the
    // message below.
    return Preconditions.checkNotNull(
        module.provideDD1380UnitListItemMapper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DD1380UnitListItemMapper> create(ApplicationModule module) {
    // Same result as the constructor.
    return new ApplicationModule_ProvideDD1380UnitListItemMapperFactory(module);
  }
}
