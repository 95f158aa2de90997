package com.lanritor.zalrovia.infrastructure.sensors;

import android.content.Context;
import android.support.annotation.NonNull;

import zalrovia.batman.dd1380library.id.PatientId;

import com.lanritor.zalrovia.domain.entity.Sensor;
import com.lanritor.zalrovia.domain.entity.SensorFactory;
import com.lanritor.zalrovia.domain.identity.SensorId;
import com.lanritor.zalrovia.infrastructure.sensors.demosensor.DemoSensor;
import com.lanritor.zalrovia.infrastructure.sensors.networksensor.NetworkSensorListener;
import com.lanritor.zalrovia.presentation.SchedulerProvider;

/**
 * Maps a stored or scanned type string to a domain sensor; only "DEMO_SENSOR" is handled here.
 */
public class AndroidSensorFactory implements SensorFactory {
    private final SchedulerProvider schedulerProvider;
    private final Context context;
    private final NetworkSensorListener networkSensorListener;

    public AndroidSensorFactory(Context context, SchedulerProvider schedulerProvider, NetworkSensorListener networkSensorListener) {
        this.context = context;
        this.schedulerProvider = schedulerProvider;
        this.networkSensorListener = networkSensorListener;
    }

    @Override
    public Sensor create(@NonNull SensorId id, @NonNull String name, @NonNull String address, @NonNull String type, String version, boolean isConnected, PatientId patientId,
                         boolean isUsed) {
        switch (type) {
            case "DEMO_SENSOR":
                return new DemoSensor(id, name, address, version, isConnected, isUsed, patientId);
        }

        // Any other type, including the Bluetooth and network types produced by scanning, yields
        // null, so callers must handle a null sensor.
        return null;
    }
}
