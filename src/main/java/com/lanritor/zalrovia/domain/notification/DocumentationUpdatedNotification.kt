package com.lanritor.zalrovia.domain.notification

/**
 * Tells open documentation views that a document was changed and its rows should be reread.
 */
class DocumentationUpdatedNotification : Notification()
