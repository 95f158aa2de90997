/*
 * Carries a single DD1380 event for the event data store to update.
 */
package com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380

import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Event

class UpdateDD1380EventCommand(val event: DD1380Event)
