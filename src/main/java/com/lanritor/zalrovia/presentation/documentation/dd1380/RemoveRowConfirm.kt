/*
 * Second step of removing a vital row: after the local removal emits Unit, it sends a new
 * RemoveVitalsCommand built from the row's vitalNum and the view's docId.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import camera.batman.dd1380commandslibrary.command.RemoveVitalsCommand

import io.reactivex.Single
import io.reactivex.functions.Function

import kotlin.Unit

class RemoveRowConfirm(private val handler: RemoveRowMapper, private val row: DD1380VitalsRowModel) : Function<Unit, Single<Unit>> {
    override fun apply(it: Unit): Single<Unit> = handler.view.sendDD1380CommandHandler
            .execute(RemoveVitalsCommand(row.row.vitalNum, handler.view.docId))
}
