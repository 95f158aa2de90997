/*
 * Carries one AhltaT value for the document repository to store.
 */
package com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380

import zalrovia.batman.dd1380library.dd1380.AhltaT

class UpdateAhltaTCommand(val ahltaT: AhltaT)
