/*
 * Maps military service names to enum constants and back.
 */
package zalrovia.batman.dd1380library.dd1380.valueobject;

public enum DocumentService {
    UNKNOWN(""),
    AIR_FORCE("Air Force"),
    ARMY("Army"),
    NAVY("Navy"),
    MARINES("Marines"),
    CIV("Civ");

    private final String type;

    DocumentService(String s) {
        type = s;
    }

    /**
     * Matches each branch's label exactly and case-sensitively. No branch tests UNKNOWN's own
     * label, so that label and any unmatched text reach the UNKNOWN fallback. Passing null throws
     * NullPointerException.
     */
    public static DocumentService fromString(String s) {
        if (s.equals(AIR_FORCE.type)) {
            return AIR_FORCE;
        } else if (s.equals(ARMY.type)) {
            return ARMY;
        } else if (s.equals(NAVY.type)) {
            return NAVY;
        } else if (s.equals(MARINES.type)) {
            return MARINES;
        } else if (s.equals(CIV.type)) {
            return CIV;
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
