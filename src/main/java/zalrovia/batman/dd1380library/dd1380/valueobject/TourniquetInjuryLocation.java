/*
 * Maps lower-case limb codes such as right_arm to tourniquet locations and back.
 */
package zalrovia.batman.dd1380library.dd1380.valueobject;

public enum  TourniquetInjuryLocation {
    RIGHT_ARM("right_arm"),
    LEFT_ARM("left_arm"),
    RIGHT_LEG("right_leg"),
    LEFT_LEG("left_leg"),
    UNKNOWN("unknown");

    private final String location;

    TourniquetInjuryLocation(String s) {
        location = s;
    }

    /**
     * Checks UNKNOWN first even though it is declared last. Matching is exact and case-sensitive,
     * so "RIGHT_ARM" returns UNKNOWN, and null throws NullPointerException.
     */
    public static TourniquetInjuryLocation fromString(String s) {
        if (s.equals(UNKNOWN.location)) {
            return UNKNOWN;
        } else if (s.equals(RIGHT_ARM.location)) {
            return RIGHT_ARM;
        } else if (s.equals(LEFT_ARM.location)) {
            return LEFT_ARM;
        } else if (s.equals(RIGHT_LEG.location)) {
            return RIGHT_LEG;
        } else if (s.equals(LEFT_LEG.location)) {
            return LEFT_LEG;
        }
        return UNKNOWN;
    }

    /**
     * Get location as string
     *
     * @return location as a string
     */
    public String getLocation() {
        return location;
    }
}
