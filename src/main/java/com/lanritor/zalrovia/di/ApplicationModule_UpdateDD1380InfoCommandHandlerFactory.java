/*
 * Supplies UpdateDD1380InfoCommandHandler instances by passing a DD1380DocumentRepository, taken
 * from a provider, to ApplicationModule.updateDD1380InfoCommandHandler. Nothing is cached, so each
 * get() builds through the module again.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.UpdateDD1380InfoCommandHandler;
import com.lanritor.zalrovia.domain.repository.DD1380DocumentRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_UpdateDD1380InfoCommandHandlerFactory implements Factory<UpdateDD1380InfoCommandHandler> {
  private final ApplicationModule module;

  private final Provider<DD1380DocumentRepository> documentRepositoryProvider;

  public ApplicationModule_UpdateDD1380InfoCommandHandlerFactory(ApplicationModule module, Provider<DD1380DocumentRepository> documentRepositoryProvider) {  
    this.module = module;
    this.documentRepositoryProvider = documentRepositoryProvider;
  }

  @Override 
  public UpdateDD1380InfoCommandHandler get() {  
    // The repository is requested from its provider on each call. A null handler from the module
    // raises NullPointerException with the message below instead of being returned.
    return Preconditions.checkNotNull(
        module.updateDD1380InfoCommandHandler(documentRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UpdateDD1380InfoCommandHandler> create(ApplicationModule module, Provider<DD1380DocumentRepository> documentRepositoryProvider) {  
    return new ApplicationModule_UpdateDD1380InfoCommandHandlerFactory(module, documentRepositoryProvider);
  }
}
