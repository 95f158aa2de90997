/*
 * Asks before clearing the drawing canvas. A click opens a Clear/Cancel dialog,
 * ClearConfirmationFilter drops results that are not confirmed, and ClearDrawingsConsumer handles
 * confirmed ones. The fragment must be attached to an activity.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import android.view.View
import com.lanritor.zalrovia.presentation.dialogs.showConfirmationDialog

internal class ClearDrawingsClickListener(private val fragment: DD1380MechanismOfInjuryView) : View.OnClickListener {
    override fun onClick(v: View?) {
        showConfirmationDialog(fragment.activity!!,
                "Clear Drawings",
                "Are you sure you want to clear the drawing?",
                "Clear",
                "Cancel")
                .filter(ClearConfirmationFilter)
                .subscribe(ClearDrawingsConsumer(fragment))
    }
}
