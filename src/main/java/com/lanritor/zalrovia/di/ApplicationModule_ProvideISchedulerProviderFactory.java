/*
 * Hands out the ISchedulerProvider by calling ApplicationModule.provideISchedulerProvider each
 * time get() runs. The module is its only input, and a null answer raises a NullPointerException
 * instead of being returned.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.old.ISchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideISchedulerProviderFactory
  implements Factory<ISchedulerProvider>
{
  private final ApplicationModule module;
  
  public ApplicationModule_ProvideISchedulerProviderFactory(ApplicationModule module)
  {
    this.module = module;
  }
  
  @Override
  public ISchedulerProvider get()
  {
    return Preconditions.checkNotNull(this.module.provideISchedulerProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  /**
   * Static entry point that does the same as the constructor but is typed as Factory, so callers
   * depend only on the interface.
   */
  public static Factory<ISchedulerProvider> create(ApplicationModule module)
  {
    return new ApplicationModule_ProvideISchedulerProviderFactory(module);
  }
}
