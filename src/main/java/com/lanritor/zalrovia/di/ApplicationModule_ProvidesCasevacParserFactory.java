/*
 * Supplies CasevacParser instances by calling the module's no-argument providesCasevacParser on
 * each get() call.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.infrastructure.network.CasevacParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesCasevacParserFactory implements Factory<CasevacParser> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesCasevacParserFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public CasevacParser get() {
    // A null parser from the module is converted into a NullPointerException carrying this message
    // instead of being injected.
    return Preconditions.checkNotNull(
        module.providesCasevacParser(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CasevacParser> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesCasevacParserFactory(module);
  }
}
