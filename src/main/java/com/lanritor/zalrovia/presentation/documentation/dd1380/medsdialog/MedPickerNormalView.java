/*
 * Lets the user build a treatment by picking a med and a route from two selectable lists and
 * entering a dose on a number pad with units. onCreateView binds the views and runs initialize.
 * initialize injects dependencies, sets up both adapters and the number pad, registers with the
 * view model through onStart and then subscribes to every user action. The view model's data comes
 * back through updateView for the list contents and through updateSelectedTreatment for the
 * current choice. Each add or remove of a med or route goes to the view model and then triggers
 * getInventory. onDestroyView releases the view bindings.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380.medsdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Treatment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import camera.batman.dd1380commandslibrary.command.util.MedList;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.domain.valueobject.MedInventory;
import com.lanritor.zalrovia.presentation.dialogs.ReferenceSearchDialogKt;
import com.lanritor.zalrovia.presentation.misc.NumPadWithDynamicUnits;
import com.bluelinelabs.conductor.Controller;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

public class MedPickerNormalView extends Controller {

    public static final String TAG = "med_picker_normal_tag";

    /**
     * Passed to the number pad as the most characters the dose text may hold.
     */
    private final static int MAX_CHAR_LIMIT = 6;
    private static final String MED_TYPE_KEY = "med_type_key";

    @Inject
    MedPickerViewModel medPickerViewModel;

    @Inject
    DD1380MedListPickerItemMapper medItemMapper;

    @Inject
    DD1380RouteListPickerItemMapper routeItemMapper;

    @BindView(R.id.routes_list_recycler_view)
    RecyclerView routesList;

    @BindView(R.id.med_list_recycler_view)
    RecyclerView medsList;

    @Inject
    MedList medList;

    private NumPadWithDynamicUnits numPad;

    private RecyclerSelectionAdapter medsListAdapter;
    private RecyclerSelectionAdapter routesListAdapter;
    private PublishSubject<String> numPadSubject;
    private String medType;
    private String medId;
    private Unbinder unbinder;

    private static final String MED_ID_KEY = "med_id_key";

    /**
     * Reads the same two keys that CreateBundle writes. No views are touched here, because they
     * only exist after onCreateView.
     */
    public MedPickerNormalView(Bundle args){
        numPadSubject = PublishSubject.create();
        medType = args.getString(MED_TYPE_KEY);
        medId = args.getString(MED_ID_KEY);
    }

    /**
     * The annotation requires medType, while medId may be null; the constructor reads this Bundle
     * back.
     */
    public static Bundle CreateBundle(@NonNull String medType, String medId){
        Bundle bundle = new Bundle();
        bundle.putString(MED_TYPE_KEY, medType);
        bundle.putString(MED_ID_KEY, medId);
        return bundle;
    }

    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        View view = inflater.inflate(R.layout.med_picker_normal, null);
        unbinder = ButterKnife.bind(this, view);
        initialize(view);
        return view;
    }

    @Override
    protected void onAttach(View view) {
        super.onAttach(view);
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        super.onDestroyView(view);
        // The null check makes a repeat call do nothing. Dropping the unbinder keeps a second
        // onDestroyView, with no new view in between, from calling unbind again, which would
        // throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Order matters here. Injection comes first because the view model, mappers and med list are
     * used right after. The adapters and the number pad must exist before onStart, so that
     * updateView or updateSelectedTreatment called during it find them.
     */
    private void initialize(View view) {
        ((ZalroviaApplication) getActivity().getApplication()).getApplicationComponent().inject(this);

        medsListAdapter = new RecyclerSelectionAdapter(getActivity(), "Med");
        medsList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        medsList.setAdapter(medsListAdapter);

        routesListAdapter = new RecyclerSelectionAdapter(getActivity(), "Route");
        routesList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        routesList.setAdapter(routesListAdapter);

       // The pad uses '.' as its decimal character and caps input at MAX_CHAR_LIMIT characters.
       // initializeView attaches it to this layout with empty starting text.
       numPad = new NumPadWithDynamicUnits(getActivity(), '.', true, MAX_CHAR_LIMIT);
        numPad.setTitle("Dose:");
        numPad.initializeView(view, "");

        medPickerViewModel.onStart(this, medType, medId);

        numPad.onUnitUpdate.subscribe(unit -> medPickerViewModel.updateCurrentTreatmentUnit(unit));
        // An empty string or a lone "." cannot be parsed, so both are sent as 0.0. Any other text,
        // such as "12.5", goes through Float.parseFloat.
        numPad.onVolumeUpdate.subscribe(volume -> {
            if (volume.equals("") || volume.equals("."))
                medPickerViewModel.updateCurrentTreatmentVolume(0.0f);
            else medPickerViewModel.updateCurrentTreatmentVolume(Float.parseFloat(volume));
        });

        // All four list edits are merged into one stream. Each event, whatever its source, makes
        // the view model fetch the inventory again, so adding a med and removing a route both lead
        // to a reload.
        Observable.merge(
                onAddMed(),
                onRemoveMed(),
                onAddRoute(),
                onRemoveRoute()
        ).doOnNext(b -> medPickerViewModel.getInventory())
                .subscribe();

        // A selection sends the chosen item's value, not its id, as the treatment's med and route.
        medsListAdapter.selectedItem()
                .doOnNext(i -> medPickerViewModel.updateCurrentTreatmentMed(i.getValue()))
                .subscribe();

        routesListAdapter.selectedItem()
                .doOnNext(r -> medPickerViewModel.updateCurrentTreatmentRoute(r.getValue()))
                .subscribe();
    }

    public void updateView(MedInventory medInventory){
        List<RecyclerSelectionItem> mappedMeds = medItemMapper.transform(medInventory.getMeds());
        medsListAdapter.setItems(mappedMeds);

        List<RecyclerSelectionItem> mappedRoutes = routeItemMapper.transform(medInventory.getRoutes());
        routesListAdapter.setItems(mappedRoutes);
    }

    /**
     * Selects the list entries that match the treatment's name and route. The number pad shows the
     * volume, a space and the unit, read from the view model's current treatment rather than from
     * the argument; for example, a volume of 2.5 with unit "mg" shows "2.5 mg".
     */
    public void updateSelectedTreatment(DD1380Treatment treatment){
        medsListAdapter.setSelectedItem(treatment.getName());
        routesListAdapter.setSelectedItem(treatment.getRoute());
        numPad.setTextValue(medPickerViewModel.getCurrentTreatment().getVolume()+" "+medPickerViewModel.getCurrentTreatment().getUnit());
    }

    /**
     * Each add tap opens a search dialog over the med names. The names are de-duplicated through a
     * HashSet, so they appear in the set's order. A chosen name that the list already holds is
     * dropped with a toast; any other name is added under the current med type.
     */
    private Observable<Boolean> onAddMed(){
        return medsListAdapter.addItem()
                .flatMap(m -> {
                    HashSet<String> s = new HashSet<>(medList.getNameList());
                    ArrayList<String> ls = new ArrayList<>(s);
                    return ReferenceSearchDialogKt.showReferenceSearchDialog(getActivity(), ls).toObservable();
                }).filter(optional -> {
                    boolean contains = medsListAdapter.contains(optional.get());
                    if(contains)
                        Toast.makeText(getActivity(), optional.get() + " is already in the list", Toast.LENGTH_SHORT).show();
                    return !contains;
                })
                .doOnNext(optional -> medPickerViewModel.addMed(optional.get(), medType))
                .map(optional -> true);
    }

    /**
     * Removal goes to the view model by the item's id. The Boolean only signals the merged reload
     * stream.
     */
    private Observable<Boolean> onRemoveMed(){
        return medsListAdapter.removedItem()
                .doOnNext(i -> medPickerViewModel.removeMed(i.getId()))
                .map(i -> true);
    }

    /**
     * Routes are free text typed into a keyboard dialog rather than picked from a reference list.
     * Duplicates are rejected with a toast, the same way as meds.
     */
    private Observable<Boolean> onAddRoute(){
        return routesListAdapter.addItem()
                .flatMap(m -> showKeyboard(getActivity(), "Add Route Item")
                        .toObservable())
                .filter(s -> {
                    boolean contains = routesListAdapter.contains(s);
                    if(contains)
                        Toast.makeText(getActivity(), s + " is already in the list", Toast.LENGTH_SHORT).show();
                    return !contains;
                })
                .doOnNext(s -> medPickerViewModel.addRoute(s))
                .map(s -> true);
    }

    private Observable<Boolean> onRemoveRoute(){
        return routesListAdapter.removedItem()
                .doOnNext(i -> medPickerViewModel.removeRoute(i.getId()))
                .map(i -> true);
    }

    private Observable<String> dose(){
        return numPadSubject;
    }

    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Emits the typed text from either the SAVE button or the keyboard's editor action, and the
     * editor action also dismisses the dialog. Cancel emits nothing, so this Single stays pending,
     * and the add stream simply waits for the next tap.
     */
    public Single<String> showKeyboard(final Context context, String title) {
        return Single.create(emitter -> {
            final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

            EditText editText = new EditText(getActivity());
            editText.setSingleLine();
            editText.setImeOptions(EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                    .setTitle(title)
                    .setView(editText)
                    .setPositiveButton("SAVE", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            emitter.onSuccess(editText.getText().toString());
                        }
                    })
                    .setNegativeButton("Cancel", null)
                    .show();

            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                    String inputString = editText.getText().toString();
                    emitter.onSuccess(inputString);
                    dialog.dismiss();
                    return false;
                }
            });
            // Whichever way the dialog closes, this hides the soft keyboard from the view that
            // holds focus, if any.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    View view = getActivity().getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            });
            // Posting to the EditText's queue delays showing the keyboard until the work now
            // running, including showing the dialog, has finished.
            editText.post(new Runnable() {
                @Override
                public void run() {
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            });
        });
    }
}
