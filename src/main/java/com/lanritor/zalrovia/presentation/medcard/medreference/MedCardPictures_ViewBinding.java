/*
 * Binds six view fields of MedCardPictures from a root view and sends clicks on both import
 * buttons to its onClick. The two button views are kept in fields so unbind can detach their click
 * listeners as well as null the target's fields. A second unbind call throws because the target is
 * already null.
 */
package com.lanritor.zalrovia.presentation.medcard.medreference;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanritor.zalrovia.R;

public class MedCardPictures_ViewBinding implements Unbinder {
    private MedCardPictures target;

    private View importPhotoButtonView;
    private View importFirstButtonView;

    @UiThread
    public MedCardPictures_ViewBinding(final MedCardPictures target, View source) {
        this.target = target;

        View view;
        target.medcardImage = Utils.findRequiredViewAsType(source, R.id.med_card_image, "field 'medcardImage'", ImageView.class);
        target.recyclerViewPictures = Utils.findRequiredViewAsType(source, R.id.list_view_pictures, "field 'recyclerViewPictures'", RecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", RelativeLayout.class);
        target.picturesHolder = Utils.findRequiredViewAsType(source, R.id.pictures_holder, "field 'picturesHolder'", LinearLayout.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.med_card_picture_search, "field 'searchView'", SearchView.class);
        // This button is both a field and a click target, so it is found once with
        // findRequiredView, then cast. The description names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.import_photo_button, "field 'importPhotoButton' and method 'onClick'");
        target.importPhotoButton = Utils.castView(view, R.id.import_photo_button, "field 'importPhotoButton'", Button.class);
        importPhotoButtonView = view;
        // ButterKnife's debouncing listener ignores further clicks until it re-enables itself on
        // the next main-thread pass, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        // import_first_button has no field on the target; only its view is kept here so its
        // listener can be removed.
        view = Utils.findRequiredView(source, R.id.import_first_button, "method 'onClick'");
        importFirstButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MedCardPictures target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.medcardImage = null;
        target.recyclerViewPictures = null;
        target.emptyView = null;
        target.picturesHolder = null;
        target.searchView = null;
        target.importPhotoButton = null;

        // Clearing the listeners drops their reference to the target, and a later click on those
        // views does nothing.
        importPhotoButtonView.setOnClickListener(null);
        importPhotoButtonView = null;
        importFirstButtonView.setOnClickListener(null);
        importFirstButtonView = null;
    }
}
