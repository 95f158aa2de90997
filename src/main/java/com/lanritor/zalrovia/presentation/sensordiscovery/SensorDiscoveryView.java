/*
 * Conductor controller for the sensor discovery screen. onCreateView binds the layout, injects
 * dependencies through Dagger, builds the list adapter from the alias file, and wires each adapter
 * event stream and button to the view model or to a dialog. It also turns each NFC sensor read
 * into a sensor-creation query followed by a toast. The view model is started in onAttach and
 * stopped in onDestroyView, which also disposes the NFC subscription and unbinds the views.
 * renderSensors replaces the list contents.
 */
package com.lanritor.zalrovia.presentation.sensordiscovery;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.di.DaggerSensorDiscoveryComponent;
import com.lanritor.zalrovia.di.SensorDiscoveryModule;
import com.lanritor.zalrovia.domain.interactor.command.sensor.DeleteSensorCommand;
import com.lanritor.zalrovia.domain.interactor.command.sensor.UpdateFloatingSensorCommand;
import com.lanritor.zalrovia.domain.interactor.query.sensor.CreateSensorFromBytesQuery;
import com.lanritor.zalrovia.domain.interactor.query.sensor.CreateSensorFromBytesQueryHandler;
import com.lanritor.zalrovia.domain.models.SensorModel;
import com.lanritor.zalrovia.infrastructure.nfc.NfcListener;
import com.lanritor.zalrovia.presentation.dialogs.DialogAdapter;
import com.lanritor.zalrovia.presentation.dialogs.ShowAliasDialogKt;
import com.lanritor.zalrovia.R;
import com.bluelinelabs.conductor.Controller;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class SensorDiscoveryView extends Controller {


  @BindView(com.lanritor.zalrovia.R.id.sensor_list_view)
  ListView listView;
  @BindView(com.lanritor.zalrovia.R.id.forget_sensors_button)
  Button forgetSensorsButton;
  @BindView(R.id.scan_sensor_barcode)
  ImageButton barcodeScanButton;

  @Inject
  SensorDiscoveryViewModel vm;

  @Inject
  SensorConfigurationIO io;

  @Inject
  NfcListener nfcListener;

  private Disposable nfcSensorDisposable;

  private Unbinder unbinder;

  private DiscoveredSensorListAdapter discoveredSensorListAdapter;

  @Inject
  CreateSensorFromBytesQueryHandler createSensorFromBytesQueryHandler;

  @NonNull
  @Override
  protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {

    View view = inflater.inflate(com.lanritor.zalrovia.R.layout.sensor_discovery_view, container, false);

    // Views must be bound before the adapter and click listeners are attached to them further
    // down.
    unbinder = ButterKnife.bind(this, view);

    ZalroviaApplication zalroviaApplication = ((ZalroviaApplication)getActivity().getApplication());
    // Injection fills vm, io, nfcListener and the query handler, and every use of them below
    // depends on it running first.
    DaggerSensorDiscoveryComponent.builder().applicationComponent(zalroviaApplication.getApplicationComponent()).sensorDiscoveryModule(new SensorDiscoveryModule()).build()
        .inject(this);

    // The alias map may be null if the alias file could not be read; the adapter then shows names
    // and addresses.
    discoveredSensorListAdapter = new DiscoveredSensorListAdapter(getApplicationContext(), io.getAliasMap());
    listView.setAdapter(discoveredSensorListAdapter);
    discoveredSensorListAdapter.onSensorAutoConnectChanged().subscribe(sensorAutoConnectChangePair -> {
      // item1 is the sensor and item2 is the check box state after the tap.
      vm.onAutoConnectChange(sensorAutoConnectChangePair.item1.getId(), sensorAutoConnectChangePair.item2);
    });

    // Long press and the change-alias button both open the alias dialog for the sensor's address;
    // the dialog reports back through this DialogAdapter, which reloads the sensors or swaps in a
    // new alias map.
    discoveredSensorListAdapter.onLongHoldSensorSubject().subscribe( sensor ->
            ShowAliasDialogKt.showAliasDialog(getActivity(), sensor.getAddress(), new DialogAdapter() {
                    @Override
                    public void notifyDataSetChanged() {
                        vm.receiveSensors();
                        discoveredSensorListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void setAliasMap(@NotNull Map<String, AliasColorStruct> aliasMap) {
                        discoveredSensorListAdapter.setAliases(aliasMap);
                    }
                }
            )
    );

    discoveredSensorListAdapter.onDeleteSensorSubject().subscribe(sensor -> {
        promptDeleteSensor(sensor);
    });

    discoveredSensorListAdapter.onFloatingSensorChange()
        .subscribe(sensor -> vm.onFloatingSensor(new UpdateFloatingSensorCommand(sensor.getId(), !sensor.isFloating())));

    barcodeScanButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        vm.onScanBarcode();
      }
    });

    forgetSensorsButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        showForgetSensorsDialog();
      }
    });

    // Subscribes only when no live subscription exists, so recreating the view does not stack NFC
    // listeners.
    if (nfcSensorDisposable == null || nfcSensorDisposable.isDisposed()) {
      // Each NFC read becomes a query over its raw bytes, and the toast fires for every result the
      // query emits.
      nfcSensorDisposable = nfcListener.onNfcSensorRead()
              .flatMap(nfcRead -> createSensorFromBytesQueryHandler.query(new CreateSensorFromBytesQuery(nfcRead.getBytes(), false)).toObservable())
              .doOnNext(optional -> Toast.makeText(getActivity(), "Sensor Scanned", Toast.LENGTH_SHORT).show())
              .subscribe();
    }

    return view;
  }

  @Override
  protected void onAttach(@NonNull View view) {
    // The controller hands itself to the view model here; the matching onStop call is in
    // onDestroyView.
    vm.onStart(this);
  }

  @Override
  protected void onDestroyView(@NonNull View view) {
    super.onDestroyView(view);
    vm.onStop();
    // Disposing here makes the check in onCreateView subscribe again when the view is recreated.
    if (nfcSensorDisposable != null) {
      nfcSensorDisposable.dispose();
    }
    if (unbinder != null) {
      unbinder.unbind();
      // Nulling the unbinder prevents a second unbind, which the binding would reject with an
      // IllegalStateException.
      unbinder = null;
    }
  }

  public void renderSensors(List<SensorModel> sensors) {
    // setSensors does not notify the list by itself, hence the explicit refresh.
    discoveredSensorListAdapter.setSensors(sensors);
    discoveredSensorListAdapter.notifyDataSetChanged();
  }

  public void promptDeleteSensor(SensorModel model) {
    new AlertDialog.Builder(getActivity())
            .setTitle("Delete " + model.getName())
            .setMessage("Are you sure you want to delete this sensor?\n" + model.getName() + " - " + model.getAddress())
            .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialogInterface, int i) {
                vm.onDeleteSensor(new DeleteSensorCommand(model.getId()));
              }
            })
            .setNegativeButton("Cancel", null)
            .show();
  }


  public void vibrate() {
    Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
    // The pattern waits 0 ms, vibrates 100 ms, pauses 200 ms, then vibrates 100 ms; a repeat index
    // of -1 plays it once.
    vibrator.vibrate(new long[]{0, 100, 200, 100}, -1);
  }

  public void showNotSensor() {
    Toast.makeText(getActivity(), "QrCode is Invalid", Toast.LENGTH_SHORT).show();
  }

    public void showForgetSensorsDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setTitle("Are You Sure?");
        dialog.setMessage("Are you sure you want to remove all of the unconnected sensors?");
        // On confirm, the view model decides which sensors count as unconnected; no filtering
        // happens here.
        dialog.setPositiveButton("Yes", (dialog1, which) -> vm.forgetUnconnectedSensors());
        dialog.setNegativeButton("NO", null);
        dialog.create().show();
    }

    public void changeAlias(SensorModel sensor) {
        // On Set with a non-empty alias, an "address,alias,color" line is appended to the alias
        // file and the whole file is reread. Because reading keeps the last line for each address,
        // the newest alias wins without rewriting the file.
        AliasCreatorDialog aliasCreatorDialog = new AliasCreatorDialog(sensor.getAddress());

        aliasCreatorDialog.setCallback(new AliasCreatorDialog.AliasCreatedCallback() {
            @Override
            public void aliasCreated(String alias, String color) {
                if (!alias.equals("")) {
                    PrintWriter printWriter = null;
                    File aliasFile = new File(Environment.getExternalStorageDirectory(), "Zalrovia/sensorAliases.csv");
                    try {
                        try {
                            // Append mode keeps earlier entries; if the Zalrovia folder is
                            // missing, opening fails and is logged, and the reread below then
                            // yields null, clearing the row styling.
                            printWriter = new PrintWriter(new FileOutputStream(aliasFile, true));
                            printWriter.append(sensor.getAddress() + "," + alias + "," + color + "\n");
                        } finally {
                            if (printWriter != null) printWriter.close();
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    Map<String,AliasColorStruct> aliasMap = new SensorConfigurationIO().getAliasMap();
                    discoveredSensorListAdapter.setAliases(aliasMap);
                } else {
                    Toast.makeText(getActivity(), "No alias Added", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Shown with plain show instead of AliasCreatorDialog.show, so the window keeps its
        // default type.
        AlertDialog aliasCreatorDialog1 = aliasCreatorDialog.build(getActivity());
        aliasCreatorDialog1.show();
    }
}
