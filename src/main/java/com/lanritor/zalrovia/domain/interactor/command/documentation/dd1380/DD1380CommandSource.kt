/*
 * Records each edit command twice: in an in-memory list and in the command database store.
 */
package com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380

import camera.batman.dd1380commandslibrary.command.DD1380EditCommand

import com.lanritor.zalrovia.domain.datastore.db.CommandDBDataStore

class DD1380CommandSource(private val commandDataStore: CommandDBDataStore) {
    var commands: MutableList<DD1380EditCommand> = mutableListOf()
        private set

    fun addCommand(command: DD1380EditCommand) {
        // The list is updated before the store, so if commandDataStore.add throws, the command
        // stays in the list without being persisted.
        commands.add(command)
        commandDataStore.add(command)
    }
}
