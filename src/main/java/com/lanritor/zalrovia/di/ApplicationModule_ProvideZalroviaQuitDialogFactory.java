/*
 * Provides ZalroviaQuitDialog on each get() by calling
 * ApplicationModule.provideZalroviaQuitDialog, with no caching.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaQuitDialog;

import dagger.internal.Factory;

/**
 * Factory that calls provideZalroviaQuitDialog on every get(), with no inputs beyond the module.
 */
public final class ApplicationModule_ProvideZalroviaQuitDialogFactory implements Factory<ZalroviaQuitDialog> {
	private final ApplicationModule module;

	public ApplicationModule_ProvideZalroviaQuitDialogFactory(ApplicationModule module) {
		this.module = module;
	}

	@Override
	public ZalroviaQuitDialog get() {
		ZalroviaQuitDialog provided = module.provideZalroviaQuitDialog();
		// A null dialog from the module becomes a NullPointerException instead of a null
		// injection.
		if (provided == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		}
		return provided;
	}

	public static Factory<ZalroviaQuitDialog> create(ApplicationModule module) {
		return new ApplicationModule_ProvideZalroviaQuitDialogFactory(module);
	}
}
