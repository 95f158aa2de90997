/*
 * Supplies the DD1380RouteListPickerItemMapper by calling the module's no-argument
 * providesRouteListPickerItemMapper on every get(). Nothing is cached here, so each call gets
 * whatever that method returns, and a null return is turned into a NullPointerException carrying
 * the message below.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.presentation.documentation.dd1380.medsdialog.DD1380RouteListPickerItemMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesRouteListPickerItemMapperFactory implements Factory<DD1380RouteListPickerItemMapper> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesRouteListPickerItemMapperFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public DD1380RouteListPickerItemMapper get() {
    return Preconditions.checkNotNull(
        module.providesRouteListPickerItemMapper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DD1380RouteListPickerItemMapper> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesRouteListPickerItemMapperFactory(module);
  }
}
