/*
 * Supplies a PlatformParser by passing seven command handlers and the platforms query handler to
 * ApplicationModule.providesPlatformParser. Only provider references are stored at construction,
 * so none of the eight handlers is built until get() runs. Each get() resolves all eight providers
 * again and calls the module method again. Any sharing of handler instances between calls comes
 * from the providers, not from this class.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.command.platform.AddPatientsToPlatformCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.platform.ChangePlatformNameCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.platform.CreatePlatformCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.platform.DeletePlatformsCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.platform.RemovePatientsFromPlatformsCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.platform.UpdatePatientPlatformRankCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.platform.UpdatePlatformCommandHandler;
import com.lanritor.zalrovia.domain.interactor.query.GetPlatformsQueryHandler;
import com.lanritor.zalrovia.infrastructure.network.PlatformParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesPlatformParserFactory implements Factory<PlatformParser> {
  /**
   * Owner of providesPlatformParser, and every get() call goes through this same module instance.
   */
  private final ApplicationModule module;

  /**
   * The eight provider fields match the parameters of providesPlatformParser one to one. Adding,
   * removing or reordering a handler means changing the fields, the constructor, the create
   * signature and the call in get() together.
   */
  private final Provider<AddPatientsToPlatformCommandHandler> addPatientsToPlatformCommandHandlerProvider;

  private final Provider<ChangePlatformNameCommandHandler> changePlatformNameCommandHandlerProvider;

  private final Provider<CreatePlatformCommandHandler> createPlatformCommandHandlerProvider;

  private final Provider<DeletePlatformsCommandHandler> deletePlatformsCommandHandlerProvider;

  private final Provider<RemovePatientsFromPlatformsCommandHandler> removePatientsFromPlatformsCommandHandlerProvider;

  private final Provider<UpdatePlatformCommandHandler> updatePlatformCommandHandlerProvider;

  private final Provider<UpdatePatientPlatformRankCommandHandler> updatePatientPlatformRankCommandHandlerProvider;

  private final Provider<GetPlatformsQueryHandler> getPlatformsQueryHandlerProvider;

  /**
   * Stores references only, so building this factory has no effect on any handler and creates none
   * of them.
   */
  public ApplicationModule_ProvidesPlatformParserFactory(
      ApplicationModule module,
      Provider<AddPatientsToPlatformCommandHandler> addPatientsToPlatformCommandHandlerProvider,
      Provider<ChangePlatformNameCommandHandler> changePlatformNameCommandHandlerProvider,
      Provider<CreatePlatformCommandHandler> createPlatformCommandHandlerProvider,
      Provider<DeletePlatformsCommandHandler> deletePlatformsCommandHandlerProvider,
      Provider<RemovePatientsFromPlatformsCommandHandler> removePatientsFromPlatformsCommandHandlerProvider,
      Provider<UpdatePlatformCommandHandler> updatePlatformCommandHandlerProvider,
      Provider<UpdatePatientPlatformRankCommandHandler> updatePatientPlatformRankCommandHandlerProvider,
      Provider<GetPlatformsQueryHandler> getPlatformsQueryHandlerProvider) {
    this.module = module;
    this.addPatientsToPlatformCommandHandlerProvider = addPatientsToPlatformCommandHandlerProvider;
    this.changePlatformNameCommandHandlerProvider = changePlatformNameCommandHandlerProvider;
    this.createPlatformCommandHandlerProvider = createPlatformCommandHandlerProvider;
    this.deletePlatformsCommandHandlerProvider = deletePlatformsCommandHandlerProvider;
    this.removePatientsFromPlatformsCommandHandlerProvider = removePatientsFromPlatformsCommandHandlerProvider;
    this.updatePlatformCommandHandlerProvider = updatePlatformCommandHandlerProvider;
    this.updatePatientPlatformRankCommandHandlerProvider = updatePatientPlatformRankCommandHandlerProvider;
    this.getPlatformsQueryHandlerProvider = getPlatformsQueryHandlerProvider;
  }

  /**
   * Providers are asked in the order add, change-name, create, delete, remove, update, rank-update
   * and then query, which is the argument order passed to the module method. If an earlier
   * provider throws, the later ones are never asked. A null from the module becomes a
   * NullPointerException with the message below.
   */
  @Override
  public PlatformParser get() {
    return Preconditions.checkNotNull(
        module.providesPlatformParser(addPatientsToPlatformCommandHandlerProvider.get(),
            changePlatformNameCommandHandlerProvider.get(),
            createPlatformCommandHandlerProvider.get(), deletePlatformsCommandHandlerProvider.get(),
            removePatientsFromPlatformsCommandHandlerProvider.get(),
            updatePlatformCommandHandlerProvider.get(),
            updatePatientPlatformRankCommandHandlerProvider.get(),
            getPlatformsQueryHandlerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Forwards all nine arguments unchanged to the constructor. Like the constructor, it resolves
   * nothing and checks nothing for null, so a missing provider only shows up on the first get().
   */
  public static Factory<PlatformParser> create(ApplicationModule module,
      Provider<AddPatientsToPlatformCommandHandler> addPatientsToPlatformCommandHandlerProvider,
      Provider<ChangePlatformNameCommandHandler> changePlatformNameCommandHandlerProvider,
      Provider<CreatePlatformCommandHandler> createPlatformCommandHandlerProvider,
      Provider<DeletePlatformsCommandHandler> deletePlatformsCommandHandlerProvider,
      Provider<RemovePatientsFromPlatformsCommandHandler> removePatientsFromPlatformsCommandHandlerProvider,
      Provider<UpdatePlatformCommandHandler> updatePlatformCommandHandlerProvider,
      Provider<UpdatePatientPlatformRankCommandHandler> updatePatientPlatformRankCommandHandlerProvider,
      Provider<GetPlatformsQueryHandler> getPlatformsQueryHandlerProvider) {
    return new ApplicationModule_ProvidesPlatformParserFactory(module,
        addPatientsToPlatformCommandHandlerProvider, changePlatformNameCommandHandlerProvider,
        createPlatformCommandHandlerProvider, deletePlatformsCommandHandlerProvider,
        removePatientsFromPlatformsCommandHandlerProvider, updatePlatformCommandHandlerProvider,
        updatePatientPlatformRankCommandHandlerProvider, getPlatformsQueryHandlerProvider);
  }
}
