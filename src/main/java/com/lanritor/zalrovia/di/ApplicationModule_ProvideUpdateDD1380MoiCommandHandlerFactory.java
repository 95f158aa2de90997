/*
 * Supplies an UpdateDD1380MoiCommandHandler by giving a DD1380DocumentRepository from its provider
 * to ApplicationModule.provideUpdateDD1380MoiCommandHandler. The factory keeps no instance between
 * calls, so each get() fetches the repository and calls the module again.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.UpdateDD1380MoiCommandHandler;
import com.lanritor.zalrovia.domain.repository.DD1380DocumentRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideUpdateDD1380MoiCommandHandlerFactory implements Factory<UpdateDD1380MoiCommandHandler> {
  private final ApplicationModule module;
  private final Provider<DD1380DocumentRepository> documentRepositoryProvider;

  public ApplicationModule_ProvideUpdateDD1380MoiCommandHandlerFactory(ApplicationModule module, Provider<DD1380DocumentRepository> documentRepositoryProvider) {
    this.module = module;
    this.documentRepositoryProvider = documentRepositoryProvider;
  }

  @Override
  public UpdateDD1380MoiCommandHandler get() {
    // If the module returns null, this throws a NullPointerException with this message. If the
    // provider throws, the module is never reached.
    return Preconditions.checkNotNull(module.provideUpdateDD1380MoiCommandHandler(documentRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UpdateDD1380MoiCommandHandler> create(ApplicationModule module, Provider<DD1380DocumentRepository> documentRepositoryProvider) {
    return new ApplicationModule_ProvideUpdateDD1380MoiCommandHandlerFactory(module, documentRepositoryProvider);
  }
}
