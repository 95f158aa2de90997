/*
 * Supplies SaveOtherMoiListCommandHandler instances by taking an OtherMoiDataStore from its
 * provider and passing it to the module, which wraps it in the handler.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.datastore.db.OtherMoiDataStore;
import com.lanritor.zalrovia.domain.interactor.command.SaveOtherMoiListCommandHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DD1380DocumentModule_ProvidesSaveOtherMoiListCommandHandlerFactory implements Factory<SaveOtherMoiListCommandHandler> {
  private final DD1380DocumentModule module;

  private final Provider<OtherMoiDataStore> otherMoiDataStoreProvider;

  public DD1380DocumentModule_ProvidesSaveOtherMoiListCommandHandlerFactory(
      DD1380DocumentModule module, Provider<OtherMoiDataStore> otherMoiDataStoreProvider) {
    this.module = module;
    this.otherMoiDataStoreProvider = otherMoiDataStoreProvider;
  }

  @Override
  public SaveOtherMoiListCommandHandler get() {
    // A fresh handler is made on every get(), and checkNotNull turns a null from the module into a
    // NullPointerException so a null never reaches an injected field.
    return Preconditions.checkNotNull(module.providesSaveOtherMoiListCommandHandler(otherMoiDataStoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to calling the constructor with the same two arguments.
   */
  public static Factory<SaveOtherMoiListCommandHandler> create(DD1380DocumentModule module,
      Provider<OtherMoiDataStore> otherMoiDataStoreProvider) {
    return new DD1380DocumentModule_ProvidesSaveOtherMoiListCommandHandlerFactory(module, otherMoiDataStoreProvider);
  }
}
