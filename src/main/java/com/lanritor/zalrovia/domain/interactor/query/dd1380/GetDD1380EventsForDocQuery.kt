/*
 * Carries the document id whose DD1380 events should be listed.
 */
package com.lanritor.zalrovia.domain.interactor.query.dd1380

class GetDD1380EventsForDocQuery(val docId: String)
