/*
 * Takes an index into the canvas's point lists and asks the user to confirm removing that TQ; Yes
 * goes to RemoveTqConfirmListener, No to RemoveTqCancelListener.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import android.app.AlertDialog

import zalrovia.batman.exportlibrary.share.DrawView

import com.lanritor.zalrovia.R

import io.reactivex.functions.Consumer

class RemoveTqConsumer(private val owner: DD1380MechanismOfInjuryView) : Consumer<Int> {
    override fun accept(it: Int) {
        // Nothing happens when the canvas has no labels or the index is -1.
        if (owner.view!!.findViewById<DrawView>(R.id.drawCanvas).labelList.isNotEmpty() && it != -1) {
            // The message text comes from the last point of the chosen list, so that list must be
            // non-empty and the index within pointListList.
            val tqText = owner.getTqLocation(owner.view!!.findViewById<DrawView>(R.id.drawCanvas).pointListList[it].last())
            val builder = AlertDialog.Builder(owner.activity)
            builder.setMessage("Are you sure you want to remove $tqText TQ?")
            builder.setTitle("Confirm Remove TQ")
            builder.setPositiveButton("Yes", RemoveTqConfirmListener(owner, it))
            builder.setNegativeButton("No", RemoveTqCancelListener)
            builder.create().show()
        }
    }

}
