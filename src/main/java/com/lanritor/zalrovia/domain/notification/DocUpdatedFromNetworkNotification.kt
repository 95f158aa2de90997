/*
 * Notification subtype holding one DD1380DocumentId, which is set at construction and is read-only
 * after that.
 */
package com.lanritor.zalrovia.domain.notification

import zalrovia.batman.dd1380library.id.DD1380DocumentId

class DocUpdatedFromNetworkNotification(val docId: DD1380DocumentId): Notification()
