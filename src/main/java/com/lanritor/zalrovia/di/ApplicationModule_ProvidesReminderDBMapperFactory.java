/*
 * Supplies a ReminderDBMapper by calling the module's no-argument providesReminderDBMapper on each
 * get(), keeping no instance of its own. If the module returns null, it throws a
 * NullPointerException with the message below.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.datastore.mapper.ReminderDBMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesReminderDBMapperFactory implements Factory<ReminderDBMapper> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesReminderDBMapperFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public ReminderDBMapper get() {
    return Preconditions.checkNotNull(
        module.providesReminderDBMapper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ReminderDBMapper> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesReminderDBMapperFactory(module);
  }
}
