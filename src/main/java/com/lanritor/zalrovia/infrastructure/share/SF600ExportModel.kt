/*
 * Bundles a patient's ID, name and event list in read-only properties.
 */
package com.lanritor.zalrovia.infrastructure.share

import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Event

class SF600ExportModel(val patientId: String, val patientName: String, val eventList: List<DD1380Event>)
