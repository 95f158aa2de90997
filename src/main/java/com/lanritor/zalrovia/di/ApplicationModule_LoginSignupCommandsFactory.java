/*
 * Supplies LoginSignupCommands by passing an UpdateUserCommandHandler and a GetUserQueryHandler to
 * ApplicationModule.loginSignupCommands. The module and both providers are fixed at construction.
 * Each get() pulls one value from each provider and calls the module method again, keeping nothing
 * between calls.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.domain.interactor.command.UpdateUserCommandHandler;
import com.lanritor.zalrovia.domain.interactor.query.GetUserQueryHandler;
import com.lanritor.zalrovia.presentation.loginandsignup.LoginSignupCommands;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationModule_LoginSignupCommandsFactory implements Factory<LoginSignupCommands> {
    /**
     * Module whose loginSignupCommands method builds every result; held for the life of this
     * factory.
     */
    private final ApplicationModule module;

    private final Provider<UpdateUserCommandHandler> updateUserCommandHandlerProvider;

    private final Provider<GetUserQueryHandler> getUserQueryHandlerProvider;

    public ApplicationModule_LoginSignupCommandsFactory(ApplicationModule module,
                                                        Provider<UpdateUserCommandHandler> updateUserCommandHandlerProvider,
                                                        Provider<GetUserQueryHandler> getUserQueryHandlerProvider) {
        this.module = module;
        this.updateUserCommandHandlerProvider = updateUserCommandHandlerProvider;
        this.getUserQueryHandlerProvider = getUserQueryHandlerProvider;
    }

    @Override
    public LoginSignupCommands get() {
        // Java evaluates arguments left to right, so the update handler is fetched before the
        // query handler, and if the first provider throws, the second is never asked.
        LoginSignupCommands provided = module.loginSignupCommands(updateUserCommandHandlerProvider.get(), getUserQueryHandlerProvider.get());
        // A null from the module becomes an immediate NullPointerException here rather than
        // reaching whatever injects the result.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<LoginSignupCommands> create(ApplicationModule module,
                                                      Provider<UpdateUserCommandHandler> updateUserCommandHandlerProvider,
                                                      Provider<GetUserQueryHandler> getUserQueryHandlerProvider) {
        return new ApplicationModule_LoginSignupCommandsFactory(module, updateUserCommandHandlerProvider, getUserQueryHandlerProvider);
    }
}
