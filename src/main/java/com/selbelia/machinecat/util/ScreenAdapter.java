/*
 * Measures the device's real screen and scales sizes from a 750x1334 design layout to it. The
 * constructor reads density and real pixel size, pulls an aspect ratio outside 1.55-2 to 1.78, and
 * computes the width and height scale factors once. The set* methods then rewrite a view's layout
 * params: widths and horizontal margins scale by the width factor, heights and vertical margins by
 * the height factor. All scaling comes from the constructor, so an instance reflects the screen as
 * it was when built.
 */
package com.selbelia.machinecat.util;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class ScreenAdapter {

    private final static String TAG = ScreenAdapter.class.getSimpleName();
    // screen default size
    private int screenWidth = 0;
    private int screenHeight = 0;

    //    resolution
    private int rawWidth = 0;
    private int rawHeight = 0;

    //density  dpi
    private int densityDpi = 0;
    //     1:1dp==1px   2:1dp==2px
    private float density = 0;

    // scale relative to a 750x1334 design
    private double widthScale = 0;
    private double heightScale = 0;

    @SuppressWarnings("deprecation")
    public ScreenAdapter(Context context) {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        density = metrics.density;
        densityDpi = metrics.densityDpi;

        //get real height & width
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                rawHeight = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
                rawWidth = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
            } catch (Exception e) {
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                Point realSize = new Point();
                Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
                rawHeight = realSize.y;
                rawWidth = realSize.x;
            } catch (Exception e) {
            }
        }

        // Ratios from 1.55 to 2 keep the raw size. Otherwise the shorter side is recomputed from
        // the longer at 1.78: a 1080x2340 portrait screen (ratio 2.17) gets width 2340/1.78 =
        // 1314. Equal sides take the else branch and are treated as portrait.
        if (rawHeight > rawWidth) {
            if ((double) rawHeight / rawWidth <= 2 && !((double) rawHeight / rawWidth < 1.55)) {
                screenWidth = rawWidth;
                screenHeight = rawHeight;
            } else {
                screenWidth = (int) (rawHeight / 1.78);
                screenHeight = rawHeight;
            }
        } else if (rawWidth > rawHeight) {
            if ((double) rawWidth / rawHeight <= 2 && !((double) rawWidth / rawHeight < 1.55)) {
                screenWidth = rawWidth;
                screenHeight = rawHeight;
            } else {
                screenHeight = (int) (rawWidth / 1.78);
                screenWidth = rawWidth;
            }
        } else {
            // This branch is also reached when both raw values are 0, which makes every size and
            // scale 0.
            screenWidth = (int) (rawHeight / 1.78);
            screenHeight = rawHeight;
        }

        // For a 1080x1920 screen, widthScale is 1.44 and heightScale is about 1.439, so a 670x262
        // design box becomes 964x377 pixels.
        widthScale = getScreenWidth() / 750.0;
        heightScale = getScreenHeight() / 1334.0;

    }


    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    // show screen info
    public int logScreenInfo() {
        LogUtils.logDebug(TAG, "densityDpi = " + densityDpi + "\tdensity = " + getDensity() + "\twidth = "
                + getScreenWidth() + "\theight = " + getScreenHeight());
        return densityDpi;
    }

    public float getDensity() {
        return density;
    }

    public int scaleHeight(double value) {
        // This gives the same value as heightScale, computed again from the stored height.
        double scale = getScreenHeight() / 1334.0;
        return (int) (scale * value);
    }

    /**
     * @param dipValue dp value
     * @return px
     */
    public int dpToPx(float dipValue) {
        logScreenInfo();
        // Adding 0.5 before the int cast rounds to the nearest pixel: 15dp at density 1.5 gives
        // 22.5 + 0.5 = 23 px.
        return (int) (dipValue * getDensity() + 0.5f);
    }

    public void setSquareSize(View targetView, double size) {
        // The view must already have layout params, for example from being inflated into a parent.
        // They are changed in place and set back, which requests a new layout.
        ViewGroup.LayoutParams params = targetView.getLayoutParams();
        params.width = (int) (widthScale * size);
        // The height copies the width-scaled value, so the view stays square whatever the height
        // factor is.
        params.height = params.width;
        LogUtils.logInfo("size", "width:" + params.width + "==height:" + params.height);
        targetView.setLayoutParams(params);
    }

    public void setViewSize(View targetView, double width, double height) {
        ViewGroup.LayoutParams params = targetView.getLayoutParams();
        params.width = (int) (widthScale * width);
        params.height = (int) (heightScale * height);
        LogUtils.logInfo("size", "width:" + params.width + "==height:" + params.height);
        targetView.setLayoutParams(params);
    }

    //    size and margin
    public void setViewSizeAndMargin(View targetView, double width, double height, int leftMargin, int topMargin,
            int rightMargin,
            int bottommargin) {
        ViewGroup.LayoutParams params = targetView.getLayoutParams();
        params.width = (int) (widthScale * width);
        params.height = (int) (heightScale * height);
        LogUtils.logInfo("size", "width:" + params.width + "==height:" + params.height);
        // Margins apply only when the parent's params support them; otherwise only the size
        // changes.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins((int) (widthScale * leftMargin),
                    (int) (heightScale * topMargin),
                    (int) (widthScale * rightMargin),
                    (int) (heightScale * bottommargin));
        }
        targetView.setLayoutParams(params);
    }

    /**
     * square size and margin
     */
    public void setSquareSizeAndMargin(View targetView, double size, int leftMargin, int topMargin, int rightMargin, int
            bottommargin) {
        ViewGroup.LayoutParams params = targetView.getLayoutParams();
        params.width = (int) (widthScale * size);
        params.height = params.width;
        LogUtils.logInfo("size", "width:" + params.width + "==height:" + params.height);
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins((int) (widthScale * leftMargin),
                    (int) (heightScale * topMargin),
                    (int) (widthScale * rightMargin),
                    (int) (heightScale * bottommargin));
        }
        targetView.setLayoutParams(params);
    }

    /**
     * Left and right margins scale by the width factor, top and bottom by the height factor.
     * Params without margin support are set back unchanged.
     */
    public void setMargin(View targetView, int leftMargin, int topMargin, int rightMargin, int bottommargin) {
        ViewGroup.LayoutParams params = targetView.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins((int) (widthScale * leftMargin),
                    (int) (heightScale * topMargin),
                    (int) (widthScale * rightMargin),
                    (int) (heightScale * bottommargin));
        }
        targetView.setLayoutParams(params);
    }
}
