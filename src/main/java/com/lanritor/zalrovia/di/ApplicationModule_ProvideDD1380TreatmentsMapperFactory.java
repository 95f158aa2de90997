/*
 * Supplies a DD1380TreatmentsMapper by passing a DD1380DocumentDBMapper to the module's
 * provideDD1380TreatmentsMapper. The DB mapper is fetched from its Provider on each get(), so
 * nothing is resolved when the factory is built.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380.DD1380TreatmentsMapper;
import com.lanritor.zalrovia.domain.datastore.mapper.DD1380DocumentDBMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideDD1380TreatmentsMapperFactory implements Factory<DD1380TreatmentsMapper> {
  private final ApplicationModule module;
  private final Provider<DD1380DocumentDBMapper> documentDBMapperProvider;

  public ApplicationModule_ProvideDD1380TreatmentsMapperFactory(ApplicationModule module,
      Provider<DD1380DocumentDBMapper> documentDBMapperProvider) {
    this.module = module;
    this.documentDBMapperProvider = documentDBMapperProvider;
  }

  @Override
  public DD1380TreatmentsMapper get() {
    // The provider is asked first and the module is called second. If the provider throws, the
    // module never runs. If the module returns null, checkNotNull throws NullPointerException with
    // the message below.
    return Preconditions.checkNotNull(
        module.provideDD1380TreatmentsMapper(documentDBMapperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DD1380TreatmentsMapper> create(ApplicationModule module,
      Provider<DD1380DocumentDBMapper> documentDBMapperProvider) {
    // Static shorthand for the constructor.
    return new ApplicationModule_ProvideDD1380TreatmentsMapperFactory(module, documentDBMapperProvider);
  }
}
