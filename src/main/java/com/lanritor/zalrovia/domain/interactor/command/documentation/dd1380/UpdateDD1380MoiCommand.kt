/*
 * Wraps one DD1380 mechanism-of-injury value as an update command.
 */
package com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380

import zalrovia.batman.dd1380library.dd1380.DD1380MechanismOfInjury

class UpdateDD1380MoiCommand(val moi: DD1380MechanismOfInjury)
