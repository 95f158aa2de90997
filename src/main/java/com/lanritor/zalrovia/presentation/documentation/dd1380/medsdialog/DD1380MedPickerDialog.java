package com.lanritor.zalrovia.presentation.documentation.dd1380.medsdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Treatment;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;

import io.reactivex.Single;

/**
 * Opens the med picker over a screen: the normal picker (inventory meds, routes and dose) or the
 * saved fast meds for the med type, hosted in a child router of the calling controller. SAVE emits
 * the view model's current treatment; Cancel emits nothing.
 */
public class DD1380MedPickerDialog {

    private final MedPickerViewModel medPickerViewModel;

    public DD1380MedPickerDialog(MedPickerViewModel medPickerViewModel) {
        this.medPickerViewModel = medPickerViewModel;
    }

    /**
     * type is a med list type ("fluids", "blood_product", "analgesic", "antibiotic", "other"); an
     * empty treatmentId picks a new treatment, otherwise the stored one is edited. showFastMeds
     * opens on the fast med list instead of the normal picker.
     */
    public Single<DD1380Treatment> show(Controller controller, String type, String treatmentId,
                                        Context context, boolean showFastMeds) {
        return Single.create(emitter -> {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);

            LinearLayout tabs = new LinearLayout(context);
            tabs.setOrientation(LinearLayout.HORIZONTAL);
            Button normalTab = new Button(context);
            normalTab.setText("MEDS");
            Button fastTab = new Button(context);
            fastTab.setText("FAST MEDS");
            Button scanButton = new Button(context);
            scanButton.setText("SCAN SERIAL #");
            LinearLayout.LayoutParams tabParams =
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
            tabs.addView(normalTab, tabParams);
            tabs.addView(fastTab, tabParams);
            tabs.addView(scanButton, tabParams);
            layout.addView(tabs);

            // Both pickers stand from the start, one shown at a time: saving a fast med from the
            // normal picker refreshes the fast list.
            FrameLayout normalContainer = addContainer(context, layout);
            FrameLayout fastContainer = addContainer(context, layout);

            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setTitle(type.replace('_', ' ').toUpperCase())
                    .setView(layout)
                    .setPositiveButton("SAVE", (d, which) ->
                            emitter.onSuccess(medPickerViewModel.getCurrentTreatment()))
                    .setNeutralButton("SAVE AS FAST MED", null)
                    .setNegativeButton("Cancel", null)
                    .show();

            Router normalRouter = controller.getChildRouter(normalContainer);
            Router fastRouter = controller.getChildRouter(fastContainer);
            dialog.setOnDismissListener(d -> {
                controller.removeChildRouter(normalRouter);
                controller.removeChildRouter(fastRouter);
            });
            normalRouter.setRoot(RouterTransaction.with(
                    new MedPickerNormalView(MedPickerNormalView.CreateBundle(type, treatmentId))));
            fastRouter.setRoot(RouterTransaction.with(
                    new MedPickerFastView(MedPickerFastView.CreateBundle(type, treatmentId))));

            Button saveFastMedButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
            // Saving a fast med keeps the dialog open, so the button gets its listener after show.
            // It works from the normal picker only, which holds the choice being saved.
            saveFastMedButton.setOnClickListener(v -> medPickerViewModel.addFastMed());

            normalTab.setOnClickListener(v -> {
                saveFastMedButton.setVisibility(View.VISIBLE);
                normalContainer.setVisibility(View.VISIBLE);
                fastContainer.setVisibility(View.GONE);
            });
            fastTab.setOnClickListener(v -> {
                saveFastMedButton.setVisibility(View.GONE);
                normalContainer.setVisibility(View.GONE);
                fastContainer.setVisibility(View.VISIBLE);
            });
            scanButton.setOnClickListener(v -> medPickerViewModel.scanBarCode());

            if (showFastMeds) fastTab.performClick();
            else normalTab.performClick();
        });
    }

    private static FrameLayout addContainer(Context context, LinearLayout layout) {
        FrameLayout container = new FrameLayout(context);
        container.setId(View.generateViewId());
        layout.addView(container, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return container;
    }
}
