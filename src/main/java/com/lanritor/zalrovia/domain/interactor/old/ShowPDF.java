/*
 * Displays the PDF at a file location, emitting a Boolean result as an Observable.
 */
package com.lanritor.zalrovia.domain.interactor.old;

import io.reactivex.Observable;

public interface ShowPDF{

    Observable<Boolean> show(String fileLocation);

}
