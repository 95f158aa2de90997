/*
 * Provides ZalroviaDBOpenHelper by passing a Context from its provider to
 * ApplicationModule.provideZalroviaDBOpenHelper. Each get() asks the provider and the module
 * again.
 */
package com.lanritor.zalrovia.di;

import android.content.Context;

import com.lanritor.zalrovia.domain.datastore.db.ZalroviaDBOpenHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for ZalroviaDBOpenHelper, built from an Android Context.
 */
public final class ApplicationModule_ProvideZalroviaDBOpenHelperFactory implements Factory<ZalroviaDBOpenHelper> {
	private final ApplicationModule module;

	/**
	 * Read on each get(), so the helper receives whatever Context this provider returns at that
	 * moment.
	 */
	private final Provider<Context> contextProvider;

	public ApplicationModule_ProvideZalroviaDBOpenHelperFactory(ApplicationModule module, Provider<Context> contextProvider) {
		this.module = module;
		this.contextProvider = contextProvider;
	}

	@Override
	public ZalroviaDBOpenHelper get() {
		ZalroviaDBOpenHelper provided = module.provideZalroviaDBOpenHelper(contextProvider.get());
		// Rejects a null helper with a NullPointerException.
		if (provided == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		}
		return provided;
	}

	public static Factory<ZalroviaDBOpenHelper> create(ApplicationModule module, Provider<Context> contextProvider) {
		return new ApplicationModule_ProvideZalroviaDBOpenHelperFactory(module, contextProvider);
	}
}
