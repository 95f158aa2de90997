/*
 * Builds the domain Sensor driver for a sensor type string together with its stored identity,
 * connection, usage and patient fields. Drivers that need Android services receive the Context,
 * and the UDP network sensor receives the shared NetworkSensorListener. The type strings are the
 * ones AndroidSensorNetwork assigns while scanning, apart from BLUETOOTH, which has no case here.
 */
package com.lanritor.zalrovia.infrastructure.sensors;

import android.content.Context;
import android.support.annotation.NonNull;

import zalrovia.batman.dd1380library.id.PatientId;

import com.lanritor.zalrovia.domain.entity.Sensor;
import com.lanritor.zalrovia.domain.entity.SensorFactory;
import com.lanritor.zalrovia.domain.identity.SensorId;
import com.lanritor.zalrovia.infrastructure.sensors.demosensor.DemoSensor;
import com.lanritor.zalrovia.infrastructure.sensors.emma.Emma;
import com.lanritor.zalrovia.infrastructure.sensors.masimo.Masimo;
import com.lanritor.zalrovia.infrastructure.sensors.networksensor.NetworkSensorListener;
import com.lanritor.zalrovia.infrastructure.sensors.networksensor.UdpNetworkSensor;
import com.lanritor.zalrovia.infrastructure.sensors.nfc_reader.NfcReader;
import com.lanritor.zalrovia.infrastructure.sensors.polarsensor.PolarSensor;
import com.lanritor.zalrovia.infrastructure.sensors.pulseoximeter.PulseOximeter;
import com.lanritor.zalrovia.infrastructure.sensors.wvsm.WVSM;
import com.lanritor.zalrovia.infrastructure.sensors.zephyr.Biopatch;
import com.lanritor.zalrovia.presentation.SchedulerProvider;

/**
 * Maps a stored or scanned type string to the domain sensor of its driver.
 */
public class AndroidSensorFactory implements SensorFactory {
    private final SchedulerProvider schedulerProvider;
    /**
     * Handed only to the Emma, Masimo, Polar and NFC reader drivers.
     */
    private final Context context;
    /**
     * The same listener instance is given to every UdpNetworkSensor this factory builds.
     */
    private final NetworkSensorListener networkSensorListener;

    public AndroidSensorFactory(Context context, SchedulerProvider schedulerProvider, NetworkSensorListener networkSensorListener) {
        this.context = context;
        this.schedulerProvider = schedulerProvider;
        this.networkSensorListener = networkSensorListener;
    }

    @Override
    public Sensor create(@NonNull SensorId id, @NonNull String name, @NonNull String address, @NonNull String type, String version, boolean isConnected, PatientId patientId,
                         boolean isUsed) {
        // Matching is exact and case-sensitive, so "wvsm" does not match "WVSM". A switch on a
        // null String throws NullPointerException, so type must not be null.
        switch (type) {
            case "DEMO_SENSOR":
                return new DemoSensor(id, name, address, version, isConnected, isUsed, patientId);
            case "EMMA_SENSOR":
                return new Emma(id, name, address, context, version, isConnected, isUsed, patientId);
            case "MASIMO_SENSOR":
                return new Masimo(id, name, address, context, version, isConnected, isUsed, patientId);
            case "NONIN_SENSOR":
                return new PulseOximeter(id, name, address, version, isConnected, isUsed, patientId);
            case "POLAR_SENSOR":
                return new PolarSensor(id, name, address, context, version, isConnected, isUsed, patientId);
            case "NFC_READER":
                return new NfcReader(id, name, address, context, version, isConnected, isUsed, patientId);
            case "ZEPHYR_SENSOR":
                return new Biopatch(id, name, address, version, isConnected, isUsed, patientId);
            // The WVSM constructor takes no isUsed flag, so the stored usage value is not passed
            // on for this type.
            case "WVSM":
                return new WVSM(id, name, address, version, isConnected, patientId);
            case "UDP_NETWORK_SENSOR":
                return new UdpNetworkSensor(id, name, address, version, networkSensorListener, isConnected, isUsed, patientId);
        }

        // Any other type, such as a printer's UNKNOWN, yields null, so callers must handle a null
        // sensor.
        return null;
    }
}
