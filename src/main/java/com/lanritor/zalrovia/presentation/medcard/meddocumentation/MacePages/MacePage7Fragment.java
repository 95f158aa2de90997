/*
 * Shows a page that only inflates its layout. initialize receives the view but does nothing with
 * it, so this page binds no boxes, holds no model and records no input.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation.MacePages;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanritor.zalrovia.R;

public class MacePage7Fragment extends Fragment
{
    public MacePage7Fragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment framework adds the
        // returned view itself.
        View view = inflater.inflate(R.layout.mace_page_8, container, false);
        initialize(view);
        return view;
    }

    private void initialize(View view){
    }

}
