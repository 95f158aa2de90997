/*
 * Holds the target path and a PublishSubject that carries each picture result from the camera
 * activity to its current subscribers.
 */
package com.lanritor.zalrovia.presentation.camera;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class ZalroviaCameraViewModel {
    /**
     * A PublishSubject keeps no past values, so results sent before anyone subscribes are lost.
     */
    private PublishSubject<Boolean> pictureTakenSubject = PublishSubject.create();
    private String picturePath;


    public Observable<Boolean> pictureTaken() {
        return pictureTakenSubject;
    }

    public void pictureTaken(Boolean bool) {
        pictureTakenSubject.onNext(bool);
    }

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }
}
