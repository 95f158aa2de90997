/*
 * Supplies a DD1380RouteListItemMapper from the module's no-argument
 * provideDD1380RouteListItemMapper. The module is its only dependency.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380.DD1380RouteListItemMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideDD1380RouteListItemMapperFactory implements Factory<DD1380RouteListItemMapper> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideDD1380RouteListItemMapperFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public DD1380RouteListItemMapper get() {
    // The module is called again on every get(). A null result throws NullPointerException with
    // the message below.
    return Preconditions.checkNotNull(
        module.provideDD1380RouteListItemMapper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DD1380RouteListItemMapper> create(ApplicationModule module) {
    // Same result as the constructor.
    return new ApplicationModule_ProvideDD1380RouteListItemMapperFactory(module);
  }
}
