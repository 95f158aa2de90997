/*
 * Shows the anesthesia levels layout in a dialog titled "Anesthesia Levels", and its close button
 * dismisses it.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation.LTTPages;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lanritor.zalrovia.R;

public class MedCardLTTAnesthesiaLevelsDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.ltt_anesthesia_levels_dialog, container, false);
        // getDialog() is non-null only when the fragment is shown as a dialog, so this fragment
        // must be shown that way.
        getDialog().setTitle("Anesthesia Levels");
        Button closeButton = (Button) v.findViewById(R.id.close_anesthesia_levels_dialog);
        closeButton.setOnClickListener(view ->{dismiss();});
        return v;
    }

}
