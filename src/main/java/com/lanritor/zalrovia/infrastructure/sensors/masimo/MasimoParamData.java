package com.lanritor.zalrovia.infrastructure.sensors.masimo;

/**
 * One reading and the device's validity flag for it. Both are set only in the constructor.
 */
public class MasimoParamData {
    private float mValue;
    private boolean mIsValid;

    public MasimoParamData(float value, boolean isValid) {
        mValue = value;
        mIsValid = isValid;
    }

    /**
     * Returns the actual value of this parameter.
     *
     * @return Float value.
     */
    public float getValue() {
        return mValue;
    }

    /**
     * Returns whether or not this parameter is a valid value or not.
     *
     * @return True if this parameter is valid.
     */
    public boolean isValid() {
        return mIsValid;
    }
}
