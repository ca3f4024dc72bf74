/*
 * Shows a RecyclerView grid of images given as a list of drawable resource ids, loaded through
 * Picasso. The constructor stores the given list, and its size drives getItemCount.
 * onCreateViewHolder inflates item_grid, and the holder looks up the siv view once.
 * onBindViewHolder then loads the id at that position into the view.
 */
package com.norbenex.musicplayer.mp3player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.norbenex.musicplayer.mp3player.CustomView.SquareImageView;
import com.norbenex.musicplayer.mp3player.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ImageViewHolder> {


    private List<Integer> images;

    public ImageGridAdapter(Context context, List images) {
        this.images = images;
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        SquareImageView image;

        public ImageViewHolder(View v) {
            super(v);

            // Looking the view up once here saves a findViewById on every bind.
            image = v.findViewById(R.id.siv);
        }
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_grid, viewGroup, false);

        return new ImageViewHolder(v);
    }

    @Override
    public int getItemCount() {

        return images.size();
    }

    @Override
    public void onBindViewHolder(ImageViewHolder imageViewHolder, int position) {
        // Picasso's load(int) takes the id after unboxing, so a null entry throws
        // NullPointerException here.
        Integer image = images.get(position);

        RequestCreator requestImage = Picasso.get()
                .load(image);
        // Picasso's centerCrop needs a target size, so resize(280, 540) is set first; both take
        // effect when into() starts the load.
        requestImage.resize(280, 540);
        requestImage.centerCrop();
        requestImage.into(imageViewHolder.image);

        imageViewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
