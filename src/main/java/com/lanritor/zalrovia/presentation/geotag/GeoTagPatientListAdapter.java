/*
 * Feeds an AdapterView with patient rows, each showing a name and four radio buttons for a geotag
 * decision. setPatients keeps the caller's list of (PatientModel, GeoTagDecision) pairs. getView
 * reuses row views through a holder kept in the view's tag, checks the button that matches the
 * current decision, and wires each button to write its decision into that pair's GeoTagDecision.
 * Choices are recorded by changing the shared decision objects in place, and the caller reads them
 * from the list it passed in.
 */
package com.lanritor.zalrovia.presentation.geotag;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import zalrovia.batman.patientlibrary.PatientModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.domain.entity.geotag.GeoTagDecision;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

public class GeoTagPatientListAdapter extends BaseAdapter {

  private LayoutInflater mInflater;
  private List<Pair<PatientModel, GeoTagDecision>> mPatients;

  public GeoTagPatientListAdapter(Context context) {

    mInflater = LayoutInflater.from(context);
    mPatients = new ArrayList<>();
  }

  /**
   * Stores the list itself, not a copy, so the decision objects the rows change belong to the
   * caller; the list must be non-null because getCount reads its size.
   */
  public void setPatients(List<Pair<PatientModel, GeoTagDecision>> patients) {
    mPatients = patients;
    notifyDataSetChanged();
  }

  @Override public int getCount() {
    return mPatients.size();
  }

  @Override public Object getItem(int position) {
    return mPatients.get(position);
  }

  /**
   * Ids are just positions, so they change whenever the list changes.
   */
  @Override public long getItemId(int position) {
    return position;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    // Only the GeoTagDecision half of the pair is used in this method.
    final Pair<PatientModel, GeoTagDecision> model = (Pair<PatientModel, GeoTagDecision>) getItem(position);
    final GeoTagDecision decision = model.getSecond();

    PatientViewHolder vh;
    // A new row is inflated and bound once; a recycled convertView brings its holder back from the
    // tag.
    if (convertView == null) {
      convertView = mInflater.inflate(R.layout.geo_tag_patient_dialog, parent, false);
      vh = new PatientViewHolder(convertView);
      convertView.setTag(vh);
    } else {
      vh = (PatientViewHolder) convertView.getTag();
    }

    // Each button below is set checked or unchecked on every call because a recycled row still
    // shows the previous patient's choice; a value that matches none of the four constants leaves
    // all four unchecked.
    vh.name.setText(decision.getName());

    // Decision codes: 0 = geotag, 1 = attach, 2 = clear, 3 = nothing
    if (decision.getDecision() == GeoTagDecision.AttachedDecision) {
      vh.attach.setChecked(true);
    } else {
      vh.attach.setChecked(false);
    }

    if (decision.getDecision() == GeoTagDecision.GeoTaggedDecision) {
      vh.geoTag.setChecked(true);
    } else {
      vh.geoTag.setChecked(false);
    }

    if (decision.getDecision() == GeoTagDecision.ClearedDecision) {
      vh.clear.setChecked(true);
    } else {
      vh.clear.setChecked(false);
    }

    if (decision.getDecision() == GeoTagDecision.DoNothingDecision) {
      vh.nothing.setChecked(true);
    } else {
      vh.nothing.setChecked(false);
    }

    // Listeners are replaced on every call so a recycled row writes to the current position's
    // decision; clicks do not call notifyDataSetChanged.
    vh.attach.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        decision.setDecision(GeoTagDecision.AttachedDecision);
      }
    });

    vh.geoTag.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        decision.setDecision(GeoTagDecision.GeoTaggedDecision);
      }
    });

    vh.clear.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        decision.setDecision(GeoTagDecision.ClearedDecision);
      }
    });

    vh.nothing.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        decision.setDecision(GeoTagDecision.DoNothingDecision);
      }
    });

    return convertView;
  }

  public static class PatientViewHolder {
    @BindView(com.lanritor.zalrovia.R.id.radioGroup) public RadioGroup radioGroup;
    @BindView(com.lanritor.zalrovia.R.id.name) public TextView name;
    @BindView(R.id.attach) public RadioButton attach;
    @BindView(R.id.geotag) public RadioButton geoTag;
    @BindView(R.id.clear) public RadioButton clear;
    @BindView(R.id.nothing) public RadioButton nothing;

    public PatientViewHolder(View itemView) {
      ButterKnife.bind(this, itemView);
    }
  }
}
