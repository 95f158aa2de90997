/*
 * Creates a QRCodeCamera from the application object, an ISchedulerProvider and a PublishSubject
 * of IntentResult. The three Providers are stored at construction and read only inside get. get
 * passes their values in that order to provideQRCodeCamera and rejects a null camera.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.old.ISchedulerProvider;
import com.lanritor.zalrovia.infrastructure.share.QRCodeCamera;
import com.google.zxing.integration.android.IntentResult;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.subjects.PublishSubject;

import javax.inject.Provider;

public final class ApplicationModule_ProvideQRCodeCameraFactory implements Factory<QRCodeCamera> {
  private final ApplicationModule module;

  private final Provider<ZalroviaApplication> zalroviaApplicationProvider;

  private final Provider<ISchedulerProvider> schedulerProvider;

  /**
   * Source of the IntentResult subject, which is handed to the camera as its third argument.
   */
  private final Provider<PublishSubject<IntentResult>> cameraResultProvider;

  public ApplicationModule_ProvideQRCodeCameraFactory(ApplicationModule module, Provider<ZalroviaApplication> zalroviaApplicationProvider, Provider<ISchedulerProvider> schedulerProvider, Provider<PublishSubject<IntentResult>> cameraResultProvider) {
    this.module = module;
    this.zalroviaApplicationProvider = zalroviaApplicationProvider;
    this.schedulerProvider = schedulerProvider;
    this.cameraResultProvider = cameraResultProvider;
  }

  @Override
  public QRCodeCamera get() {
    // The application is resolved first, then the scheduler provider, then the subject. Each get
    // repeats all three lookups and calls the module again.
    return Preconditions.checkNotNull(
        module.provideQRCodeCamera(zalroviaApplicationProvider.get(), schedulerProvider.get(), cameraResultProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor, with the same argument order.
   */
  public static Factory<QRCodeCamera> create(ApplicationModule module, Provider<ZalroviaApplication> zalroviaApplicationProvider, Provider<ISchedulerProvider> schedulerProvider, Provider<PublishSubject<IntentResult>> cameraResultProvider) {
    return new ApplicationModule_ProvideQRCodeCameraFactory(module, zalroviaApplicationProvider, schedulerProvider, cameraResultProvider);
  }
}
