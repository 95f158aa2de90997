package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.presentation.medcard.MedCardFileImageViewer;
import com.lanritor.zalrovia.presentation.medcard.MedCardListView;
import com.lanritor.zalrovia.presentation.medcard.medreference.MedCardPictures;
import com.lanritor.zalrovia.presentation.medcard.missioncard.MedCardNfcBuilder;

import dagger.Component;

/**
 * The type Med card list component.
 */
@ActivityScope
@Component(dependencies = ApplicationComponent.class,
		modules = MedCardListModule.class)
public interface MedCardListComponent {

	/**
	 * Inject.
	 *
	 * @param medCardNfcBuilderFragment the med card nfc builder fragment
	 */
	void inject(MedCardNfcBuilder medCardNfcBuilderFragment);

	/**
	 * Inject.
	 *
	 * @param medCardFileImageViewer the med card file image viewer
	 */
	void inject(MedCardFileImageViewer medCardFileImageViewer);

	/**
	 * Inject.
	 *
	 * @param medCardListView the med card list view
	 */
	void inject(MedCardListView medCardListView);

	/**
	 * Inject.
	 *
	 * @param medCardPictures the med card pictures
	 */
	void inject(MedCardPictures medCardPictures);

}
