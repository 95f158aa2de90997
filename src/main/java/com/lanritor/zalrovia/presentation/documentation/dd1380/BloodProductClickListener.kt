/*
 * Opens the med picker dialog in its blood_product mode on click and subscribes a
 * BloodProductMedPickedConsumer, which logs each picked treatment and adds it to the blood product
 * table.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import android.content.Context
import android.view.View


internal class BloodProductClickListener(val fluidsView: DD1380FluidsView, val rootView: View) :
        View.OnClickListener {
    override fun onClick(view: View?) {
        fluidsView.medPickerDialog
                .show(
                        fluidsView,
                        "blood_product",
                        "",
                        fluidsView.activity as Context,
                        false
                )
                .subscribe(BloodProductMedPickedConsumer(this))
    }
}
