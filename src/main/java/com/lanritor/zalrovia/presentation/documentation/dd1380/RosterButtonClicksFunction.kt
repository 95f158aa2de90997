/*
 * Handles a roster button click by showing a picker of roster names, applying the picked entry to
 * the view, and then turning the picked index into an UpdateInfoFromRosterCommand.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import android.util.Pair

import zalrovia.batman.dd1380library.dd1380.DD1380Info

import camera.batman.dd1380commandslibrary.command.UpdateInfoFromRosterCommand

import com.lanritor.zalrovia.presentation.dialogs.showDD1380InfoSelectRoster

import io.reactivex.Observable
import io.reactivex.functions.Function

internal class RosterButtonClicksFunction(private val view: DD1380InfoView)
    : Function<Any, Observable<UpdateInfoFromRosterCommand>> {

    override fun apply(t: Any): Observable<UpdateInfoFromRosterCommand> {
        val roster = view.zalroviaIO.teamRoster
        val rosterStrings = view.zalroviaIO.teamRosterStrings
        // The picked index is used for both roster and rosterStrings, so the two lists must share
        // the same order.
        val options = roster.map { it.first.name }

        return showDD1380InfoSelectRoster(view.activity!!, ArrayList(options))
                .doOnSuccess(RosterSelectedConsumer(view, roster))
                .toObservable()
                // Cancelling the picker emits an error; it ends this click without a command.
                .onErrorResumeNext(Observable.empty<Int>())
                .map(RosterCommandMapper(view, rosterStrings))
    }
}
