/*
 * Supplies DD1380MedPickerDialog by fetching a MedPickerViewModel from its provider and passing it
 * to ApplicationModule.providesMedPickerDialog. A new call to get() fetches the view model again
 * before calling the module.
 */
package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.presentation.documentation.dd1380.medsdialog.DD1380MedPickerDialog;
import com.lanritor.zalrovia.presentation.documentation.dd1380.medsdialog.MedPickerViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesMedPickerDialogFactory implements Factory<DD1380MedPickerDialog> {
	private final ApplicationModule module;

	private final Provider<MedPickerViewModel> viewModelProvider;

	public ApplicationModule_ProvidesMedPickerDialogFactory(ApplicationModule module, Provider<MedPickerViewModel> viewModelProvider) {
		this.module = module;
		this.viewModelProvider = viewModelProvider;
	}

	@Override
	public DD1380MedPickerDialog get() {
		// The view model is resolved per call, so whether dialogs share one depends on the
		// provider passed in. A null dialog throws NullPointerException.
		return Preconditions.checkNotNull(module.providesMedPickerDialog(viewModelProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<DD1380MedPickerDialog> create(ApplicationModule module, Provider<MedPickerViewModel> viewModelProvider) {
		return new ApplicationModule_ProvidesMedPickerDialogFactory(module, viewModelProvider);
	}
}
