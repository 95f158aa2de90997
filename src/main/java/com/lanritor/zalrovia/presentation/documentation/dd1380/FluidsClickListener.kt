/*
 * Opens the med picker dialog in its fluids mode on click and subscribes a
 * FluidsMedPickedConsumer, which logs each picked treatment and adds it to the fluids table.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import android.content.Context
import android.view.View


internal class FluidsClickListener(val fluidsView: DD1380FluidsView, val rootView: View) :
        View.OnClickListener {
    override fun onClick(view: View?) {
        fluidsView
                .medPickerDialog
                .show(
                        fluidsView,
                        "fluids",
                        "",
                        fluidsView.activity as Context,
                        false
                )
                .subscribe(FluidsMedPickedConsumer(this))
    }
}
