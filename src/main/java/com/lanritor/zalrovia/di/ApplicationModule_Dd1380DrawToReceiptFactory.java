/*
 * Dagger factory that supplies DD1380DrawToReceipt by calling
 * ApplicationModule.dd1380DrawToReceipt and rejecting a null result.
 */
package com.lanritor.zalrovia.di;

import zalrovia.batman.exportlibrary.DD1380DrawToReceipt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_Dd1380DrawToReceiptFactory implements Factory<DD1380DrawToReceipt> {
  private final ApplicationModule module;

  public ApplicationModule_Dd1380DrawToReceiptFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public DD1380DrawToReceipt get() {
    // No instance is kept here: every get() calls the module method again, and a null return
    // throws NullPointerException with the message below.
    return Preconditions.checkNotNull(module.dd1380DrawToReceipt(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DD1380DrawToReceipt> create(ApplicationModule module) {
    return new ApplicationModule_Dd1380DrawToReceiptFactory(module);
  }
}
