/*
 * Shows a burn sheet's flow rows as a scrolling list of editable cells and writes edits back into
 * the shared data model. The adapter hands its MedCardBurnSheetDataModel to each ViewHolder as the
 * holder is created. onBindViewHolder copies one row of flowRowList into the cells, and each
 * cell's focus listener copies its text back into the same row, found by the holder's current
 * adapter position. Editing crystalloid or colloid also recomputes the row's cc total. setData
 * must be called before the list asks for its size, since getItemCount reads the model directly.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation.BurnSheet;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanritor.zalrovia.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MedCardBurnSheetRecyclerAdapter extends RecyclerView.Adapter<MedCardBurnSheetRecyclerAdapter.ViewHolder> {

    /**
     * Shared with every holder, not copied, so edits made in the cells land in this same model.
     */
    MedCardBurnSheetDataModel dataModel;

    public MedCardBurnSheetRecyclerAdapter() {
    }

    /**
     * Only holders created after this call see the new model; holders already built keep the one
     * they were given in onCreateViewHolder.
     */
    public void setData(MedCardBurnSheetDataModel dataModel) {
        this.dataModel = dataModel;
    }

    @Override
    public MedCardBurnSheetRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.med_card_burn_sheet_data_row, viewGroup, false);
        MedCardBurnSheetRecyclerAdapter.ViewHolder viewHolder = new MedCardBurnSheetRecyclerAdapter.ViewHolder(view);
        viewHolder.setData(dataModel);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MedCardBurnSheetRecyclerAdapter.ViewHolder viewHolder, int position) {
        // Reads from the holder's own model reference, which matches dataModel unless setData has
        // been called since the holder was made.
        viewHolder.txSiteTeam.setText(viewHolder.data.flowRowList.get(position).getTreatmentSiteOrTeam());
        // The hour column is derived from the position and not stored: row 0 shows "1" and row 5
        // shows "6".
        viewHolder.hrFromBurn.setText(Integer.toString(position +1));
        viewHolder.localTime.setText(viewHolder.data.flowRowList.get(position).getLocalTime());
        viewHolder.crystalloid.setText(viewHolder.data.flowRowList.get(position).getCrystalloid());
        viewHolder.colloid.setText(viewHolder.data.flowRowList.get(position).getColloid());
        viewHolder.ccTotal.setText(viewHolder.data.flowRowList.get(position).getCcTotal());
        viewHolder.urineOutput.setText(viewHolder.data.flowRowList.get(position).getUop());
        viewHolder.hearRate.setText(viewHolder.data.flowRowList.get(position).getHeartRate());
        viewHolder.map.setText(viewHolder.data.flowRowList.get(position).getMap());
        viewHolder.cvp.setText(viewHolder.data.flowRowList.get(position).getCvp());
        viewHolder.pressorsAndBladderPressure.setText(viewHolder.data.flowRowList.get(position).getPressorsAndBladderPressure());
        viewHolder.baseDeficitLactate.setText(viewHolder.data.flowRowList.get(position).getBaseDeficitLactat());
    }

    @Override
    public int getItemCount() {
        // Throws a NullPointerException when no model has been set yet.
        return dataModel.flowRowList.size();
    }

    private String getCurrentTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(calendar.getTime());
    }

    /**
     * Holds the cells of one row and the listeners that save them. The target row is looked up on
     * each event, so a recycled holder writes to whichever row it currently shows.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        EditText txSiteTeam;
        TextView hrFromBurn;
        EditText localTime;
        EditText crystalloid;
        EditText colloid;
        EditText ccTotal;
        EditText urineOutput;
        EditText baseDeficitLactate;
        EditText hearRate;
        EditText map;
        EditText cvp;
        EditText pressorsAndBladderPressure;

        /**
         * Set once from onCreateViewHolder and read by every listener below.
         */
        MedCardBurnSheetDataModel data;

        private Context context;

        ViewHolder(View view) {
            super(view);

            // find all the text views in the layout
            txSiteTeam = (EditText) view.findViewById(R.id.burn_sheet_initial_treatment_facility);
            // The hour cell is a plain TextView and gets no listener; its text comes only from
            // onBindViewHolder.
            hrFromBurn = (TextView) view.findViewById(R.id.burn_sheet_hour_from_burn);
            localTime = (EditText) view.findViewById(R.id.burn_sheet_local_time);
            crystalloid = (EditText) view.findViewById(R.id.burn_sheet_crystalloid);
            colloid = (EditText) view.findViewById(R.id.burn_sheet_colloid);
            ccTotal = (EditText) view.findViewById(R.id.burn_sheet_cc_total);
            urineOutput = (EditText) view.findViewById(R.id.burn_sheet_urine_output);
            baseDeficitLactate = (EditText) view.findViewById(R.id.burn_sheet_base_deficit_lactate);
            hearRate = (EditText) view.findViewById(R.id.burn_sheet_heart_rate);
            map = (EditText) view.findViewById(R.id.burn_sheet_map);
            cvp = (EditText) view.findViewById(R.id.burn_sheet_cvp);
            pressorsAndBladderPressure = (EditText) view.findViewById(R.id.burn_sheet_pressors_bladder_pressure);

            // make all the fields visible
            txSiteTeam.setVisibility(View.VISIBLE);
            hrFromBurn.setVisibility(View.VISIBLE);
            localTime.setVisibility(View.VISIBLE);
            crystalloid.setVisibility(View.VISIBLE);
            colloid.setVisibility(View.VISIBLE);
            ccTotal.setVisibility(View.VISIBLE);
            urineOutput.setVisibility(View.VISIBLE);
            baseDeficitLactate.setVisibility(View.VISIBLE);
            hearRate.setVisibility(View.VISIBLE);
            map.setVisibility(View.VISIBLE);
            cvp.setVisibility(View.VISIBLE);
            pressorsAndBladderPressure.setVisibility(View.VISIBLE);

            // save each field into the data model when its focus changes
            txSiteTeam.setOnFocusChangeListener((v, hasFocus) -> {
                // hasFocus is ignored, so the text is saved both when the cell gains focus and
                // when it loses it. Colons are kept here, unlike in the numeric cells.
                data.flowRowList.get(getAdapterPosition()).setTreatmentSiteOrTeam(txSiteTeam.getText().toString());
            });

            localTime.setOnFocusChangeListener((v, hasFocus) -> {
                // Colons are kept, so a time such as 14:30 is stored as typed.
                data.flowRowList.get(getAdapterPosition()).setLocalTime(localTime.getText().toString());
            });

            // Colons are stripped and the cleaned text put back before parsing, and an empty field
            // counts as zero. Any other text that is not a whole number also counts as zero. Example:
            // crystalloid "500" and colloid "250" store and show a total of "750".
            crystalloid.setOnFocusChangeListener((v, hasFocus) -> {
                // Colloid is read as it stands, without stripping colons; only the cell whose
                // focus changed is cleaned.
                String stringColloid = colloid.getText().toString();
                String stringCrystalloid = crystalloid.getText().toString();
                stringCrystalloid = stringCrystalloid.replace(":","");
                crystalloid.setText(stringCrystalloid);
                int intCrystalloid = 0;
                int intColloid = 0;
                if(!stringCrystalloid.equals(""))
                    intCrystalloid = parseVolume(stringCrystalloid);
                if(!stringColloid.equals(""))
                    intColloid = parseVolume(stringColloid);
                // The cleaned text is stored even when it is not a number, so the model can hold
                // text that counted as zero in the sum.
                data.flowRowList.get(getAdapterPosition()).setCrystalloid((stringCrystalloid));
                int intSum = intCrystalloid + intColloid;
                // With a sum of zero or less, the previous total stays in both the model and the
                // cell; for example, clearing both cells keeps the old "750".
                if(intSum > 0)
                {
                    data.flowRowList.get(getAdapterPosition()).setCcTotal(Integer.toString(intSum));
                    ccTotal.setText(Integer.toString(intSum));
                }
            });

            // Mirrors the crystalloid listener with the roles swapped: colloid "2:50" becomes
            // "250", and with crystalloid "500" the total is set to "750".
            colloid.setOnFocusChangeListener((v, hasFocus) -> {
                String stringColloid = colloid.getText().toString();
                String stringCrystalloid = crystalloid.getText().toString();
                stringColloid = stringColloid.replace(":","");
                colloid.setText(stringColloid);
                int intCrystalloid = 0;
                int intColloid = 0;
                if(!stringCrystalloid.equals(""))
                    intCrystalloid = parseVolume(stringCrystalloid);
                if(!stringColloid.equals(""))
                    intColloid = parseVolume(stringColloid);
                data.flowRowList.get(getAdapterPosition()).setColloid((stringColloid));
                int intSum = intCrystalloid + intColloid;
                if(intSum > 0) {
                    data.flowRowList.get(getAdapterPosition()).setCcTotal(Integer.toString(intSum));
                    ccTotal.setText(Integer.toString(intSum));
                }
            });

            ccTotal.setOnFocusChangeListener((v, hasFocus) -> {
                // A total typed by hand replaces the computed one until crystalloid or colloid
                // next changes focus with a positive sum.
                ccTotal.setText(ccTotal.getText().toString().replace(":", ""));
                ccTotal.setText(ccTotal.getText().toString().replace(":", ""));
                data.flowRowList.get(getAdapterPosition()).setCcTotal(ccTotal.getText().toString());
            });

            urineOutput.setOnFocusChangeListener((v, hasFocus) -> {
                // The remaining numeric cells follow the same pattern: strip colons, put the
                // cleaned text back in the cell, then store it in the row.
                urineOutput.setText(urineOutput.getText().toString().replace(":", ""));
                data.flowRowList.get(getAdapterPosition()).setUop(urineOutput.getText().toString());
            });

            baseDeficitLactate.setOnFocusChangeListener((v, hasFocus) -> {
                baseDeficitLactate.setText(baseDeficitLactate.getText().toString().replace(":", ""));
                data.flowRowList.get(getAdapterPosition()).setBaseDeficitLactat(baseDeficitLactate.getText().toString());
            });

            hearRate.setOnFocusChangeListener((v, hasFocus) -> {
                hearRate.setText(hearRate.getText().toString().replace(":", ""));
                data.flowRowList.get(getAdapterPosition()).setHeartRate(hearRate.getText().toString());
            });

            map.setOnFocusChangeListener((v, hasFocus) -> {
                map.setText(map.getText().toString().replace(":", ""));
                data.flowRowList.get(getAdapterPosition()).setMap(map.getText().toString());
            });

            cvp.setOnFocusChangeListener((v, hasFocus) -> {
                cvp.setText(cvp.getText().toString().replace(":", ""));
                data.flowRowList.get(getAdapterPosition()).setCvp(cvp.getText().toString());
            });

            pressorsAndBladderPressure.setOnFocusChangeListener((v, hasFocus) -> {
                // Like the first two cells, this text is stored without stripping colons.
                data.flowRowList.get(getAdapterPosition()).setPressorsAndBladderPressure(pressorsAndBladderPressure.getText().toString());
            });

            // clicking the row clears focus, which triggers the listeners above
            view.setOnClickListener( (v) -> {
                v.clearFocus();
            });
        }

        /**
         * Accepts only whole numbers with an optional sign: "12.5" and "abc" give 0, while "-20"
         * gives -20, so "-20" with "500" totals 480.
         */
        private static int parseVolume(String text) {
            try {
                return Integer.parseInt(text);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /**
         * Saves the data model into the viewHolder
         * @param data to be saved
         */
        public void setData(MedCardBurnSheetDataModel data) {
            this.data = data;
        }
    }
}
