/*
 * Finds the row's TextView, which has the platform id android.R.id.text1, and assigns it to the
 * holder's pictureNameText. unbind clears that field, and a second unbind call throws because the
 * stored target is already null.
 */
package com.lanritor.zalrovia.presentation.medcard.medreference;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MedCardPicturesAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MedCardPicturesAdapter.ViewHolder target;

    @UiThread
    public MedCardPicturesAdapter$ViewHolder_ViewBinding(MedCardPicturesAdapter.ViewHolder target, View source) {
        this.target = target;

        target.pictureNameText = Utils.findRequiredViewAsType(source, android.R.id.text1, "field 'pictureNameText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MedCardPicturesAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pictureNameText = null;
    }
}
