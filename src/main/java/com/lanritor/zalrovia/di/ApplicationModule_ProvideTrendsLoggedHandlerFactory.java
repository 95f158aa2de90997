/*
 * Supplies a TrendsLoggedHandler by handing a VitalService, fetched from its provider, to
 * ApplicationModule.provideTrendsLoggedHandler. Because the factory holds the provider rather than
 * a VitalService, the service is fetched at each get() call, not when the factory is built.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.event.TrendsLoggedHandler;
import com.lanritor.zalrovia.domain.service.VitalService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideTrendsLoggedHandlerFactory implements Factory<TrendsLoggedHandler> {
  private final ApplicationModule module;
  private final Provider<VitalService> vitalServiceProvider;

  public ApplicationModule_ProvideTrendsLoggedHandlerFactory(ApplicationModule module, Provider<VitalService> vitalServiceProvider) {
    this.module = module;
    this.vitalServiceProvider = vitalServiceProvider;
  }

  @Override
  public TrendsLoggedHandler get() {
    // The VitalService is obtained before the module is called. A null handler raises a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideTrendsLoggedHandler(vitalServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TrendsLoggedHandler> create(ApplicationModule module, Provider<VitalService> vitalServiceProvider) {
    return new ApplicationModule_ProvideTrendsLoggedHandlerFactory(module, vitalServiceProvider);
  }
}
