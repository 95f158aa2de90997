package com.lanritor.zalrovia.di;

import android.content.Context;

import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaQuitDialog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() asks the module for a new ZalroviaQuitDialog built on the current Context from
 * contextProvider. A null from the module becomes a NullPointerException.
 */
public final class ZalroviaModule_ProvidesZalroviaQuitDialogFactory
    implements Factory<ZalroviaQuitDialog> {
  private final ZalroviaModule module;

  private final Provider<Context> contextProvider;

  public ZalroviaModule_ProvidesZalroviaQuitDialogFactory(
      ZalroviaModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ZalroviaQuitDialog get() {
    return Preconditions.checkNotNull(
        module.providesZalroviaQuitDialog(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ZalroviaQuitDialog> create(
      ZalroviaModule module, Provider<Context> contextProvider) {
    return new ZalroviaModule_ProvidesZalroviaQuitDialogFactory(module, contextProvider);
  }
}
