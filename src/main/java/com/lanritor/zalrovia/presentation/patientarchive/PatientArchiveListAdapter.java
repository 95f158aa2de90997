/*
 * Shows archived patients in an expandable list grouped by day: each group is a dated header and
 * each child is a patient record. Taps on row buttons are pushed into publish subjects, and the
 * screen subscribes to them through the public Observable getters. setHeaders stores the full list
 * both as the drawn list and as the source for filterArchive, which rebuilds the drawn list from
 * that source on every query. Row drawing reads two pieces of shared state, the showLocalName flag
 * and the public recordingId. The mic click handler writes recordingId back, so the one ongoing
 * recording decides which mic buttons are enabled. The PatientTrackingIO is used only to check
 * each patient's picture folder.
 */
package com.lanritor.zalrovia.presentation.patientarchive;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import zalrovia.batman.dd1380library.id.PatientId;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class PatientArchiveListAdapter extends BaseExpandableListAdapter {

    /**
     * Starts with an empty recordingId, meaning no patient is being recorded; the header list
     * stays empty until setHeaders.
     */
    public PatientArchiveListAdapter(Context context, PatientTrackingIO patientTrackingIO) {
        this.context = context;
        this.recordingId = "";
        this.patientTrackingIO = patientTrackingIO;

    }

    private Context context;
    private boolean showLocalName = false;
    /**
     * -1 marks no selected group or child; unselect puts both back to this value.
     */
    private int selectedGroupPosition = -1, selectedChildPosition = -1;
    /**
     * Each subject is exposed below as a plain Observable. Being a PublishSubject, it passes a tap
     * only to observers subscribed at that moment, with no replay.
     */
    private PublishSubject<PatientArchiveHeaderItem> selectedDeleteDaySubject = PublishSubject.create();
    private PublishSubject<PatientArchiveItem> longSelectPatientSubject = PublishSubject.create();
    private PublishSubject<PatientArchiveItem> selectedMicSubject = PublishSubject.create();
    private PublishSubject<PatientArchiveItem> selectedDD1380Subject = PublishSubject.create();
    private PublishSubject<PatientArchiveItem> selectedTrendsSubject = PublishSubject.create();
    private PublishSubject<PatientArchiveItem> selectedPDFsSubject = PublishSubject.create();
    private PublishSubject<PatientId> selectedPrintSubject = PublishSubject.create();
    private PublishSubject<PatientArchiveItem> selectedGallerySubject = PublishSubject.create();
    private PublishSubject<PatientArchiveItem> shareArchivePatientSubject = PublishSubject.create();
    /**
     * The list currently drawn; every count and lookup uses it. It starts empty so the list shows
     * zero groups before setHeaders.
     */
    private List<PatientArchiveHeaderItem> patientArchiveHeaders = new ArrayList<>();
    /**
     * Unfiltered list kept for filterArchive. It is null until setHeaders, and a filter run while
     * it is null yields no groups.
     */
    private List<PatientArchiveHeaderItem> allHeaders;
    private PatientTrackingIO patientTrackingIO;
    /**
     * An empty string means no recording. Otherwise it holds the unique id of the patient being
     * recorded, which is compared with each child's id when mic buttons are drawn.
     */
    public String recordingId;

    public Observable<PatientArchiveHeaderItem> selectedDeleteDay() {
        return selectedDeleteDaySubject;
    }

    public Observable<PatientArchiveItem> didLongSelectPatient() {
        return longSelectPatientSubject;
    }

    public Observable<PatientArchiveItem> selectedMic() {
        return selectedMicSubject;
    }

    public Observable<PatientArchiveItem> selectedDD1380() {
        return selectedDD1380Subject;
    }

    public Observable<PatientArchiveItem> selectedTrends() {
        return selectedTrendsSubject;
    }

    public Observable<PatientArchiveItem> selectedPDFs() {
        return selectedPDFsSubject;
    }

    public Observable<PatientId> selectedPrint() {
        return selectedPrintSubject;
    }

    public Observable<PatientArchiveItem> selectedGallery() {
        return selectedGallerySubject;
    }

    public Observable<PatientArchiveItem> shareArchivePatient() {
        return shareArchivePatientSubject;
    }

    /**
     * Both fields get the same list reference, so any change the caller makes to that list shows
     * up in the unfiltered source and in the drawn list.
     */
    public void setHeaders(List<PatientArchiveHeaderItem> patientArchiveHeaders) {
        this.patientArchiveHeaders = patientArchiveHeaders;
        allHeaders = patientArchiveHeaders;
        notifyDataSetChanged();
    }

    /**
     * Switches child rows between the local name and the plain name, then redraws so every visible
     * row picks up the change.
     */
    public void toggleShowLocalName() {
        showLocalName = !showLocalName;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return patientArchiveHeaders.size();
    }

    @Override
    public int getChildrenCount(int i) {
        return patientArchiveHeaders.get(i).getChildrenItems().size();
    }

    @Override
    public Object getGroup(int i) {
        return patientArchiveHeaders.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return patientArchiveHeaders.get(i).getChildrenItems().get(i1);
    }

    /**
     * Ids are plain positions, which is why hasStableIds reports false: after filtering, the same
     * position can hold a different item.
     */
    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int i, boolean isExpanded, View convertView, ViewGroup viewGroup) {
        final PatientArchiveHeaderItem group = (PatientArchiveHeaderItem) getGroup(i);
        HeaderViewHolder holder;
        // Recycles a header row when the list hands one back, reusing the holder stored in its tag
        // instead of binding again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.patient_archive_list_headers, null);
            holder = new HeaderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        convertView.setBackgroundColor(context.getResources().getColor(R.color.super_dark_gray));
        holder.date.setText(group.getDate());
        // A focusable button inside a list row stops the row from receiving its own clicks, so
        // this keeps the header able to expand and collapse.
        holder.deleteDayButton.setFocusable(false);
        // When this row's delete button is tapped, emits the header item captured when the view
        // was bound.
        RxView.clicks(holder.deleteDayButton).subscribe(o -> selectedDeleteDaySubject.onNext(group));

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    @Override
    public View getChildView(int i, final int i1, boolean isLastChild, View convertView, ViewGroup viewGroup) {
        final PatientArchiveItem child = (PatientArchiveItem) getChild(i, i1);
        // Child rows are inflated afresh on each call rather than reusing convertView, so each one
        // starts from the layout's defaults before the settings below.
        View itemView = LayoutInflater.from(context).inflate(R.layout.patient_archive_list_child, null);
        PatientChildViewHolder holder = new PatientChildViewHolder(itemView);
        holder.name.setTextColor(Color.WHITE);
        holder.time.setTextColor(Color.WHITE);
        holder.editDD1380.setTextColor(Color.WHITE);
        holder.name.setTextColor(Color.WHITE);
        holder.time.setTextColor(Color.WHITE);
        holder.editDD1380.setTextColor(Color.WHITE);

        // Returning true consumes the long press, so no ordinary click follows it.
        holder.itemLayout.setOnLongClickListener(v -> {
            longSelectPatientSubject.onNext(child);
            return true;
        });

        // The gallery icon turns green only when the patient's picture folder exists and holds at
        // least one entry; otherwise the layout's icon stays.
        File file = new File(patientTrackingIO.getPatientPicturesDirectory(child.getId().getUnique(), child.getId().getCreated()));
        if (file.exists()) {
            if (file.listFiles().length > 0) {
                holder.gallery.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_photo_green_36dp));
            }
        }

        // There are three mic states. When nobody is recording, every mic is enabled. While
        // recording, the recorded patient's row shows the mic-off icon and every other row's mic
        // is disabled. For example, with recordingId "abc" a child whose unique id is "abc" gets
        // the mic-off icon, and one with "xyz" gets the disabled icon.
        if (!recordingId.equals("")) {
            if (recordingId.equals(child.getId().getUnique())) {
                holder.mic.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_mic_off_white_36dp));
            } else {
                holder.mic.setEnabled(false);
                holder.mic.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_mic_disabled_white_36dp));
            }
        } else {
            holder.mic.setEnabled(true);
            holder.mic.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_mic_white_36dp));
        }

        // recordingId is toggled before the child is emitted, so a subscriber reading it already
        // sees the new state. Tapping the recorded patient clears it to ""; tapping another
        // patient sets it to that patient's id.
        RxView.clicks(holder.mic)
                .doOnNext(o -> {
                    if (recordingId.equals(child.getId().getUnique())) {
                        recordingId = "";
                    } else {
                        recordingId = child.getId().getUnique();
                    }
                }).doOnNext(o -> selectedMicSubject.onNext(child))
                .subscribe();

        RxView.clicks(holder.editDD1380).doOnNext(o -> selectedDD1380Subject.onNext(child)).subscribe();
        RxView.clicks(holder.trends).doOnNext(o -> selectedTrendsSubject.onNext(child)).subscribe();
        RxView.clicks(holder.pdfs).doOnNext(o -> selectedPDFsSubject.onNext(child)).subscribe();
        // Print emits only the patient id, while the other actions pass the whole archive item.
        RxView.clicks(holder.print).doOnNext(o -> selectedPrintSubject.onNext(child.getId())).subscribe();
        RxView.clicks(holder.gallery).doOnNext(o -> selectedGallerySubject.onNext(child)).subscribe();
        RxView.clicks(holder.sendDocumentation).doOnNext(o -> shareArchivePatientSubject.onNext(child)).subscribe();

        itemView.setTag(holder);
        holder.time.setText(child.getTime());
        if (showLocalName) {
            holder.name.setText(child.getName().getLocalName());
        } else {
            holder.name.setText(child.getName().getName());
        }
        // Shows the last four characters of the unique id in parentheses, e.g. "abcd1234" becomes
        // "(1234)"; an id shorter than four characters makes substring throw.
        holder.localName.setText("(" + child.getId().getUnique().substring(child.getId().getUnique().length() - 4) + ")");
        // Training-mode records get the green drawable as background; all others get plain gray.
        if (child.isTrainingMode()) {
            holder.itemLayout.setBackground(context.getResources().getDrawable(R.drawable.dark_green_action_bar));
        } else {
            holder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.gray));
        }
        return itemView;
    }

    /**
     * Resets both selection positions to -1 and redraws the list.
     */
    public void unselect() {
        selectedGroupPosition = -1;
        selectedChildPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the drawn list from allHeaders, matching against the query in lower case. A header
     * whose date contains the query is kept whole, with all its patients. Otherwise each patient
     * is checked in turn, and on a match it is added under a result header with the same date.
     * That header is created once, with a new list, and reused for later matches on the same day.
     * An empty query is contained in every date, so it restores every header.
     */
    public void filterArchive(String query) {
        String lowercaseQuery = query.toLowerCase();
        List<PatientArchiveHeaderItem> filteredHeaders = new ArrayList<>();
        if (allHeaders != null) {
            for (PatientArchiveHeaderItem header : allHeaders) {
                // The stored date is tested as is, not lowercased, against the lowercased query.
                if (header.getDate().contains(lowercaseQuery)) {
                    filteredHeaders.add(header);
                } else {
                    for (PatientArchiveItem child : header.getChildrenItems()) {
                        // Creation time as hours, minutes and seconds in the device's default time
                        // zone, so the query "10:3" matches a patient created at 10:35:02.
                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                        String formattedTime = sdf.format(child.getId().getCreated());
                        String patientName;
                        // With a local name, the tests run in order: local name, then time, then
                        // plain name. The first hit adds the patient and skips the rest, so each
                        // patient is added at most once.
                        if (child.getName().getLocalName() != null) {
                            patientName = child.getName().getLocalName();
                            if (patientName.toLowerCase().contains(lowercaseQuery)) {
                                // Finds the result header for this day, or creates it on the first
                                // match, so the result keeps one header per date.
                                PatientArchiveHeaderItem headerItem = headerWithDate(filteredHeaders, header.getDate());
                                if (headerItem == null) {
                                    headerItem = new PatientArchiveHeaderItem(header.getDate(), new ArrayList<>());
                                    filteredHeaders.add(headerItem);
                                }
                                headerItem.getChildrenItems().add(child);
                            } else if (formattedTime.contains(lowercaseQuery)) {
                                PatientArchiveHeaderItem headerItem = headerWithDate(filteredHeaders, header.getDate());
                                if (headerItem == null) {
                                    headerItem = new PatientArchiveHeaderItem(header.getDate(), new ArrayList<>());
                                    filteredHeaders.add(headerItem);
                                }
                                headerItem.getChildrenItems().add(child);
                            } else {
                                patientName = child.getName().getName();
                                if (patientName.toLowerCase().contains(lowercaseQuery)) {
                                    PatientArchiveHeaderItem headerItem = headerWithDate(filteredHeaders, header.getDate());
                                    if (headerItem == null) {
                                        headerItem = new PatientArchiveHeaderItem(header.getDate(), new ArrayList<>());
                                        filteredHeaders.add(headerItem);
                                    }
                                    headerItem.getChildrenItems().add(child);
                                }
                            }
                        } else {
                            // Without a local name, the unique id is tested first instead, then
                            // time, then plain name. This local variable hides the recordingId
                            // field only inside this block.
                            String recordingId = child.getId().getUnique();
                            if (recordingId.toLowerCase().contains(lowercaseQuery)) {
                                PatientArchiveHeaderItem headerItem = headerWithDate(filteredHeaders, header.getDate());
                                if (headerItem == null) {
                                    headerItem = new PatientArchiveHeaderItem(header.getDate(), new ArrayList<>());
                                    filteredHeaders.add(headerItem);
                                }
                                headerItem.getChildrenItems().add(child);
                            } else if (formattedTime.contains(lowercaseQuery)) {
                                PatientArchiveHeaderItem headerItem = headerWithDate(filteredHeaders, header.getDate());
                                if (headerItem == null) {
                                    headerItem = new PatientArchiveHeaderItem(header.getDate(), new ArrayList<>());
                                    filteredHeaders.add(headerItem);
                                }
                                headerItem.getChildrenItems().add(child);
                            } else {
                                patientName = child.getName().getName();
                                if (patientName.toLowerCase().contains(lowercaseQuery)) {
                                    PatientArchiveHeaderItem headerItem = headerWithDate(filteredHeaders, header.getDate());
                                    if (headerItem == null) {
                                        headerItem = new PatientArchiveHeaderItem(header.getDate(), new ArrayList<>());
                                        filteredHeaders.add(headerItem);
                                    }
                                    headerItem.getChildrenItems().add(child);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Replaces the drawn list but leaves allHeaders untouched, so later queries still start
        // from the full set.
        patientArchiveHeaders = filteredHeaders;
        notifyDataSetChanged();
    }

    /**
     * Linear search for the first header whose date equals the given one. It returns null when
     * none matches, which callers treat as the cue to create one.
     */
    private PatientArchiveHeaderItem headerWithDate(List<PatientArchiveHeaderItem> archiveHeaders, String date) {
        for (PatientArchiveHeaderItem sectionHeader : archiveHeaders) {
            if (sectionHeader.getDate().equals(date)) {
                return sectionHeader;
            }
        }
        return null;
    }

    /**
     * Holds one child row's views. Binding happens in the constructor, so a holder is ready as
     * soon as it is built.
     */
    @SuppressWarnings("WeakerAccess")
    public static final class PatientChildViewHolder {
        @BindView(R.id.item_layout)
        LinearLayout itemLayout;
        @BindView(R.id.archive_time)
        TextView time;
        @BindView(R.id.archive_name)
        TextView name;
        @BindView(R.id.archive_local_name)
        TextView localName;
        @BindView(R.id.archive_mic)
        ImageButton mic;
        @BindView(R.id.archive_dd1380)
        Button editDD1380;
        @BindView(R.id.archive_chart)
        ImageButton trends;
        @BindView(R.id.archive_pdfs)
        ImageButton pdfs;
        @BindView(R.id.archive_print)
        ImageButton print;
        @BindView(R.id.archive_gallery)
        ImageButton gallery;
        @BindView(R.id.archive_send)
        ImageButton sendDocumentation;

        public PatientChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds a header row's date text and delete button, bound in the constructor and kept in the
     * row's tag for reuse.
     */
    @SuppressWarnings("WeakerAccess")
    public static final class HeaderViewHolder {
        @BindView(R.id.archive_date)
        TextView date;
        @BindView(R.id.delete_day)
        ImageButton deleteDayButton;

        public HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
