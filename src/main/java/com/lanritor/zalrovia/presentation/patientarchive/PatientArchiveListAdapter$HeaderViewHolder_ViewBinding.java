/*
 * Links a header row's views to its holder: the constructor finds the date text and the delete-day
 * button by id and stores them in the holder, and unbind clears them again. Both lookups are
 * required, so a layout missing either id fails at construction.
 */
package com.lanritor.zalrovia.presentation.patientarchive;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritor.zalrovia.R;

public final class PatientArchiveListAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private PatientArchiveListAdapter.HeaderViewHolder target;

  @UiThread
  public PatientArchiveListAdapter$HeaderViewHolder_ViewBinding(
      PatientArchiveListAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    target.date = Utils.findRequiredViewAsType(source, R.id.archive_date, "field 'date'", TextView.class);
    target.deleteDayButton = Utils.findRequiredViewAsType(source, R.id.delete_day, "field 'deleteDayButton'", ImageButton.class);
  }

  @Override
  public void unbind() {
    PatientArchiveListAdapter.HeaderViewHolder target = this.target;
    // The target is nulled right after this check, so a second unbind always throws and each
    // binding is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.date = null;
    target.deleteDayButton = null;
  }
}
