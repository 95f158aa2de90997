/*
 * Supplies a UsabilityScaleDialog by handing a Context from its provider to the ZalroviaModule's
 * provider method for that dialog.
 */
package com.lanritor.zalrovia.di;

import android.content.Context;

import com.lanritor.zalrovia.presentation.analytics.UsabilityScaleDialog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ZalroviaModule_ProvidesUsabilityScaleDialogFactory implements Factory<UsabilityScaleDialog> {
  private final ZalroviaModule module;

  private final Provider<Context> contextProvider;

  public ZalroviaModule_ProvidesUsabilityScaleDialogFactory(ZalroviaModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public UsabilityScaleDialog get() {
    // Each get() builds a new dialog from whatever Context the provider yields at that time; a
    // null from the module raises a NullPointerException with the message here rather than being
    // injected.
    return Preconditions.checkNotNull(module.providesUsabilityScaleDialog(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UsabilityScaleDialog> create(ZalroviaModule module,
      Provider<Context> contextProvider) {
    return new ZalroviaModule_ProvidesUsabilityScaleDialogFactory(module, contextProvider);
  }
}
