/*
 * Binds each row of the selected patient form's data table to one RecyclerView row holding a time
 * button, vital-sign text fields and two quality spinners. The adapter and each ViewHolder look up
 * the form themselves through the injected MedCardLTTDataStore and its selected form, so a form
 * must be selected before either is built. Data flows two ways: onBindViewHolder copies stored
 * strings into the views, turning the two stored quality words into spinner indexes, and the
 * holder's listeners write edits back to the DataForm at the row's current adapter position. Edits
 * are saved on focus changes, on spinner picks and when the time picker returns.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation.LTTPages;

import android.app.TimePickerDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.domain.datastore.db.MedCardLTTDataStore;
import com.lanritor.zalrovia.domain.models.ltt.DataForm;
import com.lanritor.zalrovia.domain.models.ltt.InfoForm;
import com.lanritor.zalrovia.view.misc.EditTextLinesLimiter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

/**
 * ViewHolder binds the function of the edittext/spinner/buttons of each row to parent objects
 */
public class MedCardLTTAdapter extends RecyclerView.Adapter<MedCardLTTAdapter.ViewHolder> {

    /**
     * Fetched once in the constructor; the item count and every bound value are read from this
     * object.
     */
    private final DataForm dataForm;
    private final Context context;

    /**
     * Stays null until the inject call in the constructor runs.
     */
    @Inject
    MedCardLTTDataStore patientFormDataStore;

    /**
     * The inject call must come before the store lookup below, because calling getPatientForm on a
     * still-null field would throw a NullPointerException.
     */
    public MedCardLTTAdapter(Context context) {
        ((ZalroviaApplication) context.getApplicationContext()).getPatientTrackingComponent().inject(this);
        dataForm = patientFormDataStore.getPatientForm(patientFormDataStore.getSelectedForm()).getDataForm();
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Not attached to the parent here, since RecyclerView adds the row view itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ltt_data_table_row, parent, false);
        // The adapter's own context is handed down; the holder uses it for the spinner adapters
        // and the time picker dialog.
        return new ViewHolder(v, context);
    }

    @Override
    public void onBindViewHolder(MedCardLTTAdapter.ViewHolder holder, int position) {
        //This loads all of the past data and button text into the proper field with a data line
        int rowPosition = position;

        //If the data field is empty, then the current time is automatically filled
        String currentTime = getCurrentTime();

        // A blank time is replaced with the current time and written back to the form, so binding
        // a row stamps it: a blank row first bound at 14:05 stores "14:05". This also makes sure
        // the button text can be parsed by showTimePicker.
        String dataTimeString = dataForm.getDataTime(rowPosition);
        dataTimeString = dataTimeString.equals("") ? currentTime : dataTimeString;
        dataForm.setDataTime(rowPosition, dataTimeString);
        holder.dataTimeButton.setText(dataTimeString.equals("") ? currentTime : dataTimeString);
        holder.heartRateEditText.setText(dataForm.getHeartRate(rowPosition));

        // Maps the stored word to its index in pulseQualities, e.g. "N" gives 3 and
        // pulseQualities[3] is "N". The getter must return a non-null string, as a switch on a
        // null String throws.
        String pulseQualityString = dataForm.getPulseQuality(rowPosition);
        int pulseQualityInt;
        switch (pulseQualityString) {
            case ("-"):
                pulseQualityInt = 1;
                break;
            case ("+"):
                pulseQualityInt = 2;
                break;
            case ("N"):
                pulseQualityInt = 3;
                break;
            case ("++"):
                pulseQualityInt = 4;
                break;
            case ("+++"):
                pulseQualityInt = 5;
                break;
            case ("absent"):
                pulseQualityInt = 6;
                break;
            case ("weak"):
                pulseQualityInt = 7;
                break;
            case ("normal"):
                pulseQualityInt = 8;
                break;
            case ("strong"):
                pulseQualityInt = 9;
                break;
            default:
                pulseQualityInt = 0;
        }
        // Unknown or empty values select the blank entry.
        if(holder.pulseQualitySpinner.getSelectedItemPosition() != pulseQualityInt) {
            // Clearing the flag makes the holder's listener skip the onItemSelected call that this
            // setSelection triggers, so rebinding neither writes back nor moves focus. The guard
            // matters: selecting the position already shown gives no callback, so a cleared flag
            // would then swallow the user's next real pick.
            holder.pulseQualityCheck = false;
            holder.pulseQualitySpinner.setSelection(pulseQualityInt);
        }

        holder.respiratoryRateEditText.setText(dataForm.getRespiratoryRate(rowPosition));

        String respiratoryQualityString = dataForm.getRespiratoryQuality(rowPosition);
        // First maps the word to its order among the stored words, 0 to 6, or -1 when it is not
        // one of them.
        int respiratoryQualityInt;
        switch (respiratoryQualityString) {
            case ("shallow"):
                respiratoryQualityInt = 0;
                break;
            case ("adequate"):
                respiratoryQualityInt = 1;
                break;
            case ("normal"):
                respiratoryQualityInt = 2;
                break;
            case ("labored"):
                respiratoryQualityInt = 3;
                break;
            case ("agonal"):
                respiratoryQualityInt = 4;
                break;
            case ("assisted"):
                respiratoryQualityInt = 5;
                break;
            case ("bagged"):
                respiratoryQualityInt = 6;
                break;
            default:
                respiratoryQualityInt = -1;
        }

        // The second switch shifts by one for the leading blank entry in respiratoryQualities,
        // e.g. "labored" goes 3 then 4. Unknown values end at 0, the blank entry.
        switch (respiratoryQualityInt) {
            case 0:
                respiratoryQualityInt = 1;
                break;
            case 1:
                respiratoryQualityInt = 2;
                break;
            case 2:
                respiratoryQualityInt = 3;
                break;
            case 3:
                respiratoryQualityInt = 4;
                break;
            case 4:
                respiratoryQualityInt = 5;
                break;
            case 5:
                respiratoryQualityInt = 6;
                break;
            case 6:
                respiratoryQualityInt = 7;
                break;
            default:
                respiratoryQualityInt = 0;
        }

        // Same skip-one-callback handshake as for the pulse spinner.
        if(holder.respiratoryQualitySpinner.getSelectedItemPosition() != respiratoryQualityInt) {
            holder.respiratoryQualityCheck = false;
            holder.respiratoryQualitySpinner.setSelection(respiratoryQualityInt);
        }

        holder.sp02EditText.setText(dataForm.getSp02(rowPosition));
        holder.temperatureEditText.setText(dataForm.getTemperature(rowPosition));
        holder.anesthesiaStageEditText.setText(dataForm.getAnesthesiaStage(rowPosition));
        holder.tkxBumpEditText.setText(dataForm.getTKXBump(rowPosition));
        holder.commentsEditText.setText(dataForm.getComments(rowPosition));

        //If the current row is the last row, then focus goes on the anesthesia edit text
        if (rowPosition == dataForm.size() - 1 && dataForm.getAnesthesiaStage(rowPosition).equals("")) {
            // With five rows, binding position 4 while its stage is empty focuses and clicks the
            // stage field. This runs on every rebind of that row, for example after scrolling back
            // to it.
            holder.anesthesiaStageEditText.requestFocus();
            holder.anesthesiaStageEditText.performClick();
        }
    }


    @Override
    public int getItemCount() {
        // Rows run from 0 to size() - 1, and these positions are the indexes passed to every
        // DataForm getter and setter.
        return dataForm.size();
    }

    /**
     * Returns the time in 24-hour "HH:mm" form, e.g. 9:05 pm gives "21:05", which is the form
     * showTimePicker splits on the colon.
     */
    private String getCurrentTime() {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        return dateFormat.format(c.getTime());

    }


    /**
     * Wires up one row's views and looks up its own InfoForm and DataForm from the store.
     * Listeners read getAdapterPosition() when they fire, so writes go to whichever row the holder
     * is bound to at that moment, not the row it was first built for.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        //values for the spinner
        String[] pulseQualities = {" ", "-", "+", "N", "++", "+++", "absent", "weak", "normal", "strong"};
        /**
         * The order of both arrays must match the indexes chosen in onBindViewHolder's switches;
         * index 0 is the blank entry in each.
         */
        String[] respiratoryQualities = {" ", "shallow", "adequate", "normal", "labored", "agonal", "assisted", "bagged"};
        Button dataTimeButton;
        EditText heartRateEditText;
        Spinner pulseQualitySpinner;
        EditText respiratoryRateEditText;
        Spinner respiratoryQualitySpinner;
        EditText sp02EditText;
        EditText temperatureEditText;
        EditText anesthesiaStageEditText;
        EditText tkxBumpEditText;
        EditText commentsEditText;
        /**
         * Its equipment flags are read only in the constructor, so field visibility and the
         * Next-key handlers are fixed for the life of the holder.
         */
        InfoForm infoForm;
        private DataForm dataForm;
        /**
         * The onItemSelected call after creation, or after a selection made in onBindViewHolder,
         * is skipped; every other call is treated as a user choice.
         */
        private Boolean pulseQualityCheck = false;
        /**
         * Same role as pulseQualityCheck, for the respiratory spinner.
         */
        private Boolean respiratoryQualityCheck = false;
        private Context context;

        /**
         * Filled by the inject call in the constructor, which must run before the form lookups.
         */
        @Inject
        MedCardLTTDataStore patientFormDataStore;

        ViewHolder(View view, Context context) {
            super(view);
            this.context = context;
            //Makes the holder a consumer of the dagger component
            ((ZalroviaApplication) context.getApplicationContext()).getPatientTrackingComponent().inject(this);

            infoForm = patientFormDataStore.getPatientForm(patientFormDataStore.getSelectedForm()).getInfoForm();
            dataForm = patientFormDataStore.getPatientForm(patientFormDataStore.getSelectedForm()).getDataForm();


            //Assigns objects in view to objects in ViewHolder
            dataTimeButton = (Button) view.findViewById(R.id.data_time_button);
            anesthesiaStageEditText = (EditText) view.findViewById(R.id.anesthesia_stage_edittext);
            heartRateEditText = (EditText) view.findViewById(R.id.heart_rate_edittext);
            // Pulse-ox controls heart rate, pulse quality and SpO2, stethoscope controls
            // respiratory quality, and thermometer controls temperature. Respiratory rate,
            // anesthesia stage, TKX bump and comments are always shown.
            heartRateEditText.setVisibility(infoForm.getEquipment().isPulseOx() ? View.VISIBLE : View.GONE);
            pulseQualitySpinner = (Spinner) view.findViewById(R.id.pulse_quality_spinner);
            pulseQualitySpinner.setVisibility(infoForm.getEquipment().isPulseOx() ? View.VISIBLE : View.GONE);
            respiratoryRateEditText = (EditText) view.findViewById(R.id.respiration_rate_edittext);
            respiratoryQualitySpinner = (Spinner) view.findViewById(R.id.respiration_quality_spinner);
            respiratoryQualitySpinner.setVisibility(infoForm.getEquipment().isStethoscope() ? View.VISIBLE : View.GONE);
            sp02EditText = (EditText) view.findViewById(R.id.sp02_edittext);
            sp02EditText.setVisibility(infoForm.getEquipment().isPulseOx() ? View.VISIBLE : View.GONE);
            temperatureEditText = (EditText) view.findViewById(R.id.temperature_edittext);
            temperatureEditText.setVisibility(infoForm.getEquipment().isThermometer() ? View.VISIBLE : View.GONE);
            tkxBumpEditText = (EditText) view.findViewById(R.id.tkx_bump_edittext);
            commentsEditText = (EditText) view.findViewById(R.id.comments_edittext);

            //Limits the number of lines for the edittexts
            heartRateEditText.addTextChangedListener(new EditTextLinesLimiter(heartRateEditText, 2));
            respiratoryRateEditText.addTextChangedListener(new EditTextLinesLimiter(respiratoryRateEditText, 2));
            sp02EditText.addTextChangedListener(new EditTextLinesLimiter(sp02EditText, 2));
            temperatureEditText.addTextChangedListener(new EditTextLinesLimiter(temperatureEditText, 2));
            anesthesiaStageEditText.addTextChangedListener(new EditTextLinesLimiter(anesthesiaStageEditText, 2));
            tkxBumpEditText.addTextChangedListener(new EditTextLinesLimiter(tkxBumpEditText, 2));
            commentsEditText.addTextChangedListener(new EditTextLinesLimiter(commentsEditText, 2));

            //Creates the ArrayAdapter for the Spinners
            ArrayAdapter<String> adapterpulseQuality = new ArrayAdapter<String>(context, R.layout.ltt_data_form_spinner_item, pulseQualities);
            pulseQualitySpinner.setAdapter(adapterpulseQuality);
            ArrayAdapter<String> adapterrespirationQuality = new ArrayAdapter<String>(context, R.layout.ltt_data_form_spinner_item, respiratoryQualities);
            respiratoryQualitySpinner.setAdapter(adapterrespirationQuality);

            //These lines of code direct the "next" button behavior override


            if (infoForm.getEquipment().isPulseOx()) {
                // Next on heart rate moves focus to SpO2 and opens the pulse quality dropdown; a
                // pick there focuses SpO2 again through the spinner listener.
                heartRateEditText.setOnEditorActionListener((v, actionId, event) -> {
                    if (actionId == EditorInfo.IME_ACTION_NEXT) {
                        heartRateEditText.clearFocus();
                        sp02EditText.requestFocus();
                        pulseQualitySpinner.performClick();
                    }
                    //Consumes every editor action so the default handling is skipped
                    return true;
                });
            }

            if (infoForm.getEquipment().isStethoscope()) {
                // Next on respiratory rate moves focus to TKX bump and opens the respiratory
                // quality dropdown.
                respiratoryRateEditText.setOnEditorActionListener((v, actionId, event) -> {
                    if (actionId == EditorInfo.IME_ACTION_NEXT) {
                        respiratoryRateEditText.clearFocus();
                        tkxBumpEditText.requestFocus();
                        respiratoryQualitySpinner.performClick();
                    }
                    //Consumes every editor action so the default handling is skipped
                    return true;
                });
            }


            //These lines of code assign listeners to the objects

            dataTimeButton.setOnClickListener(v -> {
                // The button text is always "HH:mm" after binding, and the picker starts from it.
                showTimePicker(getAdapterPosition(), dataTimeButton.getText().toString());
            });

            // The listener fires both when focus is gained and when it is lost, so the field's
            // text is saved to the row each time.
            heartRateEditText.setOnFocusChangeListener((v, hasFocus) -> {
                dataForm.setHeartRate(getAdapterPosition(), heartRateEditText.getText().toString());
            });
            // Apart from the skipped calls, each choice is saved to the row and focus moves to
            // SpO2.
            pulseQualitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    //If this is a user initiated call, then add the misc code. If programmatically, just selects current
                    if (pulseQualityCheck) {
                        // Saves the shown text, e.g. index 3 saves "N", which binding maps back to
                        // 3; the blank entry saves " ", which binding's default case maps back to
                        // 0.
                        dataForm.setPulseQuality(getAdapterPosition(), pulseQualitySpinner.getSelectedItem().toString());
                        sp02EditText.requestFocus();
                        sp02EditText.performClick();
                    } else {
                        // Re-arms the flag after a skipped call, so the next selection counts as
                        // the user's choice.
                        pulseQualityCheck = true;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            respiratoryRateEditText.setOnFocusChangeListener((v, hasFocus) -> {
                dataForm.setRespiratoryRate(getAdapterPosition(), respiratoryRateEditText.getText().toString());
            });


            // Apart from the skipped calls, each choice is saved to the row and focus moves to TKX
            // bump.
            respiratoryQualitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    //If this is a user initiated call, then add the misc code. If programmatically, just selects current
                    if (respiratoryQualityCheck) {
                        // Saves the shown word, e.g. "labored", which binding maps to 3 and then
                        // to index 4; the blank entry saves " ", which ends at 0.
                        dataForm.setRespiratoryQuality(getAdapterPosition(), respiratoryQualitySpinner.getSelectedItem().toString());
                        tkxBumpEditText.requestFocus();
                        tkxBumpEditText.performClick();
                    } else {
                        respiratoryQualityCheck = true;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Each remaining text field follows the heart-rate pattern: it saves on every focus
            // change to the row at the current adapter position.
            sp02EditText.setOnFocusChangeListener((v, hasFocus) -> {
                dataForm.setSp02(getAdapterPosition(), sp02EditText.getText().toString());
            });
            temperatureEditText.setOnFocusChangeListener((v, hasFocus) -> {
                dataForm.setTemperature(getAdapterPosition(), temperatureEditText.getText().toString());
            });
            anesthesiaStageEditText.setOnFocusChangeListener((v, hasFocus) -> {
                dataForm.setAnesthesiaStage(getAdapterPosition(), anesthesiaStageEditText.getText().toString());
            });
            tkxBumpEditText.setOnFocusChangeListener((v, hasFocus) -> {
                dataForm.setTKXBump(getAdapterPosition(), tkxBumpEditText.getText().toString());
            });

            commentsEditText.setOnFocusChangeListener((v, hasFocus) -> {
                dataForm.setComments(getAdapterPosition(), commentsEditText.getText().toString());
            });
        }

        /**
         * The time must be two integers around a colon; "07:30" opens the picker at hour 7, minute
         * 30. Any other form makes parseInt or the array index throw.
         */
        private void showTimePicker(int rowPosition, String time) {
            String[] strings = time.split(":");
            TimePickerDialog mTimePicker = new TimePickerDialog(context, (timePicker, selectedHour, selectedMinute) -> {
                // Zero-padding keeps the stored time in "HH:mm" form so it can be parsed again;
                // hour 7, minute 5 gives "07:05".
                String newTime = String.format("%02d:%02d", selectedHour, selectedMinute);
                dataTimeButton.setText(newTime);
                // rowPosition is captured when the dialog opens, so the result goes to that row
                // even if the holder is rebound while the dialog is open.
                dataForm.setDataTime(rowPosition, newTime);
            }, Integer.parseInt(strings[0]), Integer.parseInt(strings[1]), true);//Yes 24 hour time
            mTimePicker.show();
        }
    }
}
