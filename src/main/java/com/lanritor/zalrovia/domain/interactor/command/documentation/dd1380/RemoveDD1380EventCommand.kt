/*
 * Carries the string id of an event to remove.
 */
package com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380

class RemoveDD1380EventCommand(
        val id: String)
