/*
 * Produces a MedCardIO on each get() by asking the context provider for a Context and passing it
 * to the module's providesMedCardIO, which builds a new MedCardIO around it. Nothing is cached,
 * and a null result throws.
 */
package com.lanritor.zalrovia.di;

import android.content.Context;

import com.lanritor.zalrovia.presentation.medcard.MedCardIO;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MedCardListModule_ProvidesMedCardIOFactory implements Factory<MedCardIO> {
  private final MedCardListModule module;

  private final Provider<Context> contextProvider;

  public MedCardListModule_ProvidesMedCardIOFactory(MedCardListModule module, Provider<Context> contextProvider) {  
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public MedCardIO get() {  
    // A new Context lookup happens on every call, because the context is not stored in this
    // factory.
    MedCardIO provided = module.providesMedCardIO(contextProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<MedCardIO> create(MedCardListModule module, Provider<Context> contextProvider) {  
    return new MedCardListModule_ProvidesMedCardIOFactory(module, contextProvider);
  }
}
