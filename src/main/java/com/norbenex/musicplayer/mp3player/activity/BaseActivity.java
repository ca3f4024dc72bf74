/*
 * Base for the app's activities: it registers subclasses for player notifications, applies the
 * theme to a layout and runs a banner ad through the activity lifecycle. onCreate subscribes one
 * shared delegate for each id that getNotificationIds returns, and onDestroy removes it for the
 * same ids. The delegate forwards every notification to handlePlayerNotification. setContentView
 * binds views with ButterKnife, and if the layout has an ad view and shouldShowAd allows it, it
 * loads an ad that is shown only once it arrives. The ad view is paused, resumed and destroyed
 * along with the activity.
 */
package com.norbenex.musicplayer.mp3player.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.norbenex.musicplayer.mp3player.R;
import com.norbenex.musicplayer.mp3player.utils.PlayerNotificationManager;
import com.norbenex.musicplayer.mp3player.utils.ThemeUtils;

public abstract class BaseActivity extends AppCompatActivity {

    @BindView(R.id.ad_view)
    AdView mAdView;
    RelativeLayout themedLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null array means the activity subscribes to nothing, which is the default from
        // getNotificationIds.
        if (getNotificationIds() != null) {
            for (int identifier : getNotificationIds()) {
                PlayerNotificationManager.addObserver(notificationDelegate, identifier);
            }
        }

        themedLayout =  findViewById(R.id.RelativeLayout1);
        ThemeUtils.showTheme(themedLayout);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes for the same ids that onCreate used, so the delegate is not left registered
        // after the activity is destroyed.
        if (getNotificationIds() != null) {
            for (int identifier : getNotificationIds()) {
                PlayerNotificationManager.removeObserver(notificationDelegate, identifier);
            }
        }
        // mAdView can be null because its binding is optional, so layouts without an ad view skip
        // every ad call.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        // Binding runs after the layout is inflated, so the @BindView fields, including mAdView,
        // can find their views.
        ButterKnife.bind(this);

        if (mAdView != null) {
            if (shouldShowAd()) {
                // Hidden until the listener makes it visible
                mAdView.setVisibility(View.GONE);
                // The listener reveals the view only when an ad loads; if loading fails, the view
                // is destroyed and stays hidden.
                mAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        mAdView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        mAdView.destroy();
                        mAdView.setVisibility(View.GONE);
                    }
                });

                // The listed device hashes are registered as test devices, so those devices get
                // test ads instead of live ones.
                AdRequest.Builder builder = new AdRequest.Builder();
                builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
                builder.addTestDevice("F8108F4EF6AEBD5FFE449DE27CA794C8");
                builder.addTestDevice("1A646CBC24C73D14FEDAAB051E25425C");
                mAdView.loadAd(builder.build());
            }
        }
    }

    /**
     * Subclasses override this to return the notification ids they want routed to
     * handlePlayerNotification.
     */
    protected int[] getNotificationIds() {
        return null;
    }

    /**
     * Subclasses can return false to keep the ad view hidden and skip the ad request.
     */
    public boolean shouldShowAd() {
        return true;
    }

    /**
     * Does nothing by default; subclasses override it to react to the ids they registered.
     */
    protected void handlePlayerNotification(int id, Object... args) {

    }

    /**
     * As a field initializer this is set before onCreate runs, and the same instance is used to
     * add and remove observers.
     */
    private PlayerNotificationManager.PlayerNotificationCenterDelegate notificationDelegate = new PlayerNotificationManager.PlayerNotificationCenterDelegate() {
        @Override
        public void onReceivedPlayerNotification(int id, Object... args) {
            handlePlayerNotification(id, args);
        }
    };
}
