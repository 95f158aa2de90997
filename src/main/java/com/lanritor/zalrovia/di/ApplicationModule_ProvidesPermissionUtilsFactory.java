/*
 * Supplies a PermissionsUtils by calling the module's no-argument providesPermissionUtils on every
 * get(), with no caching here. A null result becomes a NullPointerException instead of being
 * returned.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.infrastructure.network.taldera.PermissionsUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesPermissionUtilsFactory implements Factory<PermissionsUtils> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesPermissionUtilsFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public PermissionsUtils get() {
    return Preconditions.checkNotNull(
        module.providesPermissionUtils(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PermissionsUtils> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesPermissionUtilsFactory(module);
  }
}
