package com.lanritor.zalrovia.di;

import zalrovia.batman.exportlibrary.qr.DD1380SymptomsQRMapper;

import com.lanritor.zalrovia.domain.util.IdService;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaIO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the symptoms QR mapper, which needs both an IdService and a ZalroviaIO. Both providers
 * are read on every get().
 */
public final class ApplicationModule_ProvideDD1380SymptomsQRMapperFactory implements Factory<DD1380SymptomsQRMapper> {
  private final ApplicationModule module;
  private final Provider<IdService> idServiceProvider;
  private final Provider<ZalroviaIO> ioProvider;

  public ApplicationModule_ProvideDD1380SymptomsQRMapperFactory(ApplicationModule module,
      Provider<IdService> idServiceProvider, Provider<ZalroviaIO> ioProvider) {
    this.module = module;
    this.idServiceProvider = idServiceProvider;
    this.ioProvider = ioProvider;
  }

  @Override
  public DD1380SymptomsQRMapper get() {
    // The IdService is resolved before the ZalroviaIO, following argument order. If the module
    // returns null, this throws NullPointerException with the message.
    return Preconditions.checkNotNull(
        module.provideDD1380SymptomsQRMapper(idServiceProvider.get(), ioProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DD1380SymptomsQRMapper> create(ApplicationModule module,
      Provider<IdService> idServiceProvider, Provider<ZalroviaIO> ioProvider) {
    return new ApplicationModule_ProvideDD1380SymptomsQRMapperFactory(module, idServiceProvider, ioProvider);
  }
}
