/*
 * Holds three scores, each defaulting to zero.
 */
package com.lanritor.zalrovia.domain.valueobject

class Glasgow(val eyeScore: Int = 0, val verbalScore: Int = 0, val motorScore: Int = 0) {

    /**
     * Scores 4, 5 and 6 print "G15"; the defaults print "G0".
     */
    override fun toString() = "G${eyeScore + verbalScore + motorScore}"

}
