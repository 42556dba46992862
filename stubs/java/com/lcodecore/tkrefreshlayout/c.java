// Stand-in for TwinklingRefreshLayout 1.0.x IHeaderView (obfuscated c; not served by Maven Central): working
// replacement, the interface the layout drives its header through.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface c {
    View getView();

    /** onPullingDown */
    void a(float fraction, float maxHeadHeight, float headHeight);

    /** onPullReleasing */
    void b(float fraction, float maxHeadHeight, float headHeight);

    /** startAnim: the refresh has started */
    void a(float maxHeadHeight, float headHeight);

    /** onFinish: the header calls animEndListener.a() when its end animation is over */
    void a(d animEndListener);

    /** reset */
    void a();
}
