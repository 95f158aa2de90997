/*
 * Holds the fields decoded from one datagram by WVSMParser; ECGData is preallocated at the 230
 * samples the parse loop fills.
 */
package com.lanritor.zalrovia.infrastructure.sensors.wvsm;

public class WVSMState {
    public int batteryLife;
    public int sp02;
    public int heartRate;
    public int diastolicBP;
    public int systolicBP;
    public int deviceID;
    public int uniqueID;
    public long medicalID;
    public long dataSeqNumber;
    public float temperature;
    public boolean goodData;

    public short[] ECGData = new short[230];

}
