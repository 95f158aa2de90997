/*
 * Holds one medication choice as an id, a category string and a display name, plus a shared
 * default catalog of such choices. Categories are the string constants of DD1380MedListType, so
 * getType returns plain text rather than an enum.
 */
package zalrovia.batman.dd1380library.dd1380.listitem;

import java.util.ArrayList;
import java.util.List;

public class DD1380MedListItem {

    /**
     * Built once at class load through an anonymous ArrayList subclass. The reference is final but
     * the list itself stays mutable and is shared by every caller. Its fifteen entries are grouped
     * by category: four fluids, three blood products, six analgesics and two antibiotics, with
     * none under OTHER. All of them carry an empty id.
     */
    public static final List<DD1380MedListItem> defaultItems = new ArrayList<DD1380MedListItem>() {{
        // Defining defaults
        add(new DD1380MedListItem("", DD1380MedListType.FLUIDS, "3% Normal Saline"));
        add(new DD1380MedListItem("", DD1380MedListType.FLUIDS, "Lactated Ringer"));
        add(new DD1380MedListItem("", DD1380MedListType.FLUIDS, "0.9% Normal Saline"));
        add(new DD1380MedListItem("", DD1380MedListType.FLUIDS, "Hextend"));

        add(new DD1380MedListItem("", DD1380MedListType.BLOOD_PRODUCT, "Freeze Dried Plasma"));
        add(new DD1380MedListItem("", DD1380MedListType.BLOOD_PRODUCT, "Fresh Frozen Plasma"));
        add(new DD1380MedListItem("", DD1380MedListType.BLOOD_PRODUCT, "Whole Blood"));

        add(new DD1380MedListItem("", DD1380MedListType.ANALGESIC, "Tylenol"));
        add(new DD1380MedListItem("", DD1380MedListType.ANALGESIC, "Fentanyl"));
        add(new DD1380MedListItem("", DD1380MedListType.ANALGESIC, "Ketamine"));
        add(new DD1380MedListItem("", DD1380MedListType.ANALGESIC, "Toradol"));
        add(new DD1380MedListItem("", DD1380MedListType.ANALGESIC, "Mobic"));
        add(new DD1380MedListItem("", DD1380MedListType.ANALGESIC, "Versed"));

        add(new DD1380MedListItem("", DD1380MedListType.ANTIBIOTIC, "Ertapenem"));
        add(new DD1380MedListItem("", DD1380MedListType.ANTIBIOTIC, "Moxifloxacin"));

    }};

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    private String id;
    private String type;
    private String name;

    public DD1380MedListItem(String id, String type, String name) {
        this.id = id;
        this.type = type;
        this.name = name;
    }
}
