/*
 * Fills a RecyclerView with rows that all show one loading background image, in a list too long to
 * scroll to the end.
 */
package com.selbelia.machinecat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selbelia.machinecat.R;

import java.util.ArrayList;

public class LoadingAdapter extends RecyclerView.Adapter{
    private ArrayList<Integer> items;
    private Context context;
    private LayoutInflater inflater;

    public LoadingAdapter(Context c, ArrayList<Integer> imageIds) {
        context = c;
        inflater = LayoutInflater.from(context);
        items = imageIds;
    }

    @Override
    public int getItemCount() {
        // Integer.MAX_VALUE rows means scrolling never reaches an end; each position binds the
        // same image.
        return Integer.MAX_VALUE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ImageViewHolder vh = (ImageViewHolder) viewHolder;
        // Every position gets the same fixed background, whatever its index.
        vh.imageView.setBackgroundResource(R.mipmap.header_loading_background0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = inflater.inflate(R.layout.loading_item_layout, viewGroup, false);
        return new ImageViewHolder(v);
    }
}
