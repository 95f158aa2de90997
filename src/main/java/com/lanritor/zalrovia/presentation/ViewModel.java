/*
 * View models expose a PublishSubject of Bundles through viewCreated; subscribers see only items
 * emitted after they subscribe.
 */
package com.lanritor.zalrovia.presentation;

import android.os.Bundle;

import io.reactivex.subjects.PublishSubject;

public interface ViewModel {
    PublishSubject<Bundle> viewCreated();
}
