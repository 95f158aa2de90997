/*
 * Feeds a RecyclerView of SensorModel rows, with optional aliases and selection highlighting.
 * setSensorList swaps the data and refreshes the list, while setAliasMap and setSelectedList only
 * change state read by later onBindViewHolder calls. When an alias map is present, a sensor whose
 * address is a key shows its alias as the name, its name as the subtitle, and a colored outline.
 * Rows whose id matches an entry in the selected list get a highlight fill. Taps on the row, the
 * delete button and the edit-alias button go to three separate PublishSubjects exposed as
 * observables.
 */
package com.lanritor.zalrovia.presentation.tracking.tray.sensorconfiguration;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.domain.models.SensorConfigurationModel;
import com.lanritor.zalrovia.domain.models.SensorModel;
import com.lanritor.zalrovia.presentation.sensordiscovery.AliasColorStruct;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SensorConfigurationListAdapter extends RecyclerView.Adapter<SensorConfigurationListAdapter.ViewHolder> {

  private List<SensorModel> sensorList;

  private Context context;

  private PublishSubject<SensorModel> selectedSensorSubject = PublishSubject.create();
  private PublishSubject<SensorModel> longHoldSensorSubject = PublishSubject.create();
  private PublishSubject<SensorModel> selectedSensorAliasSubject = PublishSubject.create();

  private Map<String, AliasColorStruct> aliasMap;

  private List<SensorConfigurationModel> selectedList;

  /**
   * Both lists start empty, so binding works before any setter runs; aliasMap may be null, which
   * onBindViewHolder handles.
   */
  public SensorConfigurationListAdapter(Context context, Map<String, AliasColorStruct> aliasMap) {
    this.context = context;
    this.sensorList = new ArrayList<>();
    this.aliasMap = aliasMap;
    this.selectedList = new ArrayList<>();
  }

  public Observable<SensorModel> onSelectedSensor() {
    return selectedSensorSubject;
  }

  public Observable<SensorModel> onLongHoldSensor() {
    return longHoldSensorSubject;
  }

  public Observable<SensorModel> onSelectedSensorAlias() {
    return selectedSensorAliasSubject;
  }

  public void setSensorList(List<SensorModel> sensorList) {
    this.sensorList = sensorList;
    this.notifyDataSetChanged();
  }

  public void setSelectedList(List<SensorConfigurationModel> selectedList) {
    this.selectedList = selectedList;
  }

  public void setAliasMap(Map<String, AliasColorStruct> aliasMap) {
    this.aliasMap = aliasMap;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.sensor_config_item_sensor_view, parent, false);
    return new ViewHolder(v);
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {

    public TextView nameTextView;
    public TextView subtitleTextView;
    public LinearLayout background;
    public View divider;
    public ImageButton editAliasButton;
    public ImageButton deleteButton;

    /**
     * Views are looked up once per holder, so binding only sets their content.
     */
    public ViewHolder(View itemView) {
      super(itemView);
      nameTextView = (TextView) itemView.findViewById(R.id.title);
      subtitleTextView = (TextView) itemView.findViewById(R.id.subtitle);
      background = (LinearLayout) itemView.findViewById(R.id.background);
      divider = itemView.findViewById(R.id.divider);
      editAliasButton = (ImageButton) itemView.findViewById(R.id.edit_alias_button);
      deleteButton = (ImageButton) itemView.findViewById(R.id.delete_button);
    }
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    SensorModel sensorModel = sensorList.get(position);
    if (aliasMap != null) {
      //aliases are keyed by sensor address
      Boolean colorCheck = aliasMap.containsKey(sensorModel.getAddress());

      //apply color if set
      if (colorCheck) {
        GradientDrawable background = new GradientDrawable();
        // The stroke is 10 pixels wide, in the alias color.
        int color = aliasMap.get(sensorModel.getAddress()).getColor();
        background.setStroke(10, color);
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
          holder.background.setBackgroundDrawable(background);
        } else {
          holder.background.setBackground(background);
        }
        //show the divider only when no color is set
        holder.divider.setVisibility(color == 0 ? View.VISIBLE : View.INVISIBLE);
      } else {
        // A recycled holder may still carry an outline from another sensor, so rows without an
        // alias are reset to a transparent background.
        holder.background.setBackgroundColor(context.getResources().getColor(android.R.color
                .transparent));
        holder.divider.setVisibility(View.VISIBLE);
      }


      //check against selected sensors for any highlighting in the list
      for (SensorConfigurationModel model : selectedList) {
        if (model.getId().equals(sensorModel.getId())) {
          holder.background.setBackgroundColor(context.getResources().getColor(R.color
              .highlighted_text_holo_light));
          break;
        }
      }


      holder.nameTextView.setText(colorCheck ? aliasMap.get(sensorModel.getAddress())
          .getAlias() : sensorModel.getName());
      holder.subtitleTextView.setText(colorCheck ? sensorModel.getName() : sensorModel.getAddress
          ());
      holder.background.setOnClickListener(view -> selectedSensorSubject.onNext(sensorModel));
      // The delete button, not a long press, feeds the long-hold stream.
      holder.deleteButton.setOnClickListener(view -> longHoldSensorSubject.onNext(sensorModel));
      holder.editAliasButton.setOnClickListener(view -> selectedSensorAliasSubject.onNext
          (sensorModel));
    } else {
      // Without an alias map only the plain name and address are shown, with no selection
      // highlight and no click listeners.
      holder.nameTextView.setText(sensorModel.getName());
      holder.subtitleTextView.setText(sensorModel.getAddress());
      holder.divider.setVisibility(View.VISIBLE);
    }
  }


  @Override
  public int getItemCount() {
    return sensorList.size();
  }

}
