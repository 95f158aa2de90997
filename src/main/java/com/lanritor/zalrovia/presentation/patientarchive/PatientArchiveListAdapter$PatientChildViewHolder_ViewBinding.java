/*
 * Fills the eleven view fields of a patient row holder from the inflated row, then empties them on
 * unbind. The constructor looks up each view by id with the widget type the holder expects. A
 * missing id or a view of a different type therefore fails right there, not later as a null or a
 * bad cast. The edit button is the only plain Button; the other actions are image buttons. After
 * unbind the holder must not be used, since every field set here is null again.
 */
package com.lanritor.zalrovia.presentation.patientarchive;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritor.zalrovia.R;

public final class PatientArchiveListAdapter$PatientChildViewHolder_ViewBinding implements Unbinder {
  private PatientArchiveListAdapter.PatientChildViewHolder target;

  @UiThread
  public PatientArchiveListAdapter$PatientChildViewHolder_ViewBinding(
      PatientArchiveListAdapter.PatientChildViewHolder target, View source) {
    // The holder is kept so unbind can reach it later. It also records whether unbind has already
    // run.
    this.target = target;

    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", LinearLayout.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.archive_time, "field 'time'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.archive_name, "field 'name'", TextView.class);
    target.localName = Utils.findRequiredViewAsType(source, R.id.archive_local_name, "field 'localName'", TextView.class);
    target.mic = Utils.findRequiredViewAsType(source, R.id.archive_mic, "field 'mic'", ImageButton.class);
    target.editDD1380 = Utils.findRequiredViewAsType(source, R.id.archive_dd1380, "field 'editDD1380'", Button.class);
    target.trends = Utils.findRequiredViewAsType(source, R.id.archive_chart, "field 'trends'", ImageButton.class);
    target.pdfs = Utils.findRequiredViewAsType(source, R.id.archive_pdfs, "field 'pdfs'", ImageButton.class);
    target.print = Utils.findRequiredViewAsType(source, R.id.archive_print, "field 'print'", ImageButton.class);
    target.gallery = Utils.findRequiredViewAsType(source, R.id.archive_gallery, "field 'gallery'", ImageButton.class);
    target.sendDocumentation = Utils.findRequiredViewAsType(source, R.id.archive_send, "field 'sendDocumentation'", ImageButton.class);
  }

  @Override
  public void unbind() {
    PatientArchiveListAdapter.PatientChildViewHolder target = this.target;
    // A second unbind finds target null and throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this object no longer holds the
    // holder after release.
    this.target = null;

    target.itemLayout = null;
    target.time = null;
    target.name = null;
    target.localName = null;
    target.mic = null;
    target.editDD1380 = null;
    target.trends = null;
    target.pdfs = null;
    target.print = null;
    target.gallery = null;
    target.sendDocumentation = null;
  }
}
