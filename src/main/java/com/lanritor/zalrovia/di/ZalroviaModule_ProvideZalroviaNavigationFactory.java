package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.presentation.ZalroviaNavigation;
import com.lanritor.zalrovia.presentation.dialogs.ShareDialog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Asks the module for a new ZalroviaNavigation on every get(). The ShareDialog is fetched first, and
 * a null result from the module becomes a NullPointerException with the message below.
 */
public final class ZalroviaModule_ProvideZalroviaNavigationFactory
    implements Factory<ZalroviaNavigation> {
  private final ZalroviaModule module;

  private final Provider<ShareDialog> shareDialogProvider;

  public ZalroviaModule_ProvideZalroviaNavigationFactory(
      ZalroviaModule module, Provider<ShareDialog> shareDialogProvider) {
    this.module = module;
    this.shareDialogProvider = shareDialogProvider;
  }

  @Override
  public ZalroviaNavigation get() {
    return Preconditions.checkNotNull(
        module.provideZalroviaNavigation(shareDialogProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ZalroviaNavigation> create(
      ZalroviaModule module, Provider<ShareDialog> shareDialogProvider) {
    return new ZalroviaModule_ProvideZalroviaNavigationFactory(module, shareDialogProvider);
  }
}
