/*
 * Declares the contract for the sensor configuration screen: a view that shows a patient's sensors
 * and prompts, and a presenter that is started with that view and then receives events that name
 * sensors by id.
 */
package com.lanritor.zalrovia.presentation.tracking.tray.sensorconfiguration

import com.lanritor.zalrovia.domain.models.SensorModel

class SensorConfigurationContract {

    interface View {

        val patientId : String
        fun showRemoveSensorConfirmation(sensor : SensorModel)
        fun renderSensorsForPatient(sensors: List<SensorModel>)
        fun showAvailableSensors(availableSensors: List<AttachSensorConfigurationItem>)

    }

    interface Presenter {

        /**
         * Takes the view the presenter will drive; the later callbacks carry only sensor id
         * strings.
         */
        fun onStart(view: SensorConfigurationContract.View)
        fun onAttachSensorSuccess(sensorId : String)
        fun onRemoveSensorSuccess(sensorId: String)
        fun onSelectAttachSensor()
        fun onSelectAttachSensorBarcode()
        fun onLongHoldSensor(sensorId:String)

    }
}
