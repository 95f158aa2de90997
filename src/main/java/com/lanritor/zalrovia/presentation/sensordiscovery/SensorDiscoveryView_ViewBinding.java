/*
 * Finds the sensor list, the barcode scan button and the forget-sensors button in the source view
 * and stores them in a SensorDiscoveryView's fields. unbind later clears those fields and drops
 * the held target.
 */
package com.lanritor.zalrovia.presentation.sensordiscovery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritor.zalrovia.R;

public class SensorDiscoveryView_ViewBinding implements Unbinder {
  private SensorDiscoveryView target;

  @UiThread
  public SensorDiscoveryView_ViewBinding(SensorDiscoveryView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the source or the view is not of the
    // given class, and puts the quoted field name into the message.
    target.listView = Utils.findRequiredViewAsType(source, R.id.sensor_list_view, "field 'listView'", ListView.class);
    // This id comes from com.lanritor.zalrovia.R, not com.lanritor.zalrovia.R like the others.
    target.barcodeScanButton = Utils.findRequiredViewAsType(source, com.lanritor.zalrovia.R.id.scan_sensor_barcode, "field 'barcodeScanButton'", ImageButton.class);
    target.forgetSensorsButton = Utils.findRequiredViewAsType(source, R.id.forget_sensors_button, "field 'forgetSensorsButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SensorDiscoveryView target = this.target;
    // The first unbind sets target to null, so a second call throws and each binding can be
    // cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.barcodeScanButton = null;
    target.forgetSensorsButton = null;
  }
}
