/*
 * Produces a QRBytesFromBitmap by asking the module's provideQRBytesFromBitmap for one on each get
 * call and refusing a null.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.infrastructure.share.QRBytesFromBitmap;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideQRBytesFromBitmapFactory implements Factory<QRBytesFromBitmap> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideQRBytesFromBitmapFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public QRBytesFromBitmap get() {
    // Throws a NullPointerException with the given message when the module returns null, instead
    // of returning it.
    return Preconditions.checkNotNull(
        module.provideQRBytesFromBitmap(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<QRBytesFromBitmap> create(ApplicationModule module) {
    return new ApplicationModule_ProvideQRBytesFromBitmapFactory(module);
  }
}
