/*
 * Shows the pictures stored for one patient and date in a Conductor controller: a list of picture
 * names, a large zoomable view of the selected picture, a search box that filters the list, and an
 * empty view when there are none. The constructor reads id, name and date from the bundle that
 * create builds. onCreateView binds the views and then calls initialize, which injects
 * dependencies, sets up the adapter and loads the names. Import, delete and rename each call io,
 * then reload the names through getPatientPictureNames into onPicturesReturned, which switches
 * between the list and empty states. Long-pressing a list item starts an action mode handled by
 * PictureActionCallback.
 */
package com.lanritor.zalrovia.presentation.tracking;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.domain.datastore.db.documentation.ImageListDBDataStore;
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaIO;
import com.lanritor.zalrovia.presentation.medcard.medreference.MedCardPicturesAdapter;
import com.lanritor.zalrovia.presentation.misc.BluetoothUtil;
import com.lanritor.zalrovia.presentation.misc.ZoomInZoomOut;
import com.bluelinelabs.conductor.Controller;

import io.reactivex.functions.Consumer;

import java.io.FileNotFoundException;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class PatientTrackingPictures extends Controller {

    /**
     * Bundle keys shared by create and the constructor, so each value is written and read under
     * the same key.
     */
    public static final String ID_ARG = "id";
    public static final String NAME_ARG = "name";
    public static final String DATE_ARG = "date";

    /**
     * Builds the argument bundle for the constructor; the date is stored as a Serializable and
     * cast back to Date when read.
     */
    public static Bundle create(String id, String name, Date date) {
        Bundle b = new Bundle();
        b.putString(ID_ARG, id);
        b.putString(NAME_ARG, name);
        b.putSerializable(DATE_ARG, date);
        return b;
    }

    /**
     * The fields are filled only from the bundle; a key that is absent leaves its field null.
     */
    public PatientTrackingPictures(Bundle b) {
        super(b);
        patientId = b.getString(ID_ARG);
        patientName = b.getString(NAME_ARG);
        patientDate = (Date) b.getSerializable(DATE_ARG);
    }

    /**
     * Filled by the application component inside initialize, so these stay null until onCreateView
     * has run.
     */
    @Inject
    PatientTrackingIO io;
    @Inject
    ZalroviaIO zalroviaIO;
    @Inject
    ImageListDBDataStore imageListDBDataStore;

    /**
     * Assigned by ButterKnife.bind in onCreateView and null before it.
     */
    @BindView(R.id.med_card_image)
    ImageView medcardImage;
    @BindView(R.id.list_view_pictures)
    RecyclerView recyclerViewPictures;
    @BindView(R.id.emptyView)
    RelativeLayout emptyView;
    @BindView(R.id.med_card_picture_search)
    SearchView searchView;
    @BindView(R.id.pictures_holder)
    LinearLayout picturesHolder;

    /**
     * Touch handler for the large picture; initialize attaches it, and each newly selected picture
     * replaces it with a fresh ZoomInZoomOut.
     */
    ZoomInZoomOut zoomTouchListener = new ZoomInZoomOut();
    MedCardPicturesAdapter adapter;
    String patientId;
    String patientName;
    Date patientDate;
    /**
     * Request code passed to startActivityForResult in onClick and checked again in
     * onActivityResult.
     */
    int photoImportRequest = 10392;
    /**
     * Set to the activity in initialize; the rename dialog and its EditText are built with it.
     */
    Context context;

    /**
     * Handles every reload of the name list: it sets the adapter on the recycler view, hands it
     * the names, and then shows either the list state or the empty state.
     */
    private Consumer<List<String>> onPicturesReturned = picBytes -> {
        recyclerViewPictures.setAdapter(adapter);
        adapter.setPictureNames(picBytes);
        if (picBytes.size() > 0) {
            emptyView.setVisibility(View.GONE);
            recyclerViewPictures.setVisibility(View.VISIBLE);

            searchView.setVisibility(View.VISIBLE);
            picturesHolder.setVisibility(View.VISIBLE);
            medcardImage.setVisibility(View.VISIBLE);
            // With a non-empty list, the first name is selected and its bitmap is loaded into the
            // large view; for example, names ["a.jpg", "b.jpg"] show a.jpg.
            adapter.setSelectedPicture(picBytes.get(0));
            io.getPatientPicture(patientId, patientDate, picBytes.get(0))
                    .doOnNext(medcardImage::setImageBitmap).subscribe();
        } else {
            // With an empty list, the list, the search box, the holder and the large picture are
            // hidden, and only the empty view remains visible.
            emptyView.setVisibility(View.VISIBLE);
            recyclerViewPictures.setVisibility(View.GONE);
            searchView.setVisibility(View.GONE);
            medcardImage.setVisibility(View.GONE);
            picturesHolder.setVisibility(View.GONE);
        }
    };

    /**
     * Both import buttons open the system content picker for any image type; if no activity can
     * handle ACTION_GET_CONTENT, the click does nothing.
     */
    @OnClick({ R.id.import_photo_button, R.id.import_first_button })
    public void onClick() {
        Intent photoIntent = new Intent(Intent.ACTION_GET_CONTENT);
        photoIntent.setType("image/*");
        if (photoIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(photoIntent, photoImportRequest);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for this controller's request code is handled, so a cancelled picker
        // leaves the list as it was.
        if (requestCode == this.photoImportRequest && resultCode == Activity.RESULT_OK) {
            String filePath;

            // The name returned by BluetoothUtil.getFileName for the picked Uri is passed on to
            // importPhoto as the file path.
            filePath = BluetoothUtil.getFileName(getActivity(), data.getData());
            try {
                importPhoto(filePath, data.getData());
            } catch (Exception e) {
                // Any exception from importPhoto, not only a missing file, ends in this same short
                // toast.
                Toast.makeText(getActivity(), "File not found", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * openInputStream throws FileNotFoundException when the Uri cannot be opened; in that case
     * io.importPhoto is never called and the list is not reloaded.
     */
    public void importPhoto(String filePath, Uri data) throws FileNotFoundException {
        io.importPhoto(patientId, patientDate, filePath,
                getActivity().getContentResolver().openInputStream(data));
        // Reloads the names after the import so the new picture appears in the list.
        io.getPatientPictureNames(patientId, patientDate).subscribe(onPicturesReturned);
    }

    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        View view;
        // The layout is inflated without being attached to the container; the view is returned to
        // the caller.
        view = inflater.inflate(R.layout.med_card_pictures, container, false);
        // Binding must happen before initialize, because initialize uses every bound view.
        ButterKnife.bind(this, view);
        initialize();
        return view;
    }

    /**
     * Replaces the id taken from the bundle; every later load, import, delete and rename uses the
     * new id.
     */
    public void setPatientId(String id) {
        this.patientId = id;
    }

    /**
     * Injection has to come first, because io is used in the first load a few steps later.
     */
    private void initialize() {
        ((ZalroviaApplication) getActivity().getApplication()).getApplicationComponent().inject(this);
        context = getActivity();

        adapter = new MedCardPicturesAdapter(getActivity());
        recyclerViewPictures.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // First load of the names; the adapter is attached to the recycler view inside
        // onPicturesReturned, not here.
        io.getPatientPictureNames(patientId, patientDate).subscribe(onPicturesReturned);

        medcardImage.setOnTouchListener(zoomTouchListener);

        // Each selection from the adapter is turned into a bitmap load by flatMap; the result is
        // drawn fit-centered and gets a fresh zoom listener.
        adapter.selectedPicture()
                .flatMap(p -> io.getPatientPicture(patientId, patientDate, p))
                .doOnNext(bit -> {
                    medcardImage.setImageBitmap(bit);
                    medcardImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    medcardImage.setOnTouchListener(new ZoomInZoomOut());
                }).subscribe();

        // A long press starts an action mode on the activity for the pressed picture name.
        adapter.onLongSelectedPicture().subscribe(p -> {
            getActivity().startActionMode(new PictureActionCallback(p));
        });

        //setup for the search view
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        // The search configuration comes from the hosting activity's searchable info; the IME
        // flags request a Done key and no fullscreen extract UI.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
        // Both a submit and each text change filter the adapter with the current text; returning
        // false leaves SearchView's default handling in place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                adapter.filterData(s);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                adapter.filterData(s);
                return false;
            }
        });
    }

    /**
     * Class to inflate an action mode after a user long presses a picture in the recycler view
     */
    class PictureActionCallback implements ActionMode.Callback {

        /**
         * The picture this action mode acts on, captured at the moment of the long press.
         */
        String pictureName;

        public PictureActionCallback(String p) {
            pictureName = p;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Returning true lets the action mode show with the inflated menu.
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.med_card_picture_menu, menu);
            return true;
        }
        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework that the menu was not changed.
            return false;
        }

        //What happens when a menu item is selected
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Delete and rename both use the pictureName captured at the long press; any other
            // item does nothing.
            switch (item.getItemId()) {
                case R.id.delete:
                    // The file is removed through io and the database row is marked deleted, then
                    // the names are reloaded and the mode is closed.
                    io.removePicture(patientId, patientDate, pictureName);
                    imageListDBDataStore.setDeletedByPatientAndName(patientId, pictureName).subscribe();

                    io.getPatientPictureNames(patientId, patientDate).subscribe(onPicturesReturned);
                    mode.finish();
                    break;
                case R.id.rename:
                    final EditText renameText = new EditText(context);
                    // Drops the extension when there is one. For example, "wound.jpg" is prefilled as "wound".
                    // A name without a dot is prefilled whole.
                    renameText.setText(pictureName.lastIndexOf(".") >= 0
                            ? pictureName.substring(0, pictureName.lastIndexOf(".")) : pictureName);
                    // The title shows the full old name with its extension; the text the user
                    // enters is passed on exactly as typed.
                    new AlertDialog.Builder(context)
                        .setTitle("Rename " + pictureName)
                        .setView(renameText)
                        .setPositiveButton("Rename", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Empty text is refused with a toast, and the action mode stays
                                // open.
                                if (!renameText.getText().toString().isEmpty()) {
                                    io.renamePicture(patientId, patientDate, pictureName,
                                                        renameText.getText().toString());
                                    // The name list is reloaded before the database rename is
                                    // subscribed.
                                    io.getPatientPictureNames(patientId, patientDate).subscribe(onPicturesReturned);
                                    imageListDBDataStore.renameImageByPatientAndName(
                                            patientId, pictureName, renameText.getText().toString())
                                            .subscribe();
                                    mode.finish();
                                } else {
                                    Toast.makeText(getApplicationContext(), "New text cannot be empty",
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Cancel only closes the action mode and changes nothing.
                                mode.finish();
                            }
                        }).show();
                    break;
                default:
                    break;
            }
            // Returns false for every item, including the two that were handled.
            return false;
        }
        @Override
        public void onDestroyActionMode(ActionMode mode) {
        }
    }
}
