/*
 * Keeps a row's imageIv view so an adapter can set its background without looking the view up
 * again on each bind.
 */
package com.selbelia.machinecat.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.selbelia.machinecat.R;

class ImageViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;

    public ImageViewHolder(View v) {
        super(v);
        imageView = (ImageView) v.findViewById(R.id.imageIv);
    }
}
