/*
 * Builds the PatientSender through ApplicationModule.providesPatientSender, giving it the
 * GetPatientHashQueryHandler that the stored Provider yields at call time. The constructor and the
 * static create method only record the module and the Provider. The handler is requested again on
 * every get, followed by a new module call.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.query.GetPatientHashQueryHandler;
import com.lanritor.zalrovia.infrastructure.network.PatientSender;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesPatientSenderFactory implements Factory<PatientSender> {
  private final ApplicationModule module;

  private final Provider<GetPatientHashQueryHandler> getPatientHashQueryHandlerProvider;

  public ApplicationModule_ProvidesPatientSenderFactory(
      ApplicationModule module,
      Provider<GetPatientHashQueryHandler> getPatientHashQueryHandlerProvider) {
    this.module = module;
    this.getPatientHashQueryHandlerProvider = getPatientHashQueryHandlerProvider;
  }

  /**
   * If the module returns null, checkNotNull throws NullPointerException with the message below
   * instead of returning it.
   */
  @Override
  public PatientSender get() {
    return Preconditions.checkNotNull(
        module.providesPatientSender(getPatientHashQueryHandlerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PatientSender> create(
      ApplicationModule module,
      Provider<GetPatientHashQueryHandler> getPatientHashQueryHandlerProvider) {
    return new ApplicationModule_ProvidesPatientSenderFactory(
        module, getPatientHashQueryHandlerProvider);
  }
}
