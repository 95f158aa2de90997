/*
 * Pairs a DD1380Treatment with the owner id that AddTreatmentCommandHandler passes along when
 * storing it.
 */
package com.lanritor.zalrovia.domain.interactor.command.treatments

import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Treatment

class AddTreatmentCommand(val treatment: DD1380Treatment, val ownerId: String)
