/*
 * Starts the app under Robolectric and checks the first screen end to end. The main screen should
 * show six tabs with the songs list open. It should list the library and start the player service.
 * A tap on a song should then play it and open the player. Another test checks that the ad view is
 * hidden when no ad loads. The last test binds one drawable through the image grid adapter, which
 * loads pictures asynchronously, and checks the resulting size.
 */
package com.norbenex.musicplayer.mp3player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.norbenex.musicplayer.mp3player.activity.MainActivity;
import com.norbenex.musicplayer.mp3player.activity.PlayerActivity;
import com.norbenex.musicplayer.mp3player.adapter.ImageGridAdapter;
import com.norbenex.musicplayer.mp3player.service.PlayerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Before
    public void setUp() {
        // Runs load tasks inline and clears any player service left from an earlier test.
        TestMedia.setUp();
    }

    @Test
    public void launchesMainActivityWithTheSongsTab() {
        // Three songs, so the list below expects three rows.
        TestMedia.addLibrary();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the main thread finish posted work so the loaded songs reach the list.
        TestMedia.idle();

        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(6, tabs.getTabCount());
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        // The first fragment belongs to the songs tab, at pager page 0.
        RecyclerView list = activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycler_view);
        assertEquals(3, list.getAdapter().getItemCount());
        // Measuring and laying out the list makes it create row views; before that getChildAt
        // returns nothing.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("Alpha", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // The main screen starts the player service; its intent is reused below to create the
        // service.
        Intent service = org.robolectric.Shadows.shadowOf(activity).getNextStartedService();
        assertEquals(PlayerService.class.getName(), service.getComponent().getClassName());

        // The service has to exist before the tap, so the tap below has a running service to play
        // through.
        Robolectric.buildService(PlayerService.class, service).create();
        // Row 1 is Bravo, because the list follows the order Alpha, Bravo, Charlie.
        list.getChildAt(1).performClick();
        assertEquals("Bravo", PlayerService.getCurrentSong().getTitle());
        assertTrue(PlayerService.isPlaying());
        assertEquals(PlayerActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void hidesTheAdViewWhenNoAdLoads() {
        // No library is added here; the check only needs the layout and the ad result.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View adView = activity.findViewById(R.id.ad_view);
        assertNotNull(adView);
        assertEquals(View.GONE, adView.getVisibility());
    }

    @Test
    public void imageGridAdapterBindsDrawablesIntoItsGrid() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImageGridAdapter adapter = new ImageGridAdapter(activity, Arrays.asList(R.drawable.ic_album_art));
        RecyclerView parent = new RecyclerView(activity);
        parent.setLayoutManager(new androidx.recyclerview.widget.GridLayoutManager(activity, 2));
        ImageGridAdapter.ImageViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        // The width is fixed at exactly 280 and the height is left open, so the measured height is
        // whatever the item view asks for.
        holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(280, View.MeasureSpec.EXACTLY), 0);
        holder.itemView.layout(0, 0, 280, 540);
        adapter.onBindViewHolder(holder, 0);
        // The picture arrives later, so the loop polls up to 50 times, sleeping 20 ms and idling
        // the main thread each time, until the image view has a drawable.
        for (int i = 0; i < 50 && ((android.widget.ImageView) holder.itemView.findViewById(R.id.siv)).getDrawable() == null; i++) {
            Thread.sleep(20);
            TestMedia.idle();
        }
        assertEquals(1, adapter.getItemCount());
        assertEquals(540, holder.itemView.getMeasuredHeight());
        // The drawable is expected to be scaled to the item's 280-pixel width.
        assertEquals(280, ((android.widget.ImageView) holder.itemView.findViewById(R.id.siv)).getDrawable().getIntrinsicWidth());
    }
}
