/*
 * Wipes the drawing canvas and invalidates it so the view redraws empty. The confirmed value is
 * ignored, so dropping unconfirmed results is left to whatever sits upstream.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import zalrovia.batman.exportlibrary.share.DrawView
import com.lanritor.zalrovia.R
import io.reactivex.functions.Consumer

internal class ClearDrawingsConsumer(private val fragment: DD1380MechanismOfInjuryView) : Consumer<Boolean> {

    @Throws(Exception::class)
    override fun accept(confirmed: Boolean?) {
        fragment.view!!.findViewById<DrawView>(R.id.drawCanvas)
                .clear()
        fragment.view!!.findViewById<DrawView>(R.id.drawCanvas)
                .invalidate()
    }
}
