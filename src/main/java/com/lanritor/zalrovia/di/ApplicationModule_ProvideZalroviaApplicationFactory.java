/*
 * Supplies ZalroviaApplication from ApplicationModule.provideZalroviaApplication, calling it anew
 * on every get().
 */
package com.lanritor.zalrovia.di;

import dagger.internal.Factory;

/**
 * Factory that returns ApplicationModule.provideZalroviaApplication on each get(). No providers are
 * involved.
 */
public final class ApplicationModule_ProvideZalroviaApplicationFactory implements Factory<ZalroviaApplication> {
	private final ApplicationModule module;

	public ApplicationModule_ProvideZalroviaApplicationFactory(ApplicationModule module) {
		this.module = module;
	}

	@Override
	public ZalroviaApplication get() {
		ZalroviaApplication provided = module.provideZalroviaApplication();
		// A null application is turned into a NullPointerException at this point rather than
		// passed to dependents.
		if (provided == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		}
		return provided;
	}

	public static Factory<ZalroviaApplication> create(ApplicationModule module) {
		return new ApplicationModule_ProvideZalroviaApplicationFactory(module);
	}
}
