/*
 * Mutable holder for one decoded oximeter reading: PulseOximeterParser fills it through setters
 * and PulseOximeter reads its display heart rate and saturation. Which fields carry data depends
 * on the format. Format8 sets the status, display heart rate, display saturation, SmartPoint and
 * low-battery flags, and the missing-data flag. A Format2/7 block sets the other vitals, the
 * firmware revision and the 25-entry pleth and status arrays. Fields that are never set keep Java
 * defaults of 0, false or null.
 */
package com.lanritor.zalrovia.infrastructure.sensors.pulseoximeter;

public class PulseOximeterState {

    /**
     * Flags decoded from one status byte. Format8 never sets greenPerfusion or sync, so both stay
     * false for Format8 readings.
     */
    public static class Status {
        public boolean artifact;
        public boolean outOfTrack;
        public boolean sensorAlarm;
        public boolean redPerfusion;
        public boolean greenPerfusion;
        public boolean yellowPerfusion;
        public boolean sync;
    }

    /**
     * Set only by Format8: true when the heart rate or saturation holds its all-ones value, or
     * when the alarm bit is set.
     */
    private boolean mMissingData;
    private int mFirmwareRevision;
    private Status mStatus;

    /**
     * 25 entries each, indexed by frame position in a Format2/7 block. The setters keep the arrays
     * the parser passes in, so their contents change when the parser reads its next block.
     */
    private int[] mPleth;
    private Status[] mPlethStatus;

    /**
     * The parser builds these from high and low data bytes in a Format2/7 block, so each value
     * lies between 0 and 65535. Format8 sets only the display value, from its 9-bit field, which
     * gives 0 to 511.
     */
    private int mHeartRate;
    private int mHeartRateExtended;
    private int mHeartRateForDisplay;
    private int mHeartRateForDisplayExtended;

    /**
     * In Format2/7 each value is a single data byte, 0 to 255. Format8 fills only the display
     * value, which its 7-bit mask limits to 0 to 127.
     */
    private int mOxygenSaturation;
    private int mOxygenSaturationExtended;
    private int mOxygenSaturationFast;
    private int mOxygenSaturationBeatToBeat;
    private int mOxygenSaturationForDisplay;
    private int mOxygenSaturationForDisplayExtended;

    /**
     * Format8 reads both flags from byte 3 of the packet, and Format2/7 reads them from the data
     * byte of frame 7.
     */
    private boolean mSmartPointAlgorithm;
    private boolean mLowBattery;

    public boolean isMissingData() {
        return mMissingData;
    }

    public void setMissingData(boolean missingData) {
        mMissingData = missingData;
    }

    public int getFirmwareRevision() {
        return mFirmwareRevision;
    }

    public void setFirmwareRevision(int firmwareRevision) {
        mFirmwareRevision = firmwareRevision;
    }

    public Status getStatus() {
        return mStatus;
    }

    public void setStatus(Status status) {
        mStatus = status;
    }

    public int[] getPleth() {
        return mPleth;
    }

    public void setPleth(int[] pleth) {
        mPleth = pleth;
    }

    public Status[] getPlethStatus() {
        return mPlethStatus;
    }

    public void setPlethStatus(Status[] status) {
        mPlethStatus = status;
    }

    public int getHeartRate() {
        return mHeartRate;
    }

    public void setHeartRate(int heartRate) {
        mHeartRate = heartRate;
    }

    public int getHeartRateExtended() {
        return mHeartRateExtended;
    }

    public void setHeartRateExtended(int heartRateExtended) {
        mHeartRateExtended = heartRateExtended;
    }

    public int getHeartRateForDisplay() {
        return mHeartRateForDisplay;
    }

    public void setHeartRateForDisplay(int heartRateForDisplay) {
        mHeartRateForDisplay = heartRateForDisplay;
    }

    public int getHeartRateForDisplayExtended() {
        return mHeartRateForDisplayExtended;
    }

    public void setHeartRateForDisplayExtended(int heartRateForDisplayExtended) {
        mHeartRateForDisplayExtended = heartRateForDisplayExtended;
    }

    public int getOxygenSaturation() {
        return mOxygenSaturation;
    }

    public void setOxygenSaturation(int oxygenSaturation) {
        mOxygenSaturation = oxygenSaturation;
    }

    public int getOxygenSaturationExtended() {
        return mOxygenSaturationExtended;
    }

    public void setOxygenSaturationExtended(int oxygenSaturationExtended) {
        mOxygenSaturationExtended = oxygenSaturationExtended;
    }

    public int getOxygenSaturationFast(){ return mOxygenSaturationFast; }

    public void setOxygenSaturationFast(int oxygenSaturationFast) {
        mOxygenSaturationFast = oxygenSaturationFast;
    }

    public int getOxygenSaturationBeatToBeat() {
        return mOxygenSaturationBeatToBeat;
    }

    public void setOxygenSaturationBeatToBeat(int oxygenSaturationBeatToBeat) {
        mOxygenSaturationBeatToBeat = oxygenSaturationBeatToBeat;
    }

    public int getOxygenSaturationForDisplay() {
        return mOxygenSaturationForDisplay;
    }

    public void setOxygenSaturationForDisplay(int oxygenSaturationForDisplay) {
        mOxygenSaturationForDisplay = oxygenSaturationForDisplay;
    }

    public int getOxygenSaturationForDisplayExtended() {
        return mOxygenSaturationForDisplayExtended;
    }

    public void setOxygenSaturationForDisplayExtended(int oxygenSaturationForDisplayExtended) {
        mOxygenSaturationForDisplayExtended = oxygenSaturationForDisplayExtended;
    }

    public boolean isSmartPointAlgorithm() {
        return mSmartPointAlgorithm;
    }

    public void setSmartPointAlgorithm(boolean smartPointAlgorithm) {
        mSmartPointAlgorithm = smartPointAlgorithm;
    }

    public boolean isLowBattery() {
        return mLowBattery;
    }

    public void setLowBattery(boolean lowBattery) {
        mLowBattery = lowBattery;
    }
}
