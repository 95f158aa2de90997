/*
 * Positive-button handler; on click it passes the index captured at dialog creation to
 * owner.removeTqFromIndex.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import android.content.DialogInterface

class RemoveTqConfirmListener(private val owner: DD1380MechanismOfInjuryView, private val index: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        owner.removeTqFromIndex(index)
    }

}
