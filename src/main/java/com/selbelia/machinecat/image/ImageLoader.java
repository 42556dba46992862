/*
 * Loads images into an ImageView with Glide, using default_no_pic both while loading and when the
 * load fails. One method center-crops a path, one also applies CircleCrop, and one reads from the
 * app's assets folder without animation.
 */
package com.selbelia.machinecat.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selbelia.machinecat.R;
import com.selbelia.machinecat.util.CircleCrop;

public class ImageLoader {

    public static void load(Context context, String path, ImageView imageView) {

        // Glide.with(context) ties the request to that context's lifecycle; centerCrop scales the
        // image to fill the view and cuts the overflow.
        Glide.with(context)
                .load(path)
                .placeholder(R.mipmap.default_no_pic)
                .error(R.mipmap.default_no_pic)
                .centerCrop().into(imageView);
    }

    public static void loadWithTransform(Context context, String path, ImageView imageView) {

        // Same as load, plus the CircleCrop transform built with the same context.
        Glide.with(context)
                .load(path)
                .placeholder(R.mipmap.default_no_pic)
                .error(R.mipmap.default_no_pic)
                .centerCrop().transform(new CircleCrop(context)).into(imageView);
    }

    public static void loadFromAssets(Context context, String path, ImageView imageView) {

        Glide.with(context)
                .load("file:///android_asset/" + path)
                .placeholder(R.mipmap.default_no_pic)
                .error(R.mipmap.default_no_pic)
                .dontAnimate().into(imageView);
    }
}
