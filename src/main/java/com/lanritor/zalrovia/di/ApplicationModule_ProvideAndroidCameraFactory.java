/*
 * Provides ZalroviaCamera by calling ApplicationModule.provideAndroidCamera with a Context and a
 * ZalroviaCameraViewModel taken from their providers. Nothing is cached: each get() asks both
 * providers again and calls the module again, so two get() calls make two module calls.
 */
package com.lanritor.zalrovia.di;

import android.content.Context;

import com.lanritor.zalrovia.domain.interactor.old.ZalroviaCamera;
import com.lanritor.zalrovia.presentation.camera.ZalroviaCameraViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for ZalroviaCamera, built from an Android Context and a ZalroviaCameraViewModel.
 */
public final class ApplicationModule_ProvideAndroidCameraFactory implements Factory<ZalroviaCamera> {
    private final ApplicationModule module;

    private final Provider<Context> contextProvider;

    /**
     * Its value is passed to the camera on each get(). Whether it is the same view model each time
     * depends on this provider.
     */
    private final Provider<ZalroviaCameraViewModel> cameraViewModelProvider;

    public ApplicationModule_ProvideAndroidCameraFactory(ApplicationModule module,
                                                         Provider<Context> contextProvider,
                                                         Provider<ZalroviaCameraViewModel> cameraViewModelProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.cameraViewModelProvider = cameraViewModelProvider;
    }

    @Override
    public ZalroviaCamera get() {
        // The Context is fetched before the view model, so if the context provider throws, the
        // view model provider is not called.
        ZalroviaCamera provided = module.provideAndroidCamera(contextProvider.get(), cameraViewModelProvider.get());
        // A null from the module becomes a NullPointerException here.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<ZalroviaCamera> create(ApplicationModule module, Provider<Context> contextProvider, Provider<ZalroviaCameraViewModel> cameraViewModelProvider) {
        return new ApplicationModule_ProvideAndroidCameraFactory(module, contextProvider, cameraViewModelProvider);
    }
}
