/*
 * Binds eight views of an AltitudePatientTrackingView, found under a given root view, into the
 * target's fields, and clears them again on unbind. The constructor looks up each view by id and
 * assigns it straight to the target. unbind nulls the same eight fields and drops the target
 * reference, so a second unbind throws instead of repeating the work.
 */
package com.lanritor.zalrovia.presentation.tracking.altitudechamber;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritor.zalrovia.R;

public class AltitudePatientTrackingView_ViewBinding implements Unbinder {
  /**
   * Set only from construction until the first unbind; null afterward marks this binding as
   * cleared.
   */
  private AltitudePatientTrackingView target;

  /**
   * Must run on the UI thread; source is the hierarchy searched for each id. Fields are filled in
   * order, so a lookup that throws leaves the fields assigned before it set and the rest
   * untouched.
   */
  @UiThread
  public AltitudePatientTrackingView_ViewBinding(AltitudePatientTrackingView target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws, and the quoted field
    // name appears in the error. Ids come from both com.lanritor.zalrovia.R and com.lanritor.zalrovia.R,
    // so each id must exist in the R class used for it.
    target.emptyPatientsTextView = Utils.findRequiredViewAsType(source, R.id.empty_patients, "field 'emptyPatientsTextView'", TextView.class);
    target.altitudeValueTextView = Utils.findRequiredViewAsType(source, com.lanritor.zalrovia.R.id.altitude_value, "field 'altitudeValueTextView'", TextView.class);
    target.patientsRecyclerView = Utils.findRequiredViewAsType(source, R.id.patients_recycler_view, "field 'patientsRecyclerView'", RecyclerView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.drawerContainerLayout = Utils.findRequiredViewAsType(source, R.id.right_drawer_container, "field 'drawerContainerLayout'", LinearLayout.class);
    target.trayLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'trayLayout'", TabLayout.class);
    target.drawerChildContainer = Utils.findRequiredViewAsType(source, com.lanritor.zalrovia.R.id.child_frame_container, "field 'drawerChildContainer'", LinearLayout.class);
    target.trayViewPager = Utils.findRequiredViewAsType(source, R.id.tab_view_pager, "field 'trayViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AltitudePatientTrackingView target = this.target;
    // Reading into a local first lets the fields still be cleared after this.target is nulled
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the target drop its references to the view hierarchy once
    // unbound.
    target.emptyPatientsTextView = null;
    target.altitudeValueTextView = null;
    target.patientsRecyclerView = null;
    target.drawerLayout = null;
    target.drawerContainerLayout = null;
    target.trayLayout = null;
    target.drawerChildContainer = null;
    target.trayViewPager = null;
  }
}
