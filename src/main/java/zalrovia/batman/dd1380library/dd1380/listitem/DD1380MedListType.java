/*
 * String constants naming medication categories, with ALL collecting the five in declaration
 * order.
 */
package zalrovia.batman.dd1380library.dd1380.listitem;

public class DD1380MedListType {

    public static final String FLUIDS = "fluids";
    public static final String BLOOD_PRODUCT = "blood_product";
    public static final String ANALGESIC = "analgesic";
    public static final String ANTIBIOTIC = "antibiotic";
    public static final String OTHER = "other";

    /**
     * The array reference is final, but any caller can still reassign its slots.
     */
    public static final String[] ALL = new String[]{FLUIDS, BLOOD_PRODUCT, ANALGESIC, ANTIBIOTIC, OTHER};

}
