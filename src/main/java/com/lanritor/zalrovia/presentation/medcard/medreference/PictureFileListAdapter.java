/*
 * Shows PictureFile names in a RecyclerView, highlights the one set as selected, and publishes
 * each tapped item to subscribers of onDrugClicked. filterDrugs replaces the shown list with the
 * entries of the constructor's list whose names contain the query, ignoring case. originalList
 * keeps the full set for every later filter. As a SectionIndexer over the letters A to Z, the
 * adapter maps a position to the section of its name's first letter.
 */
package com.lanritor.zalrovia.presentation.medcard.medreference;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lanritor.zalrovia.R;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class PictureFileListAdapter extends RecyclerView.Adapter<PictureFileListAdapter.ViewHolder>
        implements SectionIndexer {

    private List<PictureFile> pictureFileList;
    /**
     * This is the unfiltered source that filterDrugs always searches, so changing the query after
     * an earlier filter can bring back entries that were hidden.
     */
    private List<PictureFile> originalList;
    private PictureFile selectedPictureFile;
    private Context context;
    /**
     * A PublishSubject passes on only the clicks made after a subscriber attaches, and earlier
     * clicks are not replayed.
     */
    private PublishSubject<PictureFile> drugClickedSubject = PublishSubject.create();
    private List<String> sections;

    public PictureFileListAdapter(List<PictureFile> pictureFileList, Context context) {
        this.pictureFileList = pictureFileList;
        originalList = pictureFileList;

        // Section i holds the i-th letter of the alphabet, so getSectionForPosition can return a
        // list index directly as the section number.
        sections = new ArrayList<String>();
        sections.add("A");
        sections.add("B");
        sections.add("C");
        sections.add("D");
        sections.add("E");
        sections.add("F");
        sections.add("G");
        sections.add("H");
        sections.add("I");
        sections.add("J");
        sections.add("K");
        sections.add("L");
        sections.add("M");
        sections.add("N");
        sections.add("O");
        sections.add("P");
        sections.add("Q");
        sections.add("R");
        sections.add("S");
        sections.add("T");
        sections.add("U");
        sections.add("V");
        sections.add("W");
        sections.add("X");
        sections.add("Y");
        sections.add("Z");
        this.context = context;
    }

    public Observable<PictureFile> onDrugClicked() {
        return drugClickedSubject;
    }

    public List<PictureFile> getPictureFileList() {
        return pictureFileList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflate = LayoutInflater.from(parent.getContext());
        View vh = inflate.inflate(R.layout.text_row_item, parent, false);
        return new ViewHolder(vh);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // PictureFile does not override equals, so this is an identity check: only the very object
        // passed to setSelectedPictureFile is highlighted. A change of selection shows only when
        // rows are bound again.
        if (pictureFileList.get(position).equals(selectedPictureFile)) {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.glass_blue));
        } else {
            holder.itemView.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));

        }
        // The position is captured at bind time and is looked up in whatever pictureFileList holds
        // when the click happens.
        holder.itemView.setOnClickListener(view -> {
            drugClickedSubject.onNext(pictureFileList.get(position));
        });

        holder.getTextView().setText(pictureFileList.get(position).getName().toString());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            // onBindViewHolder later sets its own click listener on the same itemView, so this
            // black-background listener is replaced once the row is bound.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setBackgroundColor(Color.BLACK);
                }
            });
            textView = (TextView) itemView.findViewById(R.id.textView);
        }

        public TextView getTextView() {
            return textView;
        }
    }

    @Override
    public int getItemCount() {
        return pictureFileList.size();
    }

    @Override
    public Object[] getSections() {
        return sections.toArray();
    }

    @Override
    public int getPositionForSection(int i) {
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {

        // Positions past the end are clamped to the last item. With an empty list this gives -1,
        // and the get below throws.
        if (position >= pictureFileList.size()) position = pictureFileList.size() - 1;

        String firstElementLetter = pictureFileList.get(position).getName().toUpperCase();
        // Example: "Zinc" gives 'Z' and section 25. A name starting outside A to Z, such as "5mg",
        // matches no section and falls back to 0, the same as 'A'.
        int firstLetter = firstElementLetter.charAt(0);
        int pos = 0;

        for (int i = 0; i < sections.size(); i++) {
            Log.d("List", "Checking: " + sections.get(i) + " == " + (char) firstLetter);
            if (sections.get(i).charAt(0) == (char) firstLetter) {
                Log.d("List", "Pos: " + String.valueOf(i));
                pos = i;
                break;
            }
        }

        return pos;
    }

    public void filterDrugs(String query) {
        // Both the query and each name are lower-cased, so "asp" matches "Aspirin".
        query = query.toLowerCase();

        // A new list is built rather than clearing the old one, because at first pictureFileList
        // and originalList are the same object and clearing it would lose the full set.
        pictureFileList = new ArrayList<>();


        for (PictureFile drug : originalList) {
            final String text = drug.getName().toLowerCase();
            if (text.contains(query)) {
                pictureFileList.add(drug);
            }
        }

        // This rebinds every row, which also brings the selection highlight up to date.
        this.notifyDataSetChanged();
    }

    public void setSelectedPictureFile(PictureFile selectedPictureFile) {
        this.selectedPictureFile = selectedPictureFile;
    }
}
