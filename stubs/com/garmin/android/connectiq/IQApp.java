// Stand-in for the Garmin ConnectIQ SDK's app handle (see ConnectIQ.java): the watch app's id.
package com.garmin.android.connectiq;

public class IQApp {
    private final String applicationId;

    public IQApp(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getApplicationId() {
        return applicationId;
    }
}
