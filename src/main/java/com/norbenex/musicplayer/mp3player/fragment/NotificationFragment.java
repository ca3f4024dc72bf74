/*
 * Inflates the layout a subclass names, binds its views with ButterKnife, and subscribes one
 * shared delegate to every player notification id the subclass lists, so each notification arrives
 * in onPlayerNotification. Observers are added in onCreateView and removed in onDestroyView, so
 * getNotificationIds must return the same ids at both points. Registration sits in a finally block
 * and still runs when inflation or binding throws.
 */
package com.norbenex.musicplayer.mp3player.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.norbenex.musicplayer.mp3player.utils.PlayerNotificationManager;

public abstract class NotificationFragment extends Fragment {
  protected abstract int[] getNotificationIds();
  protected abstract int getLayoutId();

  /**
   * One delegate instance per fragment, so removeObserver can match the same object that
   * addObserver registered.
   */
  private PlayerNotificationManager.PlayerNotificationCenterDelegate notificationDelegate =
      new PlayerNotificationManager.PlayerNotificationCenterDelegate() {
    @Override
    public void onReceivedPlayerNotification(int id, Object... args) {
      onPlayerNotification(id, args);
    }
  };

  /**
   * Default does nothing; subclasses override it to react to the ids they listed.
   */
  protected void onPlayerNotification(int id, Object... args) {

  }

  private Unbinder unbinder;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                 Bundle savedInstanceState) {
    View view = null;
    try {
      view = inflater.inflate(getLayoutId(), container, false);
      unbinder = ButterKnife.bind(this, view);
    } finally {
      // Register the player notification observers
      if (getNotificationIds() != null) {
        for (int id : getNotificationIds()) {
          PlayerNotificationManager.addObserver(notificationDelegate, id);
        }
      }
    }
    return view;
  }

  @Override
  public void onDestroyView() {
    if (getNotificationIds() != null) {
      for (int id : getNotificationIds()) {
        PlayerNotificationManager.removeObserver(notificationDelegate, id);
      }
    }
    unbinder.unbind();
    super.onDestroyView();
  }

}
