/*
 * Carries a signs-and-symptoms value as the payload of an update command.
 */
package com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380

import zalrovia.batman.dd1380library.dd1380.DD1380SignsAndSymptoms

class UpdateDD1380SignsCommand(val signs: DD1380SignsAndSymptoms)
