/*
 * Writes the command's user to the data store on subscription, then signals success. If update
 * throws, subscribers receive an error instead.
 */
package com.lanritor.zalrovia.domain.interactor.command

import com.lanritor.zalrovia.domain.datastore.UserDataStore
import io.reactivex.Single

class UpdateUserCommandHandler(private val datastore: UserDataStore) : CommandHandler<UpdateUserCommand> {

    override fun execute(command: UpdateUserCommand): Single<Unit> {
        return Single.create {
            datastore.update(command.user)
            it.onSuccess(Unit)
        }
    }
}
