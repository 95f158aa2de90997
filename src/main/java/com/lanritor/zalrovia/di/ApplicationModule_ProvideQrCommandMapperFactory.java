/*
 * Builds a QrCommandMapper from an EncryptionTool and a MedList. Both are pulled from Providers
 * only when get runs and then passed to the module's provideQrCommandMapper. A null mapper from
 * the module raises an exception instead of being returned.
 */
package com.lanritor.zalrovia.di;

import zalrovia.batman.encryptionlibrary.EncryptionTool;

import camera.batman.dd1380commandslibrary.command.QrCommandMapper;
import camera.batman.dd1380commandslibrary.command.util.MedList;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideQrCommandMapperFactory implements Factory<QrCommandMapper> {
  private final ApplicationModule module;

  /**
   * Resolved before the MedList on each get call, because the arguments are evaluated left to
   * right.
   */
  private final Provider<EncryptionTool> encryptionToolProvider;

  private final Provider<MedList> medListProvider;

  public ApplicationModule_ProvideQrCommandMapperFactory(ApplicationModule module, Provider<EncryptionTool> encryptionToolProvider, Provider<MedList> medListProvider) {
    this.module = module;
    this.encryptionToolProvider = encryptionToolProvider;
    this.medListProvider = medListProvider;
  }

  @Override
  public QrCommandMapper get() {
    // If the encryption tool provider throws, the MedList is never requested and no mapper is
    // created.
    return Preconditions.checkNotNull(
        module.provideQrCommandMapper(encryptionToolProvider.get(), medListProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<QrCommandMapper> create(ApplicationModule module, Provider<EncryptionTool> encryptionToolProvider, Provider<MedList> medListProvider) {
    // Static equivalent of the constructor. The encryption tool provider must come before the
    // MedList provider.
    return new ApplicationModule_ProvideQrCommandMapperFactory(module, encryptionToolProvider, medListProvider);
  }
}
