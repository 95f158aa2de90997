/*
 * Supplies a DD1380SavedFastMedMapper from the module's no-argument providesSavedFastMedMapper.
 * The factory keeps only the module reference, calls that method again on each get(), and throws a
 * NullPointerException instead of returning null.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380.DD1380SavedFastMedMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesSavedFastMedMapperFactory implements Factory<DD1380SavedFastMedMapper> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesSavedFastMedMapperFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public DD1380SavedFastMedMapper get() {
    return Preconditions.checkNotNull(
        module.providesSavedFastMedMapper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DD1380SavedFastMedMapper> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesSavedFastMedMapperFactory(module);
  }
}
