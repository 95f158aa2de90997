/*
 * Supplies a DD1380EventsQRMapper by passing an IdService to the module's
 * provideDD1380EventsQRMapper. The IdService is fetched from its Provider each time get() is
 * called.
 */
package com.lanritor.zalrovia.di;

import zalrovia.batman.exportlibrary.qr.DD1380EventsQRMapper;

import com.lanritor.zalrovia.domain.util.IdService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideDD1380EventsQRMapperFactory implements Factory<DD1380EventsQRMapper> {
  private final ApplicationModule module;
  private final Provider<IdService> idServiceProvider;

  public ApplicationModule_ProvideDD1380EventsQRMapperFactory(ApplicationModule module,
      Provider<IdService> idServiceProvider) {
    this.module = module;
    this.idServiceProvider = idServiceProvider;
  }

  @Override
  public DD1380EventsQRMapper get() {
    // A null result from the module throws NullPointerException with the message here, so callers
    // never receive null from this factory.
    return Preconditions.checkNotNull(
        module.provideDD1380EventsQRMapper(idServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DD1380EventsQRMapper> create(ApplicationModule module,
      Provider<IdService> idServiceProvider) {
    // Static shorthand for the constructor.
    return new ApplicationModule_ProvideDD1380EventsQRMapperFactory(module, idServiceProvider);
  }
}
