/*
 * Holds a three-part firmware version and packs it into one double, major + minor/100 +
 * build/10000, rounded to four places. Ordering, isGreaterThan and isLessThan compare that double,
 * while equality and hashing use the three integers.
 */
package com.taldera.sdk.firmware;

import java.math.BigDecimal;
import java.util.Comparator;

/**
 * Firmware Version data structure and can be used to compare two versions.
 */
public class GTFirmwareVersion implements Comparable<GTFirmwareVersion>,
        Comparator<GTFirmwareVersion> {

    private int majorRevision;
    private int minorRevision;
    private int buildRevision;
    private double firmwareVersion;

    public GTFirmwareVersion(int majorRevision, int minorRevision, int buildRevision) {
        this.majorRevision = majorRevision;
        this.minorRevision = minorRevision;
        this.buildRevision = buildRevision;

        // Dividing by 10000 always gives a terminating decimal, so this divide without a rounding
        // mode cannot throw; build 53 gives 0.0053.
        BigDecimal finalRevision = new BigDecimal(buildRevision).divide(new BigDecimal(10000));
        BigDecimal versionNumber = new BigDecimal(majorRevision + minorRevision / 100.00);
        // For 2, 5, 53: 2 + 0.05 + 0.0053 rounds at four places to 2.0553, and the rounding trims
        // the binary error carried in from the double sum.
        firmwareVersion = versionNumber
                .add(finalRevision).setScale(4, BigDecimal.ROUND_HALF_DOWN).doubleValue();
    }

    public int getMajorRevision() {
        return majorRevision;
    }

    public int getMinorRevision() {
        return minorRevision;
    }

    public int getBuildRevision() {
        return buildRevision;
    }

    public double getFirmwareVersion() {
        return firmwareVersion;
    }

    @Override
    public String toString() {
        // Pads minor and build to two digits, so (2, 5, 5) prints as 2.05.05.
        return String.format("%d.%02d.%02d", majorRevision, minorRevision, buildRevision);
    }

    public boolean equals(GTFirmwareVersion anotherVersion) {
        return majorRevision == anotherVersion.getMajorRevision()
                && minorRevision == anotherVersion.getMinorRevision()
                && buildRevision == anotherVersion.getBuildRevision();
    }

    @Override
    public boolean equals(Object o) {
        // instanceof makes null and non-version objects give false.
        return o instanceof GTFirmwareVersion && equals((GTFirmwareVersion) o);
    }

    @Override
    public int hashCode() {
        return 31 * (31 * majorRevision + minorRevision) + buildRevision;
    }

    public boolean isGreaterThan(GTFirmwareVersion secondVersion) {
        return compare(this, secondVersion) > 0;
    }

    public boolean isLessThan(GTFirmwareVersion secondVersion) {
        return compare(this, secondVersion) < 0;
    }

    /**
     * Returns only -1, 0 or 1 from the packed doubles, so 2.0553 against 2.06 gives -1.
     */
    @Override
    public int compare(GTFirmwareVersion o1, GTFirmwareVersion o2) {
        if (o1.getFirmwareVersion() < o2.getFirmwareVersion()) {
            return -1;
        } else if (o1.getFirmwareVersion() > o2.getFirmwareVersion()) {
            return 1;
        }
        return 0;
    }

    @Override
    public int compareTo(GTFirmwareVersion another) {
        return compare(this, another);
    }
}
