/*
 * Carries a whole DD1380 document to be written to the repository.
 */
package com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380

import zalrovia.batman.dd1380library.dd1380.DD1380Document

class UpdateDD1380Command(val doc: DD1380Document)
