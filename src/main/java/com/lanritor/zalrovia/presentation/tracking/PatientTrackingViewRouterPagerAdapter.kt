/*
 * Supplies a two-page Conductor pager for one patient: page 0 hosts the admin drawer and page 1
 * the sensor configuration. Both pages are built from bundles made from the same patient id. Page
 * titles are read from the tracking view's tab-name fields.
 */
package com.lanritor.zalrovia.presentation.tracking

import zalrovia.batman.dd1380library.id.PatientId

import com.lanritor.zalrovia.presentation.tracking.tray.admin.AdminDrawerView
import com.lanritor.zalrovia.presentation.tracking.tray.admin.createAdminDrawerBundle
import com.lanritor.zalrovia.presentation.tracking.tray.sensorconfiguration.SensorConfigurationView
import com.lanritor.zalrovia.presentation.tracking.tray.sensorconfiguration.createSensorConfigurationBundle
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.support.RouterPagerAdapter

class PatientTrackingViewRouterPagerAdapter constructor(private val patientTrackingView: PatientTrackingView,
                                                        private val patientId: PatientId,
                                                        controller: Controller
) : RouterPagerAdapter(controller) {

    /**
     * Positions other than 0 and 1 set no root; getCount limits positions to exactly those two.
     */
    override fun configureRouter(router: Router, position: Int) {
        when (position) {
            // Only the admin transaction is tagged, as "AdminDrawer"; the sensor configuration
            // page gets no tag.
            0 -> router.setRoot(RouterTransaction.with(AdminDrawerView(createAdminDrawerBundle(patientId))).tag("AdminDrawer"))
            1 -> router.setRoot(RouterTransaction.with(SensorConfigurationView(createSensorConfigurationBundle(patientId))))
        }
    }

    /**
     * Any position other than 0 gets the sensor configuration title.
     */
    override fun getPageTitle(position: Int): CharSequence {
        if(position == 0) {
            return patientTrackingView.ADMIN_TAB_NAME
        } else {
            return patientTrackingView.SENSOR_CONFIG_TAB_NAME
        }
    }

    override fun getCount(): Int {
        return TAB_COUNT
    }

    companion object {
        private val TAB_COUNT = 2
    }
}
