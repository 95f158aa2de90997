/*
 * Supplies UpdateUserCommandHandler instances by passing a UserDataStore, taken from a provider,
 * to ApplicationModule.updateDbPasswordCommandHandler. The module method runs again on every get()
 * call.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.datastore.UserDataStore;
import com.lanritor.zalrovia.domain.interactor.command.UpdateUserCommandHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_UpdateDbPasswordCommandHandlerFactory implements Factory<UpdateUserCommandHandler> {
  private final ApplicationModule module;

  private final Provider<UserDataStore> datastoreProvider;

  public ApplicationModule_UpdateDbPasswordCommandHandlerFactory(ApplicationModule module, Provider<UserDataStore> datastoreProvider) {  
    this.module = module;
    this.datastoreProvider = datastoreProvider;
  }

  @Override 
  public UpdateUserCommandHandler get() {  
    // The data store is requested from its provider on each call. A null result raises
    // NullPointerException with the message below instead of being returned.
    return Preconditions.checkNotNull(
        module.updateDbPasswordCommandHandler(datastoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UpdateUserCommandHandler> create(ApplicationModule module, Provider<UserDataStore> datastoreProvider) {  
    return new ApplicationModule_UpdateDbPasswordCommandHandlerFactory(module, datastoreProvider);
  }
}
