/*
 * Describes one row of the attach sensor configuration list: an id, a title, a subtitle, and
 * whether the row is a patient header or a selectable sensor. All values are fixed at
 * construction, with no setters.
 */
package com.lanritor.zalrovia.presentation.tracking.tray.sensorconfiguration;

import zalrovia.batman.dd1380library.id.DomainId;

public class AttachSensorConfigurationItem {
    private DomainId id;
    private String title;
    private String subtitle;
    private boolean isHeader;

    public DomainId getId() {
        return this.id;
    }

    public String getTitle() {
        return this.title;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public boolean isHeader() {
        return this.isHeader;
    }

    public AttachSensorConfigurationItem(DomainId id, String title, String subtitle, boolean isHeader) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.isHeader = isHeader;
    }
}
