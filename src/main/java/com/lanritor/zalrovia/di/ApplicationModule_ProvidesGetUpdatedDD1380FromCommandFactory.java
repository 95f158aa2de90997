/*
 * Supplies GetUpdatedDD1380FromCommand by calling
 * ApplicationModule.providesGetUpdatedDD1380FromCommand, which takes no arguments, so the module
 * is the only state this factory holds.
 */
package com.lanritor.zalrovia.di;

import camera.batman.dd1380commandslibrary.command.GetUpdatedDD1380FromCommand;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesGetUpdatedDD1380FromCommandFactory implements Factory<GetUpdatedDD1380FromCommand> {
	private final ApplicationModule module;

	public ApplicationModule_ProvidesGetUpdatedDD1380FromCommandFactory(ApplicationModule module) {
		this.module = module;
	}

	@Override
	public GetUpdatedDD1380FromCommand get() {
		// Each call goes back to the module; a null result raises NullPointerException with the
		// message below.
		return Preconditions.checkNotNull(module.providesGetUpdatedDD1380FromCommand(),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<GetUpdatedDD1380FromCommand> create(ApplicationModule module) {
		return new ApplicationModule_ProvidesGetUpdatedDD1380FromCommandFactory(module);
	}
}
