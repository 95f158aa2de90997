/*
 * Supplies a ShowPDF from ApplicationModule.provideShowPDF, which takes no dependencies, and
 * checks on each get() that the result is not null.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.old.ShowPDF;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideShowPDFFactory implements Factory<ShowPDF> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideShowPDFFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public ShowPDF get() {
    // Every call reaches the module again, because nothing is cached here.
    return Preconditions.checkNotNull(module.provideShowPDF(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ShowPDF> create(ApplicationModule module) {
    return new ApplicationModule_ProvideShowPDFFactory(module);
  }
}
