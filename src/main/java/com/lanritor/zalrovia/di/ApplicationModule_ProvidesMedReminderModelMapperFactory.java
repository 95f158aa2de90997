/*
 * Hands out MedReminderModelMapper objects by calling
 * ApplicationModule.providesMedReminderModelMapper. That method takes no arguments, so the module
 * reference is the only state kept. Every get calls the method again and throws
 * NullPointerException if it returns null.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.mapper.MedReminderModelMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesMedReminderModelMapperFactory implements Factory<MedReminderModelMapper> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesMedReminderModelMapperFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public MedReminderModelMapper get() {
    return Preconditions.checkNotNull(
        module.providesMedReminderModelMapper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same result as calling the constructor directly.
   */
  public static Factory<MedReminderModelMapper> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesMedReminderModelMapperFactory(module);
  }
}
