/*
 * Holds the full item list and a shown list derived from it. setItems and filter both rebuild
 * shownItems through applyFilter, and every adapter position, count and binding refers to
 * shownItems. Subclasses supply the row name, which is both the title and what the query matches,
 * and fill the rest of the row in bind. They may override onClick and onLongClick, which each
 * row's listeners call with the item bound to that row.
 */
package com.norbenex.musicplayer.mp3player.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norbenex.musicplayer.mp3player.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A list of rows (R.layout.item_row) that a query narrows to the items whose shown name contains
 * it, ignoring case.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<BaseListAdapter.RowHolder> {
    /**
     * All items given to setItems, in their given order.
     */
    protected List<T> items = new ArrayList<>();
    /**
     * The items that match the query, in the same order. Adapter positions index this list.
     */
    protected List<T> shownItems = new ArrayList<>();
    /**
     * Stored lowercased, or null when no filter is active.
     */
    private String query;

    public static class RowHolder extends RecyclerView.ViewHolder {
        final ImageView ivDrag;
        final ImageView ivState;
        final TextView tvTitle;
        final TextView tvSubtitle;
        final View btnMenu;

        RowHolder(View view) {
            super(view);
            ivDrag = view.findViewById(R.id.iv_drag);
            ivState = view.findViewById(R.id.iv_state);
            tvTitle = view.findViewById(R.id.tv_title);
            tvSubtitle = view.findViewById(R.id.tv_subtitle);
            btnMenu = view.findViewById(R.id.btn_menu);
        }
    }

    /** The name that the row shows and that the query is matched against. */
    protected abstract String getName(T item);

    protected abstract void bind(RowHolder holder, T item);

    protected void onClick(View view, T item) {
    }

    protected boolean onLongClick(View view, T item) {
        return false;
    }

    protected void setItems(List<T> items) {
        // Copied, so later changes to the caller's list do not reach the adapter.
        this.items = new ArrayList<>(items);
        applyFilter();
    }

    /** A null query shows every item. */
    public void filter(String query) {
        // Lowercasing with the default locale here and in applyFilter makes both sides comparable:
        // the query ROCK matches the name Hard Rock.
        this.query = query == null ? null : query.toLowerCase(Locale.getDefault());
        applyFilter();
    }

    public void clearFilter() {
        filter(null);
    }

    public boolean isEmpty() {
        return shownItems.isEmpty();
    }

    protected void removeItem(T item) {
        // Removes the first equal item from both lists, so the row disappears without running the
        // filter again.
        items.remove(item);
        shownItems.remove(item);
        notifyDataSetChanged();
    }

    private void applyFilter() {
        shownItems = new ArrayList<>();
        for (T item : items) {
            // A null name is matched as the text null.
            if (query == null || String.valueOf(getName(item)).toLowerCase(Locale.getDefault()).contains(query)) {
                shownItems.add(item);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        // The item is captured when the row is bound, so a tap reports the item that was bound to
        // that row.
        final T item = shownItems.get(position);
        holder.tvTitle.setText(getName(item));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseListAdapter.this.onClick(view, item);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return BaseListAdapter.this.onLongClick(view, item);
            }
        });
        // bind runs last, after the title and listeners are set, so a subclass may override them.
        bind(holder, item);
    }

    @Override
    public int getItemCount() {
        return shownItems.size();
    }

    /** Marks the row of the current song as playing or paused. */
    static void showState(RowHolder holder, boolean current, boolean playing) {
        // Only the current song's row shows the state icon. The others hide it with GONE, so it
        // takes no space.
        holder.ivState.setVisibility(current ? View.VISIBLE : View.GONE);
        holder.ivState.setImageResource(playing ? R.drawable.ic_play : R.drawable.ic_pause);
    }

    /** "1 song", "3 songs". */
    static String songCount(Context context, int count) {
        // A count of 1 or less takes one_song and a larger one takes n_songs: 3 gives the text 3
        // followed by n_songs.
        return String.format(Locale.getDefault(), "%d %s", count,
                context.getString(count <= 1 ? R.string.one_song : R.string.n_songs));
    }
}
