/*
 * Supplies the DD1380MechanismOfInjuryQRMapper by passing an IdService, fetched from its provider
 * at call time, to ApplicationModule.provideMechanismOfInjuryQRMapper.
 */
package com.lanritor.zalrovia.di;

import zalrovia.batman.exportlibrary.qr.DD1380MechanismOfInjuryQRMapper;

import com.lanritor.zalrovia.domain.util.IdService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideMechanismOfInjuryQRMapperFactory
  implements Factory<DD1380MechanismOfInjuryQRMapper>
{
  private final ApplicationModule module;
  /**
   * Holding the provider instead of an IdService defers its creation until the first get(), and
   * lets each call ask the provider again.
   */
  private final Provider<IdService> idServiceProvider;
  
  public ApplicationModule_ProvideMechanismOfInjuryQRMapperFactory(ApplicationModule module, Provider<IdService> idServiceProvider)
  {
    this.module = module;
    this.idServiceProvider = idServiceProvider;
  }
  
  @Override
  public DD1380MechanismOfInjuryQRMapper get()
  {
    // A null mapper from the module becomes a NullPointerException with the message shown.
    return Preconditions.checkNotNull(this.module.provideMechanismOfInjuryQRMapper(this.idServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static Factory<DD1380MechanismOfInjuryQRMapper> create(ApplicationModule module, Provider<IdService> idServiceProvider)
  {
    return new ApplicationModule_ProvideMechanismOfInjuryQRMapperFactory(module, idServiceProvider);
  }
}
