/*
 * Supplies a DD1380TreatmentsQRMapper by passing an IdService to the module's
 * provideDD1380TreatmentsQRMapper. The IdService is fetched from its Provider each time get() is
 * called.
 */
package com.lanritor.zalrovia.di;

import zalrovia.batman.exportlibrary.qr.DD1380TreatmentsQRMapper;

import com.lanritor.zalrovia.domain.util.IdService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideDD1380TreatmentsQRMapperFactory implements Factory<DD1380TreatmentsQRMapper> {
  private final ApplicationModule module;
  private final Provider<IdService> idServiceProvider;

  public ApplicationModule_ProvideDD1380TreatmentsQRMapperFactory(ApplicationModule module,
      Provider<IdService> idServiceProvider) {
    this.module = module;
    this.idServiceProvider = idServiceProvider;
  }

  @Override
  public DD1380TreatmentsQRMapper get() {
    // Nothing is cached, so every get() calls the module again. A null result makes checkNotNull
    // throw NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideDD1380TreatmentsQRMapper(idServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DD1380TreatmentsQRMapper> create(ApplicationModule module,
      Provider<IdService> idServiceProvider) {
    // Static shorthand for the constructor.
    return new ApplicationModule_ProvideDD1380TreatmentsQRMapperFactory(module, idServiceProvider);
  }
}
