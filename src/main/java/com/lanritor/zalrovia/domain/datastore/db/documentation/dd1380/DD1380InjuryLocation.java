/*
 * Holds limb name strings, each equal to the limb part of moi column names such as
 * tq_right_arm_injury_type.
 */
package com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380;

public class DD1380InjuryLocation {

        public static final String RIGHT_ARM = "right_arm";
        public static final String LEFT_ARM = "left_arm";
        public static final String RIGHT_LEG = "right_leg";
        public static final String LEFT_LEG = "left_leg";

}
