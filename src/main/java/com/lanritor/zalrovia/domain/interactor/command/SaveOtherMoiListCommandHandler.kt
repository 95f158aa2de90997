/*
 * Hands the command's list of other MOI strings to the store's setOtherMois only when the returned
 * Single is subscribed; a store exception errors it.
 */
package com.lanritor.zalrovia.domain.interactor.command

import com.lanritor.zalrovia.domain.datastore.db.OtherMoiDataStore

import io.reactivex.Single

import kotlin.Unit

class SaveOtherMoiListCommandHandler
constructor(
    private val otherMoiDataStore: OtherMoiDataStore
) : CommandHandler<SaveOtherMoiListCommand> {
    override fun execute(command: SaveOtherMoiListCommand): Single<Unit> {
        return Single.fromCallable {
            otherMoiDataStore.setOtherMois(command.otherMoiList)
        }
    }
}
