/*
 * A Conductor screen that lists CASEVAC platforms and lets the user add, edit and delete them
 * through dialogs. Each change is saved through ZalroviaIO, and the whole list can be sent through
 * CasevacSharing. onCreateView injects the dependencies, loads the platforms and builds a matching
 * list of "callsign, type" strings that backs the ListView adapter; initialize then wires up the
 * listeners. Each handler updates names and platforms together and then saves platforms.
 */
package com.lanritor.zalrovia.presentation.medcard.missioncard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.di.ZalroviaModule;
import com.lanritor.zalrovia.di.DaggerTeamLeadComponent;
import com.lanritor.zalrovia.di.TeamLeadModule;
import com.lanritor.zalrovia.domain.valueobject.Casevac;
import com.lanritor.zalrovia.infrastructure.network.CasevacSharing;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaIO;
import com.lanritor.zalrovia.presentation.misc.Dialogs;
import com.bluelinelabs.conductor.Controller;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MedCardCasevac extends Controller {

    public static final String PLATFORM_TYPE = "20429";

    @Inject
    CasevacSharing casevacSharing;
    @Inject
    ZalroviaIO io;

    /**
     * These are read only by ColoredArrayAdapter, to choose which rows get the highlight colour.
     */
    private Integer currentEntry = null;
    private View currentView = null;

    private ListView platformNamesView;
    private List<String> names;
    private List<Casevac> platforms;

    private ImageButton addPlatformButton;

    private ImageButton sendPlatformsButton;

    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {

        ZalroviaApplication appState = (ZalroviaApplication) getActivity().getApplication();

        // Injection has to finish here, because io is used further down in this method.
        DaggerTeamLeadComponent.builder()
                .applicationComponent(appState.getApplicationComponent())
                .teamLeadModule(new TeamLeadModule(getRouter()))
                .zalroviaModule(new ZalroviaModule(getRouter()))
                .build()
                .inject(this);


        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // When no callsign is stored, the subtitle starts with an empty string in its place.
        String call = sharedPref.getString("callsign", "");
        getActivity().getActionBar().setSubtitle(call + "- MedCards: Roster");

        View view = inflater.inflate(R.layout.med_card_casevac_editor, container, false);

        platformNamesView = (ListView) view.findViewById(R.id.platform_names);
        addPlatformButton = (ImageButton) view.findViewById(R.id.new_platform_button);
        sendPlatformsButton = (ImageButton) view.findViewById(R.id.send_platform_button);

        platforms = io.getCasevacPlatforms();
        names = new ArrayList<>();
        // Entry i of names is built from entry i of platforms, so a click position can be used for
        // both lists.
        for (Casevac platform : platforms) {
            names.add(platform.getCallsign() + ", " + platform.getType());
        }
        initialize();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return view;
    }

    private void initialize() {
        // The adapter wraps the names list itself, so the handlers below change what is shown by
        // adding to or removing from names, followed by notifyDataSetChanged.
        final ArrayAdapter<String> nameAdapter = new ArrayAdapter<>(getActivity(), android.R.layout
                .simple_list_item_1, names);
        platformNamesView.setAdapter(nameAdapter);
        platformNamesView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Delete CASEVAC Entry");
                builder.setMessage("Are you sure you would like to delete " + platforms.get(position)
                        .getCallsign() + " from the list?");
                builder.setNegativeButton("No", null);
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This removes the first name equal to the row's text, then the platform
                        // at the same position, and saves the shorter list.
                        nameAdapter.remove(nameAdapter.getItem(position));
                        nameAdapter.notifyDataSetChanged();
                        platforms.remove(position);
                        savePlatforms(platforms);
                        dialog.dismiss();
                    }

                });
                AlertDialog dialog = builder.create();
                dialog.show();
                return true;
            }
        });

        platformNamesView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                String selectedName = names.get(position);

                // The row text is split on commas to fill in the dialog. Part 0 is the callsign,
                // and part 1 is the type, still carrying the space that follows the comma.
                Dialogs.showCasevacPlatformDialog(getActivity(), names.get(position).split(",")[0], names.get(position).split(",")[1]).subscribe(p -> {
                    // The old entry is removed and the edited one is appended, so an edited
                    // platform moves to the end of both names and platforms.
                    names.remove(selectedName);
                    names.add(p.getCallsign() + ", " + p.getType());
                    nameAdapter.notifyDataSetChanged();
                    platforms.remove(position);
                    platforms.add(p);
                    savePlatforms(platforms);
                });

            }
        });

        addPlatformButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new platform is appended to both lists and the whole list is saved.
                Dialogs.showCasevacPlatformDialog(getActivity()).subscribe(p -> {
                    names.add(p.getCallsign() + ", " + p.getType());
                    nameAdapter.notifyDataSetChanged();
                    platforms.add(p);
                    savePlatforms(platforms);
                });
            }
        });

        sendPlatformsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole list held in memory is sent, and the toast is shown as soon as the
                // call returns.
                casevacSharing.sendPlatforms(platforms);
                Toast.makeText(getActivity(), "Platforms sent successfully.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroyView(View view) {
        super.onDestroyView(view);
    }

    /**
     * Returns the on-screen child for a visible position. For a position off screen, it asks the
     * adapter for a new view without a recycled one, and that view is not attached to the list.
     * Example: with first visible position 5 and 4 children, positions 5 to 8 are visible and pos
     * 7 gives child 2.
     */
    public View getViewByPosition(int pos, ListView listView) {
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        if (pos < firstListItemPosition || pos > lastListItemPosition) {
            return listView.getAdapter().getView(pos, null, listView);
        } else {
            final int childIndex = pos - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }

    /**
     * Each change writes the whole list through io, not just the changed entry.
     */
    public void savePlatforms(List<Casevac> platforms) {
        io.savePlatforms(platforms);
    }

    /**
     * Once currentView is set, this highlights the row whose position equals currentEntry, or
     * every row when currentEntry is null. While currentView is null, rows keep their default
     * background.
     */
    public class ColoredArrayAdapter extends ArrayAdapter {

        public ColoredArrayAdapter(Context context, int resource, List objects) {
            super(context, resource, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            if (view != null) {
                if (currentEntry != null && position != currentEntry) {
                    if (currentView != null)
                        view.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                } else {
                    if (currentView != null)
                        view.setBackgroundColor(getResources().getColor(R.color.glass_blue));

                }
            }

            return view;
        }
    }
}
