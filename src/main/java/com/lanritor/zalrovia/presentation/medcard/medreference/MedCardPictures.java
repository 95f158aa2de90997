/*
 * Shows a list of stored picture names beside a zoomable preview of the selected picture. It also
 * imports an image picked from another app, filters the names through a search box, and deletes or
 * renames a picture from a long-press action mode. onCreateView builds and injects a Dagger
 * component, binds the views, then calls initialize. initialize creates a fresh adapter, links its
 * tap stream to the view model's bitmap lookup and requests the name list. onPicturesReturned is
 * the shared callback that hands names to the adapter and switches between the empty view and the
 * picture widgets. Imports, deletes and renames all reload names through it.
 */
package com.lanritor.zalrovia.presentation.medcard.medreference;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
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
import com.lanritor.zalrovia.di.DaggerMedCardListComponent;
import com.lanritor.zalrovia.di.MedCardListComponent;
import com.lanritor.zalrovia.di.MedCardListModule;
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaIO;
import com.lanritor.zalrovia.presentation.medcard.MedCardListViewModel;
import com.lanritor.zalrovia.presentation.misc.BluetoothUtil;
import com.lanritor.zalrovia.presentation.misc.ZoomInZoomOut;
import com.bluelinelabs.conductor.Controller;

import io.reactivex.functions.Consumer;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.List;

import javax.inject.Inject;

public class MedCardPictures extends Controller {

    @Inject
    MedCardListViewModel viewModel;
    @Inject
    PatientTrackingIO io;
    @Inject
    ZalroviaIO zalroviaIO;
    /**
     * Replaced by a new instance on each initialize call; the recycler gets the current one in
     * onPicturesReturned.
     */
    MedCardPicturesAdapter adapter;
    @BindView(R.id.med_card_image)
    ImageView medcardImage;
    @BindView(R.id.list_view_pictures)
    RecyclerView recyclerViewPictures;
    @BindView(R.id.emptyView)
    RelativeLayout emptyView;
    @BindView(R.id.pictures_holder)
    LinearLayout picturesHolder;
    @BindView(R.id.med_card_picture_search)
    SearchView searchView;
    @BindView(R.id.import_photo_button)
    Button importPhotoButton;
    /**
     * Request code passed to startActivityForResult and compared in onActivityResult, so results
     * for other requests are ignored.
     */
    int photoImportRequest = 10393;
    /**
     * Set in initialize and used by the rename dialog, so a rename only works after initialize has
     * run.
     */
    private Context context;
    /**
     * Runs for each emitted name list. It sets the adapter on the recycler first, because
     * initialize may have replaced the adapter since the last emission.
     */
    private Consumer<List<String>> onPicturesReturned = new Consumer<List<String>>() {
        @Override
        public void accept(List<String> pictureNames) throws Exception {
            recyclerViewPictures.setAdapter(adapter);
            adapter.setPictureNames(pictureNames);
            // With at least one name, the picture widgets are shown and the first name is
            // highlighted and previewed. For example, names [a.jpg, b.png] highlight and load
            // a.jpg.
            if (pictureNames.size() > 0) {
                emptyView.setVisibility(View.GONE);
                medcardImage.setVisibility(View.VISIBLE);
                searchView.setVisibility(View.VISIBLE);
                importPhotoButton.setVisibility(View.VISIBLE);
                picturesHolder.setVisibility(View.VISIBLE);
                recyclerViewPictures.setVisibility(View.VISIBLE);
                adapter.setSelectedPicture(pictureNames.get(0));
                viewModel.getBitmapForPictureName(pictureNames.get(0))
                        .doOnNext(bitmap -> {
                            medcardImage.setImageBitmap(bitmap);
                            medcardImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            // A new ZoomInZoomOut listener is installed after each bitmap load.
                            medcardImage.setOnTouchListener(new ZoomInZoomOut());
                        })
                        .subscribe();
            } else {
                // An empty list hides the preview, search, import button and list, leaving only
                // emptyView visible.
                emptyView.setVisibility(View.VISIBLE);
                medcardImage.setVisibility(View.GONE);
                searchView.setVisibility(View.GONE);
                importPhotoButton.setVisibility(View.GONE);
                picturesHolder.setVisibility(View.GONE);
                recyclerViewPictures.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Both import buttons land here; the picker accepts any image MIME type.
     */
    @OnClick({R.id.import_photo_button, R.id.import_first_button})
    public void onClick() {
        Intent photoIntent = new Intent(Intent.ACTION_GET_CONTENT);
        photoIntent.setType("image/*");
        // If no installed app can handle the pick intent, the click does nothing instead of
        // failing to start an activity.
        if (photoIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(photoIntent, photoImportRequest);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (requestCode == photoImportRequest && resultCode == Activity.RESULT_OK) {
            // The name passed to the import is derived from the returned content Uri by
            // BluetoothUtil.getFileName.
            String path = BluetoothUtil.getFileName(getActivity(), data.getData());
            try {
                // Any exception from opening or importing the stream is shown only as a short
                // "File not found" toast.
                importPhoto(path, data.getData());
            } catch (Exception suck) {
                Toast.makeText(getActivity(), "File not found", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Opens the picked content through the ContentResolver, which throws FileNotFoundException if
     * the Uri cannot be opened. It hands the name and stream to io, then calls initialize to
     * reload the list.
     */
    public void importPhoto(String path, Uri data) throws FileNotFoundException {
        InputStream stream = getActivity().getContentResolver().openInputStream(data);
        io.importPhotoToPicturesMedCard(path, stream);
        initialize();
    }

    @NonNull @Override protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        View view = inflater.inflate(R.layout.med_card_pictures, container, false);
        ZalroviaApplication app = (ZalroviaApplication) getActivity().getApplication();
        // The component is built from the application component and stored on the application.
        // initialize injects from that stored copy, so this must happen before initialize is
        // called.
        MedCardListComponent component = DaggerMedCardListComponent.builder()
                .applicationComponent(app.getApplicationComponent())
                .medCardListModule(new MedCardListModule())
                .build();
        app.setMedCardListComponent(component);
        component.inject(this);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // An unset callsign yields an empty string; the subtitle for callsign "Alpha" is "Alpha-
        // Pictures", and with none it is "- Pictures".
        String callsign = prefs.getString("callsign", "");
        getActivity().getActionBar().setSubtitle(callsign + "- Pictures");

        // Views must be bound before initialize, which reads and configures them.
        ButterKnife.bind(this, view);
        initialize();
        return view;
    }

    /**
     * Injects again from the component stored by onCreateView, so calling this before onCreateView
     * has run fails.
     */
    private void initialize() {
        ((ZalroviaApplication) getActivity().getApplication()).getMedCardListComponent().inject(this);
        context = getActivity();

        medcardImage.setOnTouchListener(new ZoomInZoomOut());

        adapter = new MedCardPicturesAdapter(getActivity());
        recyclerViewPictures.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        viewModel.getPictureNames().subscribe(onPicturesReturned);

        // A tapped row emits its full name, which flatMap turns into that picture's bitmap for the
        // preview.
        adapter.selectedPicture()
                .flatMap(picture -> viewModel.getBitmapForPictureName(picture))
                .doOnNext(bitmap -> {
                    medcardImage.setImageBitmap(bitmap);
                    medcardImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    medcardImage.setOnTouchListener(new ZoomInZoomOut());
                })
                .subscribe();

        // A long press opens an action mode whose delete and rename items act on the pressed name.
        adapter.onLongSelectedPicture().subscribe(picture -> getActivity().startActionMode(new PictureActionCallback(picture)));


        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        // Keeps the keyboard from switching to full-screen extract mode and shows a Done action.
        searchView.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                adapter.filterData(newText);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                adapter.filterData(newText);
                return false;
            }
        });
    }

    /**
     * Holds the name chosen by the long press for the action mode's delete and rename items.
     */
    class PictureActionCallback implements ActionMode.Callback {

        String pictureName;

        public PictureActionCallback(String name) {
            this.pictureName = name;
        }

        @Override
        public boolean onCreateActionMode(android.view.ActionMode mode, Menu menu) {
            // Returning true lets the action mode start with the inflated menu.
            mode.getMenuInflater().inflate(R.menu.med_card_picture_menu, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(android.view.ActionMode mode, Menu menu) {
            // False reports that the menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(android.view.ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                // Delete reloads the names through the callback, then initialize rebuilds the
                // adapter and reloads them again before the mode closes.
                case R.id.delete:
                    viewModel.removePicture(pictureName);
                    viewModel.getPictureNames().subscribe(onPicturesReturned);
                    initialize();
                    mode.finish();
                    break;
                case R.id.rename:
                    final EditText renameText = new EditText(context);
                    // The edit box starts with the name up to its last dot, so "scan.v2.jpg" shows
                    // "scan.v2", and a name with no dot shows in full.
                    renameText.setText(pictureName.lastIndexOf(".") < 0 ? pictureName : pictureName.substring(0, pictureName.lastIndexOf(".")));
                    new android.app.AlertDialog.Builder(context)
                            .setTitle("Rename " + pictureName)
                            .setView(renameText)
                            .setPositiveButton("Rename", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // An empty entry only shows a toast and does not finish the
                                    // action mode; a non-empty one renames, reloads and closes it.
                                    if (!renameText.getText().toString().isEmpty()) {
                                        viewModel.renamePicture(pictureName, renameText.getText().toString());
                                        viewModel.getPictureNames().subscribe(onPicturesReturned);
                                        mode.finish();
                                    } else {
                                        Toast.makeText(getApplicationContext(), "New text cannot be empty", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    mode.finish();
                                }
                            })
                            .show();
                    break;
                default:
            }
            return false;
        }

        @Override
        public void onDestroyActionMode(android.view.ActionMode mode) {
        }
    }
}
