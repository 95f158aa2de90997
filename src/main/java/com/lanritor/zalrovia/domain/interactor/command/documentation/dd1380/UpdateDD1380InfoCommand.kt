/*
 * Carries the DD1380 info section for the document repository to store.
 */
package com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380

import zalrovia.batman.dd1380library.dd1380.DD1380Info

class UpdateDD1380InfoCommand(val info: DD1380Info)
