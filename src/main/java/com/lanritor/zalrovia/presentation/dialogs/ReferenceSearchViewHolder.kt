/*
 * Holds one row of the search list: its standard text1 label and the whole row view.
 */
package com.lanritor.zalrovia.presentation.dialogs

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

class ReferenceSearchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val textView: TextView = itemView.findViewById(android.R.id.text1) as TextView
    val mainView: View = itemView

}
