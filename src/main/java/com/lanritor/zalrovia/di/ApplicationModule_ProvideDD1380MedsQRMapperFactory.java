/*
 * Supplies a DD1380MedsQRMapper by passing an IdService to the module's provideDD1380MedsQRMapper.
 * The IdService is fetched from its Provider each time get() runs, not when the factory is
 * created.
 */
package com.lanritor.zalrovia.di;

import zalrovia.batman.exportlibrary.qr.DD1380MedsQRMapper;

import com.lanritor.zalrovia.domain.util.IdService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideDD1380MedsQRMapperFactory implements Factory<DD1380MedsQRMapper> {
  private final ApplicationModule module;
  private final Provider<IdService> idServiceProvider;

  public ApplicationModule_ProvideDD1380MedsQRMapperFactory(ApplicationModule module,
      Provider<IdService> idServiceProvider) {
    this.module = module;
    this.idServiceProvider = idServiceProvider;
  }

  @Override
  public DD1380MedsQRMapper get() {
    // If the module returns null, checkNotNull throws NullPointerException with the given message
    // instead of passing null on.
    return Preconditions.checkNotNull(
        module.provideDD1380MedsQRMapper(idServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DD1380MedsQRMapper> create(ApplicationModule module,
      Provider<IdService> idServiceProvider) {
    // Static shorthand for the constructor.
    return new ApplicationModule_ProvideDD1380MedsQRMapperFactory(module, idServiceProvider);
  }
}
