/*
 * Adapts a list of folders to the shared list rows. The folder name goes to the base adapter, and
 * the row subtitle shows the folder's path. Taps and long presses are handed to listeners set from
 * outside. setFolders and resetFilter simply pass through to the base adapter's item and filter
 * handling.
 */
package com.norbenex.musicplayer.mp3player.widget;

import android.view.View;

import com.norbenex.musicplayer.mp3player.model.Folder;

import java.util.List;

/**
 * Rows of folder name and path.
 */
public class FolderAdapter extends BaseListAdapter<Folder> {
    public interface OnFolderClickListener {
        void onFolderClick(View view, Folder folder);
    }

    public interface OnFolderLongClickListener {
        boolean onFolderLongClick(View view, Folder folder);
    }

    private OnFolderClickListener clickListener;
    private OnFolderLongClickListener longClickListener;

    public void setOnFolderClickListener(OnFolderClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnFolderLongClickListener(OnFolderLongClickListener listener) {
        this.longClickListener = listener;
    }

    public void setFolders(List<Folder> folders) {
        setItems(folders);
    }

    public void resetFilter() {
        clearFilter();
    }

    /**
     * The name the base adapter works with for this folder's row.
     */
    @Override
    protected String getName(Folder folder) {
        return folder.getName();
    }

    @Override
    protected void bind(RowHolder holder, Folder folder) {
        // Only the subtitle is set here; the title comes from the base adapter through getName.
        holder.tvSubtitle.setText(folder.getPath());
    }

    @Override
    protected void onClick(View view, Folder folder) {
        // With no listener set, a tap does nothing.
        if (clickListener != null) clickListener.onFolderClick(view, folder);
    }

    @Override
    protected boolean onLongClick(View view, Folder folder) {
        // Returns false when no listener is set, so the long press is not reported as handled.
        return longClickListener != null && longClickListener.onFolderLongClick(view, folder);
    }
}
