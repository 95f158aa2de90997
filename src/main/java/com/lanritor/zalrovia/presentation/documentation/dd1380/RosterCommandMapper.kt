/*
 * Builds an UpdateInfoFromRosterCommand from the string at the picked index plus the view's
 * document id; an index outside strings throws.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import camera.batman.dd1380commandslibrary.command.UpdateInfoFromRosterCommand

import io.reactivex.functions.Function

internal class RosterCommandMapper(
        private val view: DD1380InfoView,
        private val strings: List<String>)
    : Function<Int, UpdateInfoFromRosterCommand> {

    override fun apply(t: Int): UpdateInfoFromRosterCommand =
            UpdateInfoFromRosterCommand(strings[t], view.docId)
}
