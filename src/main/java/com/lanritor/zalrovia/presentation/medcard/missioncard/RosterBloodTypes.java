/*
 * Shows the team roster with blood types in a list that can be sorted by name or by blood type,
 * filtered by a search query and fast-scrolled by section. onCreateView injects dependencies, sets
 * the action bar subtitle from the stored callsign, fetches the roster from zalroviaIO and hands
 * it to the nested RosterAdapter. The sort buttons and the search listener then change the
 * adapter's state. The adapter keeps the unfiltered roster plus two sorted copies with section
 * maps built from them. Any change to the copies must be followed by sortRosters() and setUpMaps()
 * so the section indexer matches the rows.
 */
package com.lanritor.zalrovia.presentation.medcard.missioncard;

import android.app.SearchManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.presentation.DependencyKt;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaIO;
import com.bluelinelabs.conductor.Controller;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

public class RosterBloodTypes extends Controller {

  private SearchView searchView;

    @Inject
    ZalroviaIO zalroviaIO;

  @Inject
  PatientTrackingIO io;

  public void setData(String scanned) {

  }

  /**
   * Builds the view anew on each call, so the roster is fetched again and a fresh adapter drops
   * any earlier sort or filter state.
   */
  @Override protected View onCreateView(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup container) {

      // Injection has to run first, because zalroviaIO is read further down and stays null until
      // then.
      DependencyKt.createDD1380Component(((ZalroviaApplication) getActivity().getApplication()).getApplicationComponent(), getRouter()).inject(this);
      SharedPreferences sharedPreferences =
              PreferenceManager.getDefaultSharedPreferences(getActivity());
      // An unset callsign yields an empty string, so the subtitle then begins with the dash.
      String callsign = sharedPreferences.getString("callsign", "");
      getActivity().getActionBar().setSubtitle(callsign + "- MedCards: Blood Types");

      final View retView = inflater.inflate(R.layout.roster_list_med_card, container, false);
      final ListView lv = (ListView) retView.findViewById(R.id.roster_list_view);
      final Button nameSortButton = (Button) retView.findViewById(R.id.name_sort_button);
      final Button typeSortButton = (Button) retView.findViewById(R.id.type_sort_button);
      // This id comes from com.lanritor.zalrovia.R, not from this package's R.
      searchView = (SearchView) retView.findViewById(com.lanritor.zalrovia.R.id.search);

      // Ties the search view to the searchable configuration of the hosting activity, found by the
      // activity's component name.
      SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
      searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));

      // The cast requires the IO layer to return an ArrayList. In each row, slots 0 and 1 are
      // shown as the name, slot 8 as the blood type and slot 9 in the date view; an optional slot
      // 10 is read as a flag.
      final ArrayList<String[]> roster = (ArrayList<String[]>) zalroviaIO.getTeamRosterWithBlood();
      final RosterAdapter adapter = new RosterAdapter(getActivity(), roster);
      lv.setAdapter(adapter);
      // Fast scroll takes its section labels and jumps from the adapter's SectionIndexer methods.
      lv.setFastScrollEnabled(true);
      // The sort buttons only switch which pre-sorted list the adapter reads, so a click does no
      // sorting, just a redraw.
      nameSortButton.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
              adapter.setSortType(RosterAdapter.RosterSortTypes.NAME);
              adapter.notifyDataSetChanged();
          }
      });
      typeSortButton.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
              adapter.setSortType(RosterAdapter.RosterSortTypes.TYPE);
              adapter.notifyDataSetChanged();
          }
      });
      // Submit and each keystroke filter the same way. Returning false lets SearchView carry on
      // with its default handling.
      searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
          @Override public boolean onQueryTextSubmit(String query) {
              adapter.filterData(query);
              return false;
          }

          @Override public boolean onQueryTextChange(String newText) {
              adapter.filterData(newText);
              return false;
          }
      });
      // The close button and the text field are platform views with no id in the app's R, so their
      // ids are resolved by name at runtime.
      int id = searchView.getContext().getResources().getIdentifier("android:id/search_close_btn", null, null);
      ImageView searchCloseButton = (ImageView) searchView.findViewById(id);
      // Clearing the text fires onQueryTextChange with an empty string, which makes filterData
      // restore the whole roster.
      searchCloseButton.setOnClickListener(view1 -> {
          int searchEditTextId = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
          EditText searchEditText = (EditText) searchView.findViewById(searchEditTextId);
          searchEditText.setText(""); // clear the EditText on the text field
          searchView.setQuery("", false); // clear the query and not submit it to the activity to trigger the listener

      });


      return retView;
  }

  /**
   * Serves rows from rosterByName or rosterByType according to sortBy, so the count, item, view
   * and section answers all follow the current sort.
   */
  private static class RosterAdapter extends BaseAdapter implements SectionIndexer {

    Context context;
    List<String[]> roster;
    /**
     * These are separate copies of roster, so sorting or filtering them never reorders roster
     * itself; filterData rebuilds both from roster each time.
     */
    List<String[]> rosterByName;
    List<String[]> rosterByType;

    // Keep a map of section indices within the data
    HashMap<String, Integer> nameMapIndex;
    /**
     * Name keys are the first character of slot 0 and type keys are the whole of slot 8. Each
     * value is the row where that key first appears in the matching sorted list.
     */
    HashMap<String, Integer> typeMapIndex;
    /**
     * Section keys in display order; a section index from the fast scroller is an index into one
     * of these arrays.
     */
    String[] nameMapSections;
    String[] typeMapSections;

    /**
     * Starts as NAME, so the list first shows the name order.
     */
    RosterSortTypes sortBy;

    public RosterAdapter(Context context, List<String[]> roster) {
      this.sortBy = RosterSortTypes.NAME;
      this.context = context;
      this.roster = roster;

      this.rosterByName = new ArrayList<>(roster);
      this.rosterByType = new ArrayList<>(roster);

      sortRosters();
      // Set up maps for sort by type & name.
      setUpMaps();
    }

    /**
     * Both lists hold the same rows and are sorted independently, each by its own comparator.
     */
    private void sortRosters() {
      // Sort rosters by name.
      Collections.sort(rosterByName, new Comparator<String[]>() {
        @Override public int compare(String[] o1, String[] o2) {
          // Compares slot 0 and slot 1 lowercased and joined by a comma, so case is ignored. For
          // example, {"Baker","Ann"} becomes "baker, ann" and sorts after "adams, zoe".
          String name1 = o1[0].toLowerCase() + ", " + o1[1].toLowerCase();
          String name2 = o2[0].toLowerCase() + ", " + o2[1].toLowerCase();
          return name1.compareTo(name2);
        }
      });

      // Sort rosters by blood type.
      Collections.sort(rosterByType, new Comparator<String[]>() {
        @Override public int compare(String[] o1, String[] o2) {
          // Slot 8 is compared as a plain case-sensitive string, so the order follows character
          // codes; for example, "A+" comes before "A-" because '+' sorts before '-'.
          String bloodType1 = o1[8];
          String bloodType2 = o2[8];
          // A tie on blood type is broken by slot 10 with the operands swapped, which makes that
          // order descending: a row with "1" comes before a row with "0". If either row has 11 or
          // fewer slots the tie stays, and the stable sort keeps those rows in their incoming
          // order.
          if (bloodType1.compareTo(bloodType2) == 0 && o2.length > 10 && o1.length > 10) { //if they are equal, sort by LT
            return o2[10].compareTo(o1[10]);
          }
          return bloodType1.compareTo(bloodType2);
        }
      });
    }

    /**
     * Must run after sortRosters, because each map records the first row of a key, and that row is
     * only a section start in a sorted list.
     */
    private void setUpMaps() {
      //Capture starting index of each name section
      nameMapIndex = new LinkedHashMap<String, Integer>();
      // For sorted names Adams, Allen, Baker this loop stores A→0 and B→2; later rows whose key is
      // already stored are skipped.
      for (int i = 0; i < rosterByName.size(); i++) {
        String name = rosterByName.get(i)[0];
        // Requires a non-empty slot 0 in every row, since substring(0, 1) throws on an empty
        // string.
        String firstNameIndex = name.substring(0, 1);
        if (nameMapIndex.containsKey(firstNameIndex)) {continue;}
        else {nameMapIndex.put(firstNameIndex, i);}
      }

      // Order the section keys alphabetically
      nameMapSections = new String[nameMapIndex.keySet().size()];
      nameMapIndex.keySet().toArray(nameMapSections);
      // The name keys are sorted case-insensitively, while the type keys below use natural string
      // order.
      Arrays.sort(nameMapSections, String.CASE_INSENSITIVE_ORDER);

      //Capture starting index of each blood type section
      typeMapIndex = new LinkedHashMap<String, Integer>();
      // Stores one entry per distinct slot 8 value, at the row where that value first appears in
      // the type-sorted list.
      for (int i = 0; i < rosterByType.size(); i++) {
        String bloodType = rosterByType.get(i)[8];
        if (typeMapIndex.containsKey(bloodType)) {continue;}
        else {typeMapIndex.put(bloodType, i);}
      }

      // Order the section keys alphabetically
      typeMapSections = new String[typeMapIndex.keySet().size()];
      typeMapIndex.keySet().toArray(typeMapSections);
      Arrays.sort(typeMapSections);
    }

    public void toggleSortType() {
      switch (sortBy) {
        case NAME:
          sortBy = RosterSortTypes.TYPE;
          break;
        case TYPE:
          sortBy = RosterSortTypes.NAME;
          break;
      }
    }
    /**
     * Only changes which list is read, so the caller must call notifyDataSetChanged for the list
     * to redraw, as the click handlers do.
     */
    public void setSortType(RosterSortTypes sortType) {
      sortBy = sortType;
    }

    // Section Indexer methods
    @Override public int getPositionForSection(int i) {
        // Maps a section index to its starting row through the key array and map of the current
        // sort. For example, with sections {A, B} and starts A→0, B→2, section 1 gives row 2.
        Log.d("section", i + "");
        switch (sortBy) {
            case NAME:
                return nameMapIndex.get(nameMapSections[i]);
            case TYPE:
                return typeMapIndex.get(typeMapSections[i]);
        }
        return 0;
    }
    /**
     * Finds a row's section by scanning the current key array for that row's key and returning the
     * key's index. It returns 0 when no key matches.
     */
    @Override public int getSectionForPosition(int i) {
        Log.d("position", i + "");
        switch (sortBy) {
            case NAME:
                for (int sections = 0; sections < nameMapSections.length; sections++) {
                    if (nameMapSections[sections].equals(rosterByName.get(i)[0].substring(0,1))) {
                        return sections;
                    }
                }
            case TYPE:
                for (int sections = 0; sections < typeMapSections.length; sections++) {
                    if (typeMapSections[sections].equals(rosterByType.get(i)[8])) {
                        return sections;
                    }
                }
                break;
        }
        return 0;
    }
    /**
     * Returns the live key arrays, which setUpMaps replaces after each filter.
     */
    @Override public Object[] getSections() {
        switch (sortBy) {
            case NAME:
                return nameMapSections;
            case TYPE:
                return typeMapSections;
        }
        return null;
    }

    /**
     * The count follows the current list, so it shrinks along with a filter.
     */
    @Override public int getCount() {
      switch (sortBy) {
        case NAME:
          return rosterByName.size();
        case TYPE:
          return rosterByType.size();
      }
      return 0;
    }

    @Override public Object getItem(int i) {
      switch (sortBy) {
        case NAME:
          return rosterByName.get(i);
        case TYPE:
          return rosterByType.get(i);
      }
      return null;
    }

    /**
     * Ids are positions, so a row's id changes when sorting or filtering moves that row.
     */
    @Override public long getItemId(int i) {
      return i;
    }

    /**
     * Reuses a recycled row through the ViewHolder stored as its tag, so findViewById runs only
     * when a row is first inflated.
     */
    @Override public View getView(int i, View view, ViewGroup viewGroup) {
      ViewHolder holder;
      String[] entry = null;
      if (view != null) {holder = (ViewHolder) view.getTag(); } else {
        // Inflated with no parent, so the inflater does not apply layout params from the row
        // layout's root element.
        view = LayoutInflater.from(context).inflate(R.layout.roster_adapter_layout, null);

        holder = new ViewHolder();
        holder.name = (TextView) view.findViewById(R.id.roster_name);
        holder.date = (TextView) view.findViewById(R.id.roster_date);
        holder.type = (TextView) view.findViewById(R.id.roster_type);

        view.setTag(holder);
      }
      switch (sortBy) {
        case NAME:
          entry = rosterByName.get(i);
          break;
        case TYPE:
          entry = rosterByType.get(i);
          break;
      }
      if (entry != null) {
        // An empty slot 1 shows slot 0 alone with no trailing comma. For example, {"Baker",""}
        // shows "Baker" and {"Baker","Ann"} shows "Baker, Ann".
        if (!entry[1].equals("")) {
          holder.name.setText(entry[0] + ", " + entry[1]);
        } else {
          holder.name.setText(entry[0]);
        }
        holder.date.setText(entry[9]);
        // Only rows with more than 10 slots have slot 10. A value of "1" there appends ", LT" to
        // the type; any other value shows the type alone.
        if (entry.length > 10) { // contains a LT value
          holder.type.setText(entry[8] + (entry[10].equals("1") ? ", LT" : ""));
        } else {
          holder.type.setText(entry[8]);
        }
      }
      return view;
    }

    private class ViewHolder {
      public TextView name;
      public TextView date;
      public TextView type;
    }

      private enum RosterSortTypes {
          NAME,
          TYPE
      }

      /**
       * Matches the lowercased query as a substring of slot 0 or slot 1, also lowercased; for
       * example, "ak" keeps "Baker". An empty query brings back every row, and both lists always
       * receive the same rows.
       */
      public void filterData(String query){
          query = query.toLowerCase();
          if (query.isEmpty()) {
              rosterByName = new ArrayList<>(roster);
              rosterByType = new ArrayList<>(roster);
          } else {
              rosterByName = new ArrayList<>();
              rosterByType = new ArrayList<>();
              for (String[] patient : roster) {
                  if (patient[0].toLowerCase().contains(query) || patient[1].toLowerCase().contains(query)) {
                      rosterByName.add(patient);
                      rosterByType.add(patient);
                  }
              }
          }
          // Re-sorting is needed because the filtered lists are built in roster order, and
          // setUpMaps must follow so that section starts point at rows that still exist.
          sortRosters();
          setUpMaps();
          notifyDataSetChanged();
      }
  }
}
