/*
 * On click, shows the moi_buttons frame and hides the drawer with GONE; lookups use the stored
 * root view, not the clicked one.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.lanritor.zalrovia.R

class ShowButtonsClickListener(private val view: View) : View.OnClickListener {
    override fun onClick(v: View?) {
        view.findViewById<FrameLayout>(R.id.moi_buttons).visibility = View.VISIBLE
        view.findViewById<LinearLayout>(R.id.drawer).visibility = View.GONE
    }

}
