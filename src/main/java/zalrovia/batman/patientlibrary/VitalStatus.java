package zalrovia.batman.patientlibrary;

/**
 * Declaration order fixes ordinal(), so reordering changes ordinal values.
 */
public enum VitalStatus {
    NONE, // no data in this vital sign slot
    NEW, // new data for this vital sign
    OLD, // recent data for this vital sign
    REAL_OLD //historical data for this vital sign

}
