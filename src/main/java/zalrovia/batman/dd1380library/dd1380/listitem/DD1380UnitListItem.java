/*
 * Holds one dosage unit label with an id, plus a shared default list of six labels.
 */
package zalrovia.batman.dd1380library.dd1380.listitem;

import java.util.ArrayList;
import java.util.List;

public class DD1380UnitListItem {


    /**
     * Created once at class load. All callers share this same mutable list and can change it, and
     * every default uses an empty id.
     */
    public static final List<DD1380UnitListItem> defaultItems = new ArrayList<DD1380UnitListItem>() {{
        add(new DD1380UnitListItem("", "mg"));
        add(new DD1380UnitListItem("", "mcg"));
        add(new DD1380UnitListItem("", "mL"));
        add(new DD1380UnitListItem("", "gm"));
        add(new DD1380UnitListItem("", "units"));
        add(new DD1380UnitListItem("", "cc"));

    }};

    public String getId() {
        return id;
    }

    public String getUnit() {
        return unit;
    }

    private String id;
    private String unit;

    public DD1380UnitListItem(String id, String unit) {
        this.id = id;
        this.unit = unit;
    }
}
