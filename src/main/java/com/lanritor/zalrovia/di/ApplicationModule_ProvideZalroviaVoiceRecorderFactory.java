/*
 * Supplies ZalroviaAudioRecorder by passing a Context to
 * ApplicationModule.provideZalroviaVoiceRecorder. Each get() reads the Context provider and calls
 * the module again.
 */
package com.lanritor.zalrovia.di;

import android.content.Context;

import com.lanritor.zalrovia.domain.interactor.old.ZalroviaAudioRecorder;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for ZalroviaAudioRecorder. The module method it calls is named provideZalroviaVoiceRecorder.
 */
public final class ApplicationModule_ProvideZalroviaVoiceRecorderFactory implements Factory<ZalroviaAudioRecorder> {
	private final ApplicationModule module;

	/**
	 * This is the sole dependency beyond the module, fetched afresh on every get().
	 */
	private final Provider<Context> contextProvider;

	public ApplicationModule_ProvideZalroviaVoiceRecorderFactory(ApplicationModule module, Provider<Context> contextProvider) {
		this.module = module;
		this.contextProvider = contextProvider;
	}

	@Override
	public ZalroviaAudioRecorder get() {
		ZalroviaAudioRecorder provided = module.provideZalroviaVoiceRecorder(contextProvider.get());
		// A null from the module ends in a NullPointerException.
		if (provided == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		}
		return provided;
	}

	/**
	 * Equivalent to calling the constructor directly.
	 */
	public static Factory<ZalroviaAudioRecorder> create(ApplicationModule module, Provider<Context> contextProvider) {
		return new ApplicationModule_ProvideZalroviaVoiceRecorderFactory(module, contextProvider);
	}
}
