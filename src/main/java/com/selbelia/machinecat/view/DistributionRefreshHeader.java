package com.selbelia.machinecat.view;

import android.content.Context;

/**
 * The refresh header of the distribution list: the same header as the equipment lists.
 */
public class DistributionRefreshHeader extends CatRefreshHeader {

    public DistributionRefreshHeader(Context context) {
        super(context);
    }
}
