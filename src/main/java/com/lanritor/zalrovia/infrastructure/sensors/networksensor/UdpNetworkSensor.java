/*
 * Links one sensor entity to the shared UDP listener stream. While the sensor is connected, each
 * network vital whose id equals this sensor's address is republished as a SensorTickedEvent. The
 * event carries this sensor's own patient id and floating flag. A generation counter lets
 * disconnect end the subscription without keeping a Disposable.
 */
package com.lanritor.zalrovia.infrastructure.sensors.networksensor;

import zalrovia.batman.dd1380library.id.PatientId;

import com.lanritor.zalrovia.domain.entity.Sensor;
import com.lanritor.zalrovia.domain.event.DomainEventPublisher;
import com.lanritor.zalrovia.domain.event.SensorTickedEvent;
import com.lanritor.zalrovia.domain.identity.SensorId;
import com.lanritor.zalrovia.infrastructure.sensors.SensorVital;

public class UdpNetworkSensor extends Sensor
{
    private NetworkSensorListener networkSensorListener;

    private long lastVitalsReceivedTime;

    /**
     * Incremented by every connect and disconnect; volatile so the listener's thread sees a
     * disconnect made on another thread.
     */
    private volatile int connectionGeneration;

    public UdpNetworkSensor(SensorId id, String name, String address, String sensorId, NetworkSensorListener networkSensorListener,
                            boolean isWellFormed, boolean isActive, PatientId patientId)
    {
        super(id, name, address, "UDP_NETWORK_SENSOR", sensorId, isWellFormed, isActive, patientId);
        
        this.networkSensorListener = networkSensorListener;
        
        this.lastVitalsReceivedTime = 0;
    }

	@Override
    public void connect()
    {
        if (!isConnected)
        {
            // takeWhile reads the live counter, so after disconnect the old subscription ends when
            // its next vital arrives, not immediately; a quick reconnect gets a new generation,
            // and the old stream still stops.
            final int generation = ++connectionGeneration;
            networkSensorListener.listenContinuous()
                    .takeWhile(networkSensorVital -> generation == connectionGeneration)
                    .filter(networkSensorVital -> networkSensorVital.sensorId.equals(getAddress()))
                    .subscribe(networkSensorVital ->
                    {
                        // Readings and timestamp come from the network; the patient id and
                        // floating flag come from this sensor.
                        SensorVital vital = new SensorVital(
	                            networkSensorVital.vital.getHr(),
	                            networkSensorVital.vital.getSpo2(),
	                            networkSensorVital.vital.getResp(),
	                            networkSensorVital.vital.getDiastolic(),
	                            networkSensorVital.vital.getSystolic(),
	                            networkSensorVital.vital.getEtco2(),
	                            networkSensorVital.vital.getEcg(),
	                            getPatientId(),
                                networkSensorVital.vital.getTimestamp(),
	                            getIsFloating()
                        );

                        DomainEventPublisher.publish(new SensorTickedEvent(vital));
                    });

            isConnected = true;
        }
    }

	@Override
    public void disconnect()
    {
        connectionGeneration++;
        isConnected = false;
    }
}
