/*
 * Attaches a long-click listener to a menu item view once that view exists. On each layout change
 * it searches the root view for itemId. Until the item is found it keeps retrying. On the first
 * hit it sets the listener and unregisters itself, so later layouts skip the search.
 */
package com.lanritor.zalrovia.presentation.zalrovia

import android.view.View

class MenuLongClickLayoutListener(val itemId: Int,
                                  private val onLongClickListener: View.OnLongClickListener) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        val menuitem = v.rootView.findViewById<View>(itemId)
        menuitem?.let {
            it.setOnLongClickListener(onLongClickListener)
            v.removeOnLayoutChangeListener(this)
        }
    }
}
