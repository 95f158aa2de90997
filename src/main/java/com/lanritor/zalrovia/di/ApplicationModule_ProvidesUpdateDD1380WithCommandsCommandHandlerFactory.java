/*
 * Supplies an UpdateDD1380WithCommandsCommandHandler built by
 * ApplicationModule.providesUpdateDD1380WithCommandsCommandHandler from a DD1380FullUpdateParser.
 * The parser is its only dependency, not a repository. The parser is fetched from its Provider,
 * and the module method is called again, on every get().
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.DD1380FullUpdateParser;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.UpdateDD1380WithCommandsCommandHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesUpdateDD1380WithCommandsCommandHandlerFactory
    implements Factory<UpdateDD1380WithCommandsCommandHandler> {
  private final ApplicationModule module;

  private final Provider<DD1380FullUpdateParser> dd1380FullUpdateParserProvider;

  public ApplicationModule_ProvidesUpdateDD1380WithCommandsCommandHandlerFactory(
      ApplicationModule module,
      Provider<DD1380FullUpdateParser> dd1380FullUpdateParserProvider) {
    this.module = module;
    this.dd1380FullUpdateParserProvider = dd1380FullUpdateParserProvider;
  }

  @Override
  public UpdateDD1380WithCommandsCommandHandler get() {
    // The module's result is checked for null, and a null throws a NullPointerException with the
    // message below instead of being passed on.
    return Preconditions.checkNotNull(
        module.providesUpdateDD1380WithCommandsCommandHandler(
            dd1380FullUpdateParserProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shortcut for the constructor that stores the same two references.
   */
  public static Factory<UpdateDD1380WithCommandsCommandHandler> create(ApplicationModule module,
      Provider<DD1380FullUpdateParser> dd1380FullUpdateParserProvider) {
    return new ApplicationModule_ProvidesUpdateDD1380WithCommandsCommandHandlerFactory(module,
        dd1380FullUpdateParserProvider);
  }
}
