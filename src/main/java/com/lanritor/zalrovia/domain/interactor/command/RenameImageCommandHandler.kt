/*
 * Renames one of a patient's stored images when the returned Single is subscribed. The patient's
 * unique key and the old and new names go to the image list store, and an exception from the store
 * errors the Single.
 */
package com.lanritor.zalrovia.domain.interactor.command

import com.lanritor.zalrovia.domain.datastore.db.documentation.ImageListDBDataStore

import io.reactivex.Single

import kotlin.Unit

class RenameImageCommandHandler constructor(
    private val imageListDBDataStore: ImageListDBDataStore
) : CommandHandler<RenameImageCommand> {
    override fun execute(command: RenameImageCommand): Single<Unit> {
        return Single.fromCallable {
            imageListDBDataStore.renameImageByPatientAndName(
                command.patientId.unique,
                command.oldName,
                command.newName
            )
        }
    }
}
