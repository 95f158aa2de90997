/*
 * Maps evacuation priority labels such as Urgent or Routine to enum constants and back.
 */
package zalrovia.batman.dd1380library.dd1380.valueobject;

public enum Evac {
    UNKNOWN("Unknown"),
    URGENT("Urgent"),
    PRIORITY("Priority"),
    ROUTINE("Routine"),
    EXPECTANT("Expectant");

    private final String type;

    Evac(String s) {
        type = s;
    }

    /**
     * Matches labels exactly and case-sensitively, so "urgent" returns UNKNOWN rather than URGENT.
     * Any other unrecognized text also returns UNKNOWN, and null throws NullPointerException.
     */
    public static Evac fromString(String s) {
        if (s.equals(UNKNOWN.type)) {
            return UNKNOWN;
        } else if (s.equals(URGENT.type)) {
            return URGENT;
        } else if (s.equals(PRIORITY.type)) {
            return PRIORITY;
        } else if (s.equals(ROUTINE.type)) {
            return ROUTINE;
        } else if (s.equals(EXPECTANT.type)) {
            return EXPECTANT;
        }
        return UNKNOWN;
    }

    /**
     * Get type as string
     *
     * @return type as a string
     */
    public String getType() {
        return type;
    }
}
