/*
 * Shows rows of toggle buttons, one per OtherMoi, and keeps each item's checked flag in the
 * OtherMoi object itself, so a rebound row shows the stored state. A tap always leaves the item
 * checked and a long press always leaves it unchecked. The optional listener hears about each
 * state change and about every tap. setChecked lets outside code change an item's flag by name
 * without going through the buttons.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import com.lanritor.zalrovia.R;

import java.util.ArrayList;
import java.util.List;

public class OtherMoiListAdapter extends RecyclerView.Adapter<OtherMoiListAdapter.ViewHolder> {

    List<OtherMoi> mois;
    Context context;
    OtherMoiClickedListener listener;

    public OtherMoiListAdapter(Context context, ArrayList<OtherMoi> mois) {
        this.context = context;
        // The list is stored by reference, not copied, so later changes to the caller's list show
        // up here.
        this.mois = mois;
    }

    public void setOtherMoiToggledListener(OtherMoiClickedListener listener)
    {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.moi_button, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final OtherMoi moi = mois.get(position);
        // Setting textOn, textOff and the current text to the same name keeps the label fixed in
        // either state; otherwise the toggle would switch to its default on/off captions.
        holder.toggleButton.setTextOn(moi.name);
        holder.toggleButton.setTextOff(moi.name);
        holder.toggleButton.setText(moi.name);
        holder.toggleButton.setChecked(moi.checked);

        if(moi.checked)
        {
            holder.toggleButton.setBackgroundResource(moi.background);
        }
        else
        {
            holder.toggleButton.setBackgroundResource(R.drawable.dd1380_clickable_button);
        }

        holder.toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: tapping an unchecked item calls onOtherMoiCheckedChanged(name, true)
                // and then onOtherMoiClicked(name, true). Tapping it again calls only
                // onOtherMoiClicked(name, true), since checked is already set.
                holder.toggleButton.setChecked(true);
                if(!moi.checked)
                {
                    moi.checked = true;
                    holder.toggleButton.setBackgroundResource(moi.background);
                    if(listener != null)
                    {
                        listener.onOtherMoiCheckedChanged(moi.name, true);
                    }
                }
                if(listener != null)
                {
                    listener.onOtherMoiClicked(moi.name, moi.checked);
                }
            }
        });

        holder.toggleButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the click listener does not also fire
                // and check the item again. The changed callback is sent only when the item was
                // checked before.
                holder.toggleButton.setChecked(false);
                if(moi.checked)
                {
                    moi.checked = false;
                    if(listener != null)
                    {
                        listener.onOtherMoiCheckedChanged(moi.name, false);
                    }
                }
                holder.toggleButton.setBackgroundResource(R.drawable.dd1380_clickable_button);
                return true;
            }
        });
    }

    public void setChecked(String name, boolean isChecked)
    {
        // Only the first item with a matching name changes, and an unknown name does nothing. Only
        // the model changes; a button already bound keeps its look until its row is bound again.
        for(OtherMoi moi : mois)
        {
            if(moi.name.equals(name))
            {
                moi.checked = isChecked;
                return;
            }
        }
    }

    @Override
    public int getItemCount() {
        return mois.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ToggleButton toggleButton;

        public ViewHolder(View itemView) {
            super(itemView);
            toggleButton = (ToggleButton) itemView.findViewById(R.id.toggle_button);
        }
    }


    public static class OtherMoi {
        public String name;
        public boolean checked;
        public int background;

        public OtherMoi(String name, boolean checked, int background) {
            this.name = name;
            this.checked = checked;
            this.background = background;
        }
    }

    interface OtherMoiClickedListener {
        void onOtherMoiCheckedChanged(String name, boolean isChecked);
        void onOtherMoiClicked(String name, boolean isChecked);

    }
}
