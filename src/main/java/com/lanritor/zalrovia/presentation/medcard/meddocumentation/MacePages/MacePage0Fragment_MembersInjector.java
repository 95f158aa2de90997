/*
 * Fills the two @Inject handler fields of MacePage0Fragment from Providers, as dagger's
 * MembersInjector. injectMembers throws a NullPointerException for a null instance, then calls
 * get() once on each provider and assigns the results to the package-visible fields. The static
 * inject methods each set one field. create and the constructor only store the providers, so no
 * handler is obtained until injection runs.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation.MacePages;

import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetTrackedPatientsQueryHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MacePage0Fragment_MembersInjector
    implements MembersInjector<MacePage0Fragment> {
  /**
   * The fields are assigned directly, which works because the fragment's fields are
   * package-private and this class is in the same package.
   */
  private final Provider<GetTrackedPatientsQueryHandler> getTrackedPatientsQueryHandlerProvider;

  private final Provider<GetDD1380DocumentQueryHandler> getDD1380DocumentQueryHandlerProvider;

  public MacePage0Fragment_MembersInjector(
      Provider<GetTrackedPatientsQueryHandler> getTrackedPatientsQueryHandlerProvider,
      Provider<GetDD1380DocumentQueryHandler> getDD1380DocumentQueryHandlerProvider) {
    this.getTrackedPatientsQueryHandlerProvider = getTrackedPatientsQueryHandlerProvider;
    this.getDD1380DocumentQueryHandlerProvider = getDD1380DocumentQueryHandlerProvider;
  }

  public static MembersInjector<MacePage0Fragment> create(
      Provider<GetTrackedPatientsQueryHandler> getTrackedPatientsQueryHandlerProvider,
      Provider<GetDD1380DocumentQueryHandler> getDD1380DocumentQueryHandlerProvider) {
    return new MacePage0Fragment_MembersInjector(
        getTrackedPatientsQueryHandlerProvider, getDD1380DocumentQueryHandlerProvider);
  }

  @Override
  public void injectMembers(MacePage0Fragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.getTrackedPatientsQueryHandler = getTrackedPatientsQueryHandlerProvider.get();
    instance.getDD1380DocumentQueryHandler = getDD1380DocumentQueryHandlerProvider.get();
  }

  /**
   * Unlike injectMembers, these static methods do not check the instance for null.
   */
  public static void injectGetTrackedPatientsQueryHandler(
      MacePage0Fragment instance,
      Provider<GetTrackedPatientsQueryHandler> getTrackedPatientsQueryHandlerProvider) {
    instance.getTrackedPatientsQueryHandler = getTrackedPatientsQueryHandlerProvider.get();
  }

  public static void injectGetDD1380DocumentQueryHandler(
      MacePage0Fragment instance,
      Provider<GetDD1380DocumentQueryHandler> getDD1380DocumentQueryHandlerProvider) {
    instance.getDD1380DocumentQueryHandler = getDD1380DocumentQueryHandlerProvider.get();
  }
}
