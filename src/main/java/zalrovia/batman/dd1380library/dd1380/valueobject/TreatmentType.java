/*
 * Maps lower-case treatment category codes to enum constants and back. Every code except unknown
 * equals a DD1380MedListType constant.
 */
package zalrovia.batman.dd1380library.dd1380.valueobject;

public enum TreatmentType {
    UNKNOWN("unknown"),
    BLOOD_PRODUCT("blood_product"),
    FLUIDS("fluids"),
    ANTIBIOTIC("antibiotic"),
    ANALGESIC("analgesic"),
    OTHER("other");

    private final String type;

    TreatmentType(String s) {
        type = s;
    }

    /**
     * Compares exactly and case-sensitively in declaration order. A DD1380MedListType string such
     * as "analgesic" maps to ANALGESIC, while "ANALGESIC" or any unmatched text gives UNKNOWN.
     * Passing null throws NullPointerException.
     */
    public static TreatmentType fromString(String s) {
        if (s.equals(UNKNOWN.type)) {
            return UNKNOWN;
        } else if (s.equals(BLOOD_PRODUCT.type)) {
            return BLOOD_PRODUCT;
        } else if (s.equals(FLUIDS.type)) {
            return FLUIDS;
        } else if (s.equals(ANTIBIOTIC.type)) {
            return ANTIBIOTIC;
        } else if (s.equals(ANALGESIC.type)) {
            return ANALGESIC;
        } else if (s.equals(OTHER.type)) {
            return OTHER;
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
