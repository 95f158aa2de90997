/*
 * Builds the text payload for a sensor, medicine or new-patient NFC card from form input and
 * writes the chosen one to a tag. onCreateView injects the dependencies, binds the form widgets
 * and wires their listeners. The write button picks a payload by whichever radio button is checked
 * and hands it to writeToNfc. writeToNfc checks for NFC hardware and whether NFC is enabled, shows
 * a prompt while the injected NfcListener holds the prepared message, and closes that prompt when
 * the listener reports a write or a write error. The errorDisposable field is shared between the
 * write subscription and the dialogs that end it.
 */
package com.lanritor.zalrovia.presentation.medcard.missioncard;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import zalrovia.batman.dd1380library.dd1380.listitem.DD1380MedListType;

import camera.batman.dd1380commandslibrary.command.util.MedList;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.di.DaggerMedCardListComponent;
import com.lanritor.zalrovia.di.MedCardListComponent;
import com.lanritor.zalrovia.di.MedCardListModule;
import com.lanritor.zalrovia.domain.interactor.query.sensor.GetSensorOwnershipsQuery;
import com.lanritor.zalrovia.domain.interactor.query.sensor.GetSensorOwnershipsQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.sensor.GetSensorQuery;
import com.lanritor.zalrovia.domain.interactor.query.sensor.GetSensorQueryHandler;
import com.lanritor.zalrovia.infrastructure.nfc.NfcListener;
import com.lanritor.zalrovia.infrastructure.nfc.NfcUtils;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaIO;
import com.lanritor.zalrovia.presentation.dialogs.ReferenceSearchDialogKt;
import com.lanritor.zalrovia.presentation.dialogs.SensorSelectionDialogKt;
import com.lanritor.zalrovia.presentation.misc.NumPad;
import com.lanritor.zalrovia.presentation.misc.NumPadWithDynamicUnits;
import com.lanritor.zalrovia.presentation.tracking.AvailableSensorsMapperKt;
import com.bluelinelabs.conductor.Controller;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

public class MedCardNfcBuilder extends Controller {

  /**
   * Prepares, cancels and reports NFC tag writes; among the shown methods it is used only by
   * writeToNfc.
   */
  @Inject NfcListener nfcListener;

  @Inject ZalroviaIO zalroviaIO;

  /**
   * Supplies the owned sensors that the fill-from-sensor dialog lists.
   */
  @Inject GetSensorOwnershipsQueryHandler getSensorOwnershipsQueryHandler;

  /**
   * Looks up the full sensor record for the address picked in that dialog.
   */
  @Inject GetSensorQueryHandler getSensorQueryHandler;

  Spinner sensorTypeSpinner;
  Spinner medicineTypeSpinner;
  EditText sensorAddressEditText;
  /**
   * This is a Button, not a text field: clicking it opens a search dialog, and its label holds the
   * chosen medicine name that goes on the card.
   */
  Button medicineNameEditText;
  EditText medicineRouteEditText;
  /**
   * Its label is the dose text entered through the number pad, and that label is written to the
   * card as is.
   */
  Button medicineDoseButton;
  RadioButton sensorNfc;
  RadioButton medicineNfc;
  RadioButton newPatientNfc;
  Button writeButton;

  /**
   * Source of the medicine names offered by the name search dialog.
   */
  @Inject MedList medList;

  /**
   * Subscription to the current write's outcome; it is reassigned on each write and disposed when
   * the prompt or the error dialog closes.
   */
  Disposable errorDisposable;

  /**
   * Spinner labels. The write handler maps each one to a two-letter code, and fill-from-sensor
   * compares a sensor's type string against these labels to pick a spinner index, so a label
   * change affects both.
   */
  String[] sensorTypes =
      { "MASIMO_SENSOR", "EMMA_SENSOR", "NONIN_SENSOR", "ZEPHYR_SENSOR", "NFC_READER",
          "POLAR_SENSOR", "Wireless Printer" };

  @NonNull @Override protected View onCreateView(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup container) {

    ZalroviaApplication application = (ZalroviaApplication) getActivity().getApplication();

    MedCardListComponent component = DaggerMedCardListComponent.builder()
        .applicationComponent(application.getApplicationComponent())
        .medCardListModule(new MedCardListModule())
        .build();
    // The component is stored on the application and then injects this controller; injection has
    // to finish before medList is read further down.
    application.setMedCardListComponent(component);
    component.inject(this);

    View retView = inflater.inflate(R.layout.med_card_nfc_builder, container, false);
    sensorTypeSpinner = (Spinner) retView.findViewById(R.id.sensor_type_spinner);
    medicineTypeSpinner = (Spinner) retView.findViewById(R.id.medicine_type_spinner);
    sensorAddressEditText = (EditText) retView.findViewById(R.id.sensor_address_edit_text);
    medicineNameEditText = (Button) retView.findViewById(R.id.medicine_name_edit_text);
    medicineRouteEditText = (EditText) retView.findViewById(R.id.medicine_route_edit_text);
    medicineDoseButton = (Button) retView.findViewById(R.id.medicine_dose_button);
    sensorNfc = (RadioButton) retView.findViewById(R.id.sensor_nfc);
    medicineNfc = (RadioButton) retView.findViewById(R.id.medicine_nfc);
    newPatientNfc = (RadioButton) retView.findViewById(R.id.new_patient_nfc);
    writeButton = (Button) retView.findViewById(R.id.write_nfc_button);

    sensorTypeSpinner.setAdapter(
        new ArrayAdapter<>(getActivity(), R.layout.spinner_item, sensorTypes));
    medicineTypeSpinner.setAdapter(
        new ArrayAdapter<>(getActivity(), R.layout.spinner_item, DD1380MedListType.ALL));

    // The HashSet drops duplicate names so each appears once in the search list; the resulting
    // order follows the set's iteration, not the source list.
    List<String> noRepeatList = new ArrayList<>(new HashSet<>(medList.getNameList()));

    medicineNameEditText.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Each value the dialog emits is unwrapped with get() and becomes the button label, which
        // is later read as the medicine name.
        ReferenceSearchDialogKt.showReferenceSearchDialog(getActivity(), noRepeatList)
            .subscribe(nameString -> {
              medicineNameEditText.setText(nameString.get());
            });
      }
    });

    medicineDoseButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Opens a number pad seeded with the current label; only a submitted value replaces the
        // label, and cancel leaves the previous dose in place.
        new NumPadWithDynamicUnits(getActivity(), '.', true, 7).show(getActivity(),
            medicineDoseButton.getText().toString(), 0, new NumPad.NumPadInterface() {
              @Override public String numPadCanceled() {
                return null;
              }

              @Override public String numPadInputValue(String value) {
                medicineDoseButton.setText(value);
                return null;
              }
            });
      }
    });

    // Sensor card is the default mode; newPatientNfc keeps whatever checked state the layout gives
    // it.
    sensorTypeSpinner.setSelection(0);
    medicineTypeSpinner.setSelection(0);
    sensorNfc.setChecked(true);
    medicineNfc.setChecked(false);

    // The three radio buttons are kept mutually exclusive by hand: each click checks its own
    // button and clears the other two.
    sensorNfc.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        medicineNfc.setChecked(false);
        newPatientNfc.setChecked(false);
        sensorNfc.setChecked(true);
      }
    });

    medicineNfc.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        medicineNfc.setChecked(true);
        newPatientNfc.setChecked(false);
        sensorNfc.setChecked(false);
      }
    });

    newPatientNfc.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        medicineNfc.setChecked(false);
        newPatientNfc.setChecked(true);
        sensorNfc.setChecked(false);
      }
    });

    writeButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Only the first checked mode in this order is written; if none is checked, the click does
        // nothing.
        if (sensorNfc.isChecked()) {
          String address = sensorAddressEditText.getText().toString();
          // Colons are removed and letters uppercased, so both AA:bb:CC:11:22:33 and aabbcc112233
          // become AABBCC112233 before the 12-hex-digit check.
          address = address.replace(":", "");
          address = address.toUpperCase();
          if (address.length() != 12 || !address.matches("[0-9A-F]{12}")) {
            Toast.makeText(getActivity(), "Invalid Bluetooth Address", Toast.LENGTH_SHORT).show();
            return;
          }

          String sensorType = "";
          // Each label in sensorTypes has a case here, so the selected label always yields a
          // two-letter code.
          switch ((String) sensorTypeSpinner.getSelectedItem()) {
            case "MASIMO_SENSOR":
              sensorType = "MS";
              break;
            case "EMMA_SENSOR":
              sensorType = "EM";
              break;
            case "ZEPHYR_SENSOR":
              sensorType = "ZB";
              break;
            case "NFC_READER":
              sensorType = "NR";
              break;
            case "POLAR_SENSOR":
              sensorType = "PS";
              break;
            case "Wireless Printer":
              sensorType = "WP";
              break;
            case "NONIN_SENSOR":
              sensorType = "NN";
              break;
          }

          // Example: MASIMO_SENSOR with AABBCC112233 gives SMSAABBCC112233, which is an S, the
          // type code and the 12 hex digits.
          String sensorAddress = "S" + sensorType + address;
          writeToNfc(sensorAddress);
        } else if (medicineNfc.isChecked()) {
          String medicineAdmin = (String) medicineTypeSpinner.getSelectedItem();
          String medicineName = medicineNameEditText.getText().toString();
          String medicineRoute = medicineRouteEditText.getText().toString();
          String medicineDose = medicineDoseButton.getText().toString();

          // Fields are joined after an M prefix in the fixed order type, name, route, dose; an
          // empty field still keeps its comma, e.g. type T, name N, empty route and dose 5 give
          // MT,N,,5.
          String medicineCard = "M" + medicineAdmin + "," + medicineName + "," + medicineRoute + ","
              + medicineDose;
          writeToNfc(medicineCard);
        } else if (newPatientNfc.isChecked()) {
          // New-patient cards carry only this fixed marker string.
          writeToNfc("PNEW");
        }
      }
    });

    retView.findViewById(R.id.fill_from_sensor_button)
        .setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            // Owned sensors are mapped for the selection dialog, a pick whose get() is null
            // (nothing chosen) is filtered out, and the chosen address is then queried for the
            // full sensor record.
            getSensorOwnershipsQueryHandler.query(new GetSensorOwnershipsQuery())
                .toObservable()
                .map(AvailableSensorsMapperKt::mapToAvailableSensors)
                .flatMap(availableSensors -> SensorSelectionDialogKt.showAvailableSensorsDialog(
                    getActivity(), availableSensors).toObservable())
                .filter(sensorAddress -> sensorAddress.get() != null)
                .flatMap(
                    sensorAddress -> getSensorQueryHandler.query(new GetSensorQuery(sensorAddress.get()))
                        .toObservable())
                .subscribe(sensor -> {
                  // Colons are stripped to match the format the write handler validates; the loop
                  // selects the spinner entry whose label equals the sensor type and leaves the
                  // selection unchanged when none matches.
                  sensorAddressEditText.setText(sensor.getAddress().replace(":", ""));
                  for (int i = 0; i < sensorTypes.length; i++) {
                    if (sensorTypes[i].equals(sensor.getSensorType())) {
                      sensorTypeSpinner.setSelection(i);
                    }
                  }
                });
          }
        });

    return retView;
  }

  /**
   * Writes message only when the device has NFC and it is enabled; otherwise it shows a toast or a
   * dialog that offers to open the NFC settings.
   */
  private void writeToNfc(String message) {
    if (nfcListener.doesNfcExist()) {
      if (NfcUtils.isNfcEnabled(getActivity())) {

        AlertDialog nfcdialog = new AlertDialog.Builder(getActivity()).setTitle("Write to NFC Tag")
            .setMessage(
                "Hold NFC tag to back of device, usually near the camera, until the device vibrates")
            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialog, int which) {
                // The cancel button also dismisses the dialog, so the dismiss listener below runs
                // after this as well.
                nfcListener.cancelWrite();
              }
            })
            .show();

        // Dismissal from any cause, including the dismiss on success or error below, cancels the
        // pending write and ends the result subscription.
        nfcdialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
          @Override public void onDismiss(DialogInterface dialog) {
            nfcListener.cancelWrite();
            if (errorDisposable != null) {
              errorDisposable.dispose();
            }
          }
        });

        // The message is handed to the listener before the outcome streams are subscribed.
        nfcListener.prepareMessage(message);
        // A write success or a write error dismisses the prompt. On error the explanation dialog
        // is shown first. This subscription is disposed when the prompt or that error dialog is
        // dismissed.
        errorDisposable =
            Observable.merge(nfcListener.onNfcWritten(), nfcListener.onNfcWriteError().doOnNext(o -> {
              new AlertDialog.Builder(getActivity()).setTitle("NFC Write Error")
                  .setMessage("The NFC you are writing to is too small for the patient data")
                  .setPositiveButton("OK", null)
                  .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override public void onDismiss(DialogInterface dialog) {
                      errorDisposable.dispose();
                    }
                  })
                  .show();
            })).subscribe(throwable -> {
              nfcdialog.dismiss();
            });
      } else {
        new AlertDialog.Builder(getActivity()).setTitle("NFC is Not Enabled")
            .setMessage("NFC is Not enabled on this device. Enable it in the settings.")
            .setPositiveButton("Enable in Settings", new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialog, int which) {
                // ACTION_NFC_SETTINGS exists from API 16; older devices open the general wireless
                // settings screen instead.
                if (Build.VERSION.SDK_INT >= 16) {
                  startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
                } else {
                  startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                }
              }
            })
            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialog, int which) {
                System.out.println();
              }
            })
            .show();
      }
    } else {
      Toast.makeText(getActivity(), "Your Device does not have NFC Capabilities", Toast.LENGTH_SHORT)
          .show();
    }
  }
}
