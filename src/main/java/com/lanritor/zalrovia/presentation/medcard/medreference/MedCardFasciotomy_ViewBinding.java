/*
 * Looks up the seven views of a fasciotomy screen in a given root view and stores them in fields
 * of a MedCardFasciotomy. The constructor does every lookup at once, so the target's fields are
 * all set before any of them is used. unbind clears the same fields and can succeed only once per
 * binding.
 */
package com.lanritor.zalrovia.presentation.medcard.medreference;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritor.zalrovia.R;

public class MedCardFasciotomy_ViewBinding implements Unbinder {
    private MedCardFasciotomy target;

    @UiThread
    public MedCardFasciotomy_ViewBinding(MedCardFasciotomy target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception if the id is absent from source or the
        // view is not of the given class. The quoted string names the field in that error.
        target.fsv = Utils.findRequiredViewAsType(source, R.id.fasciotomyScrollView, "field 'fsv'", ScrollView.class);
        target.treatmentOptions = Utils.findRequiredViewAsType(source, R.id.fasciotomyTreatmentOptions, "field 'treatmentOptions'", ListView.class);
        target.treatmentText = Utils.findRequiredViewAsType(source, R.id.fasciotomyTreatmentText, "field 'treatmentText'", TextView.class);
        target.fiv1 = Utils.findRequiredViewAsType(source, R.id.fasciotomyImageViewer1, "field 'fiv1'", ImageView.class);
        target.fie1 = Utils.findRequiredViewAsType(source, R.id.fasciotomyImageExplanation1, "field 'fie1'", TextView.class);
        target.fiv2 = Utils.findRequiredViewAsType(source, R.id.fasciotomyImageViewer2, "field 'fiv2'", ImageView.class);
        target.fie2 = Utils.findRequiredViewAsType(source, R.id.fasciotomyImageExplanation2, "field 'fie2'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and this.target is nulled before the fields are cleared.
        // A second unbind call therefore hits the null check and throws instead of clearing again.
        MedCardFasciotomy target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fsv = null;
        target.treatmentOptions = null;
        target.treatmentText = null;
        target.fiv1 = null;
        target.fie1 = null;
        target.fiv2 = null;
        target.fie2 = null;
    }
}
