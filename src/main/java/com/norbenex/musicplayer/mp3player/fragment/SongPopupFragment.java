/*
 * Shows a song's options as a list dialog built from R.menu.song_popup and carries out the chosen
 * one against PlayerService, SQLHelper, the caller's adapter and the MediaStore. The caller sets
 * the song, adapter, playlist, listener and hidden items before showSongPopup. A delete runs in
 * steps: the list choice, a confirmation dialog, the file delete or the system's delete request,
 * then cleanup. deletePending keeps the fragment attached across those steps until finishPending
 * ends it.
 */
package com.norbenex.musicplayer.mp3player.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.norbenex.musicplayer.mp3player.MainApplication;
import com.norbenex.musicplayer.mp3player.R;
import com.norbenex.musicplayer.mp3player.model.Playlist;
import com.norbenex.musicplayer.mp3player.model.SongDetail;
import com.norbenex.musicplayer.mp3player.service.PlayerService;
import com.norbenex.musicplayer.mp3player.utils.PlayerNotificationManager;
import com.norbenex.musicplayer.mp3player.utils.SQLHelper;
import com.norbenex.musicplayer.mp3player.widget.SongAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The options for one song (R.menu.song_popup), less the items that the caller hides.
 */
public class SongPopupFragment extends DialogFragment {
    /** Told just before the platform's storage access request, whose return resumes the screen. */
    public interface SafRequestListener {
        void onRequest();
    }

    /**
     * Request code that onActivityResult matches to the system delete request started in
     * deleteSong.
     */
    private static final int REQUEST_DELETE = 1;

    private SongDetail songDetail;
    private SongAdapter songAdapter;
    private Playlist playlist;
    private SafRequestListener safListener;
    /**
     * Menu item ids left out of the dialog; an id added twice is still just hidden.
     */
    private final List<Integer> hiddenItems = new ArrayList<>();
    /** While a delete waits for its confirmation or for access, the fragment stays. */
    private boolean deletePending;

    public void setSongDetail(SongDetail songDetail) {
        this.songDetail = songDetail;
    }

    public void setSongAdapter(SongAdapter songAdapter) {
        this.songAdapter = songAdapter;
    }

    /** The playlist on screen, that remove-from-playlist takes the song out of. */
    public void setPlaylist(Playlist playlist) {
        this.playlist = playlist;
    }

    public void setSafListener(SafRequestListener safListener) {
        this.safListener = safListener;
    }

    public void addHiddenItem(int id) {
        hiddenItems.add(id);
    }

    public void showSongPopup(FragmentManager fragmentManager) {
        show(fragmentManager, "song_popup");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A PopupMenu serves only to get an empty Menu to inflate into; it is never shown.
        Menu menu = new PopupMenu(requireContext(), null).getMenu();
        requireActivity().getMenuInflater().inflate(R.menu.song_popup, menu);
        // ids and titles grow together, so list row which maps back to ids.get(which). With items
        // A, B and C and B hidden, row 1 runs C.
        final List<Integer> ids = new ArrayList<>();
        List<CharSequence> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            if (hiddenItems.contains(menu.getItem(i).getItemId())) continue;
            ids.add(menu.getItem(i).getItemId());
            titles.add(menu.getItem(i).getTitle());
        }
        // Picking a row closes this dialog, which ends in onDismiss. For delete, that happens
        // after deletePending is set.
        return new AlertDialog.Builder(requireContext(), R.style.MyAlertDialog)
                .setTitle(songDetail.getTitle())
                .setItems(titles.toArray(new CharSequence[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onAction(ids.get(which));
                    }
                })
                .create();
    }

    private void onAction(int id) {
        if (id == R.id.action_add_to_queue) {
            PlayerService.addSongToQueue(songDetail);
        } else if (id == R.id.action_remove_from_queue) {
            PlayerService.removeSongFromQueue(songDetail);
        } else if (id == R.id.action_add_to_favorites || id == R.id.action_remove_from_favorites) {
            // The toggle post carries the song, plus true for an add or false for a remove.
            boolean favorite = id == R.id.action_add_to_favorites;
            if (favorite) {
                SQLHelper.getInstance().addFavoriteSong(songDetail);
            } else {
                SQLHelper.getInstance().removeFavoriteSong(songDetail);
            }
            PlayerNotificationManager.postNotification(PlayerNotificationManager.toggleFavorite, songDetail, favorite);
        } else if (id == R.id.action_remove_from_playlist) {
            // Uses the playlist given through setPlaylist. The adapter row goes only when an
            // adapter was given.
            SQLHelper.getInstance().removeSongFromPlaylist(playlist, songDetail);
            if (songAdapter != null) songAdapter.removeSong(songDetail);
            PlayerNotificationManager.postNotification(PlayerNotificationManager.removeSongFromPlaylist, playlist, songDetail);
        } else if (id == R.id.action_delete) {
            // Set before the confirmation shows, so closing the item list does not remove this
            // fragment, which the confirmation and the delete request still need.
            deletePending = true;
            confirmDelete();
        }
    }

    private void confirmDelete() {
        // Every outcome ends in finishPending: no and cancel call it directly, and yes reaches it
        // through deleteSong.
        new AlertDialog.Builder(requireActivity(), R.style.MyAlertDialog)
                .setTitle(R.string.confirm)
                .setMessage(R.string.msg_confirm_delete_song)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteSong();
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finishPending();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        finishPending();
                    }
                })
                .show();
    }

    /**
     * Deletes the file where the app may; else asks the platform for access first.
     */
    private void deleteSong() {
        Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, songDetail.getId());
        File file = new File(songDetail.getPath());
        // A file that is already gone counts as deleted, so its MediaStore row is still removed.
        if (!file.exists() || file.delete()) {
            onSongDeleted(uri);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (safListener != null) safListener.onRequest();
            PendingIntent request = MediaStore.createDeleteRequest(MainApplication.getAppContentResolver(),
                    Collections.singletonList(uri));
            try {
                startIntentSenderForResult(request.getIntentSender(), REQUEST_DELETE, null, 0, 0, 0, null);
            } catch (IntentSender.SendIntentException e) {
                // If the request can't start, the delete ends with nothing removed.
                finishPending();
            }
        } else {
            // Below Android 11, a file that can't be deleted ends the delete without removing
            // anything.
            finishPending();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_DELETE) return;
        if (resultCode == Activity.RESULT_OK) {
            // The Uri is built again from the song id, the same way deleteSong built it.
            onSongDeleted(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, songDetail.getId()));
        } else {
            finishPending();
        }
    }

    /** The row, the playlists, the favourites and the queue let the song go; deleteSong is posted. */
    private void onSongDeleted(Uri uri) {
        // The MediaStore row goes first, then the app's own records through SQLHelper, then the
        // queue through PlayerService, whose post tells open lists to drop the row.
        MainApplication.getAppContentResolver().delete(uri, null, null);
        SQLHelper.getInstance().deleteSong(songDetail);
        PlayerService.deleteSong(songDetail);
        finishPending();
    }

    private void finishPending() {
        deletePending = false;
        // The flag is cleared first so that the resulting onDismiss reaches super and the fragment
        // is removed. Allowing state loss lets this run even when the result arrives after the
        // activity saved its state.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // While a delete is pending, closing a dialog does not remove the fragment.
        if (!deletePending) super.onDismiss(dialog);
    }
}
