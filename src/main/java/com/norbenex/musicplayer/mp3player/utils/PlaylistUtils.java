/*
 * Runs the playlist dialogs. A chooser lists the stored playlists plus a new-playlist item, and a
 * name dialog validates the typed name through a NameCheck. Every chosen or created playlist goes
 * through addSongs, which writes the songs through SQLHelper and then posts the notification. The
 * name dialog stays open until its check returns null.
 */
package com.norbenex.musicplayer.mp3player.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.norbenex.musicplayer.mp3player.R;
import com.norbenex.musicplayer.mp3player.dialog.CustomDialogBuilder;
import com.norbenex.musicplayer.mp3player.model.Playlist;
import com.norbenex.musicplayer.mp3player.model.SongDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialogs that create playlists and add songs to them. Each change is posted as
 * addSongsToPlaylist(playlist).
 */
public class PlaylistUtils {

    /**
     * With an empty song list the new playlist is created empty, and the notification is still
     * posted.
     */
    public static void showAddNewPlaylistDialog(Activity activity) {
        showNewPlaylistDialog(activity, new ArrayList<SongDetail>());
    }

    /**
     * Lets the user choose one of the playlists, or a new one, for the songs.
     */
    public static void addSongToPlaylist(final Activity activity, final List<SongDetail> songs) {
        // The list is read once, when the chooser opens, so positions match the names shown even
        // if the stored playlists change meanwhile.
        final List<Playlist> playlists = SQLHelper.getInstance().getPlaylists();
        List<String> names = new ArrayList<>();
        for (Playlist playlist : playlists) names.add(playlist.getName());
        names.add(activity.getString(R.string.new_playlist));

        new CustomDialogBuilder(activity)
                .title(R.string.add_to_playlist)
                .items(names)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        // Positions below the playlist count pick a stored playlist. The single
                        // extra position at the end is the new-playlist item.
                        if (position < playlists.size()) {
                            addSongs(playlists.get(position), songs);
                        } else {
                            showNewPlaylistDialog(activity, songs);
                        }
                    }
                })
                .show();
    }

    /** Checks a name typed into the name dialog. */
    public interface NameCheck {
        /** Returns the reason to refuse the name, or null to take it and close the dialog. */
        String onName(String name);
    }

    /**
     * Asks for a name in dialog_edit_text; a refusal's reason shows as the field's error.
     */
    public static void showNameDialog(Activity activity, int title, final NameCheck check) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyAlertDialog);
        builder.setTitle(title);
        builder.setView(R.layout.dialog_edit_text);
        // A null listener here, replaced after show, stops the button from closing the dialog by
        // itself. A refused name therefore leaves the dialog open with its error shown.
        builder.setPositiveButton(R.string.ok, null);
        builder.setNegativeButton(R.string.cancel, null);
        final AlertDialog dialog = builder.show();
        final TextInputLayout layout = dialog.findViewById(R.id.text_input_layout);
        final EditText text = dialog.findViewById(R.id.edit_text);
        // The button exists only after show, which is why its listener is attached here.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The typed name is trimmed first, so blank input reaches the check as empty. A
                // null result also clears any earlier error on the field.
                String error = check.onName(text.getText().toString().trim());
                layout.setError(error);
                if (error == null) dialog.dismiss();
            }
        });
    }

    /**
     * Asks for a name that is not empty, not the favourites name and not taken, and creates the
     * playlist with the songs.
     */
    private static void showNewPlaylistDialog(final Activity activity, final List<SongDetail> songs) {
        // Names are read when the dialog opens and compared exactly, so two names that differ only
        // in case are both accepted.
        final List<String> names = SQLHelper.getInstance().getPlaylistNames();
        showNameDialog(activity, R.string.new_playlist, new NameCheck() {
            @Override
            public String onName(String name) {
                if (TextUtils.isEmpty(name)) return activity.getString(R.string.msg_not_be_empty);
                if (activity.getString(R.string.favorite).equals(name) || names.contains(name)) {
                    return activity.getString(R.string.msg_playlist_already_exists);
                }
                // The playlist is created inside the check, right before returning null closes the
                // dialog.
                addSongs(SQLHelper.getInstance().createPlaylist(name), songs);
                return null;
            }
        });
    }

    private static void addSongs(Playlist playlist, List<SongDetail> songs) {
        SQLHelper.getInstance().addSongsToPlaylist(playlist, songs);
        // Posted after the database write has finished, so by delivery time the songs are already
        // stored.
        PlayerNotificationManager.postNotification(PlayerNotificationManager.addSongsToPlaylist, playlist);
    }
}
