/*
 * Supplies the MedList by handing the Android Context from its provider to
 * ApplicationModule.provideMedList each time get() is called.
 */
package com.lanritor.zalrovia.di;

import android.content.Context;

import camera.batman.dd1380commandslibrary.command.util.MedList;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideMedListFactory
  implements Factory<MedList>
{
  private final ApplicationModule module;
  private final Provider<Context> contextProvider;
  
  public ApplicationModule_ProvideMedListFactory(ApplicationModule module, Provider<Context> contextProvider)
  {
    this.module = module;
    this.contextProvider = contextProvider;
  }
  
  @Override
  public MedList get()
  {
    // The Context is resolved on every call rather than captured in the constructor. The module's
    // result goes through a null check that throws instead of returning null.
    return Preconditions.checkNotNull(this.module.provideMedList(this.contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<MedList> create(ApplicationModule module, Provider<Context> contextProvider)
  {
    return new ApplicationModule_ProvideMedListFactory(module, contextProvider);
  }
}
