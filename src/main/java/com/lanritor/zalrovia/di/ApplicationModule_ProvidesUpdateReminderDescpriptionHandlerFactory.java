/*
 * Provides an UpdateReminderDescriptionCommandHandler from a MedReminderRepository through
 * ApplicationModule.providesUpdateReminderDescpriptionHandler. It does this either via get(),
 * which resolves the repository from its Provider and null-checks the result, or via the static
 * proxy method, which takes the repository directly.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.command.treatments.UpdateReminderDescriptionCommandHandler;
import com.lanritor.zalrovia.domain.repository.MedReminderRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesUpdateReminderDescpriptionHandlerFactory
    implements Factory<UpdateReminderDescriptionCommandHandler> {
  private final ApplicationModule module;

  private final Provider<MedReminderRepository> medReminderRepositoryProvider;

  public ApplicationModule_ProvidesUpdateReminderDescpriptionHandlerFactory(
      ApplicationModule module,
      Provider<MedReminderRepository> medReminderRepositoryProvider) {
    this.module = module;
    this.medReminderRepositoryProvider = medReminderRepositoryProvider;
  }

  @Override
  public UpdateReminderDescriptionCommandHandler get() {
    // A null handler from the module causes a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providesUpdateReminderDescpriptionHandler(medReminderRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor that adds no checks.
   */
  public static Factory<UpdateReminderDescriptionCommandHandler> create(ApplicationModule module,
      Provider<MedReminderRepository> medReminderRepositoryProvider) {
    return new ApplicationModule_ProvidesUpdateReminderDescpriptionHandlerFactory(module,
        medReminderRepositoryProvider);
  }

  /** Proxies {@link ApplicationModule#providesUpdateReminderDescpriptionHandler(MedReminderRepository)} */
  public static UpdateReminderDescriptionCommandHandler proxyProvidesUpdateReminderDescpriptionHandler(
      ApplicationModule instance,
      MedReminderRepository medReminderRepository) {
    // Unlike get(), this path does no Provider lookup and no null check, so whatever the module
    // returns, including null, reaches the caller.
    return instance.providesUpdateReminderDescpriptionHandler(medReminderRepository);
  }
}
