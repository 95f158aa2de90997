/*
 * Supplies a DD1380DrawToPDF that the module builds from an Android Context, which is read from
 * contextProvider on each get().
 */
package com.lanritor.zalrovia.di;

import android.content.Context;

import zalrovia.batman.exportlibrary.DD1380DrawToPDF;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideDD1380DrawToPDFFactory implements Factory<DD1380DrawToPDF> {
  private final ApplicationModule module;
  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideDD1380DrawToPDFFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DD1380DrawToPDF get() {
    // The module is called afresh on every get(), and whether that yields a new object is up to
    // the module. A null result throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideDD1380DrawToPDF(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DD1380DrawToPDF> create(ApplicationModule module,
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideDD1380DrawToPDFFactory(module, contextProvider);
  }
}
