/*
 * Binds fifteen views of a PatientHandOffView, found under a given root view, into the target's
 * fields: the QR image with its progress bar and fallback text, the injury, treatment and vital
 * texts, the stability toggles, the drawing and body image, and the action buttons. unbind nulls
 * those same fifteen fields and drops the target, so a second unbind throws.
 */
package com.lanritor.zalrovia.presentation.tracking.handoff;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import zalrovia.batman.exportlibrary.share.DrawView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritor.zalrovia.R;

public class PatientHandOffView_ViewBinding implements Unbinder {
  /**
   * Non-null only from construction until the first unbind.
   */
  private PatientHandOffView target;

  /**
   * Must run on the UI thread. Lookups happen in field order, so a lookup that throws leaves the
   * earlier fields set and the later ones unassigned.
   */
  @UiThread
  public PatientHandOffView_ViewBinding(PatientHandOffView target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another type throws, naming the field.
    // Ids come from both com.lanritor.zalrovia.R and com.lanritor.zalrovia.R, so each layout id must
    // exist in the R class used for it.
    target.qrCodeImage = Utils.findRequiredViewAsType(source, R.id.qr_code_image, "field 'qrCodeImage'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, com.lanritor.zalrovia.R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.noQrCodeTextView = Utils.findRequiredViewAsType(source, R.id.no_qr_code, "field 'noQrCodeTextView'", TextView.class);
    target.injuryTextView = Utils.findRequiredViewAsType(source, com.lanritor.zalrovia.R.id.injury_text_view, "field 'injuryTextView'", TextView.class);
    target.treatmentTextView = Utils.findRequiredViewAsType(source, com.lanritor.zalrovia.R.id.treatment_text_view, "field 'treatmentTextView'", TextView.class);
    target.vitalTextView = Utils.findRequiredViewAsType(source, com.lanritor.zalrovia.R.id.vital_text_view, "field 'vitalTextView'", TextView.class);
    // Both stability toggles must be ToggleButtons in the layout, or the typed lookup throws.
    target.stableButton = Utils.findRequiredViewAsType(source, com.lanritor.zalrovia.R.id.stable_button, "field 'stableButton'", ToggleButton.class);
    target.unstableButton = Utils.findRequiredViewAsType(source, com.lanritor.zalrovia.R.id.unstable_button, "field 'unstableButton'", ToggleButton.class);
    // draw_view must inflate as the export library's DrawView, not a plain View, for the typed
    // lookup to succeed.
    target.drawView = Utils.findRequiredViewAsType(source, com.lanritor.zalrovia.R.id.draw_view, "field 'drawView'", DrawView.class);
    target.bodyImage = Utils.findRequiredViewAsType(source, R.id.bodyImage, "field 'bodyImage'", ImageView.class);
    target.toggleButton = Utils.findRequiredViewAsType(source, com.lanritor.zalrovia.R.id.toggleButton, "field 'toggleButton'", ImageButton.class);
    target.shareButton = Utils.findRequiredViewAsType(source, com.lanritor.zalrovia.R.id.shareButton, "field 'shareButton'", ImageButton.class);
    target.printButton = Utils.findRequiredViewAsType(source, com.lanritor.zalrovia.R.id.print_button, "field 'printButton'", ImageButton.class);
    target.archiveButton = Utils.findRequiredViewAsType(source, com.lanritor.zalrovia.R.id.archive_button, "field 'archiveButton'", ImageButton.class);
    target.writeNfcButton = Utils.findRequiredViewAsType(source, com.lanritor.zalrovia.R.id.write_nfc_button, "field 'writeNfcButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientHandOffView target = this.target;
    // Copying to a local lets the fields be cleared after this.target is nulled, and the null
    // check makes a repeated unbind fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field set in the constructor so the target no longer holds the inflated views.
    target.qrCodeImage = null;
    target.progressBar = null;
    target.noQrCodeTextView = null;
    target.injuryTextView = null;
    target.treatmentTextView = null;
    target.vitalTextView = null;
    target.stableButton = null;
    target.unstableButton = null;
    target.drawView = null;
    target.bodyImage = null;
    target.toggleButton = null;
    target.shareButton = null;
    target.printButton = null;
    target.archiveButton = null;
    target.writeNfcButton = null;
  }
}
