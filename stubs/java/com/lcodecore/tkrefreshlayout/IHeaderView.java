// Stand-in for TwinklingRefreshLayout 1.0.x IHeaderView (not served by Maven Central): working
// replacement, the interface the layout drives its header through.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IHeaderView {
    View getView();

    void onPullingDown(float fraction, float maxHeadHeight, float headHeight);

    void onPullReleasing(float fraction, float maxHeadHeight, float headHeight);

    /** The refresh has started. */
    void startAnim(float maxHeadHeight, float headHeight);

    /** The header calls animEndListener.onAnimEnd() when its end animation is over. */
    void onFinish(OnAnimEndListener animEndListener);

    void reset();
}
