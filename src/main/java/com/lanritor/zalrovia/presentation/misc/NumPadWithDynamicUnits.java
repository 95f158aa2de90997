/*
 * A number pad dialog that also lets the user pick, add and remove measurement units, which are
 * kept in the medication inventory under "fluids". show inflates the units layout and calls
 * initializeView. That method injects dependencies, fills the list from the constructor array,
 * then subscribes to events: a selection updates the units label and onUnitUpdate, text edits feed
 * onVolumeUpdate, and add or remove events write to the data store and reload the list. getValue
 * joins the number and the unit with a space, and show and setTextValue split such a string at its
 * first space.
 */
package com.lanritor.zalrovia.presentation.misc;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import zalrovia.batman.dd1380library.dd1380.listitem.DD1380UnitListItem;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.domain.datastore.MedInventoryDataStore;
import com.lanritor.zalrovia.presentation.SchedulerProvider;
import com.lanritor.zalrovia.presentation.documentation.dd1380.medsdialog.RecyclerSelectionAdapter;
import com.lanritor.zalrovia.presentation.documentation.dd1380.medsdialog.RecyclerSelectionItem;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class NumPadWithDynamicUnits extends NumPad {

    /**
     * These three fields stay null until initializeView asks the application component to inject
     * them.
     */
    @Inject
    public MedInventoryDataStore medInventoryDataStore;
    @Inject
    public SchedulerProvider schedulerProvider;
    @Inject
    public NumPadItemMapper itemMapper;

    /**
     * Per instance, set by initializeView.
     */
    private RecyclerView unitsRecyclerView;
    /**
     * initializeView creates a new adapter and new subscriptions on each call.
     */
    private RecyclerSelectionAdapter selectionAdapter;
    private TextView unitsTextView;
    /**
     * Emits the selected unit's text, or "" when backspace clears the selection. Being a
     * PublishSubject, it gives subscribers only the emissions that come after they subscribe.
     */
    public PublishSubject<String> onUnitUpdate = PublishSubject.create();
    /**
     * Emits the whole text of the number field after every edit.
     */
    public PublishSubject<String> onVolumeUpdate = PublishSubject.create();
    /**
     * Used for injection, the layout manager, toasts and the add-unit dialog. The no-argument
     * constructor leaves it null, and initializeView needs it.
     */
    private Context context;

    /**
     * Optional starting unit names. When null, the list starts empty until the data store load
     * fills it.
     */
    private String[] units;

    public NumPadWithDynamicUnits() {
    }

    public NumPadWithDynamicUnits(Context context, char extraButton, boolean showDecimal) {
        super(extraButton, showDecimal);
        this.context = context;
    }

    public NumPadWithDynamicUnits(Context context, char extraButton, boolean showDecimal, int charLimit) {
        super(extraButton, showDecimal, charLimit);
        this.context = context;
    }


    public NumPadWithDynamicUnits(Context context, char extraButton, boolean showDecimal, int charLimit, String[] units) {
        super(extraButton, showDecimal, charLimit);
        this.units = units;
        this.context = context;
    }

    public NumPadWithDynamicUnits(Context context, int numberOfchars)
    {
        super(numberOfchars);
        this.context = context;
    }

    @Override
    public void initializeView(View view, String initialValue) {
        // The parent's setup runs first, so the backspace click listener set below replaces the
        // parent's one, since a view holds a single click listener.
        super.initializeView(view, initialValue);
        ((ZalroviaApplication) context.getApplicationContext()).getApplicationComponent().inject(this);

     unitsTextView = (TextView) view.findViewById(R.id.units_text_view);
        unitsRecyclerView = (RecyclerView) view.findViewById(R.id.units_recycler_view);
        selectionAdapter = new RecyclerSelectionAdapter(context, "Dose");


        List<RecyclerSelectionItem> unitList = new ArrayList<>();
        if(units != null) {
            for (int i = 0; i < units.length; i++) {
                String unit = units[i];
                // Each item's id is its array index, so units {"mL", "L"} get ids "0" and "1".
                RecyclerSelectionItem item = new RecyclerSelectionItem(String.valueOf(i), unit);
                unitList.add(item);
            }
        }
        unitsRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        unitsRecyclerView.setAdapter(selectionAdapter);
        // This starting list shows at once and is replaced when the data store load below emits.
        selectionAdapter.setItems(unitList);

        // Picking a unit shows its name in the label and republishes it on onUnitUpdate.
        onSelectedUnit().subscribe(unit -> {
            unitsTextView.setText(unit);
            onUnitUpdate.onNext(unit);
        });

    promptValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                onVolumeUpdate.onNext(promptValue.getText().toString());
            }
        });

        // The first press clears a selected unit, and later presses delete the last digit. With
        // "25" and "mL" selected, the first press empties the unit and the second turns "25" into
        // "2". Pressing with no unit and an empty field does nothing.
        btnBackspace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if(selectionAdapter.getSelectedItemName() != null)
                {
                    selectionAdapter.setSelectedItem(null);
                    unitsTextView.setText("");
                    onUnitUpdate.onNext("");
                }
                else if (promptValue.getText().length() > 0) {
                    promptValue.setText(promptValue.getText().toString().substring(0, promptValue.getText().length() - 1));
                    // Keeps value in step with the shortened text.
                    value = promptValue.getText().toString();
                    promptValue.setTextColor(Color.WHITE);
                    firstClick = false;
                }
            }
        });

        selectionAdapter.addItem()
                .subscribe(add -> {
                    showKeyboard(context);
                });

        // Loads the stored "fluids" units, maps them and replaces the list.
        getUnits()
                .map(units -> itemMapper.transform(units))
                .subscribe(unitList1 -> update(unitList1));

        editUnits().subscribe(unitList2 -> update(unitList2));
    }

    /**
     * Both sources reload the full unit list from the store after their change, so the merged
     * stream carries whole lists, not single changes.
     */
    private Observable<List<RecyclerSelectionItem>> editUnits() {
        return Observable.merge(onRemoveUnit(), onAddUnit())
                .map(unitList -> itemMapper.transform(unitList));
    }

    @Override
    public String getValue()
    {
        // For example, "250" with label "mL" gives "250 mL". With no unit the result is "250 "
        // with a trailing space. initializeView must already have run so that the label exists.
        return super.getValue() + " " + unitsTextView.getText();
    }

    private Observable<String> onSelectedUnit() {
        return selectionAdapter.selectedItem()
                .map(item -> item.getValue());
    }

    /**
     * The store removal runs in doOnNext, before the reload is requested for the same event.
     */
    private Observable<List<DD1380UnitListItem>> onRemoveUnit() {
        return selectionAdapter.removedItem()
                .doOnNext(item -> medInventoryDataStore.removeUnit(item.getId()))
                .flatMap(removed -> getUnits());
    }

    /**
     * Each add event opens the add-unit dialog. Blank names are dropped silently. A name the
     * adapter already holds is dropped with a toast; for example, "mL" shows "mL is already in the
     * list". Accepted names are stored with an empty id and the list is reloaded.
     */
    private Observable<List<DD1380UnitListItem>> onAddUnit() {
        return selectionAdapter.addItem()
                .flatMap(addItem -> showKeyboard(context).toObservable())
                .filter(unit -> {
                    if (unit.trim().isEmpty()) {
                        return false;
                    }
                    boolean isContained = selectionAdapter.contains(unit);
                    if (isContained) {
                        Toast.makeText(context, unit + " is already in the list", Toast.LENGTH_SHORT).show();
                    }

                    return !isContained;
                })
                .doOnNext(item -> medInventoryDataStore.addUnit(new DD1380UnitListItem("", item)))
                .flatMap(a -> getUnits());
    }

    /**
     * The "fluids" inventory is read as a Single and turned into an Observable, so each
     * subscription emits the unit list once.
     */
    private Observable<List<DD1380UnitListItem>> getUnits() {
        return medInventoryDataStore.medInventory("fluids")
                .toObservable()
                .map(inventory -> inventory.getUnits());

    }

    private void update(List<RecyclerSelectionItem> unitList) {
        selectionAdapter.setItems(unitList);
    }

    /**
     * Splits at the first space: "10 mL" sets the number "10" and shows and selects "mL", and "10
     * fl oz" gives the unit "fl oz". Text with no space sets only the number.
     */
    public void setTextValue(String text)
    {
        if(text.contains(" "))
        {
            String number = text.substring(0, text.indexOf(" "));
            unitsTextView.setText(text.substring(text.indexOf(" ")+1));
            setSelectedUnit(text.substring(text.indexOf(" ")+1));
            text = number;
        }

        promptValue.setTextColor(Color.WHITE);
        promptValue.setText(text);
        setValue(text);
    }

    public void setSelectedUnit(String unit)
    {
        selectionAdapter.setSelectedItem(unit);
    }

    @Override
    public void show(Context context, String initialVal, int keyboardSettings, final NumPadInterface postrun)
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        View promptView = inflater.inflate(R.layout.num_pad_with_dynamic_units, null, false);

        // The view must be initialized before the split below, since that step writes to the units
        // label.
        initializeView(promptView, initialVal);

        // Uses the same first-space split as setTextValue, but it only sets the label and does not
        // select the unit in the adapter. initialVal must not be null.
        if(initialVal.contains(" "))
        {
            value = initialVal.substring(0, initialVal.indexOf(" "));
            unitsTextView.setText(initialVal.substring(initialVal.indexOf(" ")+1));
        }
        else
        {
            value = initialVal;
        }
        promptValue.setText(value);

        alert.setView(promptView);


       // OK dismisses the dialog and passes the joined number and unit to the callback.
       alert.setPositiveButton("Ok", (dialog, id) -> {
                    dialog.dismiss();
                    postrun.numPadInputValue(getValue());
                });

        alert.setNegativeButton("Cancel", (dialog, id) -> {
                    dialog.dismiss();
                    postrun.numPadCanceled();
                });
        Log.d("FSTAESFSA", "FEASDFAS");
        alert.show();
    }

    /**
     * The Single succeeds with the dialog text on either SAVE or the keyboard's done action.
     * Cancel emits nothing, so the Single never finishes. The context parameter is used only to
     * get the input method manager; the views are built with the field context.
     */
    public Single<String> showKeyboard(Context context)
    {
        return Single.create(emitter -> {
            // Show soft keyboard automatically
            final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

            final EditText editText = new EditText(this.context);
            editText.setSingleLine();
            editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);

            final AlertDialog dialog = new AlertDialog.Builder(this.context)
                    .setTitle("Add Unit")
                    .setView(editText)
                    .setPositiveButton("SAVE", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            emitter.onSuccess(editText.getText().toString());
                        }
                    })
                    .setNegativeButton("Cancel", null)
                    .show();

            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Emits and closes the dialog. Returning false leaves the default editor
                    // action handling in place.
                    emitter.onSuccess(editText.getText().toString());

                    dialog.dismiss();
                    return false;
                }
            });

            // Posted so that the keyboard request runs once the edit field is attached and can
            // take focus.
            editText.post(new Runnable() {
                @Override
                public void run() {
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            });
        });
    }
}
