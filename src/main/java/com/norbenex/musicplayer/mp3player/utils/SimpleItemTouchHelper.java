/*
 * Connects RecyclerView's ItemTouchHelper to an adapter. Vertical drags call onItemMove with the
 * two adapter positions, and sideways swipes, when enabled, call onItemDismiss with the swiped
 * position. Long-press dragging is off, so a drag begins only when ItemTouchHelper.startDrag is
 * called for a row.
 */
package com.norbenex.musicplayer.mp3player.utils;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drags rows up and down and swipes them sideways, each reported to the adapter by position.
 * Rows are dragged by their handle, not by a long press.
 */
public class SimpleItemTouchHelper extends ItemTouchHelper.Callback {
    public interface OnStartDragListener {
        void onStartDrag(RecyclerView.ViewHolder viewHolder);
    }

    public interface ItemTouchHelperAdapter {
        void onItemDismiss(int position);

        boolean onItemMove(int fromPosition, int toPosition);
    }

    private final ItemTouchHelperAdapter adapter;
    /**
     * Read on every gesture through getMovementFlags, so a change takes effect on the next drag or
     * swipe.
     */
    private boolean itemViewSwipeEnabled = true;

    public SimpleItemTouchHelper(ItemTouchHelperAdapter adapter) {
        this.adapter = adapter;
    }

    public void setItemViewSwipeEnabled(boolean itemViewSwipeEnabled) {
        this.itemViewSwipeEnabled = itemViewSwipeEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return itemViewSwipeEnabled;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Up and down are always allowed. Swiping uses both START and END, so either horizontal
        // direction dismisses the row, and none does when swiping is disabled.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                itemViewSwipeEnabled ? ItemTouchHelper.START | ItemTouchHelper.END : 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // The adapter's return value tells ItemTouchHelper whether the row moved to the target
        // position.
        return adapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }
}
