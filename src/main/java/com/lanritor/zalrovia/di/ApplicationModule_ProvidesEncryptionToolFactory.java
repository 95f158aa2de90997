/*
 * Returns the module's EncryptionTool. It takes no providers, so get() is only the module call
 * plus a null check.
 */
package com.lanritor.zalrovia.di;

import zalrovia.batman.encryptionlibrary.EncryptionTool;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesEncryptionToolFactory implements Factory<EncryptionTool> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesEncryptionToolFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public EncryptionTool get() {  
    // Each get() calls providesEncryptionTool again; whether that yields one shared tool is up to
    // the module method.
    return Preconditions.checkNotNull(
        module.providesEncryptionTool(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EncryptionTool> create(ApplicationModule module) {
    return new ApplicationModule_ProvidesEncryptionToolFactory(module);
  }
}
