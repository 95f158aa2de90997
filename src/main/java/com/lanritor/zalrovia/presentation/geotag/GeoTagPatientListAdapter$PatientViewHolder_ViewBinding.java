/*
 * Binds a GeoTagPatientListAdapter row holder to its row view: the constructor looks up the radio
 * group, the name TextView and the four decision RadioButtons and stores each one in the holder,
 * and unbind nulls all six fields after clearing its target.
 */
package com.lanritor.zalrovia.presentation.geotag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritor.zalrovia.R;

/**
 * radioGroup and name are looked up with ids from the imported com.lanritor.zalrovia.R. The four
 * buttons use com.lanritor.zalrovia.R ids, matching the holder's annotations. The row layout must
 * contain all six views.
 */
public class GeoTagPatientListAdapter$PatientViewHolder_ViewBinding implements Unbinder {
  private GeoTagPatientListAdapter.PatientViewHolder target;

  @UiThread
  public GeoTagPatientListAdapter$PatientViewHolder_ViewBinding(GeoTagPatientListAdapter.PatientViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception that names the field, given as the description string,
    // when the view is missing or has another type.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.attach = Utils.findRequiredViewAsType(source, com.lanritor.zalrovia.R.id.attach, "field 'attach'", RadioButton.class);
    target.geoTag = Utils.findRequiredViewAsType(source, com.lanritor.zalrovia.R.id.geotag, "field 'geoTag'", RadioButton.class);
    target.clear = Utils.findRequiredViewAsType(source, com.lanritor.zalrovia.R.id.clear, "field 'clear'", RadioButton.class);
    target.nothing = Utils.findRequiredViewAsType(source, com.lanritor.zalrovia.R.id.nothing, "field 'nothing'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GeoTagPatientListAdapter.PatientViewHolder target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
    target.name = null;
    target.attach = null;
    target.geoTag = null;
    target.clear = null;
    target.nothing = null;
  }
}
