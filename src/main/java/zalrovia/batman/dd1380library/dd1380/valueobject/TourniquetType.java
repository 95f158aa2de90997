/*
 * String names of tourniquet kinds, with allValues listing the selectable ones.
 */
package zalrovia.batman.dd1380library.dd1380.valueobject;

import java.util.ArrayList;

public class TourniquetType {
    public static final String UNKNOWN = "Unknown";
    public static final String CAT = "CAT";
    public static final String SWAT_T = "SWAT-T";
    public static final String SOFT_T_WIDE = "Soft T-Wide";
    public static final String METT = "METT";
    public static final String REBOA = "REBOA";

    /**
     * Leaves out UNKNOWN and puts SOFT_T_WIDE before SWAT_T, unlike the declaration order. The
     * list is shared and mutable.
     */
    public static final ArrayList<String> allValues = new ArrayList<String>(){
        {
            add(CAT);
            add(SOFT_T_WIDE);
            add(SWAT_T);
            add(METT);
            add(REBOA);
        }
    };
}
