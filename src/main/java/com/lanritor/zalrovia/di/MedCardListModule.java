package com.lanritor.zalrovia.di;

import android.content.Context;

import com.lanritor.zalrovia.domain.interactor.old.ZalroviaCamera;
import com.lanritor.zalrovia.presentation.medcard.MedCardIO;
import com.lanritor.zalrovia.presentation.medcard.MedCardListViewModel;

import dagger.Provides;

/**
 * The type Med card list module.
 */
@dagger.Module
public class MedCardListModule {

	/**
	 * Provides med card io med card io.
	 *
	 * @param applicationContext the application context
	 * @return the med card io
	 */
	@Provides
	public MedCardIO providesMedCardIO(Context applicationContext) {
		// Unscoped, so each request builds a new MedCardIO from the context that this component's
		// dependencies bind.
		return new MedCardIO(applicationContext);
	}

	/**
	 * Provide med card view model med card list view model.
	 *
	 * @param camera      the camera
	 * @param medCardIO   the med card io
	 * @return the med card list view model
	 */
	@Provides
	public MedCardListViewModel provideMedCardViewModel(ZalroviaCamera camera,
	                                                    MedCardIO medCardIO) {
		// Also unscoped: each injection gets a fresh view model, and the MedCardIO it receives
		// comes from providesMedCardIO above.
		return new MedCardListViewModel(camera, medCardIO);
	}


}
