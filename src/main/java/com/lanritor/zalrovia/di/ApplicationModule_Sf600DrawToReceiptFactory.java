/*
 * Supplies SF600DrawToReceipt instances by calling ApplicationModule.sf600DrawToReceipt, which
 * takes no dependencies. The module method runs again on every get() call.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.infrastructure.share.SF600DrawToReceipt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_Sf600DrawToReceiptFactory implements Factory<SF600DrawToReceipt> {
  private final ApplicationModule module;

  public ApplicationModule_Sf600DrawToReceiptFactory(ApplicationModule module) {  
    this.module = module;
  }

  @Override 
  public SF600DrawToReceipt get() {  
    // A null result from the module raises NullPointerException with this message instead of
    // reaching the caller.
    return Preconditions.checkNotNull(
        module.sf600DrawToReceipt(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SF600DrawToReceipt> create(ApplicationModule module) {  
    return new ApplicationModule_Sf600DrawToReceiptFactory(module);
  }
}
