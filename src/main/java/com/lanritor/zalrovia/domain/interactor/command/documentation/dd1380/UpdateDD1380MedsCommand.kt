/*
 * Carries one DD1380 medication entry for the document repository to store.
 */
package com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380

import zalrovia.batman.dd1380library.dd1380.DD1380Med

class UpdateDD1380MedsCommand(val med: DD1380Med)
