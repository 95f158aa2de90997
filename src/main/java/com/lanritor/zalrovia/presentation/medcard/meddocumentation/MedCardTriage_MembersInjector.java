/*
 * Sets MedCardTriage's two injected handler fields from Providers, either both at once through
 * injectMembers or one at a time through the static inject methods. Every assignment calls
 * Provider.get at injection time, so whether an instance is shared or new depends on how the
 * provider is bound.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation;

import com.lanritor.zalrovia.domain.interactor.command.ToggleTriagePatientCommandHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetTrackedPatientsQueryHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MedCardTriage_MembersInjector implements MembersInjector<MedCardTriage> {
  /**
   * The provider is kept rather than its value, so each injection asks it again.
   */
  private final Provider<GetTrackedPatientsQueryHandler> getTrackedPatientsQueryHandlerProvider;

  private final Provider<ToggleTriagePatientCommandHandler> toggleTriagePatientCommandHandlerProvider;

  public MedCardTriage_MembersInjector(
      Provider<GetTrackedPatientsQueryHandler> getTrackedPatientsQueryHandlerProvider,
      Provider<ToggleTriagePatientCommandHandler> toggleTriagePatientCommandHandlerProvider) {
    this.getTrackedPatientsQueryHandlerProvider = getTrackedPatientsQueryHandlerProvider;
    this.toggleTriagePatientCommandHandlerProvider = toggleTriagePatientCommandHandlerProvider;
  }

  /**
   * Factory that does the same as calling the constructor.
   */
  public static MembersInjector<MedCardTriage> create(
      Provider<GetTrackedPatientsQueryHandler> getTrackedPatientsQueryHandlerProvider,
      Provider<ToggleTriagePatientCommandHandler> toggleTriagePatientCommandHandlerProvider) {
    return new MedCardTriage_MembersInjector(
        getTrackedPatientsQueryHandlerProvider, toggleTriagePatientCommandHandlerProvider);
  }

  @Override
  public void injectMembers(MedCardTriage instance) {
    // Rejects null up front so the failure names its cause instead of surfacing at the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.getTrackedPatientsQueryHandler = getTrackedPatientsQueryHandlerProvider.get();
    instance.toggleTriagePatientCommandHandler = toggleTriagePatientCommandHandlerProvider.get();
  }

  /**
   * Sets only the query handler and leaves the command handler field unchanged.
   */
  public static void injectGetTrackedPatientsQueryHandler(MedCardTriage instance,
      Provider<GetTrackedPatientsQueryHandler> getTrackedPatientsQueryHandlerProvider) {
    instance.getTrackedPatientsQueryHandler = getTrackedPatientsQueryHandlerProvider.get();
  }

  public static void injectToggleTriagePatientCommandHandler(MedCardTriage instance,
      Provider<ToggleTriagePatientCommandHandler> toggleTriagePatientCommandHandlerProvider) {
    instance.toggleTriagePatientCommandHandler = toggleTriagePatientCommandHandlerProvider.get();
  }
}
