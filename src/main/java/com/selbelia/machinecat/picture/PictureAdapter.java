/*
 * Feeds full-size pictures to a ViewPager, one page per path in a list shared with the caller.
 * instantiateItem inflates a page, loads its picture through xUtils BitmapUtils with
 * PictureLoadListener as the callback, and records the page in positionViews until destroyItem
 * removes it. A finished load cross-fades from a transparent placeholder to the bitmap, and a
 * failed one shows the empty photo. Tapping any picture calls the registered
 * OnPictureClickListener.
 */
package com.selbelia.machinecat.picture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.selbelia.machinecat.R;

import java.util.HashMap;
import java.util.List;

/**
 * 大图展示Adapter
 *
 */
public class PictureAdapter extends PagerAdapter {
    private Context context = null;

    /**
     * Transparent first layer of each cross-fade, built once and shared by all pages.
     */
    private final ColorDrawable placeholder;

    private BitmapUtils imageLoader;

    private List<String> paths = null;

    // 用来记录每个position对应position的View
    private HashMap<Integer, View> positionViews = new HashMap<Integer, View>();
    private OnPictureClickListener listener = null;

    /**
     * The adapter keeps the caller's paths list, not a copy, so removals made by the caller change
     * what getCount() reports.
     */
    public PictureAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
        placeholder = new ColorDrawable(context.getResources().getColor(android.R.color.transparent));
        imageLoader = new BitmapUtils(context);
        // Shown while a picture loads; onLoadFailed sets the same image.
        imageLoader.configDefaultLoadingImage(R.mipmap.empty_photo);
        // RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha, halving memory for large
        // pictures.
        imageLoader.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
    }
    @Override
    public void startUpdate(ViewGroup container) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_picture, null);
        BrowseImageView imageview = (BrowseImageView) view
                .findViewById(R.id.picture_browse);
        // The listener field is read when the tap happens, so setListener can be called after
        // pages already exist.
        imageview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPictureClick();
                }
            }
        });


        // The callback, not this call, puts the bitmap on the view.
        loadImage(imageview, paths.get(position));

        imageview.initialize();
        // 将view显示到屏幕上
        container.addView(view, 0);
        // 将position对应的view存进map中
        positionViews.put(position, view);
        // The page view itself is the key object, which isViewFromObject matches by identity.
        return view;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view returned by instantiateItem, so it can be removed from the container
        // directly.
        container.removeView((View) object);
        positionViews.remove(position);
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // -2 即 POSITION_NONE，让ViewPager每次都重新创建页面
        return POSITION_NONE;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // Returning null means the pager saves no adapter state, and restoreState ignores whatever
        // it is given.
        return null;
    }

    /**
     * 加载图片
     *
     * @param imageView 图片显示的ImageView
     * @param path      绝对路径
     */
    public void loadImage(ImageView imageView, String path) {
        imageLoader.display(imageView, path,
                new PictureLoadListener());
    }

    /**
     * 显示图片，带有渐变效果
     * @param imageView 图片显示的ImageView
     * @param bitmap 要被显示的图片
     */
    private void showBitmap(ImageView imageView, Bitmap bitmap) {
        // The drawable layers the placeholder under the loaded bitmap; startTransition(300) fades
        // the bitmap in over 300 ms.
        final TransitionDrawable td = new TransitionDrawable(new Drawable[] { placeholder,
                new BitmapDrawable(imageView.getResources(), bitmap)});

        imageView.setImageDrawable(td);
        td.startTransition(300);
    }

    public void setListener(OnPictureClickListener listener) {
        this.listener = listener;
    }

    public interface OnPictureClickListener {
        /**
         * picture的点击回调
         */
        void onPictureClick();
    }

    public class PictureLoadListener extends BitmapLoadCallBack<ImageView> {
        @Override
        public void onLoadCompleted(ImageView imageView, String imageUri, Bitmap loadedImage, BitmapDisplayConfig config, BitmapLoadFrom from) {
            // Every successful load goes through showBitmap, so each picture fades in whatever the
            // from value is.
            showBitmap(imageView, loadedImage);
        }
        @Override
        public void onLoadFailed(ImageView imageView, String imageUri, Drawable failDrawable) {
            // failDrawable is ignored; the fixed empty photo is shown instead.
            imageView.setImageResource(R.mipmap.empty_photo);
        }

        @Override
        public void onLoading(ImageView v, String imageUri, BitmapDisplayConfig config, long totalBytes, long currentBytes) {

        }
    }
}
