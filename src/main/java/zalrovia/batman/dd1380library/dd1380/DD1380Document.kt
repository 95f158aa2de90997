/*
 * Gathers one patient's record sections under a document ID and patient ID, and creates a fresh
 * empty section for each one not supplied.
 */
package zalrovia.batman.dd1380library.dd1380

import zalrovia.batman.dd1380library.id.DD1380DocumentId
import zalrovia.batman.dd1380library.id.PatientId

/**
 * Java callers can pass just the two IDs or any leading run of sections. As a data class, equality
 * and copy() cover every field.
 */
data class DD1380Document @JvmOverloads constructor(var id: DD1380DocumentId,
                     var patientId: PatientId,
                     var info: DD1380Info = DD1380Info(),
                     var moi: DD1380MechanismOfInjury = DD1380MechanismOfInjury(),
                     var signsAndSymptoms: DD1380SignsAndSymptoms = DD1380SignsAndSymptoms(),
                     var treatments : DD1380Treatments = DD1380Treatments(),
                     var med: DD1380Med = DD1380Med(),
                     var events: DD1380Events = DD1380Events(),
                     var ahltaT:AhltaT = AhltaT())
