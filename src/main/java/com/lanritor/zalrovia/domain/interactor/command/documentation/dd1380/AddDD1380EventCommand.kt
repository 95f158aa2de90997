/*
 * Carries one DD1380Event to be stored by AddDD1380EventCommandHandler.
 */
package com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380

import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Event

class AddDD1380EventCommand(
        val event: DD1380Event)
