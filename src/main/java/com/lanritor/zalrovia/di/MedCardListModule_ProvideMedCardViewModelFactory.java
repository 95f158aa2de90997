/*
 * Produces MedCardListViewModel on each get() by fetching a ZalroviaCamera and a MedCardIO from
 * its providers and passing both to the module's provideMedCardViewModel. The module method
 * constructs a new view model on every call and nothing is cached here. A null result is turned
 * into a NullPointerException instead of being returned.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.old.ZalroviaCamera;
import com.lanritor.zalrovia.presentation.medcard.MedCardIO;
import com.lanritor.zalrovia.presentation.medcard.MedCardListViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MedCardListModule_ProvideMedCardViewModelFactory implements Factory<MedCardListViewModel> {
  private final MedCardListModule module;

  private final Provider<ZalroviaCamera> cameraProvider;

  private final Provider<MedCardIO> medCardIOProvider;

  public MedCardListModule_ProvideMedCardViewModelFactory(MedCardListModule module, Provider<ZalroviaCamera> cameraProvider, Provider<MedCardIO> medCardIOProvider) {  
    this.module = module;
    this.cameraProvider = cameraProvider;
    this.medCardIOProvider = medCardIOProvider;
  }

  @Override
  public MedCardListViewModel get() {  
    // The camera is obtained before the MedCardIO; if the camera provider throws, the MedCardIO
    // provider is not called.
    MedCardListViewModel provided = module.provideMedCardViewModel(cameraProvider.get(), medCardIOProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<MedCardListViewModel> create(MedCardListModule module, Provider<ZalroviaCamera> cameraProvider, Provider<MedCardIO> medCardIOProvider) {  
    return new MedCardListModule_ProvideMedCardViewModelFactory(module, cameraProvider, medCardIOProvider);
  }
}
