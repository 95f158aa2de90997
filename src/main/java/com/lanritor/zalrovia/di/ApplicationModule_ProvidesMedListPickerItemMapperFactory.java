/*
 * Supplies DD1380MedListPickerItemMapper from ApplicationModule.providesMedListPickerItemMapper,
 * which needs no inputs, so this factory's only state is the module.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.presentation.documentation.dd1380.medsdialog.DD1380MedListPickerItemMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesMedListPickerItemMapperFactory implements Factory<DD1380MedListPickerItemMapper> {
	private final ApplicationModule module;

	public ApplicationModule_ProvidesMedListPickerItemMapperFactory(ApplicationModule module) {
		this.module = module;
	}

	@Override
	public DD1380MedListPickerItemMapper get() {
		// Every call re-invokes the module; a null mapper raises NullPointerException with the
		// message below.
		return Preconditions.checkNotNull(module.providesMedListPickerItemMapper(),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<DD1380MedListPickerItemMapper> create(ApplicationModule module) {
		return new ApplicationModule_ProvidesMedListPickerItemMapperFactory(module);
	}
}
