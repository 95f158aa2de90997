/*
 * Carries a treatments value as the payload of an update command.
 */
package com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380

import zalrovia.batman.dd1380library.dd1380.DD1380Treatments

class UpdateDD1380TreatmentsCommand(val treatments: DD1380Treatments)
