/*
 * Yields the IdService from ApplicationModule.provideIdService on each get(), and no other
 * bindings feed it.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.util.IdService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideIdServiceFactory
  implements Factory<IdService>
{
  private final ApplicationModule module;
  
  public ApplicationModule_ProvideIdServiceFactory(ApplicationModule module)
  {
    this.module = module;
  }
  
  @Override
  public IdService get()
  {
    // The module result passes through a null check, which throws with the given message rather
    // than returning null.
    return Preconditions.checkNotNull(this.module.provideIdService(), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<IdService> create(ApplicationModule module)
  {
    return new ApplicationModule_ProvideIdServiceFactory(module);
  }
}
