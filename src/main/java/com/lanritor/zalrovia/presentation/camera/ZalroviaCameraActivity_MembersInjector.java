/*
 * Sets the cameraViewModel field of a ZalroviaCameraActivity from a stored javax.inject Provider.
 * This happens either through injectMembers on an injector built by create, or through the static
 * injectCameraViewModel.
 */
package com.lanritor.zalrovia.presentation.camera;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ZalroviaCameraActivity_MembersInjector implements MembersInjector<ZalroviaCameraActivity> {
  private final Provider<ZalroviaCameraViewModel> cameraViewModelProvider;

  public ZalroviaCameraActivity_MembersInjector(Provider<ZalroviaCameraViewModel> cameraViewModelProvider) {
    this.cameraViewModelProvider = cameraViewModelProvider;
  }

  public static MembersInjector<ZalroviaCameraActivity> create(
      Provider<ZalroviaCameraViewModel> cameraViewModelProvider) {
    return new ZalroviaCameraActivity_MembersInjector(cameraViewModelProvider);
  }

  @Override
  public void injectMembers(ZalroviaCameraActivity instance) {
    // Fails at once on a null activity, with an explicit message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.cameraViewModel = cameraViewModelProvider.get();
  }

  public static void injectCameraViewModel(ZalroviaCameraActivity instance,
      Provider<ZalroviaCameraViewModel> cameraViewModelProvider) {
    // There is no null check here, so a null instance throws NullPointerException on the field
    // write.
    instance.cameraViewModel = cameraViewModelProvider.get();
  }
}
