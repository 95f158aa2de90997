/*
 * Produces a QRCodeGenerator by calling the module's provideQRCodeGenerator on every get and
 * rejecting a null.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.infrastructure.share.QRCodeGenerator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideQRCodeGeneratorFactory implements Factory<QRCodeGenerator> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideQRCodeGeneratorFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public QRCodeGenerator get() {
    // Throws a NullPointerException carrying the given message if the module returns null.
    return Preconditions.checkNotNull(
        module.provideQRCodeGenerator(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<QRCodeGenerator> create(ApplicationModule module) {
    // Static equivalent of the constructor. It only wraps the module.
    return new ApplicationModule_ProvideQRCodeGeneratorFactory(module);
  }
}
