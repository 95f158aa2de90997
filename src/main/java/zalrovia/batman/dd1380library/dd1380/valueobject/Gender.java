/*
 * Maps the labels Unknown, Male and Female to enum constants and back.
 */
package zalrovia.batman.dd1380library.dd1380.valueobject;

public enum Gender {
    UNKNOWN("Unknown"),
    MALE("Male"),
    FEMALE("Female");

    private final String type;

    Gender(String s) {
        type = s;
    }

    /**
     * Uses an exact, case-sensitive match, so "male" returns UNKNOWN. Passing null throws
     * NullPointerException.
     */
    public static Gender fromString(String s) {
        if (s.equals(UNKNOWN.type)) {
            return UNKNOWN;
        } else if (s.equals(MALE.type)) {
            return MALE;
        } else if (s.equals(FEMALE.type)) {
            return FEMALE;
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
