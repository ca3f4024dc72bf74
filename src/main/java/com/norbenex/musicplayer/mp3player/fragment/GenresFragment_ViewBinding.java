/*
 * Binds GenresFragment's grid, empty-text and progress-bar fields to views in its layout and
 * releases them. The constructor finds each view by id and stores it in the fragment; unbind nulls
 * the fields and is allowed only once.
 */
package com.norbenex.musicplayer.mp3player.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norbenex.musicplayer.mp3player.R;

public class GenresFragment_ViewBinding implements Unbinder {
    /**
     * Stays set until unbind; calling unbind again throws IllegalStateException.
     */
    private GenresFragment target;

    public GenresFragment_ViewBinding(GenresFragment target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type makes the lookup fail, and the error names the
        // field given here.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        GenresFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment's view fields are null after this until a new binding is made.
        target.recyclerView = null;
        target.tvEmpty = null;
        target.progressBar = null;
    }
}
