package com.lanritor.zalrovia.di;

import com.lanritor.zalrovia.presentation.medtimer.MedTimerView;

import dagger.Component;

/**
 * The interface Med timer component.
 */
@ActivityScope
@Component(dependencies = ApplicationComponent.class,
		modules = {MedTimerModule.class, ZalroviaModule.class})
public interface MedTimerComponent {

	/**
	 * Inject.
	 *
	 * @param medTimerView the med timer view
	 */
	void inject(MedTimerView medTimerView);

}
