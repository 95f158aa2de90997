/*
 * Builds a DD1380DocumentQRMapper by giving six section mappers (info, mechanism of injury,
 * symptoms, treatments, meds, events) to the module's provideDD1380DocumentQRMapper method. The
 * factory keeps only the module and one Provider for each section, and resolves nothing until
 * get() runs. Each get() asks every provider again and calls the module again, so no result is
 * cached here. The static create method is a shorthand for the constructor.
 */
package com.lanritor.zalrovia.di;

import zalrovia.batman.exportlibrary.qr.DD1380DocumentQRMapper;
import zalrovia.batman.exportlibrary.qr.DD1380EventsQRMapper;
import zalrovia.batman.exportlibrary.qr.DD1380InfoQRMapper;
import zalrovia.batman.exportlibrary.qr.DD1380MechanismOfInjuryQRMapper;
import zalrovia.batman.exportlibrary.qr.DD1380MedsQRMapper;
import zalrovia.batman.exportlibrary.qr.DD1380SymptomsQRMapper;
import zalrovia.batman.exportlibrary.qr.DD1380TreatmentsQRMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideDD1380DocumentQRMapperFactory implements Factory<DD1380DocumentQRMapper> {
  private final ApplicationModule module;
  private final Provider<DD1380InfoQRMapper> infoQRMapperProvider;
  private final Provider<DD1380MechanismOfInjuryQRMapper> mechanismOfInjuryQRMapperProvider;
  private final Provider<DD1380SymptomsQRMapper> symptomsQRMapperProvider;
  private final Provider<DD1380TreatmentsQRMapper> treatmentsQRMapperProvider;
  private final Provider<DD1380MedsQRMapper> medsQRMapperProvider;
  private final Provider<DD1380EventsQRMapper> eventsQRMapperProvider;

  /**
   * Stores the module and the providers as given. None of them is checked for null here, so a null
   * provider only fails later, when get() calls it.
   */
  public ApplicationModule_ProvideDD1380DocumentQRMapperFactory(ApplicationModule module,
      Provider<DD1380InfoQRMapper> infoQRMapperProvider,
      Provider<DD1380MechanismOfInjuryQRMapper> mechanismOfInjuryQRMapperProvider,
      Provider<DD1380SymptomsQRMapper> symptomsQRMapperProvider,
      Provider<DD1380TreatmentsQRMapper> treatmentsQRMapperProvider,
      Provider<DD1380MedsQRMapper> medsQRMapperProvider,
      Provider<DD1380EventsQRMapper> eventsQRMapperProvider) {
    this.module = module;
    this.infoQRMapperProvider = infoQRMapperProvider;
    this.mechanismOfInjuryQRMapperProvider = mechanismOfInjuryQRMapperProvider;
    this.symptomsQRMapperProvider = symptomsQRMapperProvider;
    this.treatmentsQRMapperProvider = treatmentsQRMapperProvider;
    this.medsQRMapperProvider = medsQRMapperProvider;
    this.eventsQRMapperProvider = eventsQRMapperProvider;
  }

  @Override
  public DD1380DocumentQRMapper get() {
    // Java evaluates arguments left to right, so the providers are asked in the order info,
    // mechanism of injury, symptoms, treatments, meds, events. If one of them throws, the later
    // ones are not asked and the module method never runs. A null result from the module makes
    // checkNotNull throw NullPointerException with the message below, so callers never receive
    // null.
    return Preconditions.checkNotNull(
        module.provideDD1380DocumentQRMapper(infoQRMapperProvider.get(), mechanismOfInjuryQRMapperProvider.get(), symptomsQRMapperProvider.get(), treatmentsQRMapperProvider.get(), medsQRMapperProvider.get(), eventsQRMapperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns the same object the constructor would build, typed as the Factory interface so callers
   * depend only on get().
   */
  public static Factory<DD1380DocumentQRMapper> create(ApplicationModule module,
      Provider<DD1380InfoQRMapper> infoQRMapperProvider,
      Provider<DD1380MechanismOfInjuryQRMapper> mechanismOfInjuryQRMapperProvider,
      Provider<DD1380SymptomsQRMapper> symptomsQRMapperProvider,
      Provider<DD1380TreatmentsQRMapper> treatmentsQRMapperProvider,
      Provider<DD1380MedsQRMapper> medsQRMapperProvider,
      Provider<DD1380EventsQRMapper> eventsQRMapperProvider) {
    return new ApplicationModule_ProvideDD1380DocumentQRMapperFactory(module, infoQRMapperProvider, mechanismOfInjuryQRMapperProvider, symptomsQRMapperProvider, treatmentsQRMapperProvider, medsQRMapperProvider, eventsQRMapperProvider);
  }
}
