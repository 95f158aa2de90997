/*
 * Provides ZalroviaCameraViewModel from ApplicationModule.provideAndroidCameraViewModel, which
 * takes no arguments. Each get() calls the module again and rejects a null result.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.presentation.camera.ZalroviaCameraViewModel;

import dagger.internal.Factory;

public final class ApplicationModule_ProvideAndroidCameraViewModelFactory implements Factory<ZalroviaCameraViewModel> {
    /**
     * This is the sole state, fixed at construction and used by every get().
     */
    private final ApplicationModule module;

    public ApplicationModule_ProvideAndroidCameraViewModelFactory(ApplicationModule module) {
        this.module = module;
    }

    @Override
    public ZalroviaCameraViewModel get() {
        ZalroviaCameraViewModel provided = module.provideAndroidCameraViewModel();
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<ZalroviaCameraViewModel> create(ApplicationModule module) {
        return new ApplicationModule_ProvideAndroidCameraViewModelFactory(module);
    }
}
