/*
 * Identifies the patient whose minimal snapshot is requested.
 */
package com.lanritor.zalrovia.domain.interactor.query

import zalrovia.batman.dd1380library.id.PatientId

class GetMinimalSnapshotQuery(val id: PatientId)
