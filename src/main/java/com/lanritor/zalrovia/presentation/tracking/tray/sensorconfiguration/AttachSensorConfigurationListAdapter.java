/*
 * Backs a ListView of patient header rows and sensor rows built from AttachSensorConfigurationItem
 * values. getItemViewType picks the type from isHeader, and getView inflates the matching layout
 * only when no recycled view is supplied, then fills it. For sensor rows, an optional alias map
 * keyed by the item's subtitle can replace the title with an alias and outline the row in the
 * alias color. Taps on a sensor row and on its change-alias control go to two PublishSubjects,
 * observed through onSelectedSensor and onLongSelectedSensor.
 */
package com.lanritor.zalrovia.presentation.tracking.tray.sensorconfiguration;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.presentation.sensordiscovery.AliasColorStruct;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;
import java.util.Map;

public class AttachSensorConfigurationListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<AttachSensorConfigurationItem> items;
    private PublishSubject<AttachSensorConfigurationItem> selectedSensorSubject;
    private PublishSubject<AttachSensorConfigurationItem> longSelectedSensorSubject;

    private Map<String, AliasColorStruct> aliasMap;

    private final static int ITEM_VIEW_TYPE_PATIENT_HEADER = 0;
    private final static int ITEM_VIEW_TYPE_SENSOR = 1;
    private final static int ITEM_VIEW_TYPE_COUNT = 2;

    public AttachSensorConfigurationListAdapter(Context context, List<AttachSensorConfigurationItem> items) {
        selectedSensorSubject = PublishSubject.create();
        longSelectedSensorSubject = PublishSubject.create();
        mInflater = LayoutInflater.from(context);
        this.items = items;
    }

    /**
     * Without a context the inflater stays null here, and getView creates it from the parent's
     * context on its first call.
     */
    public AttachSensorConfigurationListAdapter(List<AttachSensorConfigurationItem> items) {
        selectedSensorSubject = PublishSubject.create();
        longSelectedSensorSubject = PublishSubject.create();
        this.items = items;
    }

    public Observable<AttachSensorConfigurationItem> onSelectedSensor() {
        return selectedSensorSubject;
    }

    public Observable<AttachSensorConfigurationItem> onLongSelectedSensor() {
        return longSelectedSensorSubject;
    }


    /**
     * Replacing the list calls notifyDataSetChanged, so the ListView requeries counts and rows.
     */
    public void setItems(List<AttachSensorConfigurationItem> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    /**
     * This does not notify the list, so the new aliases appear only on rows bound after this call.
     */
    public void setAliases(Map<String, AliasColorStruct> aliases) {
        this.aliasMap = aliases;
    }

    @Override
    public int getItemViewType(int position) {
        return ((AttachSensorConfigurationItem) getItem(position)).isHeader()
                ? ITEM_VIEW_TYPE_PATIENT_HEADER : ITEM_VIEW_TYPE_SENSOR;
    }

    @Override
    public int getViewTypeCount() {
        // Declaring two types makes the ListView recycle each view only into a row of the same
        // type, so a header layout never arrives as convertView for a sensor row.
        return ITEM_VIEW_TYPE_COUNT;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows report disabled so they are not clickable; areAllItemsEnabled returning
        // false makes the ListView consult this per row.
        return getItemViewType(position) != ITEM_VIEW_TYPE_PATIENT_HEADER;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;
        final AttachSensorConfigurationItem item = (AttachSensorConfigurationItem) getItem(position);
        final int type = getItemViewType(position);
        if (v == null) {
            int res = type == ITEM_VIEW_TYPE_PATIENT_HEADER ? R.layout.patient_configuration_header_row
                    : R.layout.patient_configuration_row;
            if (mInflater == null) {
                mInflater = LayoutInflater.from(parent.getContext());
            }
            v = mInflater.inflate(res, parent, false);
        }
        if (type == ITEM_VIEW_TYPE_PATIENT_HEADER) {
            ((TextView) v.findViewById(R.id.patient_config_title)).setText(item.getTitle());
        } else {
            // Without an alias map the row just shows title and subtitle, and no click listeners
            // are attached in this branch.
            if (aliasMap == null) {
                ((TextView) v.findViewById(R.id.patient_config_title)).setText(item.getTitle());
                ((TextView) v.findViewById(R.id.patient_config_subtitle)).setText(item.getSubtitle());
            } else {
                ((TextView) v.findViewById(R.id.patient_config_title)).setText(item.getTitle());
                ((TextView) v.findViewById(R.id.patient_config_subtitle)).setText(item.getSubtitle());
                // The subtitle is the alias key. For example, a row titled "Sensor A" with
                // subtitle "X", where the map has an entry for "X", shows that entry's alias as
                // its title and "Sensor A" as its subtitle.
                Boolean colorCheck = aliasMap.containsKey(item.getSubtitle());
                //apply color if set
                if (colorCheck) {
                    GradientDrawable background = new GradientDrawable();
                    // The row gets a 10-pixel outline in the alias color.
                    background.setStroke(10, aliasMap.get(item.getSubtitle()).getColor());
                    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        v.setBackgroundDrawable(background);
                    } else {
                        v.setBackground(background);
                    }
                } else {
                    // Clearing the background matters because convertView may be a recycled row
                    // that still carries another sensor's outline.
                    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        v.setBackgroundDrawable(null);
                    } else {
                        v.setBackground(null);
                    }
                }
                ((TextView) v.findViewById(R.id.patient_config_title)).setText(colorCheck ? aliasMap
                        .get(item.getSubtitle()).getAlias() : item.getTitle());
                ((TextView) v.findViewById(R.id.patient_config_subtitle)).setText(colorCheck ? item
                        .getTitle() : item.getSubtitle());

                // A tap on change_alias emits the item on the long-select stream, apart from a tap
                // on the whole row.
                v.findViewById(R.id.change_alias).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {longSelectedSensorSubject.onNext(item);}
                });
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {selectedSensorSubject.onNext(item);}
                });

            }

            // Sensor rows always hide the delete button and the floating indicator, whether or not
            // aliases are set.
            v.findViewById(R.id.deleteButton).setVisibility(View.GONE);
            v.findViewById(R.id.is_floating).setVisibility(View.GONE);
        }
        return v;
    }
}
