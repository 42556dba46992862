package com.selbelia.machinecat.picture;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The big-picture view of the browser; initialize fits the picture into the view again.
 */
public class BrowseImageView extends ImageView {

    public BrowseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize() {
        setImageMatrix(null);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
