/*
 * Applies a picked roster entry to the view: it carries the current time and evac data onto the
 * entry, makes the entry the view's info, and refreshes the fields.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import android.util.Pair

import zalrovia.batman.dd1380library.dd1380.AhltaT
import zalrovia.batman.dd1380library.dd1380.DD1380Info

import io.reactivex.functions.Consumer

internal class RosterSelectedConsumer(
        private val view: DD1380InfoView,
        private val roster: List<Pair<DD1380Info, AhltaT>>) : Consumer<Int> {

    override fun accept(t: Int) {
        // The roster's own entry object is modified, not a copy of it.
        val newInfo = roster[t].first
        newInfo.timeInfo = view.info.timeInfo
        newInfo.evac = view.info.evac
        view.info = newInfo
        view.ahltaT = roster[t].second
        view.setFields(newInfo)
    }
}
