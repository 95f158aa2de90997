/*
 * Inverse of ShowButtonsClickListener: on click, hides the moi_buttons frame with GONE and shows
 * the drawer, both found in the stored root view.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.lanritor.zalrovia.R

class ShowDrawerClickListener(private val view: View) : View.OnClickListener {
    override fun onClick(v: View?) {
        view.findViewById<FrameLayout>(R.id.moi_buttons).visibility = View.GONE
        view.findViewById<LinearLayout>(R.id.drawer).visibility = View.VISIBLE
    }

}
