/*
 * Supplies SF600DrawToPDF instances by calling ApplicationModule.sf600DrawToPDF, which takes no
 * dependencies. The module method runs again on every get() call.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.infrastructure.share.SF600DrawToPDF;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_Sf600DrawToPDFFactory implements Factory<SF600DrawToPDF> {
  private final ApplicationModule module;

  public ApplicationModule_Sf600DrawToPDFFactory(ApplicationModule module) {  
    this.module = module;
  }

  @Override 
  public SF600DrawToPDF get() {  
    // A null result from the module raises NullPointerException with this message instead of
    // reaching the caller.
    return Preconditions.checkNotNull(
        module.sf600DrawToPDF(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SF600DrawToPDF> create(ApplicationModule module) {  
    return new ApplicationModule_Sf600DrawToPDFFactory(module);
  }
}
