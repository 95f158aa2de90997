/*
 * Supplies a PublishSubject of IntentResult from the module's provideQRCameraResult. This is the
 * same type the QRCodeCamera factory takes as its cameraResultProvider.
 */
package com.lanritor.zalrovia.di;

import com.google.zxing.integration.android.IntentResult;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.subjects.PublishSubject;

public final class ApplicationModule_ProvideQRCameraResultFactory implements Factory<PublishSubject<IntentResult>> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideQRCameraResultFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public PublishSubject<IntentResult> get() {
    // Each get calls the module again. A PublishSubject only delivers to its own subscribers, so
    // any publisher and subscriber meant to connect must receive the same instance.
    return Preconditions.checkNotNull(
        module.provideQRCameraResult(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PublishSubject<IntentResult>> create(ApplicationModule module) {
    return new ApplicationModule_ProvideQRCameraResultFactory(module);
  }
}
