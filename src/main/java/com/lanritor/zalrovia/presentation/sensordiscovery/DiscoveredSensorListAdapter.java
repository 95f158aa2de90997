/*
 * List adapter that renders each SensorModel as a row with an auto-connect check box, a title, a
 * subtitle, a floating toggle and alias and delete buttons. It turns row interactions into events
 * on four RxJava PublishSubjects that the owning screen subscribes to. setSensors and setAliases
 * each replace their data wholesale, with the alias map keyed by sensor address. setAliases
 * refreshes the list itself, while callers of setSensors must call notifyDataSetChanged. When a
 * sensor's address has an alias, the row shows that alias as the title, the name as the subtitle,
 * and a colored border.
 */
package com.lanritor.zalrovia.presentation.sensordiscovery;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.domain.models.SensorModel;
import zalrovia.batman.exportlibrary.Pair;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DiscoveredSensorListAdapter extends BaseAdapter {

    /**
     * Emits the sensor paired with the check box state; by the time the event fires, the box
     * already shows the new value.
     */
    private PublishSubject<Pair<SensorModel, Boolean>> sensorAutoConnectChanged = PublishSubject.create();
    private PublishSubject<SensorModel> floatingSensorChangeSubject = PublishSubject.create();
    /**
     * Both a long press on the row and the change-alias button feed this subject, so subscribers
     * cannot tell the two apart.
     */
    private PublishSubject<SensorModel> longHoldSensorSubject = PublishSubject.create();
    private PublishSubject<SensorModel> deleteSensorSubject = PublishSubject.create();

    List<SensorModel> sensors = new ArrayList<>();
    Context context;

    /**
     * May be null, for instance when the alias file could not be read; getView then falls back to
     * name and address.
     */
    Map<String, AliasColorStruct> aliasMap;

    DiscoveredSensorListAdapter(Context context, Map<String, AliasColorStruct> aliasMap) {
        this.context = context;
        this.aliasMap = aliasMap;
    }

    /**
     * Does not refresh the list; the caller must call notifyDataSetChanged afterwards, as
     * renderSensors does.
     */
    public void setSensors(List<SensorModel> sensors) {
        this.sensors = sensors;
    }

    public void setAliases(Map<String, AliasColorStruct> aliasMap) {
        this.aliasMap = aliasMap;
        this.notifyDataSetChanged();
    }

    public Observable<Pair<SensorModel, Boolean>> onSensorAutoConnectChanged() {
        return sensorAutoConnectChanged;
    }

    public Observable<SensorModel> onFloatingSensorChange() {
        return floatingSensorChangeSubject;
    }

    public Observable<SensorModel> onLongHoldSensorSubject() {
        return longHoldSensorSubject;
    }

    public Observable<SensorModel> onDeleteSensorSubject() {
        return deleteSensorSubject;
    }

    @Override
    public int getCount() {
        return sensors.size();
    }

    @Override
    public Object getItem(int i) {
        return sensors.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids do not stay with a sensor when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {

        final SensorModel sensor = sensors.get(i);
        boolean hasAlias;
        ViewHolder viewHolder;

        // A recycled row without a ViewHolder tag is inflated anew, so the cast in the else branch
        // only sees views this adapter tagged.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.discovered_sensor_list_item, parent, false);
            CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.sensor_list_item);
            TextView textView = (TextView) convertView.findViewById(R.id.patient_config_title);
            TextView addressView = (TextView) convertView.findViewById(R.id.patient_config_subtitle);
            LinearLayout clickable = (LinearLayout) convertView.findViewById(R.id.clickableView);
            ImageButton isFloating = (ImageButton) convertView.findViewById(R.id.is_floating);
            ImageButton changeAlias = (ImageButton) convertView.findViewById(R.id.change_alias);
            ImageButton deleteButton = (ImageButton) convertView.findViewById(R.id.deleteButton);
            viewHolder = new ViewHolder(checkBox, textView, addressView, clickable, isFloating, changeAlias, deleteButton);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Each branch sets the background, check state and both texts because a recycled row still
        // carries whatever the previous sensor left on it.
        if(aliasMap == null) {
            viewHolder.clickableLayout.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            viewHolder.checkBox.setChecked(sensor.getAutoConnect());
            viewHolder.titleTextView.setText(sensor.getName());
            viewHolder.subtitleView.setText(sensor.getAddress());
        } else {
            hasAlias = aliasMap.containsKey(sensor.getAddress());
            if (hasAlias) {
                GradientDrawable gd = new GradientDrawable();
                // The stored color is an ARGB int; the transparent fallback for missing or
                // unparsable colors draws an invisible border.
                gd.setStroke(10, aliasMap.get(sensor.getAddress()).getColor());
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    viewHolder.clickableLayout.setBackgroundDrawable(gd);
                } else {
                    viewHolder.clickableLayout.setBackground(gd);
                }
            } else {
                viewHolder.clickableLayout.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            }
            viewHolder.checkBox.setChecked(sensor.getAutoConnect());
            // Example: a sensor named X at address A with an alias entry A to "Bed 3" shows title
            // "Bed 3" over subtitle X; without an entry it shows X over A.
            viewHolder.titleTextView.setText(hasAlias ? aliasMap.get(sensor.getAddress()).getAlias() : sensor.getName());
            viewHolder.subtitleView.setText(hasAlias ? sensor.getName() : sensor.getAddress());
        }

        if (sensor.isFloating()) {
            viewHolder.isFloating.setImageResource(R.drawable.floating_sensor_icon_activated);
        } else {
            viewHolder.isFloating.setImageResource(R.drawable.floating_sensor_icon);
        }

        // Listeners are reattached on every getView call so that they capture the sensor now bound
        // to this possibly recycled row.
        final ViewHolder finalViewHolder = viewHolder;
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sensorAutoConnectChanged.onNext(new Pair<>(sensor, finalViewHolder.checkBox.isChecked()));
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the row flips the check box in code and publishes the new state, so row
                // taps and check box taps emit the same kind of pair.
                finalViewHolder.checkBox.setChecked(!finalViewHolder.checkBox.isChecked());
                sensorAutoConnectChanged.onNext(new Pair<>(sensor, finalViewHolder.checkBox.isChecked()));
            }
        });

        convertView.setOnLongClickListener(v -> {
            longHoldSensorSubject.onNext(sensor);
            // Returning true consumes the long press, so the row's click listener does not also
            // toggle the check box.
            return true;
        });

        // Each getView subscribes anew; RxView.clicks installs its own click listener when
        // subscribed, so only the latest subscription for a recycled row receives taps.
        RxView.clicks(viewHolder.isFloating)
                .doOnNext(o -> floatingSensorChangeSubject.onNext(sensor))
                .subscribe();

        viewHolder.changeAlias.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                longHoldSensorSubject.onNext(sensor);
            }
        });


        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteSensorSubject.onNext(sensor);
            }
        });

        return convertView;
    }

    /**
     * Caches a row's child views in the row's tag so findViewById only runs when a row is first
     * inflated.
     */
    public class ViewHolder {
        CheckBox checkBox;
        TextView titleTextView;
        TextView subtitleView;
        LinearLayout clickableLayout;
        ImageButton isFloating;
        ImageButton changeAlias;
        ImageButton deleteButton;

        public ViewHolder(CheckBox checkBox, TextView titleTextView, TextView subtitleView, LinearLayout clickableLayout, ImageButton isFloating, ImageButton changeAlias, ImageButton deleteButton) {
            this.checkBox = checkBox;
            this.titleTextView = titleTextView;
            this.subtitleView = subtitleView;
            this.clickableLayout = clickableLayout;
            this.isFloating = isFloating;
            this.changeAlias = changeAlias;
            this.deleteButton = deleteButton;
        }
    }
}
