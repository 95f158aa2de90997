/*
 * Wraps an edited DD1380Treatment for UpdateTreatmentCommandHandler to save.
 */
package com.lanritor.zalrovia.domain.interactor.command.treatments

import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Treatment

class UpdateTreatmentCommand(val treatment: DD1380Treatment)
