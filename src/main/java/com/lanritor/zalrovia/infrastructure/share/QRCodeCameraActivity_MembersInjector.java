/*
 * Sets QRCodeCameraActivity's result subject from a provider when the activity calls inject. The
 * activity and QRCodeCameraAndroid only meet through this subject, so results arrive only if both
 * end up with the same instance.
 */
package com.lanritor.zalrovia.infrastructure.share;

import com.google.zxing.integration.android.IntentResult;

import dagger.MembersInjector;

import io.reactivex.subjects.PublishSubject;

import javax.inject.Provider;

public final class QRCodeCameraActivity_MembersInjector implements MembersInjector<QRCodeCameraActivity> {
  private final Provider<PublishSubject<IntentResult>> cameraResultSubjectProvider;

  public QRCodeCameraActivity_MembersInjector(
      Provider<PublishSubject<IntentResult>> cameraResultSubjectProvider) {
    this.cameraResultSubjectProvider = cameraResultSubjectProvider;
  }

  public static MembersInjector<QRCodeCameraActivity> create(
      Provider<PublishSubject<IntentResult>> cameraResultSubjectProvider) {
    return new QRCodeCameraActivity_MembersInjector(cameraResultSubjectProvider);
  }

  @Override
  public void injectMembers(QRCodeCameraActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked at each injection; whether that yields a shared subject depends on its
    // binding.
    instance.cameraResultSubject = cameraResultSubjectProvider.get();
  }

  public static void injectCameraResultSubject(QRCodeCameraActivity instance,
      Provider<PublishSubject<IntentResult>> cameraResultSubjectProvider) {
    // Unlike injectMembers, this does no null check on the instance.
    instance.cameraResultSubject = cameraResultSubjectProvider.get();
  }
}
