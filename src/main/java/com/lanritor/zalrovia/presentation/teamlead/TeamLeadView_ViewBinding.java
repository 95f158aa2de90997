/*
 * Connects TeamLeadView's twelve widget fields to views found under the source view, and later
 * lets them go. The constructor is marked for the UI thread and fills every field before
 * returning. unbind can run only once: it drops the target and nulls the same twelve fields, so
 * the binding cannot be used again.
 */
package com.lanritor.zalrovia.presentation.teamlead;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritor.zalrovia.R;

/**
 * Binds TeamLeadView's buttons, lists and toggles from the given root, with the ids its @BindView
 * fields name. unbind() clears exactly what the constructor sets.
 */
public class TeamLeadView_ViewBinding implements Unbinder {
  private TeamLeadView target;

  @UiThread
  public TeamLeadView_ViewBinding(TeamLeadView target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the quoted field when the id is missing
    // under source or its view is not of the given class. A layout change that drops or retypes
    // one of these views therefore fails here, when the binding is built.
    target.newPlatformButton = Utils.findRequiredViewAsType(source, R.id.new_platform_button, "field 'newPlatformButton'", ImageButton.class);
    target.newPatientButton = Utils.findRequiredViewAsType(source, R.id.new_patient_button, "field 'newPatientButton'", ImageButton.class);
    target.addPatientsToRepositoryButton = Utils.findRequiredViewAsType(source, R.id.add_patients_to_repository_button, "field 'addPatientsToRepositoryButton'", ImageButton.class);
    target.platformsRecyclerView = Utils.findRequiredViewAsType(source, R.id.platforms_recycler_view, "field 'platformsRecyclerView'", RecyclerView.class);
    target.patientsRecyclerHolder = Utils.findRequiredViewAsType(source, R.id.patients_recycler_holder, "field 'patientsRecyclerHolder'", FrameLayout.class);
    // The fully qualified R is the same class as the imported one.
    target.patientsRecyclerView = Utils.findRequiredViewAsType(source, com.lanritor.zalrovia.R.id.patients_recycler_view, "field 'patientsRecyclerView'", RecyclerView.class);
    target.patientsContainer = Utils.findRequiredViewAsType(source, R.id.patients_container, "field 'patientsContainer'", LinearLayout.class);
    target.buttonsContainer = Utils.findRequiredViewAsType(source, com.lanritor.zalrovia.R.id.buttons_container, "field 'buttonsContainer'", LinearLayout.class);
    target.emptyPlatformsTextView = Utils.findRequiredViewAsType(source, R.id.empty_platforms, "field 'emptyPlatformsTextView'", TextView.class);
    target.deleteModeButton = Utils.findRequiredViewAsType(source, R.id.delete_mode, "field 'deleteModeButton'", ImageButton.class);
    target.toggleLocal = Utils.findRequiredViewAsType(source, R.id.toggle_local, "field 'toggleLocal'", ToggleButton.class);
    target.toggleNetwork = Utils.findRequiredViewAsType(source, R.id.toggle_network, "field 'toggleNetwork'", ToggleButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamLeadView target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, and the fields are then nulled through the local copy.
    this.target = null;

    target.newPlatformButton = null;
    target.newPatientButton = null;
    target.addPatientsToRepositoryButton = null;
    target.platformsRecyclerView = null;
    target.patientsRecyclerHolder = null;
    target.patientsRecyclerView = null;
    target.patientsContainer = null;
    target.buttonsContainer = null;
    target.emptyPlatformsTextView = null;
    target.deleteModeButton = null;
    target.toggleLocal = null;
    target.toggleNetwork = null;
  }
}
