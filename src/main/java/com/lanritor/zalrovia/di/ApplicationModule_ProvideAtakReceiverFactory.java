/*
 * Provides AtakReceiver by calling the argument-free ApplicationModule.provideAtakReceiver on each
 * get() and throwing a NullPointerException if it returns null.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.infrastructure.location.AtakReceiver;

import dagger.internal.Factory;

public final class ApplicationModule_ProvideAtakReceiverFactory implements Factory<AtakReceiver> {
	private final ApplicationModule module;

	public ApplicationModule_ProvideAtakReceiverFactory(ApplicationModule module) {
		this.module = module;
	}

	@Override
	public AtakReceiver get() {
		AtakReceiver provided = module.provideAtakReceiver();
		if (provided == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		}
		return provided;
	}

	public static Factory<AtakReceiver> create(ApplicationModule module) {
		return new ApplicationModule_ProvideAtakReceiverFactory(module);
	}
}
