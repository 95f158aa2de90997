/*
 * Looks up the three views of a team-lead patient row by ID, stores them in its ViewHolder, and
 * clears them again on unbind.
 */
package com.lanritor.zalrovia.presentation.teamlead;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritor.zalrovia.R;

public class TeamLeadPatientAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TeamLeadPatientAdapter.ViewHolder target;

  @UiThread
  public TeamLeadPatientAdapter$ViewHolder_ViewBinding(TeamLeadPatientAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the ID is missing from the row or the view is not of the given type,
    // and names the field in the message.
    target.patientText = Utils.findRequiredViewAsType(source, R.id.patient_text, "field 'patientText'", TextView.class);
    target.rankTextView = Utils.findRequiredViewAsType(source, R.id.rank_text_view, "field 'rankTextView'", TextView.class);
    target.grip = Utils.findRequiredViewAsType(source, R.id.grip, "field 'grip'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamLeadPatientAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.patientText = null;
    target.rankTextView = null;
    target.grip = null;
  }
}
