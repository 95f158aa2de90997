/*
 * Builds a PatientTrendsViewModel by delegating to
 * PatientTrendsModule.providePatientTrendsViewModel. The module and seven dependency providers are
 * stored at construction, through the constructor or create. Each get() call then reads one value
 * from every provider, in the module method's parameter order, and rejects a null result with a
 * NullPointerException. The factory keeps no instance of its own, so every get() runs the module
 * method again.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.command.patient.UpdatePatientThresholdsCommandHandler;
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientTrendsQueryHandler;
import com.lanritor.zalrovia.presentation.SchedulerProvider;
import com.lanritor.zalrovia.presentation.patienttrends.PatientTrendsRouter;
import com.lanritor.zalrovia.presentation.patienttrends.PatientTrendsViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PatientTrendsModule_ProvidePatientTrendsViewModelFactory
    implements Factory<PatientTrendsViewModel> {
  /**
   * Reused for every get() call, so the view model is always built by this one module instance.
   */
  private final PatientTrendsModule module;

  /**
   * Each provider below is asked for exactly one value per get() call and none before, so
   * dependency resolution is deferred until a view model is requested.
   */
  private final Provider<GetPatientTrendsQueryHandler> getPatientTrendsQueryHandlerProvider;

  private final Provider<GetPatientQueryHandler> getPatientQueryHandlerProvider;

  private final Provider<UpdatePatientThresholdsCommandHandler>
      updatePatientThresholdsCommandHandlerProvider;

  /**
   * Yields the PatientTrendsRouter argument. It is read like the others, once per get() call,
   * after the three handler providers.
   */
  private final Provider<PatientTrendsRouter> trendsRouterProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  /**
   * Named ioProvider here, but it supplies the PatientTrackingIO that the module method receives
   * as patientTrackingIO.
   */
  private final Provider<PatientTrackingIO> ioProvider;

  private final Provider<GetDD1380DocumentQueryHandler> getDD1380DocumentQueryHandlerProvider;

  /**
   * Only stores references. Providers are not called or null-checked until get().
   */
  public PatientTrendsModule_ProvidePatientTrendsViewModelFactory(
      PatientTrendsModule module,
      Provider<GetPatientTrendsQueryHandler> getPatientTrendsQueryHandlerProvider,
      Provider<GetPatientQueryHandler> getPatientQueryHandlerProvider,
      Provider<UpdatePatientThresholdsCommandHandler> updatePatientThresholdsCommandHandlerProvider,
      Provider<PatientTrendsRouter> trendsRouterProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<PatientTrackingIO> ioProvider,
      Provider<GetDD1380DocumentQueryHandler> getDD1380DocumentQueryHandlerProvider) {
    this.module = module;
    this.getPatientTrendsQueryHandlerProvider = getPatientTrendsQueryHandlerProvider;
    this.getPatientQueryHandlerProvider = getPatientQueryHandlerProvider;
    this.updatePatientThresholdsCommandHandlerProvider =
        updatePatientThresholdsCommandHandlerProvider;
    this.trendsRouterProvider = trendsRouterProvider;
    this.schedulerProvider = schedulerProvider;
    this.ioProvider = ioProvider;
    this.getDD1380DocumentQueryHandlerProvider = getDD1380DocumentQueryHandlerProvider;
  }

  @Override
  public PatientTrendsViewModel get() {
    // Provider values are produced left to right in this order, matching the module method's
    // parameters. If one provider throws, later ones are not read and the module method is not
    // called.
    return Preconditions.checkNotNull(
        module.providePatientTrendsViewModel(
            getPatientTrendsQueryHandlerProvider.get(),
            getPatientQueryHandlerProvider.get(),
            updatePatientThresholdsCommandHandlerProvider.get(),
            trendsRouterProvider.get(),
            schedulerProvider.get(),
            ioProvider.get(),
            getDD1380DocumentQueryHandlerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same object as the constructor, returned as the Factory interface.
   */
  public static Factory<PatientTrendsViewModel> create(
      PatientTrendsModule module,
      Provider<GetPatientTrendsQueryHandler> getPatientTrendsQueryHandlerProvider,
      Provider<GetPatientQueryHandler> getPatientQueryHandlerProvider,
      Provider<UpdatePatientThresholdsCommandHandler> updatePatientThresholdsCommandHandlerProvider,
      Provider<PatientTrendsRouter> trendsRouterProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<PatientTrackingIO> ioProvider,
      Provider<GetDD1380DocumentQueryHandler> getDD1380DocumentQueryHandlerProvider) {
    return new PatientTrendsModule_ProvidePatientTrendsViewModelFactory(
        module,
        getPatientTrendsQueryHandlerProvider,
        getPatientQueryHandlerProvider,
        updatePatientThresholdsCommandHandlerProvider,
        trendsRouterProvider,
        schedulerProvider,
        ioProvider,
        getDD1380DocumentQueryHandlerProvider);
  }
}
