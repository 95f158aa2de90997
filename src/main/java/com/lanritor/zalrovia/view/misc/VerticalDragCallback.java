/*
 * Lets RecyclerView rows be reordered by long-press drag along the vertical axis only, with
 * swiping turned off. Each move step and the end of a drag are reported to an OnMoveListener.
 */
package com.lanritor.zalrovia.view.misc;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class VerticalDragCallback extends ItemTouchHelper.Callback {

    OnMoveListener listener;

    public VerticalDragCallback(OnMoveListener listener){
        this.listener = listener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Up and down drag flags with zero swipe flags, so horizontal dragging and
        // swipe-to-dismiss are both disabled.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper that the row now sits at target, so the listener
        // must reorder its data and notify the adapter to keep the two matched.
        listener.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Runs once a drag ends and super has reset the row's visuals; listener must be non-null
        // here and in onMove.
        listener.onActionFinished(recyclerView, viewHolder);
    }

    public interface OnMoveListener {
        void onMove(int fromPosition, int toPosition);
        void onActionFinished(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);
    }
}
