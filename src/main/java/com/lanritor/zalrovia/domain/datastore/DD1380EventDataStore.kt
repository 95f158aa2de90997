/*
 * Declares storage operations for DD1380 events: a per-document event list read synchronously,
 * plus single-event add, remove and update.
 */
package com.lanritor.zalrovia.domain.datastore

import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Event

interface DD1380EventDataStore {

    fun events(documentId: String): List<DD1380Event>
    fun addEvent(event: DD1380Event)
    fun removeEvent(eventId: String)
    fun updateEvent(event: DD1380Event)

}
