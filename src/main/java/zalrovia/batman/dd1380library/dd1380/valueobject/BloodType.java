/*
 * Maps blood group labels such as O+ or AB- to enum constants and back.
 */
package zalrovia.batman.dd1380library.dd1380.valueobject;

public enum BloodType {
    UNKNOWN("Unknown"),
    O_POSITIVE("O+"),
    A_POSITIVE("A+"),
    B_POSITIVE("B+"),
    AB_POSITIVE("AB+"),
    O_NEGATIVE("O-"),
    A_NEGATIVE("A-"),
    B_NEGATIVE("B-"),
    AB_NEGATIVE("AB-");

    /**
     * The label that fromString compares against and getType returns.
     */
    private final String type;

    BloodType(String s) {
        type = s;
    }

    /**
     * Compares s against each label in turn with case-sensitive equals and returns the first
     * match. Anything else, such as "o+" or " A+", falls back to UNKNOWN. Passing null throws
     * NullPointerException on the first comparison.
     */
    public static BloodType fromString(String s) {
        if (s.equals(UNKNOWN.type)) {
            return UNKNOWN;
        } else if (s.equals(O_POSITIVE.type)) {
            return O_POSITIVE;
        } else if (s.equals(A_POSITIVE.type)) {
            return A_POSITIVE;
        } else if (s.equals(B_POSITIVE.type)) {
            return B_POSITIVE;
        } else if (s.equals(AB_POSITIVE.type)) {
            return AB_POSITIVE;
        } else if (s.equals(O_NEGATIVE.type)) {
            return O_NEGATIVE;
        } else if (s.equals(A_NEGATIVE.type)) {
            return A_NEGATIVE;
        } else if (s.equals(B_NEGATIVE.type)) {
            return B_NEGATIVE;
        } else if (s.equals(AB_NEGATIVE.type)) {
            return AB_NEGATIVE;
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
