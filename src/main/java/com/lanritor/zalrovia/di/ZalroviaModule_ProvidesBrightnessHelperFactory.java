/*
 * Supplies a BrightnessHelper by passing a Context from its provider to the ZalroviaModule's
 * provider method, failing with a NullPointerException if that method returns null.
 */
package com.lanritor.zalrovia.di;

import android.content.Context;

import com.lanritor.zalrovia.presentation.zalrovia.BrightnessHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ZalroviaModule_ProvidesBrightnessHelperFactory implements Factory<BrightnessHelper> {
  private final ZalroviaModule module;

  private final Provider<Context> contextProvider;

  public ZalroviaModule_ProvidesBrightnessHelperFactory(ZalroviaModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public BrightnessHelper get() {
    // The context is fetched anew on each call and no helper is kept, so every injection site gets
    // the object the module returns at that moment.
    return Preconditions.checkNotNull(module.providesBrightnessHelper(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BrightnessHelper> create(ZalroviaModule module,
      Provider<Context> contextProvider) {
    return new ZalroviaModule_ProvidesBrightnessHelperFactory(module, contextProvider);
  }
}
