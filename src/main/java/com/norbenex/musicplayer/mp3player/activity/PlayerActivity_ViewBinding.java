/*
 * Binds the player screen's views to PlayerActivity fields and routes taps on its buttons to the
 * activity's handler methods, using ButterKnife's internal Utils helpers. The constructor runs
 * once per bind, after the base binding, and looks up every view by id. Views that carry a click
 * handler are also kept in this object's own fields, because unbind needs them to detach the
 * listeners after it has already nulled the activity's fields. unbind undoes the work in reverse,
 * clearing this class's state before it calls the base unbind.
 */
package com.norbenex.musicplayer.mp3player.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbenex.musicplayer.mp3player.R;
import com.norbenex.musicplayer.mp3player.widget.CircularSeekBar;

public class PlayerActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; unbind uses null here to tell that the bindings were
   * already cleared.
   */
  private PlayerActivity target;

  /**
   * Kept only so unbind can remove the click listener; the same applies to every View field below.
   */
  private View viewPlayPause;

  private View viewShuffle;

  private View viewRepeat;

  private View viewFavorite;

  private View viewMore;

  private View viewPlaylist;

  private View viewVolume;

  private View viewBack;

  private View viewPrevious;

  private View viewNext;

  public PlayerActivity_ViewBinding(final PlayerActivity target, View source) {
    // The base binding fills the inherited fields first, so this constructor only handles the
    // views on the player screen.
    super(target, source);

    this.target = target;

    View view;
    // Throws when the id is missing or the view has the wrong type; the quoted text names the
    // field in that error message.
    target.songName = Utils.findRequiredViewAsType(source, R.id.song_name, "field 'songName'", TextView.class);
    target.songArtist = Utils.findRequiredViewAsType(source, R.id.song_artist, "field 'songArtist'", TextView.class);
    // Looked up once and then used twice: cast into the typed field, and given the click handler
    // below.
    view = Utils.findRequiredView(source, R.id.btn_play_pause, "field 'btnPlayPause' and method 'onBtnPlayPauseClicked'");
    target.btnPlayPause = Utils.castView(view, R.id.btn_play_pause, "field 'btnPlayPause'", ImageButton.class);
    viewPlayPause = view;
    // A debouncing listener lets repeated rapid taps reach doClick only once, so a double tap
    // cannot toggle play and pause twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnPlayPauseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_shuffle, "field 'btnShuffle' and method 'onBtnShuffleClicked'");
    target.btnShuffle = Utils.castView(view, R.id.btn_shuffle, "field 'btnShuffle'", ImageButton.class);
    viewShuffle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnShuffleClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_repeat, "field 'btnRepeat' and method 'onBtnRepeatClicked'");
    target.btnRepeat = Utils.castView(view, R.id.btn_repeat, "field 'btnRepeat'", ImageButton.class);
    viewRepeat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnRepeatClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_favorite, "field 'btnFavorite' and method 'onBtnFavoriteClicked'");
    target.btnFavorite = Utils.castView(view, R.id.btn_favorite, "field 'btnFavorite'", ImageButton.class);
    viewFavorite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnFavoriteClicked();
      }
    });
    // The seek bar and the progress texts only get fields, with no click wiring, so they need no
    // entry in unbind's listener cleanup.
    target.playerSeekBar = Utils.findRequiredViewAsType(source, R.id.player_seek_bar, "field 'playerSeekBar'", CircularSeekBar.class);
    target.tvCurrentProgress = Utils.findRequiredViewAsType(source, R.id.tv_current_progress, "field 'tvCurrentProgress'", TextView.class);
    target.tvMaxProgress = Utils.findRequiredViewAsType(source, R.id.tv_max_progress, "field 'tvMaxProgress'", TextView.class);
    target.ivAlbumArt = Utils.findRequiredViewAsType(source, R.id.iv_album_art, "field 'ivAlbumArt'", ImageView.class);
    // This button has a handler but no field on the activity, so the view is kept only in this
    // binding.
    view = Utils.findRequiredView(source, R.id.btn_more, "method 'onBtnMoreClicked'");
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnMoreClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_playlist, "method 'onBtnPlaylistClicked'");
    viewPlaylist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnPlaylistClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_volume, "method 'onBtnVolumeClicked'");
    viewVolume = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnVolumeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_previous, "method 'onBtnPreviousClicked'");
    viewPrevious = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnPreviousClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onBtnNextClicked'");
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnNextClicked();
      }
    });
    // The back button is wired straight to finish, so it closes the activity through any finish
    // override the activity has.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'finish'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finish();
      }
    });
  }

  @Override
  public void unbind() {
    PlayerActivity target = this.target;
    // A second call to unbind fails here instead of clearing views that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding on to views once the binding is
    // released.
    target.songName = null;
    target.songArtist = null;
    target.btnPlayPause = null;
    target.btnShuffle = null;
    target.btnRepeat = null;
    target.btnFavorite = null;
    target.playerSeekBar = null;
    target.tvCurrentProgress = null;
    target.tvMaxProgress = null;
    target.ivAlbumArt = null;

    // Each anonymous listener holds the activity, so removing it drops that reference from the
    // view as well.
    viewPlayPause.setOnClickListener(null);
    viewPlayPause = null;
    viewShuffle.setOnClickListener(null);
    viewShuffle = null;
    viewRepeat.setOnClickListener(null);
    viewRepeat = null;
    viewFavorite.setOnClickListener(null);
    viewFavorite = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
    viewPlaylist.setOnClickListener(null);
    viewPlaylist = null;
    viewVolume.setOnClickListener(null);
    viewVolume = null;
    viewPrevious.setOnClickListener(null);
    viewPrevious = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    // Called last, which keeps this order: player fields are cleared first, then the fields of the
    // base class.
    super.unbind();
  }
}
