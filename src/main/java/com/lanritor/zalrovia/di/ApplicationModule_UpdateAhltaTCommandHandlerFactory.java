/*
 * Supplies UpdateAhltaTCommandHandler instances by passing a DD1380DocumentRepository, taken from
 * a provider, to ApplicationModule.updateAhltaTCommandHandler. The module method runs again on
 * every get() call.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.UpdateAhltaTCommandHandler;
import com.lanritor.zalrovia.domain.repository.DD1380DocumentRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_UpdateAhltaTCommandHandlerFactory implements Factory<UpdateAhltaTCommandHandler> {
  private final ApplicationModule module;

  private final Provider<DD1380DocumentRepository> repositoryProvider;

  public ApplicationModule_UpdateAhltaTCommandHandlerFactory(ApplicationModule module, Provider<DD1380DocumentRepository> repositoryProvider) {  
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override 
  public UpdateAhltaTCommandHandler get() {  
    // The repository is requested from its provider on each call. A null handler raises
    // NullPointerException with the message below instead of being returned.
    return Preconditions.checkNotNull(
        module.updateAhltaTCommandHandler(repositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UpdateAhltaTCommandHandler> create(ApplicationModule module, Provider<DD1380DocumentRepository> repositoryProvider) {  
    return new ApplicationModule_UpdateAhltaTCommandHandlerFactory(module, repositoryProvider);
  }
}
