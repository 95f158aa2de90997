/*
 * Finds the flow sheet's three buttons in the inflated view by id and assigns them to the
 * fragment's fields. findRequiredViewAsType fails if a view is missing or is not a Button. unbind
 * clears the fields again.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation.BurnSheet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritor.zalrovia.R;

public class MedCardBurnSheetFlowSheet_ViewBinding implements Unbinder {
  private MedCardBurnSheetFlowSheet target;

  /**
   * Searches only within source, so it must be given the root view of the flow sheet layout.
   */
  @UiThread
  public MedCardBurnSheetFlowSheet_ViewBinding(
      MedCardBurnSheetFlowSheet target, View source) {
    this.target = target;

    target.savePDF = Utils.findRequiredViewAsType(source, R.id.burn_sheet_save_to_pdf_button, "field 'savePDF'", Button.class);
    target.addRow = Utils.findRequiredViewAsType(source, R.id.burn_sheet_add_row_button, "field 'addRow'", Button.class);
    target.goToHeader = Utils.findRequiredViewAsType(source, R.id.burn_sheet_return_to_header_button, "field 'goToHeader'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedCardBurnSheetFlowSheet target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.savePDF = null;
    target.addRow = null;
    target.goToHeader = null;
  }
}
