/*
 * Bundles a list of edit commands with the document id the handler passes alongside them.
 */
package com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380

import zalrovia.batman.dd1380library.id.DD1380DocumentId

import camera.batman.dd1380commandslibrary.command.DD1380EditCommand

class UpdateDD1380WithCommandsCommand(val commands: List<DD1380EditCommand>, val docId : DD1380DocumentId)
