/*
 * Provides a RenameImageCommandHandler by resolving an ImageListDBDataStore from its Provider on
 * each get call, passing it to provideRenameImageCommandHandler and rejecting a null handler.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.datastore.db.documentation.ImageListDBDataStore;
import com.lanritor.zalrovia.domain.interactor.command.RenameImageCommandHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideRenameImageCommandHandlerFactory implements Factory<RenameImageCommandHandler> {
  private final ApplicationModule module;

  /**
   * The only dependency. It is resolved inside get rather than at construction.
   */
  private final Provider<ImageListDBDataStore> imageListDBDataStoreProvider;

  public ApplicationModule_ProvideRenameImageCommandHandlerFactory(ApplicationModule module, Provider<ImageListDBDataStore> imageListDBDataStoreProvider) {
    this.module = module;
    this.imageListDBDataStoreProvider = imageListDBDataStoreProvider;
  }

  @Override
  public RenameImageCommandHandler get() {
    // Each call fetches the data store again and invokes the module anew, and a null handler makes
    // checkNotNull throw.
    return Preconditions.checkNotNull(
        module.provideRenameImageCommandHandler(imageListDBDataStoreProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RenameImageCommandHandler> create(ApplicationModule module, Provider<ImageListDBDataStore> imageListDBDataStoreProvider) {
    // Static equivalent of the constructor.
    return new ApplicationModule_ProvideRenameImageCommandHandlerFactory(module, imageListDBDataStoreProvider);
  }
}
