/*
 * Wires a PatientTrackingAdapter.ViewHolder's view fields to the views in its row layout, and
 * later clears them. The constructor looks up each view in the source row by resource id and
 * assigns it to the matching holder field. unbind nulls the same fields so the holder no longer
 * points at the views. The constructor runs first, and unbind may succeed only once per instance.
 */
package com.lanritor.zalrovia.presentation.tracking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritor.zalrovia.R;

public class PatientTrackingAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind sets this to null, which is also how a second unbind call is
   * detected.
   */
  private PatientTrackingAdapter.ViewHolder target;

  @UiThread
  public PatientTrackingAdapter$ViewHolder_ViewBinding(PatientTrackingAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row or the view is not of the given class,
    // and the quoted field description goes into the error message. Both row layouts the adapter
    // inflates must therefore contain every one of these ids.
    target.gps = Utils.findRequiredViewAsType(source, R.id.gps_icon, "field 'gps'", ImageView.class);
    target.imagesIcon = Utils.findRequiredViewAsType(source, R.id.images_icon, "field 'imagesIcon'", ImageView.class);
    target.newDocumentationIcon = Utils.findRequiredViewAsType(source, R.id.doc_edit_icon, "field 'newDocumentationIcon'", ImageView.class);
    target.vitalsAgeIcon = Utils.findRequiredViewAsType(source, R.id.patient_update_status, "field 'vitalsAgeIcon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, com.lanritor.zalrovia.R.id.name, "field 'name'", TextView.class);
    target.heartRate = Utils.findRequiredViewAsType(source, R.id.pulse, "field 'heartRate'", TextView.class);
    target.oxygenSaturation = Utils.findRequiredViewAsType(source, R.id.oxygen_saturation, "field 'oxygenSaturation'", TextView.class);
    target.respiration = Utils.findRequiredViewAsType(source, R.id.resp_rate, "field 'respiration'", TextView.class);
    target.activeTime = Utils.findRequiredViewAsType(source, R.id.active_time, "field 'activeTime'", TextView.class);
    target.bloodPressure = Utils.findRequiredViewAsType(source, R.id.blood_pressure, "field 'bloodPressure'", TextView.class);
    target.etco2 = Utils.findRequiredViewAsType(source, R.id.etco2, "field 'etco2'", TextView.class);
    target.noticesIcon = Utils.findRequiredViewAsType(source, R.id.notices_icons, "field 'noticesIcon'", LinearLayout.class);
    target.tcccButton = Utils.findRequiredViewAsType(source, com.lanritor.zalrovia.R.id.tccc_icon, "field 'tcccButton'", TextView.class);
    target.trendsButton = Utils.findRequiredViewAsType(source, com.lanritor.zalrovia.R.id.trends_icon, "field 'trendsButton'", Button.class);
    target.tradeOffButton = Utils.findRequiredViewAsType(source, R.id.trade_off_icon, "field 'tradeOffButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientTrackingAdapter.ViewHolder target = this.target;
    // The local copy is taken so this field can be nulled before the holder's fields are cleared.
    // A repeated call finds null here and fails instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gps = null;
    target.imagesIcon = null;
    target.newDocumentationIcon = null;
    target.vitalsAgeIcon = null;
    target.name = null;
    target.heartRate = null;
    target.oxygenSaturation = null;
    target.respiration = null;
    target.activeTime = null;
    target.bloodPressure = null;
    target.etco2 = null;
    target.noticesIcon = null;
    target.tcccButton = null;
    target.trendsButton = null;
    target.tradeOffButton = null;
  }
}
