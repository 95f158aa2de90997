/*
 * Holds one record's name, roster number, social security, blood type, documentation time,
 * service, unit, evacuation, gender, three allergy selections and a free-text other allergy. Every
 * property has a default (empty string, a fresh value object, or UNKNOWN), so a blank instance
 * needs no arguments.
 */
package zalrovia.batman.dd1380library.dd1380

import zalrovia.batman.dd1380library.dd1380.valueobject.AllergySelection
import zalrovia.batman.dd1380library.dd1380.valueobject.BattleRosterNumber
import zalrovia.batman.dd1380library.dd1380.valueobject.BloodType
import zalrovia.batman.dd1380library.dd1380.valueobject.DocumentService
import zalrovia.batman.dd1380library.dd1380.valueobject.Evac
import zalrovia.batman.dd1380library.dd1380.valueobject.Gender
import zalrovia.batman.dd1380library.dd1380.valueobject.InfoDocumentationTime
import zalrovia.batman.dd1380library.dd1380.valueobject.SocialSecurity

data class DD1380Info @JvmOverloads constructor(
        var name: String = "",
        var battleRosterNumber: BattleRosterNumber = BattleRosterNumber(),
        var ss: SocialSecurity = SocialSecurity(),
        var bloodType: BloodType = BloodType.UNKNOWN,
        var timeInfo: InfoDocumentationTime = InfoDocumentationTime(),
        var service: DocumentService = DocumentService.UNKNOWN,
        var unit: String = "",
        var otherAllergy: String = "",
        var evac: Evac = Evac.UNKNOWN,
        var gender: Gender = Gender.UNKNOWN,
        var allergyOne: AllergySelection = AllergySelection(),
        var allergyTwo: AllergySelection = AllergySelection(),
        var allergyThree: AllergySelection = AllergySelection()
)
