/*
 * Shows a list of medication strings as tappable rows inflated from af579_med_adapter, with one
 * row optionally highlighted. The caller sets the highlighted position through setSelectedPatient
 * and learns about taps through an ItemClickListener, which receives the row position. The adapter
 * keeps no other selection state; it only redraws the highlight when told.
 */
package com.lanritor.zalrovia.presentation.patientarchive;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanritor.zalrovia.R;

import java.util.List;

public class AF579MedAdapter extends RecyclerView.Adapter<AF579MedAdapter.AF579MedViewHolder> {
    /**
     * Both callbacks receive the position the row had when it was last bound.
     */
    public interface ItemClickListener{
        void onItemClicked(int position);
        void onItemLongClicked(int position);
    }

    private List<String> meds;
    private Context c;
    private ItemClickListener listener;
    /**
     * -1 matches no position, so no row is highlighted until setSelectedPatient is called.
     */
    private int selectedPatient = -1;

    public AF579MedAdapter(Context c, List<String> meds){
        this.c = c;
        this.meds = meds;
    }

    public void setItemClickListener(ItemClickListener listener){
        this.listener = listener;
    }

    public void setSelectedPatient(int position) {
        selectedPatient = position;
        // Rebinds every row, so the old highlight is cleared as well as the new one drawn.
        notifyDataSetChanged();
    }

    public int getSelectedPatient() {
        return selectedPatient;
    }

    @Override
    public AF579MedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(c).inflate(R.layout.af579_med_adapter, parent, false);
        return new AF579MedViewHolder(v);
    }

    @Override
    public void onBindViewHolder(AF579MedViewHolder holder, int position) {
        final int index = position;

        // Both branches set the background because recycled views keep their old one; after
        // setSelectedPatient(2), only row 2 gets the selected drawable.
        if(position == selectedPatient) {
            holder.mainView.setBackgroundResource(R.drawable.grid_view_clickable_button_selected);
        } else {
            holder.mainView.setBackgroundResource(R.drawable.grid_view_clickable_button);
        }

        holder.mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are dropped while no listener is set.
                if (listener != null)
                    listener.onItemClicked(index);
            }
        });
        holder.mainView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (listener != null)
                    listener.onItemLongClicked(index);
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
        holder.textView.setText(meds.get(position));
    }

    @Override
    public int getItemCount() {
        return meds.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    class AF579MedViewHolder extends RecyclerView.ViewHolder {
        View mainView;
        TextView textView;
        public AF579MedViewHolder(View v) {
            super(v);
            mainView = v;
            // The row layout must contain a TextView with id text; it is looked up once per
            // holder, not on every bind.
            textView = (TextView)v.findViewById(R.id.text);
        }
    }
}
