/*
 * Takes a screenshot, saves it under the given filename and emits a Boolean result.
 */
package com.lanritor.zalrovia.domain.interactor.old;

import io.reactivex.Observable;

public interface ZalroviaCamera{

    Observable<Boolean> takeScreenshotAndSaveIt(String filename);

}
