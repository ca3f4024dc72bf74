/*
 * Starts the player service, builds the library tabs and asks for the audio read permission. The
 * pager adapter maps each position to a fragment in TAB_TITLES order. A granted permission marks
 * every live tab for reload, and the options menu opens the equalizer.
 */
package com.norbenex.musicplayer.mp3player.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.norbenex.musicplayer.mp3player.R;
import com.norbenex.musicplayer.mp3player.fragment.AlbumsFragment;
import com.norbenex.musicplayer.mp3player.fragment.ArtistsFragment;
import com.norbenex.musicplayer.mp3player.fragment.FoldersFragment;
import com.norbenex.musicplayer.mp3player.fragment.GenresFragment;
import com.norbenex.musicplayer.mp3player.fragment.PlaylistFragment;
import com.norbenex.musicplayer.mp3player.fragment.SongsFragment;
import com.norbenex.musicplayer.mp3player.service.PlayerService;

/**
 * The launcher: six library tabs over a pager, the search item that the visible tab drives, and
 * the way to the equalizer. All six tabs stay alive and resume with the screen. Without the
 * permission to read the device's music it asks for it, and the tabs load again once granted.
 */
public class MainActivity extends ToolbarActivity {
    /**
     * The order must match getItem's positions; the length also sets the page count and the
     * offscreen limit.
     */
    private static final int[] TAB_TITLES = {R.string.songs, R.string.albums, R.string.artists,
            R.string.genres, R.string.folders, R.string.playlists};
    /**
     * From Android 13 (TIRAMISU) audio files need READ_MEDIA_AUDIO; older versions use the storage
     * read permission.
     */
    private static final String READ_PERMISSION = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ? Manifest.permission.READ_MEDIA_AUDIO : Manifest.permission.READ_EXTERNAL_STORAGE;
    /**
     * Matched in onRequestPermissionsResult to tell that the result answers this request.
     */
    private static final int REQUEST_READ = 1;

    /**
     * Filled by MainActivity_ViewBinding.
     */
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The service is started every time the launcher is created, before the tabs that play
        // through it appear.
        startService(new Intent(this, PlayerService.class));

        // A limit of five with six tabs keeps every other page alive, so all six fragments stay
        // created and setNeedsReload reaches each one through getFragments.
        viewPager.setOffscreenPageLimit(TAB_TITLES.length - 1);
        // FragmentPagerAdapter calls getItem only for a position whose fragment does not exist
        // yet.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new SongsFragment();
                    case 1:
                        return new AlbumsFragment();
                    case 2:
                        return new ArtistsFragment();
                    case 3:
                        return new GenresFragment();
                    case 4:
                        return new FoldersFragment();
                    // Position 5, the last title.
                    default:
                        return new PlaylistFragment();
                }
            }

            @Override
            public int getCount() {
                return TAB_TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TAB_TITLES[position]);
            }
        });
        tabLayout.setupWithViewPager(viewPager);
        // If the user denies, no reload is marked, and nothing here asks again until the screen is
        // created anew.
        if (ContextCompat.checkSelfPermission(this, READ_PERMISSION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{READ_PERMISSION}, REQUEST_READ);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The tabs reload as the screen resumes from the request.
        if (requestCode == REQUEST_READ && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setNeedsReload(true);
        }
    }

    /**
     * Passing false makes every tab skip its next reload, as when coming back from a detail screen.
     */
    public void setNeedsReload(boolean needsReload) {
        // Each fragment type names its flag setter differently, so each needs its own branch;
        // fragments of any other type are skipped.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SongsFragment) {
                ((SongsFragment) fragment).setNeedsReload(needsReload);
            } else if (fragment instanceof AlbumsFragment) {
                ((AlbumsFragment) fragment).setReloadNeeded(needsReload);
            } else if (fragment instanceof ArtistsFragment) {
                ((ArtistsFragment) fragment).setReloadNeeded(needsReload);
            } else if (fragment instanceof GenresFragment) {
                ((GenresFragment) fragment).setNeedsLoad(needsReload);
            } else if (fragment instanceof FoldersFragment) {
                ((FoldersFragment) fragment).setNeedsLoad(needsReload);
            } else if (fragment instanceof PlaylistFragment) {
                ((PlaylistFragment) fragment).setNeedsReload(needsReload);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the equalizer item is handled here; every other item goes to the toolbar base.
        if (item.getItemId() == R.id.action_equalizer) {
            startActivity(new Intent(this, ActivityEqualizer.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
