/*
 * Gives a screen an action bar made from its toolbar view. Tapping the up arrow closes the screen
 * rather than opening a parent screen.
 */
package com.norbenex.musicplayer.mp3player.activity;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.norbenex.musicplayer.mp3player.R;

/**
 * A screen whose layout holds a Toolbar (R.id.toolbar) that serves as its action bar. Screens
 * opened from another one get an up button that closes them.
 */
public abstract class ToolbarActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The toolbar field has to be bound by the time super.setContentView returns, since it is
        // handed to setSupportActionBar straight away.
        setSupportActionBar(toolbar);
        // Up shows only when this screen is not the first of its task.
        getSupportActionBar().setDisplayHomeAsUpEnabled(!isTaskRoot());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
