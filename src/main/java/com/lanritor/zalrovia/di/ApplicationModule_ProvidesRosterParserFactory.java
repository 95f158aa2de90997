/*
 * Supplies a RosterParser by calling the module's no-argument providesRosterParser each time get()
 * runs. The factory holds only the module, caches nothing, and rejects a null result with a
 * NullPointerException.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.infrastructure.network.RosterParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesRosterParserFactory implements Factory<RosterParser> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesRosterParserFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public RosterParser get() {
    return Preconditions.checkNotNull(
        module.providesRosterParser(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RosterParser> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesRosterParserFactory(module);
  }
}
