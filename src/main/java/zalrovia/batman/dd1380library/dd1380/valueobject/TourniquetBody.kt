/*
 * Holds one tourniquet record per limb and builds updated copies when a tourniquet is added or
 * removed on a limb. Each inc or dec call leaves the receiver unchanged and returns a copy where
 * only that limb's record is replaced by a new one stamped with the current time, so callers must
 * keep the returned value. Each default record is tagged with its own limb location.
 */
package zalrovia.batman.dd1380library.dd1380.valueobject

import java.util.Date

data class TourniquetBody @JvmOverloads constructor(var tqRightArm : DD1380TourniquetInjury = DD1380TourniquetInjury(location = TourniquetInjuryLocation.RIGHT_ARM),
                          var tqLeftArm : DD1380TourniquetInjury = DD1380TourniquetInjury(location = TourniquetInjuryLocation.LEFT_ARM),
                          var tqRightLeg : DD1380TourniquetInjury = DD1380TourniquetInjury(location = TourniquetInjuryLocation.RIGHT_LEG),
                          var tqLeftLeg : DD1380TourniquetInjury = DD1380TourniquetInjury(location = TourniquetInjuryLocation.LEFT_LEG))
{

    /**
     * Adds one to the right arm's count and sets the leading flag true; for example, a count of 2
     * becomes 3, and the other three limbs carry over as they were.
     */
    fun incRightArm(): TourniquetBody {
        return this.copy(tqRightArm = DD1380TourniquetInjury(true, Date(), TourniquetInjuryLocation.RIGHT_ARM, count = tqRightArm.count+1))
    }

    fun incLeftArm(): TourniquetBody {
        return this.copy(tqLeftArm = DD1380TourniquetInjury(true, Date(), TourniquetInjuryLocation.LEFT_ARM, count = tqLeftArm.count+1))
    }

    fun incRightLeg(): TourniquetBody {
        return this.copy(tqRightLeg = DD1380TourniquetInjury(true, Date(), TourniquetInjuryLocation.RIGHT_LEG, count = tqRightLeg.count+1))
    }

    fun incLeftLeg(): TourniquetBody {
        return this.copy(tqLeftLeg = DD1380TourniquetInjury(true, Date(), TourniquetInjuryLocation.LEFT_LEG, count = tqLeftLeg.count+1))
    }

    fun decRightArm(): TourniquetBody {
        // Removes one but never goes below zero, and the flag stays true only while tourniquets
        // remain; for example, count 2 becomes 1 with the flag true, count 1 becomes 0 with it
        // false, and count 0 stays 0 but still gets a fresh timestamp.
        return this.copy(tqRightArm = DD1380TourniquetInjury(tqRightArm.count > 1, Date(), TourniquetInjuryLocation.RIGHT_ARM, count = if (tqRightArm.count > 1) {
            tqRightArm.count - 1
        } else 0))
    }

    fun decLeftArm(): TourniquetBody {
        return this.copy(tqLeftArm = DD1380TourniquetInjury(tqLeftArm.count > 1, Date(), TourniquetInjuryLocation.LEFT_ARM, count = if (tqLeftArm.count > 1) {
            tqLeftArm.count - 1
        } else 0))
    }

    fun decRightLeg(): TourniquetBody {
        return this.copy(tqRightLeg = DD1380TourniquetInjury(tqRightLeg.count > 1, Date(), TourniquetInjuryLocation.RIGHT_LEG, count = if (tqRightLeg.count > 1) {
            tqRightLeg.count - 1
        } else 0))
    }

    fun decLeftLeg(): TourniquetBody {
        return this.copy(tqLeftLeg = DD1380TourniquetInjury(tqLeftLeg.count > 1, Date(), TourniquetInjuryLocation.LEFT_LEG, count = if (tqLeftLeg.count > 1) {
            tqLeftLeg.count - 1
        } else 0))
    }

}
