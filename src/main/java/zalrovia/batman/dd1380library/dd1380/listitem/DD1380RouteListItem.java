/*
 * Holds one administration route as an id and a short name, plus a shared default list of seven
 * routes.
 */
package zalrovia.batman.dd1380library.dd1380.listitem;

import java.util.ArrayList;
import java.util.List;

public class DD1380RouteListItem {
    /**
     * Built at class load through an anonymous ArrayList subclass. The list stays mutable and
     * shared, and every default entry has an empty id.
     */
    public static final List<DD1380RouteListItem> defaultItems = new ArrayList<DD1380RouteListItem>() {{
        add(new DD1380RouteListItem("", "IV"));
        add(new DD1380RouteListItem("", "IO"));
        add(new DD1380RouteListItem("", "IM"));
        add(new DD1380RouteListItem("", "PO"));
        add(new DD1380RouteListItem("", "PR"));
        add(new DD1380RouteListItem("", "SL"));
        add(new DD1380RouteListItem("", "SQ"));

    }};

    public String getId() {
        return id;
    }

    private String id;
    private String name;

    public String getName() {
        return name;
    }

    public DD1380RouteListItem(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
